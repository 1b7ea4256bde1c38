/*
 * Shows the classic formula entries of one problem type one at a time, taking the type from a
 * TestModeInfoPar in the launching Intent. onCreate builds the views, wires the swipe callbacks
 * and buttons, loads the list through ProblemService and draws entry 0. setExamTextData is the
 * single redraw path, and the next/prev callbacks move nowIndex through it. nowIndex is shared by
 * the drawing code, the image viewer and startExamView, which opens the related choice or case
 * questions for the current entry. A privilege check runs in onCreate and before each navigation;
 * when the registration prompt returns false at startup, a one-second timer shows a notice and
 * closes the screen.
 */
package com.ralnebex.view_classic;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnebex.db.ProblemService;
import com.ralnebex.dept.EptData;
import com.ralnebex.itdb.R;
import com.ralnebex.mainview.BaseActivity;
import com.ralnebex.model.ChoiceExamInfo;
import com.ralnebex.model.ClassicForm_Detail;
import com.ralnebex.model.ExamType_Info;
import com.ralnebex.model.TestModeInfoPar;
import com.ralnebex.tool.ActivityUtils;
import com.ralnebex.tool.BitmapWorkerTask;
import com.ralnebex.tool.ToolUtils;
import com.ralnebex.tool.WarnUtils;
import com.ralnebex.userctrl.UserCtrlService;
import com.ralnebex.view_question.QuestionTest_ViewFlow;
import com.ralnebex.view_select.SelectQActivity_ViewFlow;
import com.ralnebex.widgt.BabushkaText;
import com.ralnebex.widgt.MyScrollView;

import java.util.ArrayList;
import java.util.List;

public class Form_Detail_Act extends BaseActivity implements View.OnClickListener {
	/**
	 * Intent extra key for the TestModeInfoPar; without a parcelable under this key, onCreate
	 * finishes at once.
	 */
	public static String MODE_KEY = "MODE_KEY_PAR_FORM";

	private TestModeInfoPar mTestRecordMode = null;

	private EptData desptCrt = null;
	private List<ClassicForm_Detail> formDetailList;
	/**
	 * Index into formDetailList of the entry on screen; setExamTextData clamps it to 0..size-1, so
	 * on an empty list it becomes -1.
	 */
	private int nowIndex;
	private int QuestionsCount;
	private Context mActivity;
	private boolean isAutoScrolled;

	private ImageView examImageView;
	private TextView txtTitle;
	private TextView txtFormCont;
	private TextView txtFormDetail;
	private Button selBtn, eqBtn;
	private Button[][] btnFuncArray = null;
	private MyScrollView myScrollView;
	private BabushkaText titleText;

	private ProblemService proService;
	private UserCtrlService userCtrlService = null;

	/**
	 * Ticks counted by the handler; it starts at 0, so the first tick already reaches 1.
	 */
	protected int mTimeDownCnt = 0;
	public static final int msg_timer_test_1S = 10001;
	/**
	 * Becomes true once privileges are confirmed or the registration prompt returns true; the
	 * handler closes the screen if it is still false when its timer fires.
	 */
	private boolean m_bCheckPriFlag = false;

	/**
	 * Time of the last single click on the image, compared against the next click.
	 */
	private long mExitTime = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		mActivity = this;
		Intent getIntent = getIntent();

		if (getIntent != null)
			mTestRecordMode = (TestModeInfoPar) getIntent.getParcelableExtra(MODE_KEY);
		// A missing extra leaves mTestRecordMode null, and the activity closes without inflating
		// the layout.
		if (mTestRecordMode == null)
			finish();
		else {
			setContentView(R.layout.classic_form);

			// Order matters: initView and initEvent bind the text views and the two buttons that
			// the first setExamTextData call in initData writes into.
			initView();
			initEvent();
			initPubView();
			initData();

			if (userCtrlService == null)
				userCtrlService = new UserCtrlService(mActivity);
			// When the user lacks form privileges the prompt is shown; if it returns false, a
			// message is queued for one second later and onCreate returns with m_bCheckPriFlag
			// still false, so handleMessage closes the screen.
			if (!userCtrlService.CheckUserFormPri()) {
				m_bCheckPriFlag = userCtrlService.showRegStepsInfo(findViewById(R.id.selBtn), this, "", false);
				if (!m_bCheckPriFlag) {
					handler.sendEmptyMessageDelayed(msg_timer_test_1S, 1000);
					return;
				}
			}
			// Reached either with privileges or when the prompt returned true.
			m_bCheckPriFlag = true;
		}
	}

	private void initEvent() {
		addScrollHandle();
		setBaseScrollBtnFunc(mActivity, 150);
		selBtn = (Button) findViewById(R.id.view_exam_count);
		selBtn.setOnClickListener(this);
		eqBtn = (Button) findViewById(R.id.view_exam_done);
		eqBtn.setOnClickListener(this);

		ImageView examImgView = (ImageView) findViewById(R.id.exam_next);
		examImgView.setOnClickListener(new MybtnFuncClicker());
		examImgView.setOnLongClickListener(new MybtnFuncClicker());
	}

	/**
	 * The callbacks only step nowIndex by one, and setExamTextData then clamps it; e.g. with 5
	 * entries, a next on index 4 makes it 5, which is pulled back to 4 without redrawing.
	 */
	private void addScrollHandle() {
		ICallback_DoNext callNext = new ICallback_DoNext() {
			@Override
			public void OnDoNext(Object mprems) {
				nowIndex++;
				setExamTextData(nowIndex);
			}
		};
		this.addCallNextHandle(callNext);

		ICallback_DoPrev callPrev = new ICallback_DoPrev() {
			@Override
			public void OnDoPrev(Object mprems) {
				nowIndex--;
				setExamTextData(nowIndex);
			}
		};
		this.addCallPrevHandle(callPrev);
	}

	// 获取当前显示Image图片调出
	private class MybtnFuncClicker implements View.OnClickListener,
			View.OnLongClickListener {
		public MybtnFuncClicker() {
		}

		@Override
		public void onClick(View v) {
			// a second click within 2 seconds opens the image
			if ((System.currentTimeMillis() - mExitTime) > 2000) {
				mExitTime = System.currentTimeMillis();
			} else {
				imageFuncEvent();
			}
		}

		@Override
		public boolean onLongClick(View v) {
			imageFuncEvent();
			// Returning false reports the long press as not consumed.
			return false;
		}
	}

	/**
	 * Opens the current entry's image in the shared viewer; the guard skips an empty list and any
	 * index past the end.
	 */
	public void imageFuncEvent() {
		if (formDetailList != null && formDetailList.size() > 0
				&& nowIndex < formDetailList.size()) {
			ClassicForm_Detail exam = formDetailList.get(nowIndex);
			ChoiceExamInfo mExamInfo = new ChoiceExamInfo();

			mExamInfo.setImgFileName(exam.getImgFileName());
			mExamInfo.setYear(exam.getImgFileName());
			mExamInfo.setInfo_type(1003);
			mExamInfo.setTypeExam(8);
			ToolUtils.pub_showImageView_Effect("", mActivity, mExamInfo, null);
		}
	}

	private void initView() {
		titleText = (BabushkaText) findViewById(R.id.activity_title);
		txtTitle = (TextView) findViewById(R.id.examImageView);
		txtFormCont = (TextView) findViewById(R.id.selBtn);
		txtFormDetail = (TextView) findViewById(R.id.view_exam_rate);
		examImageView = (ImageView) findViewById(R.id.exam_next);

	}

	private void initData() {
		proService = new ProblemService(this);
		initFormData();
		nowIndex = 0;
		setExamTextData(nowIndex);
	}

	// 设置标题
	private void setTitleText(int position) {
		// reset clears the earlier pieces so they do not pile up on each move. The title is then
		// built from three colored pieces: the subject label, the problem type name and a 1-based
		// counter, e.g. position 2 of 7 shows ":3/7".
		titleText.reset();
		titleText.addPiece(new BabushkaText.Piece.Builder(getResources().getString(
				R.string.exam_subj_calcu)
				+ "_").textColor(
				getResources().getColor(R.color.titleColor_first)).build());
		titleText.addPiece(new BabushkaText.Piece.Builder(mTestRecordMode.getProbType_str())
				.textColor(getResources().getColor(R.color.titleColor_main))
				.build());

		titleText
				.addPiece(new BabushkaText.Piece.Builder(":" + String.valueOf(position + 1)
						+ "/" + String.valueOf(QuestionsCount))
						.textColor(
								getResources().getColor(
										R.color.titleColor_second)).build());
		titleText.display();
	}

	private BitmapWorkerTask m_bitWorkerTask = null;

	/**
	 * Out-of-range positions only clamp nowIndex and leave the screen as it was; a valid position
	 * fills the title, name, content or image, answer and button labels.
	 */
	private void setExamTextData(int nPos) {
		if (nPos < 0)
			nowIndex = 0;
		else if (nPos > formDetailList.size() - 1)
			nowIndex = formDetailList.size() - 1;
		else {
			nowIndex = nPos;
			ClassicForm_Detail mptr = formDetailList.get(nowIndex);

			setTitleText(nPos);

			txtTitle.setText(mptr.getName());

			// Cancels the previous entry's image load before starting another, so that load is
			// stopped once the user has moved on.
			if (m_bitWorkerTask != null) {
				m_bitWorkerTask.cancel(true);
				m_bitWorkerTask = null;
			}
			// Entries flagged 1 carry an image, loaded by file name, and their getExamInfo2 text
			// is shown only when it is non-empty; other entries show getContInfo text and hide the
			// image view.
			if (mptr.getIsBlobInfo() == 1) {
				m_bitWorkerTask = new BitmapWorkerTask(this, examImageView, 1003, 0,
						mptr.getImgFileName(), 0, -1);
				m_bitWorkerTask.execute("");
				if (mptr.getExamInfo2() != null && !mptr.getExamInfo2().equals("")) {
					txtFormCont.setVisibility(View.VISIBLE);
					txtFormCont.setText(mptr.getExamInfo2());
				} else
					txtFormCont.setVisibility(View.GONE);
				examImageView.setScaleType(ImageView.ScaleType.FIT_XY);
			} else {
				txtFormCont.setText(mptr.getContInfo());
				txtFormCont.setVisibility(View.VISIBLE);
				examImageView.setVisibility(View.GONE);
			}
			txtFormDetail.setText(mptr.getAnsInfo());
			// The labels carry the counts of related questions; startExamView opens nothing when
			// the chosen count is 0.
			selBtn.setText("关联选择题 " + String.valueOf(mptr.getSelCount()) + " 条");
			eqBtn.setText("关联案例题 " + String.valueOf(mptr.getEqCount()) + " 条");
		}
	}

	private void initFormData() {
		int type3 = mTestRecordMode.getProbType();
		formDetailList = proService.getFormListByType3(type3, false);
		// finish() returns normally and execution still reaches size() below; a null list is
		// replaced by an empty one first.
		if (formDetailList == null) {
			formDetailList = new ArrayList<ClassicForm_Detail>();
		}
		if (formDetailList == null || formDetailList.size() <= 0) {
			WarnUtils.toast(this, "没有该公式" + mTestRecordMode.getProbType_str());
			finish();
		}
		// QuestionsCount feeds the "/N" part of the title.
		QuestionsCount = formDetailList.size();
	}

	/**
	 * Runs the delayed privilege check queued in onCreate; with mTimeDownCnt starting at 0, the
	 * first tick raises it to 1, so if m_bCheckPriFlag is still false the notice is shown and the
	 * activity finishes on that tick.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case msg_timer_test_1S:
				mTimeDownCnt++;
				if (mTimeDownCnt >= 1) {
					if (!m_bCheckPriFlag) {
						ToolUtils
								.pub_showDiagMessage_Effect("温馨提醒",
										"亲，注册用户可以使用专区功能，联系群主注册开通吧",
										mActivity);
						Form_Detail_Act.this.finish();
					}
				} else
					handler.sendEmptyMessageDelayed(msg_timer_test_1S, 1000);
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops a pending timer message so the check cannot run after the activity is destroyed.
		handler.removeMessages(msg_timer_test_1S);
		if (userCtrlService != null)
			userCtrlService.freeNiftyDiaBuilder();
		mActivity = null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.view_exam_count:
			// 1001 leads to the related choice questions and 1002 to the related case questions,
			// as routed in startExamView.
			startExamView(1001);
			break;
		case R.id.view_exam_done:
			startExamView(1002);
			break;
		}
	}

	/**
	 * Checks privileges again first; without them, only the prompt is shown. Otherwise it builds a
	 * TestModeInfoPar with test mode 8 for the entry at nowIndex and opens the matching question
	 * screen.
	 */
	private void startExamView(int examTypeAct_mode) {
		if (!userCtrlService.CheckUserFormPri()) {
			m_bCheckPriFlag = userCtrlService.showRegStepsInfo(
					findViewById(R.id.selBtn), this, "", false);
		} else {

			ClassicForm_Detail mptrForm = formDetailList.get(nowIndex);
			if (mptrForm != null) {
				TestModeInfoPar testModePar = new TestModeInfoPar();
				int type3 = mTestRecordMode.getProbType();
				//根据分类
				if (-1 == type3) {
					ExamType_Info mptr = proService.getType2InfoByType(
							mptrForm.getType1(), mptrForm.getType2());

					testModePar.setProbType(mptrForm.getType3());
					if (mptr != null) {
						testModePar.setProbType_str(mptr.getTypeInfo());
					}
				} else {
					testModePar.setProbType(type3);
					testModePar.setProbType_str(mTestRecordMode
							.getProbType_str());
				}
				testModePar.setTestMode(8);

				Bundle mBundle = new Bundle();

				// Navigation happens only when the entry has at least one related question of the
				// chosen kind.
				if (examTypeAct_mode == 1001) {
					if (mptrForm.getSelCount() > 0) {
						mBundle.putParcelable(
								SelectQActivity_ViewFlow.MODE_KEY,
								testModePar);
						ActivityUtils.to(mActivity,
								SelectQActivity_ViewFlow.class, mBundle);
					}
				} else {
					if (mptrForm.getEqCount() > 0) {
						mBundle.putParcelable(QuestionTest_ViewFlow.MODE_KEY,
								testModePar);
						ActivityUtils.to(mActivity,
								QuestionTest_ViewFlow.class, mBundle);
					}
				}
			}
		}
	}

}

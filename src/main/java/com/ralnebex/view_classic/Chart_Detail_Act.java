/*
 * Pages through ClassicForm_Detail entries that ProblemService loads by the type values in the
 * TestModeInfoPar extra, and closes at once if that extra is absent. BaseActivity scroll callbacks
 * move nowIndex by one, and setExamTextData clamps it and draws that entry. An entry shows either
 * an image loaded by BitmapWorkerTask or text, plus an optional answer block and counts of linked
 * questions. A user without form privilege gets the registration dialog; if that returns false, a
 * one-second Handler tick shows a notice and closes the screen. The two count buttons open the
 * select-question or case-question flow for the current entry.
 */
package com.ralnebex.view_classic;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnebex.db.ProblemService;
import com.ralnebex.dept.EptData;
import com.ralnebex.itdb.R;
import com.ralnebex.mainview.BaseActivity;
import com.ralnebex.model.ChoiceExamInfo;
import com.ralnebex.model.ClassicForm_Detail;
import com.ralnebex.model.TestModeInfoPar;
import com.ralnebex.tool.ActivityUtils;
import com.ralnebex.tool.BitmapWorkerTask;
import com.ralnebex.tool.ToolUtils;
import com.ralnebex.tool.WarnUtils;
import com.ralnebex.userctrl.UserCtrlService;
import com.ralnebex.view_question.QuestionTest_ViewFlow;
import com.ralnebex.view_select.SelectQActivity_ViewFlow;
import com.ralnebex.widgt.BabushkaText;

import java.util.ArrayList;
import java.util.List;

public class Chart_Detail_Act extends BaseActivity implements OnClickListener {
	private BabushkaText titleText; 
	private TextView txtTitle;
	private TextView txtFormCont, txtFormDetail, labFormDetail;
	private LinearLayout labFormDetail2;
	private ImageView examImageView;
	private List<ClassicForm_Detail> formDetailList;
	private int QuestionsCount;
	private Button selBtn, eqBtn;
 	
	private ProblemService proService;

	/**
	 * Key under which callers put the TestModeInfoPar extra; onCreate finishes when it is missing.
	 */
	public static String MODE_KEY = "MODE_KEY_PAR_FORM";
	private TestModeInfoPar mTestRecordMode = null;

	private int nowIndex = 0; // 当前要显示问题的ID
	private boolean isAutoScrolled;
	private EptData desptCrt = null;
	private Button[][] btnFuncArray = null;

	private UserCtrlService userCtrlService = null;
	
	/**
	 * Tick counter for the privilege timer; it starts at 0 and the threshold is 1, so the first
	 * tick already meets it and the message is not posted again.
	 */
	protected int mTimeDownCnt = 0;
	/**
	 * Set true when privilege passes or when showRegStepsInfo returns true; the timer tick closes
	 * the activity only while this is false.
	 */
	private boolean m_bCheckPriFlag = false;
	public static final int msg_timer_test_1S = 10001;
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case msg_timer_test_1S:
				mTimeDownCnt++;
				if (mTimeDownCnt >= 1) {
					// 无权限则提示并关闭
					if (!m_bCheckPriFlag) {
						ToolUtils.pub_showDiagMessage_Effect("温馨提醒",
								"亲，注册用户可以使用专区功能，联系群主注册开通吧", mActivity);
						finish();
					}
					break;
				} else {
					handler.sendEmptyMessageDelayed(msg_timer_test_1S, 1000);
				}
				break;
			}
		}
	};
	
	private Context mActivity;
	/**
	 * Time of the last tap that armed the double-tap on the image; see MybtnFuncClicker.
	 */
	private long mExitTime = 0;
	/**
	 * Image load for the entry currently shown; it is cancelled before another entry is drawn.
	 */
	private BitmapWorkerTask m_bitWorkerTask = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		mActivity = this;

		Intent getIntent = this.getIntent();
		if (getIntent != null) {
			mTestRecordMode = (TestModeInfoPar) getIntent
					.getParcelableExtra(MODE_KEY);
		}

		// Without the parameter, no layout is set and none of the setup below runs.
		if (mTestRecordMode == null) {
			finish();
		} else {
			setContentView(R.layout.classic_form);

			// Order matters: initView binds the fields that initData's first setExamTextData call
			// writes to, and initEvent needs selBtn and eqBtn already bound.
			initView();
			initData();
			initEvent();
			addScrollHandle();
			setBaseScrollBtnFunc(mActivity, 150);
			initPubView();
			
			if (userCtrlService == null) {
				userCtrlService = new UserCtrlService(mActivity);
			}
			// 检查用户权限
			if (!userCtrlService.CheckUserFormPri()) {
				// If the dialog returns false, the one-second timer starts and onCreate returns
				// before the flag is set true, so the tick shows the notice and finishes.
				m_bCheckPriFlag = userCtrlService.showRegStepsInfo(
						findViewById(R.id.selBtn), this, "", false);
				if (!m_bCheckPriFlag) {
					handler.sendEmptyMessageDelayed(msg_timer_test_1S, 1000);
					return;
				}
			}
			// Reached when privilege passes or when the registration dialog returned true.
			m_bCheckPriFlag = true;

		}
	}

	private void initEvent() {
		selBtn.setOnClickListener(this);
		eqBtn.setOnClickListener(this);

		// Clicks and long clicks on the image go to two MybtnFuncClicker instances that share the
		// outer mExitTime.
		ImageView examImgView = (ImageView) this.findViewById(R.id.exam_next);
		examImgView.setOnClickListener(new MybtnFuncClicker());
		examImgView.setOnLongClickListener(new MybtnFuncClicker());

	}

	/**
	 * Each step changes nowIndex by one and lets setExamTextData clamp it. With 5 entries at index
	 * 4, "next" gives 5, which is above 4, so nowIndex is set back to 4 and nothing is redrawn.
	 */
	private void addScrollHandle() {
		ICallback_DoNext callNext = new ICallback_DoNext() {
			public void OnDoNext(Object result) {
				nowIndex = nowIndex + 1;
				setExamTextData(nowIndex);
			}
		};
		addCallNextHandle(callNext);

		ICallback_DoPrev callPrev = new ICallback_DoPrev() {
			public void OnDoPrev(Object result) {
				nowIndex = nowIndex - 1;
				setExamTextData(nowIndex);
			}
		};
		addCallPrevHandle(callPrev);
	}

	/**
	 * 图像事件: 显示当前公式的图片
	 */
	public void imageFuncEvent() {
		// Runs only for a non-empty list and an index below its size. The image file name fills
		// both the image and year fields.
		if (formDetailList != null && formDetailList.size() > 0
				&& nowIndex < formDetailList.size()) {
			ClassicForm_Detail formDetail = formDetailList.get(nowIndex);
			ChoiceExamInfo examInfo = new ChoiceExamInfo();
			examInfo.setImgFileName(formDetail.getImgFileName());
			examInfo.setYear(formDetail.getImgFileName());

			// The same 1003 and 8 pair is passed to BitmapWorkerTask in setExamTextData.
			examInfo.setInfo_type(1003);
			examInfo.setTypeExam(8); // 具体 公式 题型 type 判断

			ToolUtils.pub_showImageView_Effect("", mActivity, examInfo, null);
		}
	}
	 
	/**
	 * Ids do not match field roles: the content text is R.id.selBtn and the two buttons are
	 * R.id.view_exam_count and R.id.view_exam_done, which are the ids onClick switches on.
	 */
	private void initView() {
		titleText = (BabushkaText) findViewById(R.id.activity_title);
		txtTitle = (TextView) this.findViewById(R.id.examImageView);

		txtFormCont = (TextView) this.findViewById(R.id.selBtn); // 文本内容显示
		
		txtFormDetail = (TextView) this.findViewById(R.id.view_exam_rate);
		
		labFormDetail = (TextView) this.findViewById(R.id.eqBtn); // 答案项 文本
		labFormDetail2 = (LinearLayout) this.findViewById(R.id.view_type_text);

		examImageView = (ImageView) this.findViewById(R.id.exam_next); 
		
		selBtn = (Button) findViewById(R.id.view_exam_count);
		eqBtn = (Button) findViewById(R.id.view_exam_done);
		
	}

	/**
	 * proService must exist before initFormData queries it; the first entry is then shown.
	 */
	private void initData() {
		proService = new ProblemService(this);
		
		initFormData();
		nowIndex = 0;
		setExamTextData(nowIndex);
	}
	
	
	/**
	 * For position 2 of 10 entries, the title is the type string followed by ":3/10".
	 */
	private void setTitleText(int position) {
		titleText.reset();
		titleText.addPiece(new BabushkaText.Piece.Builder(mTestRecordMode.getProbType_str())
			.textColor(getResources().getColor(R.color.titleColor_main))
			.build());
		titleText.addPiece(new BabushkaText.Piece.Builder(":"+String.valueOf(position+1)+"/"+String.valueOf(QuestionsCount))
		.textColor(getResources().getColor(R.color.titleColor_second))
		.build());
		titleText.display();
	}

	/**
	 * A negative position resets nowIndex to 0, and a position past the end sets nowIndex to the
	 * last index; neither case redraws. Only an in-range position renders the title, image or
	 * text, answer block and link counts.
	 */
	private void setExamTextData(int position) {
		if (position < 0) {
			position = nowIndex = 0;
		} else if (position > formDetailList.size() - 1) {
			nowIndex = formDetailList.size() - 1;
		} else {
			nowIndex = position;
			ClassicForm_Detail formDetail = formDetailList.get(nowIndex);

			setTitleText(position);

			txtTitle.setText(formDetail.getName());

			if (m_bitWorkerTask != null) {
				m_bitWorkerTask.cancel(true);
				m_bitWorkerTask = null;
			}

			// An entry with getIsBlobInfo() == 1 is shown as an image, with getExamInfo2 as a
			// caption only when it is non-empty.
			if (formDetail.getIsBlobInfo() == 1) {
				 m_bitWorkerTask = new BitmapWorkerTask(this,examImageView,  
						 1003, 8, formDetail.getImgFileName(), 0, -1);			
			 	 m_bitWorkerTask.execute("");
				 
				if (formDetail.getExamInfo2() != null
						&& !formDetail.getExamInfo2().equals("")) {
					txtFormCont.setVisibility(View.VISIBLE);
					txtFormCont.setText(formDetail.getExamInfo2());
				} else {
					txtFormCont.setVisibility(View.GONE);
				}

				examImageView.setScaleType(ScaleType.FIT_XY);
			} else {
				txtFormCont.setText(formDetail.getContInfo());
				txtFormCont.setVisibility(View.VISIBLE);
				// The image view is hidden here and shown again when an image item is displayed.
				examImageView.setVisibility(View.GONE);
			}
			
			// The label, its container and the answer text are shown or hidden together, depending
			// on whether the answer string is non-empty.
			if (formDetail.getAnsInfo() != null
					&& !formDetail.getAnsInfo().equals("")) {
				labFormDetail.setVisibility(View.VISIBLE);
				labFormDetail2.setVisibility(View.VISIBLE);
				txtFormDetail.setVisibility(View.VISIBLE);
				txtFormDetail.setText(formDetail.getAnsInfo());
			} else {
				labFormDetail.setVisibility(View.GONE);
				labFormDetail2.setVisibility(View.GONE);
				txtFormDetail.setVisibility(View.GONE);
			}

			// 关联数量
			selBtn.setText("关联选择题 "+String.valueOf(formDetail.getSelCount())+" 条");
			eqBtn.setText("关联案例题 "+String.valueOf(formDetail.getEqCount())+" 条");
		}
	}

	/**
	 * Loads entries for type1, type2 and the paper type.
	 */
	private void initFormData() {
		int type1 = mTestRecordMode.getProbType1();
		int type2 = mTestRecordMode.getProbType2();
		int paper_type = mTestRecordMode.getProbType();

		formDetailList = proService.getChartListByType2(type1, type2,
				paper_type, false);

		// finish() does not stop this method. A null list is replaced by an empty one, and an
		// empty list sets the count to 0.
		if (formDetailList == null) {
			formDetailList = new ArrayList<ClassicForm_Detail>();
		}
		if (formDetailList == null || formDetailList.size() <= 0) {
			WarnUtils.toast(this, "没有该公式"+mTestRecordMode.getProbType_str());
			finish();
		}
		
		// With an empty list the count is 0, and initData's call setExamTextData(0) hits the
		// past-the-end case (0 > -1), leaving nowIndex at -1 with no redraw.
		QuestionsCount = formDetailList.size();
	}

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
		// Drops any pending privilege tick so it cannot show the notice or call finish after
		// destruction.
		handler.removeMessages(msg_timer_test_1S);
		if (userCtrlService != null) {
			userCtrlService.freeNiftyDiaBuilder();
		}
		mActivity = null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.view_exam_count: // 选择题
			startExamView(1001);
			break;
		case R.id.view_exam_done: // 案例题
			startExamView(1002);
			break;
		
		default:
			break;
		}
	}

	
	/**
	 * Privilege is checked again on each press, and a user without it gets the registration dialog
	 * instead. Otherwise the flow is opened with the entry's type3, the current title and mode 21.
	 * Mode 1001 opens the select flow and any other mode opens the case flow, each only when its
	 * linked count is above 0.
	 */
	private void startExamView(int examTypeAct_mode) {
		// 检查用户权限
		if (!userCtrlService.CheckUserFormPri()) {
			m_bCheckPriFlag = userCtrlService.showRegStepsInfo(
					findViewById(R.id.selBtn), this, "", false);
		} else {
			// nowIndex must be a valid index here.
			ClassicForm_Detail formDetail = formDetailList.get(nowIndex);
			
			if (formDetail != null) {
				TestModeInfoPar testModePar = new TestModeInfoPar();
				testModePar.setProbType(formDetail.getType3());
				testModePar.setProbType_str(mTestRecordMode.getProbType_str());
				testModePar.setTestMode(21);
				
				Bundle mBundle = new Bundle(); 
				if (examTypeAct_mode == 1001) {
					if (formDetail.getSelCount() > 0) {
						mBundle.putParcelable(SelectQActivity_ViewFlow.MODE_KEY,
								testModePar);
						ActivityUtils.to(mActivity,
								SelectQActivity_ViewFlow.class, mBundle);
					}
				} else {
					if (formDetail.getEqCount() > 0) {
						mBundle.putParcelable(QuestionTest_ViewFlow.MODE_KEY,
								testModePar);
						ActivityUtils.to(mActivity,
								QuestionTest_ViewFlow.class, mBundle);
					}

				}
			}

		}
	}
	
	// 双击或长按图片时显示大图
	private class MybtnFuncClicker implements OnClickListener,
			android.view.View.OnLongClickListener {
		@Override
		public void onClick(View v) {  
			// A tap more than 2000 ms after mExitTime only records the time. A tap within 2000 ms
			// opens the image, so taps at T and T+1500 show it. mExitTime is not reset after
			// showing, so a third tap at T+1900 shows it again.
			if (System.currentTimeMillis() - mExitTime > 2000) {
				mExitTime = System.currentTimeMillis();
				return;
			} else {
				imageFuncEvent();
			}
		}

		@Override
		public boolean onLongClick(View v) {
			imageFuncEvent();
			// Returning false leaves the long press unconsumed, so Android also delivers a click
			// on release, which goes through the double-tap timing in onClick.
			return false;
		}

	}
}

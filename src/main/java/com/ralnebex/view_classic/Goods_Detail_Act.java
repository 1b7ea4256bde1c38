/*
 * Shows one saved item at a time from a list that ProblemService loads for the type pair in the
 * incoming TestModeInfoPar. Each item shows either an image or plain text, with an optional
 * caption and an optional answer block. onCreate reads the parameter, binds views, loads the list,
 * draws index 0 and registers next and prev callbacks that move nowIndex and redraw through
 * setExamTextData. A double tap or long press on the image opens a preview of the current item.
 * Users without form rights get a registration prompt; if it reports no registration, a one-second
 * handler message shows a notice and closes the screen.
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
import android.view.View.OnLongClickListener;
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
import com.ralnebex.tool.BitmapWorkerTask;
import com.ralnebex.tool.StringUtil;
import com.ralnebex.tool.ToolUtils;
import com.ralnebex.tool.WarnUtils;
import com.ralnebex.userctrl.UserCtrlService;
import com.ralnebex.widgt.BabushkaText;
import com.ralnebex.widgt.BabushkaText.Piece;

import java.util.List;

//图片预览 - 收藏 - 知识点 - 简单文本
public class Goods_Detail_Act extends BaseActivity implements OnClickListener {

	/**
	 * Callers must put a TestModeInfoPar in the intent under this key; without it onCreate
	 * finishes at once.
	 */
	public static String MODE_KEY = "MODE_KEY_PAR_GOODS";
	private Context mActivity;
	private BabushkaText titleText;
	private TextView txtTitle;
	private ImageView examImageView;
	private TextView labFormDetail;;
    private LinearLayout labFormDetail2;  
	private TextView txtFormDetail;
	private TextView txtFormCont;
	/**
	 * Null or empty when the query finds nothing; setExamTextData then draws nothing.
	 */
	private List<ClassicForm_Detail> formDetailList;
	/**
	 * Set to the list size only when the list is non-empty, and shown as the denominator in the
	 * title.
	 */
	private int QuestionsCount;
	/**
	 * Zero-based index of the shown item, kept in range by setExamTextData.
	 */
	private int nowIndex;
	private boolean isAutoScrolled;

	private Button selBtn;
	private Button eqBtn;

	private ProblemService proService;

	private TestModeInfoPar mTestRecordMode = null;
	private EptData desptCrt = null;
	private Button[][] btnFuncArray = null;
	private UserCtrlService userCtrlService = null;
	protected int mTimeDownCnt = 0;
	/**
	 * True once rights are granted or the registration prompt reports success; the timer handler
	 * finishes the activity while it is false.
	 */
	private boolean m_bCheckPriFlag = false;
	public static final int msg_timer_test_1S = 10001;
	private long mExitTime = 0;
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// The count starts at 0, so the first tick after one second already reaches 1. If the
			// rights flag is still false at that point, it shows the notice and finishes.
			case msg_timer_test_1S:
				mTimeDownCnt++;
				if (mTimeDownCnt >= 1) {
					if (m_bCheckPriFlag == false) {
						ToolUtils
								.pub_showDiagMessage_Effect(
										"温馨提醒",
										"亲，注册用户可以使用专区功能，联系群主注册开通吧",
										mActivity);
						finish();// 请先注册啊
					}
					break;
				} else {
					handler.sendEmptyMessageDelayed(msg_timer_test_1S, 1000);
				}
				break;
			}
		}
	};
	private BitmapWorkerTask m_bitWorkerTask = null;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState);
		super.requestWindowFeature(Window.FEATURE_NO_TITLE); 
		super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); 

		mActivity = this;// 赋值

		Intent intent = getIntent();
		if (intent != null) {
 
			mTestRecordMode = (TestModeInfoPar) intent
					.getParcelableExtra(Goods_Detail_Act.MODE_KEY);
		}

		// Returning here skips setContentView, so no view lookups run against an empty window.
		if (mTestRecordMode == null) {
			// 参数有误
			this.finish();
			return;
		}
	 
		// Order matters: initView binds the views before initData draws the first item, and the
		// scroll callbacks registered next redraw from the loaded list.
		setContentView(R.layout.classic_form);

		initView(); 

		initData();

		initEvent(); 

		addScrollHandle(); 

		setBaseScrollBtnFunc(mActivity,150);
		initPubView();

		if (userCtrlService == null)
			userCtrlService = new UserCtrlService(mActivity);

		// The prompt is shown only when the rights check fails, and its result decides whether the
		// delayed close is scheduled.
		if (userCtrlService.CheckUserFormPri() == false) {
			// 根据权限检查是否注册使用
			m_bCheckPriFlag = userCtrlService.showRegStepsInfo(
					findViewById(R.id.selBtn), this, "", false);

			// 用户未注册
			if (m_bCheckPriFlag == false) {
				handler.sendEmptyMessageDelayed(msg_timer_test_1S, 1000);
				return;
			}

		}

		// Reached only when rights are granted or the prompt succeeded, so no timer message has
		// been posted in this case.
		m_bCheckPriFlag = true;

	}
 
	
 

	/**
	 * Hides the count and done buttons and sends both click and long click on the image to one
	 * listener class.
	 */
	private void initEvent() {
		selBtn = (Button) findViewById(R.id.view_exam_count);
		selBtn.setVisibility(View.GONE);
		eqBtn = (Button) findViewById(R.id.view_exam_done);
		eqBtn.setVisibility(View.GONE);

		examImageView = (ImageView) findViewById(R.id.exam_next);
		examImageView.setOnClickListener(new MybtnFuncClicker());
		examImageView.setOnLongClickListener(new MybtnFuncClicker());

	}

	/**
	 * Does nothing when the list is empty or nowIndex is past the end. Otherwise it passes the
	 * current item's image name, also copied into the year field, to the preview helper with fixed
	 * type codes 1003 and 8.
	 */
	public void imageFuncEvent() {

		if (formDetailList != null && formDetailList.size() > 0
				&& nowIndex < formDetailList.size()) {
			ClassicForm_Detail formDetail = formDetailList.get(nowIndex);
			ChoiceExamInfo examInfo = new ChoiceExamInfo();
			examInfo.setImgFileName(formDetail.getImgFileName());
			examInfo.setYear(formDetail.getImgFileName());
			examInfo.setInfo_type(1003);
			examInfo.setTypeExam(8);
			
			ToolUtils.pub_showImageView_Effect( "", mActivity,
					examInfo, null);

		}

	}

 

	/**
	 * Next and prev only step nowIndex by one, and setExamTextData settles the bounds. For
	 * example, with 5 items a next at index 4 gives 5, which is clamped back to 4 without
	 * redrawing.
	 */
	private void addScrollHandle() {
		ICallback_DoNext callNext = new BaseActivity.ICallback_DoNext() {

			@Override
			public void OnDoNext(Object result) {
				nowIndex++;
				setExamTextData(nowIndex);

			}

		};

		super.addCallNextHandle(callNext);

		ICallback_DoPrev callPrev = new BaseActivity.ICallback_DoPrev() {

			@Override
			public void OnDoPrev(Object result) {
				// At index 0 this gives -1, which setExamTextData turns back into 0, again without
				// redrawing.
				nowIndex--;
				setExamTextData(nowIndex);

			}

		};

		super.addCallPrevHandle(callPrev);
	}

	private void initView() {
		titleText = (BabushkaText) findViewById(R.id.activity_title);
		txtTitle = (TextView) findViewById(R.id.examImageView);
		txtTitle.setTextSize(20);
		 
		examImageView = (ImageView) findViewById(R.id.exam_next);
		labFormDetail = (TextView) findViewById(R.id.eqBtn);
		txtFormDetail = (TextView) findViewById(R.id.view_exam_rate);
		labFormDetail2 = (LinearLayout) findViewById(R.id.view_type_text);
 
		
		TextView formDetail = (TextView) findViewById(R.id.formDetail);
		formDetail.setVisibility(View.GONE);
 

		txtFormCont = (TextView) findViewById(R.id.selBtn);
		txtFormCont.setTextSize(18);
	}

	private void initData() {

		proService = new ProblemService(this);

		// 获取该类型的数据列表
		initGoodsData();

		nowIndex = 0;
		setExamTextData(nowIndex);
	}
 
	/**
	 * The title reads the subject string and an underscore, then the type label, then a one-based
	 * position over QuestionsCount, so index 2 of 7 shows ":3/7".
	 */
	private void setTitleText(int position) {

		titleText.reset();
		titleText.addPiece(new Piece.Builder(getResources().getString(
				R.string.exam_subj_exp)
				+ "_").textColor(getResources().getColor(R.color.titleColor_first))
				.build());
		titleText.addPiece(new Piece.Builder(mTestRecordMode.getProbType_str())
				.textColor(getResources().getColor(R.color.titleColor_main)).build());
		titleText.addPiece(new Piece.Builder(":"
				+ String.valueOf(position + 1) + "/"
				+ String.valueOf(QuestionsCount)).textColor(getResources().getColor(R.color.titleColor_second))
				.build());

		titleText.display();

	}

	private void setExamTextData(int position) {
		if (position >= 0 && formDetailList != null
				&& formDetailList.size() > 0) {

			if (position > formDetailList.size() - 1) {
				nowIndex = formDetailList.size() - 1;
			} else {
				nowIndex = position;
				ClassicForm_Detail formDetail = formDetailList.get(nowIndex);

				setTitleText(position);

				txtTitle.setText(formDetail.getName());

				// Cancel any load still running for the previous item so its late result cannot
				// overwrite this item's image.
				if (m_bitWorkerTask != null) {
					m_bitWorkerTask.cancel(true);
					m_bitWorkerTask = null;
				}

				// Items with an image show it stretched to fit, with the second info text as a
				// caption only if that text is non-empty. Items without an image show their
				// content text instead and hide the image.
				if (StringUtil.isNotEmpty(formDetail.getImgFileName())) { 
					m_bitWorkerTask = new BitmapWorkerTask(this,
							examImageView, 1003, 0,
							formDetail.getImgFileName(), 0, -1);

					m_bitWorkerTask.execute("");

					if (formDetail.getExamInfo2() != null
							&& formDetail.getExamInfo2().equals("") == false) {
						txtFormCont.setVisibility(View.VISIBLE);
						txtFormCont.setText(formDetail.getExamInfo2());
					} else
						txtFormCont.setVisibility(View.GONE);

					examImageView.setScaleType(ScaleType.FIT_XY);
					examImageView.setVisibility(View.VISIBLE);

				} else {
					 
					txtFormCont.setText(formDetail.getContInfo());

					txtFormCont.setVisibility(View.VISIBLE);
					examImageView.setVisibility(View.GONE);
				}

				// The answer label, its container and the answer text are shown or hidden
				// together, depending on whether the answer is non-empty.
				if (formDetail.getAnsInfo() != null
						&& formDetail.getAnsInfo().equals("") == false) {
					labFormDetail.setVisibility(View.VISIBLE);
					labFormDetail2.setVisibility(View.VISIBLE);
					txtFormDetail.setVisibility(View.VISIBLE);
					txtFormDetail.setText(formDetail.getAnsInfo());
				} else {
					labFormDetail.setVisibility(View.GONE);
					labFormDetail2.setVisibility(View.GONE);
					txtFormDetail.setVisibility(View.GONE);
				}
			}
		} else {
			// A negative position or missing data resets the index to 0 and leaves the views
			// untouched.
			nowIndex = 0;
		}
	}
 
	private void initGoodsData() {
		
		// finish() here only schedules the close; initData still calls setExamTextData, whose null
		// and empty guard keeps it from touching views.
		formDetailList = proService.getGoodsListByType("Classic_Goods", 
				mTestRecordMode.getProbType1(), mTestRecordMode.getProbType2(),false,0);
		if (formDetailList != null && formDetailList.size() > 0) {
			QuestionsCount = formDetailList.size();
		} else {
			WarnUtils.toast(this,
					"没有该类型 " + mTestRecordMode.getProbType_str());
			this.finish();
		}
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

		// Drop any pending timer tick so it cannot show a dialog or call finish on a destroyed
		// activity.
		handler.removeMessages(msg_timer_test_1S);
		super.onDestroy();
		if (userCtrlService != null)
			userCtrlService.freeNiftyDiaBuilder();
		 
		mActivity = null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		default:
			break;
		}
	}

	private class MybtnFuncClicker implements OnClickListener,
			OnLongClickListener {

		@Override
		public void onClick(View arg0) {
			// The first tap only records its time, and a second tap within 2000 ms opens the
			// preview. mExitTime is not refreshed on that second tap, so further taps inside the
			// same window also open it.
			long currentTime = System.currentTimeMillis();

			if ((currentTime - mExitTime) > 2000) {

				mExitTime = currentTime;

			} else {
				imageFuncEvent();
			}

		}

		@Override
		public boolean onLongClick(View arg0) {

			imageFuncEvent();

			// Returning false leaves the long press unconsumed.
			return false;
		}
	}
}

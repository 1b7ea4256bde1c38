/*
 * Runs one screen of four-option choice questions for many numbered test modes: it loads a
 * question list, shows one question at a time, grades taps, and writes answer records through
 * ProblemService. onCreate reads a TestModeInfoPar from the intent and builds the views. initData
 * then fills probList from a mode-specific query, or from a random sample of stored indexes in
 * modes 1 and 2, and showExamText renders the entry at nowIndex. Answers go through
 * answerProblem_btn, which in test modes stores the result and may advance through a delayed
 * msg_do_next on the shared Handler. The same Handler also drives a per-question idle timer and
 * the end-of-session report, and it must only be used on the UI thread.
 */
package com.ralnebex.view_select;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnebex.AppInitCfg;
import com.ralnebex.Globe;
import com.ralnebex.db.ACache;
import com.ralnebex.db.ProblemService;
import com.ralnebex.dept.EptData;
import com.ralnebex.dialog.effect.Effectstype;
import com.ralnebex.dialog.effect.NiftyDialogBuilder;
import com.ralnebex.itdb.R;
import com.ralnebex.mainview.BaseActivity;
import com.ralnebex.menu_anim.ShrinkRelativeLayout;
import com.ralnebex.model.ChoiceExamInfo;
import com.ralnebex.model.ExamType_Info;
import com.ralnebex.model.ST_UserCtrlInfo;
import com.ralnebex.model.SimuModeInfoPar;
import com.ralnebex.model.TestModeInfoPar;
import com.ralnebex.model.TestRecordInfo;
import com.ralnebex.model.TestRecordPar;
import com.ralnebex.model.TestReportInfoPar;
import com.ralnebex.tool.ActivityUtils;
import com.ralnebex.tool.BitmapUtils;
import com.ralnebex.tool.BitmapWorkerTask;
import com.ralnebex.tool.DateUtils;
import com.ralnebex.tool.DeviceUtility;
import com.ralnebex.tool.StringUtil;
import com.ralnebex.tool.ToolUtils;
import com.ralnebex.tool.WarnUtils;
import com.ralnebex.userctrl.UserCtrlService;
import com.ralnebex.widgt.Anticlockwise;
import com.ralnebex.widgt.BabushkaText;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Most state is shared between the Handler, the click listeners and two short-lived threads:
 * nowIndex and probList pick the current question, QuestionsCount bounds navigation, and
 * m_bIsAdded, mAnswerFlag and the errorNum/rightNum counters tie answer recording to the report
 * flow.
 */
public class ChoiceQActivity extends BaseActivity implements View.OnClickListener {
	private Activity mActivity;

	private ACache mCache;
	/**
	 * Handler message codes: 1 ends the background record write, 2 advances one question, 3 resets
	 * the idle timer for a new question, and 5 is the one-second idle tick.
	 */
	public static final int msg_add_record = 1;
	public static final int msg_do_next = 2;
	public static final int msg_timer10S_down_close = 3;
	public static final int msg_timer_test_down_start = 5;

	/**
	 * Intent extra key under which a TestModeInfoPar is passed in; reStartSelf and the 5011 result
	 * path reuse it to relaunch this activity.
	 */
	public static String MODE_KEY = "MODE_KEY_PAR";
	
	TextView txtTitle;
	TextView txtContent;
	RadioButton btnA, btnB, btnC, btnD;
	RadioGroup radioGroup;

	TextView txtAnswerA;
	TextView txtAnswerB;
	TextView txtAnswerC;
	TextView txtAnswerD;
	TextView txtAnswer;
	private LinearLayout m_view_ChoiceBtn;
	private ImageView examImageView;

	private ShrinkRelativeLayout shrinkRelativeLayout;
	private Anticlockwise mTimeDownCount;

	private BabushkaText titleText;

	private View imageViewPlus;

	private Button mtxtBtnShowAns;
	private Button mtxtBtnCollect;
	
	private Animation animRotateClockwise;
	private Animation animRotateAntiClockwise;
	/**
	 * Toggled by showLinearMenus on every shrink-layout click; it decides whether the next click
	 * opens or collapses the answer menu.
	 */
	private boolean areMenusShowing;
	private int nowIndex;
	int totalNum;
	/**
	 * Upper bound for navigation and the title counter. It stays 0 when initData finds no data,
	 * and onClick then rejects every tap.
	 */
	private int QuestionsCount = 0;
	/**
	 * In modes 1 and 2 this is the smaller of the available index count and the per-session count,
	 * for example min(120, 50) = 50.
	 */
	private int mMaxQuestCount;
	private TestModeInfoPar mTestRecordMode = null;
	
	private static final int SNAP_VELOCITY = 600;
	private int mCurScreen;
	private float mLastMotionX;

	private ProblemService proService;
	private List<ChoiceExamInfo> proList_All;
	/**
	 * 界面数据加载进度提示框
	 */
	private ProgressDialog proDialog = null;
	/**
	 * Stored question indexes for modes 1 and 2; setOnceTestExamData samples from it instead of
	 * loading every question.
	 */
	private List<Integer> proIndexList_All = null;
	/**
	 * Answers waiting to be written in test modes. answerProblem_btn normally flushes it at once,
	 * and onPause flushes whatever is left.
	 */
	List<ChoiceExamInfo> probListSimu = new ArrayList<ChoiceExamInfo>();
	/**
	 * Copy handed to the background writer in showTestResultDialog, so that addTestRecords clears
	 * this copy rather than probList, which the report still needs to read.
	 */
	List<ChoiceExamInfo> probList_AddProc = new ArrayList<ChoiceExamInfo>();
	private EptData desptCrt = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		mActivity = this;
		mCache = ACache.get(getApplicationContext());
		Intent getIntent = getIntent();
		// When the extra is missing or the intent is null, the mode stays null and the activity
		// closes before any view that reads the mode is touched.
		if (getIntent != null)
			mTestRecordMode = (TestModeInfoPar) getIntent.getParcelableExtra(MODE_KEY);
		if (mTestRecordMode == null) {
			finish();
			return;
		}
		if (mTestRecordMode.getTestMode() == 7 || mTestRecordMode.getTestMode() == 12 || 20 == mTestRecordMode.getTestMode()) {
			setContentView(R.layout.activity_choice_simu);
		} else {
			setContentView(R.layout.activity_choice_simu);
		}
		// Order matters here: initView and initMenuAnim read mTestRecordMode, and later steps use
		// the views they bind.
		initView();
		initMenuAnim();
		addScrollHandle();
		setBaseScrollBtnFunc(mActivity, 200);
		initTitleBar();
		initPubView();

		proService = ProblemService.createSingleDB(this);
		// The countdown view must be bound before initTestTimerDown hides it and before the
		// Handler ticks reach it.
		mTimeDownCount = (Anticlockwise) findViewById(R.id.txt_btnB);
		if (isTestMode() == true) {
			// The idle ticks run for the stored total minus 10 before the visible countdown
			// starts. Example: a stored 30 gives 20 one-second ticks, and then the countdown view
			// appears.
			m_iTimerDownCount = proService.getTimeDownCountFromRunningTbl() - 10;
			mTimeDownCount.initTime(0, 10);
		}
		initTestTimerDown();
		ST_UserCtrlInfo userCtrlInfo = new ST_UserCtrlInfo();
		proService.getUserPrivate(userCtrlInfo);
		// The VIP level is read before initData because showRedoDialog, reachable from initData,
		// branches on it.
		m_userVipLevel = userCtrlInfo.getVip_level();
		initData();
		// Modes 12 and 20 open the simulation log grid right away; its result (request 3001)
		// chooses the starting question or closes this screen.
		if (12 == mTestRecordMode.getTestMode() || 20 == mTestRecordMode.getTestMode()) {
			startSimuLogActivity();
		}
	}

	private void addScrollHandle() {
		// Lets the base class's swipe handling move between questions through the same do_next and
		// do_prev paths as the buttons.
		BaseActivity.ICallback_DoNext callNext = new BaseActivity.ICallback_DoNext() {
			@Override
			public void OnDoNext(Object result) {
				do_next();
			}
		};
		addCallNextHandle(callNext);

		BaseActivity.ICallback_DoPrev callPrev = new BaseActivity.ICallback_DoPrev() {
			@Override
			public void OnDoPrev(Object result) {
				do_prev();
			}
		};
		addCallPrevHandle(callPrev);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Writes any test answers not yet flushed, so that leaving the screen does not lose them.
		if (probListSimu.size() > 0) {
			addTestRecords(probListSimu);
			probListSimu.clear();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Pending idle ticks are removed so that the Handler does not touch the countdown view
		// after the activity is gone.
		handler.removeMessages(msg_timer_test_down_start);
		if (userCtrlService != null) {
			userCtrlService.freeNiftyDiaBuilder();
		}
		if (diaNifty_showAns != null) {
			diaNifty_showAns.freeOldContext();
			diaNifty_showAns = null;
		}
		mActivity = null;
	}

	/**
	 * Moves back one question. At the first question it instead counts the boundary hit toward the
	 * double-swipe exit in do_exitMyself.
	 */
	private void do_prev() {
		// Leaving a question resets the auto-advance counter and the answer-shown flag, which
		// would otherwise hold the idle timer stopped.
		m_timeDownAutoCnt = 0;
		m_IsShowAnswerFlag = false;
		if (nowIndex <= 0) {
			WarnUtils.toast(this, "已经是第一题了！");
			m_autoExit++;
			do_exitMyself();
			return;
		} else {
			m_autoExit = 0;
		}
		nowIndex--;
		if (probList == null || nowIndex >= probList.size()) {
			WarnUtils.toast(this, "已经到头啦！");
			return;
		} else {
			showExamText(probList.get(nowIndex));
			if (isTestMode() == true) {
				// Restarts the per-question idle timer for the question now shown.
				handler.sendEmptyMessage(msg_timer10S_down_close);
			}
		}
	}

	/**
	 * Moves forward one question. At the last one (QuestionsCount - 1) it may show the session
	 * result, and it counts the hit toward the double-swipe exit.
	 */
	private void do_next() {
		m_timeDownAutoCnt = 0;
		m_IsShowAnswerFlag = false;
		if (nowIndex >= QuestionsCount - 1) {
			m_autoExit++;
			if (isTestMode() == true) {
				if (mAnswerFlag == true) {
					// Modes 5 and 22 never open the result dialog, even after answering; every
					// other test mode does once something has been answered.
					if (5 != mTestRecordMode.getTestMode() && 22 != mTestRecordMode.getTestMode()) {
						showTestResultDialog();
					}
				} else {
					WarnUtils.toast(this, "已经是最后一题了！");
				}
			} else {
				WarnUtils.toast(this, "已经是最后一题了！");
			}
			do_exitMyself();
			return;
		} else {
			m_autoExit = 0;
		}
		nowIndex++;
		if (probList == null || nowIndex >= probList.size()) {
			WarnUtils.toast(this, "已经是最后一题了！");
			return;
		} else {
			showExamText(probList.get(nowIndex));
			if (isTestMode() == true) {
				handler.sendEmptyMessage(msg_timer10S_down_close);
			}
		}
	}

	/**
	 * Closes the screen only after repeated boundary hits. Example: the first hit sets m_autoExit
	 * to 1 and does nothing; the second sets it to 2 and stamps mExitTime when more than 2000 ms
	 * have passed; a third within 2000 ms finishes. mExitTime is shared with the image double-tap,
	 * so a recent image tap also counts.
	 */
	private void do_exitMyself() {
		if (m_autoExit > 1) {
			if ((System.currentTimeMillis() - mExitTime) > 2000) {
				mExitTime = System.currentTimeMillis();
			} else {
				finish();
			}
			return;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	private void initView() {
		// Binds the views by the IDs given here; arr_txtView and arr_txtBtn below put option texts
		// and option buttons in A–D order, and answerProblem_btn and showExamText index them 0..3.
		m_view_ChoiceBtn = (LinearLayout) findViewById(R.id.txtUndoCount);
		txtTitle = (TextView) findViewById(R.id.examImageView);
		txtContent = (TextView) findViewById(R.id.exam_prev);

		examImageView = (ImageView) findViewById(R.id.exam_next);
		examImageView.setOnClickListener(new MyImagViewClickEvent());
		examImageView.setOnLongClickListener(new MyImagViewClickEvent());

		txtAnswer = (TextView) findViewById(R.id.txtFillAnswer);
		txtAnswerA = (TextView) findViewById(R.id.ansTextC);
		txtAnswerB = (TextView) findViewById(R.id.ansTextD);
		txtAnswerC = (TextView) findViewById(R.id.id_timerdown);
		txtAnswerD = (TextView) findViewById(R.id.txt_btnA);
		txt_btnA = (TextView) findViewById(R.id.txt_btnC);
		txt_btnB = (TextView) findViewById(R.id.txt_btnD);
		txt_btnC = (TextView) findViewById(R.id.examImageAnswerView);
		txt_btnD = (TextView) findViewById(R.id.tv_name);
		txt_btnA.setOnClickListener(this);
		txt_btnB.setOnClickListener(this);
		txt_btnC.setOnClickListener(this);
		txt_btnD.setOnClickListener(this);

		// The simulation-log button exists only in modes 7, 12 and 20; every later visibility
		// change on txtSimuBtn is guarded by the same mode test.
		if (mTestRecordMode.getTestMode() == 7 || mTestRecordMode.getTestMode() == 12 || 20 == mTestRecordMode.getTestMode()) {
			txtSimuBtn = (TextView) findViewById(R.id.btnSimuFun);
			txtSimuBtn.setVisibility(View.VISIBLE);
			txtSimuBtn.setOnClickListener(this);
		}

		arr_txtView = new TextView[4];
		arr_txtView[0] = txtAnswerA;
		arr_txtView[1] = txtAnswerB;
		arr_txtView[2] = txtAnswerC;
		arr_txtView[3] = txtAnswerD;

		arr_txtBtn = new TextView[4];
		arr_txtBtn[0] = txt_btnA;
		arr_txtBtn[1] = txt_btnB;
		arr_txtBtn[2] = txt_btnC;
		arr_txtBtn[3] = txt_btnD;

		// -1 means no option has been picked yet, so answerProblem_btn has no earlier button to
		// restore.
		last_selBtn = -1;
		last_selTxt = -1;
		last_selIndex = -1;
	}

	/**
	 * Number of one-second idle ticks before the visible countdown starts; test mode overwrites it
	 * in onCreate.
	 */
	private int m_iTimerDownCount = 10;
	private int mTimeDownCnt = 0;
	/**
	 * While true, the idle tick stops rescheduling itself, so the timer pauses while an answer is
	 * on screen.
	 */
	protected boolean m_IsShowAnswerFlag = false;

	/**
	 * Hides the countdown and starts the first idle tick only in test modes; in other modes the
	 * Handler never receives tick messages.
	 */
	private void initTestTimerDown() {
		mTimeDownCount.setVisibility(View.GONE);
		if (isTestMode() == true) {
			mTimeDownCnt = 0;
			handler.sendEmptyMessage(msg_timer_test_down_start);
		}
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case msg_add_record:
				// This message arrives after the background write in showTestResultDialog, so
				// errorNum and rightNum already hold that write's counts.
				if (proDialog != null) {
					proDialog.dismiss();
				}
				if (errorNum + rightNum > 0) {
					showTestRecord(false);
					WarnUtils.toast(ChoiceQActivity.this, "练习测试记录保存成功！");
				}
				break;

			case msg_do_next:
				do_next();
				// Cleared only after do_next has run, so auto_next cannot queue a second advance
				// while one is pending.
				is_auto_nexting = false;
				break;

			case msg_timer10S_down_close:
				// Cancels the pending tick chain and hides the countdown, then starts a new chain
				// one second later. Starting at 1 counts that delay as the first tick.
				handler.removeMessages(msg_timer_test_down_start);
				mTimeDownCount.setVisibility(View.GONE);
				mTimeDownCount.stop();

				mTimeDownCnt = 1;
				handler.sendEmptyMessageDelayed(msg_timer_test_down_start, 1 * 1000);
				break;

			case msg_timer_test_down_start:
				if (m_IsShowAnswerFlag == true) {
					// 停止计时
				} else {
					// Once the ticks reach the limit, the chain ends and the visible countdown
					// takes over; no further tick is posted.
					if (mTimeDownCnt >= m_iTimerDownCount) {
						mTimeDownCnt = 0;
						initTimer10SDown();
						break;
					}
					mTimeDownCnt++;
					handler.sendEmptyMessageDelayed(msg_timer_test_down_start, 1 * 1000);
				}
				break;

			default:
				break;
			}
		}
	};

	TextView txt_btnA;
	TextView txt_btnB;
	TextView txt_btnC;
	TextView txt_btnD;

	TextView[] arr_txtView;
	TextView[] arr_txtBtn;

	int last_selBtn;
	int last_selTxt;
	int last_selIndex;

	private TextView txtSimuBtn;

	/**
	 * Guards addTestRecords against writing the same set twice; answerProblem_btn clears it before
	 * each new answer.
	 */
	private boolean m_bIsAdded;
	int errorNum = 0;
	int rightNum = 0;

	List<ChoiceExamInfo> probList = new ArrayList<ChoiceExamInfo>();

	/**
	 * 1002 unlocks the redo dialog in showRedoDialog; any other level gets the registration info
	 * instead.
	 */
	private int m_userVipLevel = 1001;

	/**
	 * Counts consecutive boundary hits in do_next and do_prev; a successful move resets it to 0.
	 */
	private int m_autoExit = 0; // 自动退出
	private long mExitTime = 0;

	/**
	 * Counts timer-driven advances; do_next, do_prev and each answer reset it to 0.
	 */
	protected int m_timeDownAutoCnt = 0;

	/**
	 * Shows and restarts the countdown view after the idle ticks run out. When it completes in
	 * modes 2 and 7, it posts msg_do_next while the counter is at most 1; other modes just hide
	 * it.
	 */
	private void initTimer10SDown() {
		if (isTestMode() == true) {
			mTimeDownCount.setVisibility(View.VISIBLE);
			mTimeDownCount.stop();
			mTimeDownCount.reStart();
			mTimeDownCount.setOnTimeCompleteListener(new Anticlockwise.OnTimeCompleteListener() {
				@Override
				public void onTimeComplete() {
					mTimeDownCount.setVisibility(View.GONE);
					mTimeDownCount.stop();
					if (2 == mTestRecordMode.getTestMode() || 7 == mTestRecordMode.getTestMode()) {
						if (1 >= m_timeDownAutoCnt) {
							handler.sendEmptyMessage(msg_do_next);
							m_timeDownAutoCnt++;
						}
					}
				}
			});
		}
	}

	/**
	 * Filled in checkUserTestPrivate for modes 7, 11 and 12; entry 1 supplies the answered count
	 * used for the 60-answer limit.
	 */
	private List<ProblemService.ST_TestCount> m_testCountList = null;
	private ProblemService.ST_TestCount testCount = null;
	private ProblemService.ST_TestCount testCount_Simu = null;

	/**
	 * Both buttons close the screen; the positive one first shows a notice.
	 */
	private DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			case DialogInterface.BUTTON_POSITIVE:
				WarnUtils.toast(mActivity, "重新初始化题库功能暂时屏蔽，开放时间请关注QQ群通知");
				finish();
				break;
			case DialogInterface.BUTTON_NEGATIVE:
				finish();
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Set by the first graded answer; do_next and onKeyDown use it to decide whether a result or
	 * report is shown.
	 */
	private boolean mAnswerFlag = false;
	/**
	 * Makes showTestResultDialog run once per activity, so repeated swipes past the last question
	 * do not start more writes.
	 */
	private boolean mShowTestResultDialog = false;
	private boolean mShowTestRecord = false;

	private boolean is_auto_nexting = false;

	private UserCtrlService userCtrlService = null;

	private NiftyDialogBuilder diaNiftyBuilder = null;
	private NiftyDialogBuilder diaNifty_showAns = null;
	private boolean m_bJustViewModeFlag = false;

	/**
	 * Answers already counted toward the 60-answer free limit in modes 7, 11 and 12;
	 * answerProblem_btn adds one per answer below 60.
	 */
	private int m_simuTestCount = 0;
	/**
	 * Per-session question count for modes 1 and 2. It is read from the running table only once,
	 * while still 0.
	 */
	private int m_iOnceTestCnt = 0;

	/**
	 * Click handler for both buttons of the redo dialog. R.id.main opens the record view, and
	 * R.id.load_img resets the stored progress and relaunches the screen; the builder is freed on
	 * each path.
	 */
	private View.OnClickListener RedoTestBtnEvent = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.main:
				freeNiftyBuilder();
				reViewTestLogFunc();
				break;

			case R.id.load_img:
				freeNiftyBuilder();
				redoTestExamFunc();
				reStartSelf();
				break;

			default:
				break;
			}
			freeNiftyBuilder();
		}
	};
	private boolean bSimuTestToLog = false;
	/**
	 * Letter of the answer given on the current question and its grade (1 wrong, 2 right, 0 none);
	 * showAnswer prefixes the explanation with them.
	 */
	private String m_yourChoiceStr = "";
	private int m_yourAnsResult = 0;

	private void initMenuAnim() {
		imageViewPlus = (View) findViewById(R.id.imageview_plus);
		shrinkRelativeLayout = (ShrinkRelativeLayout) findViewById(R.id.relativelayout_shrink);

		animRotateClockwise = AnimationUtils.loadAnimation(this, R.anim.rotate_clockwise);
		animRotateAntiClockwise = AnimationUtils.loadAnimation(this, R.anim.rotate_anticlockwise);
		shrinkRelativeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showLinearMenus();
			}
		});

		mtxtBtnShowAns = (Button) findViewById(R.id.menu_answer);
		mtxtBtnCollect = (Button) findViewById(R.id.menu_collect);
		// Mode 6 relabels the collect button because collectEvent removes the question in that
		// mode instead of adding it.
		if (mTestRecordMode.getTestMode() == 6) {
			mtxtBtnCollect.setText("取消收藏");
		}
	}

	/**
	 * Toggles the answer menu. Opening it shows the answer text and menu buttons and hides the
	 * shrink layout; closing reverses that and shows the choice buttons again. Both paths also
	 * click the show-answer button.
	 */
	private void showLinearMenus() {
		DeviceUtility.getScreenSize(this);

		if (!areMenusShowing) {
			imageViewPlus.startAnimation(animRotateClockwise);
			mtxtBtnShowAns.performClick();
			txtAnswer.setVisibility(View.VISIBLE);

			mtxtBtnShowAns.setVisibility(View.VISIBLE);
			mtxtBtnCollect.setVisibility(View.VISIBLE);

			shrinkRelativeLayout.setVisibility(View.GONE);
		} else {
			imageViewPlus.startAnimation(animRotateAntiClockwise);
			mtxtBtnShowAns.performClick();
			mtxtBtnShowAns.setVisibility(View.GONE);
			mtxtBtnCollect.setVisibility(View.GONE);

			txtAnswer.setVisibility(View.GONE);
			shrinkRelativeLayout.setVisibility(View.VISIBLE);
			imageViewPlus.setVisibility(View.VISIBLE);
			m_view_ChoiceBtn.setVisibility(View.VISIBLE);
		}
		areMenusShowing = !areMenusShowing;
	}

	/**
	 * Shows the answer text, or hides it when it is already visible. Setting the flag and sending
	 * msg_timer10S_down_close restarts the tick chain, but the tick sees the flag and stops, so
	 * the timer stays paused while the answer is open.
	 */
	private void showAnswer(String strExam, boolean bIsBtnClicked) {
		m_IsShowAnswerFlag = true;
		handler.sendEmptyMessage(msg_timer10S_down_close);

		if (txtAnswer.getVisibility() == View.VISIBLE) {
			closeMenuAnim();
		} else {
			if (mActivity == null) {
				mActivity = this;
			}

			// The result line is added only when an answer was given on this question;
			// m_yourChoiceStr is empty otherwise, and the text color is left unchanged.
			if (m_yourChoiceStr.equalsIgnoreCase("") == false) {
				if (m_yourAnsResult == 1) {
					strExam = "本题答错，您的答案是：" + m_yourChoiceStr + "\n\n" + strExam;
					txtAnswer.setTextColor(mActivity.getResources().getColor(R.color.red));
				} else if (m_yourAnsResult == 2) {
					strExam = "恭喜您答对了！\n\n" + strExam;
					txtAnswer.setTextColor(mActivity.getResources().getColor(R.color.blue));
				}
			}

			txtAnswer.setText(strExam);
			txtAnswer.setVisibility(View.VISIBLE);
			mtxtBtnShowAns.setText("隐藏答案");

			// A tap on the menu button hides the option buttons; other callers keep the menu
			// buttons visible instead.
			if (bIsBtnClicked == true) {
				m_view_ChoiceBtn.setVisibility(View.GONE);
			} else {
				mtxtBtnShowAns.setVisibility(View.VISIBLE);
				mtxtBtnCollect.setVisibility(View.VISIBLE);
			}
			shrinkRelativeLayout.setVisibility(View.GONE);

			if (mTestRecordMode.getTestMode() == 7 || mTestRecordMode.getTestMode() == 12 || 20 == mTestRecordMode.getTestMode()) {
				txtSimuBtn.setVisibility(View.GONE);
			}
		}
	}

	private void closeMenuAnim() {
		txtAnswer.setVisibility(View.GONE);
		mtxtBtnShowAns.setText("查看答案");
		shrinkRelativeLayout.performClick();

		if (mTestRecordMode.getTestMode() == 7 || mTestRecordMode.getTestMode() == 12 || 20 == mTestRecordMode.getTestMode()) {
			txtSimuBtn.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Acts on the current question only when the list has entries, since both collect paths index
	 * probList at nowIndex.
	 */
	public void collectEvent() {

		if (probList != null && probList.size() > 0) {
			if (mTestRecordMode.getTestMode() == 6) {
				deleteCollect();
			} else {
				addCollect();
			}
		}
	}

	/**
	 * Chooses what the answer view shows from the user's access. With full access for this
	 * question's year and mode, or the share flag set, the full explanation is shown. Otherwise a
	 * registration notice is built and may carry the reference answer. Outside modes 7, 11 and 12,
	 * view-only users get the registration dialog instead. In modes 7, 11 and 12, that dialog
	 * appears once 60 answers are counted; below 60 the notice is shown, with the first six
	 * questions getting the full explanation.
	 */
	public void showAnswerEvent(View v, boolean bIsBtnClicked) {
		if (probList != null && probList.size() > 0) {
			if (mActivity == null) {
				mActivity = this;
			}
			if (userCtrlService == null) {
				userCtrlService = new UserCtrlService(mActivity);
			}

			if (userCtrlService.CheckUserAnsInfoCliPrivate(probList.get(nowIndex).getYear(), mTestRecordMode.getTestMode()) || m_isAppShareType == true) {
				String strExam = getAnsExplainInfo();
				showAnswer(strExam, bIsBtnClicked);
			} else {
				String strAnswerExam = "";
				if (userCtrlService.CheckUserSelAnsShowFlag() == true) {
					strAnswerExam = "参考答案是: " + probList.get(nowIndex).getAnswer() + "\n\n";
				}
				String m_reg_foranswer = "亲，您还没注册，注册用户享受全量题目练习、答案解析、考试专区等VIP功能。" + "\n\n如需注册，请您微信或电话联系" + Globe.customSupTelnum + "，或群主QQ：" + Globe.customSupQQnum + " 进行注册，以享受优质的VIP服务，谢谢。";
				strAnswerExam += m_reg_foranswer;
				if ((mTestRecordMode.getTestMode() != 7) && (mTestRecordMode.getTestMode() != 11) && (mTestRecordMode.getTestMode() != 12)) {
					if (m_bJustViewModeFlag == true) {
						userCtrlService.showRegStepsInfo(v, getParent(), strAnswerExam, true);
					} else {
						showAnswer(strAnswerExam, bIsBtnClicked);
					}
				} else {
					if (60 <= m_simuTestCount) {
						userCtrlService.showRegStepsInfo(v, getParent(), strAnswerExam, true);
					} else {
						if (nowIndex < 6) {
							strAnswerExam = getAnsExplainInfo();
						}
						showAnswer(strAnswerExam, bIsBtnClicked);
					}
				}
			}
		}
	}

	public void deleteCollect() {
		ChoiceExamInfo examInfoTmp = probList.get(nowIndex);
		// The selection-table flag is cleared first; the toast depends only on the collect-table
		// delete reporting at least one row.
		proService.SetCollectRecord_selTbl(examInfoTmp.getId(), 0);
		int rowDeleted = proService.deleteCollectRecord_collecTbl(examInfoTmp.getId(), 1001);
		if (rowDeleted > 0)
			WarnUtils.toast(this, "取消收藏成功");
	}

	public void addCollect() {
		ChoiceExamInfo examInfoTmp = probList.get(nowIndex);
		// A positive return from the insert is taken as success; a zero or negative return shows
		// nothing.
		int idx = proService.AddCollectRecord_toCollectTbl(examInfoTmp.getId(), examInfoTmp.getType(), 1001);
		if (idx > 0) {
			WarnUtils.toast(this, "已添加到我的收藏题库");
		}
	}

	private void initTitleBar() {
		titleText = (BabushkaText) this.findViewById(R.id.activity_title);
	}

	/**
	 * Loads the question list for the mode, checks access, and shows the first question to
	 * display. Modes 1 and 2 fill proIndexList_All, and the other listed modes fill proList_All.
	 * An empty result stops with a toast and leaves probList empty and QuestionsCount unchanged.
	 */
	private void initData() {
		m_AutoNextValue = proService.getTestAutoNextValFromRunningTbl();
		probList.clear();
		nowIndex = 0; // 一定要初始化否则值不对
		if (1 == mTestRecordMode.getTestMode()) {
			initReUndoOnceTestData();
		} else if (2 == mTestRecordMode.getTestMode()) {
			initReUndoTestByTypeData();
		} else if (3 == mTestRecordMode.getTestMode() || 4 == mTestRecordMode.getTestMode() || 10 == mTestRecordMode.getTestMode() || 11 == mTestRecordMode.getTestMode()) {
			proList_All = proService.getProbsFromTestRecord(mTestRecordMode);
		} else if (6 == mTestRecordMode.getTestMode()) {
			proList_All = proService.getAllCollectProbs(mTestRecordMode);
		} else if (5 == mTestRecordMode.getTestMode()) {
			proList_All = proService.getAllWrongProbs(mTestRecordMode);
		} else if (22 == mTestRecordMode.getTestMode()) {
			proList_All = proService.getAllClassicWrongProbs(mTestRecordMode);
		} else if (7 == mTestRecordMode.getTestMode()) {
			initSimuTestByYear(mTestRecordMode.getTestType(), mTestRecordMode.getStrSimuYear());
		} else if (12 == mTestRecordMode.getTestMode()) {
			initSimuTestByYear(mTestRecordMode.getTestType(), mTestRecordMode.getStrSimuYear());
		} else if ((8 == mTestRecordMode.getTestMode()) || (21 == mTestRecordMode.getTestMode())) {
			initExamByFormType();
		} else if (20 == mTestRecordMode.getTestMode()) {
			initClassicSimuTestByYear(mTestRecordMode.getStrSimuYear());
		}
		// Modes 1 and 2 are checked against the index list and all others against the full list,
		// because each path fills only one of them.
		if ((1 == mTestRecordMode.getTestMode()) || (2 == mTestRecordMode.getTestMode())) {
			if (proIndexList_All == null || proIndexList_All.size() <= 0) {
				WarnUtils.toast(this, "题库没有数据内容，请退出APP，重新启动软考题库，谢谢！");
				return;
			}
		} else {
			if (proList_All == null || proList_All.size() <= 0) {
				WarnUtils.toast(this, "题库没有数据内容，请退出APP，重新启动软考题库，谢谢！");
				return;
			}
		}
		// 检测vip权限
		checkFormPri();
		// 检测试题
		checkUserTestPrivate();
		// 只显示指定数目的题目
		int iSimuIndex = -1;
		// Except in modes 1 and 2, every loaded question is shown in order; modes 7 and 20 also
		// look for the first with simu_result 0.
		if ((1 != mTestRecordMode.getTestMode()) && (2 != mTestRecordMode.getTestMode())) {
			QuestionsCount = proList_All.size();
			for (int i = 0; i < QuestionsCount; i++) {
				ChoiceExamInfo pro = proList_All.get(i);
				probList.add(pro); // proList 里面添加显示选项
				if (mTestRecordMode != null && (7 == mTestRecordMode.getTestMode() || 20 == mTestRecordMode.getTestMode())) {
					if (iSimuIndex == -1) {
						if (pro.getSimu_result() == 0) {
							iSimuIndex = i;
						}
					}
				}
			}
		} else {
			QuestionsCount = proIndexList_All.size();
			if (m_iOnceTestCnt == 0) {
				m_iOnceTestCnt = Integer.valueOf(proService.getOnceTestCountFromRunningTbl());
			}
			// Mode 2 sessions hold at least 50 questions even when the stored count is lower,
			// though never more than the indexes available.
			if ((2 == mTestRecordMode.getTestMode()) && (m_iOnceTestCnt < 50)) {
				m_iOnceTestCnt = 50;
			}
			mMaxQuestCount = (QuestionsCount > m_iOnceTestCnt ? m_iOnceTestCnt : QuestionsCount);
			QuestionsCount = mMaxQuestCount;
			setOnceTestExamData();
		}

		totalNum = QuestionsCount;
		nowIndex = 0;
		// Resumes just before the first unanswered simulation question. Example: when indexes 0–4
		// are done, iSimuIndex is 5 and nowIndex becomes 4; when it is 0 or none is found,
		// nowIndex stays 0.
		if (iSimuIndex != -1 && iSimuIndex > 0) {
			nowIndex = iSimuIndex - 1;
		}
		showExamText(probList.get(nowIndex));
	}

	/**
	 * Picks QuestionsCount distinct random positions by retrying on repeats, maps them to stored
	 * indexes, and loads those questions. QuestionsCount never exceeds the index count, so the
	 * retry loop always ends.
	 */
	private void setOnceTestExamData() {
		Vector<Integer> vector = new Vector<Integer>();
		for (int i = 0; i < QuestionsCount; i++) {
			int random = (int) (Math.random() * proIndexList_All.size());
			while (vector.contains(random)) {
				random = (int) (Math.random() * proIndexList_All.size());
			}
			vector.add(random);
		}
		Vector<Integer> vector2 = new Vector<Integer>();
		for (int j = 0; j < vector.size(); j++) {
			vector2.add(proIndexList_All.get(vector.get(j)));
		}
		probList = proService.getSelExamDataByListIdx(vector2);
	}

	/**
	 * Sets m_bJustViewModeFlag, which blocks answering and answer viewing. Outside modes 7, 11 and
	 * 12 it follows the test privilege; in those modes it follows the simulation year's validity
	 * and loads the counts for the 60-answer limit.
	 */
	private void checkUserTestPrivate() {
		if (mActivity == null) {
			mActivity = this;
		}
		if (userCtrlService == null) {
			userCtrlService = new UserCtrlService(mActivity);
		}
		if ((mTestRecordMode.getTestMode() != 7) && (mTestRecordMode.getTestMode() != 12) && (mTestRecordMode.getTestMode() != 11)) {
			if (userCtrlService.CheckUserTestPri() == true) {
				m_bJustViewModeFlag = false;
			} else {
				m_bJustViewModeFlag = true;
			}
		} else {
			if (userCtrlService.isSimuYearValid(mTestRecordMode.getStrSimuYear()) == true) {
				m_bJustViewModeFlag = false;
			} else {
				m_bJustViewModeFlag = true;
			}
			m_testCountList = proService.getFragSelectTestCount_FromTestTbl();
			// When the counts are unavailable, the method returns here and the cached share-type
			// check below is skipped.
			if (m_testCountList == null) {
				return;
			}
			testCount = m_testCountList.get(0);
			testCount_Simu = m_testCountList.get(1);
			m_simuTestCount = testCount_Simu.rightNum + testCount_Simu.errNum;
		}
		String myAppShareType = mCache.getAsString("CACHE_KEY_APP_URL_SHARE_TYPE");
		if (StringUtil.isNotEmpty(myAppShareType)) {
			// A cached share type of 188 lifts view-only mode and sets m_isAppShareType, which
			// showAnswerEvent treats as full access.
			if (Integer.valueOf(myAppShareType) == 188) {
				m_bJustViewModeFlag = false;
				m_isAppShareType = true;
			}
		}
	}

	private void initClassicSimuTestByYear(String strSimuYear) {
		int iRet = -1;
		iRet = proService.isExistsClassicSimuProbByYear(strSimuYear);
		// -1 from the existence check closes the screen; any other value loads the questions by
		// year.
		if (iRet == -1) {
			finish();

			return;
		} else if (iRet == 0) {
			proList_All = proService.getClassic_SimuProbsByYear(strSimuYear);
		} else {
			proList_All = proService.getClassic_SimuProbsByYear(strSimuYear);
		}
	}

	private void initExamByFormType() {
		proList_All = proService.getProbsByType(mTestRecordMode.getProbType(), false, false, false, true);
	}

	private void initSimuTestByYear(int iTestType, String strSimuYear) {
		int iRet = -1;
		iRet = proService.isExistsSimuProbByYear(iTestType, strSimuYear);
		// -1 closes the screen. For 0, mode 12 loads the questions, while other modes offer a redo
		// instead and leave proList_All unset, so initData stops after its empty-data toast. Any
		// other value loads the year's questions.
		if (iRet == -1) {
			finish();
			return;
		} else if (iRet == 0) {
			if (12 == mTestRecordMode.getTestMode()) {
				proList_All = proService.getSimuProbsByYear(iTestType, strSimuYear);
			} else {
				List<TestRecordInfo> simuTestRecordLst = proService.getSimuTestRecord(mTestRecordMode.getStrSimuYear(), 7);
				if (simuTestRecordLst != null) {
					TestRecordInfo simuTestRst = simuTestRecordLst.get(1);
					// Rate uses entry 1 of the record list and integer division. Example: 45 right
					// and 30 wrong gives 4500 / 75 = 60%.
					String strDoneMsg = "真棒，你已完成“" + mTestRecordMode.getStrSimuYear() + "”模拟测试，正确率为 " + (simuTestRst.getiRightCount() * 100 / (simuTestRst.getiRightCount() + simuTestRst.getiWrongCount())) + "%";
					String strReDoInfo = strDoneMsg + "\n\n您可以选择重新练习：将清除当前的练习记录，并重新进行模拟练习。\n" + "\n您也可以选择查看练习记录。\n\n" + "重新进行模拟练习请选择是；\n查看练习记录，请选择否。\n\n";
					showRedoDialog(strReDoInfo);
				}
			}
		} else {
			proList_All = proService.getSimuProbsByYear(iTestType, strSimuYear);
		}
	}

	/**
	 * Loads indexes with all four flags true; a null result falls through to redoTestByType.
	 */
	private void initReUndoTestByTypeData() {
		proIndexList_All = proService.getProbIdxByType(mTestRecordMode.getProbType(), true, true, true, true);
		if (proIndexList_All == null) {
			redoTestByType();
		}
	}

	/**
	 * Retries with the third flag false. If that is also null, it shows a redo offer with the
	 * type's totals, but only when that type has answered records.
	 */
	private void redoTestByType() {
		proIndexList_All = proService.getProbIdxByType(mTestRecordMode.getProbType(), true, true, false, true);
		if (proIndexList_All == null) {
			ExamType_Info typeInfo = proService.getTypeInfoByID(mTestRecordMode.getProbType());
			if (typeInfo != null) {
				List<TestRecordInfo> testRecordList = proService.getTestRecord_GroupByType(null, TestRecordInfo.GROUP_WITH_TYPE, proService.getExamProTypeID(), typeInfo);
				if (testRecordList != null) {
					TestRecordInfo testRecInfo = testRecordList.get(0);
					if ((testRecInfo.getiRightCount() + testRecInfo.getiWrongCount()) > 0) {
						String strReDoInfo;
						String strDoneInfo;
						if (4 == proService.getExamProTypeID()) {
							// Example: 8 right of 10 gives "10" questions and 800 / 10 = 80%. Exam
							// type 4 appends one more sentence to the offer.
							strDoneInfo = "真棒，你已完成“" + typeInfo.getTypeInfo() + "”类型 " + String.valueOf(testRecInfo.getiRightCount() + testRecInfo.getiWrongCount()) + " 道题目的练习，正确率为 " + (testRecInfo.getiRightCount() * 100 / (testRecInfo.getiRightCount() + testRecInfo.getiWrongCount())) + "%";
							strReDoInfo = strDoneInfo + "\n\n您可以选择重新练习：将清除该类型所有的练习记录，并重新进行练习。" + "\n\n您也可以选择查看练习记录。\n\n重新进行练习请选择是；\n查看练习记录，请选择否。\n\n当然，您也可以选择项目管理高级题库进行练习。\n\n";
						} else {
							strDoneInfo = "真棒，你已完成“" + typeInfo.getTypeInfo() + "”类型 " + String.valueOf(testRecInfo.getiRightCount() + testRecInfo.getiWrongCount()) + " 道题目的练习，正确率为  " + (testRecInfo.getiRightCount() * 100 / (testRecInfo.getiRightCount() + testRecInfo.getiWrongCount())) + "%";
							strReDoInfo = strDoneInfo + "\n\n您可以选择重新练习：将清除该类型所有的练习记录，并重新进行练习。" + "\n\n您也可以选择查看练习记录。\n\n重新进行练习请选择是；\n查看练习记录，请选择否。\n\n";
						}
						showRedoDialog(strReDoInfo);
					}
				}
			}
		}
	}

	/**
	 * Falls back in turn from the first query (true), to the second (false), to a redo offer when
	 * both return null.
	 */
	private void initReUndoOnceTestData() {
		proIndexList_All = proService.getAllUndoProbsIndex_Brief(true);
		if (proIndexList_All == null) {
			initReDoneOnceTestData();
		}
	}

	private void initReDoneOnceTestData() {
		proIndexList_All = proService.getAllUndoProbsIndex_Brief(false);
		if (proIndexList_All == null) {
			initVip0ViewData();
		}
	}

	private void initVip0ViewData() {
		ProblemService.ST_TestCount testCount = proService.new ST_TestCount();
		proService.getSelectTestCount_FromTestTbl(testCount);
		// The offer is skipped when no answers are recorded, so allNum is never 0 in the division
		// below. Example: 30 right of allNum 40 gives 75%.
		if (testCount.allNum > 0) {
			String strReDoInfo;
			String strDoneInfo;
			if (4 == proService.getExamProTypeID()) {
				strDoneInfo = "真棒，你已完成 " + String.valueOf(testCount.rightNum + testCount.errNum) + " 道题目的练习，正确率为 " + (testCount.rightNum * 100 / testCount.allNum) + "%";
				strReDoInfo = strDoneInfo + "\n\n您可以选择重新练习：将清除所有的每日一练的记录，并重新进行练习。\n" + "\n您也可以选择查看练习记录。\n\n重新进行练习请选择是；\n查看练习记录，请选择否。\n\n当然，您也可以选择项目管理高级题库进行练习。\n\n";
			} else {
				strDoneInfo = "真棒，你已完成 " + String.valueOf(testCount.rightNum + testCount.errNum) + " 道题目的练习，正确率为 " + (testCount.rightNum * 100 / testCount.allNum) + "%";
				strReDoInfo = strDoneInfo + "\n\n您可以选择重新练习：将清除所有的每日一练的记录，并重新进行练习。\n" + "\n您也可以选择查看练习记录。\n\n重新进行练习请选择是；\n查看练习记录，请选择否。\n\n";
			}

			showRedoDialog(strReDoInfo);
		}
	}

	/**
	 * Only VIP level 1002 sees the redo dialog; other levels get the registration info with the
	 * same message text. The dialog builder is kept so that freeNiftyBuilder can release it.
	 */
	private void showRedoDialog(String strMessageInfo) {
		if (mActivity == null) {
			mActivity = this;
		}
		if (userCtrlService == null) {
			userCtrlService = new UserCtrlService(mActivity);
		}
		if (m_userVipLevel != 1002) {
			userCtrlService.showRegStepsInfo(txtTitle, getParent(), strMessageInfo + "\n", true);
		} else {
			if (diaNiftyBuilder == null) {
				diaNiftyBuilder = NiftyDialogBuilder.getInstance(mActivity);
			}
			// A random entry of Globe.m_arrEffectstype picks the dialog's show effect.
			Effectstype effect = Globe.m_arrEffectstype[(int) (Math.random() * Globe.m_arrEffectstype.length)];
			diaNiftyBuilder.withTitle("题库重新练习提醒").withDividerColor("#11000000").withMessage(strMessageInfo).withMessageColor("#575757").isCancelableOnTouchOutside(false).withDuration(500).withEffect(effect).withButton2Text("是,重新练习").withButton2Color("#95de05").withButton1Text("否,查看记录").withButton1Color("#ffffff").setButton1Click(RedoTestBtnEvent).setButton2Click(RedoTestBtnEvent).show();
		}
	}

	/**
	 * Relaunches this activity with the same mode parcel and finishes this one, so initData runs
	 * from scratch on the reset data.
	 */
	protected void reStartSelf() {
		Intent tentOnce = new Intent(ChoiceQActivity.this, ChoiceQActivity.class);
		tentOnce.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		TestModeInfoPar testModePar = new TestModeInfoPar();
		testModePar.setTestMode(mTestRecordMode.getTestMode());
		tentOnce.putExtra(MODE_KEY, mTestRecordMode);
		startActivity(tentOnce);
		finish();
	}

	/**
	 * Sets the global DB-written flag before resetting the stored progress for modes 7, 1 or 2;
	 * other modes reset nothing.
	 */
	protected void redoTestExamFunc() {
		Globe.createSingle();
		Globe.setGlb_IsDBWritedFlag(true);
		if (7 == mTestRecordMode.getTestMode()) {
			redoSimuExam(mTestRecordMode.getTestType(), mTestRecordMode.getStrSimuYear());
		} else if (1 == mTestRecordMode.getTestMode()) {
			proService.redoOnceExamTest();
		} else if (2 == mTestRecordMode.getTestMode()) {
			redoExamByTypeID();
		}
	}

	/**
	 * Mode 7 switches to mode 12 on this instance, reloads the data and opens the log grid. Modes
	 * 1 and 2 open their record screens and close this one.
	 */
	protected void reViewTestLogFunc() {
		if (7 == mTestRecordMode.getTestMode()) {
			bSimuTestToLog = true;
			mTestRecordMode.setTestMode(12);
			initData();
			startSimuLogActivity();
		} else if (1 == mTestRecordMode.getTestMode()) {
			startTestOnceLogActivity();
			finish();
		} else if (2 == mTestRecordMode.getTestMode()) {
			startTestTypeLogActivity();
			finish();
		}
	}

	protected void freeNiftyBuilder() {
		if (diaNiftyBuilder != null) {
			diaNiftyBuilder.dismiss();
			diaNiftyBuilder.freeOldContext();
			diaNiftyBuilder = null;
		}
	}

	/**
	 * Opens the per-type record screen for this mode's type; if the activity cannot be resolved, a
	 * toast is shown and the exception does not escape.
	 */
	protected void startTestTypeLogActivity() {
		Intent intentType = new Intent();
		intentType.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		intentType.putExtra(ChoiceTestTypeRecord_Activity.EXAM_TYPE_ID, mTestRecordMode.getProbType());
		if (mActivity == null) {
			mActivity = this;
		}
		intentType.setClass(mActivity, ChoiceTestTypeRecord_Activity.class);
		try {
			mActivity.startActivity(intentType);
			mActivity.overridePendingTransition(R.anim.activity_enter, R.anim.activity_exit);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(mActivity, "ChoiceTestTypeRecord_Activity Package not found!", Toast.LENGTH_SHORT).show();
			return;
		}
	}

	/**
	 * Opens the evaluation screen in mode 10; the mode of this screen is not passed on.
	 */
	protected void startTestOnceLogActivity() {
		Intent intentCollect = new Intent();
		intentCollect.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		TestModeInfoPar testModePar_evaTest = new TestModeInfoPar();
		testModePar_evaTest.setTestMode(10);
		intentCollect.putExtra(MODE_KEY, testModePar_evaTest);
		if (mActivity == null) {
			mActivity = this;
		}
		intentCollect.setClass(mActivity, ChoiceTestEvalu_Activity.class);
		try {
			mActivity.startActivity(intentCollect);
			mActivity.overridePendingTransition(R.anim.activity_enter, R.anim.activity_exit);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(mActivity, "ChoiceTestEvalu_Activity Package not found!", Toast.LENGTH_SHORT).show();
			return;
		}
	}

	/**
	 * Resets the type's selection progress and its count, then deletes the test records of every
	 * type returned for that type ID.
	 */
	protected void redoExamByTypeID() {
		int examTypeID = mTestRecordMode.getProbType();
		ExamType_Info typeInfo = proService.getTypeInfoByID(examTypeID);
		if (typeInfo != null) {
			proService.redoSelectExamByTypeID(typeInfo);
			proService.SetExamTypeCountByType(proService.getExamProTypeID(), typeInfo, 2, 0);
			// 删除子类的所有记录
			List<ExamType_Info> typeParamList = proService.getTypeListByID(examTypeID);
			if (typeParamList != null) {
				proService.deleteTestRecord(typeParamList, 1, proService.getExamProTypeID());
			}
		}
	}

	protected void redoSimuExam(int testType, String strSimuYear) {
		proService.resetSimuExam(strSimuYear);
	}

	private int m_AutoNextValue;

	/**
	 * Grades one tap on option choice (letter) at iPos (0..3). It may block answering for access
	 * limits, marks the button, records the answer in test modes and applies the auto-advance
	 * setting.
	 */
	private void answerProblem_btn(String choice, int iPos) {
		if (probList == null || probList.size() == 0) {
			return;
		}
		if (nowIndex >= probList.size()) {
			return;
		}
		m_yourChoiceStr = "";
		m_yourAnsResult = 0;
		// Outside modes 7, 11 and 12, view-only users are blocked at once. In those modes, the
		// first 60 answers are allowed and counted; after that, the view-only flag blocks
		// answering. Example: at 59 the count becomes 60 and the answer proceeds; the next tap is
		// blocked when view-only.
		if ((mTestRecordMode.getTestMode() != 7) && (mTestRecordMode.getTestMode() != 12) && (mTestRecordMode.getTestMode() != 11)) {
			if (m_bJustViewModeFlag == true) {
				userCtrlService.showRegStepsInfo(getCurrentFocus(), getParent(), "", true);
				return;
			}
		} else {
			if (60 > m_simuTestCount) {
				m_simuTestCount++;
			} else {
				if (m_bJustViewModeFlag == true) {
					userCtrlService.showRegStepsInfo(getCurrentFocus(), getParent(), "", true);
					return;
				}
			}
		}
		mAnswerFlag = true;

		ChoiceExamInfo choiceExam_ansInfo = probList.get(nowIndex);
		// sel_answer is 0-based (0..3) and your_answer is 1-based (1..4); showExamText reads one
		// or the other depending on the mode.
		choiceExam_ansInfo.setSel_answer(iPos);

		String answer = choiceExam_ansInfo.getAnswer();
		answer = answer.trim();
		choiceExam_ansInfo.setYour_answer(iPos + 1);

		if (mActivity == null) {
			mActivity = this;
		}
		// Modes 5 and 22 reset the button being tapped before it is marked again; other modes
		// reset the previously tapped button when a different one is tapped.
		if ((5 == mTestRecordMode.getTestMode()) || (22 == mTestRecordMode.getTestMode())) {
			BitmapUtils.setTxtBtnDrawables(mActivity, arr_txtBtn[choiceExam_ansInfo.getSel_answer()], R.drawable.payeco_plugin_radiobt_bg);
			arr_txtView[choiceExam_ansInfo.getSel_answer()].setTextColor(getResources().getColor(R.color.examtext));
		} else {
			if ((last_selBtn != -1) && (last_selBtn != iPos)) {
				BitmapUtils.setTxtBtnDrawables(mActivity, arr_txtBtn[last_selBtn], R.drawable.payeco_plugin_radiobt_bg);
				arr_txtView[last_selBtn].setTextColor(getResources().getColor(R.color.examtext));
			}
		}

		// The stored answer is trimmed and uppercased before the compare; example: " b" becomes
		// "B" and matches a tap on B. A match stores flag 2 (right), and anything else stores 1
		// (wrong).
		if (choice.equals(answer.toUpperCase())) {
			choiceExam_ansInfo.setFlag_result(2);
			BitmapUtils.setTxtBtnDrawables(mActivity, arr_txtBtn[iPos], R.drawable.payeco_plugin_checkbox_checked);
			m_yourAnsResult = 2;
		} else {
			choiceExam_ansInfo.setFlag_result(1);
			BitmapUtils.setTxtBtnDrawables(mActivity, arr_txtBtn[iPos], R.drawable.umeng_socialize_x_button);
			m_yourAnsResult = 1;
		}

		// Modes 7 and 20 copy the grade into simu_result, which the simulation grid and the resume
		// point in initData read.
		if ((mTestRecordMode != null) && ((mTestRecordMode.getTestMode() == 7) || (mTestRecordMode.getTestMode() == 20))) {
			choiceExam_ansInfo.setSimu_result(choiceExam_ansInfo.getFlag_result());
		}

		m_yourChoiceStr = choice;

		if (isTestMode() == true) {
			m_bIsAdded = false;
			// Removes any earlier entry for the same question, so a re-answer replaces it instead
			// of adding a duplicate.
			for (int j = 0; j < probListSimu.size(); j++) {
				ChoiceExamInfo exam = probListSimu.get(j);
				if (exam.getId() == choiceExam_ansInfo.getId()) {
					probListSimu.remove(j);
					break;
				}
			}
			updateTestCnt_Local(choiceExam_ansInfo);
			probListSimu.add(choiceExam_ansInfo);
			// The list always holds the new entry at this point, so each answer is written at
			// once; addTestRecords clears the list after a successful write.
			if (probListSimu.size() >= 1) {
				addTestRecords(probListSimu);
				probListSimu.clear();
			}
			m_timeDownAutoCnt = 0;
		}

		last_selBtn = iPos;
		last_selIndex = nowIndex;

		// Auto-advance setting: 1001 only collapses the menu, 1002 advances only after a right
		// answer, 1003 only after a wrong one, and any other value always advances.
		if (1001 == m_AutoNextValue) {
			shrinkRelativeLayout.performClick();
		} else {
			if (1002 == m_AutoNextValue) {
				if (2 != choiceExam_ansInfo.getFlag_result()) {
					shrinkRelativeLayout.performClick();
					return;
				}
			} else if (1003 == m_AutoNextValue) {
				if (1 != choiceExam_ansInfo.getFlag_result()) {
					shrinkRelativeLayout.performClick();
					return;
				}
			}
			shrinkRelativeLayout.performClick();
			auto_next();
		}
	}

	/**
	 * Adds one to the test count of the probList entry with the same ID and copies the new count
	 * onto the answered object, so the written record carries it.
	 */
	private void updateTestCnt_Local(ChoiceExamInfo choiceExam_ansInfo) {
		int examID = choiceExam_ansInfo.getId();
		for (int i = 0; i < probList.size(); i++) {
			ChoiceExamInfo examInfo = probList.get(i);
			if (examInfo.getId() == examID) {
				int testCnt = examInfo.getTestCnt() + 1;
				examInfo.setTestCnt(testCnt);
				choiceExam_ansInfo.setTestCnt(testCnt);
				break;
			}
		}
	}

	/**
	 * Builds a key from the first four characters of the year, half 1 when the year contains "上"
	 * and 2 otherwise, the question number and the exam type. Example: year "2015上", number "12",
	 * type 3 gives "year_2015_1_bh_12_level_3". The year must have at least four characters.
	 */
	public static String getMobUpdateInfo(ChoiceExamInfo choiceExam_ansInfo) {
		String strMobInfo;
		if (choiceExam_ansInfo.getYear().contains("上") == true) {
			strMobInfo = "year_" + choiceExam_ansInfo.getYear().substring(0, 4) + "_1_bh_" + choiceExam_ansInfo.getBianhao() + "_level_" + choiceExam_ansInfo.getTypeExam();
		} else {
			strMobInfo = "year_" + choiceExam_ansInfo.getYear().substring(0, 4) + "_2_bh_" + choiceExam_ansInfo.getBianhao() + "_level_" + choiceExam_ansInfo.getTypeExam();
		}
		return strMobInfo;
	}

	/**
	 * Advances after a one-second delay; is_auto_nexting blocks a second request until the Handler
	 * has run do_next.
	 */
	private void auto_next() {
		if (is_auto_nexting) {
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				is_auto_nexting = true;
				handler.sendEmptyMessageDelayed(msg_do_next, 1 * 1000);
			}
		}).start();
	}

	@Override
	public void onClick(View v) {
		// With no questions loaded, every tap, including the menu buttons, stops here.
		if (QuestionsCount <= 0) {
			WarnUtils.toast(this, "没有数据内容！");
			return;
		}

		switch (v.getId()) {
		case R.id.menu_answer:
			showAnswerEvent(v, true);
			break;

		case R.id.menu_collect:
			collectEvent();
			break;

		case R.id.btnSimuFun:
			startSimuLogActivity();
			break;

		case R.id.ansTextA:
			do_prev();
			break;

		case R.id.ansTextB:
			do_next();
			break;

		case R.id.txt_btnC:
			answerProblem_btn("A", 0);
			break;

		case R.id.txt_btnD:
			answerProblem_btn("B", 1);
			break;

		case R.id.examImageAnswerView:
			answerProblem_btn("C", 2);
			break;

		case R.id.tv_name:
			answerProblem_btn("D", 3);
			break;

		default:
			break;
		}
	}

	/**
	 * Builds a 75-slot array of simulation results indexed by question number minus 1, with -1 for
	 * absent questions, and opens the log grid with request code 3001. Each question number must
	 * lie between 1 and 75.
	 */
	private void startSimuLogActivity() {
		int[] simuResult = new int[75];
		for (int i = 0; i < simuResult.length; i++) {
			simuResult[i] = -1;
		}

		for (int i = 0; i < probList.size(); i++) {
			ChoiceExamInfo examInfo = probList.get(i);
			simuResult[Integer.valueOf(examInfo.getBianhao()) - 1] = examInfo.getSimu_result();
		}

		if (mCache == null) {
			mCache = ACache.get(mActivity);
		}
		int currType = mCache.getCurrExamDBPos();
		SimuModeInfoPar simuPar = new SimuModeInfoPar();
		simuPar.setTestType(mTestRecordMode.getTestType());
		simuPar.setTestMode(mTestRecordMode.getTestMode());
		simuPar.setStrSimuYear(mTestRecordMode.getStrSimuYear());
		simuPar.setSimuArrarLen(75);
		simuPar.setSimuResultArray(simuResult, currType);
		Bundle mBundle = new Bundle();
		mBundle.putParcelable(ChoiceSimuLog_Activity.SIMU_MODE_KEY, simuPar);
		ActivityUtils.to_back(this, ChoiceSimuLog_Activity.class, mBundle, 3001);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data != null) {
			switch (requestCode) {
			// The grid returns a question number: the screen jumps to the matching question, and
			// -1 closes the screen in modes 12 and 20.
			case 3001:
				int bianhao = data.getIntExtra("SIMU_RET_INDEX", -1);
				if (bianhao != -1) {
					for (int i = 0; i < probList.size(); i++) {
						ChoiceExamInfo examTmp = probList.get(i);
						if (Integer.valueOf(examTmp.getBianhao()) == bianhao) {
							nowIndex = i;
							showExamText(probList.get(nowIndex));
							break;
						}
					}
				} else {
					if ((mTestRecordMode.getTestMode() == 12) || (20 == mTestRecordMode.getTestMode())) {
						finish();
					}
				}
				break;

			// Result of the report screen: -1 closes, and any other value relaunches this screen
			// with the current mode and type, replacing the mode read from the result.
			case (5011):
				int iRet = data.getIntExtra("RET_EVALU_VALUE", -1);
				if (iRet == -1) {
					finish();
					return;
				}

				int iTestMode = data.getIntExtra("RET_EVALU_TEST_MODE", 1);

				Intent tentOnce = new Intent();
				tentOnce.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				TestModeInfoPar testModePar = new TestModeInfoPar();
				testModePar.setTestMode(iTestMode);
				if (mTestRecordMode != null) {
					testModePar.setTestMode(mTestRecordMode.getTestMode());
					testModePar.setProbType(mTestRecordMode.getProbType());
					testModePar.setProbType_str(mTestRecordMode.getProbType_str());
				}
				tentOnce.putExtra(MODE_KEY, testModePar);
				tentOnce.setClass(this, ChoiceQActivity.class);
				startActivity(tentOnce);
				finish();
				break;

			default:
				break;
			}
		}
	}

	/**
	 * Test modes are 1, 2, 7, 8, 20 and 21, plus 5 and 22 when the wrong-answer switch is 1; only
	 * these record answers and run the idle timer.
	 */
	private boolean isTestMode() {
		return mTestRecordMode != null
				&& (((5 == mTestRecordMode.getTestMode()) || (22 == mTestRecordMode.getTestMode()))
						&& (mTestRecordMode.getWrongSwitchOn() == 1)
						|| (1 == mTestRecordMode.getTestMode())
						|| (20 == mTestRecordMode.getTestMode())
						|| (2 == mTestRecordMode.getTestMode())
						|| (21 == mTestRecordMode.getTestMode())
						|| (8 == mTestRecordMode.getTestMode())
						|| (7 == mTestRecordMode.getTestMode()));
	}

	/**
	 * Modes 1, 2 and 7 also update the stored test count after each write.
	 */
	private boolean isUpdateTestCount() {
		return mTestRecordMode != null
				&& (((1 == mTestRecordMode.getTestMode()) || (2 == mTestRecordMode.getTestMode()))
						|| (7 == mTestRecordMode.getTestMode()));
	}

	/**
	 * Returns the uppercased reference answer plus the decrypted explanation. When the stored text
	 * is null, empty or "null", before or after decryption, a fixed discussion prompt is used
	 * instead.
	 */
	private String getAnsExplainInfo() {
		if (mCache == null) {
			mCache = ACache.get(mActivity);
		}
		int currType = mCache.getCurrExamDBPos();
		if (desptCrt == null) {
			desptCrt = new EptData(currType);
		}
		String strExam = "参考答案是: " + probList.get(nowIndex).getAnswer().toUpperCase() + "\n";
		String ansInfo = probList.get(nowIndex).getAnswer_info();
		if (ansInfo == null || ansInfo.equals("") || ansInfo.equals("null")) {
			strExam += "\n" + "欢迎您点击APP首页QQ群进行讨论，O(∩_∩)O~";
		} else {
			ansInfo = desptCrt.decrypt3(ansInfo);
			if (ansInfo.equals("") || ansInfo.equals("null")) {
				strExam += "\n" + "欢迎您点击APP首页QQ群进行讨论，O(∩_∩)O~";
			} else {
				strExam += "\n题目解析：" + "\n" + ansInfo.trim();
			}
		}
		return strExam;
	}

	/**
	 * Shows the answer text in a dialog; OK dismisses it and clears m_IsShowAnswerFlag.
	 */
	private void showAnsTextFunc(String strExam) {
		if (mActivity == null) {
			mActivity = this;
		}
		if (diaNifty_showAns == null) {
			diaNifty_showAns = NiftyDialogBuilder.getInstance(mActivity);
		}
		Effectstype effect = Globe.m_arrEffectstype[(int) (Math.random() * Globe.m_arrEffectstype.length)];

		diaNifty_showAns.withTitle("参考答案与解析").withDividerColor("#11000000").withMessage(strExam).withMessageColor("#575757").isCancelableOnTouchOutside(false).withDuration(500).withEffect(effect).withButton1Text("OK").withButton1Color("#ffffff").setButton1Click(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (diaNifty_showAns != null) {
					diaNifty_showAns.dismiss();
				}
				m_IsShowAnswerFlag = false;
			}
		}).show();
	}

	private boolean m_isAppShareType = false;

	private BitmapWorkerTask m_bitWorkerTask = null;

	/**
	 * Renders one question and resets the answer view, choice buttons and menu, then restores
	 * marks from its stored grade. It also re-checks the form privilege and may call finish.
	 */
	private void showExamText(ChoiceExamInfo pro) {
		mtxtBtnShowAns.setText("查看答案");
		m_view_ChoiceBtn.setVisibility(View.VISIBLE);
		m_yourChoiceStr = "";

		if (mTestRecordMode.getTestMode() == 7 || mTestRecordMode.getTestMode() == 12 || 20 == mTestRecordMode.getTestMode()) {
			txtSimuBtn.setVisibility(View.VISIBLE);
		}
		if (mtxtBtnShowAns.getVisibility() == View.VISIBLE) {
			closeMenuAnim();
		}
		setTitleText();

		if (mCache == null) {
			mCache = ACache.get(mActivity);
		}
		int currType = mCache.getCurrExamDBPos();
		if (20 == mTestRecordMode.getTestMode() || 22 == mTestRecordMode.getTestMode()) {
			txtTitle.setText(pro.getYear() + "_" + "第" + pro.getBianhao() + "题");
		} else {
			txtTitle.setText(AppInitCfg.getAppName(currType) + "_" + pro.getYear() +
							 "_" + "第" + pro.getBianhao() + "题");
		}

		if (desptCrt == null) {
			desptCrt = new EptData(currType);
		}
		// Cancels the image load of the previous question, so a late bitmap cannot land on this
		// one.
		if (m_bitWorkerTask != null) {
			m_bitWorkerTask.cancel(true);
			m_bitWorkerTask = null;
		}

		// A failure while decrypting the main text is only logged; the content view keeps its
		// previous text.
		try {
			String strExam = desptCrt.decrypt3(pro.getExamInfo());
			strExam = strExam.trim();
			txtContent.setText(strExam);
		} catch (Exception e) {
			e.printStackTrace();
		}
		txtContent.setVisibility(View.VISIBLE);
		// 设置图片显示
		if (pro.getIsBlobFlag() == 1) {
			m_bitWorkerTask = new BitmapWorkerTask(this, examImageView, null, mTestRecordMode.getTestMode(), 1001, pro);
			m_bitWorkerTask.execute("");
			if (StringUtil.isNotEmpty(pro.getExamInfo2())) {
				txtContent.setVisibility(View.VISIBLE);
				txtContent.setText(desptCrt.decrypt3(pro.getExamInfo2()).trim());
			}
			examImageView.setScaleType(ImageView.ScaleType.FIT_XY);
		} else {
			examImageView.setVisibility(View.GONE);
		}

		txtAnswer.setText("参考答案：" + pro.getAnswer());
		txtAnswer.setVisibility(View.GONE);

		txtAnswerA.setText("A、" + desptCrt.decrypt3(pro.getA()).trim());
		txtAnswerB.setText("B、" + desptCrt.decrypt3(pro.getB()).trim());
		txtAnswerC.setText("C、" + desptCrt.decrypt3(pro.getC()).trim());
		txtAnswerD.setText("D、" + desptCrt.decrypt3(pro.getD()).trim());

		txtAnswerA.setTextColor(getResources().getColor(R.color.examtext));
		txtAnswerB.setTextColor(getResources().getColor(R.color.examtext));
		txtAnswerC.setTextColor(getResources().getColor(R.color.examtext));
		txtAnswerD.setTextColor(getResources().getColor(R.color.examtext));

		m_yourAnsResult = 0;
		int yourAnsPos = -1;
		String[] yourAnsStrArr = { "A", "B", "C", "D" };
		// Modes 7, 11, 12 and 20 restore from your_answer (1..4) and simu_result. Here a wrong
		// answer gets both the red text and a button mark, while a right one only turns blue.
		if ((7 == mTestRecordMode.getTestMode())
				|| (11 == mTestRecordMode.getTestMode())
				|| (12 == mTestRecordMode.getTestMode())
				|| (20 == mTestRecordMode.getTestMode())) {
			if ((pro.getYour_answer() <= 4) && (pro.getYour_answer() > 0)) {
				if (1 == pro.getSimu_result()) {
					arr_txtView[pro.getYour_answer() - 1].setTextColor(getResources().getColor(R.color.red));
					m_yourAnsResult = 1;
					yourAnsPos = pro.getYour_answer() - 1;
				} else if (2 == pro.getSimu_result()) {
					arr_txtView[pro.getYour_answer() - 1].setTextColor(getResources().getColor(R.color.blue));
					m_yourAnsResult = 2;
				}
				m_yourChoiceStr = yourAnsStrArr[pro.getYour_answer() - 1];
			}
		} else if ((6 != mTestRecordMode.getTestMode())
				&& ((5 != mTestRecordMode.getTestMode() && 22 != mTestRecordMode.getTestMode())
						|| mTestRecordMode.getWrongSwitchOn_show() != 1)) {
			// Mode 6, and modes 5 and 22 with the show switch at 1, restore nothing. Modes 21 and
			// 8 use the 1-based your_answer; the rest use the 0-based sel_answer.
			if ((21 != mTestRecordMode.getTestMode()) && (8 != mTestRecordMode.getTestMode())) {
				if ((pro.getSel_answer() <= 3) && (pro.getSel_answer() >= 0)) {
					if (2 == pro.getFlag_result()) {
						arr_txtView[pro.getSel_answer()].setTextColor(getResources().getColor(R.color.blue));
						m_yourAnsResult = 2;
						m_yourChoiceStr = yourAnsStrArr[pro.getSel_answer()];
						yourAnsPos = pro.getSel_answer();
					} else if (1 == pro.getFlag_result()) {
						arr_txtView[pro.getSel_answer()].setTextColor(getResources().getColor(R.color.red));
						m_yourAnsResult = 1;
						yourAnsPos = pro.getSel_answer();
						m_yourChoiceStr = yourAnsStrArr[yourAnsPos];
					}
				}
			} else {
				if ((pro.getYour_answer() <= 4) && (pro.getYour_answer() >= 1)) {
					if (2 == pro.getFlag_result()) {
						arr_txtView[pro.getYour_answer() - 1].setTextColor(getResources().getColor(R.color.blue));
						m_yourAnsResult = 2;
						m_yourChoiceStr = yourAnsStrArr[pro.getYour_answer() - 1];
					} else if (1 == pro.getFlag_result()) {
						arr_txtView[pro.getYour_answer() - 1].setTextColor(getResources().getColor(R.color.red));
						m_yourAnsResult = 1;
						yourAnsPos = pro.getYour_answer() - 1;
						m_yourChoiceStr = yourAnsStrArr[yourAnsPos];
					}
				}
			}
		}
		// All four buttons are reset first, so only the restored answer, if any, is left marked.
		BitmapUtils.setTxtBtnDrawables(this, arr_txtBtn[0], R.drawable.payeco_plugin_radiobt_bg);
		BitmapUtils.setTxtBtnDrawables(this, arr_txtBtn[1], R.drawable.payeco_plugin_radiobt_bg);
		BitmapUtils.setTxtBtnDrawables(this, arr_txtBtn[2], R.drawable.payeco_plugin_radiobt_bg);
		BitmapUtils.setTxtBtnDrawables(this, arr_txtBtn[3], R.drawable.payeco_plugin_radiobt_bg);
		if (-1 != yourAnsPos) {
			if (mActivity == null) {
				mActivity = this;
			}
			if (2 == m_yourAnsResult) {
				BitmapUtils.setTxtBtnDrawables(mActivity, arr_txtBtn[yourAnsPos], R.drawable.payeco_plugin_checkbox_checked);
			} else if (1 == m_yourAnsResult) {
				BitmapUtils.setTxtBtnDrawables(mActivity, arr_txtBtn[yourAnsPos], R.drawable.umeng_socialize_x_button);
			}
		}
		checkFormPri();
	}

	/**
	 * Modes 20, 8 and 21 require the form privilege; without it the screen finishes.
	 */
	private void checkFormPri() {
		if ((20 == mTestRecordMode.getTestMode()) || (8 == mTestRecordMode.getTestMode()) || (21 == mTestRecordMode.getTestMode())) {
			if (userCtrlService == null) {
				if (mActivity == null) {
					mActivity = this;
				}
				userCtrlService = new UserCtrlService(mActivity);
			}
			if (userCtrlService.CheckUserFormPri() == false) {
				finish();
			}
		}
	}

	/**
	 * Rebuilds the title from coloured pieces chosen by mode and always ends it with the position
	 * counter. Example: nowIndex 4 of 20 shows ":5/20".
	 */
	private void setTitleText() {
		String strTitle = "";
		titleText.reset();
		if (1 == mTestRecordMode.getTestMode()) {
			strTitle = DateUtils.getCurrentDayStr() + "_" + getResources().getString(R.string.exam_mode_daytest);
			titleText.addPiece(new BabushkaText.Piece.Builder(DateUtils.getCurrentDayStr() + "_").textColor(getResources().getColor(R.color.titleColor_first)).build());
			titleText.addPiece(new BabushkaText.Piece.Builder("每日一练").textColor(getResources().getColor(R.color.titleColor_main)).build());
		} else if (3 == mTestRecordMode.getTestMode()) {
			if (mTestRecordMode.getStrTestDate() == null) {
				titleText.addPiece(new BabushkaText.Piece.Builder("统计汇总_").textColor(getResources().getColor(R.color.titleColor_first)).build());
			} else {
				titleText.addPiece(new BabushkaText.Piece.Builder(mTestRecordMode.getStrTestDate() + "_").textColor(getResources().getColor(R.color.titleColor_first)).build());
			}
			titleText.addPiece(new BabushkaText.Piece.Builder("学习报告").textColor(getResources().getColor(R.color.titleColor_main)).build());
		} else if (4 == mTestRecordMode.getTestMode()) {
			titleText.addPiece(new BabushkaText.Piece.Builder("学习报告" + "_").textColor(getResources().getColor(R.color.titleColor_first)).build());
			titleText.addPiece(new BabushkaText.Piece.Builder(mTestRecordMode.getProbType_str()).textColor(getResources().getColor(R.color.titleColor_main)).build());
		} else if (2 == mTestRecordMode.getTestMode()) {
			titleText.addPiece(new BabushkaText.Piece.Builder(mTestRecordMode.getProbType_str()).textColor(getResources().getColor(R.color.titleColor_main)).build());
		} else if (8 == mTestRecordMode.getTestMode()) {
			titleText.addPiece(new BabushkaText.Piece.Builder(getResources().getString(R.string.exam_subj_calcu) + "_").textColor(getResources().getColor(R.color.titleColor_first)).build());
			titleText.addPiece(new BabushkaText.Piece.Builder(mTestRecordMode.getProbType_str()).textColor(getResources().getColor(R.color.titleColor_main)).build());
		} else if (21 == mTestRecordMode.getTestMode()) {
			titleText.addPiece(new BabushkaText.Piece.Builder("章节重点_").textColor(getResources().getColor(R.color.titleColor_first)).build());
			titleText.addPiece(new BabushkaText.Piece.Builder(mTestRecordMode.getProbType_str()).textColor(getResources().getColor(R.color.titleColor_main)).build());
		} else if (5 == mTestRecordMode.getTestMode() || 22 == mTestRecordMode.getTestMode()) {
			titleText.addPiece(new BabushkaText.Piece.Builder("错题_").textColor(getResources().getColor(R.color.titleColor_first)).build());
			titleText.addPiece(new BabushkaText.Piece.Builder(mTestRecordMode.getProbType_str()).textColor(getResources().getColor(R.color.titleColor_main)).build());
		} else if (6 == mTestRecordMode.getTestMode()) {// 收藏数据
			titleText.addPiece(new BabushkaText.Piece.Builder("收藏_").textColor(getResources().getColor(R.color.titleColor_first)).build());
			titleText.addPiece(new BabushkaText.Piece.Builder(mTestRecordMode.getProbType_str()).textColor(getResources().getColor(R.color.titleColor_main)).build());
		} else if (7 == mTestRecordMode.getTestMode() || 20 == mTestRecordMode.getTestMode()) {
			strTitle = getTitleWithType(mTestRecordMode.getTestType());
		} else if (11 == mTestRecordMode.getTestMode() || 12 == mTestRecordMode.getTestMode()) {
			// The reset clears the pieces again before this mode's pieces are added.
			titleText.reset();
			if (mTestRecordMode.getProbType_str() == null) {
				strTitle = getTitleWithType(mTestRecordMode.getTestType());
			} else {
				titleText.addPiece(new BabushkaText.Piece.Builder("考试报告_").textColor(getResources().getColor(R.color.titleColor_first)).build());
				titleText.addPiece(new BabushkaText.Piece.Builder(mTestRecordMode.getProbType_str()).textColor(getResources().getColor(R.color.titleColor_main)).build());
			}
		} else if (10 == mTestRecordMode.getTestMode()) {
			titleText.addPiece(new BabushkaText.Piece.Builder("学习报告_").textColor(getResources().getColor(R.color.titleColor_first)).build());
			titleText.addPiece(new BabushkaText.Piece.Builder(mTestRecordMode.getProbType_str()).textColor(getResources().getColor(R.color.titleColor_main)).build());
		} else {
			strTitle = DateUtils.getCurrentDayStr() + "_" + getResources().getString(R.string.exam_mode_daytest);
			titleText.addPiece(new BabushkaText.Piece.Builder(DateUtils.getCurrentDayStr() + "_").textColor(getResources().getColor(R.color.titleColor_first)).build());
			titleText.addPiece(new BabushkaText.Piece.Builder(getResources().getString(R.string.exam_mode_daytest)).textColor(getResources().getColor(R.color.titleColor_main)).build());
		}
		strTitle += "：" + String.valueOf(nowIndex + 1) + "/" + String.valueOf(QuestionsCount);
		titleText.addPiece(new BabushkaText.Piece.Builder(":" + String.valueOf(nowIndex + 1) + "/" + String.valueOf(QuestionsCount)).textColor(getResources().getColor(R.color.titleColor_second)).build());
		titleText.display();
	}

	/**
	 * Adds the simulation year piece, then the app name for exam positions 2 and above, or a fixed
	 * label for test types 1 and 4 at lower positions; other types add no second piece.
	 */
	private String getTitleWithType(int testType) {
		String strTitle = null;
		titleText.addPiece(new BabushkaText.Piece.Builder(mTestRecordMode.getStrSimuYear()).textColor(getResources().getColor(R.color.titleColor_first)).build());
		if (mCache == null) {
			mCache = ACache.get(mActivity);
		}
		int currType = mCache.getCurrExamDBPos();
		if (currType >= 2) {
			String appName = AppInitCfg.getAppName(currType);
			strTitle = mTestRecordMode.getStrSimuYear() + "_" + appName;
			titleText.addPiece(new BabushkaText.Piece.Builder("_" + appName).textColor(getResources().getColor(R.color.titleColor_main)).build());
		} else {
			if (testType == 1) {
				strTitle = mTestRecordMode.getStrSimuYear() + "_信息系统真题";
				titleText.addPiece(new BabushkaText.Piece.Builder("_信息系统真题").textColor(getResources().getColor(R.color.titleColor_main)).build());
			} else if (testType == 4) {
				strTitle = mTestRecordMode.getStrSimuYear() + "_系统集成真题";
				titleText.addPiece(new BabushkaText.Piece.Builder("_系统集成真题").textColor(getResources().getColor(R.color.titleColor_main)).build());
			}
		}
		return strTitle;
	}

	/**
	 * Runs once: it stops the timer, shows a progress dialog and writes the answers on a
	 * background thread, and the msg_add_record reply dismisses the dialog and opens the report.
	 * Unflushed answers in probListSimu are preferred; otherwise the whole probList is written.
	 */
	private void showTestResultDialog() {
		if (mShowTestResultDialog == true) {
			return;
		}

		handler.removeMessages(msg_timer_test_down_start);
		mTimeDownCount.stop();

		mShowTestResultDialog = true;
		try {
			// An OutOfMemoryError while showing the dialog leaves proDialog null; the Handler
			// checks for null before dismissing.
			proDialog = ProgressDialog.show(this, "练习结果评估分析报告", "加载中，请稍后……");
		} catch (OutOfMemoryError e) {
			proDialog = null;
			e.printStackTrace();
		}

		List<ChoiceExamInfo> probListTmp;
		if (probListSimu.size() > 0) {
			probListTmp = probListSimu;
		} else {
			probListTmp = probList;
		}

		probList_AddProc.clear();
		for (int i = 0; i < probListTmp.size(); i++) {
			ChoiceExamInfo pro = probListTmp.get(i);
			probList_AddProc.add(pro);
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				addTestRecords(probList_AddProc);
				handler.sendEmptyMessage(msg_add_record);
			}
		}).start();
	}

	/**
	 * Counts right (2) and wrong (1) grades in the given list, or in probListSimu or probList when
	 * the list is null. When at least one is graded, it writes them in test modes, bumps the
	 * stored count for modes 1, 2 and 7, clears the list it used and sets m_bIsAdded.
	 */
	private void addTestRecords(List<ChoiceExamInfo> probList_Result) {
		if (m_bIsAdded == true) {
			return;
		}
		errorNum = 0;
		rightNum = 0;
		List<ChoiceExamInfo> probListTmp;
		if (probList_Result == null) {
			if (probListSimu.size() > 0) {
				probListTmp = probListSimu;
			} else {
				probListTmp = probList;
			}
		} else {
			probListTmp = probList_Result;
		}

		for (int i = 0; i < probListTmp.size(); i++) {
			ChoiceExamInfo pro = probListTmp.get(i);
			if (1 == pro.getFlag_result()) {
				errorNum++;
			} else if (2 == pro.getFlag_result()) {
				rightNum++;
			}
		}
		if (errorNum + rightNum > 0) {
			if (isTestMode() == true) {
				if (mActivity == null) {
					mActivity = this;
				}
				if (userCtrlService == null) {
					userCtrlService = new UserCtrlService(mActivity);
				}
				// Modes 20 and 22 update the classic records; other test modes add ordinary
				// records tagged with the mode.
				if ((mTestRecordMode.getTestMode() == 20) || (22 == mTestRecordMode.getTestMode())) {
					proService.UpdateClassicTestRcd(probListTmp);
				} else {
					proService.AddTestRecord(probListTmp, mTestRecordMode.getTestMode());
				}
			}

			if (isUpdateTestCount() == true) {
				proService.UpdateTestCnt(TestRecordInfo.COLLECT_TBL_SELECT, mTestRecordMode.getTestMode(), errorNum + rightNum);
			}

			// The clear empties whichever list was counted; when that list is probList, the
			// questions themselves are removed.
			probListTmp.clear();

			m_bIsAdded = true;
		}
	}

	/**
	 * Opens the report at most once, and only in modes 1 and 2.
	 */
	protected void showTestRecord(boolean isUserCanceled) {
		if (((1 == mTestRecordMode.getTestMode()) || (2 == mTestRecordMode.getTestMode())) && (mShowTestRecord == false)) {
			mShowTestRecord = true;
			startTestReportLogActivity(isUserCanceled);
		}
	}

	/**
	 * Builds the report from this session's probList: the date, the mode, the per-type record list
	 * and the overall rate. It returns its result under request code 5011, and nothing opens when
	 * no answer was counted.
	 */
	private void startTestReportLogActivity(boolean isUserCanceled) {
		if (((1 == mTestRecordMode.getTestMode()) || (2 == mTestRecordMode.getTestMode())) && ((errorNum + rightNum) > 0)) {
			ArrayList<TestRecordPar> testRecordList = getLocalTestRecordList();
			TestReportInfoPar testRptInfo = new TestReportInfoPar();
			testRptInfo.setStrDate(DateUtils.getCurrentDayStr());
			testRptInfo.setListSize(testRecordList.size());
			testRptInfo.setTestMode(mTestRecordMode.getTestMode());
			int iSessRight = 0;
			int iSessWrong = 0;
			for (int i = 0; i < QuestionsCount; i++) {
				ChoiceExamInfo sessInfo = probList.get(i);
				if (1 == sessInfo.getFlag_result()) {
					iSessWrong++;
				} else if (2 == sessInfo.getFlag_result()) {
					iSessRight++;
				}
			}
			// Integer rate from this session's answered questions in probList, which include at
			// least the answer counted by the check above. Example: 7 right of 10 gives 70.
			testRptInfo.setiRate(iSessRight * 100 / (iSessWrong + iSessRight));
			if (isUserCanceled == true) {
				testRptInfo.setIsUserCanceled(1);
			} else {
				testRptInfo.setIsUserCanceled(-1);
			}
			testRptInfo.setTestRecordList(testRecordList);

			Bundle mBundle = new Bundle();
			mBundle.putParcelable(ChoiceTestReport_Activity.REPORT_MODE_KEY, testRptInfo);
			ActivityUtils.to_back(this, ChoiceTestReport_Activity.class, mBundle, 5011);
		}
	}

	/**
	 * Groups the graded questions by the (type1, type2) pair of their type and keeps right and
	 * wrong counts, an integer rate and the question IDs per group. It appends a summary entry
	 * with ID 888 and returns parcel copies. Example: a group with 3 right and 1 wrong gets 300 /
	 * 4 = 75.
	 */
	private ArrayList<TestRecordPar> getLocalTestRecordList() {
		ArrayList<TestRecordInfo> testRecordList = new ArrayList<TestRecordInfo>();
		TestRecordInfo resultRecord = null;
		int iRightCount = 0;
		int iWrongCount = 0;
		ArrayList<Integer> examID_list_all = null;
		for (int i = 0; i < QuestionsCount; i++) {
			ChoiceExamInfo choiceInfo = probList.get(i);
			if ((choiceInfo.getFlag_result() == 1) || (choiceInfo.getFlag_result() == 2)) {
				int typeID = Integer.valueOf(choiceInfo.getType());
				ExamType_Info typeInfo = proService.getTypeInfoByID(typeID);
				// Questions whose type or second-level type lookup fails are skipped and left out
				// of the totals too.
				if (typeInfo == null) {
					continue;
				}
				if (examID_list_all == null) {
					examID_list_all = new ArrayList<Integer>();
				}
				boolean isFound = false;
				ArrayList<Integer> examID_list = null;
				for (int j = 0; j < testRecordList.size(); j++) {
					resultRecord = testRecordList.get(j);
					if ((resultRecord.getType1() == typeInfo.getType1()) && (resultRecord.getType2() == typeInfo.getType2())) {
						isFound = true;
						examID_list = resultRecord.getExamID_List();
						break;
					}
				}
				if (isFound == false) {
					resultRecord = new TestRecordInfo();
					resultRecord.setId(typeID);
					examID_list = new ArrayList<Integer>();

					ExamType_Info type2Info = proService.getType2InfoByID(typeID);
					if (type2Info == null) {
						continue;
					}

					resultRecord.setExamType(type2Info.getTypeInfo());
					resultRecord.setType1(typeInfo.getType1());
					resultRecord.setType2(typeInfo.getType2());
					resultRecord.setExamID_List(examID_list);
				}

				examID_list.add(choiceInfo.getId());
				examID_list_all.add(Integer.valueOf(choiceInfo.getId()));
				boolean isOk = true;
				if (1 == choiceInfo.getFlag_result()) {
					resultRecord.setiWrongCount(resultRecord.getiWrongCount() + 1);
					iWrongCount++;
				} else if (2 == choiceInfo.getFlag_result()) {
					resultRecord.setiRightCount(resultRecord.getiRightCount() + 1);
					iRightCount++;
				} else {
					isOk = false;
				}
				if (isOk == true) {
					int iRate = resultRecord.getiRightCount() * 100 / (resultRecord.getiRightCount() + resultRecord.getiWrongCount());
					resultRecord.setiRate(iRate);
					if (isFound == false) {
						testRecordList.add(resultRecord);
					}
				}
			}
		}
		proService.sortTestRecordList(testRecordList);
		TestRecordInfo recAll = new TestRecordInfo();
		recAll.setExamType("统计汇总");
		recAll.setId(888);
		recAll.setiRightCount(iRightCount);
		recAll.setiWrongCount(iWrongCount);
		// With no graded questions the summary rate is 0, which avoids dividing by zero.
		if (iWrongCount + iRightCount <= 0) {
			recAll.setiRate(0);
		} else {
			recAll.setiRate(iRightCount * 100 / (iWrongCount + iRightCount));
		}
		recAll.setExamID_List(examID_list_all);
		testRecordList.add(recAll);

		ArrayList<TestRecordPar> allPoiInfo = new ArrayList<TestRecordPar>();
		TestRecordPar testPar = null;
		for (int i = 0; i < testRecordList.size(); i++) {
			TestRecordInfo testRecord = (TestRecordInfo) testRecordList.get(i);
			testPar = new TestRecordPar();
			testPar.setExamType(testRecord.getExamType());
			testPar.setId(testRecord.getId());
			testPar.setiRightCount(testRecord.getiRightCount());
			testPar.setiWrongCount(testRecord.getiWrongCount());
			testPar.setiRate(testRecord.getiRate());
			testPar.setExamID_List(testRecord.getExamID_List());
			allPoiInfo.add(testPar);
		}
		return allPoiInfo;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 是否触发按键为back键
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// In modes 1 and 2, after an answer, back opens the report marked as cancelled by the
			// user; the key still passes to the base class.
			if ((1 == mTestRecordMode.getTestMode()) || (2 == mTestRecordMode.getTestMode())) {
				if (mAnswerFlag == true) {
					showTestRecord(true);
				}
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Sets result code 4011 with an intent naming ChoiceWrong_Activity as its class.
	 */
	private void setBackRetValue() {
		Intent intent = new Intent();
		intent.setClass(this, ChoiceWrong_Activity.class);
		setResult(4011, intent);
	}

	/**
	 * A tap opens the full image view only when it comes within 2000 ms of the previous tap
	 * (mExitTime is shared with the exit check); a long press opens it at once. Both set info type
	 * 1001 and return false, so the long press is not consumed.
	 */
	private class MyImagViewClickEvent implements View.OnClickListener, View.OnLongClickListener {
		@Override
		public void onClick(View v) {
			if ((System.currentTimeMillis() - mExitTime) > 2000) {
				mExitTime = System.currentTimeMillis();
			} else {
				if (probList == null || nowIndex >= probList.size()) {
					return;
				}
				probList.get(nowIndex).setInfo_type(1001);
				ToolUtils.pub_showImageView_Effect("", mActivity, probList.get(nowIndex), null);
			}
		}

		@Override
		public boolean onLongClick(View v) {
			if (probList == null || nowIndex >= probList.size()) {
				return false;
			}
			probList.get(nowIndex).setInfo_type(1001);
			ToolUtils.pub_showImageView_Effect("", mActivity, probList.get(nowIndex), null);

			return false;
		}
	}
}

/*
 * Shows the choice-question selection screen: it builds the layout, fills its count labels with
 * Chinese text from ProblemService and ACache, and starts a practice, collection, wrong-answer,
 * mock-exam or evaluation activity when a layout is tapped. Android calls the methods in a fixed
 * order: onAttach stores the activity, onCreateView inflates the layout and binds views and
 * listeners, and onActivityCreated stores the application context and cache. Each onResume then
 * rebinds the count labels, reloads the counts and rewrites the labels, and copies the app's share
 * type into the cache. Fields loaded in initCountData are read by refreshCountView, so those two
 * must run in that order.
 */
package com.ralnebex.view_select;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnebex.AppInitCfg;
import com.ralnebex.RalneBexApplication;
import com.ralnebex.db.ACache;
import com.ralnebex.db.ProblemService;
import com.ralnebex.itdb.R;
import com.ralnebex.mainview.ExamType_Activity;
import com.ralnebex.mainview.ExamYear_Activity;
import com.ralnebex.mainview.MyCollectTest_Activity;
import com.ralnebex.model.AppUrlInfo;
import com.ralnebex.model.TestModeInfoPar;
import com.ralnebex.model.TestRecordInfo;
import com.ralnebex.tool.DateUtils;
import com.ralnebex.tool.StringUtil;
import com.ralnebex.userctrl.UserCtrlService;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class Fragment_ExamSelect extends Fragment implements View.OnClickListener {

	/**
	 * Application context taken in onActivityCreated; used for Intents, toasts, the cache and the
	 * database lookups.
	 */
	protected Context mContext;
	/**
	 * The attached Activity as a plain Context; it is cast to Activity wherever runOnUiThread or
	 * overridePendingTransition is needed.
	 */
	protected Context mActivity;

	// UI
	private View mView;
	private RelativeLayout mTestCountLayout;
	private RelativeLayout mExamModeEvaultLayout;
	private RelativeLayout mExamModeWrongLayout;
	private RelativeLayout mExamModeOnceLayout;
	private RelativeLayout mExamModeTypeLayout;
	private RelativeLayout mExamModeCollectLayout;
	private RelativeLayout mSimuTestCountLayout;
	private RelativeLayout mExamModeSimuRptLayout;
	private RelativeLayout mExamModeSimuLayout;
	private RelativeLayout mExamModeBeizhuLayout;

	/**
	 * Count labels bound in initCountView and written only by refreshCountView.
	 */
	private TextView mAllCount;
	private TextView mCnt_test_right;
	private TextView mCnt_test_wrong;
	private TextView mCnt_test_undo;
	private TextView mCnt_test_once;
	private TextView mCnt_test_bytype;
	private TextView mCnt_test_rate;
	private TextView mCnt_my_all;
	private TextView mCnt_my_wrong;
	private TextView mCnt_my_collect;
	private TextView mCnt_my_beizhu;	
	private TextView mCnt_simu_right;
	private TextView mCnt_simu_wrong;
	private TextView mCnt_simu_undo;
	private TextView mCnt_simu_all;
	private TextView mCnt_simu_done;
	private TextView mCnt_simu_rate;
	
	/**
	 * Filled in onCreate from the "text" argument, or the empty string when no arguments were
	 * supplied.
	 */
	private String text = "";
	private TextView txtStudy;

	/**
	 * Three result slots filled from entries 0, 1 and 2 of the list in initCountData; the classic
	 * slot is fetched separately in refreshCountView.
	 */
	private ProblemService.ST_TestCount testCount = null;
	private ProblemService.ST_TestCount testCount_Classic = null;
	private ProblemService.ST_TestCount testCount_Simu = null;
	private ProblemService.ST_TestCount testCount_Spec = null;
	private ProblemService proService = null;
	ACache myCache = null;

	/**
	 * Colour phase for the blinking label, cycling 0, 1, 2 and back to 0.
	 */
	private int clo = 0;
	private UserCtrlService userCtrlService = null;

	private boolean m_IsFirstInit = true;
	private int m_myCollect = 0;
	private List<ProblemService.ST_TestCount> m_testCountList = null;
	/**
	 * Number of exam sets, shown as the "共N套考题" label; chosen in initCountData from the exam type
	 * and the current database position.
	 */
	private int m_allYearNum = 0;
	private int m_myBeizhu = 0;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Set here, before onCreate and onCreateView run, so onClick and the data loading can rely
		// on it.
		mActivity = activity;

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// getActivity() is non-null at this stage, because the fragment is already attached to its
		// activity.
		mContext = getActivity().getApplicationContext();
		myCache = ACache.get(mContext.getApplicationContext());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Bundle args = getArguments();
		// Reads the argument before calling super.onCreate.
		text = args != null ? args.getString("text") : "";
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Rebinds the labels from the view kept by onCreateView. Loading comes before refreshing,
		// because refreshCountView only shows the fields that initCountData has just set.
		initCountView(mView);
		initCountData();
		refreshCountView();

		setAppPrivate();
	}

	/**
	 * Looks up the AppUrlInfo entry for this app's package name. A free flag of 188 is replaced by
	 * 688 once the day difference from today to the free date is zero or less; for example, a free
	 * date of today gives 0, so 688 is stored. The value is written to the cache only when the
	 * cached value is missing, empty or different, so an unchanged flag causes no write.
	 */
	private void setAppPrivate() {
		if (proService == null) {
			proService = RalneBexApplication.getSingleDBInstance(mContext);
		}
		AppUrlInfo myAppUrlInfo = proService
				.getAppUrlInfoByPackName(mContext.getPackageName());
		if (myAppUrlInfo != null) {
			int appShareType = myAppUrlInfo.getApp_free_flag();
			if (appShareType == 188) {
				int diffDays = (int) DateUtils.getDisDays(
						DateUtils.getCurrentDayStr(),
						myAppUrlInfo.getApp_free_date());
				if (diffDays <= 0)
					appShareType = 688; // free period over: change to not show
			}
			String myAppTypeCache = myCache
					.getAsString("CACHE_KEY_APP_URL_SHARE_TYPE");
			// Because of short-circuiting, Integer.valueOf runs only on a non-empty cached string;
			// a non-numeric string would throw NumberFormatException.
			if (!StringUtil.isNotEmpty(myAppTypeCache)
					|| (appShareType != Integer.valueOf(myAppTypeCache))) {
				myCache.put("CACHE_KEY_APP_URL_SHARE_TYPE",
						String.valueOf(appShareType));
			}

		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Inflated without a parent, so it is not attached here; the fragment manager adds the
		// returned view to the container.
		View view = inflater.inflate(R.layout.fragment_select, null);
		this.mView = view;
		// initView must come before initEvents, which calls setOnClickListener on the layouts that
		// initView binds.
		initView(mView);
		initEvents();

		initCountView(view);
		return view;
	}

	/**
	 * Blinks one label: a java.util.Timer fires after 1 ms and then every 300 ms on its own
	 * thread. Each tick posts to the UI thread, because only that thread may change view colours,
	 * and steps the colour transparent, red, green, so one full cycle takes 900 ms.
	 */
	private void initAviText(View v) {
		txtStudy = (TextView) v.findViewById(R.id.seltxtcnt_all_bytype);
		Timer timer = new Timer();
		TimerTask taskcc = new TimerTask() {
			@Override
			public void run() {
				((Activity) mActivity).runOnUiThread(new Runnable() {
					public void run() {
						if (clo == 0) {
							clo = 1;

							txtStudy.setTextColor(Color.TRANSPARENT);
						} else if (clo == 1) {
							clo = 2;
							txtStudy.setTextColor(Color.RED);
						} else {
							clo = 0;
							txtStudy.setTextColor(Color.GREEN);
						}
					}
				});
			}
		};
		timer.schedule(taskcc, 1, 300);
	}

	/**
	 * Answered counts per test mode; refreshCountView shows mode 1 on the "once" label and mode 2
	 * on the "by type" label.
	 */
	private List<ProblemService.ST_TestCount_ByMode> m_list_testModeCount;
	/**
	 * Creates the database service and cache if they are missing, then selects the exam-set count
	 * and loads the aggregate counts. The per-mode, collect and annotation counts, and the
	 * control-flag update, happen only when the count list is non-null; otherwise every field
	 * keeps its value from the previous resume, or null on first use.
	 */
	private void initCountData() {
		if (proService == null) {
			proService = RalneBexApplication.getSingleDBInstance(mContext);
		}
		if (myCache == null) {
			myCache = ACache.get(mContext.getApplicationContext());
		}
		int currType = myCache.getCurrExamDBPos();
		
		// Exam type ID 1 with database position 12 uses the high-PMP count, other positions under
		// type 1 use the high-level year count, and any other type ID uses the mid-level year
		// count.
		if (proService.getExamProTypeID() == 1) {
			if(12 == currType){
				m_allYearNum = AppInitCfg.getExamCnt_highPmpNum(currType);
			}
			else{
				m_allYearNum = AppInitCfg.getExamCnt_highSelYearNum(currType);
			}
		} else {
			m_allYearNum = AppInitCfg.getExamCnt_midSelYearNum(currType);
		}
        // Fetches the service again, this time with the activity context, and uses it for all the
        // queries below.
        proService = RalneBexApplication.getSingleDBInstance(mActivity);
		m_testCountList = proService.getFragSelectTestCount_FromTestTbl();

		if (m_testCountList != null) {
			// The list must have at least three entries in this order (general, mock, special); a
			// shorter list throws IndexOutOfBoundsException.
			testCount = m_testCountList.get(0);
			testCount_Simu = m_testCountList.get(1);
			testCount_Spec = m_testCountList.get(2);

			m_list_testModeCount = proService
					.getTestModeCount(TestRecordInfo.COLLECT_TBL_SELECT);
			m_myCollect = proService.countAllSelCollect(TestRecordInfo.COLLECT_TBL_SELECT);
			m_myBeizhu = proService.countAllSelBeizhu(TestRecordInfo.COLLECT_TBL_SELECT);

		  int allTestCount = proService.getMaxSelTestCount();
		  // Passes the largest select-test count to the service so it can update its test-count
		  // control flag.
		  proService.updateExamTestCountCtrlFlag(allTestCount);
		}

	}

	/**
	 * Writes every count label, but only when both the general and the classic counts are present;
	 * otherwise the labels keep their previous text. The mock and special slots are dereferenced
	 * without a check, so they must be loaded together with the general slot.
	 */
	private void refreshCountView() {

		if (testCount != null) {
			testCount_Classic = proService.getClassicTestCnt();

			if (testCount_Classic != null) {
				mAllCount.setText("共" + String.valueOf(testCount.allNum) + "题");
				mCnt_test_right.setText(" 答对"
						+ String.valueOf(testCount.rightNum) + "题");
				mCnt_test_wrong.setText(" 答错"
						+ String.valueOf(testCount.errNum) + "题");
				mCnt_test_undo.setText(" 未答"
						+ String.valueOf(testCount.undoNum) + "题");
				// Both labels are reset to zero first, so a mode with no record shows 0. If a mode
				// appears twice in the list, the later entry's count wins.
				mCnt_test_once.setText("已答 0题");
				mCnt_test_bytype.setText("已答 0题");
				if (m_list_testModeCount != null) {
					for (int i = 0; i < m_list_testModeCount.size(); i++) {
						ProblemService.ST_TestCount_ByMode testModeCount = m_list_testModeCount
								.get(i);
						switch (testModeCount.testMode) {
						case 1:
							mCnt_test_once.setText("已答"
									+ String.valueOf(testModeCount.count)
									+ "题");
							break;
						case 2:
							mCnt_test_bytype.setText("已答"
									+ String.valueOf(testModeCount.count)
									+ "题");
							break;
						default:
							break;
						}
					}
				}

				// The guard avoids dividing by zero when nothing has been answered. Integer
				// division truncates: 7 right and 2 wrong give 700 / 9 = 77, shown as "正确率 77%".
				if (testCount.errNum + testCount.rightNum > 0) {
					mCnt_test_rate
							.setText("正确率 "
									+ String.valueOf(testCount.rightNum
											* 100
											/ (testCount.rightNum + testCount.errNum))
									+ "%");
				} else {
					mCnt_test_rate.setText("正确率 --%");
				}
				// The wrong total adds the four sources; for example 3 + 2 + 1 + 0 shows " 答错6题".
				mCnt_my_wrong
						.setText(" 答错"
								+ String.valueOf(testCount.errNum
										+ testCount_Simu.errNum
										+ testCount_Classic.errNum
								        + testCount_Spec.errNum)
								+ "题");
				mCnt_my_collect.setText(" 收藏"
						+ String.valueOf(m_myCollect) + "题");
				mCnt_my_beizhu.setText(" 批注"
						+ String.valueOf(m_myBeizhu) + "题");
				mCnt_simu_all.setText("共" + String.valueOf(m_allYearNum)
						+ "套考题");
				mCnt_simu_right.setText(" 答对"
						+ String.valueOf(testCount_Simu.rightNum) + "题");
				mCnt_simu_wrong.setText(" 答错"
						+ String.valueOf(testCount_Simu.errNum) + "题");
				mCnt_simu_undo.setText(" 未答"
						+ String.valueOf(testCount_Simu.undoNum) + "题");
				// "Answered" for mock exams counts right plus wrong answers and leaves out
				// unanswered ones.
				mCnt_simu_done.setText(" 已答"
						+ String.valueOf(testCount_Simu.rightNum
								+ testCount_Simu.errNum) + "题");
				if (testCount_Simu.errNum + testCount_Simu.rightNum > 0) {
					mCnt_simu_rate
							.setText("正确率 "
									+ String.valueOf(testCount_Simu.rightNum
											* 100
											/ (testCount_Simu.rightNum + testCount_Simu.errNum))
									+ "%");
				} else {
					mCnt_simu_rate.setText("正确率 --%");
				}

				// The grand total adds every wrong count plus the collect and annotation counts;
				// for example wrong 6, collect 4 and annotation 1 show "共11题".
				mCnt_my_all.setText("共"
						+ String.valueOf(testCount.errNum + m_myCollect
								+ m_myBeizhu + testCount_Simu.errNum
								+ testCount_Classic.errNum +
								 testCount_Spec.errNum) + "题");

			}
		}
	}

	/**
	 * Binds the 17 count labels. The layout ids do not follow the field names, so this mapping
	 * alone decides which label each value goes to.
	 */
	private void initCountView(View v) {
		mAllCount = (TextView) v.findViewById(R.id.exam_evalu_test);
		mCnt_test_right = (TextView) v.findViewById(R.id.seltxtcnt_all_my);
		mCnt_test_wrong = (TextView) v.findViewById(R.id.exam_mode_mywrong);
		mCnt_test_undo = (TextView) v.findViewById(R.id.seltxtcnt_wrong);
		mCnt_test_once = (TextView) v.findViewById(R.id.questitxtcnt_myall);
		mCnt_test_bytype = (TextView) v.findViewById(R.id.questxtcnt_collect);
		mCnt_test_rate = (TextView) v.findViewById(R.id.seltxtcnt_simu_all);
		mCnt_my_all = (TextView) v.findViewById(R.id.simuTestCountLayout);
		mCnt_my_wrong = (TextView) v.findViewById(R.id.seltxtcnt_simu_wrong);
		mCnt_my_collect = (TextView) v.findViewById(R.id.seltxtcnt_simu_undo);
		mCnt_my_beizhu = (TextView) v.findViewById(R.id.seltxtcnt_all_right);
		mCnt_simu_right = (TextView) v.findViewById(R.id.seltxtcnt_simu_rate);
		mCnt_simu_wrong = (TextView) v.findViewById(R.id.txt_currPage);
		mCnt_simu_undo = (TextView) v.findViewById(R.id.edt_goPage);
		mCnt_simu_all = (TextView) v.findViewById(R.id.seltxtcnt_simu_done);
		mCnt_simu_done = (TextView) v.findViewById(R.id.btn_goPage);
		mCnt_simu_rate = (TextView) v.findViewById(R.id.subject_icon);
	}

	/**
	 * Binds the clickable layouts. Their ids must match the case labels in onClick, or taps fall
	 * through to the default branch.
	 */
	private void initView(View v) {
		mTestCountLayout = (RelativeLayout) v
				.findViewById(R.id.seltxtcnt_all_test_rate);
		mExamModeEvaultLayout = (RelativeLayout) v
				.findViewById(R.id.seltxtcnt_collect);
		mExamModeOnceLayout = (RelativeLayout) v
				.findViewById(R.id.question_readCnt);
		mExamModeWrongLayout = (RelativeLayout) v
				.findViewById(R.id.seltxtcnt_simu_right);

		mExamModeCollectLayout = (RelativeLayout) v
				.findViewById(R.id.exam_mode_simu);
		mExamModeTypeLayout = (RelativeLayout) v
				.findViewById(R.id.exam_mode_mycollect);
		mExamModeSimuLayout = (RelativeLayout) v
				.findViewById(R.id.seltxtcnt_all_undo);

		mSimuTestCountLayout = (RelativeLayout) v
				.findViewById(R.id.exam_mode_simu_rpt);
		mExamModeSimuRptLayout = (RelativeLayout) v
				.findViewById(R.id.head_func_btn);
		mExamModeSimuRptLayout = (RelativeLayout) v
				.findViewById(R.id.head_func_btn);
		mExamModeBeizhuLayout = (RelativeLayout) v
				.findViewById(R.id.testCountLayout);

	}

	/**
	 * Every layout shares this fragment as its listener, and onClick tells them apart by view id.
	 */
	private void initEvents() {
		mTestCountLayout.setOnClickListener(this);
		mExamModeEvaultLayout.setOnClickListener(this);
		mExamModeOnceLayout.setOnClickListener(this);
		mExamModeWrongLayout.setOnClickListener(this);
		mExamModeCollectLayout.setOnClickListener(this);
		mExamModeTypeLayout.setOnClickListener(this);
		mExamModeSimuLayout.setOnClickListener(this);
		mSimuTestCountLayout.setOnClickListener(this);
		mExamModeSimuRptLayout.setOnClickListener(this);
		mExamModeBeizhuLayout.setOnClickListener(this);
	}

	/**
	 * Each branch builds an explicit Intent with FLAG_ACTIVITY_NO_ANIMATION and then applies the
	 * custom enter and exit animations itself. If the target activity cannot be resolved, a toast
	 * is shown instead of letting ActivityNotFoundException escape.
	 */
	@Override
	public void onClick(View v) {
		if (userCtrlService == null) {
			userCtrlService = new UserCtrlService(mActivity);
		}

		// Used only by the annotation branch; the other branches build their own Intents.
		Intent newIntent = new Intent();
		switch (v.getId()) {
		case R.id.question_readCnt:
				Intent tentOnce = new Intent();
				tentOnce.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				 TestModeInfoPar testModePar = new TestModeInfoPar();
				 // Mode 1 is the same mode whose answered count refreshCountView shows on the
				 // "once" label.
				 testModePar.setTestMode(1);
				 tentOnce.putExtra(SelectQActivity_ViewFlow.MODE_KEY,
							testModePar);

				tentOnce.setClass(mContext,
						SelectQActivity_ViewFlow.class);
				try {
					mActivity.startActivity(tentOnce);
					((Activity) mActivity).overridePendingTransition(
							R.anim.activity_enter, R.anim.activity_exit);
				} catch (ActivityNotFoundException ex) {
					Toast.makeText(mContext,
							"SelectQActivity_ViewFlow Package not found!",
							Toast.LENGTH_SHORT).show();
				}
			break;
		case R.id.exam_mode_mycollect:
				// by type
				Intent intentType = new Intent();
				intentType.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				intentType.setClass(mContext, ExamType_Activity.class);
				// The code 1001 under "START_TYPE_EXAM" tells ExamType_Activity how it was
				// started.
				intentType.putExtra("START_TYPE_EXAM", 1001);

				try {
					mActivity.startActivity(intentType);
					((Activity) mActivity).overridePendingTransition(
							R.anim.activity_enter, R.anim.activity_exit);
				} catch (ActivityNotFoundException ex) {
					Toast.makeText(mContext,
							"ExamType_Activity Package not found!",
							Toast.LENGTH_SHORT).show();
				}

			break;
		case R.id.exam_mode_simu:
				{
				Intent intent_Collect = new Intent();
				intent_Collect.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				// Same activity as the annotation branch; the extra value (1001 here, 1004 there)
				// is what tells them apart.
				intent_Collect.setClass(mContext, MyCollectTest_Activity.class)
						.putExtra("START_COLLECT_EXAM", 1001);
				
		
				try {
					mActivity.startActivity(intent_Collect);
					((Activity) mActivity).overridePendingTransition(
							R.anim.activity_enter, R.anim.activity_exit);
				} catch (ActivityNotFoundException ex) {
					Toast.makeText(mContext,
							"MyCollectTest_Activity Package not found!",
							Toast.LENGTH_SHORT).show();
				}

			}

			break;
		
		case R.id.testCountLayout:  //批注
			newIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			newIntent.setClass(mContext, MyCollectTest_Activity.class)
					.putExtra("START_COLLECT_EXAM", 1004);
			try {
				mActivity.startActivity(newIntent);
				((Activity) mActivity).overridePendingTransition(
						R.anim.activity_enter, R.anim.activity_exit);
			} catch (ActivityNotFoundException ex) {
				Toast.makeText(mContext,
						"MyCollectTest_Activity Package not found!",
						Toast.LENGTH_SHORT).show();
			}
			break;
			
		case R.id.seltxtcnt_all_undo:
		    //模拟考试
			{
						Intent intentSimu = new Intent();
						intentSimu.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
						intentSimu.setClass(mContext, ExamYear_Activity.class);
					 	try{
							mActivity.startActivity(intentSimu);
					 		((Activity)mActivity).overridePendingTransition(R.anim.activity_enter,R.anim.activity_exit);
					 	}catch (ActivityNotFoundException ex) {
							 Toast.makeText(mContext, "ExamYear_Activity Package not found!", Toast.LENGTH_SHORT).show();
						}
			}
			
			break;
		// Two layout ids share this branch; mode 10 is passed to the evaluation activity under the
		// viewer's MODE_KEY.
		case R.id.seltxtcnt_all_test_rate:
		case R.id.seltxtcnt_collect:
				Intent intentCollect = new Intent();
				intentCollect.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				TestModeInfoPar testModePar_evaTest = new TestModeInfoPar();
				 
				 testModePar_evaTest.setTestMode(10);
				 
				 intentCollect.putExtra(SelectQActivity_ViewFlow.MODE_KEY, testModePar_evaTest);
				 
				intentCollect.setClass(mContext, ChoiceTestEvalu_Activity.class);
				try {
					mActivity.startActivity(intentCollect);
					((Activity) mActivity).overridePendingTransition(
							R.anim.activity_enter, R.anim.activity_exit);
				} catch (ActivityNotFoundException ex) {
					Toast.makeText(mContext,
							"ChoiceTestEvalu_Activity Package not found!",
							Toast.LENGTH_SHORT).show();
				}

			break;

		// Opens the wrong-answer activity with no extras.
		case R.id.seltxtcnt_simu_right: // 错题
				Intent intentWrong = new Intent();
				intentWrong.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				intentWrong.setClass(mContext, ChoiceWrong_Activity.class);
				try {
					mActivity.startActivity(intentWrong);
					((Activity) mActivity).overridePendingTransition(
							R.anim.activity_enter, R.anim.activity_exit);
				} catch (ActivityNotFoundException ex) {
					Toast.makeText(mContext,
							"ChoiceWrong_Activity Package not found!",
							Toast.LENGTH_SHORT).show();
				}

			break;
		// Two ids share this branch; it opens the same evaluation activity as above, but with mode
		// 11.
		case R.id.exam_mode_simu_rpt: // 评估报告
		case R.id.head_func_btn:
			{
				Intent intentSimuRpt = new Intent();
				intentSimuRpt.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				
				TestModeInfoPar testModePar_evaRpt = new TestModeInfoPar();
				 
				testModePar_evaRpt.setTestMode(11);
				 
				 intentSimuRpt.putExtra(SelectQActivity_ViewFlow.MODE_KEY, testModePar_evaRpt);
				 
				intentSimuRpt.setClass(mContext, ChoiceTestEvalu_Activity.class);
				try {
					mActivity.startActivity(intentSimuRpt);
					((Activity) mActivity).overridePendingTransition(
							R.anim.activity_enter, R.anim.activity_exit);
				} catch (ActivityNotFoundException ex) {
					Toast.makeText(mContext,
							"ChoiceTestEvalu_Activity Package not found!",
							Toast.LENGTH_SHORT).show();
				}
			}

			break;

		// Any other view id does nothing.
		default:
			break;
		}
	}

}

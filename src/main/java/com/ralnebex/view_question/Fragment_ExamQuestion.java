/*
 * Shows the question-bank home tab. On every resume it looks up the count labels, reads totals
 * from the ProblemService singleton database (major and minor questions, read, collected,
 * annotated, simulated sets) and writes them into those labels as Chinese text. The six clickable
 * layouts found in onCreateView all route to onClick. onClick builds an explicit intent with a
 * mode extra for the chosen screen, starts it from the host activity with custom enter and exit
 * animations, and shows a toast if the activity cannot be found. mActivity must be set by onAttach
 * and mContext by onActivityCreated before any resume or click uses them.
 */
package com.ralnebex.view_question;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnebex.db.ProblemService;
import com.ralnebex.itdb.R;
import com.ralnebex.mainview.ExamType_Activity;
import com.ralnebex.mainview.ExamYear_Activity;
import com.ralnebex.mainview.MyCollectTest_Activity;
import com.ralnebex.model.TestModeInfoPar;
import com.ralnebex.model.TestRecordInfo;

public class Fragment_ExamQuestion extends Fragment implements OnClickListener

{
	/**
	 * Host activity saved in onAttach. It is used as the database context and to start activities,
	 * and it is cast to Activity for the transition call.
	 */
	protected Context mActivity;
	/**
	 * Application context taken in onActivityCreated, used to build intents and show toasts.
	 */
	protected Context mContext;
	private View mView;
	/**
	 * Value of the "text" argument, or an empty string when no arguments bundle was supplied.
	 */
	private String text = "";
	private RelativeLayout mExamModeReadLayout;
	private RelativeLayout mExamModeCollectLayout;
	private RelativeLayout mExamModeBeizhuLayout;
	private RelativeLayout mExamModeTypeLayout;
	private RelativeLayout mExamModeSimuLayout;
	private RelativeLayout mExamModeDayTestLayout;

	private TextView mCnt_my_all;
	private TextView mCnt_my_collect;
	private TextView mCnt_my_beizhu;
	private TextView mCnt_my_Read_txtView;
	private TextView mCnt_all_txtView;
	private TextView mCnt_simu_all_txtView;

	/**
	 * Counters filled by initCountData and rendered by refreshCountView. They stay zero until the
	 * first onResume.
	 */
	private int m_iAllQuesti_M;
	private int m_iAllQuesti_S;
	private int m_iBeizhu;
	private int m_iCollect;
	private int m_iAllSimuCnt;
	private int m_iReadCnt;
	private boolean m_IsFirstInit = true;
	private boolean m_NeedResetWriteFlag = false;

	@Override
	public void onAttach(android.app.Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mContext = getActivity().getApplicationContext();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// 获取参数
		Bundle args = getArguments();
		// A non-null bundle that lacks the key yields null here, not an empty string.
		text = args != null ? args.getString("text") : "";

		super.onCreate(savedInstanceState);
	}

	/**
	 * <p>
	 * Description: 初始化界面元素
	 * </P>
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Inflated with a null parent, so the container's layout params are not applied to the
		// root view.
		View view = inflater.inflate(R.layout.fragment_question, null);
		mView = view;

		// initView must run before initEvents, because initEvents dereferences the layouts that
		// initView looks up.
		initView(view);
		initEvents();
		return view;
	}

	@Override
	public void onResume() {
		// 恢复生命周期
		super.onResume();
		// Count views are bound again on every resume, before initCountData, because
		// refreshCountView writes into them and would hit null references if they were unbound.
		initCountView(mView);
		initCountData(); // 刷新统计信息
		refreshCountView();
	}

	/**
	 * Builds the label strings from the counters. For example, 3 collected and 4 annotated
	 * questions make the combined label read " 共7题".
	 */
	private void refreshCountView() {
		// 顺序练习
		mCnt_all_txtView.setText("共" + String.valueOf(m_iAllQuesti_M) + "大题，"
				+ String.valueOf(m_iAllQuesti_S) + "小题");

		mCnt_my_Read_txtView.setText(" 已阅" + String.valueOf(m_iReadCnt) + "题");
		mCnt_my_all
				.setText(" 共" + String.valueOf(m_iCollect + m_iBeizhu) + "题");
		// 我的收藏
		mCnt_my_collect.setText(" 收藏" + String.valueOf(m_iCollect) + "题");
		mCnt_my_beizhu.setText(" 批注" + String.valueOf(m_iBeizhu) + "题");

		// 模拟考试
		mCnt_simu_all_txtView.setText("共" + String.valueOf(m_iAllSimuCnt)
				+ "套考题");
	}

	private void initCountData() {
		// Uses the attached activity as context. Because this runs from onResume, the counts pick
		// up changes made in screens launched from this tab.
		ProblemService proService = ProblemService.createSingleDB(mActivity);
		m_iAllQuesti_M = proService.countAll_QA_M();
		m_iAllQuesti_S = proService.countAll_QA_S();

		m_iReadCnt = proService.countAllRead_QA();
		m_iCollect = proService.countAllCollect_QA();
		// The annotation count is limited to the question collection table.
		m_iBeizhu = proService
				.countAllSelBeizhu(TestRecordInfo.COLLECT_TBL_QUESTION);
		m_iAllSimuCnt = proService.countAllSimu_QA();

		refreshCountView();

	}

	/**
	 * Each label field is bound to the view ID given here, and refreshCountView decides what text
	 * each field gets. Changing an ID here therefore moves that count to a different place on
	 * screen.
	 */
	private void initCountView(View myVM) {
		// 顺序练习
		mCnt_all_txtView = (TextView) myVM.findViewById(R.id.exam_mode_read);
		// 我的收藏
		mCnt_my_all = (TextView) myVM.findViewById(R.id.questitxtcnt_simu_all);
		mCnt_my_collect = (TextView) myVM.findViewById(R.id.seltxtcnt_all);
		mCnt_my_beizhu = (TextView) myVM.findViewById(R.id.seltxtcnt_all_right);

		mCnt_my_Read_txtView = (TextView) myVM
				.findViewById(R.id.seltxtcnt_beizhu);

		// 模拟考试
		mCnt_simu_all_txtView = (TextView) myVM
				.findViewById(R.id.seltxtcnt_all_wrong);

	}

	/**
	 * <p>
	 * Description: 初始化界面View元素
	 * </P>
	 */
	private void initView(View view) {
		// onClick matches each click region by the same ID used here, so changing an ID requires
		// the matching switch case to change too.
		mExamModeDayTestLayout = (RelativeLayout) view
				.findViewById(R.id.question_readCnt);
		mExamModeTypeLayout = (RelativeLayout) view
				.findViewById(R.id.exam_mode_mycollect);
		mExamModeSimuLayout = (RelativeLayout) view
				.findViewById(R.id.seltxtcnt_all_undo);
		mExamModeCollectLayout = (RelativeLayout) view
				.findViewById(R.id.exam_mode_simu);
		mExamModeReadLayout = (RelativeLayout) view
				.findViewById(R.id.exam_mode_mybeizhu);
		mExamModeBeizhuLayout = (RelativeLayout) view
				.findViewById(R.id.testCountLayout);
	}

	/**
	 * <p>
	 * Description: 初始化界面事件
	 * </P>
	 */
	private void initEvents() {
		mExamModeDayTestLayout.setOnClickListener(this);
		mExamModeTypeLayout.setOnClickListener(this);
		mExamModeSimuLayout.setOnClickListener(this);
		mExamModeCollectLayout.setOnClickListener(this);
		mExamModeReadLayout.setOnClickListener(this);
		mExamModeBeizhuLayout.setOnClickListener(this);
	}

	/**
	 * <p>
	 * Description: 处理界面事件
	 * </P>
	 */
	@Override
	public void onClick(View v) {
		// it serves every case except the statistics case, which uses localIntent. Both intents
		// are created fresh on each click.
		Intent it = new Intent();
		Intent localIntent = new Intent();
		// A click on a view whose ID is not listed below does nothing.
		switch (v.getId()) {
		case R.id.question_readCnt: // 每日一练
			it.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			it.setClass(mContext, QuestionTest_ViewFlow.class);
			TestModeInfoPar arg_mode = new TestModeInfoPar();
			// Mode 1 makes QuestionTest_ViewFlow pick at most five random questions.
			arg_mode.setTestMode(1); // 每日一练
			it.putExtra(QuestionTest_ViewFlow.MODE_KEY, arg_mode);
			it.setClass(mContext, QuestionTest_ViewFlow.class);
			try {
				// startActivity throws ActivityNotFoundException when the target cannot be
				// resolved. The catch shows a short toast instead of letting the tab crash.
				mActivity.startActivity(it);
				((Activity) mActivity).overridePendingTransition(
						R.anim.activity_enter, R.anim.activity_exit);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(mContext, "QuestionTest_ViewFlow" + " Package not found!",
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.exam_mode_mycollect: // 题型练习
			it.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			it.setClass(mContext, ExamType_Activity.class);
			it.putExtra("START_TYPE_EXAM", 1002);
			try {
				mActivity.startActivity(it);
				((Activity) mActivity).overridePendingTransition(
						R.anim.activity_enter, R.anim.activity_exit);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(mContext, "ExamType_Activity" + " Package not found!",
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.exam_mode_mybeizhu: // 我的批注
			it.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			it.setClass(mContext, MyCollectTest_Activity.class);
			// The annotation, collection and statistics screens share MyCollectTest_Activity and
			// are told apart only by this START_COLLECT_EXAM value: 1003 here, 1002 for
			// collections and 1005 for statistics.
			it.putExtra("START_COLLECT_EXAM", 1003);
			try {
				mActivity.startActivity(it);
				((Activity) mActivity).overridePendingTransition(
						R.anim.activity_enter, R.anim.activity_exit);
				m_NeedResetWriteFlag = true;
			} catch (ActivityNotFoundException e) {
				Toast.makeText(mContext, "MyCollectTest_Activity"
						+ " Package not found!", Toast.LENGTH_SHORT).show();
			}
			break;

		case R.id.exam_mode_simu: // 我的收藏
			it.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			it.setClass(mContext, MyCollectTest_Activity.class);
			it.putExtra("START_COLLECT_EXAM", 1002);
			try {
				mActivity.startActivity(it);
				((Activity) mActivity).overridePendingTransition(
						R.anim.activity_enter, R.anim.activity_exit);
				m_NeedResetWriteFlag = true;
			} catch (ActivityNotFoundException e) {
				Toast.makeText(mContext, "MyCollectTest_Activity"
						+ " Package not found!", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.testCountLayout: // 测试统计
			localIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			localIntent.setClass(mContext, MyCollectTest_Activity.class);
			localIntent.putExtra("START_COLLECT_EXAM", 1005);
			try {
				mActivity.startActivity(localIntent);
				((Activity) mActivity).overridePendingTransition(
						R.anim.activity_enter, R.anim.activity_exit);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(mContext, "MyCollectTest_Activity"
						+ " Package not found!", Toast.LENGTH_SHORT).show();
			}
			break;

		case R.id.seltxtcnt_all_undo: // 模拟考试
			it.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			it.setClass(mContext, ExamYear_Activity.class);
			// The year list screen is opened with view type 2.
			it.putExtra("ACTIVITY_YEAR_VIEW_TYPE", 2);
			try {
				mActivity.startActivity(it);
				((Activity) mActivity).overridePendingTransition(
						R.anim.activity_enter, R.anim.activity_exit);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(mContext, "ExamYear_Activity" + " Package not found!",
						Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

}

/*
 * Lists a user's saved question records, grouped by type, in one of five modes: collected choice
 * or case questions, read case questions, or annotated choice or case questions. The mode comes
 * from the TYPE_EXAM extra and is kept in a static field, and the title, the query in prepareData,
 * the empty-list toast, the click target and the delete call all branch on it. Tapping a group
 * opens a question viewer with a TestModeInfoPar built from that record. The head button confirms,
 * deletes every record of the mode on a worker thread, and the handler then relaunches the
 * activity so the list is queried again.
 */
package com.ralnebex.mainview;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnebex.Globe;
import com.ralnebex.db.ProblemService;
import com.ralnebex.dialog.effect.Effectstype;
import com.ralnebex.dialog.effect.NiftyDialogBuilder;
import com.ralnebex.itdb.R;
import com.ralnebex.model.TestModeInfoPar;
import com.ralnebex.model.TestRecordInfo;
import com.ralnebex.tool.ActivityUtils;
import com.ralnebex.tool.ToolUtils;
import com.ralnebex.tool.WarnUtils;
import com.ralnebex.view_question.QuestionTest_ViewFlow;
import com.ralnebex.view_select.SelectQActivity_ViewFlow;
import com.ralnebex.widgt.BabushkaText;

import java.util.List;

public class MyCollectTest_Activity extends BaseActivity {

	/**
	 * Intent extra key that carries one of the start_type_mode_* codes; a missing extra falls back
	 * to start_type_mode_select.
	 */
	public static final String TYPE_EXAM = "START_COLLECT_EXAM";
	/**
	 * Mode codes; start_type_mode_select and start_type_mode_question also serve as the type
	 * argument passed to ProblemService when querying or deleting records.
	 */
	public final static int start_type_mode_question = 1002;
	public final static int start_type_mode_select = 1001;
	public final static int start_type_mode_select_mybeizhu = 1004;
	public final static int start_type_mode_question_mybeizhu = 1005;
	public final static int start_type_mode_question_read = 1003;

	private ProgressDialog progressDiaSetting;
	/**
	 * Static, so prepareData and the deletion thread read the mode last set by any onCreate rather
	 * than one held per instance.
	 */
	static private int start_type_mode = start_type_mode_select;
	/**
	 * Public static so prepareData can fill it without an instance; the adapter and the click
	 * handler both index into this same list.
	 */
	public static List<TestRecordInfo> testRecordList;
	private NiftyDialogBuilder diaNiftyBuilder;
	CollectRecordInfoAdapter adapter;
	ListView listView;
	/**
	 * Shared ProblemService handle, set by prepareData, or just before deletion if it is still
	 * null.
	 */
	private static ProblemService proService;
	private BabushkaText txtTitle;// 标题栏

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// The mode must be set before initView and initData, because the title and the query both
		// branch on it.
		Intent intent = getIntent();
		if (intent != null) {
			start_type_mode = intent.getIntExtra(TYPE_EXAM,
					start_type_mode_select);
		}
		// initEvent comes last because the adapter it builds wraps the list that initData loads.
		initView();
		initData();
		initEvent();
	}

	// 初始化试题数据
	private void initData() {
		MyCollectTest_Activity.testRecordList = prepareData(this);
		// A null or empty list only shows a toast; the list view still gets an adapter in
		// initEvent. Read mode has its own text, both annotation modes share one, and every other
		// code gets the collect text, unknown codes included.
		if (testRecordList == null || testRecordList.size() <= 0) {
			if (MyCollectTest_Activity.start_type_mode == MyCollectTest_Activity.start_type_mode_question_read)
				WarnUtils.toast(MyCollectTest_Activity.this,
						"没有阅读记录，赶快去练习案例题吧");
			else if (MyCollectTest_Activity.start_type_mode == MyCollectTest_Activity.start_type_mode_select_mybeizhu
					|| MyCollectTest_Activity.start_type_mode == MyCollectTest_Activity.start_type_mode_question_mybeizhu)
				WarnUtils.toast(MyCollectTest_Activity.this,
						"没有批注记录，赶快去练习案例题吧");
			else
				WarnUtils.toast(MyCollectTest_Activity.this,
						"没有收藏记录，赶快去做练习测试吧");
		}
	}

	// 事件初始化
	private void initEvent() {
		initCollectListEvent();
	}

	private void initCollectListEvent() {
		// The first call wraps testRecordList in a new adapter; later calls only notify it, so it
		// keeps the list instance it was built with.
		if (adapter == null)
			adapter = new CollectRecordInfoAdapter(this, testRecordList);
		else
			adapter.notifyDataSetChanged();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position indexes testRecordList directly, so the adapter must show that list
				// in the same order.
				TestRecordInfo testRecord = testRecordList.get(position);
				TestModeInfoPar testModePar = new TestModeInfoPar();
				testModePar.setProbType1(testRecord.getType1());
				testModePar.setProbType2(testRecord.getType2());
				// The record's id goes into probType, alongside its two type fields and its
				// exam-type string.
				testModePar.setProbType(testRecord.getId());
				testModePar.setProbType_str(testRecord.getExamType());

				Bundle mBundle = new Bundle();
				// Choice modes open SelectQActivity_ViewFlow and case modes open
				// QuestionTest_ViewFlow. The test mode number is 6 for collected, 9 for read and
				// 30 for annotated. A code that matches no branch opens nothing.
				if (start_type_mode == MyCollectTest_Activity.start_type_mode_select) {
					testModePar.setTestMode(6);
					mBundle.putParcelable(SelectQActivity_ViewFlow.MODE_KEY,
							testModePar);
					ActivityUtils.to(
							MyCollectTest_Activity.this,
							com.ralnebex.view_select.SelectQActivity_ViewFlow.class,
							mBundle);
				} else if (start_type_mode == MyCollectTest_Activity.start_type_mode_select_mybeizhu) {
					testModePar.setTestMode(30);
					mBundle.putParcelable(SelectQActivity_ViewFlow.MODE_KEY,
							testModePar);
					ActivityUtils.to(
							MyCollectTest_Activity.this,
							com.ralnebex.view_select.SelectQActivity_ViewFlow.class,
							mBundle);
				} else if (start_type_mode == MyCollectTest_Activity.start_type_mode_question) {
					testModePar.setTestMode(6);
					mBundle.putParcelable(QuestionTest_ViewFlow.MODE_KEY,
							testModePar);
					ActivityUtils.to(
							MyCollectTest_Activity.this,
							com.ralnebex.view_question.QuestionTest_ViewFlow.class,
							mBundle);
				} else if (start_type_mode == MyCollectTest_Activity.start_type_mode_question_read) {
					testModePar.setTestMode(9);
					mBundle.putParcelable(QuestionTest_ViewFlow.MODE_KEY,
							testModePar);
					ActivityUtils.to(
							MyCollectTest_Activity.this,
							com.ralnebex.view_question.QuestionTest_ViewFlow.class,
							mBundle);
				} else if (start_type_mode == MyCollectTest_Activity.start_type_mode_question_mybeizhu) {
					testModePar.setTestMode(30);
					mBundle.putParcelable(QuestionTest_ViewFlow.MODE_KEY,
							testModePar);
					ActivityUtils.to(
							MyCollectTest_Activity.this,
							com.ralnebex.view_question.QuestionTest_ViewFlow.class,
							mBundle);
				}
			}
		});
	}

	private void initView() {
		setContentView(R.layout.activity_main_collect);
		listView = (ListView) findViewById(R.id.swipe);
		initTitleBar();
		initPubView();
		initHeadFuncView();
	}

	private void initHeadFuncView() {
		// The head button reuses the teacher_icon view, made visible with a recycle background, as
		// the clear-all trigger.
		TextView pubHeadBtn = (TextView) findViewById(R.id.teacher_icon);
		pubHeadBtn.setVisibility(View.VISIBLE);
		pubHeadBtn.setBackgroundResource(R.drawable.recycle);
		pubHeadBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDeleteCollectDiag(listView);
			}
		});
	}

	private void showDeleteCollectDiag(View view) {
		// The builder is kept in a field so that freeNiftyBuilder can dismiss and release it from
		// the click handler or from onDestroy.
		if (diaNiftyBuilder == null)
			diaNiftyBuilder = NiftyDialogBuilder.getInstance(this);
		// Picks a random dialog effect. Math.random() lies in [0,1), so the cast index runs from 0
		// to length minus one.
		Effectstype effect = Globe.m_arrEffectstype[(int) (Math.random() * Globe.m_arrEffectstype.length)];
		String strShowMessage = "";
		// Choice mode and the two annotation modes each have their own warning; case and read
		// modes share the case-record text.
		if (start_type_mode == MyCollectTest_Activity.start_type_mode_select) {
			strShowMessage = "您收藏的选择题，即将被一次性全部清除，您确认要清除嘛";
		} else if (start_type_mode == MyCollectTest_Activity.start_type_mode_select_mybeizhu
				|| start_type_mode == MyCollectTest_Activity.start_type_mode_question_mybeizhu) {
			strShowMessage = "您的批注题，即将被一次性全部清除，您确认要清除嘛";
		} else {
			strShowMessage = "您的案例分析题记录，即将被一次性全部清除，您确认要清除嘛";
		}
		// Both buttons use deleteCollectFunc, which tells them apart by the id of the clicked
		// view.
		diaNiftyBuilder.withTitle("清除记录提醒")
				.withDividerColor("#11000000")
				.withMessage(strShowMessage).withMessageColor("#575757")
				.isCancelableOnTouchOutside(false).withDuration(500)
				.withEffect(effect).withButton1Text("是，确认清除")
				.withButton1Color("#ffffff").withButton2Text("否,保留记录")
				.withButton2Color("#ffffff").setButton1Click(deleteCollectFunc)
				.setButton2Click(deleteCollectFunc).show();
	}

	/**
	 * Runs on the main thread, where the worker posts its completion; only what code 10002 is
	 * handled.
	 */
	private Handler mSettingHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 10002:
				// progressDiaSetting is shown before the thread starts, so it is already set when
				// this runs.
				progressDiaSetting.dismiss();
				String strMessage = "";
				// Only read mode gets the read wording; every other mode, annotations included,
				// reports the collect wording.
				if (start_type_mode == MyCollectTest_Activity.start_type_mode_question_read)
					strMessage = "清除我的阅读记录成功！";
				else
					strMessage = "清除我的收藏记录成功！";
				ToolUtils.pub_showDiagMessage_Effect("操作成功", strMessage,
						MyCollectTest_Activity.this);
				// Relaunching replaces this instance, so initData queries the now-emptied records.
				reStartSelf();
				break;
			}
		}
	};

	/**
	 * Click handler shared by both dialog buttons. A view with id load_img only closes the dialog;
	 * id main closes it, shows a progress dialog and clears the records.
	 */
	private View.OnClickListener deleteCollectFunc = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.load_img:
				freeNiftyBuilder();
				break;
			case R.id.main:
				freeNiftyBuilder();
				progressDiaSetting = ProgressDialog.show(
						MyCollectTest_Activity.this, "清除记录",
						"正在清除题目记录,大约需要数秒，请稍候！");
				// The field is static and is normally set by prepareData; this covers the case
				// where it is still null.
				if (proService == null)
					proService = ProblemService
							.createSingleDB(MyCollectTest_Activity.this);
				// The deletion runs off the main thread, and its result reaches the UI only
				// through mSettingHandler.
				new Thread() {
					@Override
					public void run() {
						// Annotation modes pass the choice or case code to deleteAllExamBeizhu,
						// and read mode clears read records. Case mode and any unknown code fall
						// through to deleteAllCollectExam with the case code.
						if (start_type_mode == MyCollectTest_Activity.start_type_mode_select)
							proService.deleteAllCollectExam(start_type_mode_select);
						else if (start_type_mode == MyCollectTest_Activity.start_type_mode_select_mybeizhu)
							proService.deleteAllExamBeizhu(start_type_mode_select);
						else if (start_type_mode == MyCollectTest_Activity.start_type_mode_question_mybeizhu)
							proService.deleteAllExamBeizhu(start_type_mode_question);
						else if (start_type_mode == MyCollectTest_Activity.start_type_mode_question_read)
							proService.deleteAllReadExam();
						else
							proService.deleteAllCollectExam(start_type_mode_question);
						mSettingHandler
								.sendEmptyMessage(10002);
					}
				}.start();
				break;
			}
		}
	};

	/**
	 * Dismisses and releases the dialog builder, then nulls the field so the next
	 * showDeleteCollectDiag fetches a new one; nothing happens when the field is already null.
	 */
	protected void freeNiftyBuilder() {
		if (diaNiftyBuilder != null) {
			diaNiftyBuilder.dismiss();
			diaNiftyBuilder.freeOldContext();
			diaNiftyBuilder = null;
		}
	}

	/*
	 * ----------------------------------------------------------------------------
	 * 通用 初始化方法
	 * ----------------------------------------------------------------------
	 * ----------------------
	 */
	public static LinearLayout initLayoutView(Context cont,
			boolean showHeadTitle) {
		// Builds a vertical LinearLayout for the caller and, when showHeadTitle is true, adds the
		// inflated head_exam layout as its first child.
		LinearLayout Layout = new LinearLayout(cont);
		Layout.setOrientation(LinearLayout.VERTICAL);
		if (showHeadTitle) {
			RelativeLayout head = (RelativeLayout) LayoutInflater.from(cont)
					.inflate(R.layout.head_exam, null);
			Layout.addView(head);
		}
		return Layout;
	}

	private void initTitleBar() {
		// The same string is set as plain text and also added as a coloured BabushkaText piece
		// before display() renders it; read mode, the annotation modes and all other modes each
		// pick their own title resource.
		txtTitle = (BabushkaText) findViewById(R.id.activity_title);
		if (start_type_mode == MyCollectTest_Activity.start_type_mode_question_read) {
			txtTitle.setText(getResources().getString(R.string.exam_mode_read));
			txtTitle.addPiece(new BabushkaText.Piece.Builder(getResources()
					.getString(R.string.exam_mode_read)).textColor(
					getResources().getColor(R.color.titleColor_main)).build());
		} else if (start_type_mode == MyCollectTest_Activity.start_type_mode_select_mybeizhu
				|| start_type_mode == MyCollectTest_Activity.start_type_mode_question_mybeizhu) {
			txtTitle.setText(getResources()
					.getString(R.string.exam_mode_beizhu));
			txtTitle.addPiece(new BabushkaText.Piece.Builder(getResources()
					.getString(R.string.exam_mode_beizhu)).textColor(
					getResources().getColor(R.color.titleColor_main)).build());
		} else {
			txtTitle.setText(getResources().getString(
					R.string.exam_mode_collect));
			txtTitle.addPiece(new BabushkaText.Piece.Builder(getResources()
					.getString(R.string.exam_mode_collect)).textColor(
					getResources().getColor(R.color.titleColor_main)).build());
		}
		txtTitle.display();
	}

	/**
	 * Selects the query from the static start_type_mode and stores the result in the static
	 * testRecordList as well as returning it. An unrecognised mode returns null and leaves the
	 * previous list in the field.
	 */
	public static List<TestRecordInfo> prepareData(Context cont) {
		// Reassigns the shared proService on every call, so the deletion handler can reuse it.
		proService = ProblemService.createSingleDB(cont);
		if (start_type_mode == MyCollectTest_Activity.start_type_mode_select)
			testRecordList = proService
					.getSelCollectRecord_GroupByType(start_type_mode_select);
		else if (start_type_mode == MyCollectTest_Activity.start_type_mode_question)
			testRecordList = proService.getCollectRecord_GroupByType_Question();
		else if (start_type_mode == MyCollectTest_Activity.start_type_mode_question_read)
			testRecordList = proService.getReadRecord_GroupByType_Question();
		else if (start_type_mode == MyCollectTest_Activity.start_type_mode_select_mybeizhu)
			testRecordList = proService
					.getBeizhuRecord_GroupByType(start_type_mode_select);
		else if (start_type_mode == MyCollectTest_Activity.start_type_mode_question_mybeizhu)
			testRecordList = proService
					.getBeizhuRecord_GroupByType(start_type_mode_question);
		else {
			return null;
		}
		return testRecordList;
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Coming back to this screen relaunches it, so records changed in the question viewers are
		// reloaded instead of shown stale.
		reStartSelf();
	}

	private void reStartSelf() {
		// The current mode is passed on so the new instance opens in the same mode.
		Intent intent = new Intent(MyCollectTest_Activity.this, MyCollectTest_Activity.class);
		intent.putExtra(TYPE_EXAM, start_type_mode);
		startActivity(intent);
		finish();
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
		// Releases the dialog builder so it does not outlive this activity.
		freeNiftyBuilder();
		super.onDestroy();
	}

}

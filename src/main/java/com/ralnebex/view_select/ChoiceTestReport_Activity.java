/*
 * Shows the per-type breakdown of one finished test, which arrives as a parcelled
 * TestReportInfoPar, and leads either into a review of one type or back with a retry choice.
 * onCreate unpacks the report and converts its parcelled records into TestRecordInfo rows. It then
 * builds a header-plus-list layout and fills the title. Tapping a row opens
 * SelectQActivity_ViewFlow for that type. The back key, and the back button shown when
 * REPORT_FLAG_AGAIN_KEY is non-zero, open a rating dialog; a button click there sets result code
 * 5011 with the choice and finishes.
 */
package com.ralnebex.view_select;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnebex.db.ProblemService;
import com.ralnebex.dialog.effect.Effectstype;
import com.ralnebex.dialog.effect.NiftyDialogBuilder;
import com.ralnebex.itdb.R;
import com.ralnebex.mainview.BaseActivity;
import com.ralnebex.model.TestModeInfoPar;
import com.ralnebex.model.TestRecordInfo;
import com.ralnebex.model.TestRecordPar;
import com.ralnebex.model.TestReportInfoPar;
import com.ralnebex.tool.ActivityUtils;
import com.ralnebex.widgt.BabushkaText;

import java.util.ArrayList;
import java.util.List;

public class ChoiceTestReport_Activity extends BaseActivity {
	public static String REPORT_MODE_KEY 		= "TEST_REPORT_MODE_KEY";
	public static String REPORT_DATE 			= "REPORT_DATE";
	public static String REPORT_LIST 			= "REPORT_LIST";
	public static String REPORT_FLAG_AGAIN_KEY 	= "REPORT_FLAG_AGAIN_KEY";

	private Activity mActivity;

	private String mModeDate;
	
	private BabushkaText txtTitle;
	
	ListView listView;

	List<TestRecordInfo> testRecordList;
	List<TestRecordPar> testRecordPar_List;
	
	TestRecordInfoAdapter adapter;
	TestReportInfoPar testRptInfo;

	private TestReportInfoPar mTestRecordMode = null;

	int mShowOnceAgainFlag = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		mActivity = this;

		Intent getIntent = getIntent();
		if (getIntent != null) {
			mTestRecordMode = getIntent.getParcelableExtra(REPORT_MODE_KEY);

			// Without a report there is nothing to list, so the activity closes before any layout
			// is set.
			if (mTestRecordMode == null) {
				finish();
				return;
			}

			mModeDate 			= mTestRecordMode.getStrDate();
			testRecordPar_List 	= mTestRecordMode.getTestRecordList();
			mShowOnceAgainFlag  = getIntent.getIntExtra(REPORT_FLAG_AGAIN_KEY, 0);

			// Must run after testRecordPar_List is read, because it iterates that list to build
			// testRecordList, which both the adapter and the row clicks use.
			getTestRecordList();
		}
		
		LinearLayout Layout = initLayoutView(this, true);

		setContentView(Layout);

		// Zero keeps the header set up by initPubView; any other value shows the back button
		// instead, and that button opens the rating dialog rather than leaving directly.
		if (mShowOnceAgainFlag == 0) {
			initPubView();
		} else {
			TextView btnBack = (TextView) findViewById(R.id.activity_back);
			btnBack.setVisibility(View.VISIBLE);

			btnBack.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					testRptEvalu();
				}
			});
		}

		// Runs after setContentView because findViewById only finds the title view once the
		// inflated header is installed.
		initTitleBar();

		listView = new ListView(this);

		Layout.addView(listView);

		if (adapter == null) {
			adapter = new TestRecordInfoAdapter(this, testRecordList, mModeDate,
					10, true);
		} else {
			adapter.notifyDataSetChanged();
		}

		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				TestRecordInfo testRecord = testRecordList.get(position);

				TestModeInfoPar testModePar = new TestModeInfoPar();

				testModePar.setProbType(testRecord.getId());
				testModePar.setStrTestDate(mModeDate);
				// A report with a date opens the question screen in mode 3 with that date; one
				// without a date uses mode 4 with a null date. Result 0 and the record's exam ID
				// list are passed either way.
				if (mModeDate != null) {
					testModePar.setTestMode(3);
				} else {
					testModePar.setTestMode(4);
				}

				testModePar.setTestResult(0);
				testModePar.setExamID_List(testRecord.getExamID_List());

				Bundle mBundle = new Bundle();
				mBundle.putParcelable(SelectQActivity_ViewFlow.MODE_KEY,
						testModePar);
				ActivityUtils.to(ChoiceTestReport_Activity.this,
						SelectQActivity_ViewFlow.class, mBundle);
			}
		});

	}

	/**
	 * Copies id, exam type, right and wrong counts, rate and exam ID list from each parcelled
	 * record into a new TestRecordInfo, keeping order so list positions match. An empty parcel
	 * list gives an empty list, and testRecordPar_List must not be null.
	 */
	private void getTestRecordList() {

		testRecordList = new ArrayList<TestRecordInfo>();

		for (int i = 0; i < testRecordPar_List.size(); i++) {
			TestRecordPar testParInfo = testRecordPar_List.get(i);

			TestRecordInfo testRecord = new TestRecordInfo();

			testRecord.setId(testParInfo.getId());
			testRecord.setExamType(testParInfo.getExamType());

			testRecord.setiRightCount(testParInfo.getiRightCount());
			testRecord.setiWrongCount(testParInfo.getiWrongCount());
			testRecord.setiRate(testParInfo.getiRate());

			testRecord.setExamID_List(testParInfo.getExamID_List());

			testRecordList.add(testRecord);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * 初始化线性布局
	 */
	public static LinearLayout initLayoutView(Context cont,
			boolean showHeadTitle) {
		// Returns a vertical container holding only a header: the full header when showHeadTitle
		// is true, the child header otherwise. Callers append their list below it.
		LinearLayout Layout = new LinearLayout(cont);

		Layout.setOrientation(LinearLayout.VERTICAL);

		LayoutInflater inflater = LayoutInflater.from(cont);
		LinearLayout head;

		if (showHeadTitle) {
			head = (LinearLayout) inflater.inflate(
					R.layout.list_result_head_type, null);
		} else {
			head = (LinearLayout) inflater.inflate(
					R.layout.list_result_head_type_child, null);
		}

		Layout.addView(head);

		return Layout;
	}

	private void initTitleBar() {
		txtTitle = (BabushkaText) findViewById(R.id.activity_title);

		// The title reads as the report date, an underscore and the evaluation label; the same two
		// parts are also added as pieces coloured titleColor_first and titleColor_main.
		txtTitle.setText(mModeDate + "_"
				+ getResources().getString(R.string.exam_evalu_test));

		txtTitle.addPiece(new BabushkaText.Piece.Builder(mModeDate + "_")
				.textColor(getResources().getColor(R.color.titleColor_first))
				.build());

		txtTitle.addPiece(new BabushkaText.Piece.Builder(
				getResources().getString(R.string.exam_evalu_test))
				.textColor(getResources().getColor(R.color.titleColor_main))
				.build());

		txtTitle.display();
	}

	/**
	 * 获取按题型分组的模拟测试记录。
	 */
	public static List<TestRecordInfo> prepareSimuTypeData(Context cont) {
		// Queries all dates (null), grouped by type, with test mode 11 and no exam type filter,
		// through a new ProblemService.
		ProblemService proService = new ProblemService(cont);
		List<TestRecordInfo> testRecordList = proService
				.getTestRecord_GroupByType(null,
						TestRecordInfo.GROUP_WITH_TYPE, 11,
						null);
		return testRecordList;
	}

	private void testRptEvalu() {
		String strHint;

		int iRate = mTestRecordMode.getiRate();

		// Buckets the report's rate as below 60, above 80, or 60 to 80 inclusive; for example, 60
		// and 80 both get the middle hint and 81 gets the top one.
		if (iRate < 60) {
			strHint = "老板，您手气不佳，请勤加练习，提升战斗力！";
		} else if (iRate > 80) {
			strHint = "老板，您状态很好，战斗力很强，继续保持，必定成功！";
		} else {
			strHint = "老板，请您多加练习，成功指日可待！";
		}

		showDiag_Nifty(strHint);
	}

	private DialogInterface.OnClickListener redo_listener = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// A neutral-button click reports 1 and any other button reports -1, before the result
			// is set and the activity closes.
			int retVal = -1;

			switch (which) {
			case DialogInterface.BUTTON_NEUTRAL:
				retVal = 1;
				break;

			default:
				break;
			}

			setBackRetValue(retVal);

			finish();
		}
	};

	private View.OnClickListener redo_listener_nifty = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			// Both dialog buttons use this listener; a clicked view with id R.id.main reports 1,
			// any other view reports -1.
			int retVal = -1;

			switch (view.getId()) {
			case R.id.main:
				retVal = 1;
				break;
			default:
				break;
			}

			// Dismisses and releases the dialog before finishing, and clears the field so a later
			// showDiag_Nifty starts from a new builder.
			if (diaNiftyBuilder != null) {
				diaNiftyBuilder.dismiss();
				diaNiftyBuilder.freeOldContext();
				diaNiftyBuilder = null;
			}

			setBackRetValue(retVal);
			finish();

		}
	};

	private NiftyDialogBuilder diaNiftyBuilder = null;

	private void showDiag_Nifty(String strHint) {
		// The builder is kept in diaNiftyBuilder so the button listener can dismiss and release
		// it. The title matches the title bar, and touching outside the dialog does not cancel it.
		diaNiftyBuilder = NiftyDialogBuilder.getInstance(mActivity);

		Effectstype effect = Effectstype.Slidetop;

		diaNiftyBuilder
				.withTitle(
						mModeDate + "_"
								+ getResources().getString(
										R.string.exam_evalu_test))
				.withDividerColor("#11000000").withMessage(strHint)
				.withMessageColor("#575757")
				.isCancelableOnTouchOutside(false)
				.withDuration(500)
				.withEffect(effect)
				.withButton1Text("加油，再来一次!")
				.setButton2Click(redo_listener_nifty)
				.withButton2Text("闪人，下次再练!")
				.withButton1Color("#ffffff")
				.setButton1Click(redo_listener_nifty)
				.show();
	}

	private void showDiag_Herily(String strHint) {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 此处监听的是回退键
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			testRptEvalu();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	private void setBackRetValue(int index) {
		// Result code 5011 carries RET_EVALU_VALUE (1 or -1 from the dialog listeners) and, when a
		// report was received, its test mode as RET_EVALU_TEST_MODE.
		Intent intent = new Intent();

		intent.setClass(this, SelectQActivity_ViewFlow.class);
		intent.putExtra("RET_EVALU_VALUE", index);
		
		if (mTestRecordMode != null) {
			intent.putExtra("RET_EVALU_TEST_MODE",
					mTestRecordMode.getTestMode());
		}

		setResult(5011, intent);
	}

}

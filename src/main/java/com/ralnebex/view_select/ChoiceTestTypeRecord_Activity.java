/*
 * Lists test results grouped by exam type, either across all dates or for one date, filtered by an
 * exam type id from the intent. onCreate reads the mode, date and type id, then loads rows through
 * prepareData. Only when rows exist does it build the header-plus-list layout and title; otherwise
 * it shows a toast and finishes. Tapping a row opens SelectQActivity_ViewFlow in mode 10 for that
 * row's type.
 */
package com.ralnebex.view_select;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ralnebex.db.ProblemService;
import com.ralnebex.itdb.R;
import com.ralnebex.model.ExamType_Info;
import com.ralnebex.model.TestModeInfoPar;
import com.ralnebex.model.TestRecordInfo;
import com.ralnebex.tool.ActivityUtils;
import com.ralnebex.tool.WarnUtils;
import com.ralnebex.widgt.BabushkaText;

import java.util.List;

public class ChoiceTestTypeRecord_Activity extends Activity {
	public static String RECORD_MODE 		= "GET_RECORD_MODE";
	public static String MODE_DATE 			= "MODE_DATE";
	public static String EXAM_TYPE_ID    	= "EXAM_TYPE_ID";

	/**
	 * Values for the RECORD_MODE extra. Only MODE_BY_DATE changes the query and the title; the
	 * other two behave alike here.
	 */
	public static Integer MODE_BY_ALL 	    = 1;
	public static Integer MODE_BY_DATE 	    = 2;
	public static Integer MODE_BY_TYPE_EVLAU = 3;

	private BabushkaText txtTitle;
	
	ListView listView;
	
	TestRecordInfoAdapter adapter;
	
	List<TestRecordInfo> testRecordList;

	private Integer mModeType = 0;
	private String mModeDate = null;
	private Integer mExamTypeID = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		Intent getIntent = getIntent();
		
		if (getIntent != null) {
			// Missing extras fall back to MODE_BY_ALL and TestRecordInfo.INVALID_TYPE_ID, and the
			// date stays null when absent.
			mModeType = getIntent.getIntExtra(RECORD_MODE, MODE_BY_ALL);
			mExamTypeID = getIntent.getIntExtra(EXAM_TYPE_ID, TestRecordInfo.INVALID_TYPE_ID);
			mModeDate = getIntent.getStringExtra(MODE_DATE);
		}

		testRecordList = prepareData(this,mModeType,mModeDate,TestRecordInfo.GROUP_WITH_TYPE,10,mExamTypeID );
		// A null or empty result ends the screen after the toast, so no layout is set and no list
		// is shown.
		if (testRecordList != null && testRecordList.size() > 0) {
			LinearLayout Layout = initLayoutView(this, true);

			setContentView(Layout);
			
			// Must follow setContentView, because the title view is looked up in the installed
			// header.
			initTitleBar();

			listView = new ListView(this);

			Layout.addView(listView);

			if (adapter == null) {
				adapter = new TestRecordInfoAdapter(this, testRecordList, mModeDate, 10, false);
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

					// Passes the row's id, type string and both type levels, with test mode 10 and
					// result 0.
					testModePar.setProbType(testRecord.getId());
					testModePar.setProbType_str(testRecord.getExamType());
					testModePar.setProbType1(testRecord.getType1());
					testModePar.setProbType2(testRecord.getType2());

					testModePar.setTestMode(10);
					testModePar.setTestResult(0);

					Bundle mBundle = new Bundle();

					mBundle.putParcelable(SelectQActivity_ViewFlow.MODE_KEY,
							testModePar);

					ActivityUtils.to(ChoiceTestTypeRecord_Activity.this,
							SelectQActivity_ViewFlow.class, mBundle);
				}
			});
		} else {
			WarnUtils.toast(this, "没有测试结果记录，赶快去做练习测试吧");
			finish();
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
	public static LinearLayout initLayoutView(Context cont, boolean showHeadTitle) {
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

		// With MODE_BY_DATE the title is the date, an underscore and the label, in two colours;
		// every other mode shows the label alone.
		if(MODE_BY_DATE == mModeType)
		{
			txtTitle.setText(mModeDate+"_"
					+ getResources().getString(R.string.exam_evalu_test));
			

			txtTitle.addPiece(new BabushkaText.Piece.Builder(mModeDate+"_")
					.textColor(getResources().getColor(R.color.titleColor_first))
					.build());
	
			txtTitle.addPiece(new BabushkaText.Piece.Builder(getResources().getString(R.string.exam_evalu_test))
					.textColor(getResources().getColor(R.color.titleColor_main))
					.build());
		}
		else
		{
			txtTitle.setText(getResources().getString(R.string.exam_evalu_test));
		
			txtTitle.addPiece(new BabushkaText.Piece.Builder(getResources().getString(R.string.exam_evalu_test))
					.textColor(getResources().getColor(R.color.titleColor_main))
					.build());
		}
			
		txtTitle.display();
	}
	
	/**
	 * 按模式（全部或按日期）获取按题型分组的测试记录。
	 */
	public static List<TestRecordInfo> prepareData(Context cont,int modeType,String modeDate,int selType,int testMode,int examTypeID)
	{
		// Uses the instance from createSingleDB and resolves examTypeID to an ExamType_Info, which
		// is passed as the type argument of the grouped query.
		ProblemService proService = ProblemService.createSingleDB(cont);
		
		ExamType_Info mTypeInfo_In = proService.getTypeInfoByID(examTypeID);
		
		List<TestRecordInfo> testRecordList  ;
				
		// Only MODE_BY_DATE restricts the query to modeDate. MODE_BY_ALL and MODE_BY_TYPE_EVLAU
		// both pass null and so cover all dates; for example, modeType 3 with a date set still
		// ignores that date.
		if(MODE_BY_DATE == modeType)
		{
			 testRecordList =  proService.getTestRecord_GroupByType(modeDate,selType, testMode, mTypeInfo_In);
		}
		else
		{
			 testRecordList =  proService.getTestRecord_GroupByType(null,selType, testMode, mTypeInfo_In);
			}
		
		return testRecordList;
	}
	
	
	/**
	 * 获取按题型分组的模拟测试记录。
	 */
	public static List<TestRecordInfo> prepareSimuTypeData(Context cont) {
		// Runs the same query as the report screen's helper: all dates, grouped by type, test mode
		// 11, no type filter.
		ProblemService proService = new ProblemService(cont);
		List<TestRecordInfo> testRecordList = proService
				.getTestRecord_GroupByType(null,
						TestRecordInfo.GROUP_WITH_TYPE, 11,
						null);
		return testRecordList;
	}
}

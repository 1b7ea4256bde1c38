package com.ralnebex.view_select;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ralnebex.db.ProblemService;
import com.ralnebex.itdb.R;
import com.ralnebex.mainview.BaseActivity;
import com.ralnebex.model.TestModeInfoPar;
import com.ralnebex.model.TestRecordInfo;
import com.ralnebex.tool.ActivityUtils;
import com.ralnebex.tool.WarnUtils;

import java.util.List;

/**
 * 练习评估（模式 10）与模拟评估报告（模式 11），模式由 SelectQActivity_ViewFlow.MODE_KEY 带入。
 * 上半部分按题型统计（最后一行为汇总），下半部分模式 10 按天统计、模式 11 按模拟试卷统计。
 */
public class ChoiceTestEvalu_Activity extends BaseActivity {

	private int mTestMode;

	List<TestRecordInfo> typeRecordList;
	List<TestRecordInfo> testRecordList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent getIntent = getIntent();
		TestModeInfoPar testModePar = getIntent.getParcelableExtra(SelectQActivity_ViewFlow.MODE_KEY);
		if (testModePar == null) {
			finish();
			return;
		}
		mTestMode = testModePar.getTestMode();

		ProblemService proService = ProblemService.createSingleDB(this);
		if (11 == mTestMode) {
			typeRecordList = ChoiceTestReport_Activity.prepareSimuTypeData(this);
			testRecordList = ChoiceSimuYearRecord_Activity.prepareData(this);
		} else {
			typeRecordList = proService.getTestRecord_GroupByType(null,
					TestRecordInfo.GROUP_WITH_TYPE, 10, null);
			testRecordList = proService.getDayTestRecord();
		}

		if ((typeRecordList == null || typeRecordList.size() <= 0)
				&& (testRecordList == null || testRecordList.size() <= 0)) {
			WarnUtils.toast(this, "没有测试结果记录，赶快去做练习测试吧");
			finish();
			return;
		}

		LinearLayout Layout = ChoiceTestReport_Activity.initLayoutView(this, true);
		setContentView(Layout);

		initPubView();
		setBabTitleText(R.string.exam_evalu_test, R.color.titleColor_main);

		addListView(Layout, new TestRecordInfoAdapter(this, typeRecordList, null, mTestMode, false),
				typeClickListener);

		BaseAdapter recordAdapter;
		if (11 == mTestMode) {
			Layout.addView(getLayoutInflater().inflate(R.layout.list_result_head_simu, null));
			recordAdapter = new ChoiceSimuYearListRecordInfoAdapter(this, testRecordList, null);
		} else {
			Layout.addView(getLayoutInflater().inflate(R.layout.list_result_head_day, null));
			recordAdapter = new DayTestRecordInfoAdapter(this, testRecordList, null);
		}
		addListView(Layout, recordAdapter, recordClickListener);
	}

	private void addListView(LinearLayout layout, BaseAdapter adapter,
			AdapterView.OnItemClickListener listener) {
		ListView listView = new ListView(this);
		layout.addView(listView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(listener);
	}

	private void startTest(TestModeInfoPar testModePar) {
		Bundle mBundle = new Bundle();
		mBundle.putParcelable(SelectQActivity_ViewFlow.MODE_KEY, testModePar);
		ActivityUtils.to(this, SelectQActivity_ViewFlow.class, mBundle);
	}

	/**
	 * 题型行：该题型做过的全部题目（汇总行 id 为 888，不按题型过滤）
	 */
	private AdapterView.OnItemClickListener typeClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			TestRecordInfo testRecord = typeRecordList.get(position);

			TestModeInfoPar testModePar = new TestModeInfoPar();
			testModePar.setProbType(testRecord.getId());
			testModePar.setProbType_str(testRecord.getExamType());
			testModePar.setProbType1(testRecord.getType1());
			testModePar.setProbType2(testRecord.getType2());
			testModePar.setTestMode(mTestMode);
			testModePar.setTestResult(0);
			startTest(testModePar);
		}
	};

	/**
	 * 模式 10 的日期行：当天做过的题目，最后一行（汇总）为全部日期；
	 * 模式 11 的试卷行：查看该套模拟题的答题记录（模式 12），汇总行不打开。
	 */
	private AdapterView.OnItemClickListener recordClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			TestRecordInfo testRecord = testRecordList.get(position);
			boolean isTotalRow = (position == testRecordList.size() - 1);

			TestModeInfoPar testModePar = new TestModeInfoPar();
			if (11 == mTestMode) {
				if (isTotalRow) {
					return;
				}
				// 列表中的试卷名后附有 "_" + 题库名，只取年份部分
				testModePar.setStrSimuYear(testRecord.getSimuYearDate().split("_")[0]);
				testModePar.setTestType(testRecord.getTestType());
				testModePar.setTestMode(12);
			} else {
				testModePar.setProbType(888);
				testModePar.setStrTestDate(isTotalRow ? null : testRecord.getDate());
				testModePar.setTestMode(3);
			}
			startTest(testModePar);
		}
	};
}

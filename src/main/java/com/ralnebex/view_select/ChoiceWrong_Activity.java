package com.ralnebex.view_select;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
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
 * 我的错题：按题型统计答错的题数（最后一行为汇总），点一行进入该题型的错题练习（模式 5）。
 */
public class ChoiceWrong_Activity extends BaseActivity {

	List<TestRecordInfo> testRecordList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ProblemService proService = ProblemService.createSingleDB(this);
		testRecordList = proService.getTestRecord_GroupByType(null,
				TestRecordInfo.GROUP_WITH_WRONG, 5, null);

		if (testRecordList == null || testRecordList.size() <= 0) {
			WarnUtils.toast(this, "没有错题记录，继续保持！");
			finish();
			return;
		}

		LinearLayout Layout = (LinearLayout) getLayoutInflater().inflate(
				R.layout.list_wrong_head, null);
		setContentView(Layout);

		initPubView();
		setBabTitleText(R.string.exam_mode_wrong, R.color.titleColor_main);

		ListView listView = new ListView(this);
		Layout.addView(listView);
		listView.setAdapter(new WrongRecordInfoAdapter(this, testRecordList));

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				TestRecordInfo testRecord = testRecordList.get(position);

				// 汇总行的 id 为 888，进入后不按题型过滤
				TestModeInfoPar testModePar = new TestModeInfoPar();
				testModePar.setProbType(testRecord.getId());
				testModePar.setProbType_str(testRecord.getExamType());
				testModePar.setProbType1(testRecord.getType1());
				testModePar.setProbType2(testRecord.getType2());
				testModePar.setTestMode(5);

				Bundle mBundle = new Bundle();
				mBundle.putParcelable(SelectQActivity_ViewFlow.MODE_KEY, testModePar);
				ActivityUtils.to(ChoiceWrong_Activity.this,
						SelectQActivity_ViewFlow.class, mBundle);
			}
		});
	}
}

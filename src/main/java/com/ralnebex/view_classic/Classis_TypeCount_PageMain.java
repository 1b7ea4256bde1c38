package com.ralnebex.view_classic;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ralnebex.db.ProblemService;
import com.ralnebex.itdb.R;
import com.ralnebex.mainview.BaseActivity;
import com.ralnebex.model.ClassicForm_Type;
import com.ralnebex.model.ExamType_Info;
import com.ralnebex.model.TestModeInfoPar;
import com.ralnebex.tool.ActivityUtils;
import com.ralnebex.tool.WarnUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 章节考点统计：列出各章节（type2）及其题数，点击章节进入该章节的考点统计 ClassicTypeRecord_Activity
 */
public class Classis_TypeCount_PageMain extends BaseActivity {
	ListView listView;
	FormAdapter adapter;
	List<ClassicForm_Type> testRecordList;
	private int mExamTypeID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		testRecordList = prepareData();
		LinearLayout Layout = Chart_Type2_Act.initLayoutView(this, true);
		setContentView(Layout);
		initPubView();
		setBabTitleText(R.string.classic_type_count, R.color.titleColor_main);

		listView = new ListView(this);
		Layout.addView(listView);
		adapter = new FormAdapter(this, testRecordList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ClassicForm_Type type2Info = testRecordList.get(position);

				TestModeInfoPar testModePar = new TestModeInfoPar();
				testModePar.setTestType(mExamTypeID);
				testModePar.setProbType1(type2Info.getType1());
				testModePar.setProbType2(type2Info.getType2());
				testModePar.setProbType_str(type2Info.getTypeInfo());

				// 章节题数作为考点占比的分母
				Bundle mBundle = new Bundle();
				mBundle.putParcelable(ClassicTypeRecord_Activity.MODE_KEY, testModePar);
				mBundle.putInt(ClassicTypeRecord_Activity.MODE_KEY_EXAM_COUNT, type2Info.getFormCount());
				ActivityUtils.to(Classis_TypeCount_PageMain.this, ClassicTypeRecord_Activity.class, mBundle);
			}
		});

		if (testRecordList.size() <= 0) {
			WarnUtils.toast(this, "没有章节考点记录");
		}
	}

	/** 章节列表：题数按考试类别取 examCount（类别 4、2）或 examCount2，去掉题数为0的章节 */
	private List<ClassicForm_Type> prepareData() {
		ProblemService proService = ProblemService.createSingleDB(this);
		mExamTypeID = proService.getExamProTypeID();

		List<ClassicForm_Type> typeList = new ArrayList<ClassicForm_Type>();
		List<ExamType_Info> type2List = proService.getClassicCount_GroupByType2();
		if (type2List == null) {
			return typeList;
		}
		for (ExamType_Info typeInfo : type2List) {
			int probCount = (mExamTypeID == 4 || mExamTypeID == 2) ? typeInfo.getProbCount() : typeInfo.getProbCount2();
			if (probCount <= 0) {
				continue;
			}
			ClassicForm_Type item = new ClassicForm_Type();
			item.setId(typeInfo.getId());
			item.setType1(typeInfo.getType1());
			item.setType2(typeInfo.getType2());
			item.setTypeInfo(typeInfo.getTypeInfo());
			item.setFormCount(probCount);
			typeList.add(item);
		}
		return typeList;
	}
}

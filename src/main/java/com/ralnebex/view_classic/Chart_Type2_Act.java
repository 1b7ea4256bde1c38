/*
 * Lists classic chart type entries from ProblemService in a ListView built in code below a header.
 * Tapping a row opens Classic_Detail_ViewFlow with a TestModeInfoPar holding that entry's three
 * type levels and text. The list sits in a static field that prepareData fills and the row handler
 * reads by position.
 */
package com.ralnebex.view_classic;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ralnebex.db.ProblemService;
import com.ralnebex.itdb.R;
import com.ralnebex.mainview.BaseActivity;
import com.ralnebex.model.ClassicForm_Type;
import com.ralnebex.model.TestModeInfoPar;
import com.ralnebex.tool.ActivityUtils;
import com.ralnebex.tool.WarnUtils;
import com.ralnebex.widgt.BabushkaText;

import java.util.List;

public class Chart_Type2_Act extends BaseActivity {
	ListView listView;
	FormAdapter adapter;
	private BabushkaText txtTitle;

	/**
	 * Static and shared, holding whatever prepareData loaded last; the click handler indexes it by
	 * list position.
	 */
	public static List<ClassicForm_Type> testRecordList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		// 初始化列表
		testRecordList = prepareData(this);
		LinearLayout Layout = initLayoutView(this, true);
		setContentView(Layout);
		initPubView();
		initTitleBar();
		listView = new ListView(this);
		Layout.addView(listView);
		// adapter is an instance field, so on a new activity it is null and a FormAdapter is built
		// over the freshly loaded list.
		if (adapter == null) {
			adapter = new FormAdapter(this, testRecordList);
		} else {
			adapter.notifyDataSetChanged();
		}
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ClassicForm_Type testRecord = testRecordList.get(position);

				TestModeInfoPar testModePar = new TestModeInfoPar();
				// Mode 21 is the same mode Chart_Detail_Act sets when it opens question flows.
				testModePar.setTestMode(21);
				testModePar.setProbType1(testRecord.getType1());
				testModePar.setProbType2(testRecord.getType2());
				testModePar.setProbType(testRecord.getType3());
				testModePar.setProbType_str(testRecord.getTypeInfo());
				
				Bundle mBundle = new Bundle();
				mBundle.putParcelable(Classic_Detail_ViewFlow.MODE_KEY_CLASSIC_PUB, testModePar);

				ActivityUtils.to(Chart_Type2_Act.this,
						Classic_Detail_ViewFlow.class, mBundle);
			}
		});
		
		// An empty or null result only shows a toast; the screen stays open.
		if (testRecordList == null || testRecordList.size() <= 0) {
			WarnUtils.toast(this, "没有章节知识点记录，赶快去做练习测试吧");
		} 
	}

	/** 初始化列表布局 */
	public static LinearLayout initLayoutView(Context cont,
			boolean showHeadTitle) {
		// The caller appends its ListView after this, so the optional header stays above the list.
		LinearLayout Layout = new LinearLayout(cont);
		Layout.setOrientation(LinearLayout.VERTICAL);

		if (showHeadTitle) {
			// 列表头部
			LinearLayout head = (LinearLayout) LayoutInflater.from(cont)
					.inflate(R.layout.goods_list_head, null);
			Layout.addView(head);
		}
		return Layout;
	}

	private void initTitleBar() {
		txtTitle = (BabushkaText) findViewById(R.id.activity_title); 
		txtTitle.setText(this.getResources().getString(R.string.exam_subj_import));
		txtTitle.addPiece(new BabushkaText.Piece.Builder(getResources().getString(R.string.exam_subj_import))
				.textColor(getResources().getColor(R.color.titleColor_main))
				.build());
		txtTitle.display();
		
	}

	/**
	 * Also overwrites the static testRecordList, so any call replaces the list this screen's click
	 * handler reads.
	 */
	public static List<ClassicForm_Type> prepareData(Context cont) {
		ProblemService proService = new ProblemService(cont);
		testRecordList = proService.getClassicChart_Type2List();
		return testRecordList;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

}

/*
 * Lists the classic formula types read from ProblemService and opens the detail screen for the
 * tapped one. onCreate builds a vertical layout with a header, adds a ListView backed by
 * FormAdapter over the static testRecordList, and wires the item clicks. prepareData both returns
 * the list and stores it in that static field, which the click handler reads by position, so the
 * displayed rows and the clicked rows come from the same list.
 */
package com.ralnebex.view_classic;

import android.content.Context;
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
import com.ralnebex.mainview.BaseActivity;
import com.ralnebex.model.ClassicForm_Type;
import com.ralnebex.model.TestModeInfoPar;
import com.ralnebex.tool.ActivityUtils;
import com.ralnebex.tool.WarnUtils;
import com.ralnebex.widgt.BabushkaText;

import java.util.List;

public class Form_Type3_Act extends BaseActivity {

	FormAdapter adapter;
	/**
	 * Static and shared: prepareData overwrites it and onItemClick indexes into it, so it must
	 * match what the adapter displays.
	 */
	public static List<ClassicForm_Type> testRecordList;
	ListView listView;

	private BabushkaText txtTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		// Loads the data before the layout is built, so the adapter created below receives the
		// list.
		testRecordList = prepareData(this);
		LinearLayout Layout = initLayoutView(this, true);

		setContentView(Layout);
		initPubView();
		initTitleBar();

		listView = new ListView(this);
		Layout.addView(listView);

		if (adapter == null) {
			adapter = new FormAdapter(this, testRecordList);
		} else {
			adapter.notifyDataSetChanged();
		}

		listView.setAdapter(adapter);
		// Each click passes test mode 8, the row's type3 and its type label to
		// Classic_Detail_ViewFlow under its MODE_KEY_CLASSIC_PUB key.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ClassicForm_Type testRecord = testRecordList.get(position);
				TestModeInfoPar testModePar = new TestModeInfoPar();

				testModePar.setTestMode(8);
				testModePar.setProbType(testRecord.getType3());
				testModePar.setProbType_str(testRecord.getTypeInfo());
				Bundle mBundle = new Bundle();
				mBundle.putParcelable(Classic_Detail_ViewFlow.MODE_KEY_CLASSIC_PUB,
						testModePar);
				ActivityUtils.to(Form_Type3_Act.this,
						Classic_Detail_ViewFlow.class, mBundle);
			}
		});

		// An empty result only adds a toast; the empty ListView stays on screen.
		if (testRecordList == null || testRecordList.size() <= 0) {
			WarnUtils.toast(this, "没有收藏记录，赶快去做练习测试吧");
		}
	};

	/**
	 * Static and needs only a Context; the goods_list_head header is added first, and only when
	 * showHeadTitle is true.
	 */
	public static LinearLayout initLayoutView(Context cont,
			boolean showHeadTitle) {
		LinearLayout Layout;

		Layout = new LinearLayout(cont);
		Layout.setOrientation(LinearLayout.VERTICAL);

		if (showHeadTitle) {
			LinearLayout head = (LinearLayout) LayoutInflater.from(cont)
					.inflate(R.layout.goods_list_head, null);
			Layout.addView(head);
		}
		return Layout;
	}

	/**
	 * Sets the plain title text, then adds the same label as a colored piece before display
	 * renders it.
	 */
	private void initTitleBar() {
		txtTitle = (BabushkaText) findViewById(R.id.activity_title);
		txtTitle.setText(getResources().getString(R.string.exam_subj_calcu));
		txtTitle.addPiece(new BabushkaText.Piece.Builder(getResources().getString(
				R.string.exam_subj_calcu)).textColor(
				getResources().getColor(R.color.titleColor_main)).build());
		txtTitle.display();
	}

	public static List<ClassicForm_Type> prepareData(Context cont) {
		ProblemService proService = new ProblemService(cont);
		testRecordList = proService.getClassicForm_TypeList();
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

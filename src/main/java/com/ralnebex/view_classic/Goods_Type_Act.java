/*
 * Lists the saved-item types that ProblemService returns and opens a detail screen for the tapped
 * one. onCreate loads the types into the static testRecordList, builds a vertical layout with a
 * header, sets up the title and adds a ListView backed by FormAdapter over the same list. A tap
 * builds a TestModeInfoPar in mode 13 from the row's two type keys and label, then starts
 * Classic_Detail_ViewFlow with it.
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
import com.ralnebex.widgt.BabushkaText.Piece;

import java.util.List;

/**
 * 收藏列表
 */
public class Goods_Type_Act extends BaseActivity {
 

	private BabushkaText txtTitle;
	/**
	 * Static and reassigned by every prepareData call, so the click handler reads whichever list
	 * was loaded last, and that list must match the rows the adapter shows.
	 */
	public static List<ClassicForm_Type> testRecordList; 
	FormAdapter adapter;

	ListView listView;
 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		 
		testRecordList = prepareData(this);

		LinearLayout Layout = initLayoutView(this,true);
		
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
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes testRecordList directly, so the list and the adapter's rows
				// must stay aligned.
				ClassicForm_Type testRecord = testRecordList.get(position);

				TestModeInfoPar testModePar = new TestModeInfoPar();
				testModePar.setTestMode(13);
				testModePar.setProbType1(testRecord.getType1());
				testModePar.setProbType2(testRecord.getType2());
				testModePar.setProbType_str(testRecord.getTypeInfo());

				Bundle mBundle = new Bundle();
				mBundle.putParcelable(Classic_Detail_ViewFlow.MODE_KEY_CLASSIC_PUB, testModePar);

				ActivityUtils.to(Goods_Type_Act.this,
						Classic_Detail_ViewFlow.class, mBundle);

			}
		});

		// A null or empty result keeps the screen open with no rows to tap; the toast is the only
		// notice.
		if (testRecordList != null && testRecordList.size() > 0) {

		} else {
			WarnUtils.toast(this, "没有收藏记录，赶快去做练习测试吧");
		}
	}

	   /**
	    * Returns a vertical container, orientation 1, holding the inflated list header when
	    * showHeadTitle is true; callers add their content after it.
	    */
	   public static LinearLayout initLayoutView(Context cont, boolean showHeadTitle)
	    {
	      LinearLayout Layout = new LinearLayout(cont);
	      Layout.setOrientation(1);
	      
	      if(showHeadTitle){
	    	  LinearLayout head = (LinearLayout) LayoutInflater.from(cont).inflate(R.layout.goods_list_head, null);
	    	  Layout.addView(head);
	      }

	      return Layout;
	    }
	
	
	private void initTitleBar() {
		txtTitle = (BabushkaText) findViewById(R.id.activity_title);

		txtTitle.setText(getResources().getString(R.string.exam_subj_exp));
		txtTitle.addPiece(new Piece.Builder(
				getResources().getString(R.string.exam_subj_exp)).textColor(
				getResources().getColor(R.color.titleColor_main)).build());

		txtTitle.display();
	}

 
	/**
	 * Stores the result in the static field and also returns it, so the caller and the click
	 * handler share one list.
	 */
	public static List<ClassicForm_Type> prepareData(Context cont) {

		ProblemService proService = new ProblemService(cont);

		// 获取收藏好题数据
		testRecordList = proService.getClassicGoods_TypeList();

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

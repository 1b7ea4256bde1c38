/*
 * Shows the classic-question categories under one second-level type as a list, and opens the
 * question picker for a tapped category. onCreate reads the TestModeInfoPar and exam count from
 * the intent and loads categories through prepareData. If nothing remains, it quits with a toast
 * before any layout is built. The list sits beneath a header built by the static initLayoutView,
 * and ClassicTypeRecordAdapter draws each row. Coming back to the screen relaunches it with the
 * same extras and finishes the old instance, so the counts are queried again.
 */
package com.ralnebex.view_classic;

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
import com.ralnebex.mainview.BaseActivity;
import com.ralnebex.model.ExamType_Info;
import com.ralnebex.model.TestModeInfoPar;
import com.ralnebex.tool.ActivityUtils;
import com.ralnebex.tool.WarnUtils;
import com.ralnebex.view_select.SelectQActivity_ViewFlow;
import com.ralnebex.widgt.BabushkaText;

import java.util.List;

// 经典公式、例题，测前测后成绩记录
public class ClassicTypeRecord_Activity extends BaseActivity{
	
	/**
	 * Intent extra keys; reStartSelf writes the same two keys, so a relaunch reads back identical
	 * input.
	 */
	public static String MODE_KEY = "MODE_KEY_PAR";
 	public static String MODE_KEY_EXAM_COUNT = "MODE_KEY_EXAM_COUNT";
	
	/**
	 * Filled by prepareData; the adapter and the item click listener both index into this list by
	 * row position.
	 */
	List<ExamType_Info> testRecordList;    // 试题类别列表
	ListView listView;
 	ClassicTypeRecordAdapter adapter;
	private BabushkaText txtTitle;
	
	private TestModeInfoPar mTestRecordMode = null;
	
	private Integer mExamTypeID = 0;
	
	int m_examCount = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// 设置窗体特征为无标题栏，必须在setContentView()方法之前执行，否则会抛异常
	 	requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// *定义屏幕模式*
		

        final Intent getIntent = getIntent();
        if(getIntent != null) {
        	mTestRecordMode = getIntent.getParcelableExtra(MODE_KEY);  // TestModePar   	
            m_examCount = getIntent.getIntExtra(ClassicTypeRecord_Activity.MODE_KEY_EXAM_COUNT, 0);
        }   
        // A missing mode extra leaves mTestRecordMode null, and the screen closes before any
        // getter is called on it.
        if(mTestRecordMode == null){
        	finish();
        	return;
        }
        
        mExamTypeID = mTestRecordMode.getTestType();
		
        int typeId = mTestRecordMode.getProbType();
		int type1ID = mTestRecordMode.getProbType1();
		int type2ID = mTestRecordMode.getProbType2();
        
		testRecordList = prepareData(typeId, type1ID, type2ID);  // 查询测试结果记录列表  

		// Checked before setContentView, so an empty result closes the screen without inflating
		// the layout.
		if (testRecordList == null || testRecordList.size() <= 0){
			WarnUtils.toast(this, "没有测试结果记录，赶快去做练习测试吧");
			this.finish();
			return;
		}
	
		// 初始化抬头及控件		
		LinearLayout Layout = initLayoutView(this,true);    // 层布局
		setContentView(Layout); 
        
		// The content view must be set first, because initTitleBar looks up R.id.activity_title
		// inside it.
		initPubView();
		initTitleBar();   
        
		listView = new ListView(this);
		Layout.addView(listView);
		
		if (adapter == null) {
			adapter = new ClassicTypeRecordAdapter(this, testRecordList, mExamTypeID, m_examCount, 11);
		} else {
			adapter.notifyDataSetChanged();
		}
		// 设置 adapter  			
		listView.setAdapter(adapter);
		
		// 列表条目监听
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position maps straight onto testRecordList because the ListView itself has no
				// header views; the header lives in the outer LinearLayout.
				ExamType_Info testRecord = testRecordList.get(position);
				TestModeInfoPar testModePar = new TestModeInfoPar();
				testModePar.setProbType(testRecord.getId());
				testModePar.setProbType_str(testRecord.getTypeInfo());
				// The tapped category's id and label travel as ProbType and ProbType_str, with
				// test mode 2, and the VIP flag is set for the picker.
				testModePar.setTestMode(2);
				// 选择测试模式，进入测试 View Flow 界面
                Bundle mBundle = new Bundle();  
                mBundle.putParcelable(SelectQActivity_ViewFlow.MODE_KEY, testModePar);
                mBundle.putBoolean(SelectQActivity_ViewFlow.MODE_KEY_VIP_FLAG, true);
                ActivityUtils.to(ClassicTypeRecord_Activity.this, SelectQActivity_ViewFlow.class, mBundle);
			}
		});
       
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
	 * Static so other screens can reuse it. It returns a vertical LinearLayout that holds only the
	 * inflated header: classic_type_count_view when showHeadTitle is true,
	 * list_result_head_type_child otherwise. Callers append their content below it.
	 */
	public static LinearLayout initLayoutView(Context cont, boolean showHeadTitle)
	{
		// 设定布局	
	    LinearLayout Layout = new LinearLayout(cont);
	    Layout.setOrientation(LinearLayout.VERTICAL);
	    
	    LayoutInflater inflater = LayoutInflater.from(cont);
        LinearLayout head;
        if(showHeadTitle){
        	head = (LinearLayout) inflater.inflate(R.layout.classic_type_count_view, null);
        }else{
        	head = (LinearLayout) inflater.inflate(R.layout.list_result_head_type_child, null);
        }
        Layout.addView(head);
        
        return Layout;
	}
	
	private void initTitleBar()
	{
	    // 题目类型标题
		txtTitle = (BabushkaText) findViewById(R.id.activity_title); 
		// The title text is the category label from the incoming mode, drawn in the main title
		// colour.
		txtTitle.addPiece(new BabushkaText.Piece.Builder(mTestRecordMode.getProbType_str())
	           .textColor(getResources().getColor(R.color.titleColor_main))
	           .build());

		txtTitle.display();
	}

	// 仅查询数据，去掉题目数为0的类别
	public List<ExamType_Info> prepareData(int typeID, int type1ID, int type2ID)
	{
		// 准备试题数据
		ProblemService proService = ProblemService.createSingleDB(this);
		testRecordList = null;
		
		// The query takes only the two second-level type ids, and its result replaces the field as
		// well as being returned.
		testRecordList = proService.getClassicCount_WithinType2(type1ID, type2ID);
		
		int examTypeID = proService.getExamProTypeID();
		for(int i=0; i<testRecordList.size(); i++){
			ExamType_Info examInfo = testRecordList.get(i);
			int probCount = 0;
			// Which count decides emptiness depends on the exam type id reported by
			// ProblemService: ProbCount for ids 4 and 2, ProbCount2 for every other id.
			if(examTypeID == 4 || examTypeID == 2){
				probCount = examInfo.getProbCount();
			}else{
				probCount = examInfo.getProbCount2();
			}
			
			if(probCount <= 0){
				// Removing shifts later items left, so i-- makes the loop recheck the same index.
				// For [A(0), B(3)], A is removed at i=0, i drops to -1, then rises to 0, and B is
				// checked and kept.
				testRecordList.remove(i);
				i--;
			}
		}
		
		return testRecordList; 
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// Every return to this screen from another activity rebuilds it through reStartSelf.
		reStartSelf();
	}

	private void reStartSelf(){  
		Bundle mBundle = new Bundle();  
        mBundle.putParcelable(MODE_KEY, mTestRecordMode);
        mBundle.putInt(MODE_KEY_EXAM_COUNT, m_examCount);
        // Relaunch with the original mode and exam count, then finish this instance so the old
        // copy leaves the back stack.
        ActivityUtils.to(this, ClassicTypeRecord_Activity.class, mBundle);
        finish();  
	}  
}

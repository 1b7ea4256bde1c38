/*
 * Displays the detail items of one classic category as horizontally swiped pages. onCreate takes
 * the TestModeInfoPar from the intent under MODE_KEY_CLASSIC_PUB. initDataAndView then picks a
 * ProblemService loader by test mode, fills m_chartDetailList and hands it to
 * ClassicDetail_ViewFlow_Adp on the ViewFlow. An empty result or an unhandled mode shows a toast
 * and finishes, so no adapter is created, and onDestroy allows for that.
 */
package com.ralnebex.view_classic;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

import com.ralnebex.db.ACache;
import com.ralnebex.db.ProblemService;
import com.ralnebex.dialog.effect.NiftyDialogBuilder;
import com.ralnebex.itdb.R;
import com.ralnebex.mainview.BaseActivity;
import com.ralnebex.model.ClassicForm_Detail;
import com.ralnebex.model.TestModeInfoPar;
import com.ralnebex.tool.WarnUtils;
import com.ralnebex.widgt.viewflow.ViewFlow;

import java.util.List;

public class Classic_Detail_ViewFlow extends BaseActivity
{	
	/**
	 * Callers must put the TestModeInfoPar under this key; without it the activity finishes at
	 * once.
	 */
	public static String MODE_KEY_CLASSIC_PUB = "MODE_KEY_PAR_CLASSIC_DETAIL_PUBLIC";

 	private ViewFlow m_viewFlow;
 	private ClassicDetail_ViewFlow_Adp viewFlow_Adapter;
 	
	/**
	 * Shared by all three loaders: whichever branch runs leaves its result here for
	 * initDataAndView to check.
	 */
	private List<ClassicForm_Detail> m_chartDetailList;

	private Activity mActivity;
	// 缓存
	private ACache mCache;

	private ProblemService proService;
	
	private NiftyDialogBuilder diaNiftyBuilder = null; 	
	
	private TestModeInfoPar mTestRecordMode = null;
	
	/**
	 * Set only by initChartData, to the number of loaded examples; the other loaders leave it at
	 * 0.
	 */
	private int m_RecordCount = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// 设置窗体特征为无标题栏，必须在setContentView()方法之前执行，否则会抛异常
	 	requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// *定义屏幕模式*
		
		mActivity = this;
	
		// 初始化缓存
		mCache = ACache.get(getApplicationContext());
		
		// 准备题目数据
		proService = ProblemService.createSingleDB(this);
		
        final Intent getIntent = getIntent();
        if(getIntent != null) {
        	mTestRecordMode = getIntent.getParcelableExtra(MODE_KEY_CLASSIC_PUB);  // TestModePar   	
        }       
        if(mTestRecordMode == null){
        	finish();
        	return;
        }
        
		setContentView(R.layout.activity_choice);
		
		initDataAndView();  // 初始化数据及View
			
	}
		
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		// 点击【返回按钮】
		if (keyCode == KeyEvent.KEYCODE_BACK){
			event.getRepeatCount();
		}
		return super.onKeyDown(keyCode, event);
	}   

	@Override
	protected void onPause()
	{
		super.onPause();
	}	 

	@Override
	public void onResume() 
	{
		super.onResume();
	}
	
	@Override
	protected void onDestroy()
	{	
		super.onDestroy();
		// 无数据时提前结束，适配器未创建
		if (viewFlow_Adapter != null) {
			viewFlow_Adapter.destroy();
		}
		mActivity = null;		
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	
	private void initDataAndView()
	{
        // ViewFlow是一个实现Android横向滑动切换View控件
		setContentView(R.layout.activity_choice);
		
		m_viewFlow  = (ViewFlow) findViewById(R.id.viewflow);
		
		int testMode = mTestRecordMode.getTestMode();
		// Modes other than 8, 13 and 21 fall to default and load nothing, so the empty check below
		// closes the screen.
		switch(testMode){
			case 8:    // 公式
				initFormData();
				break;
			case 13:    // 经典实物题
				initGoodsData();
				break;
			case 21:    // 经典例题
				initChartData();
				break;
			default:
				break;
		}		
		if(m_chartDetailList == null || m_chartDetailList.size() <= 0){
			WarnUtils.toast(this, "没有该类型 " + mTestRecordMode.getProbType_str() +"题目信息，如有疑问，可以反馈给群主，谢谢");
			finish();
			return;
		} else {		
			viewFlow_Adapter = new ClassicDetail_ViewFlow_Adp(this, mTestRecordMode, m_chartDetailList);
			// The second argument is the starting page index, so the flow opens on the first item.
			m_viewFlow.setAdapter(viewFlow_Adapter, 0);
		}
				
	} 
	
	
	private void initGoodsData() {
		// Loads items for the Classic_Goods source, filtered by ProbType1 and ProbType2.
		m_chartDetailList = proService.getGoodsListByType("Classic_Goods", mTestRecordMode.getProbType1(),
                mTestRecordMode.getProbType2(), false, 0);		
	}
	
	private void initFormData() {
		int type3 = mTestRecordMode.getProbType();
		// Formulas are looked up by ProbType alone.
		m_chartDetailList = proService.getFormListByType3(type3, false);
	}
	
	private void initChartData()
	{
        // 读取例题数据
		int type1 = mTestRecordMode.getProbType1();
		int type2 = mTestRecordMode.getProbType2();
		
		// Examples are filtered by both second-level ids plus ProbType.
		m_chartDetailList = proService.getChartListByType2(type1, type2, mTestRecordMode.getProbType(), false);
				
		if(m_chartDetailList == null || m_chartDetailList.size() <= 0){
			WarnUtils.toast(this, "没有该公式" + mTestRecordMode.getProbType_str());
			finish();
			return;
		}
		// Reached only with a non-empty list, because the empty case returned above.
		m_RecordCount = m_chartDetailList.size();
	}
	
	// 释放对话框builder
	protected void freeNiftyBuilder()
	{
		 // Dismiss, release the old context, then clear the field, so a second call finds null and
		 // does nothing.
		 if (diaNiftyBuilder != null){
			 diaNiftyBuilder.dismiss();
			 diaNiftyBuilder.freeOldContext();
			 diaNiftyBuilder = null;
		}
	}

}

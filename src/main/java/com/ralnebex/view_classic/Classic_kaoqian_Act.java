/*
 * Presents a pre-exam screen with entry points to three named papers. Each paper can be opened
 * either through the question picker or straight into a test. onCreate sets the layout, obtains a
 * ProblemService, hides two buttons, and shows a cached hit-rate report when one exists. Every
 * entry runs a permission check first, and a user who fails it gets an authorisation dialog
 * instead of a new screen. Both launch paths build a TestModeInfoPar with test type and mode 40
 * and the paper name as the simulated year; they differ only in the target activity.
 */
package com.ralnebex.view_classic;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.ralnebex.RalneBexApplication;
import com.ralnebex.db.ProblemService;
import com.ralnebex.itdb.R;
import com.ralnebex.mainview.BaseActivity;
import com.ralnebex.model.TestModeInfoPar;
import com.ralnebex.tool.ActivityUtils;
import com.ralnebex.tool.StringUtil;
import com.ralnebex.userctrl.UserCtrlService;
import com.ralnebex.view_question.QuestionTest_ViewFlow;
import com.ralnebex.view_select.SelectQActivity_ViewFlow;
import com.ralnebex.widgt.BabushkaText;

// 考前冲刺密卷
public class Classic_kaoqian_Act extends BaseActivity
{
	
    /**
     * Holds this activity so that startSelect_Spec can pass it as the launch context.
     */
    private Context mActivity = null;
    /**
     * Created lazily by checkFormPri; both launch methods rely on that call having run before they
     * use it.
     */
    private UserCtrlService userCtrlService;
    
	protected ProblemService proService = null;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// *定义屏幕模式*
	
		mActivity = this;
		setContentView(R.layout.kaoqian_exam);
		
		// 准备题目数据
		if(proService == null){
			proService = RalneBexApplication.getSingleDBInstance(this);
		}
		initPubView();
		setTitleBar();
		
		Button btn = (Button) findViewById(R.id.vPager);
		btn.setVisibility(View.GONE);
		
		Button btn1 = (Button) findViewById(R.id.laugh_pic);
		btn1.setVisibility(View.GONE);
		
		showPrevInfo();
	}
	
	private void showPrevInfo(){
		BabushkaText tuandui_jieshao = (BabushkaText) findViewById(R.id.famous_pager);

		// The report text comes from the cache. When StringUtil.isNotEmpty rejects it, the whole
		// text view is hidden; otherwise a purple heading and the report in red are stacked as two
		// pieces.
		String strScoreTitle = mCache.getAsString("CACHE_KEY_PREV_EXAM_RPT");
		if(!StringUtil.isNotEmpty(strScoreTitle)){
			tuandui_jieshao.setVisibility(View.GONE);
		}else{
			// Both pieces sit on white, bold and superscript; the heading is at 1.1 and the report
			// at 0.9 of the normal size.
			tuandui_jieshao.addPiece(new BabushkaText.Piece.Builder("考前冲刺密卷有效命中率\n")
					.textColor(Color.parseColor("#9b59b6"))
					.backgroundColor(Color.parseColor("#ffffff"))
					.superscript()
					.textSizeRelative((float)1.1)
					.style(Typeface.BOLD)
					.build());
			
			tuandui_jieshao.addPiece(new BabushkaText.Piece.Builder(strScoreTitle + "\n")
					.textColor(Color.RED)
					.backgroundColor(Color.parseColor("#ffffff"))
					.superscript()
					.textSizeRelative((float)0.9)
					.style(Typeface.BOLD)
					.build());
			
			tuandui_jieshao.display();
			tuandui_jieshao.setVisibility(View.VISIBLE);
		}
	}
	
	public void onClick(View view)
	{
		// Three ids open the picker and three open a test directly, each bound to one paper name;
		// any other id is ignored.
		switch(view.getId()) {
	        case R.id.kaoqian_xw_3:
	        	startSelect_Spec("2019下半年_密卷1");
	        	break;
	        case R.id.tv_content:
	        	startSelect_Spec("2019下半年_密卷2");   
	            break;
	        case R.id.laugh_pic:
	        	startSelect_Spec("2019下半年_密卷3"); 
	        	break;	
	        case R.id.tv_time:
	        	startQuesting_Spec("2019下半年_密卷1");
	            break;
	        case R.id.Layout_title:    // 密卷2
		    	startQuesting_Spec("2019下半年_密卷2");
		        break;
	        case R.id.vPager:
	        	startQuesting_Spec("2019下半年_密卷3");
	            break;
	        default:
	            break;
		} 
	}
		
	 private void startQuesting_Spec(String strYear){
	    	// 检查用户权限
	    	if(!checkFormPri()){
	    		// userCtrlService is non-null here because checkFormPri created it just before.
	    		userCtrlService.startUserAuthReqDiag(null, "亲，注册用户可以使用考试专区功能，联系群主分分钟完成注册开通噢");
	    	    return;
	    	}
	    	
	    	TestModeInfoPar testModePar = new TestModeInfoPar();
			// Test mode and test type are both 40, and the paper name goes into the simulated-year
			// field.
			testModePar.setTestMode(40);   // 指定学习模式
			testModePar.setStrSimuYear(strYear);
	    	testModePar.setTestType(40);
	    	
			Bundle mBundle = new Bundle();  
	        mBundle.putParcelable(QuestionTest_ViewFlow.MODE_KEY, testModePar);
	    	// Opens QuestionTest_ViewFlow directly, skipping the picker.
	    	ActivityUtils.to(this, QuestionTest_ViewFlow.class, mBundle);
		}
	 
	 private void startSelect_Spec(String year) {
			// 检查用户权限
	    	if(!checkFormPri()){
	    		userCtrlService.startUserAuthReqDiag(null, "亲，注册用户可以使用考试专区功能，联系群主分分钟完成注册开通噢");
	    	    return;
	    	}
	    	
	    	TestModeInfoPar testModePar = new TestModeInfoPar();   
			testModePar.setStrSimuYear(year);
			testModePar.setTestType(40);
			testModePar.setTestMode(40);
			
			Bundle mBundle = new Bundle();
			mBundle.putParcelable(SelectQActivity_ViewFlow.MODE_KEY, testModePar);
			// Same parameters as startQuesting_Spec, but sent to SelectQActivity_ViewFlow under
			// its own MODE_KEY.
			ActivityUtils.to(mActivity, SelectQActivity_ViewFlow.class, mBundle);
			
		}
	 
	 private boolean checkFormPri(){
			if(userCtrlService == null){
				userCtrlService = new UserCtrlService(this);
			}
			// CheckUserFormPri decides access; once built, the service is reused on later clicks.
			return userCtrlService.CheckUserFormPri();
		}
		
	 private void setTitleBar() {
		// 标题栏
		BabushkaText titleText = (BabushkaText) findViewById(R.id.activity_title);
		// The title uses the classic_kaoqian string at 1.2 times normal size in the main title
		// colour.
		titleText.addPiece(new BabushkaText.Piece.Builder(getResources().getString(R.string.classic_kaoqian))
				.textColor(getResources().getColor(R.color.titleColor_main))
				.textSizeRelative((float)1.2)
		        .build());
		titleText.display();
	 }
	 
	 @Override
	 public void onResume() {
		super.onResume();
	}
	 
	 @Override
	 public void onPause() {
		super.onPause();
	 }
	 
	 @Override
	 public void onDestroy() {
		super.onDestroy();
	 }
}

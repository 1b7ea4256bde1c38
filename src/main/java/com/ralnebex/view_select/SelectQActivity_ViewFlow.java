/*
 * Shows choice questions one page at a time in a ViewFlow and picks which questions to load from
 * the TestModeInfoPar passed in the launching intent. onCreate opens the ProblemService and reads
 * the user's VIP level. initData then fills probList by test mode: modes 1 and 2 draw question
 * indices and pick a random subset, other modes load whole lists, and the simulation modes also
 * work out a starting page. initView hands probList to SelectQActivity_ViewFlow_Adapter. When a
 * mode's questions are already finished, a dialog offers to clear the records and relaunch this
 * activity, or to view the records instead; each relaunch starts a new instance and finishes the
 * current one.
 */
package com.ralnebex.view_select;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.ralnebex.Globe;
import com.ralnebex.db.ACache;
import com.ralnebex.db.ProblemService;
import com.ralnebex.dialog.effect.Effectstype;
import com.ralnebex.dialog.effect.NiftyDialogBuilder;
import com.ralnebex.itdb.R;
import com.ralnebex.mainview.BaseActivity;
import com.ralnebex.model.ChoiceExamInfo;
import com.ralnebex.model.ExamType_Info;
import com.ralnebex.model.ST_UserCtrlInfo;
import com.ralnebex.model.TestModeInfoPar;
import com.ralnebex.model.TestRecordInfo;
import com.ralnebex.tool.WarnUtils;
import com.ralnebex.userctrl.UserCtrlService;
import com.ralnebex.widgt.viewflow.ViewFlow;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class SelectQActivity_ViewFlow extends BaseActivity
{
	/**
	 * Intent extra key for the TestModeInfoPar that selects the mode; the same key is used when
	 * this activity relaunches itself.
	 */
	public static String MODE_KEY = "MODE_KEY_PAR";
	/**
	 * Intent extra key for a boolean that is passed unchanged to the adapter; it defaults to false
	 * when absent.
	 */
	public static String MODE_KEY_VIP_FLAG = "MODE_KEY_VIP_FLAG";
	
	private Activity mActivity;
	private ACache mCache;

	/**
	 * Candidate question indices for modes 1 and 2. A null value means a query found nothing,
	 * which triggers the fallback query or the redo dialog.
	 */
	private List<Integer> proIndexList_All=null;
	/**
	 * Full question list for every mode except 1 and 2. Its entries are copied into probList at
	 * the end of initData.
	 */
	private List<ChoiceExamInfo> proList_All;
	
	List<ChoiceExamInfo> probListSimu = new ArrayList<ChoiceExamInfo>();
	List<ChoiceExamInfo> probList_AddProc = new ArrayList<ChoiceExamInfo>();
	/**
	 * Number of questions shown. For mode 1 it is capped at m_iOnceTestCnt before it drives the
	 * random draw.
	 */
	private int QuestionsCount=0;
	
	private ProblemService proService;
	
	/**
	 * Mode parameters from the intent. If they are missing, the activity finishes before any
	 * loading. The review path mutates this object before relaunching.
	 */
	private TestModeInfoPar mTestRecordMode=null;
	private boolean m_bIsNeedVipFlag = false;
	/**
	 * Starts at 1001 and is replaced from the database in initUserPrivateData. Only the value 1002
	 * lets showRedoDialog build its own dialog.
	 */
	private int m_userVipLevel = 1001;
	protected int m_timeDownAutoCnt = 0;
	private ViewFlow m_viewFlow;
	private SelectQActivity_ViewFlow_Adapter viewFlow_Adapter=null;
	
	private UserCtrlService userCtrlService=null;
	private NiftyDialogBuilder diaNiftyBuilder = null;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// 取消标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		mActivity=this;
		mCache = ACache.get(getApplicationContext());
		Intent getIntent = getIntent();
		if(getIntent != null){
			// getParcelableExtra returns null when the extra is absent, and the null check below
			// then finishes the activity.
			mTestRecordMode = getIntent.getParcelableExtra(MODE_KEY);
			m_bIsNeedVipFlag = getIntent.getBooleanExtra(MODE_KEY_VIP_FLAG, false);
		}
		if(mTestRecordMode == null)
			finish();
		else{
			proService = ProblemService.createSingleDB(this); // MUST BEFORE USE
			
			initUserPrivateData();
			
			initData();
			initView();
		}
	}
	
	/**
	 * Fills a fresh ST_UserCtrlInfo from the database and keeps only its VIP level.
	 */
	private void initUserPrivateData(){
		ST_UserCtrlInfo ctrlInfo = new ST_UserCtrlInfo();
		proService.getUserPrivate(ctrlInfo);
		m_userVipLevel = ctrlInfo.getVip_level();
		
	}

	
	/**
	 * A first, non-repeated back press lets the adapter react first. The event still reaches
	 * super, so the default back handling also runs.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event)   
	{  
		if ((keyCode == KeyEvent.KEYCODE_BACK)   
				&& event.getRepeatCount() ==0) { //表示按返回键 时的操作 
			if(viewFlow_Adapter!=null)
				viewFlow_Adapter.onMyKeyBackDown();
		}

		return super.onKeyDown(keyCode, event);
	}
	

	/**
	 * Runs on every pause, including the pause before destruction, so the adapter gets its
	 * lastAddRecord call before the activity goes away.
	 */
	protected void onPause()
	{
		super.onPause();	
		if(viewFlow_Adapter!=null)  
			viewFlow_Adapter.lastAddRecord();
	}
	/**
	 * Results without data are ignored. Request code 5011 goes to onReturnEvaMode, and code 3001
	 * jumps to a question.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (data != null)
		{
			switch (requestCode)
			{				
				 case 5011:
					onReturnEvaMode(data);
					break;
					
				case 3001:
					// For request 3001 the result carries a question number. The list is searched
					// for the first entry whose numeric getBianhao matches, and the adapter is
					// reset at that entry's position. For example, a returned 12 found at list
					// index 4 reopens page 4. No match leaves the view unchanged.
					int nSimuIndex = data.getIntExtra("SIMU_RET_INDEX", -1);
					if(nSimuIndex!=-1){
						for (int i = 0; i < probList.size(); i++)
						{
							ChoiceExamInfo examTmp = probList.get(i);
							if ((Integer.valueOf(examTmp.getBianhao())) == nSimuIndex)
							{
								m_viewFlow.setAdapter(viewFlow_Adapter, i);
								break;
							}
						}
					}
					break;
			}
		}
	}
	
	public void onResume() 
	{
		super.onResume(); 
	} 
	@Override
	protected void onDestroy(){
		// Frees the dialog builder held by userCtrlService and the adapter's resources, then drops
		// the activity reference. Later code that needs mActivity sets it back to this when it is
		// null.
		super.onDestroy();
		if(userCtrlService != null){
			userCtrlService.freeNiftyDiaBuilder();
		}
		if(viewFlow_Adapter != null)
			viewFlow_Adapter.destroy();
		
		mActivity = null;
	}
	
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
	}
	/**
	 * A missing or -1 RET_EVALU_VALUE just closes the activity. Otherwise a new mode object is
	 * built with the returned test mode. When the current mode exists, its test mode and problem
	 * type are copied over that, and a new instance starts with it.
	 */
	private void onReturnEvaMode(Intent data)
	{
		int evaValue = data.getIntExtra("RET_EVALU_VALUE", -1);
		if(evaValue == -1){
			finish();
			return;
		}
		int iEvaTestMode = data.getIntExtra("RET_EVALU_TEST_MODE", 1);
		
		Intent tentOnce = new Intent();
		tentOnce.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		TestModeInfoPar testModePar = new TestModeInfoPar();
        testModePar.setTestMode(iEvaTestMode);
				
		if(mTestRecordMode!=null){
			testModePar.setTestMode(mTestRecordMode.getTestMode());
			testModePar.setProbType(mTestRecordMode.getProbType());
			testModePar.setProbType_str(mTestRecordMode.getProbType_str());
			
		}
		tentOnce.putExtra(MODE_KEY, testModePar);
		tentOnce.setClass(this, SelectQActivity_ViewFlow.class);
		startActivity(tentOnce);
		finish();
	}
	
	private void initView()
	{
		// probList must already be final, because the adapter receives this list object.
		setContentView(R.layout.activity_choice);
		m_viewFlow = (ViewFlow) findViewById(R.id.viewflow);
		viewFlow_Adapter = new SelectQActivity_ViewFlow_Adapter(this,probList,mTestRecordMode,m_bIsNeedVipFlag,mCache);
		// m_iSimuIndex is one-based, so one is subtracted to get the page position. For example, a
		// saved selection of 5 opens page 4.
		int curPos = 0;
		if(m_iSimuIndex != -1 && m_iSimuIndex > 0)
			curPos = m_iSimuIndex;
		m_viewFlow.setAdapter(viewFlow_Adapter,(curPos-1));
	}
		
	/**
	 * Size of a mode 1 session. Zero means not loaded yet, and it is then read once from the
	 * running table.
	 */
	private int m_iOnceTestCnt=0;
	
	/**
	 * One-based start page set only in modes 7 and 20, either from the saved selection or from the
	 * first unanswered question.
	 */
	private int m_iSimuIndex = -1;
	/**
	 * Clears probList, then loads data by test mode. Modes 1 and 2 fill proIndexList_All, most
	 * others fill proList_All, and modes without a branch load nothing. The helpers may call
	 * finish or show the redo dialog, but initData still runs to the end of its own checks.
	 */
	private void initData()
	{
		probList.clear();
			
		if(1==mTestRecordMode.getTestMode())
		{
			initReUndoOnceTestData();  
		}
		else if(2==mTestRecordMode.getTestMode())
		{
			initReUndoTestByTypeData();
		}
		else if(30==mTestRecordMode.getTestMode()) //历史记录
		{
			proList_All = proService.getProbsFromTestRecord(mTestRecordMode);  
		}
		else if (3==mTestRecordMode.getTestMode() ||4==mTestRecordMode.getTestMode()||10==mTestRecordMode.getTestMode()||11==mTestRecordMode.getTestMode())
		{ 
			proList_All = proService.getProbsFromTestRecord(mTestRecordMode);   
		}
		else if(5==mTestRecordMode.getTestMode()) //错题练习
		{
			proList_All = proService.getAllWrongProbs(mTestRecordMode);  
		}
		else if(22==mTestRecordMode.getTestMode())
		{
			proList_All = proService.getAllClassicWrongProbs(mTestRecordMode); 
		}
		else if(6==mTestRecordMode.getTestMode()) //收藏练习
		{
			proList_All = proService.getAllCollectProbs(mTestRecordMode);  
		}
		else if(7==mTestRecordMode.getTestMode()){ //模拟考试记录
			initSimuTestByYear(mTestRecordMode.getTestType(),mTestRecordMode.getStrSimuYear());
		}
		else if(12==mTestRecordMode.getTestMode()){ //模拟考试记录
			initSimuTestByYear(mTestRecordMode.getTestType(),mTestRecordMode.getStrSimuYear());
		}
		else if(8==mTestRecordMode.getTestMode() || 21==mTestRecordMode.getTestMode())
		{
			initExamByFormType(false);
		}
		else if(20==mTestRecordMode.getTestMode()){
			initClassicSimuTestByYear(mTestRecordMode.getStrSimuYear());
		}
		else if(23==mTestRecordMode.getTestMode()){
			initClassicSimuTestByYear(mTestRecordMode.getStrSimuYear());
		}
		else if(40==mTestRecordMode.getTestMode()){
			initClassicSpecTestByYear(mTestRecordMode.getStrSimuYear());
		}
		
	    // An empty or null source shows a toast and returns early. totalNum then keeps its
	    // previous value and probList stays empty, but initView still runs.
	    if(1==mTestRecordMode.getTestMode()  || 2==mTestRecordMode.getTestMode())
	    {
	    	 if(proIndexList_All==null||proIndexList_All.size()<=0){
				WarnUtils.toast(this,"题库没有数据内容，请退出APP，重新启动软考题库，谢谢！");
				return;
	    	 }
	    }
	    else if(proList_All==null||proList_All.size()<=0)
	 	{
	 		WarnUtils.toast(this,"题库没有数据内容，请退出APP，重新启动软考题库，谢谢！");
	 		return;
	 	}
	 	   	 
		if (1==mTestRecordMode.getTestMode() || 2==mTestRecordMode.getTestMode())
	        {
		        QuestionsCount =  proIndexList_All.size(); 
		        // Mode 1 caps the count at the session size. For example, 50 undone questions with
		        // a session size of 20 gives 20, and 8 undone gives 8. Mode 2 keeps all of them.
		        int mMaxQuestCount=QuestionsCount; 
				if(m_iOnceTestCnt==0){
					m_iOnceTestCnt = Integer.valueOf(proService.getOnceTestCountFromRunningTbl());
				}
				if(1==mTestRecordMode.getTestMode())  //每日一练
				{ 	
					if(QuestionsCount>m_iOnceTestCnt){ 
						mMaxQuestCount = m_iOnceTestCnt;
					}
					else{
						mMaxQuestCount = QuestionsCount;
					}
				}
				if(userCtrlService == null){
					userCtrlService = new UserCtrlService(mActivity);
				}
				userCtrlService.isVip1();
				QuestionsCount=mMaxQuestCount;
				setOnceTestExamData();				
	        }
	        else
            {
            	QuestionsCount =  proList_All.size();
            	
            	// 模拟考试：定位到选中的位置或第一道未做的题
            	int iSimuIndex =0;
            	// Copies every loaded question into probList. For modes 7 and 20 it also picks the
            	// start page only once, using iSimuIndex as a set-once flag.
            	for (int i = 0; i < QuestionsCount; i++)
            	{
            		ChoiceExamInfo pro = proList_All.get(i);
            		probList.add(pro);
            		
            		if (mTestRecordMode != null)
            		if (7 == mTestRecordMode.getTestMode() || 20 == mTestRecordMode.getTestMode()) // 模拟考试记录
            		{
            			// A saved selection above zero takes priority because it is checked on the
            			// first pass. Otherwise the first question whose simulation result is 0 is
            			// used. For example, if index 2 is the first such question, the value
            			// becomes 3 (one-based).
            			if (iSimuIndex == 0 && mTestRecordMode.getSimuSelectPos() > 0)
            			{
            				m_iSimuIndex = mTestRecordMode.getSimuSelectPos();
            				iSimuIndex = 1;
            			}
            			if (iSimuIndex == 0 && m_iSimuIndex == -1 && pro.getSimu_result() == 0)
            			{
            				m_iSimuIndex = i + 1;
            				iSimuIndex = 1;
            			}
            		}
            	}
            }
	    totalNum = QuestionsCount;
	}
	
		
	/**
	 * Handles mode 40 the same way as the other year-based loaders. A check result of -1 closes
	 * the activity, 0 means the set is completed, and any other value loads the questions.
	 */
	private void initClassicSpecTestByYear(String strSimuYear){
		int iRet = proService.isExistsSimuProbByYear(40, strSimuYear);

		if (iRet == -1)
		{
			finish();
		}
		else if (iRet == 0) // 考试完成
		{
			if (40 == mTestRecordMode.getTestMode())
			{
				proList_All = proService.getSimuProbsByYear(40, strSimuYear);
			}
			else
			{
				List<TestRecordInfo> simuTestRecordLst = proService.getSimuTestRecord(mTestRecordMode.getStrSimuYear(), 40);

				if (simuTestRecordLst != null)
				{
					// The completion message reads the second record of the list. Its accuracy is
					// right*100/(right+wrong) with integer division, so 7 right and 3 wrong gives
					// 70, and 2 right and 1 wrong gives 66.
					TestRecordInfo simuTestRst = simuTestRecordLst.get(1);
					String strDoneMsg = "真棒，你已完成“" + mTestRecordMode.getStrSimuYear() + "”模拟测试，正确率为 " + String.valueOf((simuTestRst.getiRightCount() * 100) / (simuTestRst.getiRightCount() + simuTestRst.getiWrongCount())) + "%";
					String strReDoMsg = strDoneMsg + "\n\n" + "您可以选择重新练习：将清除当前的练习记录，并重新进行模拟练习。\n" + "\n您也可以选择查看练习记录。" + "\n\n重新进行模拟练习请选择是；\n查看练习记录，请选择否。\n\n";
					showRedoDialog(strReDoMsg);
				}
			}
		}
		else
		// 开始考试
		{
			proList_All = proService.getSimuProbsByYear(40, strSimuYear);
		}
		
	}
	
	/**
	 * Picks QuestionsCount distinct random positions in proIndexList_All by redrawing any repeat,
	 * then loads the questions at the stored indices. For example, 50 indices with a count of 20
	 * gives 20 different positions from 0 to 49. The count never exceeds the list size, so the
	 * redraw loop can finish.
	 */
	private void setOnceTestExamData()
	{
		Vector<Integer> vecTmp = new Vector<Integer>();
		int iRandTmpNum=0;
	    for (int i = 0; i < QuestionsCount; i++)
		{
	    	iRandTmpNum = (int) (Math.random() * proIndexList_All.size());
	    	while(vecTmp.contains(iRandTmpNum))
	    		iRandTmpNum = (int) (Math.random() * proIndexList_All.size());

	    	vecTmp.add(iRandTmpNum);
		}
	    Vector<Integer> vecTmpReturn = new Vector<Integer>();
	    for (int j = 0; j < vecTmp.size(); j++)
	    {
	    	vecTmpReturn.add(proIndexList_All.get(vecTmp.get(j)));
	    }
		
		// Replaces probList with a new list rather than filling the old one, which is why initView
		// must run after initData.
		probList = proService.getSelExamDataByListIdx(vecTmpReturn);
	}
	
	/**
	 * Loader for modes 20 and 23. A result of -1 closes the activity, and 0 means the set is done.
	 * Mode 23 then loads it for review, while mode 20 shows the completion dialog built from the
	 * records grouped under 20. Any other result starts the set.
	 */
	private void initClassicSimuTestByYear(String strSimuYear){
		int iRet = proService.isExistsClassicSimuProbByYear(strSimuYear);
		if(iRet==-1)
    		finish();
		else if(iRet==0) //考试完成
        {
			if(23==mTestRecordMode.getTestMode()) // 进行模拟试题
				proList_All = proService.getClassic_SimuProbsByYear(strSimuYear);
			else{
				List<TestRecordInfo> simuTestRecordLst=proService.getSimuTestRecord(mTestRecordMode.getStrSimuYear(),20);
				
				if(simuTestRecordLst!=null){
					TestRecordInfo simuTestRst=simuTestRecordLst.get(1);
					String strDoneMsg="真棒，你已完成“"+mTestRecordMode.getStrSimuYear()+"”模拟测试，正确率为 "+String.valueOf((simuTestRst.getiRightCount()*100)/(simuTestRst.getiRightCount()+simuTestRst.getiWrongCount()))+"%";
					String strReDoMsg = strDoneMsg+"\n\n"
							+ "您可以选择重新练习：将清除当前的练习记录，并重新进行模拟练习。\n"
							+ "\n您也可以选择查看练习记录。"
							+ "\n\n重新进行模拟练习请选择是；\n查看练习记录，请选择否。\n\n";
					showRedoDialog( strReDoMsg  );
				}
			}
        }
        else //开始考试
            proList_All = proService.getClassic_SimuProbsByYear(strSimuYear);

	}

	/**
	 * Loads every question of the requested problem type. Modes 8 and 21 call it with ordering
	 * turned off.
	 */
	private void initExamByFormType(boolean bNeedOrderCond){
		proList_All = proService.getProbsByType(mTestRecordMode.getProbType(),false,false,false,bNeedOrderCond);
	}
	
	/**
	 * Loader for modes 7 and 12. It mirrors the classic loader but passes the test type through,
	 * and it reads the completion record grouped under 7.
	 */
	private void initSimuTestByYear(int iTestType,String strSimuYear){
		int iRet = proService.isExistsSimuProbByYear(iTestType, strSimuYear);
		 
		if(iRet==-1)
    		finish();
		else if(iRet==0) //考试完成
        {
				if(12==mTestRecordMode.getTestMode()) //进行模拟试题
					proList_All = proService.getSimuProbsByYear(iTestType, strSimuYear);
				else{
					List<TestRecordInfo> simuTestRecordLst=proService.getSimuTestRecord(mTestRecordMode.getStrSimuYear(),7);
					
					if(simuTestRecordLst!=null){
						TestRecordInfo simuTestRst=simuTestRecordLst.get(1);
						String strDoneMsg="真棒，你已完成“"+mTestRecordMode.getStrSimuYear()+"”模拟测试，正确率为 "+String.valueOf((simuTestRst.getiRightCount()*100)/(simuTestRst.getiRightCount()+simuTestRst.getiWrongCount()))+"%";
						String strReDoMsg = strDoneMsg+"\n\n"
								+ "您可以选择重新练习：将清除当前的练习记录，并重新进行模拟练习。\n"
								+ "\n您也可以选择查看练习记录。"
								+ "\n\n重新进行模拟练习请选择是；\n查看练习记录，请选择否。\n\n";
						showRedoDialog( strReDoMsg  );
					}
				}
        }
        else //开始考试
            proList_All = proService.getSimuProbsByYear(iTestType, strSimuYear); 

	}
	
	/**
	 * Queries the type's question indices first. If that returns null, it falls back to
	 * redoTestByType.
	 */
	private void initReUndoTestByTypeData(){

		 proIndexList_All = proService.getProbIdxByType(mTestRecordMode.getProbType(), true,true,true,true);
		 
		 if(proIndexList_All==null){
			redoTestByType();
		 }
	}
	/**
	 * Repeats the index query with the third flag cleared. If that is still null, it looks up the
	 * type and its grouped test record, and shows the redo dialog only when at least one question
	 * was answered.
	 */
	private void redoTestByType(){
		
		proIndexList_All = proService.getProbIdxByType(mTestRecordMode.getProbType(), true,true,false,true); 
		 if(proIndexList_All == null){
				int examTypeID = mTestRecordMode.getProbType();
				ExamType_Info typeInfo = proService.getTypeInfoByID(examTypeID);
				if(typeInfo != null){
					List<TestRecordInfo> testRecordList = proService.getTestRecord_GroupByType(null, TestRecordInfo.GROUP_WITH_TYPE,proService.getExamProTypeID(),typeInfo);
					if(testRecordList != null){
						TestRecordInfo testRecInfo = testRecordList.get(0);
						if((testRecInfo.getiRightCount()+testRecInfo.getiWrongCount()) > 0){
							String strDoneInfo="";
							String strReDoInfo="";
							// Exam profile 4 adds one extra closing line to the message; the
							// accuracy is computed the same way in both branches.
							if (4 == proService.getExamProTypeID()){
								strDoneInfo = "真棒，你已完成“" +typeInfo.getTypeInfo()+"”类型 " + String.valueOf(testRecInfo.getiRightCount()+testRecInfo.getiWrongCount() )
										+" 道题目的练习，正确率为 " + String.valueOf( (testRecInfo.getiRightCount()*100) / ( testRecInfo.getiRightCount()+testRecInfo.getiWrongCount()) )+"%";
								strReDoInfo = strDoneInfo + "\n\n"
										+ "您可以选择重新练习：将清除该类型所有的练习记录，并重新进行练习。"
										+ "\n\n您也可以选择查看练习记录。"
										+ "\n\n重新进行练习请选择是；\n查看练习记录，请选择否。"
										+ "\n\n当然，您也可以选择项目管理高级题库进行练习。\n\n";
							}
							else{
								strDoneInfo = "真棒，你已完成“" +typeInfo.getTypeInfo()+"”类型 " + String.valueOf(testRecInfo.getiRightCount()+testRecInfo.getiWrongCount() )
										+" 道题目的练习，正确率为  " + String.valueOf( (testRecInfo.getiRightCount()*100) / ( testRecInfo.getiRightCount()+testRecInfo.getiWrongCount()) )+"%";
								strReDoInfo = strDoneInfo + "\n\n"
										+ "您可以选择重新练习：将清除该类型所有的练习记录，并重新进行练习。"
										+ "\n\n您也可以选择查看练习记录。"
										+ "\n\n重新进行练习请选择是；\n查看练习记录，请选择否。\n\n";
							}
							showRedoDialog(strReDoInfo);
						}
					}
				}
		 }
	}
	/**
	 * Mode 1 fallback chain: the first query passes true, then false, and if both return null it
	 * goes to the completion summary dialog.
	 */
	private void initReUndoOnceTestData(){

		proIndexList_All = proService.getAllUndoProbsIndex_Brief(true);
		if(proIndexList_All==null)  
			initReDoneOnceTestData(); 
	}
	
	private void initReDoneOnceTestData(){
		proIndexList_All = proService.getAllUndoProbsIndex_Brief(false);
		if(proIndexList_All==null)  
			initVip0ViewData();
	}
	/**
	 * Reads the overall right, wrong and total counts. A dialog appears only when the total is
	 * above zero, and that condition also keeps the percentage division from dividing by zero.
	 */
	private void initVip0ViewData(){
		
		ProblemService.ST_TestCount testCount =proService.new ST_TestCount();
		proService.getSelectTestCount_FromTestTbl(testCount);
		
		if(testCount.allNum>0){
			String strDoneInfo="";
			String strReDoInfo="";
			if (4 == proService.getExamProTypeID())
			{
				strDoneInfo = "真棒，你已完成 " + String.valueOf(testCount.rightNum + testCount.errNum) + " 道题目的练习，正确率为 "
						+ String.valueOf((testCount.rightNum * 100) / testCount.allNum) + "%";
				strReDoInfo = strDoneInfo + "\n\n"
						+ "您可以选择重新练习：将清除所有的每日一练的记录，并重新进行练习。\n" + "\n您也可以选择查看练习记录。"
						+ "\n\n重新进行练习请选择是；\n查看练习记录，请选择否。" + "\n\n当然，您也可以选择项目管理高级题库进行练习。\n\n";
			}
			else
			{
				strDoneInfo = "真棒，你已完成 "+String.valueOf(testCount.rightNum+testCount.errNum)+" 道题目的练习，正确率为 "+String.valueOf((testCount.rightNum*100)/testCount.allNum)+"%";
				strReDoInfo = strDoneInfo+"\n\n"
				+ "您可以选择重新练习：将清除所有的每日一练的记录，并重新进行练习。\n"
				+ "\n您也可以选择查看练习记录。"
				+ "\n\n重新进行练习请选择是；\n查看练习记录，请选择否。\n\n";
			}
			showRedoDialog(strReDoInfo);
			
		}
	}
	 
	/**
	 * Users whose level is not 1002 get the message through userCtrlService.showRegStepsInfo
	 * instead, with an extra newline, and no redo choice is offered here. The dialog builder is
	 * created lazily and reused until freeNiftyBuilder clears it.
	 */
	private void showRedoDialog( String strMessageInfo ){
		 
		if(mActivity== null) mActivity=this;
		if(userCtrlService==null){
			userCtrlService = new UserCtrlService(mActivity); 
		}
		if(m_userVipLevel != 1002){
			strMessageInfo+="\n";
			userCtrlService.showRegStepsInfo(m_viewFlow,getParent(),strMessageInfo,true);
			
			return;
		}
		
		if(diaNiftyBuilder == null){
			diaNiftyBuilder = NiftyDialogBuilder.getInstance(mActivity);
		}
		// Picks one entry of Globe.m_arrEffectstype uniformly at random for the dialog's entry
		// animation.
		Effectstype effect = Globe.m_arrEffectstype[ (int)(Math.random()*Globe.m_arrEffectstype.length) ];
		diaNiftyBuilder
		.withTitle("题库重新练习提醒")
		 .withDividerColor("#11000000")
		 .withMessage(strMessageInfo)
		 .withMessageColor("#575757")
		 .isCancelableOnTouchOutside(false)
		 .withDuration(500)
		 .withEffect(effect)
		 .withButton2Text("是,重新练习")
		 .withButton2Color("#95de05")
		 .withButton1Text("否,查看记录")
		 .withButton1Color("#ffffff")
		 .setButton1Click(RedoTestBtnEvent)
		 .setButton2Click(RedoTestBtnEvent)
		 .show();	
		
	}
	
	/**
	 * Shared by both dialog buttons and told apart by view id. R.id.main opens the records, and
	 * R.id.load_img clears them and relaunches. The final freeNiftyBuilder call does nothing after
	 * a matched case, because the field is already null.
	 */
	private View.OnClickListener RedoTestBtnEvent = new View.OnClickListener()
	{
		public void onClick(View v)
		{
			switch (v.getId())
			{
			case R.id.main: //查看练习记录
				freeNiftyBuilder();
				reViewTestLogFunc();
				break;
			case R.id.load_img: //清除记录并重新练习
				freeNiftyBuilder();
				redoTestExamFunc();
				reStartSelf();
				break;
			}
			freeNiftyBuilder();
		}
	};
	
	/**
	 * Simulation modes switch to their review counterparts, 7 to 12 and 20 to 23, before
	 * relaunching. The loaders then list the finished questions instead of showing the dialog
	 * again. Modes 1 and 2 open a separate record screen and close this one.
	 */
	protected void reViewTestLogFunc(){
		
		 if( 7==mTestRecordMode.getTestMode()) //查看常规模拟记录
   		 {
    		mTestRecordMode.setTestMode(12);
    		reStartSelf();
   		 }
   		 else if(20==mTestRecordMode.getTestMode()) //查看模拟记录
   		 {
   			mTestRecordMode.setTestMode(23);
   			reStartSelf();
   		 }
   		 else if(1==mTestRecordMode.getTestMode())
   		 {
   			startTestOnceLogActivity();
   			finish();
   		 }
   		 else if(2==mTestRecordMode.getTestMode())
   		 {
   			startTestTypeLogActivity();
        	finish();
   		 }
		
	}
	  
	/**
	 * Opens ChoiceTestEvalu_Activity in mode 10 with custom transition animations. If no matching
	 * activity exists, a toast is shown instead of crashing.
	 */
	protected void startTestOnceLogActivity(){
		Intent intentCollect = new Intent(); 
		intentCollect.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		TestModeInfoPar testModePar_evaTest = new TestModeInfoPar();
		testModePar_evaTest.setTestMode(10);
		intentCollect.putExtra(MODE_KEY,testModePar_evaTest);
	    if(mActivity==null) mActivity=this;
	    intentCollect.setClass(mActivity, ChoiceTestEvalu_Activity.class);
		try
		{					
			mActivity.startActivity(intentCollect);
			mActivity.overridePendingTransition(R.anim.activity_enter,R.anim.activity_exit);
		}
		catch (ActivityNotFoundException ex)
		{
			Toast.makeText(mActivity, "ChoiceTestEvalu_Activity Package not found!", 0).show();
		}
		
		
	}
	
	/**
	 * Opens the per-type record screen for the current problem type, with the same not-found toast
	 * handling.
	 */
	protected void startTestTypeLogActivity(){

		Intent intentType = new Intent();
		intentType.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		intentType.putExtra(ChoiceTestTypeRecord_Activity.EXAM_TYPE_ID,mTestRecordMode.getProbType()); 
 
		if(mActivity==null) mActivity=this;
		intentType.setClass(mActivity, ChoiceTestTypeRecord_Activity.class);  
		try
		{							
			mActivity.startActivity(intentType);	
			mActivity.overridePendingTransition(R.anim.activity_enter,R.anim.activity_exit);
		}
		catch (ActivityNotFoundException ex)
		{
			Toast.makeText(mActivity, "ChoiceTestTypeRecord_Activity Package not found!", 0).show();
		}
		 
		
	}
	
	/**
	 * Relaunches this activity with mTestRecordMode, including any mode change made just before,
	 * and finishes the current instance.
	 */
	protected void reStartSelf(){
		Intent tentOnce = new Intent(this, SelectQActivity_ViewFlow.class);
		tentOnce.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		TestModeInfoPar testModePar = new TestModeInfoPar();
        testModePar.setTestMode(mTestRecordMode.getTestMode()); 			
		tentOnce.putExtra(MODE_KEY,mTestRecordMode);
		startActivity(tentOnce);
		finish();
	}
	
	/**
	 * Sets the global database-written flag, then clears the stored progress for the current mode.
	 * Modes without a branch here change nothing but the flag.
	 */
	protected void redoTestExamFunc(){
		 
		 Globe.createSingle();
 	     Globe.setGlb_IsDBWritedFlag(true);
 	     
		 if(7==mTestRecordMode.getTestMode()) //常规模拟：清除记录后重新做
		 {
			 redoSimuExam(mTestRecordMode.getTestType(),mTestRecordMode.getStrSimuYear());
		 }
		 else if(1==mTestRecordMode.getTestMode()) //每日练习
		 {
			 proService.redoOnceExamTest();
		 }
		 else if(2==mTestRecordMode.getTestMode())
		 {
			 redoExamByTypeID();
		 }
		 else if(20==mTestRecordMode.getTestMode())
		 {
			 proService.resetClassicSimuExam(mTestRecordMode.getStrSimuYear());
		 }
	}
	
	/**
	 * Dismisses and releases the dialog, then nulls the field so that the next showRedoDialog
	 * builds a new one.
	 */
	protected void freeNiftyBuilder(){
		if(diaNiftyBuilder!=null){
			diaNiftyBuilder.dismiss();
			diaNiftyBuilder.freeOldContext();
			diaNiftyBuilder=null;
 		}
	}
	
	/**
	 * Resets the type's answers and count, then deletes its test records when a parameter list
	 * exists. If the type ID is unknown, it does nothing.
	 */
	protected void redoExamByTypeID(){
		int examTypeID = mTestRecordMode.getProbType();
		
		ExamType_Info typeInfo = proService.getTypeInfoByID(examTypeID);
		if(typeInfo!=null){
			proService.redoSelectExamByTypeID(typeInfo);
			proService.SetExamTypeCountByType(proService.getExamProTypeID(),typeInfo,2,0); 
			List<ExamType_Info> typeParamList = proService.getTypeListByID(examTypeID);
			if(typeParamList!=null)
				proService.deleteTestRecord(typeParamList,1,proService.getExamProTypeID());
		}
	}
	
	/**
	 * Only the year is passed on to the reset.
	 */
	protected void redoSimuExam(int testType,String strSimuYear){
		 proService.resetSimuExam(strSimuYear);
	}
	
	/**
	 * Builds a key from the first four characters of the year text, a segment of 1 when the year
	 * contains the tested character or 2 otherwise, the question number and the exam type. The
	 * year text must have at least four characters, or substring throws.
	 */
	public static String getMobUpdateInfo(ChoiceExamInfo choiceExam_ansInfo){
		String strMobInfo="";
		if(choiceExam_ansInfo.getYear().contains("上")){
			strMobInfo = "year_"+choiceExam_ansInfo.getYear().substring(0, 4)+"_1_bh_"+String.valueOf(choiceExam_ansInfo.getBianhao())+"_level_"+String.valueOf(choiceExam_ansInfo.getTypeExam());
		}
		else{
			strMobInfo = "year_"+choiceExam_ansInfo.getYear().substring(0, 4)+"_2_bh_"+String.valueOf(choiceExam_ansInfo.getBianhao())+"_level_"+String.valueOf(choiceExam_ansInfo.getTypeExam());
		}			
		
		return strMobInfo;
	}

	/**
	 * Number of questions shown, copied from QuestionsCount at the end of a successful initData.
	 */
	int totalNum;
  
	/**
	 * Questions displayed by the ViewFlow. Some modes replace it with a new list, so the adapter
	 * must get it only after initData.
	 */
	List<ChoiceExamInfo> probList = new ArrayList<ChoiceExamInfo>();
 
	int errorNum = 0;
	int rightNum = 0;
	
}

/*
 * Updates the local exam database from an update database file, then records the app's version
 * code once the work is done. A start or bind intent with 1001 in its EXAMEXPERT_SERVICE_MSG_TAG
 * extra starts a worker thread. That thread either discards the old database file or patches the
 * schema, and then queues delayed handler messages. Most handler steps post the next one after 300
 * ms: first new selection questions for each config entry, then case-analysis questions, until
 * updExamTbl_Done writes the version. The worker thread and the handler steps share the config
 * list, the pending question lists, the classic year label and the update counters. A progress
 * notification is replaced by a summary at the end, and a bound client's callback then receives
 * 2002.
 */
package com.ralnebex.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;

import com.ralnebex.AppInitCfg;
import com.ralnebex.RalneBexApplication;
import com.ralnebex.Globe;
import com.ralnebex.db.ACache;
import com.ralnebex.db.ExamDBHelper;
import com.ralnebex.db.ProblemService;
import com.ralnebex.itdb.R;
import com.ralnebex.mainview.MainActivity;
import com.ralnebex.model.ChoiceExamInfo;
import com.ralnebex.model.ClassicSelExam;
import com.ralnebex.model.ExamTblDataCfg;
import com.ralnebex.model.ExamType_Info;
import com.ralnebex.model.ST_UserCtrlInfo;
import com.ralnebex.professtype_view.ExamProTypeAnimActivity;
import com.ralnebex.tool.DeviceUtility;
import com.ralnebex.tool.WarnUtils;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class MyExamUpdateService extends Service {
	
	/**
	 * Set through MyServiceBinder.addCallback. updExamTbl_Done reports 2002 to it only when it is
	 * not null, so only a client that registered before the end hears of completion.
	 */
	private ExamProTypeAnimActivity.ICallbackResult callback = null;
	/**
	 * Refers to the service itself. Every database, cache and notification call in this class uses
	 * it as its context.
	 */
	private Context mContext = this;
	private Notification mNotification;
	private NotificationManager mNotificationManager;
	/**
	 * The progress and completion notifications share this id, so the summary posted by
	 * delUpNotification replaces the ongoing entry instead of adding a second one.
	 */
	private static final int NOTIFY_ID = 10001;
	/**
	 * Static, so it outlives one service instance. setUpNotification posts only while it is false,
	 * and updExamTbl_Done clears it when swapping in the summary.
	 */
	private static boolean isSetUpNotificationFlag = false;
	
	/**
	 * Running totals of selection rows (here) and case-analysis rows (next line) for one run.
	 * startUpdateExamTableThread zeroes both, and getUpdateResultInfo turns them into the summary
	 * text.
	 */
	private int mUpdateExamCount_Sel = 0;
	private int mUpdateExamCount_QA = 0;
	
	private ACache mCache;
	
	/**
	 * Scratch lists that one handler step fills from the update file and the following step writes
	 * and empties. Each is created lazily by the first message that needs it.
	 */
	List<ChoiceExamInfo> mListNewSelExam = null;
	List<ChoiceExamInfo> mListUpdateSelExam = null;
	List<ChoiceExamInfo> mListNewQAExam_M = null;
	/**
	 * Config entries for the pass in progress. startExamUpdProc replaces it, so after
	 * startQAUpdProc this same field holds the case-analysis entries.
	 */
	List<ExamTblDataCfg> mlistVerCfg;
	
	/**
	 * Handler() with no Looper argument binds to the thread that constructs the service. Every
	 * step below therefore runs there one at a time, including steps posted from the worker
	 * thread.
	 */
	private Handler mUpdateHandler = new Handler(){
		// Position in mlistVerCfg, shared by the 5001/5002 and 6001/6002 chains. A load step
		// leaves it on the entry it loaded, so the save step updates that same entry.
		private int mCfgTblListIndex = 0;
		@Override
		public void handleMessage(Message msg) { 
			super.handleMessage(msg);
			
			// The return value is discarded; code that needs the version code reads it again.
			mProService.getVersionCodeFromRunningTbl();
			
			if (mCache == null)
			{
				mCache = ACache.get(mContext);
			}

		    // Only the 8011 and 8013 steps use this, to decide which classic passes apply.
		    int currType = mCache.getCurrExamDBPos(); 

		    
		    String strItemClassicQues;
			//开始处理消息
			switch (msg.what)
			{

			case 5001://选择题库更新数据
				if (mListNewSelExam == null){
					mListNewSelExam = new ArrayList<ChoiceExamInfo>();
				}
				
				// The scan resumes at mCfgTblListIndex. The first entry still marked need has its
				// questions loaded and is marked doing, and the loop breaks so the index stays on
				// that entry for 5002.
				if ((mlistVerCfg.size() > 0)&&(mCfgTblListIndex < mlistVerCfg.size()))
				{
					for (; mCfgTblListIndex < mlistVerCfg.size(); mCfgTblListIndex++) {
						ExamTblDataCfg tblCfgData = mlistVerCfg.get(mCfgTblListIndex);
						if (tblCfgData.getUpdate_state() == cfg_update_need)
						{
							//开始更新题库
							mProService.getNewSelExamsFromUpDbFile(mListNewSelExam,tblCfgData);
							tblCfgData.setUpdate_state(cfg_update_doing);
							mUpdateHandler.sendEmptyMessageDelayed(5002, sleep_time);
					        
							break;
						}
					}
					// No entry is left to load. The index goes back to 0 before startQAUpdProc
					// reloads mlistVerCfg with case-analysis entries and reuses the index.
					if (mCfgTblListIndex >= mlistVerCfg.size()){
						mCfgTblListIndex = 0;
						startQAUpdProc();
					}
				}
				else
				{
					mCfgTblListIndex = 0;
					startQAUpdProc();
				}
				break;	
			case 5002://增加选择题库
				if (mListNewSelExam.size() > 0)
				{
					mProService.AddNewSelExam(mListNewSelExam);
					mUpdateExamCount_Sel += mListNewSelExam.size();
				}
				// This entry is saved and marked done even when it yielded no questions, so the
				// next 5001 moves past it. Example: with entries [done, need, need], 5001 stops at
				// 1 and 5002 marks 1 done. The next 5001 stops at 2, and the one after that finds
				// nothing and starts the case-analysis pass.
				mProService.UpdateExamDataCfg(mlistVerCfg.get(mCfgTblListIndex));
				mlistVerCfg.get(mCfgTblListIndex).setUpdate_state(cfg_update_done);
				mListNewSelExam.clear();
				mUpdateHandler.sendEmptyMessageDelayed(5001, sleep_time);
		       
				break;	
			case 8001://按版本更新选择题
				if (mListUpdateSelExam == null){
					mListUpdateSelExam = new ArrayList<ChoiceExamInfo>();
				}
				// Loads the selection questions tied to mUpdateExamVerCode (43 or 55, chosen by
				// the worker thread) and applies them in place. This step does not clear the list.
				mProService.getNewVerSelExamsFromUpDbFile(mListUpdateSelExam, mUpdateExamVerCode);

				if (mListUpdateSelExam.size() > 0){
					//开始更新题库
					mProService.UpdateNewSelExam(mListUpdateSelExam, mUpdateExamVerCode);
					
					mUpdateExamCount_Sel += mListUpdateSelExam.size();
				}
		       
				break;
			case 8002:
				if (mListUpdateSelExam.size() > 0){
					//开始更新题库
					mProService.UpdateNewSelExam(mListUpdateSelExam, mUpdateExamVerCode);
					
					mUpdateExamCount_Sel += mListUpdateSelExam.size();
				}
		        mListUpdateSelExam.clear();
				break;
			case 8011:// 更新classic 选择题
			
				//判断是否需要 更新 前轮考押题
				if (AppInitCfg.getExamCnt_midSelYearNum(currType) > 0){
					mProService.setExamProTypeID(4);
					updateClassicPrevExam();
				}
				
				//判断是否需要 更新 后轮考押题
				if (AppInitCfg.getExamCnt_highSelYearNum(currType) > 0){
					mUpdateHandler.sendEmptyMessageDelayed(8012, sleep_time);
				}
				
				break;
				
			case 8012:// 更新classic 选择题
				mProService.setExamProTypeID(1);
				updateClassicPrevExam();
				break;
				
			// Same two-pass scheme as 8011, but it copies classic case-analysis items instead of
			// selection items.
			case 8013:// 更新classic 案例分析题

				//判断是否需要 更新 前轮考押题
				if (AppInitCfg.getExamCnt_midSelYearNum(currType) > 0){
					mProService.setExamProTypeID(4);
					updateClassicPrevQues();
				}
				
				//判断是否需要 更新 后轮考押题
				if (AppInitCfg.getExamCnt_highSelYearNum(currType) > 0){
					mUpdateHandler.sendEmptyMessageDelayed(8014, sleep_time);
				}			
				
				break;
				
			case 8014:// 更新classic 案例分析题
				mProService.setExamProTypeID(1);
				updateClassicPrevQues();
				break;
				
			// Steps 5101 to 5103 copy three public classic tables by name, each step posting the
			// next; 5103 ends the chain.
			case 5101:// 更新 掌握知识的宝典
				strItemClassicQues = "Classic_Goods";
				mProService.AddClassicPubTbl(strItemClassicQues, 0);
				mUpdateHandler.sendEmptyMessageDelayed(5102, sleep_time);
				break;
			case 5102:// 更新 Classic_ChaptAnswer
				strItemClassicQues = "Classic_ChaptAnswer";
				mProService.AddClassicPubTbl(strItemClassicQues, 0);
				mUpdateHandler.sendEmptyMessageDelayed(5103, sleep_time);
				break;
			case 5103:// 更新 Classic_Form
				strItemClassicQues = "Classic_Form";
				mProService.AddClassicPubTbl(strItemClassicQues, 0);
				
				break;
			// Same resumable scan as 5001, over the case-analysis entries. When none are left, the
			// whole update ends in updExamTbl_Done.
			case 6001:
				if (mListNewQAExam_M == null){
					mListNewQAExam_M = new ArrayList<ChoiceExamInfo>();
				}
				
				if ((mlistVerCfg.size() > 0)&&(mCfgTblListIndex < mlistVerCfg.size()))
				{
					for (; mCfgTblListIndex < mlistVerCfg.size(); mCfgTblListIndex++) {
						ExamTblDataCfg tblCfgData = mlistVerCfg.get(mCfgTblListIndex);
						if (tblCfgData.getUpdate_state() == cfg_update_need)
						{
							//开始更新题库
							mProService.getNewQAExams_M_FromUpDbFile(mListNewQAExam_M,tblCfgData);
							tblCfgData.setUpdate_state(cfg_update_doing);
							mUpdateHandler.sendEmptyMessageDelayed(6002, sleep_time);
							break;
						}
					}
					if (mCfgTblListIndex >= mlistVerCfg.size()){
						updExamTbl_Done();
					}
				
				}
				else
				{
					mCfgTblListIndex = 0;
					updExamTbl_Done();
				}
				break;	
			case 6002://增加案例分析题
				if (mListNewQAExam_M.size() > 0)
				{
					// Each loaded item is written through both AddNewQAExam_M and AddNewQAExam_S
					// but counted only once toward mUpdateExamCount_QA.
					mProService.AddNewQAExam_M(mListNewQAExam_M);
					
					mProService.AddNewQAExam_S(mListNewQAExam_M);
					
					mUpdateExamCount_QA += mListNewQAExam_M.size();
				}
				mProService.UpdateExamDataCfg(mlistVerCfg.get(mCfgTblListIndex));
				mlistVerCfg.get(mCfgTblListIndex).setUpdate_state(cfg_update_done);
				mListNewQAExam_M.clear();
				mUpdateHandler.sendEmptyMessageDelayed(6001, sleep_time);			
				
				
				break;	
			// Single-table variant, posted by updateClassic_Goods after it empties Classic_Goods.
			case 8021:// 更新 掌握知识的宝典
				strItemClassicQues = "Classic_Goods";
				mProService.AddClassicPubTbl(strItemClassicQues, 0);
				break;
				
			case 7001:
				// Runs on the handler thread. It is posted from the worker thread's catch blocks;
				// a service has no window for a dialog, so the notice is a toast.
				String strShowMessage = "您好，版本升级发生异常，为确保正常使用，请您先卸载该APP，重新安装再使用，谢谢";
				WarnUtils.toast(mContext, strShowMessage);
				
				break;			

			default:
				break;
			}
		}
	};
	
	/**
	 * Update states of ExamTblDataCfg. none means the stored entry is current, need means its
	 * questions must be loaded, doing means loaded and awaiting save, and done means saved.
	 */
	public static final int cfg_update_none = 1000;
	public static final int cfg_update_need = 1001;
	public static final int cfg_update_doing = 1002;
	public static final int cfg_update_done = 1003;
	/**
	 * Delay in milliseconds between chained handler steps.
	 */
	public static final int sleep_time = 300;

	/**
	 * Taken from the application's single DB instance. It is replaced through
	 * reGetSingleDBInstance after the database file is discarded.
	 */
	protected ProblemService mProService = null;

	
	/**
	 * Version code read by the 8001 step when that step runs. updateHistoryErrExam sets it just
	 * before posting the step.
	 */
	protected int mUpdateExamVerCode;
	protected ExamDBHelper dbHelper = null;
	
	protected boolean mUpdateExamTypeDone = false;
	

	/**
	 * Worker body started by startUpdateExamTableThread. It posts the classic and history steps
	 * with a 300 ms delay and upserts exam types on this thread. It then starts the selection
	 * pass, so those posted steps interleave with the 5001 chain on the handler thread.
	 */
	private Runnable mUpdateExamTbl_Runnable = new Runnable() {

		@Override
		public void run() {

				if (dbHelper == null){
					dbHelper = new ExamDBHelper(mContext);
				}
				
				dbHelper.CreateUpdateDataBase();
				//开始更新
			    int iCurrVerCode = mProService.getVersionCodeFromRunningTbl();

		    	// The schema patches finish before any step that writes to the new tables or
		    	// columns is posted.
		    	upDBTblProc(iCurrVerCode);
			    
			    String strUpdYear = "考前冲刺";
				 
				// A classic set for this year label is queued only when none exists locally.
				// updateClassicPrevExam checks again when its message runs.
				if (!mProService.isExistClassicSelExam(strUpdYear)){
					//选择题
					updateClassic_SelExam(strUpdYear);
				}
				
				if (!mProService.isExistClassicQuesExam(strUpdYear)){
					//案例分析题
					updateClassic_QuesExam(strUpdYear);
				}
			    
				//更新历史错题
				if (410 > iCurrVerCode)
				{
					updateHistoryErrExam(43);
				}
				else
				{
					updateHistoryErrExam(55);
				}
			    
			    startUpdate_ExamType();

			    //开始更新选择题库
				startExamUpdProc(1,iCurrVerCode);

		}

	};
	
	

	/**
	 * Renames PMP mock-paper year labels in selectexam, TestRecord and examdatacfg together, so
	 * the three tables keep matching labels. The renames applied depend on the running version
	 * code.
	 */
	protected void update_PmpData(int iCurrVerCode) {
		String strSql;
		
		
		
		// Runs first, so rows relabelled to the 13 paper further down are not removed by this
		// pattern.
		strSql = "delete from examdatacfg where year like '%13%'";
		mProService.ExecuteSql(strSql);
		
	     // Example: version 410 takes this branch. Paper 4 becomes 10 before paper 1 becomes 4, so
	     // the old 4 and old 1 rows never share a label; then 3 becomes 9 and 5 becomes 11.
	     // Versions 400, 420 and 429 match neither range because both bounds are strict.
	     if ((420 > iCurrVerCode)&&(400 < iCurrVerCode)){
	    	 	//更新 pmp data
				strSql = "update selectexam set year='PMP全真模拟考题10' where year='PMP全真模拟考题4'";
				mProService.ExecuteSql(strSql);
				
				strSql = "update TestRecord set simuYear='PMP全真模拟考题10' where simuYear='PMP全真模拟考题4'";
				mProService.ExecuteSql(strSql);
				
				strSql = "update examdatacfg set year='PMP全真模拟考题10' where year='PMP全真模拟考题4' ";
				mProService.ExecuteSql(strSql);
				
				//////////////////////////////////////////////////////
				strSql = "update selectexam set year='PMP全真模拟考题4' where year='PMP全真模拟考题1'";
				mProService.ExecuteSql(strSql);
				
				strSql = "update TestRecord set simuYear='PMP全真模拟考题4' where simuYear='PMP全真模拟考题1'";
				mProService.ExecuteSql(strSql);
				
				strSql = "update examdatacfg set year='PMP全真模拟考题4' where year='PMP全真模拟考题1' ";
				mProService.ExecuteSql(strSql);
				
				//////////////////////////////////////////////////////
				strSql = "update selectexam set year='PMP全真模拟考题9' where year='PMP全真模拟考题3'";
				mProService.ExecuteSql(strSql);
				
				strSql = "update TestRecord set simuYear='PMP全真模拟考题9' where simuYear='PMP全真模拟考题3'";
				mProService.ExecuteSql(strSql);
				
				strSql = "update examdatacfg set year='PMP全真模拟考题9' where year='PMP全真模拟考题3' ";
				mProService.ExecuteSql(strSql);
				
				//////////////////////////////////////////////////////
				strSql = "update selectexam set year='PMP全真模拟考题11' where year='PMP全真模拟考题5'";
				mProService.ExecuteSql(strSql);
				
				strSql = "update TestRecord set simuYear='PMP全真模拟考题11' where simuYear='PMP全真模拟考题5'";
				mProService.ExecuteSql(strSql);
				
				strSql = "update examdatacfg set year='PMP全真模拟考题11' where year='PMP全真模拟考题5' ";
				mProService.ExecuteSql(strSql);
				
		}
		else if ((429 > iCurrVerCode)&&(420 < iCurrVerCode)){
				//更新 pmp data
				strSql = "update selectexam set year='PMP全真模拟考题11' where year='PMP全真模拟考题5'";
				mProService.ExecuteSql(strSql);
				
				strSql = "update TestRecord set simuYear='PMP全真模拟考题11' where simuYear='PMP全真模拟考题5'";
				mProService.ExecuteSql(strSql);
				
				strSql = "update examdatacfg set year='PMP全真模拟考题11' where year='PMP全真模拟考题5' ";
				mProService.ExecuteSql(strSql);
		}
		
		// Applies on top of either branch above. Version 410, for instance, also moves paper 6 to
		// 12 and paper 7 to 13.
		if(467 > iCurrVerCode){
			//更新 pmp data
			strSql = "update selectexam set year='PMP全真模拟考题12' where year='PMP全真模拟考题6'";
			mProService.ExecuteSql(strSql);
			
			strSql = "update TestRecord set simuYear='PMP全真模拟考题12' where simuYear='PMP全真模拟考题6'";
			mProService.ExecuteSql(strSql);
			
			strSql = "update examdatacfg set year='PMP全真模拟考题12' where year='PMP全真模拟考题6' ";
			mProService.ExecuteSql(strSql);
			
			/////////////////////////////////////
			strSql = "update selectexam set year='PMP全真模拟考题13' where year='PMP全真模拟考题7'";
			mProService.ExecuteSql(strSql);
			
			strSql = "update TestRecord set simuYear='PMP全真模拟考题13' where simuYear='PMP全真模拟考题7'";
			mProService.ExecuteSql(strSql);
			
			strSql = "update examdatacfg set year='PMP全真模拟考题13' where year='PMP全真模拟考题7' ";
			mProService.ExecuteSql(strSql);
		}
				
		// Empties Classic_SelExam_H, then queues the classic selection copy for "模拟卷" through
		// message 8011.
		strSql = "\tdelete   from  Classic_SelExam_H ";
		mProService.ExecuteSql(strSql);
		
		updateClassic_SelExam("模拟卷");
	}

	/**
	 * Copies every classic case-analysis item for mUpdateClassicSelExamYear from the source into
	 * the local table, but only when that year has none locally. A null or empty source list
	 * inserts nothing. It runs on the handler thread with whatever pro type id 8013 or 8014 set
	 * just before.
	 */
	protected void updateClassicPrevQues() {
		
		if (!mProService.isExistClassicQuesExam(mUpdateClassicSelExamYear)){
	   	 	List<ClassicSelExam> typeList_ques = mProService.getAllClassicQuesExam_FromSrc(mUpdateClassicSelExamYear);
	     
    	 if (typeList_ques != null){
			 if (typeList_ques.size() > 0){
				 
				   for (int i = 0; i < typeList_ques.size(); i++){
					   
					   ClassicSelExam form_new = typeList_ques.get(i);
					  
					   mProService.insertNewClassicQuesExam(form_new);
					
				   }				
					
			}
		}
	  }	
	}

	/**
	 * Selection counterpart of updateClassicPrevQues, driven by 8011 and 8012 with the same exists
	 * check and null or empty handling.
	 */
	protected void updateClassicPrevExam() {
		
			 
		 	if (!mProService.isExistClassicSelExam(mUpdateClassicSelExamYear)){
		   	 	List<ClassicSelExam> typeList_new = mProService.getAllClassicSelExam_FromSrc(mUpdateClassicSelExamYear);
		     
	    	 if (typeList_new != null){
				 if (typeList_new.size() > 0){
					 
					   for (int i = 0; i < typeList_new.size(); i++){
						   
						   ClassicSelExam form_new = typeList_new.get(i);
						  
						   mProService.insertNewClassicSelExam(form_new);
						
					   }				
						
				}
			  }	
		}
		
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Binding also processes the intent, so a bind intent carrying the tag starts an update
		// just as startService does.
		procUpdateServiceIntent(intent);
		
		return binder;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		if (mProService == null)
		{
			// Makes sure mProService exists before any intent is processed;
			// procUpdateServiceIntent repeats this check.
			mProService = RalneBexApplication.getSingleDBInstance(this.mContext);
		}
		
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		procUpdateServiceIntent(intent);
		// With START_STICKY the system may restart the service with a null intent.
		// procUpdateServiceIntent then reads tag 0 and only clears the update flag.
		return START_STICKY;
	}
	
	/**
	 * Decides whether the old database file must be discarded instead of patched. It returns false
	 * when the running version is at least 360, except at exam DB position 7, which needs 460.
	 * Otherwise it deletes the file named by getDBFileName(2) if present, keeping personal-VIP
	 * details in Globe first. It returns true even when no file existed. Example: position 7 at
	 * version 400 returns true; position 3 at 400 returns false.
	 */
	private boolean reBuildDBDone()
	{
		boolean rst = false;
		
		if (mProService == null)
		{
			mProService = RalneBexApplication.getSingleDBInstance(mContext);
		}
		
	    int iCurrVerCode = mProService.getVersionCodeFromRunningTbl();
	    
	    if (mCache == null)
		{
			mCache = ACache.get(mContext);
		}
	     int currType = mCache.getCurrExamDBPos(); 
	    
	    // 本地库版本足够新时不需要重建
	    if (((currType <= 1)&&(iCurrVerCode >= 360))
    	     ||((2 == currType)&&(iCurrVerCode >= 360))
	         ||((currType > 2)&&((7 != currType)||(iCurrVerCode >= 460))
	        		 &&(iCurrVerCode >= 360)))
	    {
	    	return rst;
	    }
	    
		File dir = new File(mProService.getDBPathDir());
		
		if (!dir.exists()) {
			dir.mkdirs();
		}
		
		File dbFile = new File(mProService.getDBPathDir() + mProService.getDBFileName(2));
		
		if (dbFile.exists()){
			
			// Given the early return above, this is reached only for position 7 at versions 360 to
			// 459.
			if (iCurrVerCode >= 360){
			
				ST_UserCtrlInfo userCtrlInfo = new ST_UserCtrlInfo();
			
				mProService.getUserPrivate(userCtrlInfo);
				if ( userCtrlInfo.getVip_level() == 1002){//个人vip用户
		 	   		
		 	   		//记入全局缓存	
		 	   		Globe.mIsNeedUpdVipInfo = true;
		 	   		Globe.createSingle().setmVipLifeDate(mProService.getVersionLifeDate());
		 	   	    Globe.createSingle().setmVipLevel(1002);
		 	   	  	
		 	   		// A phone sequence that is null, empty or the two-quote text "''" counts as
		 	   		// missing, and the device id is stored instead.
		 	   		if ((userCtrlInfo.getPhone_seq() == null)||(userCtrlInfo.getPhone_seq().isEmpty())||(userCtrlInfo.getPhone_seq().equals(""))||(userCtrlInfo.getPhone_seq().equals("''"))
		 	   		   ||(userCtrlInfo.getPhone_seq().isEmpty())){
		 	   		       Globe.createSingle().setmUserPhoneSeq(DeviceUtility.getDeviceID(MyExamUpdateService.this));     
		 	   		}else{
		 	   		   Globe.createSingle().setmUserPhoneSeq(userCtrlInfo.getPhone_seq());  
		 	   		}
				}
			}
			
			
			new Globe();
			Globe.createSingle().setmIsDbUpdateFlag(true);
			Globe.mIsNeedrRebuildDB = true;
			// The Globe flags are set before the file is deleted and the cache is cleared, so
			// other code can tell that a rebuild happened.
			dbFile.delete();
			
			mCache.clear();
		}

		rst = true;

		return rst;
	}

	private void procUpdateServiceIntent(Intent intent) {
			if (mProService == null){
			 mProService = RalneBexApplication.getSingleDBInstance(this.mContext);
			}
			
			// Tag 1001 (cfg_update_need) requests an update and 1002 stops the service. Any other
			// value, including a missing extra or a null intent, only clears Globe's update flag.
			int MSG = (intent != null) ? intent.getIntExtra("EXAMEXPERT_SERVICE_MSG_TAG", 0) : 0;

			if(MSG == cfg_update_need){
				
				if (mProService.isLastedVersion(mContext)) {
					
					//当前为最新版本,不需要更新
					new Globe();
					Globe.createSingle().setmIsDbUpdateFlag(false);
					
				}
				else {
					// 未更新，先更新本地题库

                    mProService.updateExamTestDate(null);
					
					// The database work runs on a new thread. Any Exception or Error is printed
					// and turned into message 7001, so the toast comes from the handler's thread.
					new Thread() {

						@Override
						public void run() {
							try{
								// After a discard, the DB instance is fetched again and the run
								// ends at once through updExamTbl_Done, with no table-by-table
								// update.
								if (reBuildDBDone())
								{
										mProService = null;
										mProService = RalneBexApplication.reGetSingleDBInstance(MyExamUpdateService.this.mContext);
										new Globe();
										Globe.createSingle().setmIsDbUpdateFlag(false);
										
										updExamTbl_Done();
									
								}
								else{
						            startUpdateExamTableThread();
								}
							}
				            	catch (Exception e)
				            	{
					            	e.printStackTrace();
					            	
					            	//升级异常
                                    mUpdateHandler.sendEmptyMessage(7001);
									
				            	}
                            	catch (UnsatisfiedLinkError e)
                            	{
					            	e.printStackTrace();
					            	
					            	//升级异常
                                    mUpdateHandler.sendEmptyMessage(7001);
					              
                            	}
                            	catch (Error e)
                            	{
					            	e.printStackTrace();
					            	
					            	//升级异常
                                    mUpdateHandler.sendEmptyMessage(7001);
					              
                            	}

						}

					}.start();

				}

			} else if (MSG == 1002){
				
				new Globe();
				Globe.createSingle().setmIsDbUpdateFlag(false);
				
				stopSelf();
			}
			else
			{
				new Globe();
				Globe.createSingle().setmIsDbUpdateFlag(false);
			}
	}
	/**
	 * Starts the package's launch intent with FLAG_ACTIVITY_CLEAR_TOP, which finishes any
	 * activities above an existing instance of it.
	 */
	private void restartApplication()
	{
		Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	protected void startUpdateExamTableThread() {
		
		// Zeroed before the worker starts, so the summary counts only this run.
		mUpdateExamCount_Sel = 0;
		mUpdateExamCount_QA = 0;
		
		updateExamTbl_Thread = new Thread(mUpdateExamTbl_Runnable);
		
		updateExamTbl_Thread.start();
		
	}
	
	private Thread updateExamTbl_Thread;

	private final IBinder binder = new MyServiceBinder();

	@Override
	public void onDestroy() {
		super.onDestroy();
			
		// Cleared here so that nothing reads the update as still running after the service stops.
		new Globe();
		Globe.createSingle().setmIsDbUpdateFlag(false);
	}

	/**
	 * The year goes into a field that is read when 8013 runs, not when it is posted. A later call
	 * to this or to updateClassic_SelExam before then changes the year both steps use.
	 */
	protected void updateClassic_QuesExam(String yearClassic) {
		mUpdateClassicSelExamYear = yearClassic;
		
		mUpdateHandler.sendEmptyMessageDelayed(8013, sleep_time);
	}

	protected String mUpdateClassicSelExamYear;

	/**
	 * Same as updateClassic_QuesExam, but posts 8011 for classic selection items.
	 */
	protected void updateClassic_SelExam(String yearClassic) {
		mUpdateClassicSelExamYear = yearClassic;
		
		mUpdateHandler.sendEmptyMessageDelayed(8011, sleep_time);
		
	}

	/**
	 * Empties Classic_Goods now and refills it 300 ms later in the 8021 step.
	 */
	protected void updateClassic_Goods() {

        String strSql = "delete   from  Classic_Goods ";
		mProService.ExecuteSql(strSql);
		
		mUpdateHandler.sendEmptyMessageDelayed(8021, sleep_time);
		
	}

	protected void updateHistoryErrExam(int iRightVerCode) {
		mUpdateExamVerCode = iRightVerCode;
		
		mUpdateHandler.sendEmptyMessageDelayed(8001, sleep_time);
	}
	
	/**
	 * Returned from onBind. A bound client uses it to reach the service and its counters and to
	 * register the completion callback.
	 */
	public class MyServiceBinder extends Binder{
		
		public MyExamUpdateService getService(){
			return MyExamUpdateService.this;
		}

		//回调
		public void addCallback(ExamProTypeAnimActivity.ICallbackResult mcallback){			
			callback=mcallback;
		}

	}
	
	/**
	 * Compares the config list fetched with true against the one fetched with false, entry by
	 * entry. Entries match on typeExam and year, and also on exam mode when the version code is
	 * above 15. An entry without a match, or with a higher verValue, is marked need; a matched
	 * entry that is not newer is marked none. Mode 1 runs the selection pass (5001) and mode 2 the
	 * case-analysis pass (6001). When nothing needs work, mode 1 moves straight to mode 2 and mode
	 * 2 ends the run.
	 */
	protected void startExamUpdProc(int examTypeMode, int iCurrVerCode) {
		
		mlistVerCfg = mProService.getExamCfgListData(examTypeMode,true);
			
		if (mlistVerCfg == null){
			// A missing selection list still lets the case-analysis pass run.
			if (examTypeMode == 1){
				startQAUpdProc();
			}
			else{
				new Globe();
				Globe.createSingle().setmIsDbUpdateFlag(false);
				updExamTbl_Done();
			}
		}
		else 
		{
			
			boolean bIsStartUpdateFlag = false;
			
			List<ExamTblDataCfg> listCurrCfg = mProService.getExamCfgListData(examTypeMode,false);
			
			// With no current list, every entry counts as new and needs loading.
			if (listCurrCfg == null){
				//当前版本库未初始化  开始创建/更新
				for (int i = 0; i < mlistVerCfg.size();i++){
					ExamTblDataCfg verCfgInfo = mlistVerCfg.get(i);
					verCfgInfo.setUpdate_state(cfg_update_need);
					verCfgInfo.setNew(true);
				}
				
				bIsStartUpdateFlag = true;
			}
			else{
				
				// More entries than stored also starts the update, but the per-entry states still
				// decide which entries are loaded.
				if (mlistVerCfg.size() > listCurrCfg.size()){
					bIsStartUpdateFlag = true;
				}
				
				//根据考试类型、年份和考试模式进行判断
				for (int i = 0; i < mlistVerCfg.size();i++){
					ExamTblDataCfg verCfgInfo = mlistVerCfg.get(i);
					verCfgInfo.setUpdate_state(cfg_update_need);
					verCfgInfo.setNew(true);
					boolean bIsNeedUpdate = false;
					
					int j;
					for (j = 0; j < listCurrCfg.size();j++){
						ExamTblDataCfg currCfg = listCurrCfg.get(j);
						
						if ((verCfgInfo.getTypeExam() == currCfg.getTypeExam())
							&&(verCfgInfo.getYear().equals(currCfg.getYear())
							)){

		    				// Above version 15, a different exam mode is not a match and the
		    				// search continues; at 15 or below, mode is ignored.
		    				if ((iCurrVerCode > 15)&&(verCfgInfo.getExamMode() != currCfg.getExamMode())){
		    					continue;
		    				}
							//只要有一个变化，则更新
							if (verCfgInfo.getVerValue() > currCfg.getVerValue())
							{
								bIsNeedUpdate = true;

							}
							else{
								verCfgInfo.setUpdate_state(cfg_update_none);
								verCfgInfo.setNew(false);
							}
							
							break;
						}
					}
					// Example: new [(1,"2019",v3),(1,"2020",v1)] against current [(1,"2019",v2)].
					// 2019 needs work because 3>2, and 2020 finds no match (j reaches 1), so both
					// stay need and the update starts. If current also held 2019 at v3 and 2020 at
					// v1, both would become none and nothing would start.
					if ((bIsNeedUpdate) || (j >= listCurrCfg.size())){
						bIsStartUpdateFlag = true;
					}
				}

				
			}
			
			//判断是否更新   并启动更新
			if (bIsStartUpdateFlag){
				
				//更新服务  提示消息
			   setUpNotification();
			   
				// The case-analysis chain starts after 300 ms, while the selection chain below
				// starts without delay.
				if (examTypeMode == 2){
					mUpdateHandler.sendEmptyMessageDelayed(6001, sleep_time);
					
				}
				else if (examTypeMode == 1){
					
						mUpdateHandler.sendEmptyMessage(5001);
					
				}
				else{
					new Globe();
					Globe.createSingle().setmIsDbUpdateFlag(false);
					updExamTbl_Done();
				}
			}
			else{
				if (examTypeMode == 1){
					if (mCache == null)
					{
						mCache = ACache.get(mContext);
					}
					int currType = mCache.getCurrExamDBPos(); 
					// Position 12 skips the case-analysis check only on this path; after a
					// selection pass, 5001 always calls startQAUpdProc.
					if (12 == currType){
						updExamTbl_Done();
					}
					else{
						startQAUpdProc();
				    }
				}
				else if (examTypeMode == 2){
					updExamTbl_Done();
				}
				else{
					new Globe();
					Globe.createSingle().setmIsDbUpdateFlag(false);
					updExamTbl_Done();
				}
			}
			
		}	
		
	}

	/**
	 * Reads the version code again and runs mode 2. It is called from the 5001 step on the handler
	 * thread or from startExamUpdProc on the worker thread.
	 */
	protected void startQAUpdProc() {
		
		int iCurrVerCode = mProService.getVersionCodeFromRunningTbl();
		
		startExamUpdProc(2, iCurrVerCode);
		
	}

	/**
	 * Schema patches for databases below version 458. The column is added only when missing and
	 * the tables use IF NOT EXISTS, so a repeated run adds nothing. Example: version 470 skips
	 * this block, and only the MyAppUrl check applies.
	 */
	protected void upDBTblProc(int iCurrVerCode) {
		String strSql;
		
	    if (458 > iCurrVerCode)
		{
	    	
			if (!mProService.isColumnExists("EQuestion_M", "isPreTestExam"))
			{
				strSql = "ALTER TABLE EQuestion_M  ADD isPreTestExam CHAR";
				mProService.ExecuteSql(strSql);
			}
	    	
			strSql = "CREATE TABLE   IF NOT EXISTS  'Classic_SelExam_M' ('id' INTEGER PRIMARY KEY  NOT NULL ,'name' TEXT,'bianhao' integer,'selID' integer, 'testRst' integer, yourAnswer integer)";
			mProService.ExecuteSql(strSql);
			
			strSql = "CREATE TABLE   IF NOT EXISTS  'Classic_SelExam_H' ('id' INTEGER PRIMARY KEY  NOT NULL ,'name' TEXT,'bianhao' integer,'selID' integer, 'testRst' integer, yourAnswer integer)";
			mProService.ExecuteSql(strSql);
	    
		    strSql = "CREATE TABLE   IF NOT EXISTS   'Classic_EQuestExam_M'  ('id' INTEGER PRIMARY KEY  NOT NULL ,'name' TEXT,'bianhao' integer,'eqMasterID' integer)";
			mProService.ExecuteSql(strSql);
			
		    strSql = "CREATE TABLE    IF NOT EXISTS  'Classic_EQuestExam_H'  ('id' INTEGER PRIMARY KEY  NOT NULL ,'name' TEXT,'bianhao' integer,'eqMasterID' integer)";
			mProService.ExecuteSql(strSql);
		}
	    
	    updateDBTbl_MyAppUrl(iCurrVerCode);
		
	}

	/**
	 * Adds MyAppUrl.appShowFlag for versions below 486, only when the column is missing.
	 */
	private void updateDBTbl_MyAppUrl(int iCurrVerCode) {
		String strSql;
	    
	    if (486 > iCurrVerCode)
		{
			if (!mProService.isColumnExists("MyAppUrl", "appShowFlag"))
			{
				strSql = "ALTER TABLE MyAppUrl  ADD appShowFlag integer";
				mProService.ExecuteSql(strSql);
			}
		}
	    
	}

	/**
	 * Upserts exam types by id. Existing types go through updateExamTypeCount and new ones through
	 * insertNewExamType; a null list does nothing.
	 */
	protected void startUpdate_ExamType() {
		
    	List<ExamType_Info> typeList_new = mProService.getAllExamTypeList_FromUpDB();
     
        if (typeList_new != null){
 		   for (int i = 0; i < typeList_new.size(); i++){
 			   
 			   ExamType_Info type_new = typeList_new.get(i);
 			  
 			   if (mProService.IsExistsExamType(type_new.getId()))
 			   {
 				   mProService.updateExamTypeCount(type_new);
 			   }
 			   else
 			   {
 				   mProService.insertNewExamType(type_new);
 			   }
 			
 		  }
 		
 		
 	   }	
	}

	/**
	 * Final step. It writes the app's version code and name into the running table and cache, so
	 * the next launch sees an up-to-date DB. It also schedules deletion of the update file after
	 * the handler steps already queued, replaces the
	 * progress notification, and reports 2002 to the bound callback.
	 */
	protected void updExamTbl_Done() {
		
		new Globe();
		Globe.createSingle().setmIsDbUpdateFlag(false);
		
	    // The version code and name written below come from DeviceUtility.getVersionCodeFromXml,
	    // not from the running table.
	    PackageInfo packInfo = DeviceUtility.getVersionCodeFromXml(mContext);
		
		String verCodeFromXml = String.valueOf(packInfo.versionCode);
	
		//更新完成
		mCache = ACache.get(mContext.getApplicationContext());
		mProService.UpdateRunningCfgTbl(ProblemService.RUNNING_TBL_VERCODE_KEY, verCodeFromXml);
		
		mCache.put(ProblemService.RUNNING_TBL_VERCODE_KEY, verCodeFromXml);
		
		mProService.UpdateRunningCfgTbl(ProblemService.RUNNING_TBL_VERNAME_KEY, packInfo.versionName);
	        				
        // The outer runnable posts the inner one after another 300 ms, so delUpDbFile runs no
        // sooner than about 600 ms from here.
        mUpdateHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mUpdateHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        delUpDbFile();
                    }
                }, sleep_time);
            }
        }, sleep_time);
	     
	    // setUpNotification runs only when some pass found work, so a run that changed nothing
	    // ends without a summary notification.
	    if (MyExamUpdateService.isSetUpNotificationFlag){
	        	
	     //删除通知
	        	
			MyExamUpdateService.isSetUpNotificationFlag = false;
	        
			delUpNotification();
		 }
	     	
	     	
		// Read after UpdateRunningCfgTbl has written verCodeFromXml above.
		int iCurrVerCode = mProService.getVersionCodeFromRunningTbl();
	     
		 if (319 > iCurrVerCode){
		     updateExamTblCount_Tmp();
	     }
	     
	     // 2002 is the only result code this service sends to the callback.
	     if (callback != null)
			callback.OnBackResult(2002);
	}
	
	/**
	 * For each wrong problem in the selection table, bumps the per-type count with category 1001,
	 * the current pro type id and the problem's type. A null or empty list does nothing. It is
	 * called only when the version code read in updExamTbl_Done is below 319.
	 */
	private void updateExamTblCount_Tmp() {

		List<ChoiceExamInfo> examChoiceList = mProService.getAllWrongProbs_FromSelTbl();
		
		if (examChoiceList == null){
			return;
		}
		
		if (examChoiceList.size() <= 0){
			return;
		}
		
		//开始循环插入数据
		for (int i = 0; i < examChoiceList.size(); i++) {
			
			ChoiceExamInfo examChoiceInfo = examChoiceList.get(i);
    		mProService.SetExamTypeCountByType3(1001,
				          mProService.getExamProTypeID(),Integer.valueOf(examChoiceInfo.getType()), 
				          1, 1);		
		  }		
	}

	/**
	 * Removes the file named by getDBFileName(2), the same path that reBuildDBDone checks.
	 */
	private void delUpDbFile() {
	    File dbFile = new File(mProService.getDBPathDir() + mProService.getDBFileName(2));
	    
		if (dbFile.exists()){
			
			dbFile.delete();
		 
		}
		
	}
	
	
	/**
	 * Turns the progress notification into a dismissable summary that opens MainActivity with the
	 * extra completed=yes. It is posted under NOTIFY_ID, so it replaces the progress entry.
	 */
	private void delUpNotification() {
		
		new Globe();
		Globe.createSingle().setmIsDbUpdateFlag(false);
		
		mNotification.flags = Notification.FLAG_AUTO_CANCEL;
		
		mNotification.contentView = null;

		Intent intent = new Intent(mContext, MainActivity.class);
		intent.putExtra("completed", "yes");
		PendingIntent contentIntent = PendingIntent.getActivity(
				mContext, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		
		String strShowInfo = getUpdateResultInfo();

		// Below API 16, Notification.Builder.build() is unavailable, so setLatestEventInfo is
		// called by reflection because newer SDKs no longer declare it. A reflection failure is
		// only printed, and the notification is posted with just the flag changes.
		if (Build.VERSION.SDK_INT < 16){
			// 低版本通过反射调用 setLatestEventInfo
			Class clazz = mNotification.getClass();
			  try {
			   Method m2 = clazz.getDeclaredMethod("setLatestEventInfo", new Class[] { Context.class, CharSequence.class, CharSequence.class, PendingIntent.class });
			   m2.invoke(mNotification, new Object[]{mContext,
					    "题库更新完成",
					    strShowInfo,
					    contentIntent});
			  } catch (NoSuchMethodException e) {
			   e.printStackTrace();
			  } catch (SecurityException e) {
			   e.printStackTrace();
			  } catch (IllegalAccessException e) {
			   e.printStackTrace();
			  } catch (IllegalArgumentException e) {
			   e.printStackTrace();
			  } catch (InvocationTargetException e) {
			   e.printStackTrace();
			  }    
		} else{
			mNotification = new Notification.Builder(mContext).setAutoCancel(true).setContentTitle("题库更新完成").setContentText(strShowInfo).setContentIntent(contentIntent).setSmallIcon(R.drawable.icon1).setWhen(System.currentTimeMillis()).build();
		}
		
		mNotificationManager.notify(NOTIFY_ID, mNotification);
	}

	/**
	 * Example: 12 selection and 3 case-analysis rows give "成功更新 12 条选择题 和 3 条案例分析题". Counts of 0
	 * and 3 give "成功更新 3 条案例分析题", and 0 and 0 leave only "成功更新 ".
	 */
	private String getUpdateResultInfo() {
		String strShowInfo = "成功更新 ";
		
		if (mUpdateExamCount_Sel > 0){
			
			strShowInfo +=  String.valueOf(mUpdateExamCount_Sel) + " 条选择题";
			
			if (mUpdateExamCount_QA > 0){
				strShowInfo +=  " 和 " + String.valueOf(mUpdateExamCount_QA) + " 条案例分析题";
			}
		}
		else if (mUpdateExamCount_QA > 0){
			strShowInfo +=  String.valueOf(mUpdateExamCount_QA) + " 条案例分析题";
		}
		
		return strShowInfo;
	}
	
	/**
	 * Sets Globe's update flag on every call. The ongoing notification is built and posted only
	 * while isSetUpNotificationFlag is false, and updExamTbl_Done clears that flag. It uses the
	 * update_notification layout and opens ExamProTypeAnimActivity when tapped.
	 */
	private void setUpNotification() {
		
		new Globe();
		Globe.createSingle().setmIsDbUpdateFlag(true);
		
		if (!isSetUpNotificationFlag){
			
			isSetUpNotificationFlag = true;
			
			mNotificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
			
			
			//定义Notification的各种属性
			
			int icon = R.drawable.icon1;    //通知图标
			
			CharSequence tickerText = "正在更新本地题库，请不要中断程序，谢谢...";    //状态栏显示的通知文本提示
			
			long when = System.currentTimeMillis();    //通知产生的时间，会在通知信息里显示
			
			mNotification = new Notification(icon, tickerText, when);
			
			// FLAG_ONGOING_EVENT stops the user from swiping the notification away while the
			// update runs.
			mNotification.flags = Notification.FLAG_ONGOING_EVENT;  //把该通知置为后台持续性通知
			
		    //把通知的信息通过RemoteViews实例写到自定义的布局里
		    RemoteViews contentView = new RemoteViews(getPackageName(),    R.layout.update_notification);
		    
		    contentView.setTextViewText(R.id.express, "正在更新本地题库，请不要中断程序，谢谢...");
		    
		    mNotification.contentView = contentView;
		    
		    Intent intent = new Intent(this, ExamProTypeAnimActivity.class);
		    
		    PendingIntent  contentIntent  = PendingIntent.getActivity(this,    0, intent,PendingIntent.FLAG_UPDATE_CURRENT);
		    
		    mNotification.contentIntent = contentIntent;
		    
		    //把通知写入到状态栏，NOTIFY_ID是通知的唯一识别号
		    mNotificationManager.notify(NOTIFY_ID, mNotification);
		    
		}
		
	}
	
     /**
      * These totals are zeroed in startUpdateExamTableThread; a bound client reads them through
      * getService.
      */
     public int getUpdateExamCount_Sel() {
		return mUpdateExamCount_Sel;
	}

	public int getUpdateExamCount_QA() {
		return mUpdateExamCount_QA;
	}

}

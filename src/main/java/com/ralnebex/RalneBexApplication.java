/*
 * Application subclass that holds process-wide state: shared integer and string codes for exam
 * modes, screen results and handler messages, plus the application context, an ACache, one shared
 * ProblemService and a list of open activities. onCreate fills the static instance, context and
 * cache before any static getter can return them. Activities register through addActivity and
 * removeActivity, and exit finishes each registered one before ending the process.
 * getSingleDBInstance and reGetSingleDBInstance share the one ProblemService field: the first
 * builds it lazily and reuses it, while the second always replaces it.
 */
package com.ralnebex;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.ralnebex.db.ACache;
import com.ralnebex.db.ProblemService;
import com.ralnebex.tool.CrashHandler;
import com.ralnebex.tool.SharePreferenceUtil;

import java.util.LinkedList;
import java.util.List;

public class RalneBexApplication extends Application{
	
	/*考试模式定义  */
	public static final int EXAM_TYPE_HIGH_PM_SELECT 	= 	1; //高级插胸置管考试
	public static final int EXAM_TYPE_INIT_PM_SELECT 	= 	2; //普通插胸置管考试
	public static final int EXAM_TYPE_MID_PM_SELECT  	= 	4; //中级插胸置管考试
	public static final int EXAM_TYPE_CLASSIC_SELECT 	= 	20; //经典考试-分章节
	public static final int EXAM_TYPE_CLASSIC_SPEC 		= 	40; //经典考试-专项强化-选择题
	public static final int EXAM_TYPE_CLASSIC_EQ 		= 	26; //经典考试-均衡强化
	/*考试题目界面函数返回值  */
	public static final int FROM_WRONG_TO_QA = 4011;
	/**
	 * Each FROM_ pair here shares one value, so a request code sent under one name equals the
	 * result code checked under the other, for example 4011 for both wrong-to-QA names.
	 */
	public static final int FROM_QA_TO_WRONG = 4011;
	public static final int FROM_SIMULOG_TO_QA = 3001;
	public static final int FROM_QA_TO_SIMULOG = 3001;
	public static final int FROM_QA_TO_EVALU = 5011;
	public static final int FROM_EVALU_TO_QA = 5011;
	public static final int FROM_FUNK_TO_TYPE = 6011;
	/*模拟-经典原型  */
	public static final int FROM_TEST_TO_TYPE = 5111;
	public static final int FROM_TYPE_TO_TEST = 5111;
	//测试模式
	public static final int TEST_MODE_ONCE = 1;
	public static final int TEST_MODE_TYPE = 2;
	public static final int TEST_MODE_REC_ONCE = 3;
	public static final int TEST_MODE_REC_ALL = 4;
	public static final int TEST_MODE_WRONG = 5;
	public static final int TEST_MODE_COLLECT = 6;
	public static final int TEST_MODE_SIMU = 7;
	public static final int TEST_MODE_FORM = 8; //3's参考表
	public static final int TEST_MODE_QA_READ = 9;
	// 测评模式
	public static final int EVALU_MODE_TEST 	=  10;  
	public static final int EVALU_MODE_SIMU 	=  11;  
	public static final int EVALU_MODE_SIMU_LOG	=  12;  
	public static final int TEST_MODE_GOODS = 13; //器材展示
	public static final int TEST_MODE_WRONG_CLASS = 22; 
	public static final int TEST_MODE_CHART = 21;	
	
	/**
	 * These strings serve as keys for values passed between screens, such as the chosen test mode
	 * or an evaluation result.
	 */
	public static final String EXAM_TEST_MODE = "EXAM_TEST_MODE";
	public static final String RET_EVALU_VALUE = "RET_EVALU_VALUE";
	public static final String RET_EVALU_TEST_MODE = "RET_EVALU_TEST_MODE";
	public static final String RET_SIMU_INDEX = "SIMU_RET_INDEX";

	
	public static final int EVALU_TYPE_CLASSIC_SELECT 	= 	23; // 经典模拟
	public static final int EVALU_TYPE_CLASSIC_SPEC	= 	41; // 经典模拟-强化
	public static final int TEST_MODE_BEIZHU = 30;
	
	
	/*   字体define   */
	public static final int fontSize = 16;
	
	public static final int SIMU_UPDATE_COUNT = 1;
	
	
	/**
	 * Stays null until onCreate runs, so getGlbContext returns null before then.
	 */
	private static Context mContext;
	
	/*所有的handler消息类型从2000开始  */
	public static final int msg_refresh_view = 2001; //刷新界面
	public static final int msg_stop_updateservice = 2002; //停止下载服务
	public static final int msg_start_countsth = 2003;

	public static final int msg_refresh_ad_message = 2101; //刷新广告消息
	public static final int msg_refresh_ad__ver_message = 2110; //刷新广告消息-----新版本提示
	
	
	/*所有的handler消息类型从5000开始-----与考试界面相关  */
	public static final int msg_get_new_exam_sel = 5001; //新考试-选择题-题目
	public static final int msg_insert_new_exam_sel = 5002; //新考试-封装实体类数据-题目
	
	/*所有的handler消息类型从6000开始-----与其他功能界面相关,此处为新题目  */
	public static final int msg_get_new_exam_qa = 6001; //新题-分析-案例
	public static final int msg_insert_new_exam_qa = 6002; //新考试-封装实体类数据-案例

	
	//所有的handler消息类型从8000开始-----与考试界面相关  
	public static final int msg_get_new_exam_sel_verNew = 8001; //新考试-选择题-题目
	public static final int msg_set_new_exam_sel_verNew = 8002; //新考试-封装实体类数据-题目
	public static final int msg_update_new_exam_goods_verNew = 8021; //新考试-器材题目更新
	public static final int msg_update_exam_err = 7001; //考试更新错误
	public static final int msg_update_prev_exam_M = 8011;
	public static final int msg_update_prev_exam_H = 8012;
	public static final int msg_update_prev_exam_ques_M = 8013;
	public static final int msg_update_prev_exam_ques_H = 8014;
	
	/* 经典按临时情况处理流程 */
	public static final int msg_tmp_upd_classic_goods = 5101; // 更新器材栏目
	public static final int msg_tmp_upd_classic_chart = 5102;
	public static final int msg_tmp_upd_classic_form = 5103;
	
	/**
	 * Assigned in onCreate; getInstance builds a plain object only if it is read before that.
	 */
	private static RalneBexApplication instance;
	
	/**
	 * Holds activities in registration order; exit walks this list to finish every one of them.
	 */
	private  List<Activity> activityList = new LinkedList<Activity>();
	
	static ACache mCache = null;
	
	
	private SharePreferenceUtil mSpUtil;
	public static final String APP_SERVICE_MSG_TAG = "EXAMEXPERT_SERVICE_MSG_TAG";
	
	//自定义服务消息参数
	public static final int SERVICE_MSG_UPDATE_EXAM = 1001;
	public static final int SERVICE_MSG_STOP_EXAM = 1002;
	
	/**
	 * Shared by both database getters; reGetSingleDBInstance overwrites it, so earlier callers
	 * keep a reference to the older object.
	 */
	private static ProblemService m_glbDBServSingle = null;
	/**
	 * Kept only in memory on this object, so it is lost when the process ends.
	 */
	private String mCookie;
	

	@Override
	public void onCreate() {
		super.onCreate();
		// Set before the cache and crash handler are created so that the static getters already
		// return this object and its context.
		instance = this;
		mContext = getApplicationContext();	
		/* ACache实例 */
		mCache = ACache.get(getApplicationContext());
		
		
		/* 初始化crash */
		CrashHandler crashHandler = CrashHandler.getInstance(); 
		crashHandler.init(this);		
	}
	
	public static  Context getGlbContext(){
		return mContext;
	}
	/*------------------------------------------------------------------------------
	 * singleton
	 * 不需要每次获取实例的时候都去新建该实例
	 -------------------------------------------------------------------------------*/
	public static synchronized RalneBexApplication getInstance(){
		// Set by onCreate; built here only before the application has been created.
		if(null==instance){
			instance = new RalneBexApplication();
		}
		return instance;
	}
	

	
	/**
	 * Created once on first use, under this instance's lock, backed by the preference file named
	 * "ralnebex".
	 */
	public synchronized SharePreferenceUtil getSpUtil(){
		if(mSpUtil==null)
			mSpUtil=new SharePreferenceUtil(this,"ralnebex");
		return mSpUtil;
	}
	/**
	 * Builds the service on the first call with the given context and returns the same object
	 * afterwards. A non-null context rebinds it on each call, while a null one keeps the previous
	 * binding; a null context on the first call goes straight into the constructor.
	 */
	public static ProblemService getSingleDBInstance( Context ctx){
		
		if(null == m_glbDBServSingle){
			m_glbDBServSingle = new ProblemService(ctx);
		}
		if(null!= ctx){
			m_glbDBServSingle.setmDBContext(ctx);
		}
		return m_glbDBServSingle;
	}
	
	/**
	 * Raises the shared Globe rebuild flag, then always builds a fresh service. Unlike
	 * getSingleDBInstance, it never reuses the existing one.
	 */
	public static ProblemService reGetSingleDBInstance(Context ctx){
		
		/*指示业务类需要重新更新的数据库  */
		Globe.mIsNeedrRebuildDB = true;
		m_glbDBServSingle = null;
		m_glbDBServSingle = new ProblemService(ctx);
		if(null!= ctx){
			m_glbDBServSingle.setmDBContext(ctx);
		}	
		return m_glbDBServSingle;
	}
	//add activity 到activityList
	public void addActivity(Activity activity)
	{
		activityList.add(activity);
	}
	//delete activity 到activityList
	public void removeActivity(Activity activity)
	{
		// Compares by reference, not by equals, so only the exact activity object passed in is
		// removed.
		for(int i=0;i<activityList.size();i++)
		{
			if(activityList.get(i)==activity)
				activityList.remove(i);
		}
	}
	public String getmCookie() {
		return mCookie;
	}
	public void setmCookie(String mCookie) {
		this.mCookie = mCookie;
	}
	public void exit()
	{
		// Each registered activity is finished before System.exit(0) ends the whole process; the
		// list itself is not cleared here.
		for(Activity activity:activityList)
		{
			activity.finish();
		}
		System.exit(0);
	}
	/**
	 * Returns the live list rather than a copy, so changes a caller makes also change what exit
	 * will finish.
	 */
	public List<Activity> getActivitiesList()
	{
		return activityList;
	}
	/**
	 * Only forgets the tracked activities; none of them are finished.
	 */
	public void removeAll()
	{
		activityList.clear();
	}
}

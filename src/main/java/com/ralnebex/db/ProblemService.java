package com.ralnebex.db;

import SQLite3.Database;
import SQLite3.TableResult;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.ralnebex.AppInitCfg;
import com.ralnebex.RalneBexApplication;
import com.ralnebex.Globe;
import com.ralnebex.encrypt.EncryptData;
import com.ralnebex.model.ST_UserCtrlInfo;
import com.ralnebex.tool.DateUtils;
import com.ralnebex.tool.DeviceUtility;
import com.ralnebex.tool.StringUtil;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;

public class ProblemService {
	private Context mDBContext;
	public static final String m_strFreeVip0ExamYear = " '2016下半年',  '2017上半年', '2017下半年', '2018上半年' ";

	public static final String RUNNING_KEY_SHOW_ANSWER_FLAG = "RUNNING_KEY_SHOW_ANSWER_FLAG";

	public static final int EXAMTYPE_SET_MODE_ADD = 1;
	public static final int EXAMTYPE_SET_MODE_RESET = 2;
	public static final int EXAMTYPE_SET_MODE_EQ_CLEAR = 3;
	public static final int EXAMTYPE_SET_MODE_SEL_REDO_RIGHT = 4;

	public static int MSG_TYPE_VERSION_UPD = 10101;
	public static int MSG_TYPE_VERSION_PRE = 10101;
	public static int MSG_TYPE_IMPORT_AD_DAY = 10201;
	public static int CHOICE_EXAM_TBL_INDEX_ID = 0;
	public static int CHOICE_EXAM_TBL_INDEX_YEAR	= 1;
	public static int CHOICE_EXAM_TBL_INDEX_BH = 2;
	public static int CHOICE_EXAM_TBL_INDEX_TYPE = 3;
	public static int CHOICE_EXAM_TBL_INDEX_EXAMINFO = 4;
	public static int CHOICE_EXAM_TBL_INDEX_A = 5;
	public static int CHOICE_EXAM_TBL_INDEX_B = 6;
	public static int CHOICE_EXAM_TBL_INDEX_C = 7;
	public static int CHOICE_EXAM_TBL_INDEX_D = 8;
	public static int CHOICE_EXAM_TBL_INDEX_ANSWER = 9;
	public static int CHOICE_EXAM_TBL_INDEX_ANSWER_INFO = 10;
	public static int CHOICE_EXAM_TBL_INDEX_TEST_RESULT = 11;
	public static int CHOICE_EXAM_TBL_INDEX_TYPE_EXAM	=	12;
	public static int CHOICE_EXAM_TBL_INDEX_TYPE1_EXAM	=	13;
	public static int CHOICE_EXAM_TBL_INDEX_TYPE2_EXAM	=	14;
	public static int CHOICE_EXAM_TBL_INDEX_IS_BLOB	=	15;
	public static int CHOICE_EXAM_TBL_INDEX_EXAM_INFO2	=	16;
	public static int CHOICE_EXAM_TBL_INDEX_SIMU_RESULT	=	17;
	public static int CHOICE_EXAM_TBL_INDEX_VERCODE	=	18;
	public static int CHOICE_EXAM_TBL_INDEX_TESTFLAG	=	19;
	public static int CHOICE_EXAM_TBL_INDEX_YOURANSWER	=	20;
	public static int CHOICE_EXAM_TBL_INDEX_DISABLE	=	21;
	public static int CHOICE_EXAM_TBL_INDEX_IMGFILENAME	=	26;
	public static int CHOICE_EXAM_TBL_INDEX_IMGFILENAME_ANSWER	=	27;
	public static int CHOICE_EXAM_TBL_INDEX_BEIZHU = 28;

	public static int EXAM_TYPE_TBL_INDEX_ID = 0;
	public static int EXAM_TYPE_TBL_TYPE1 = 1;
	public static int EXAM_TYPE_TBL_TYPE2 = 2;
	public static int EXAM_TYPE_TBL_TYPE3 = 3;
	public static int EXAM_TYPE_TBL_TYPEINFO = 4;
	public static int EXAM_TYPE_TBL_EXAMTYPE = 5;
	public static int EXAM_TYPE_TBL_COUNT = 6;
	public static int EXAM_TYPE_TBL_COUNT_DONE = 7;
	public static int EXAM_TYPE_TBL_EQ_CNT = 8;
	public static int EXAM_TYPE_TBL_PAPER_CNT = 9;
	public static int EXAM_TYPE_TBL_COUNT2 = 10;
	public static int EXAM_TYPE_TBL_COUNT_DONE2 = 11;
	public static int EXAM_TYPE_TBL_EQ_CNT2 = 12;
	public static int EXAM_TYPE_TBL_EQ_READ = 13;
	public static int EXAM_TYPE_TBL_EQ_READ2 = 14;
	public static int EXAM_TYPE_TBL_PAPER_READ = 15;
	public static int EXAM_TYPE_TBL_WRONG_COUNT = 16;
	public static int EXAM_TYPE_TBL_WRONG_COUNT2 = 17;

	public static int EXAM_TEST_RECORD_TBL_INDEX_ID = 0;
	public static int EXAM_TEST_RECORD_TBL_PROB_ID = 2;

	public static String RUNNING_TBL_VERCODE_KEY = "VER_CODE";
	public static String RUNNING_TBL_VERNAME_KEY = "VER_NAME_CODE";
	public static String RUNNING_TBL_KEY_EXAM_DATE = "EXAM_DATE";
	public static String RUNNING_TBL_KEY_TEST_TIME_DOWN = "TEST_TIME_DOWN";
	public static String RUNNING_TBL_KEY_TEST_ONCE_COUNT = "TEST_ONCE_COUNT";
	public static String RUNNING_TBL_KEY_TEST_AUTO_NEXT_VAL = "TEST_AUTO_NEXT_VAL";
	public static String RUNNING_TBL_KEY_TEST_EXAM_TYPE = "RUNNING_TBL_KEY_TEST_EXAM_TYPE";
	public static String RUNNING_TBL_KEY_TESTEXAM_COUNT_UPD_CTRL = "RUNNING_TBL_KEY_TESTEXAM_COUNT_UPD_CTRL";
	public static String RUNNING_TBL_KEY_LIFE_END_DATE_CTRL = "RUNNING_TBL_KEY_LIFE_END_DATE_CTRL";
	public static String RUNNING_TBL_KEY_APP_DATE_CTRL = "RUNNING_TBL_KEY_APP_DATE_CTRL";
	public static String RUNNING_TBL_KEY_CLASSIC_PREV_NAME = "RUNNING_TBL_KEY_CLASSIC_PREV_NAME";
	public static String RUNNING_TBL_KEY_DBFILE_VERCODE = "RUNNING_TBL_KEY_DBFILE_VERCODE";
	public static String RUNNING_TBL_KEY_ALL_DEVICEIDS = "RUNNING_TBL_KEY_ALL_DEVICEIDS";
	public static String RUNNING_TBL_KEY_USER_PERMISS_YES = "RUNNING_TBL_KEY_USER_PERMISS_YES";

	private static Database m_pubDbHandle = null;
	private static Database m_pubDbHandle_Writeable = null;
	private static Database m_pubDbHandle_UpDB = null;
	private static String mDBPathDir =""; 


	private static String m_strDBKey;

	private static ProblemService m_probServSingle = null;
	
	private ACache mCache;

	
	private EncryptData secryUtil = null;
	
	
	/** 试题类型-选择 */
	public static final int TYPE_MODE_SELECT = 1001;
	/** 试题类型-问答 */
	public static final int TYPE_MODE_QA = 1002;
	/** 试题类型-试题图表/表格图 */
	public static final int TYPE_MODE_FORM = 1003;
	/** 试题类型-试题图表/图形图 */
	public static final int TYPE_MODE_CHART = 1004;
	/** 试题类型-经典题 */
	public static final int TYPE_MODE_CLASSIC = 1005;
	
	
	private ProblemService()
	{
		if ( secryUtil == null )
		{
			secryUtil = new EncryptData();
		}
		
		getDBPathDir();
		
		
		createPubDBHandle_WriteAble();
		
		createPubDBHandle();
		
		
	}
	
	public ProblemService(Context context)	
	{
		this.mDBContext = context;
		
		ExamDBHelper esys = null;		
		if ( esys == null )
		{
			 esys = new ExamDBHelper(this.mDBContext);
		}
		
		if ( secryUtil == null )
		{
			secryUtil = new EncryptData();
		}	
		
		if ( mCache == null )
		{
			mCache = ACache.get(this.mDBContext.getApplicationContext());
		}
		
		int iDbIndex = AppInitCfg.getAppIndexByAppPackName(context.getPackageName());
		// Only an index above 1 is written to the cache; for 0 or 1 the cached position is left as
		// it is.
		if ( iDbIndex > 1 )
		{
			mCache.setCurrExamDBPos(iDbIndex);
		}
		boolean dbExist = esys.checkDataBase();
		
		if ( !dbExist )
		{
			try {
				
				esys.createDataBase();
			} catch (IOException ioe) {
				ioe.printStackTrace();
				// If the copy fails the constructor stops here, so no handles are opened and no
				// defaults are written.
				return;
			}			
		}
		
		if ( this.mDBContext == null )
		{
			mDBPathDir = "/data/data/" + RalneBexApplication.getGlbContext().getPackageName() + "/databases/";
		}
		else
		{
			mDBPathDir = "/data/data/" + this.mDBContext.getPackageName() + "/databases/";
		}
		
		// Nulling both static handles forces the create calls below to open fresh handles on the
		// rebuilt file instead of reusing ones opened before the rebuild.
		if ( Globe.mIsNeedrRebuildDB )
		{
			ProblemService.m_pubDbHandle_Writeable = null;
			ProblemService.m_pubDbHandle = null;
		}
		
		
		
		createPubDBHandle_WriteAble();
		createPubDBHandle();
		// Default rows are inserted only when the file was just created; an existing database
		// keeps its stored settings.
		if ( !dbExist )
		{
			initServiceDbTbl();
		}
		
		// Writes the VIP date and phone sequence, then stores all device IDs, and clears the flag
		// so this runs once per flagged start.
		if ( Globe.mIsNeedUpdVipInfo )
		{
			Globe.createSingle();
			String strVipLifeDate = Globe.getmVipLifeDate();
			Globe.createSingle();
			updateUserAuthVip1(strVipLifeDate,Globe.getmUserPhoneSeq());
			
			// clear
			Globe.createSingle();
			Globe.mIsNeedUpdVipInfo = false;
			
			String strAllDeviceIDs = DeviceUtility.getAllDeviceID(this.mDBContext);
			updateApp_AllDeviceIDs(strAllDeviceIDs);
		}
		
		// 更新数据库
		if ( Globe.mIsNeedrRebuildDB )
		{
			Globe.mIsNeedrRebuildDB = false;
			new Globe();
			
			Globe.createSingle();
			Globe.setmIsDbUpdateFlag(false);
		}
		
		
	}
	
	public Context getmDBContext() {
		return mDBContext;
	}

	public void setmDBContext(Context mDBContext) {
		this.mDBContext = mDBContext;
	}

	/**
	 * Builds the path from the package name once and caches it in the static field, so every
	 * instance uses the first path built.
	 */
	public String getDBPathDir()
	{
		String dbPathDir = "";
		if ( StringUtil.isNotEmpty(mDBPathDir))
		{
			dbPathDir = mDBPathDir;
		}
		else
		{
			
			if ( this.mDBContext == null )
			{
				mDBPathDir = "/data/data/" + RalneBexApplication.getGlbContext().getPackageName() + "/databases/";
			}
			else
			{
				
				mDBPathDir = "/data/data/" + this.mDBContext.getPackageName() + "/databases/";
			}	
			
			dbPathDir = mDBPathDir;
		}
		
		return dbPathDir;
	}	
	
	/**
	 * Returns the instance held by the application and keeps it in the static field.
	 */
	public static ProblemService  createSingleDB(Context dbContext)
	{
		m_probServSingle =  RalneBexApplication.getSingleDBInstance(dbContext);
		
		return m_probServSingle;
	}	

	
	// up db 
	public boolean createPubDBHandle_ForUpDb() {
		if (ProblemService.m_pubDbHandle_UpDB == null) {

			ProblemService.m_pubDbHandle_UpDB = new Database();

			try {

				File m_UpdbFile = new File(mDBPathDir
						+ getDBFileName(2));

				ProblemService.m_pubDbHandle_UpDB.open(
						m_UpdbFile.getPath(),
						2);

				ProblemService.m_pubDbHandle_UpDB
						.key_test(ProblemService.m_pubDbHandle_UpDB.getDBKey());

			} catch (SQLite3.Exception e) {
				e.printStackTrace();

				return false;
			}

		}
		
		return true;
	}
	
	
	
	// 创建可写入的文件句柄
	private boolean createPubDBHandle_WriteAble()
	{
		
		
		
		boolean bIsOK = false; 
		if ( ProblemService.m_pubDbHandle_Writeable == null )
		{
			
			ProblemService.m_pubDbHandle_Writeable = new Database();
			try
			{
				// The private constructor never sets the path itself, so it is filled here before
				// the file name is appended.
				if ( !StringUtil.isNotEmpty(mDBPathDir)  )
				{
					getDBPathDir();
				}
				
				File m_dbFile = new File(mDBPathDir+this.getDBFileName(1));

				ProblemService.m_pubDbHandle_Writeable.open(
						m_dbFile.getPath(), 
						2);
				
				//初始化密码
				ProblemService.m_strDBKey = ProblemService.m_pubDbHandle_Writeable.getDBKey();
				
				// Without a key the handle is dropped so the next call tries to open again instead
				// of reusing a handle that was never keyed.
				if ( ProblemService.m_strDBKey == null )
				{
					ProblemService.m_pubDbHandle_Writeable = null;
					return bIsOK;
				}
				   				
				
				ProblemService.m_pubDbHandle_Writeable.key_test(ProblemService.m_strDBKey);
				
			} catch (SQLite3.Exception e) {
				e.printStackTrace();
				// Clearing the handle on failure keeps the null check above meaningful, so a later
				// call retries the open.
				ProblemService.m_pubDbHandle_Writeable = null;
				return bIsOK;
		      }
		}
		
		return true;
	}

	// 读取用句柄，与可写句柄共用
	private boolean createPubDBHandle()
	{
		
		
		
		
		boolean bIsOK = true; 
		if ( ProblemService.m_pubDbHandle_Writeable == null )
		{
			bIsOK = createPubDBHandle_WriteAble();
		}
		
		// The read handle is the same object as the writable handle, so nulling the writable
		// handle elsewhere does not null this one; the next call reassigns it.
		ProblemService.m_pubDbHandle = ProblemService.m_pubDbHandle_Writeable;
		return bIsOK;
	}
	
	/**
	 * Writes the default rows of MyRunningInfo for a freshly created database. Each insert runs
	 * once here; running it again on the same file would add duplicate keys unless the table
	 * forbids them.
	 */
	private void initServiceDbTbl()
	{
		if ( mCache == null )
		{
			mCache = ACache.get(this.mDBContext.getApplicationContext());
		}
		
	    PackageInfo info = DeviceUtility.getVersionCodeFromXml(this.mDBContext);
	    
	    AddRunningCfgTbl(ProblemService.RUNNING_TBL_VERNAME_KEY, info.versionName);
	    AddRunningCfgTbl(ProblemService.RUNNING_TBL_VERCODE_KEY,String.valueOf(info.versionCode));
	    mCache.put(ProblemService.RUNNING_TBL_VERCODE_KEY, String.valueOf(info.versionCode));
	    
	    updateExamTestDate(Globe.m_exam_date);
	    // Default countdown value stored as text.
	    AddRunningCfgTbl(ProblemService.RUNNING_TBL_KEY_TEST_TIME_DOWN,"80");
	    initTestExamTypeSettings(0);
	    initUserCtrlInfo();
	    initUserTestCountCtrlFlag();
		initVersionLifeDate();
		initAppDateCheck();
		initOnceTestSettings();
		initClassicPrevName();
		initDBFileVerCode();
		initAllDeviceIDs();
		initShowAnsFlag();
		
		initUserPermissSettings();
		
	}
	
	
	/**
	 *  初始化是否显示答案
	 */
	private void initShowAnsFlag()
	{
		String execSql = "insert into MyRunningInfo (run_key, run_value)  values ('" + RUNNING_KEY_SHOW_ANSWER_FLAG + "','0' )";
		this.ExecuteSql(execSql);		
	}
	
	
	/*  保存app - deviceid */
	public void initAllDeviceIDs()
	{
		
		String strExecSql = "insert into MyRunningInfo (run_key, run_value) values('"+ProblemService.RUNNING_TBL_KEY_ALL_DEVICEIDS
				+"','')";
		this.ExecuteSql(strExecSql);

	}

	/**
	 * 更新信息
	 * @param strAllDeviceIDs
	 */
	public void  updateApp_AllDeviceIDs(String strAllDeviceIDs)
	{
		// Single quotes are doubled so the value stays one SQL string literal.
		String strSql = "update MyRunningInfo set run_value = '"+(strAllDeviceIDs == null ? null : strAllDeviceIDs.replace("'", "''"))+"' where run_key='"+ProblemService.RUNNING_TBL_KEY_ALL_DEVICEIDS+"'";
		this.ExecuteSql(strSql);		
	}
	
	/**
	 * 得到保存的全部设备ID
	 */
	public String getAppAllDevices()
	{
		String strSql = "";
		strSql = getRunningCfgTblInfo(ProblemService.RUNNING_TBL_KEY_ALL_DEVICEIDS);
		return strSql;
	}	

	/**
	 *  dbfilevercode
	 */
	public void initDBFileVerCode()
	{
    	String strExecSql = "insert into MyRunningInfo (run_key, run_value) values('"+ProblemService.RUNNING_TBL_KEY_DBFILE_VERCODE
    			+"','100')";	
    	this.ExecuteSql(strExecSql);
	}
	
	/**
	 * 得到当前版本
	 */
	public String getCurrDBFileVerCode()
	{
		String strSql = "";
		strSql = getRunningCfgTblInfo(ProblemService.RUNNING_TBL_KEY_DBFILE_VERCODE);
		return strSql;
	}
	
	/**
	 * 更新当前版本控制
	 * @param strDBFileVerCode
	 */
	public void  updateDBFileVerCode(String strDBFileVerCode)
	{
		String strSql = "update MyRunningInfo set run_value = '"+(strDBFileVerCode == null ? null : strDBFileVerCode.replace("'", "''"))+"' where run_key='"+ProblemService.RUNNING_TBL_KEY_DBFILE_VERCODE+"'";
		this.ExecuteSql(strSql);
			
	}
	
	public void initOnceTestSettings()
	{
		// Defaults: 10 questions per test, and the next-question mode set to the select question
		// type.
		AddRunningCfgTbl(ProblemService.RUNNING_TBL_KEY_TEST_ONCE_COUNT,"10");	
		AddRunningCfgTbl(ProblemService.RUNNING_TBL_KEY_TEST_AUTO_NEXT_VAL,String.valueOf(TYPE_MODE_SELECT) );
	}
	
	/**
	 * 初始化时间控制
	 */
	public void initAppDateCheck()
	{
    	String strExecSql = "insert into MyRunningInfo (run_key, run_value) values('"+ProblemService.RUNNING_TBL_KEY_APP_DATE_CTRL
    			+"','2023-08-06')";	
    	this.ExecuteSql(strExecSql);
	}
	
	/**
	 *	初始化经典题默认名称 
	 */
	public void initClassicPrevName()
	{
    	String strExecSql = "insert into MyRunningInfo (run_key, run_value) values('"+ProblemService.RUNNING_TBL_KEY_CLASSIC_PREV_NAME
    			+"','考前冲刺')";	
    	this.ExecuteSql(strExecSql);
	}
	
	/**
	 * 得到经典题名称
	 */
	public String getCurrClassicPrevName()
	{
		String strSql = "";
		strSql = getRunningCfgTblInfo(ProblemService.RUNNING_TBL_KEY_CLASSIC_PREV_NAME);
		return strSql;
	}
	
	/**
	 * 更新经典题名称
	 * @param strClassicPrevName
	 */
	public void  updateClassicPrevName(String strClassicPrevName)
	{
		String strSql = "update MyRunningInfo set run_value = '"+(strClassicPrevName == null ? null : strClassicPrevName.replace("'", "''"))+"' where run_key='"+ProblemService.RUNNING_TBL_KEY_CLASSIC_PREV_NAME+"'";
		this.ExecuteSql(strSql);
			
	}
	
	public boolean updateAppDateFlag() 
	{
		boolean bResult = true;
		String strSelectExamSql = "select run_value from MyRunningInfo where run_key='"+ProblemService.RUNNING_TBL_KEY_APP_DATE_CTRL+"'";
		String strSrcDate =  base_getColumnVal_String(strSelectExamSql);
		// A missing row is re-inserted with the default date and the method returns true without
		// comparing.
		if ( strSrcDate == null )
		{
			initAppDateCheck();	
		}
		else
		{
			// Only a day later than the stored date updates it; the same day or an earlier one
			// returns false and leaves the stored date alone.
			long lDisDays = DateUtils.getDisDays(strSrcDate, DateUtils.getCurrentDayStr());
			if ( lDisDays <= 0 )
			{
				bResult = false ;
				return bResult ;
			}	
			
			// 创建数据库实例
			if ( !this.createPubDBHandle_WriteAble() )
			{
				bResult = false ;
				return bResult ;
			}
			
			String strExecSql = "update MyRunningInfo set run_value='" + DateUtils.getCurrentDayStr() 
			+ "' where run_key='" + ProblemService.RUNNING_TBL_KEY_APP_DATE_CTRL + "'";

			this.ExecuteSql(strExecSql);
			
		}
		
		return bResult;
	}
	
	/**
	 * Returns the first column of the first row as an int, or 0 when there is no handle, no row,
	 * an empty value or a query error. A non-numeric value throws NumberFormatException, which is
	 * not caught here.
	 */
	private  int base_getColumnVal_Integer( String strSelectExamSql ) 
	{
		TableResult tmpTr = null;
		int iResult = 0;
		if ( this.createPubDBHandle() == false )
		{
			return iResult;
		}
		try {
			String selExamStr = strSelectExamSql;

			tmpTr = ProblemService.m_pubDbHandle.get_table(selExamStr);
			if (tmpTr.nrows <= 0) {
				iResult = 0 ;
				return iResult;
			} else {

				iResult = 0;
				for (String[] s : tmpTr.rows) {

					if ( StringUtil.isNotEmpty(s[0]) )
					{
						iResult = Integer.valueOf(s[0]);
					}

					break;
				}
			}
		} catch (SQLite3.Exception e) {
			e.printStackTrace();
			iResult = 0 ;
			
		}		
		
	
		return iResult;
	}
	
	/**
	 * Returns null when there is no handle, no row or a query error, and the first column of the
	 * first row otherwise, so null and an empty value mean different things.
	 */
	private  String base_getColumnVal_String( String strSelectExamSql ) 
	{
		TableResult tmpTr = null;
		String strResult = null;
		try
		{
			if ( this.createPubDBHandle() == false )
			{
				return strResult;
			}
		
			String selExamStr = strSelectExamSql;

			tmpTr = ProblemService.m_pubDbHandle.get_table(selExamStr);
			if (tmpTr == null || tmpTr.nrows <= 0) {
				 return strResult;
			} else {

				strResult = "";
				for (String[] s : tmpTr.rows) 
				{
					strResult = s[0];
					break;
				}
			}
		} catch (SQLite3.Exception e) {
			e.printStackTrace();
			strResult = null ;
		}		
		
	
		return strResult;
	}
	
	
	
	
	/**
	 * 生命周期控制	
	 * RUNNING_TBL_KEY_LIFE_END_DATE_CTRL = "RUNNING_TBL_KEY_LIFE_END_DATE_CTRL";
	 */
	public void initVersionLifeDate()
	{
    	String strExecSql = "insert into MyRunningInfo (run_key, run_value) values('"+ProblemService.RUNNING_TBL_KEY_LIFE_END_DATE_CTRL
    			+"','')";	
    	this.ExecuteSql(strExecSql);
	}
	
	/**
	 * 得到版本有效期
	 */
	public String getVersionLifeDate()
	{
		String strResult = null;
		String strSql = "select run_value from MyRunningInfo where run_key='"+ProblemService.RUNNING_TBL_KEY_LIFE_END_DATE_CTRL+"'";
		strResult = base_getColumnVal_String(strSql);
		return strResult;
	}
	
	
	/**
	 * 得到当前用户权限
	 */
	public int getUserPrivate(ST_UserCtrlInfo userCtrlInfo)
	{
		TableResult tb = null;
		int iResult = -1;
		

		
		if ( this.createPubDBHandle() == false )
		{
			return iResult;
		}
		
		try
		{
			String strSql = "select vip_level, isValid_Sel, isValid_QA, testCnt_Sel, ansCnt_Sel,testCnt_QA,ansCnt_QA,start_date,phone_Seq from UserVipCtrl";
			tb = ProblemService.m_pubDbHandle.get_table(strSql);
			
			if ( tb.nrows > 0 )
			{
				for (String[] s : tb.rows) 
				{
					userCtrlInfo.setVip_level(Integer.valueOf(s[0]));
					// Only the value 1 counts as valid; any other number sets the flag to false.
					if (  Integer.valueOf(s[1]) == 1 )
					{
						userCtrlInfo.setValid_Sel(true);
					}
					else
					{
						userCtrlInfo.setValid_Sel(false);
					}
					
					if (  Integer.valueOf(s[2]) == 1 )
					{
						userCtrlInfo.setValid_QA(true);
					}
					else
					{
						userCtrlInfo.setValid_QA((false));
					}					
					
					userCtrlInfo.setTestCnt_Sel(Integer.valueOf(s[3]));					
					userCtrlInfo.setAnsCnt_Sel(Integer.valueOf(s[4]));
					userCtrlInfo.setTestCnt_QA(Integer.valueOf(s[5]));					
					userCtrlInfo.setAnsCnt_QA(Integer.valueOf(s[6]));
					userCtrlInfo.setStart_date(s[7]);
					userCtrlInfo.setPhone_seq(s[8]); 
					
					break;
				}
				
				iResult = 1;
			}
			
		
		}catch (SQLite3.Exception ex)
		{   
			ex.printStackTrace();
		}		
		
		return iResult;
		
	}
	
	
	
	public void updateUserCtrlFlag(int examType,boolean flag)
	{
		int iFlag = 1;
		if ( !flag)
		{
			iFlag = 0;
		}
		String strSql = "";
		// examType 1 sets the select flag; every other value sets the QA flag. The update has no
		// where clause, so it changes every row of UserVipCtrl.
		if (  examType == 1  )
		{			
			strSql = "update UserVipCtrl set isValid_Sel= " + iFlag;
		}
		else
		{
			strSql = "update UserVipCtrl set isValid_QA = " + iFlag +",isValid_QA= "+ iFlag;		
		}
		
		this.ExecuteSql(strSql);			
	}
	
	

	/**
	 * 更新试题累计计数
	 */
	public boolean updateExamTestCountCtrlFlag(int iCurrTestCount)
	{
		boolean isUpdatedFlag = false;
		
		int testCountFlag_db = 0;
		
		Globe.createSingle();
		// A cached value of 0 is taken as not yet loaded, so the database is read once and the
		// result is kept in Globe for later calls.
		if ( Globe.getExamTestCountCtrlFlag() == 0 )
		{
			testCountFlag_db = getExamTestCountCtrlFlag();
			
			// write to buffer 
			Globe.createSingle();
			Globe.setExamTestCountCtrlFlag(testCountFlag_db);
		}
		else
		{
			Globe.createSingle();
			testCountFlag_db = Globe.getExamTestCountCtrlFlag();
		}
		
		// Runs when the count reaches or passes the stored threshold; the threshold then climbs in
		// steps of 50 to the first value not below the count. Example: threshold 50, count 120
		// gives 100, then 150, so 150 is stored and true is returned.
		if ( iCurrTestCount >= testCountFlag_db )
		{
			while ( testCountFlag_db < iCurrTestCount)
			{
				testCountFlag_db += 50;
			}
			
			updateUserTestCountCtrlFlag(testCountFlag_db);
			
			// update buffer 
			Globe.createSingle();
			Globe.setExamTestCountCtrlFlag(testCountFlag_db);
			
			isUpdatedFlag = true;
		}
		
		return isUpdatedFlag;
	}	
	
	

	
	private void initUserTestCountCtrlFlag()
	{
		String execSql = "insert into MyRunningInfo (run_key, run_value)  values ('"+ProblemService.RUNNING_TBL_KEY_TESTEXAM_COUNT_UPD_CTRL+"','50' )";
		this.ExecuteSql(execSql);
	}
}

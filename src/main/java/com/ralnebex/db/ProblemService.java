/*
 * Wraps the app's encrypted SQLite exam database. It reads questions and categories, records
 * answers and their counters, and keeps run-time settings in the MyRunningInfo key/value table.
 * Each method builds an SQL string and runs it on the static m_pubDbHandle. createPubDBHandle
 * points that field at the writeable handle, so reads and writes share one connection. Rows are
 * mapped to model objects by column position, so the index constants must follow each table's
 * column order. Write statements run through ExecuteSql, which opens the handle on demand and
 * raises the Globe written flag. A separate handle on the "_up.db" file supplies new questions,
 * categories and schema scripts that are copied into the main file. Many queries filter on
 * getExamProTypeID, which rereads MyRunningInfo on every call.
 */
package com.ralnebex.db;

import SQLite3.Database;
import SQLite3.TableResult;
import android.content.Context;
import android.content.pm.PackageInfo;
import com.ralnebex.AppInitCfg;
import com.ralnebex.Globe;
import com.ralnebex.RalneBexApplication;
import com.ralnebex.dept.EptData;
import com.ralnebex.encrypt.EncryptData;
import com.ralnebex.model.AppUrlInfo;
import com.ralnebex.model.ChoiceExamInfo;
import com.ralnebex.model.ClassicForm_Detail;
import com.ralnebex.model.ClassicForm_Type;
import com.ralnebex.model.ClassicSelExam;
import com.ralnebex.model.ExamProfessionType;
import com.ralnebex.model.ExamTblDataCfg;
import com.ralnebex.model.ExamType_Info;
import com.ralnebex.model.Message_NetInfo;
import com.ralnebex.model.ST_UserCtrlInfo;
import com.ralnebex.model.TestModeInfoPar;
import com.ralnebex.model.TestRecordInfo;
import com.ralnebex.model.TypeListInfo;
import com.ralnebex.tool.DateUtils;
import com.ralnebex.tool.DeviceUtility;
import com.ralnebex.tool.StringUtil;
import com.ralnebex.tool.ToolUtils;
import java.io.File;
import java.io.IOException;
import java.sql.Blob;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Instances share the static handles, the database key and the directory path, so a handle opened
 * or dropped through one instance is seen by all. Only the context, the ACache and the decryptor
 * belong to an instance.
 */
public class ProblemService {
	/**
	 * Supplies the ACache, the installed package version and the data directory. getDBFileName and
	 * the lazy ACache lookups dereference it, so it must be non-null before they run.
	 */
	private Context mDBContext;
	/**
	 * Holds the same year labels that setVip0Condtion writes as its own literal, so a change to
	 * the allowed years has to be made in both places.
	 */
	public static final String m_strFreeVip0ExamYear = " '2016下半年',  '2017上半年', '2017下半年', '2018上半年' ";

	/**
	 * MyRunningInfo key for the show-answer setting. getShowAnsFlagFromRunningTbl looks it up
	 * through an identical string literal, so the two must stay equal.
	 */
	public static final String RUNNING_KEY_SHOW_ANSWER_FLAG = "RUNNING_KEY_SHOW_ANSWER_FLAG";

	/**
	 * The values 1, 2 and 4 equal the literal mode numbers that SetExamTypeCountByType3 tests: 1
	 * adds to the counters, 2 resets them and 4 takes one wrong answer back.
	 */
	public static final int EXAMTYPE_SET_MODE_ADD = 1;
	public static final int EXAMTYPE_SET_MODE_RESET = 2;
	public static final int EXAMTYPE_SET_MODE_EQ_CLEAR = 3;
	public static final int EXAMTYPE_SET_MODE_SEL_REDO_RIGHT = 4;

	/**
	 * Both version message types hold the same number, so the two comparisons in updateMessageRec
	 * match a single message type. These fields are static but not final.
	 */
	public static int MSG_TYPE_VERSION_UPD = 10101;
	public static int MSG_TYPE_VERSION_PRE = 10101;
	public static int MSG_TYPE_IMPORT_AD_DAY = 10201;
	/**
	 * Column positions in a "select *" row of SelectExam. getListDataFromSelectProbs,
	 * getListExamFromTestAttrs and setSelExamListFromUpDb index rows with them, so they must
	 * follow the table's column order; positions 22 to 25 have no constant.
	 * getListDataFromSelectProbs_Classic reuses the first seventeen for its own column list, whose
	 * later positions differ.
	 */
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

	/**
	 * Column positions in a "select *" row of ExamProbType. The fields ending in 2 hold the
	 * counters used when the current exam type is 1, and the others hold the counters for any
	 * other type; getTypeListData2FromExamType and SetExamTypeCountByType3 choose between them
	 * this way.
	 */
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

	/**
	 * TestRecord column positions; getListExamFromTestAttrs reads the question id from position 2
	 * of each record.
	 */
	public static int EXAM_TEST_RECORD_TBL_INDEX_ID = 0;
	public static int EXAM_TEST_RECORD_TBL_PROB_ID = 2;

	/**
	 * Keys of MyRunningInfo rows. Each row pairs run_key with a text run_value. Numeric settings
	 * are parsed with Integer.valueOf when read, and most getters fall back to a default when the
	 * key is missing.
	 */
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

	/**
	 * Shared by every instance. m_pubDbHandle is never opened by itself, because createPubDBHandle
	 * makes it the same object as the writeable handle. Setting a field to null makes the next
	 * create call open the file again.
	 */
	private static Database m_pubDbHandle = null;
	private static Database m_pubDbHandle_Writeable = null;
	private static Database m_pubDbHandle_UpDB = null;
	/**
	 * Directory holding the database files, ending in "/databases/". File names from getDBFileName
	 * are appended to it directly.
	 */
	private static String mDBPathDir =""; 


	/**
	 * Key read from the writeable handle right after opening. When it comes back null the handle
	 * is discarded and every query returns its empty default.
	 */
	private static String m_strDBKey;

	/**
	 * Set by createSingleDB to the instance RalneBexApplication returns.
	 */
	private static ProblemService m_probServSingle = null;
	
	/**
	 * Loaded lazily in many methods because the private constructor never sets it. Its current
	 * exam database position picks the file name, the default exam type and the per-paper totals.
	 */
	private ACache mCache;

	
	/**
	 * Decrypts category and profession names through decrypt3. Classic form text uses a separate
	 * EptData that is built on each call.
	 */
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
	
	
	/**
	 * Runs with mDBContext still null, so getDBPathDir falls back to the global application
	 * context. The writeable handle is opened first so that createPubDBHandle only has to alias
	 * it.
	 */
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
	
	/**
	 * Start-up sequence: make sure the database file exists, resolve its directory, reopen the
	 * static handles if a rebuild is pending, seed default rows into a new file, then apply any
	 * pending VIP grant and clear the Globe flags. The order matters because seeding and the VIP
	 * update both write through the handles opened just before them.
	 */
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
		
		// An index above 1 overwrites the cached exam database position, which getDBFileName uses
		// to choose the file. An index of 1 or lower keeps whatever position the cache already
		// holds.
		int iDbIndex = AppInitCfg.getAppIndexByAppPackName(context.getPackageName());
		if ( iDbIndex > 1 )
		{
			mCache.setCurrExamDBPos(iDbIndex);
		}
		// Checked before any handle is opened, because the result also decides below whether
		// default rows must be seeded into the new file.
		boolean dbExist = esys.checkDataBase();
		
		if ( !dbExist )
		{
			try {
				
				esys.createDataBase();
			} catch (IOException ioe) {
				ioe.printStackTrace();
				// If creating the file fails, the constructor stops here and leaves the handles
				// and the path as they were. Later calls still try to open the handles lazily.
				return;
			}			
		}
		
		// Recomputed on every construction even if already set, so the shared static path follows
		// the context of the newest instance.
		if ( this.mDBContext == null )
		{
			mDBPathDir = RalneBexApplication.getGlbContext().getApplicationInfo().dataDir + "/databases/";
		}
		else
		{
			mDBPathDir = this.mDBContext.getApplicationInfo().dataDir + "/databases/";
		}
		
		// Dropping the static references makes the create calls below open new handles on the
		// current file instead of reusing ones opened before the rebuild.
		if ( Globe.mIsNeedrRebuildDB )
		{
			ProblemService.m_pubDbHandle_Writeable = null;
			ProblemService.m_pubDbHandle = null;
		}
		
		
		
		// Reuses the writeable handle or opens it on the file chosen by the cached position; the
		// read handle is then aliased to it.
		createPubDBHandle_WriteAble();
		createPubDBHandle();
		// Seeding inserts rows instead of updating them, so it runs only when the file did not
		// exist before this constructor.
		if ( !dbExist )
		{
			initServiceDbTbl();
		}
		
		// A pending VIP grant held in Globe is written to UserVipCtrl and MyRunningInfo. The
		// pending flag is then cleared so the grant is applied once, and the device IDs are stored
		// alongside.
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
	 * Returns the cached static directory when it is set. Otherwise it derives the directory from
	 * this instance's context, or from the global application context when that is null, and
	 * caches it.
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
				mDBPathDir = RalneBexApplication.getGlbContext().getApplicationInfo().dataDir + "/databases/";
			}
			else
			{
				
				mDBPathDir = this.mDBContext.getApplicationInfo().dataDir + "/databases/";
			}	
			
			dbPathDir = mDBPathDir;
		}
		
		return dbPathDir;
	}	
	
	/**
	 * Delegates to RalneBexApplication, which decides whether an instance is created or reused,
	 * and stores the result in the static field.
	 */
	public static ProblemService  createSingleDB(Context dbContext)
	{
		m_probServSingle =  RalneBexApplication.getSingleDBInstance(dbContext);
		
		return m_probServSingle;
	}	

	
	// up db 
	public boolean createPubDBHandle_ForUpDb() {
		// Opens the update database once and keeps it in m_pubDbHandle_UpDB. On any SQLite failure
		// the field is reset to null and false is returned, so the next call tries again.
		if (ProblemService.m_pubDbHandle_UpDB == null) {

			ProblemService.m_pubDbHandle_UpDB = new Database();

			try {

				// The update file has the "_up.db" suffix and sits in the same directory.
				// mDBPathDir is used without being resolved first, so the constructor or
				// getDBPathDir must already have set it.
				File m_UpdbFile = new File(mDBPathDir
						+ getDBFileName(2));

				ProblemService.m_pubDbHandle_UpDB.open(
						m_UpdbFile.getPath(),
						2);

				// The key comes from this handle's own getDBKey, not from the cached m_strDBKey.
				ProblemService.m_pubDbHandle_UpDB
						.key_test(ProblemService.m_pubDbHandle_UpDB.getDBKey());

			} catch (SQLite3.Exception e) {
				e.printStackTrace();
				ProblemService.m_pubDbHandle_UpDB = null;

				return false;
			}

		}
		
		return true;
	}
	
	
	
	// 创建可写入的文件句柄
	private boolean createPubDBHandle_WriteAble()
	{
		
		
		
		// Opens the main database file once, in mode 2, and tests the key. Returns true when the
		// handle already exists or was just opened. Every failure path nulls the static field
		// before returning false, so callers can simply retry later.
		boolean bIsOK = false; 
		if ( ProblemService.m_pubDbHandle_Writeable == null )
		{
			
			ProblemService.m_pubDbHandle_Writeable = new Database();
			try
			{
				// An empty path means neither the constructor nor getDBPathDir has run yet.
				// Resolving it here keeps the file path from being only a bare file name.
				if ( !StringUtil.isNotEmpty(mDBPathDir)  )
				{
					getDBPathDir();
				}
				
				// The file name follows the cached exam database position, so a position change
				// takes effect only after this handle has been dropped and reopened.
				File m_dbFile = new File(mDBPathDir+this.getDBFileName(1));

				ProblemService.m_pubDbHandle_Writeable.open(
						m_dbFile.getPath(), 
						2);
				
				//初始化密码
				ProblemService.m_strDBKey = ProblemService.m_pubDbHandle_Writeable.getDBKey();
				
				// A null key discards the handle. Every reader then sees createPubDBHandle fail
				// and returns its empty default.
				if ( ProblemService.m_strDBKey == null )
				{
					ProblemService.m_pubDbHandle_Writeable = null;
					return bIsOK;
				}
				   				
				
				// key_test is given the key just read from the same handle.
				ProblemService.m_pubDbHandle_Writeable.key_test(ProblemService.m_strDBKey);
				
			} catch (SQLite3.Exception e) {
				e.printStackTrace();
				ProblemService.m_pubDbHandle_Writeable = null;
				return bIsOK;
		      }
		}
		
		return true;
	}

	// 读取用句柄，与可写句柄共用
	private boolean createPubDBHandle()
	{
		
		
		
		
		// Reads reuse the writeable connection. This method only makes sure that connection is
		// open and then copies the reference into m_pubDbHandle.
		boolean bIsOK = true; 
		if ( ProblemService.m_pubDbHandle_Writeable == null )
		{
			bIsOK = createPubDBHandle_WriteAble();
		}
		
		// Copied even when opening failed. Both fields are then null, and callers must stop on the
		// false result.
		ProblemService.m_pubDbHandle = ProblemService.m_pubDbHandle_Writeable;
		return bIsOK;
	}
	
	/**
	 * Seeds a newly created file with every MyRunningInfo default and the single UserVipCtrl row.
	 * Several getters assume these rows exist, because the update methods only change existing
	 * rows and an UPDATE on a missing key changes nothing.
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
	    // The version code is also cached in ACache, and isLastedVersion reads the cache before
	    // falling back to the table.
	    mCache.put(ProblemService.RUNNING_TBL_VERCODE_KEY, String.valueOf(info.versionCode));
	    
	    // Stores the exam date held in Globe only when that date is still ahead of today.
	    updateExamTestDate(Globe.m_exam_date);
	    AddRunningCfgTbl(ProblemService.RUNNING_TBL_KEY_TEST_TIME_DOWN,"80");
	    // Passing 0 lets initTestExamTypeSettings pick the default exam type from the cached
	    // database position.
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
		// Inserts the show-answer row with value 0. getShowAnsFlagFromRunningTbl calls this again
		// when it finds no row.
		String execSql = "insert into MyRunningInfo (run_key, run_value)  values ('" + RUNNING_KEY_SHOW_ANSWER_FLAG + "','0' )";
		this.ExecuteSql(execSql);		
	}
	
	
	/*  保存app - deviceid */
	public void initAllDeviceIDs()
	{
		
		// Inserts an empty device-ID row so that updateApp_AllDeviceIDs, which only updates, has a
		// row to change.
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
		// Single quotes are doubled so the IDs stay inside the SQL literal. A null argument is
		// concatenated as the text null, so the stored value becomes that four-letter string
		// rather than SQL NULL.
		String strSql = "update MyRunningInfo set run_value = '"+(strAllDeviceIDs == null ? null : strAllDeviceIDs.replace("'", "''"))+"' where run_key='"+ProblemService.RUNNING_TBL_KEY_ALL_DEVICEIDS+"'";
		this.ExecuteSql(strSql);		
	}
	
	/**
	 * 得到保存的全部设备ID
	 */
	public String getAppAllDevices()
	{
		// Returns null when the row is missing or the handle cannot be opened.
		String strSql = "";
		strSql = getRunningCfgTblInfo(ProblemService.RUNNING_TBL_KEY_ALL_DEVICEIDS);
		return strSql;
	}	

	/**
	 *  dbfilevercode
	 */
	public void initDBFileVerCode()
	{
    	// Seeds the database-file version row with 100; updateDBFileVerCode later replaces it in
    	// place.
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
		// Updates only an existing row; a null argument is stored as the text null.
		String strSql = "update MyRunningInfo set run_value = '"+(strDBFileVerCode == null ? null : strDBFileVerCode.replace("'", "''"))+"' where run_key='"+ProblemService.RUNNING_TBL_KEY_DBFILE_VERCODE+"'";
		this.ExecuteSql(strSql);
			
	}
	
	/**
	 * Sets defaults of 10 questions per load and TYPE_MODE_SELECT for auto-next. The matching
	 * getters return the same numbers when the rows are missing.
	 */
	public void initOnceTestSettings()
	{
		AddRunningCfgTbl(ProblemService.RUNNING_TBL_KEY_TEST_ONCE_COUNT,"10");	
		AddRunningCfgTbl(ProblemService.RUNNING_TBL_KEY_TEST_AUTO_NEXT_VAL,String.valueOf(TYPE_MODE_SELECT) );
	}
	
	/**
	 * 初始化时间控制
	 */
	public void initAppDateCheck()
	{
    	// Seeds the date row that updateAppDateFlag compares with today; the inserted value is a
    	// fixed literal.
    	String strExecSql = "insert into MyRunningInfo (run_key, run_value) values('"+ProblemService.RUNNING_TBL_KEY_APP_DATE_CTRL
    			+"','2023-08-06')";	
    	this.ExecuteSql(strExecSql);
	}
	
	/**
	 *	初始化经典题默认名称 
	 */
	public void initClassicPrevName()
	{
    	// Seeds the default classic-paper name with a fixed literal, which updateClassicPrevName
    	// later replaces.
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
	
	/**
	 * Lets a caller proceed at most once per day. With no row yet, it inserts the seed and returns
	 * true. When today is not after the stored date it returns false. Otherwise it writes today's
	 * date and returns true, so a second call on the same day sees a difference of 0 days and gets
	 * false.
	 */
	public boolean updateAppDateFlag() 
	{
		boolean bResult = true;
		String strSelectExamSql = "select run_value from MyRunningInfo where run_key='"+ProblemService.RUNNING_TBL_KEY_APP_DATE_CTRL+"'";
		String strSrcDate =  base_getColumnVal_String(strSelectExamSql);
		if ( strSrcDate == null )
		{
			initAppDateCheck();	
		}
		else
		{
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
			
			// Today's date replaces the stored one only after the writeable handle opened; if it
			// could not be opened, the stored date stays unchanged and false was returned above.
			String strExecSql = "update MyRunningInfo set run_value='" + DateUtils.getCurrentDayStr() 
			+ "' where run_key='" + ProblemService.RUNNING_TBL_KEY_APP_DATE_CTRL + "'";

			this.ExecuteSql(strExecSql);
			
		}
		
		return bResult;
	}
	
	/**
	 * Returns the first column of the first row as an int. No handle, no rows, an empty or null
	 * cell, or an SQLite error all give 0. A cell that is not an integer throws
	 * NumberFormatException, which is not caught here.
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
	 * Returns the first column of the first row, or null when the handle is missing, the query
	 * fails or no row matches. A matching row whose cell is NULL also yields null, so callers
	 * cannot tell it apart from a missing row.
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
    	// Seeds an empty life-end-date row; updateUserAuthVip1 and updateUserAuthLifeEndDate later
    	// fill it by updating.
    	String strExecSql = "insert into MyRunningInfo (run_key, run_value) values('"+ProblemService.RUNNING_TBL_KEY_LIFE_END_DATE_CTRL
    			+"','')";	
    	this.ExecuteSql(strExecSql);
	}
	
	/**
	 * 得到版本有效期
	 */
	public String getVersionLifeDate()
	{
		// Null means the row is missing; an empty string means it was seeded but never set.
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
		// Fills the caller's object from the first UserVipCtrl row and returns 1. Returns -1 when
		// the handle fails, the table is empty or the query throws. setVip0Condtion and
		// getSql_ProbByType treat -1 as no user row and skip their restrictions.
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
					// Only the value 1 sets the flag; 0 and any other number clear it.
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
					
					// Numeric cells must hold integers. Integer.valueOf on NULL or text throws
					// NumberFormatException, which the SQLite3.Exception handler does not catch.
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
	
	
	
	/**
	 * Writes the flag into every UserVipCtrl row, because the statements have no WHERE clause.
	 * examType 1 sets the selection flag; every other value sets the QA flag.
	 */
	public void updateUserCtrlFlag(int examType,boolean flag)
	{
		int iFlag = 1;
		if ( !flag)
		{
			iFlag = 0;
		}
		String strSql = "";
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
		// Keeps a threshold that rises in steps of 50 as the test count grows. The threshold is
		// cached in Globe, where 0 means it is not loaded yet. When the count reaches the
		// threshold, the threshold is raised until it is at least the count, saved to the table
		// and to Globe, and true is returned. Example: threshold 50 and count 120 give 100 then
		// 150, and 150 is stored. Count 30 returns false. Count 50 returns true and stores 50
		// again.
		boolean isUpdatedFlag = false;
		
		int testCountFlag_db = 0;
		
		Globe.createSingle();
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
	
	
	
	
	//获取用户剩余解析更新控制标志
	private int getExamTestCountCtrlFlag()
	{
		// Reads the threshold row. No handle or an SQLite error gives 50; a missing row is
		// inserted with 50 and 50 is returned.
		int counterCtrlFlag = 50;
		
		if(false == createPubDBHandle())
			return counterCtrlFlag;
		
		try 
		{			
			String TABLE_NAME = "MyRunningInfo";
			String strSql = "SELECT run_value FROM "+TABLE_NAME+" where run_key ='"+RUNNING_TBL_KEY_TESTEXAM_COUNT_UPD_CTRL+"'";
			
			TableResult tableResult = m_pubDbHandle.get_table(strSql);
			if (tableResult.nrows <= 0) 
			{				
				initUserTestCountCtrlFlag();
			} 
			else 
			{			
				for (String[] rowData : tableResult.rows) 
				{				
					counterCtrlFlag = Integer.valueOf(rowData[0]);				
					break;
				}
			}
		} catch (SQLite3.Exception e) 
		{
			e.printStackTrace();
			counterCtrlFlag = 50;
		}
		return counterCtrlFlag;
   }
	
	
	/**
	 * A positive argument is stored as given. Zero or a negative argument stores the current
	 * threshold plus 50, so 100 becomes 150.
	 */
	private void updateUserTestCountCtrlFlag(int iNewCountVal)
	{
		int updNewCntVal = 50 + getExamTestCountCtrlFlag();
		
		if(iNewCountVal > 0)
		{
			updNewCntVal = iNewCountVal;
		}
		
		String strSql = "update MyRunningInfo set run_value = '"+ String.valueOf(updNewCntVal) +"' where run_key='" + RUNNING_TBL_KEY_TESTEXAM_COUNT_UPD_CTRL + "'";
		
	    ExecuteSql(strSql);		
    }
	
	
	/**
	 * Inserts the one UserVipCtrl row with level 1001, both valid flags set, fixed counts, and
	 * today's date as start_date, which getDaysOfUser later measures from. Readers take the first
	 * row and updaters change all rows, so a second row would be ignored by readers but still
	 * changed by updaters.
	 */
	public void initUserCtrlInfo()
	{
		String strSql = "insert into UserVipCtrl (vip_level, isValid_Sel,  isValid_QA,  testCnt_Sel, ansCnt_Sel,testCnt_QA , ansCnt_QA ,start_date, phone_Seq) "
				+ "values (1001,1,1,150,150,10,40,'"+ DateUtils.getCurrentDayStr()+"','' )";			
		ExecuteSql(strSql);
	}
	
	/**
	 * Picks the default exam type from the cached database position: 12 gives 1, 7 gives 2 and
	 * anything else gives 4. A nonzero argument overrides that choice. The method inserts a row
	 * and never updates one.
	 */
	private void initTestExamTypeSettings(int newExamType)
	{
		if(null == mCache)
		{
			mCache= ACache.get(mDBContext.getApplicationContext());
		}
		
		int curr_pos = mCache.getCurrExamDBPos();
		int examTyp = 4;
		if(12 == curr_pos)
		{
			examTyp = 1;
		}else if(7 == curr_pos){
			examTyp = 2;
		}
		
		if(0 != newExamType)
			examTyp = newExamType;
		
		String strSql = "insert into MyRunningInfo (run_key, run_value)  values "
				+ "('"+ RUNNING_TBL_KEY_TEST_EXAM_TYPE +"','"+ examTyp +"' )"; 
		
		ExecuteSql(strSql);
	}
	
	
	/**
	 * Inserts the exam-date row only when the date is after today. It never updates an existing
	 * row; updateExamTestDate does that through UpdateRunningCfgTbl.
	 */
	public void initExamTestDate(String strExamDate)
	{   //初始化介绍考试日期
		String strBegDate = DateUtils.getCurrentDayStr();    //当前日期	
		long timeRet = DateUtils.getDisDays(strBegDate, strExamDate);  //获取与考试日间隔天数
		if(timeRet > 0)   //大于0则更新
		{
			AddRunningCfgTbl(RUNNING_TBL_KEY_EXAM_DATE, strExamDate);
		}
	}
	
	public void updateExamTestDate(String strExamDateNew)
	{   //更新考试日期
		//当输入参数值为空时，则查找本地存储的考试日期，若时间到期，选择下一考试日期作为考试日期
		//若参数值为空，且获取的考试日期均为空，则返回;若不为空，且时间有效则更新到运行参数表中；时间不到则不更新
		//参数有效，则更新，无效不更新
		
		String strExamDate = strExamDateNew;		
		
		if(null == strExamDateNew)   //参数为空则获取本地存储内容
		{
			if((null == Globe.m_exam_date)&&(null == Globe.m_exam_date_next))
			{  //如果获取的考试日期存储内容为空，则返回
				return;
			}
			
			//获取最新获取的考试时间，逻辑：如果还没考，则以当前最新考试时间为准
			//若当前时间大于等于考试开始时间则取下一次考试时间
			strExamDate = Globe.m_exam_date;
			
			// Example: when today is the stored exam day, getDisDays gives 0, the decrement below
			// makes it -1, and the next exam date from Globe is used instead.
			String strBegDate = DateUtils.getCurrentDayStr();  //当前日期	
			long timeRet = DateUtils.getDisDays(strBegDate, strExamDate);  //获取与考试日间隔天数
			timeRet = timeRet - 1;  //当相等则也需要变成小于1
			if(timeRet<0)  //当前考试日期小于当前时间，则获取下一次的考试时间
			{
				strExamDate = Globe.m_exam_date_next;
			    if(null==strExamDate)
			    {
			    	return;
			    }
			}
		}
		
		// Both paths meet here: the argument, or the date picked from Globe, is stored only if it
		// still lies after today.
		String strBegDate = DateUtils.getCurrentDayStr();  //当前日期	
		long timeRet = DateUtils.getDisDays(strBegDate, strExamDate);  //获取与考试日间隔天数
		if(timeRet > 0)   //大于0则更新
		{
			String strOldDate = getExamDateFromRunningTbl();
			// A missing row is inserted. An existing row is rewritten only when the date differs,
			// which avoids a write on every call.
			if(null == strOldDate)
            {
                initExamTestDate(strExamDate);
            }
            else  if(false  == strOldDate.equals(strExamDate) )
            {   //本地存储日期日期不同，则更新
                UpdateRunningCfgTbl(RUNNING_TBL_KEY_EXAM_DATE, strExamDate);	                
            }	
		}
	}
	
	/**
	 * Inserts a key/value row without escaping either part. The callers in this class pass fixed
	 * keys and numeric or date text.
	 */
	private void AddRunningCfgTbl(String runTblKey, String codeValue)
	{
		//在运行参数表中增加对应参数
		if(false == createPubDBHandle())
			return;
		
		String strSql = "insert into MyRunningInfo (run_key, run_value)  values "
				+ "('"+ runTblKey +"','"+ codeValue +"' )"; 
		
		ExecuteSql(strSql);		
	}
	
	/**
	 * Updates an existing row only, and the values are not escaped. ExecuteSql opens the writeable
	 * handle itself, so no handle check is needed here.
	 */
	public void UpdateRunningCfgTbl(String runTblKey, String codeValue)
	{
		//更新运行参数表中参数值
		String strSql = "update MyRunningInfo set run_value='"+ codeValue +"' where  run_key='"+ runTblKey +"'";
		        
		ExecuteSql(strSql);					
	}
	
	/**
	 * Returns the first run_value stored for the key, or null when the key is missing, the handle
	 * cannot be opened or the query fails.
	 */
	private String getRunningCfgTblInfo(String cfgKey)
	{
		//在运行参数表中获取对应参数
		String strVerCode = null;
		if(false == createPubDBHandle())
			return null;
	    	
	    try 
	    {    		    				
	        String strSql = "SELECT run_value  FROM MyRunningInfo where run_key='"+ cfgKey+"'";
	        
	        TableResult tableResult = m_pubDbHandle.get_table(strSql);
	        if (tableResult.nrows > 0) 
	        { 
				for (String[] rowData : tableResult.rows) 
				{				
					strVerCode = rowData[0];
					break;
				}	       					
	        }	   			    			    				    		
	    } catch (SQLite3.Exception e) 
	    {	    	
	        e.printStackTrace();	              
	    }	
		
	    return strVerCode;
	}
	
	/**
	 * A missing version row reads as 0, which isLastedVersion treats as a mismatch unless the
	 * installed code is also 0.
	 */
	public int getVersionCodeFromRunningTbl()
	{
		//在运行参数表中获取code参数的值
		String strVerCode = getRunningCfgTblInfo(RUNNING_TBL_VERCODE_KEY);
		if(null == strVerCode)
			return 0;
		return Integer.valueOf(strVerCode);
	}
	
	/**
	 * Returns the stored exam type. When the value is missing or empty, a row is inserted through
	 * initTestExamTypeSettings and the argument is returned, with 0 replaced by 4.
	 * setExamProTypeID relies on this: for a missing row it gets its own value back and stops.
	 */
	private int getTestExamTypeFromRunningTbl(int newExamType)
	{
		//在运行参数表中获取考试大分类参数的值
		String strVerCode = getRunningCfgTblInfo(RUNNING_TBL_KEY_TEST_EXAM_TYPE);
		if(false == StringUtil.isNotEmpty(strVerCode))
		{
			initTestExamTypeSettings(newExamType);
		    if(0 == newExamType)  
		    {  //无效值设置默认类型
			    newExamType = 4;
		    }
		}
		else
		{
			newExamType = Integer.valueOf(strVerCode);
		}
		
		return newExamType;
	}
	
	public String getVersionNameFromRunningTbl()
	{
		//在运行参数表中获取版本名称参数的值
		return getRunningCfgTblInfo(RUNNING_TBL_VERNAME_KEY);	
	}
	
	/**
	 * Falls back to 80, the same number initServiceDbTbl seeds, so a missing row and a fresh file
	 * behave alike.
	 */
	public int getTimeDownCountFromRunningTbl()
	{  //获取考试总计时长
		String strCfgInfo = getRunningCfgTblInfo(RUNNING_TBL_KEY_TEST_TIME_DOWN);		
		if(null == strCfgInfo)
			return 80;   //默认80
		
		return Integer.valueOf(strCfgInfo);
	}
	
	/**
	 * The fallbacks here and in getTestAutoNextValFromRunningTbl equal the values that
	 * initOnceTestSettings inserts.
	 */
	public int getOnceTestCountFromRunningTbl()
	{  //获取一次加载做题数量
		String strCfgInfo = getRunningCfgTblInfo(RUNNING_TBL_KEY_TEST_ONCE_COUNT);		
		if(null == strCfgInfo)
			return 10;   //默认 10 道题
		
		return Integer.valueOf(strCfgInfo);
	}
	
	public int getTestAutoNextValFromRunningTbl()
	{  //获取自动跳转参数
		String strCfgInfo = getRunningCfgTblInfo(RUNNING_TBL_KEY_TEST_AUTO_NEXT_VAL);		
		if(null == strCfgInfo)
			return 1001;   //默认1001
		
		return Integer.valueOf(strCfgInfo);
	}
	
	public String getExamDateFromRunningTbl()
	{  //获取考试日期
		String strCfgInfo = getRunningCfgTblInfo(RUNNING_TBL_KEY_EXAM_DATE);		
		if(null == strCfgInfo)
			return null;  //默认无有效考试日期
		
		return strCfgInfo;
	}	
		
	/**
	 * Turns ExamProbType rows into TypeListInfo entries for a category list. Rows whose decrypted
	 * name equals the fixed literal are skipped, and rows with no questions for the chosen mode
	 * are dropped. typeMode 1001 uses question counts and 1002 uses the EQ counts; exam type 1
	 * reads the columns ending in 2. Example: mode 1001 with another exam type, count 30 and done
	 * 12 give all 30 and undo 18. Returns null when the query has no rows, but can return an empty
	 * list when every row is filtered out.
	 */
	private List<TypeListInfo> getTypeListData2FromExamType(String strSql, int typeMode)
	{
		List<TypeListInfo> examListData = null;
	    if(false == createPubDBHandle())
			return examListData;
    	
	    try 
	    {
		    TableResult tableResult = m_pubDbHandle.get_table(strSql);
		    if (tableResult.nrows <= 0) 
		    {		    											
				return examListData;
		    } 
		    else 
		    { 		    
		        examListData = new ArrayList<TypeListInfo>();
		        
				for (String[] rowData : tableResult.rows) 
				{				    								
					TypeListInfo examInfo = new TypeListInfo();
					
					//记录数据库联合查分类标号ID
					examInfo.setId(Integer.valueOf(rowData[0]));
					//记录大分类名称和序号
					examInfo.setType1(Integer.valueOf(rowData[EXAM_TYPE_TBL_TYPE1]));
					examInfo.setType2(Integer.valueOf(rowData[EXAM_TYPE_TBL_TYPE2]));
					examInfo.setType3(Integer.valueOf(rowData[EXAM_TYPE_TBL_TYPE3]));
					// Names are stored encrypted and must be decrypted before the comparison
					// below.
					examInfo.setContentText(secryUtil.decrypt3(rowData[EXAM_TYPE_TBL_TYPEINFO]));	
					
					if(true == examInfo.getContentText().contentEquals("通用"))
					{
						continue;
					}	
                    //记录总题量
				    examInfo.setProbCount(Integer.valueOf(rowData[EXAM_TYPE_TBL_COUNT]));
					examInfo.setProbCount2(Integer.valueOf(rowData[EXAM_TYPE_TBL_COUNT2]));
						
					//记录已评题量	
					examInfo.setProbCount_done(Integer.valueOf(rowData[EXAM_TYPE_TBL_COUNT_DONE]));								
					examInfo.setProbCount_done2(Integer.valueOf(rowData[EXAM_TYPE_TBL_COUNT_DONE2]));			
					
					//记录效果评估题量及题目序号	
					examInfo.setProbEQCount(Integer.valueOf(rowData[EXAM_TYPE_TBL_EQ_CNT]));						
					examInfo.setProbEQCount2(Integer.valueOf(rowData[EXAM_TYPE_TBL_EQ_CNT2]));
										
					//记录已读效果评估题量及题目序号			
					examInfo.setProbEQCount_done(Integer.valueOf(rowData[EXAM_TYPE_TBL_EQ_READ]));			
					examInfo.setProbEQCount_done2(Integer.valueOf(rowData[EXAM_TYPE_TBL_EQ_READ2]));				
														
					//判断是否有子节点
					examInfo.setHasChildren(examInfo.getType3() == 0 ? true : false);													
							
					//记录未做完题量	
					if(1001 == typeMode)
					{
						// getExamProTypeID rereads MyRunningInfo, so this check costs one query
						// per row.
						if(1 == getExamProTypeID())
						{
							examInfo.setNumber_all(examInfo.getProbCount2());
							examInfo.setNumber_undo(examInfo.getProbCount2() - examInfo.getProbCount_done2());
						} else {
							examInfo.setNumber_all(examInfo.getProbCount());
							examInfo.setNumber_undo(examInfo.getProbCount() - examInfo.getProbCount_done());
						}													
					} else if(1002 == typeMode) { 
					  //效果评价
						if(1 == getExamProTypeID())
						{
							examInfo.setNumber_all(examInfo.getProbEQCount2());
							examInfo.setNumber_undo(examInfo.getProbEQCount2() - examInfo.getProbEQCount_done2());
						} else {
							examInfo.setNumber_all(examInfo.getProbEQCount());
							examInfo.setNumber_undo(examInfo.getProbEQCount() - examInfo.getProbEQCount_done());
						}													
					}
							
					if(examInfo.getNumber_all() > 0)
					{
						examListData.add(examInfo);
					}
				}		    		    	
		    }		    
	    } catch (SQLite3.Exception e) {    	
	        e.printStackTrace();	        
	    }	    	    

		return examListData;
	}
	
	/**
	 * Chooses the next level down from the given category. Id -1 lists the top-level rows. A
	 * top-level category lists its second-level rows, and a second-level category lists its
	 * third-level rows. A third-level category lists the top level again. Returns null when the id
	 * is not found.
	 */
	public List<TypeListInfo> getTypeListWithCond(TypeListInfo typeInfo_In, int typeMode) 
	{      	
		String strSql = "";
		
		if(-1 == typeInfo_In.getId())
		{   //设置默认查询字段，超级分类的查询
			strSql = "select * from ExamProbType where type1 > 0 and type2 = 0 and type3 =0";			
		} else {     //需要查询对应的分类信息
		
		    ExamType_Info typeInfo = getTypeInfoByID(typeInfo_In.getId());			    			        			  
		    if(null == typeInfo)
				return null;
			    		    			    
		    if(typeInfo.getType2() == 0 && typeInfo.getType3() == 0)
		    {   //判断只有大分类信息,则取下一个子分类是小分        			        
			    strSql = "select * from ExamProbType where  type3=0 and type2 !=0 and type1=" + typeInfo.getType1();		        
		    } else if (typeInfo.getType2() != 0 && typeInfo.getType3() == 0)	{
			    strSql = "select * from ExamProbType where type3!=0 and type2=" + typeInfo.getType2() + " and type1=" + typeInfo.getType1();
		    } else {
			    strSql = "select * from ExamProbType where type1 > 0 and type2 = 0 and type3 =0";
		    }
		}
				
		return getTypeListData2FromExamType(strSql, typeMode);		
    }
			
	/**
	 * Without a parent, the top level is listed. With a parent, retChildFlag true lists the
	 * third-level rows matching its type1 and type2, and false lists the second-level rows under
	 * its type1.
	 */
	public List<ExamType_Info> getExamTypeListByPid(ExamType_Info typeInfo, boolean retChildFlag) 
	{      	
		String strSql = "";
		
		if(null == typeInfo)
		{   //设置默认查询字段，超级分类的查询
			strSql = "select * from ExamProbType where type1 > 0 and type2 = 0 and type3 =0";
		}
		else 
		{   //根据父分类查子分类, 直接下一级
			if((true == retChildFlag))
			{  //小分类
				strSql = "select * from ExamProbType where  type3 !=0 and type2=" + typeInfo.getType2() + " and type1=" + typeInfo.getType1();				
			} else {   //大分类
				strSql = "select * from ExamProbType where  type2 !=0 and   type3 =0 and type1=" + typeInfo.getType1();				
			}							
		}
		
		return getTypeListDataFromExamType(strSql);		
    }
		
	/**
	 * Looks up the row, then the second-level row that shares its type1 and type2. A second-level
	 * or top-level id therefore returns its own row.
	 */
	public ExamType_Info getType2InfoByID(Integer typeID)
	{   //根据小分类id获取对应小分类信息
		ExamType_Info typeInfo = null;
		
		typeInfo = getTypeInfoByID(typeID);
		if(null == typeInfo)
			return null;
		
		return getType2InfoByType(typeInfo.getType1(), typeInfo.getType2());
	}
	
	/**
	 * Returns the second-level row for the pair, or null when none exists or the query fails.
	 */
	public ExamType_Info getType2InfoByType(int type1, int type2)
	{   //根据大小分类序号获取对应小分类信息
		ExamType_Info examInfo;  				
	    if(false == createPubDBHandle())
			return null;
    	    	    	
	    examInfo = new ExamType_Info();	    
	    try 
	    {	
	    	String strSql = "select  * from ExamProbType where type1 = " + type1 + " and type2=" + type2 +" and type3=0";
	        
	        TableResult tableResult = m_pubDbHandle.get_table(strSql);
	        if (tableResult.nrows <= 0) 
	        { 
	        	return null;
	        } 
	        else 
	        { 		        
		        // Unlike getTypeInfoByID, the null-type flag returned by setRecordInfo_TypeInfo is
		        // not checked here. A row with a NULL type column therefore comes back with only
		        // its id set.
		        setRecordInfo_TypeInfo(tableResult, examInfo);
	        }	    	    	        
	    } catch (SQLite3.Exception e) {
	        e.printStackTrace();
	        
	        return null;
	    }	    	        	    	
		return examInfo;
	}
	
	/**
	 * Returns the top-level row for type1. The flag from setRecordInfo_TypeInfo is not checked
	 * here either, as in getType2InfoByType.
	 */
	public ExamType_Info getType1InfoByType(int type1)
	{   //根据大分类序号获取对应大分类信息
		ExamType_Info examInfo;  				
	    if(false == createPubDBHandle())
			return null;
    	    	    	
	    examInfo = new ExamType_Info();	    
	    try 
	    {	
	    	String strSql = "select  * from ExamProbType where type1 = " + type1 + " and type2=0  and type3=0";
	        
	        TableResult tableResult = m_pubDbHandle.get_table(strSql);
	        if (tableResult.nrows <= 0) 
	        { 
	        	return null;
	        } 
	        else 
	        { 		        
		        setRecordInfo_TypeInfo(tableResult, examInfo);				    		        		        
	        }	    	    	        
	    } catch (SQLite3.Exception e) {
	        e.printStackTrace();
	        
	        return null;
	    }	    	        	    	
		return examInfo;
	}
	
	/**
	 * Returns null when the id is missing, when any of its three type columns is NULL, or on an
	 * SQLite error.
	 */
	public ExamType_Info getTypeInfoByID(int typeID)
	{   //根据大小分类id获取对应信息
		ExamType_Info examInfo;  				
	    if(false == createPubDBHandle())
			return null;
    	    	    	
	    examInfo = new ExamType_Info();	    
	    try 
	    {	
	        String strSql = "select  * from ExamProbType where _id = " + typeID;
	        
	        TableResult tableResult = m_pubDbHandle.get_table(strSql);
	        if (tableResult.nrows <= 0) 
	        { 
	        	return null;
	        } 
	        else 
	        { 		        
		        if(setRecordInfo_TypeInfo(tableResult, examInfo))
		        {
		        	return null;
		        }		        				    		        		        
	        }	    	    	        
	    } catch (SQLite3.Exception e) {
	        e.printStackTrace();
	        
	        return null;
	    }	    	        	    	
		return examInfo;
	}
	
	/**
	 * Copies the first row of the result into the given object. Returns true, with only the id
	 * set, when any type column is NULL. Positions 6 and 7 are written as literals but equal
	 * EXAM_TYPE_TBL_COUNT and EXAM_TYPE_TBL_COUNT_DONE. The wrong counts are optional and keep
	 * their defaults when empty.
	 */
	private boolean setRecordInfo_TypeInfo(TableResult tableResult, ExamType_Info examInfo)
	{   //Type info 复用，返回true表示分类字段为空
		boolean ret_null_flag = false;
		
		for (String[] rowData : tableResult.rows) 
		{								
			examInfo.setId(Integer.valueOf(rowData[0]));			
			
			if( (rowData[1]==null) || (rowData[2]==null) || (rowData[3]==null))
			{
				ret_null_flag = true;
				break;
			}
						
			examInfo.setType1(Integer.valueOf(rowData[1]));
			examInfo.setType2(Integer.valueOf(rowData[2]));
			examInfo.setType3(Integer.valueOf(rowData[3]));
			
			examInfo.setTypeInfo(secryUtil.decrypt3(rowData[4]));	
			
			examInfo.setProbCount(Integer.valueOf(rowData[6]));
			examInfo.setProbCount_done(Integer.valueOf(rowData[7]));
			
			examInfo.setProbCount2(Integer.valueOf(rowData[EXAM_TYPE_TBL_COUNT2]));
			examInfo.setProbCount_done2(Integer.valueOf(rowData[EXAM_TYPE_TBL_COUNT_DONE2]));
			
			//记录效果评估题量及题目序号	
			examInfo.setProbEQCount(Integer.valueOf(rowData[EXAM_TYPE_TBL_EQ_CNT]));						
			examInfo.setProbEQCount2(Integer.valueOf(rowData[EXAM_TYPE_TBL_EQ_CNT2]));
			
			//记录已读效果评估题量及题目序号			
			examInfo.setProbEQCount_done(Integer.valueOf(rowData[EXAM_TYPE_TBL_EQ_READ]));			
			examInfo.setProbEQCount_done2(Integer.valueOf(rowData[EXAM_TYPE_TBL_EQ_READ2]));				
							
			//记录错题量
			if(true == StringUtil.isNotEmpty(rowData[EXAM_TYPE_TBL_WRONG_COUNT]))
			{
				examInfo.setiWrongCount(Integer.valueOf(rowData[EXAM_TYPE_TBL_WRONG_COUNT]));
			}

			if(true == StringUtil.isNotEmpty(rowData[EXAM_TYPE_TBL_WRONG_COUNT2]))
			{
				examInfo.setiWrongCount2(Integer.valueOf(rowData[EXAM_TYPE_TBL_WRONG_COUNT2]));
			}

			break;
		}
		
		return ret_null_flag;
	}
	
	/**
	 * Maps ExamProbType rows to ExamType_Info with all their counters. Rows whose decrypted name
	 * equals the fixed literal are left out, so the list can be shorter than the query result or
	 * even empty. Null is returned only when the query has no rows or get_table throws.
	 */
	private List<ExamType_Info> getTypeListDataFromExamType(String strSql)
	{
		List<ExamType_Info> examListData = null;
	    if(false == createPubDBHandle())
			return examListData;
    	
	    try 
	    {
		    TableResult tableResult = m_pubDbHandle.get_table(strSql);
		    if (tableResult.nrows <= 0) 
		    { 
				return examListData;
		    } 
		    else 
		    { 		    
		        examListData = new ArrayList<ExamType_Info>();
		        
				for (String[] rowData : tableResult.rows) 
				{				    				
					ExamType_Info examInfo = new ExamType_Info();
					
					//记录描述信息
					examInfo.setTypeInfo(secryUtil.decrypt3(rowData[EXAM_TYPE_TBL_TYPEINFO]));	
							
					if(examInfo.getTypeInfo().toString().equals("通用"))
					{
						continue;
					}
					
					//记录数据库联合查分类标号ID
					examInfo.setId(Integer.valueOf(rowData[0]));
					//记录大分类名称和序号
					examInfo.setType1(Integer.valueOf(rowData[EXAM_TYPE_TBL_TYPE1]));
					examInfo.setType2(Integer.valueOf(rowData[EXAM_TYPE_TBL_TYPE2]));
					examInfo.setType3(Integer.valueOf(rowData[EXAM_TYPE_TBL_TYPE3]));
					
                    //记录总题量
				    examInfo.setProbCount(Integer.valueOf(rowData[EXAM_TYPE_TBL_COUNT]));
					examInfo.setProbCount2(Integer.valueOf(rowData[EXAM_TYPE_TBL_COUNT2]));
						
					//记录已评题量	
					examInfo.setProbCount_done(Integer.valueOf(rowData[EXAM_TYPE_TBL_COUNT_DONE]));								
					examInfo.setProbCount_done2(Integer.valueOf(rowData[EXAM_TYPE_TBL_COUNT_DONE2]));			
					
					//记录效果评估题量及题目序号	
					examInfo.setProbEQCount(Integer.valueOf(rowData[EXAM_TYPE_TBL_EQ_CNT]));						
					examInfo.setProbEQCount2(Integer.valueOf(rowData[EXAM_TYPE_TBL_EQ_CNT2]));
										
					//记录已读效果评估题量及题目序号			
					examInfo.setProbEQCount_done(Integer.valueOf(rowData[EXAM_TYPE_TBL_EQ_READ]));			
					examInfo.setProbEQCount_done2(Integer.valueOf(rowData[EXAM_TYPE_TBL_EQ_READ2]));				
														
					//记录错题量
					if(true == StringUtil.isNotEmpty(rowData[EXAM_TYPE_TBL_WRONG_COUNT]))
					{
						examInfo.setiWrongCount(Integer.valueOf(rowData[EXAM_TYPE_TBL_WRONG_COUNT]));
					}

					if(true == StringUtil.isNotEmpty(rowData[EXAM_TYPE_TBL_WRONG_COUNT2]))
					{
						examInfo.setiWrongCount2(Integer.valueOf(rowData[EXAM_TYPE_TBL_WRONG_COUNT2]));
					}
					
					examListData.add(examInfo);				
				}		    		    	
		    }		    
	    } catch (SQLite3.Exception e) {    	
	        e.printStackTrace();	        
	    }	    	    

		return examListData;
	}
	
	/**
	 * Lists the ids of enabled, unanswered questions. The optional VIP restriction is appended
	 * first and the exam-type filter second; both add AND clauses to the existing WHERE. Newest
	 * years come first, capped at 50000 ids.
	 */
	public List<Integer> getAllUndoProbsIndex_Brief(boolean bNeedSetVip0Flag)   //获取有效范围的未做题索引值
	{
		int iBroadNum = 50000;
		
		String strSql = "select distinct  id from SelectExam where disable = 0 and testResult = 0";
		
		if(bNeedSetVip0Flag)
		{	
		    strSql =  setVip0Condtion(strSql);
		}      
	    	
		strSql = setTestExamTypeCondtion(strSql);	
		
		strSql = strSql + "   order by year desc   limit " + iBroadNum;		

	    return getListIndexDataFromSelectProbs(strSql);
	}
	
	/**
	 * Uses the same filters as the index version but returns full rows and adds no ordering.
	 */
	public List<ChoiceExamInfo> getAllUndoProbs_Brief(boolean bNeedSetVip0Flag) {
		String strSql = "select distinct  * from SelectExam where disable = 0 and testResult = 0";
		if(bNeedSetVip0Flag)	
			strSql = setVip0Condtion(strSql);
		strSql = setTestExamTypeCondtion(strSql);
		
		strSql += " limit " + 50000;		
		return getListDataFromSelectProbs(strSql);
	}
	
	/**
	 * Builds an IN list from the ids; for example 5, 9 and 12 give "id in ( 5,9,12)". Returns null
	 * for an empty vector, and no ORDER BY is added.
	 */
	public List<ChoiceExamInfo> getSelExamDataByListIdx(Vector<Integer> vectorIdx){
		if(vectorIdx.size() > 0){
			String strSql = "select  * from SelectExam where id in ( ";
			int ii = 0; 
			for(ii = 0 ; ii< vectorIdx.size() - 1 ; ii++)
				strSql += vectorIdx.get(ii) + ",";
			strSql += vectorIdx.get(vectorIdx.size() - 1) + ")";			
			return getListDataFromSelectProbs(strSql);
		}
		return null;
	}
	
	/**
	 * Appends the fixed year list when a user row exists and its level is not 1002, the level that
	 * updateUserAuthVip1 writes. With no user row nothing is added. The clause starts with "and",
	 * so the query must already have a WHERE.
	 */
	private String setVip0Condtion(String strSql) {
		ST_UserCtrlInfo userCtrlInfo =  new ST_UserCtrlInfo();
		int iRet = getUserPrivate(userCtrlInfo);
		if(iRet > 0 && userCtrlInfo.getVip_level() != 1002){
			strSql += " and year " + " in (" +
					" '2016下半年',  '2017上半年', '2017下半年', '2018上半年' ) "
				;
		}
		return strSql;
	}


	/**
	 * True when at least one enabled question exists.
	 */
	public boolean getAllProbs_Brief() {
		String strSql = "select distinct  * from SelectExam where disable = 0  ";
		
		return ExistsRecord(strSql);		
	}
	

	/**
	 * Delegates to getProbsFromTestRecord; the mode fields in the argument decide which records
	 * and filters apply.
	 */
	public List<ChoiceExamInfo> getAllWrongProbs(TestModeInfoPar testRecordMode) {
		List<ChoiceExamInfo> examListData;
		examListData = getProbsFromTestRecord(testRecordMode);		
		return examListData;
	}
	
	/**
	 * Lists classic-paper questions answered wrong (testRst 1), joined with SelectExam for their
	 * content. The classic table is the _H variant when the exam type is 1 and _M otherwise. Rows
	 * are filtered by category as in getProbsFromTestRecord and then sorted by sortSelectExamList.
	 * Returns null when nothing matches or on an SQLite error.
	 */
	public List<ChoiceExamInfo> getAllClassicWrongProbs(TestModeInfoPar mTestRecordMode) {
		List<ChoiceExamInfo> examListData;
		String strSql;
		if (!createPubDBHandle()) {
			examListData = null;
			return examListData;
		}
		
		String strTblName = " Classic_SelExam_M"; 
		if( 1 == getExamProTypeID())
			strTblName = " Classic_SelExam_H";
		
										//0, 1,   2,         3,         4, 5,      6,      7,        		8,      9,    10,    11, 12, 13          14, 15         16		    17         18    19		20    21
		strSql = "SELECT  selID ,name," + strTblName + ".bianhao,type1ID,type2ID,type,examInfo,selInfo1,selInfo2,selInfo3,selInfo4,answer,answerInfo,isBlob_info,examInfo2 ,"
										+ strTblName + ".yourAnswer,testRst,isCollect,imgFileName,SelectExam.bianhao,myBeizhu,imgAnswerFileName"
			+ "   FROM " + strTblName
			+ " ,SelectExam "
			+ " where " + strTblName + ".selID = SelectExam.id"
			+ " and testRst=1";

		examListData = new ArrayList<ChoiceExamInfo>();
		try {
			TableResult tableResult = m_pubDbHandle.get_table(strSql);
			if (tableResult.nrows <= 0) return null;

			// When the requested type id has no ExamProbType row, this is null and no category
			// filter applies.
			ExamType_Info typeInfo_In = getTypeInfoByID(mTestRecordMode.getProbType());

			// How the skip test below works: in mode 10, a third-level selection keeps rows whose
			// type equals its id. A second-level selection compares type1 and type2 with the
			// mode's probType1 and probType2, and a top-level one compares type1 only. Every other
			// mode compares type1 and type2.
			for (String[] ss : tableResult.rows) {
				int iType1 = Integer.valueOf(ss[3]);
				int iType2 = Integer.valueOf(ss[4]);
				int typeID = Integer.valueOf(ss[5]);
				int yourAnswer = Integer.valueOf(ss[15]);
				int iResultFlag = Integer.valueOf(ss[16]);
				// skip rows that do not match the requested type
				if(	typeInfo_In != null && (10 == mTestRecordMode.getTestMode() ?
					typeInfo_In.getType3() !=0 ?  
							typeInfo_In.getId() != typeID  
						:  typeInfo_In.getType2() != 0 ?
						(iType1 != mTestRecordMode.getProbType1() || iType2 != mTestRecordMode.getProbType2() )
						:  iType1 != mTestRecordMode.getProbType1()
					: (iType1 != mTestRecordMode.getProbType1() || iType2 != mTestRecordMode.getProbType2())
				 ))
				{
					continue;
				}
				ChoiceExamInfo examInfo = new ChoiceExamInfo();
				examInfo.setId(Integer.valueOf(ss[0]));
				examInfo.setYear(ss[1]);
				examInfo.setBianhao(Integer.valueOf(ss[2]));
				examInfo.setType1(String.valueOf(iType1));
				examInfo.setType2(String.valueOf(iType2));
				examInfo.setType(ss[5]);
				examInfo.setExamInfo(ss[6]);
				examInfo.setA(ss[7]);
				examInfo.setB(ss[8]);
				examInfo.setC(ss[9]);
				examInfo.setD(ss[10]);
				examInfo.setAnswer(ss[11]);
				examInfo.setAnswer_info(ss[12]);
				examInfo.setTest_result(iResultFlag);				
				examInfo.setYour_answer(yourAnswer);
				// sel_answer is one less than the stored answer, so a stored 3 becomes 2.
				examInfo.setSel_answer(yourAnswer -1);
				examInfo.setFlag_result(iResultFlag);
				if (StringUtil.isNotEmpty(ss[13]))
					examInfo.setIsBlobFlag(Integer.valueOf(ss[13]));
				examInfo.setExamInfo2(ss[14]);
				examInfo.setIsCollect_flag(Integer.valueOf(ss[17]));
				examInfo.setImgFileName(ss[18]);
				// 1001 is the TYPE_MODE_SELECT value, marking a choice question.
				examInfo.setInfo_type(1001);
				examInfo.setSrc_bianhao(Integer.valueOf(ss[19]));
				examInfo.setMyBeizhuInfo(ss[20]);
				examInfo.setImgAnswerFileName(ss[21]);
				examListData.add(examInfo);
			}

		} catch (SQLite3.Exception e) {
			e.printStackTrace();
			examListData = null;
			return examListData;
		}

		// Sorted by exam type, year and number, so the order does not depend on the join.
		sortSelectExamList(examListData);		
		return examListData;
	}
	
	/**
	 * Two-step lookup. The given query must return TestRecord rows whose position 2 holds the
	 * question id, and those ids then select full SelectExam rows. Returns null when either step
	 * finds nothing. An SQLite error in the second step returns whatever was collected.
	 */
	private List<ChoiceExamInfo> getListExamFromTestAttrs(String strSql){
		List<ChoiceExamInfo> examListData;

		if (!createPubDBHandle()) {
			examListData = null;
			return examListData;
		}
		
		examListData = new ArrayList<ChoiceExamInfo>();
		try {
			TableResult tableResult = m_pubDbHandle.get_table(strSql);
			if (tableResult.nrows > 0) {
				//取的列表
				//并且同样方法取出对应的题目
				strSql = "select * from SelectExam where id in (";
				int i = 0;
				for (String[] ss : tableResult.rows ) {
					strSql += ss[EXAM_TEST_RECORD_TBL_PROB_ID];
					// Commas go between ids and a closing bracket after the last; ids 4 and 7 give
					// "in (4,7)".
					if( i < tableResult.nrows -1)
						strSql += ",";
					else strSql += ")";
					i++;
				}
				tableResult = m_pubDbHandle.get_table(strSql);
				if(tableResult.nrows <= 0) return null;
				for (String[] ss : tableResult.rows ) {
					ChoiceExamInfo examInfo = new ChoiceExamInfo();
					examInfo.setId(Integer.valueOf(ss[0]));
					examInfo.setYear(ss[CHOICE_EXAM_TBL_INDEX_YEAR]);
					examInfo.setBianhao(Integer.valueOf(ss[CHOICE_EXAM_TBL_INDEX_BH]));			
					examInfo.setType(ss[CHOICE_EXAM_TBL_INDEX_TYPE]);
					examInfo.setExamInfo(ss[CHOICE_EXAM_TBL_INDEX_EXAMINFO]);
					examInfo.setA(ss[CHOICE_EXAM_TBL_INDEX_A]);
					examInfo.setB(ss[CHOICE_EXAM_TBL_INDEX_B]);
					examInfo.setC(ss[CHOICE_EXAM_TBL_INDEX_C]);
					examInfo.setD(ss[CHOICE_EXAM_TBL_INDEX_D]);
					examInfo.setAnswer(ss[CHOICE_EXAM_TBL_INDEX_ANSWER]);
					examInfo.setAnswer_info(ss[CHOICE_EXAM_TBL_INDEX_ANSWER_INFO]);
					examListData.add(examInfo);
				}
			} else {
				examListData = null;
				return examListData;
			}
		} catch (SQLite3.Exception e) {
			e.printStackTrace();
		}	
		
		return examListData;
	}

	/**
	 * Collects the first column of every row as an Integer. Returns null when there are no rows or
	 * the handle fails. The handle is given this instance's context before the query.
	 */
	private List<Integer> getListIndexDataFromSelectProbs(String strSql){
		List<Integer> examListData;

		if (!createPubDBHandle()) {
			examListData = null;
			return examListData;
		}

		examListData = new ArrayList<Integer>();
		m_pubDbHandle.setmCont(mDBContext);
		try {
			TableResult tableResult = m_pubDbHandle.get_table(strSql);
			if (tableResult.nrows <= 0) {
				examListData = null;
				return examListData;
			}

			for (String[] ss : tableResult.rows) {
				examListData.add(Integer.valueOf(ss[0]));
			}

		} catch (SQLite3.Exception e) {
			e.printStackTrace();
		}

		return examListData;
	}

	/**
	 * Maps full "select *" rows of SelectExam through the CHOICE_EXAM_TBL_INDEX constants, so the
	 * query must select every column in table order. A NULL your-answer becomes 0; the other
	 * numeric columns must be non-null. Returns null for no rows or no handle, and an empty list
	 * when get_table throws.
	 */
	private List<ChoiceExamInfo> getListDataFromSelectProbs(String strSql) {
		List<ChoiceExamInfo> examListData;

		if (!createPubDBHandle()) {
			examListData = null;
			return examListData;
		}

		examListData = new ArrayList<ChoiceExamInfo>();
		m_pubDbHandle.setmCont(mDBContext);
		int iRow = 0;
		try {
			TableResult tableResult = m_pubDbHandle.get_table(strSql);
			if (tableResult.nrows <= 0) {
				examListData = null;
				return examListData;
			}
			for (String[] ss : tableResult.rows) {
				ChoiceExamInfo examInfo = new ChoiceExamInfo();
				examInfo.setId(Integer.valueOf(ss[0]));
				examInfo.setYear(ss[CHOICE_EXAM_TBL_INDEX_YEAR]);
				examInfo.setBianhao(Integer.valueOf(ss[CHOICE_EXAM_TBL_INDEX_BH]));			
				examInfo.setType(ss[CHOICE_EXAM_TBL_INDEX_TYPE]);
				examInfo.setType1(ss[CHOICE_EXAM_TBL_INDEX_TYPE1_EXAM]);
				examInfo.setType2(ss[CHOICE_EXAM_TBL_INDEX_TYPE2_EXAM]);
				examInfo.setA(ss[CHOICE_EXAM_TBL_INDEX_A]);
				examInfo.setB(ss[CHOICE_EXAM_TBL_INDEX_B]);
				examInfo.setC(ss[CHOICE_EXAM_TBL_INDEX_C]);
				examInfo.setD(ss[CHOICE_EXAM_TBL_INDEX_D]);
				examInfo.setAnswer(ss[CHOICE_EXAM_TBL_INDEX_ANSWER]);
				examInfo.setAnswer_info(ss[CHOICE_EXAM_TBL_INDEX_ANSWER_INFO]);
				examInfo.setFlag_result(Integer.valueOf(ss[CHOICE_EXAM_TBL_INDEX_TEST_RESULT]));
				examInfo.setTest_result(Integer.valueOf(ss[CHOICE_EXAM_TBL_INDEX_TEST_RESULT]));
				examInfo.setTypeExam(Integer.valueOf(ss[CHOICE_EXAM_TBL_INDEX_TYPE_EXAM]));
				examInfo.setIsBlobFlag(Integer.valueOf(ss[CHOICE_EXAM_TBL_INDEX_IS_BLOB]));
				examInfo.setExamInfo2(ss[CHOICE_EXAM_TBL_INDEX_EXAM_INFO2]);
				examInfo.setExamInfo(ss[CHOICE_EXAM_TBL_INDEX_EXAMINFO]);
				examInfo.setSimu_result(Integer.valueOf(ss[CHOICE_EXAM_TBL_INDEX_SIMU_RESULT]));
				if(ss[CHOICE_EXAM_TBL_INDEX_YOURANSWER] == null)
					examInfo.setYour_answer(0);
				else{
					examInfo.setYour_answer(Integer.valueOf(ss[CHOICE_EXAM_TBL_INDEX_YOURANSWER]));
				}
				examInfo.setImgFileName(ss[CHOICE_EXAM_TBL_INDEX_IMGFILENAME]);
				examInfo.setImgAnswerFileName(ss[CHOICE_EXAM_TBL_INDEX_IMGFILENAME_ANSWER]);
				examInfo.setMyBeizhuInfo(ss[CHOICE_EXAM_TBL_INDEX_BEIZHU]);
				// Each mapped question starts with a test count of 0 and the choice-question type.
				examInfo.setTestCnt(0);
				examInfo.setInfo_type(1001);
				iRow++;
				examListData.add(examInfo);
			}			
		} catch (SQLite3.Exception e) {
			e.printStackTrace();
		}

		return examListData;
	}
	
	/**
	 * Maps the column list built by getClassic_SimuProbsByYear. Positions 0 to 16 line up with
	 * SelectExam; after that, 17 is the classic result and 18 the classic answer. Positions 19 and
	 * 20 hold the question's own year and number, and 21 to 23 the image names and the note. The
	 * year and number at positions 1 and 2 come from the classic table.
	 */
	private List<ChoiceExamInfo> getListDataFromSelectProbs_Classic(String strSql) {
		List<ChoiceExamInfo> examListData;

		if (!createPubDBHandle()) {
			examListData = null;
			return examListData;
		}

		examListData = new ArrayList<ChoiceExamInfo>();
		int iRow = 0;
		try {
			TableResult tableResult = m_pubDbHandle.get_table(strSql);
			if (tableResult.nrows <= 0) {
				examListData = null;
				return examListData;
			}

			for (String[] ss : tableResult.rows) {
				ChoiceExamInfo examInfo = new ChoiceExamInfo();
				examInfo.setId(Integer.valueOf(ss[0]));
				examInfo.setYear(ss[CHOICE_EXAM_TBL_INDEX_YEAR]);
				examInfo.setBianhao(Integer.valueOf(ss[CHOICE_EXAM_TBL_INDEX_BH]));			
				examInfo.setType(ss[CHOICE_EXAM_TBL_INDEX_TYPE]);
				examInfo.setType1(ss[CHOICE_EXAM_TBL_INDEX_TYPE1_EXAM]);
				examInfo.setType2(ss[CHOICE_EXAM_TBL_INDEX_TYPE2_EXAM]);
				examInfo.setA(ss[CHOICE_EXAM_TBL_INDEX_A]);
				examInfo.setB(ss[CHOICE_EXAM_TBL_INDEX_B]);
				examInfo.setC(ss[CHOICE_EXAM_TBL_INDEX_C]);
				examInfo.setD(ss[CHOICE_EXAM_TBL_INDEX_D]);
				examInfo.setAnswer(ss[CHOICE_EXAM_TBL_INDEX_ANSWER]);
				examInfo.setAnswer_info(ss[CHOICE_EXAM_TBL_INDEX_ANSWER_INFO]);
				examInfo.setFlag_result(Integer.valueOf(ss[CHOICE_EXAM_TBL_INDEX_TEST_RESULT]));
				examInfo.setTest_result(Integer.valueOf(ss[CHOICE_EXAM_TBL_INDEX_TEST_RESULT]));
				examInfo.setTypeExam(Integer.valueOf(ss[CHOICE_EXAM_TBL_INDEX_TYPE_EXAM]));
				examInfo.setIsBlobFlag(Integer.valueOf(ss[CHOICE_EXAM_TBL_INDEX_IS_BLOB]));
				// Blob-flagged rows also carry the second content column; other rows keep only the
				// first.
				if (examInfo.getIsBlobFlag() == 1) {
					examInfo.setExamInfo(ss[CHOICE_EXAM_TBL_INDEX_EXAMINFO]);
					examInfo.setExamInfo2(ss[CHOICE_EXAM_TBL_INDEX_EXAM_INFO2]);
				} else {
					examInfo.setExamInfo(ss[CHOICE_EXAM_TBL_INDEX_EXAMINFO]);
				}
				examInfo.setSimu_result(Integer.valueOf(ss[17]));
				examInfo.setYour_answer(Integer.valueOf(ss[18]));
				examInfo.setSrc_year(ss[19]);
				examInfo.setSrc_bianhao(Integer.valueOf(ss[20]));
				examInfo.setImgFileName(ss[21]);
				examInfo.setMyBeizhuInfo(ss[22]);
				examInfo.setImgAnswerFileName(ss[23]);
				// An untried paper question (classic result 0) shows no answer even if one was
				// stored.
				if(examInfo.getSimu_result() == 0) examInfo.setYour_answer(0);
				examInfo.setAnsInfoCli_Flag(true);
				examInfo.setInfo_type(1001);
				iRow++;
				examListData.add(examInfo);
			}
		} catch (SQLite3.Exception e) {
			e.printStackTrace();
		}

		return examListData;
	}

	/**
	 * True when the query returns at least one row; false when there is no handle or on an SQLite
	 * error. get_table fetches every matching row just to read nrows.
	 */
	public boolean ExistsRecord(String select) {
		boolean bRet = false;

		if (!createPubDBHandle()) {
			bRet = false;
			return bRet;
		}
		try {
			TableResult tableResult = m_pubDbHandle.get_table(select);
			if (tableResult.nrows > 0) {
				bRet = true;
			}
		} catch (SQLite3.Exception e) {
			e.printStackTrace();
			bRet = false;
		}
		return bRet;
	}
	public int getProbCntByType(int typeID) {
		int iCntTotal = 0;
		
		if (!createPubDBHandle()) {
			return iCntTotal;
		}
		try {
			String strSelectExamSql;
			strSelectExamSql = "select testResult,count(*) from SelectExam where type=" + 
					typeID + "  group by testResult";
			TableResult tableResult = m_pubDbHandle.get_table(strSelectExamSql);

			if (tableResult.nrows > 0) {
				for (String[] ss : tableResult.rows) {
					iCntTotal = Integer.valueOf(ss[0]);
					break;
				}
			}
		} catch (SQLite3.Exception e) {
			e.printStackTrace();
			iCntTotal = 0;
		}
		
		return iCntTotal;
	}
	
	/**
	 * Writes an answer into SelectExam, choosing the columns by test mode. Mode 7 writes the
	 * simulation result and mode 40 writes both results. Mode 5 writes according to the item's
	 * earlier mode: 7 gives simulation, 1 gives practice, 40 gives both, and any other mode writes
	 * nothing. Every other mode writes the practice result. All branches except mode 5 also clear
	 * ansInfoCli_Flag.
	 */
	private void UpdateProbFlag(int id ,int testMode, int iOldTestMode,
			int iResultFlag, int yourAnswer) {
		String sqlStr;
		if (testMode == 7) {
			sqlStr = "update SelectExam set ansInfoCli_Flag = 0 , yourAnswer=" + yourAnswer + " ,simuResult=" +
					iResultFlag + " where id =  " + id;
			ExecuteSql(sqlStr);
		} else if (testMode == 5){
			if (iOldTestMode == 7) {
				//如果以前做过模拟测试记录 则更新； 模式相同，就不累加
				sqlStr = "update SelectExam set yourAnswer =" + yourAnswer + " ,simuResult=" +
					iResultFlag +  " where id =  " + id;
				ExecuteSql(sqlStr);
			} else if (iOldTestMode == 1) {
				sqlStr = "update SelectExam set testResult =" + iResultFlag + ", yourAnswer= " + yourAnswer +
					" where id =  " + id;
				ExecuteSql(sqlStr);	
			} else if (iOldTestMode == 40) {
				sqlStr = "update SelectExam set testResult =" + iResultFlag + ", yourAnswer= " + yourAnswer +
						" ,simuResult=" + iResultFlag +
						" where id =  " + id;
				ExecuteSql(sqlStr);
			}
		} else if (testMode == 40) {
			sqlStr = "update SelectExam set ansInfoCli_Flag = 0 , testResult =" + iResultFlag + 
					", yourAnswer=" + yourAnswer +
					" ,simuResult=" + iResultFlag +
					" where id =  " + id;
			ExecuteSql(sqlStr);
		} else {
			sqlStr = "update SelectExam set ansInfoCli_Flag =0 , testResult =" + iResultFlag + ", yourAnswer="
					+ yourAnswer
					+ "  where id =  " + id;
			ExecuteSql(sqlStr);
		}
	}
	
	/**
	 * Returns the first mapped row for the id, or null when none exists.
	 */
	private ChoiceExamInfo getSelectExamInfoByID(int id) {
		ChoiceExamInfo examInfoList = null;
		
		String strSql = "select * from SelectExam where id=" + id;
		
		List<ChoiceExamInfo> list = getListDataFromSelectProbs(strSql);
		if(list == null) return examInfoList;
		
		examInfoList = list.get(0);
		return examInfoList;
	}


	/**
	 * Only a java.sql.Blob is converted; any other object gives null. Blob positions start at 1,
	 * and the bytes are decoded with the platform default charset.
	 */
	public static String BLOB2String(Object obj) throws SQLException {
		String rst = null;
		byte[] inbyte = null;
		if (obj instanceof Blob) {
			Blob blob = (Blob) obj;
			if (blob != null) {
				inbyte = blob.getBytes(1, (int) blob.length());
			}

			rst = new String(inbyte);
		}
		return rst;
	}

	/*
	 * 
	 *     执行SQL语句，成功返回1，失败返回-1     
	 */
	public int ExecuteSql(String sqlStr)
	{
		// Opens the writeable handle if needed, marks the database as written in Globe, then runs
		// the statement. The flag is raised before exec, so a statement that then fails still
		// marks the database as written.
		int iResult = -1;

		try
		{
			if (createPubDBHandle_WriteAble())
			{

				Globe.createSingle();
				Globe.setGlb_IsDBWritedFlag(true);
				/* exec写法用于update或insert语句 */
				m_pubDbHandle_Writeable.exec(sqlStr, null);
				iResult = 1;

			}
		}
		catch (SQLite3.Exception e)
		{
			e.printStackTrace();
		}
		return iResult;
	}

	/**
	 * Clears the practice result of every SelectExam row; category counters and TestRecord rows
	 * stay as they are.
	 */
	public void ReUndoProbs()
	{

		String sqlStr = "update SelectExam set testResult=0 ";
		ExecuteSql(sqlStr);
	}

	/**
	 * Saves the answers of one test session, recording modes 2, 21 and 8 as mode 1. An item is
	 * processed when it is not yet recorded, has all its type fields set and has a result of 1 or
	 * 2. For such an item it bumps the first-time test count, writes the answer to SelectExam,
	 * updates the category counters in mode 1 and inserts a TestRecord row. Items are marked once
	 * recorded, so a second call skips them.
	 */
	public void AddTestRecord(List<ChoiceExamInfo> probList, int testMode)
	{

		String strDate = null;
		String execSql = null;
		if (2 == testMode || 21 == testMode || 8 == testMode)
		{
			testMode = 1;
		}
		strDate = DateUtils.getCurrentDayStr();
		int listTestMode = testMode;
		for (ChoiceExamInfo item : probList)
		{
			testMode = listTestMode;
			if (item.isbIsAddTestRecordFlag())
			{// 如果已经添加测试记录，则略过
				continue;
			}
			// Items without a category are skipped and left unmarked.
			if (item.getType() == null || item.getType1() == null
					|| item.getType2() == null)
			{
				continue;
			}
			// Results 1 and 2 are the only recorded outcomes; an item with any other value is
			// skipped and stays unmarked.
			if (2 == item.getFlag_result() || 1 == item.getFlag_result())
			{
				// Checked before this item's TestRecord row is inserted, so the count rises only
				// the first time a question is recorded in any mode.
				if (isNeedUpdTestCnt(item) == true)
				{
					UpdateTestCnt(TestRecordInfo.COLLECT_TBL_SELECT, testMode,
							1);
				}
				// Passes the item's earlier mode so that mode-5 retries write to the columns of
				// that mode.
				UpdateProbFlag(item.getId(), testMode, item.getTestMode(),
						item.getFlag_result(), item.getYour_answer()); // 更新题目做错标志，正确标志
				// Only plain practice adds to the ExamProbType counters; other modes leave them
				// unchanged.
				if (testMode == 1)
				{// 在考过题后更新考试类型计数表对应题目的记录
					SetExamTypeCountByType3(1001,
							item.getTypeExam(), Integer.valueOf(item.getType()), 1,
							item.getFlag_result()); // 更新考试计数，做对题计数
				}
				// In mode 5 the item's own mode replaces testMode for this item only; each item
				// starts again from the list's mode.
				if (testMode == 5)
				{ // 重考错模式，删除旧的，添加新的
					testMode = item.getTestMode();
					// Example: a question first missed in mode 1 and then answered right in mode 5
					// has its old mode-1 record deleted and one wrong answer taken back from its
					// category counters. A new mode-1 record with result 2 is then inserted.
					if (2 == item.getFlag_result())
					{ // 做对了，在testrecord表删除对应记录
						execSql = "delete from TestRecord where "
								+ " examID="
								+ item.getId()
								+ " and testMode="
								+ testMode;
						ExecuteSql(execSql);
						SetExamTypeCountByType3(1001,
								item.getTypeExam(), Integer.valueOf(item.getType()), 4,
								item.getFlag_result()); // 更新该题计数
					}
					else// 还是做错了，不添加testrecord
					{
						// A repeated wrong answer adds no record and leaves the item unmarked.
						continue;
					}
				}
				else if (item.getTestCnt() > 1)
				{ // 如果测试过多次
					// A question tested more than once keeps only its newest record for this mode,
					// because the old one is deleted before the insert.
					execSql = "delete from TestRecord where "
							+ " examID="
							+ item.getId()
							+ " and testMode="
							+ testMode;
					ExecuteSql(execSql);
				}
				// Stores the question's type, result, mode, year and exam type with today's date.
				// dayCntUpdFlag starts at 0 so that upDayCountEvent can count the day later.
				execSql = "insert into "
						+ "TestRecord"
						+ " (datetime, examID, examType,"
						+ "sel_answer, resultFlag, testMode,"
						+ "simuYear,testType,dayCntUpdFlag )  values" + " ('"
						+ strDate + "'," + item.getId() + "," + item.getType()
						+ "," + item.getSel_answer() + ","
						+ item.getFlag_result() + "," + testMode + ",'"
						+ item.getYear() + "'," + item.getTypeExam()
						+ ",0 )";

				ExecuteSql(execSql);
				item.setbIsAddTestRecordFlag(true);
			}
		}

	}

	/* examType：1001 选择题计数，1002 EQ计数；mode：1 累加，4 撤销错题，2 重置 */
	public void SetExamTypeCountByType3(int examType, int typeExam, int typeID,
			int mode, int iResultFlag)
	{
		// Loads the third-level category row and reads the done and wrong counters that match
		// examType and typeExam, using the columns ending in 2 when typeExam is 1. It computes new
		// values for the category, its second-level parent and its top-level row, and writes each
		// with one UPDATE. The writes happen only when the id names a third-level row, and wrong
		// counts are kept only for 1001. Example, mode 1 with a wrong answer: done/wrong values of
		// 5/2, 20/6 and 50/10 become 6/3, 21/7 and 51/11.
		int id_typ3 = -1, id_typ2 = -1, id_typ1 = -1;

		ExamType_Info typeInfo_3 = getTypeInfoByID(typeID);
		if (typeInfo_3 != null)
		{
			String strUpdField = "", strUpdWrongField = "";
			id_typ3 = typeInfo_3.getId();
			int iResetTypeCount = 0; // 做正常测试或模拟考试累计的
			int iWrongCount = 0; // 做正常测试或模拟考试累计的
			if (examType == 1001)
			{
				if (typeExam == 1)
				{// 考试类型
					iResetTypeCount = typeInfo_3.getProbCount_done2();
					iWrongCount = typeInfo_3.getiWrongCount2();
				}
				else
				{// 练习类型
					iResetTypeCount = typeInfo_3.getProbCount_done();
					iWrongCount = typeInfo_3.getiWrongCount();
				}
			}
			else if (examType == 1002)
			{
				if (typeExam == 1)// 考试类型
				{
					iResetTypeCount = typeInfo_3.getProbEQCount_done2();
				}
				else
				{
					iResetTypeCount = typeInfo_3.getProbEQCount_done();
				}
			}

			// Index 0 is the category itself, 1 its second-level parent and 2 its top-level row.
			// The id -1 marks a level that was not found, and that level is skipped when writing.
			int array_id[] = new int[3];
			int array_countNum[] = new int[3];
			int array_countNum_Wrong[] = new int[3];
			array_id[0] = id_typ3;
			if (1 == mode)
			{
				array_countNum[0] = ++iResetTypeCount;
				if (1 == iResultFlag) // 做错的话错误数加1
				{
					iWrongCount += 1;
				}
			}
			else if (4 == mode) // 考错之前作对了的题目，错误数减1
			{
				array_countNum[0] = iResetTypeCount;
				if (iWrongCount > 0)
				{
					iWrongCount -= 1;
				}
			}
			else if (2 == mode) // 重置该信息，置为 0
			{
				// Reset: the category drops to 0, and the parents below subtract its old done
				// count, so a parent at 20 minus 5 gives 15.
				array_countNum[0] = 0;
				iWrongCount = 0;
			}
			// Wrong counts are floored at 0, so taking back an answer from 0 stays at 0.
			if (iWrongCount <= 0)
			{
				iWrongCount = 0;
			}
			array_countNum_Wrong[0] = iWrongCount;
			array_id[1] = -1;
			array_id[2] = -1;

			int type1 = typeInfo_3.getType1();
			int type2 = typeInfo_3.getType2();
			int type3 = typeInfo_3.getType3();
			// Parent and top-level rows are adjusted only for a third-level category; for any
			// other id nothing is written.
			if (type2 != 0 && type3 != 0)
			{ // type3有效，且type2有效，才能统计type2的考过题数
				// 查找当前类别type2对应的信息
				int type2Count_done = 0; // 该type2Count的原有值
				int type2Count_Wrong = 0;
				ExamType_Info typeInfo_2 = getType2InfoByType(type1, type2);
				if (typeInfo_2 != null)
				{
					id_typ2 = typeInfo_2.getId();
					array_id[1] = id_typ2;
					if (examType == 1001)
					{
						if (typeExam == 1)
						{// 考试类型
							type2Count_done = typeInfo_2.getProbCount_done2();
							type2Count_Wrong = typeInfo_2.getiWrongCount2();
						}
						else
						{// 练习类型
							type2Count_done = typeInfo_2.getProbCount_done();
							type2Count_Wrong = typeInfo_2.getiWrongCount();
						}
					}
					else if (examType == 1002)
					{
						if (typeExam == 1)// 考试类型
						{
							type2Count_done = typeInfo_2.getProbEQCount_done2();
						}
						else
						{
							type2Count_done = typeInfo_2.getProbEQCount_done();
						}
					}

					if (1 == mode)
					{
						array_countNum[1] = ++type2Count_done;
						if (1 == iResultFlag) // 做错的话错误数加1
						{
							type2Count_Wrong += 1;
						}
					}
					else if (4 == mode) // 考错之前作对了的题目，错误数减1
					{
						array_countNum[1] = type2Count_done;
						type2Count_Wrong -= 1;
					}
					else if (2 == mode) // 重置该信息，减去该type3的值
					{
						array_countNum[1] = type2Count_done - iResetTypeCount;
						type2Count_Wrong -= iWrongCount;
					}
					if (type2Count_Wrong <= 0)
					{
						type2Count_Wrong = 0;
					}
					array_countNum_Wrong[1] = type2Count_Wrong;

				}
				// 查找当前类别type1对应的信息
				ExamType_Info typeInfo_1 = getType1InfoByType(type1);
				if (typeInfo_1 != null)
				{
					id_typ1 = typeInfo_1.getId();
					array_id[2] = id_typ1;
					// 查找当前类别type1对应的统计信息
					int type1Count_done = 0; // 该type1Count的原有值
					int type1Count_wrong = 0;
					if (examType == 1001)
					{
						if (typeExam == 1)
						{// 考试类型
							type1Count_wrong = typeInfo_1.getiWrongCount2();
							type1Count_done = typeInfo_1.getProbCount_done2();
						}
						else
						{// 练习类型
							type1Count_done = typeInfo_1.getProbCount_done();
							type1Count_wrong = typeInfo_1.getiWrongCount();
						}
					}
					else if (examType == 1002)
					{
						if (typeExam == 1)// 考试类型
						{
							type1Count_done = typeInfo_1.getProbEQCount_done2();
						}
						else
						{
							type1Count_done = typeInfo_1.getProbEQCount_done();
						}

					}
					if (1 == mode)
					{
						array_countNum[2] = ++type1Count_done;
						if (1 == iResultFlag) // 做错的话错误数加1
						{
							type1Count_wrong += 1;
						}
					}
					else if (4 == mode) // 考错之前作对了的题目，错误数减1
					{
						array_countNum[2] = type1Count_done;
						type1Count_wrong -= 1;
					}
					else if (2 == mode) // 重置该信息，减去该type3的值
					{
						array_countNum[2] = type1Count_done - iResetTypeCount;
						type1Count_wrong -= iWrongCount;
					}

					if (type1Count_wrong <= 0)
					{
						type1Count_wrong = 0;
					}
					array_countNum_Wrong[2] = type1Count_wrong;
				}
				if (examType == 1001)
				{
					if (typeExam == 1)
					{// 考试类型
						strUpdField = "testCount2";
						strUpdWrongField = "wrongCount2";
					}
					else
					{// 练习类型
						strUpdField = "testCount";
						strUpdWrongField = "wrongCount";
					}
				}
				else if (examType == 1002)
				{
					if (typeExam == 1)// 考试类型
					{
						strUpdField = "EQ_Read2";
					}
					else
					{
						strUpdField = "EQ_Read";
					}
				}
				int i;
				// Done counts that went negative are written as 0.
				for (i = 0; i < 3; i++)
				{
					if (array_id[i] == -1)
					{
						continue;
					}
					if (array_countNum[i] < 0)
					{
						array_countNum[i] = 0;
					}
					String strSql = "";
					// EQ counters have no wrong column, so only the done field is written for
					// 1002.
					if (examType == 1001)
					{
						strSql = "update ExamProbType set " + strUpdField
								+ " = " + array_countNum[i] + ","
								+ strUpdWrongField + "="
								+ array_countNum_Wrong[i] + " where _id="
								+ array_id[i];
					}
					else
					{
						strSql = "update ExamProbType set " + strUpdField
								+ " = " + array_countNum[i] + " where _id="
								+ array_id[i];
					}
					ExecuteSql(strSql);
				}
			}
		}
	}

	
	/**
	 * Resets a second-level category. Every row under its type1 and type2, itself included, gets
	 * its done counter set to 0 in batches of 30 ids. The category's old done count is then
	 * subtracted from its top-level row. Example with 65 rows: the first 30 ids and the next 30
	 * are written inside the loop, and the remaining 5 go in the final statement.
	 */
	private void SetExamTypeCountByType2(int typeExam,
			ExamType_Info typeInfo)
	{
		int id_typ1 = -1;
		int type1 = typeInfo.getType1();
		int type2 = typeInfo.getType2();
		int type3 = typeInfo.getType3();
		if (type2 != 0 && type3 == 0)
		{

			String strUpdField = "";
			int iResetCountDone;
			// The old done count is read before the reset so it can be subtracted from the top
			// level afterwards.
			if (typeExam == 1)
			{
				iResetCountDone = typeInfo.getProbCount_done2();
			}
			else
			{
				iResetCountDone = typeInfo.getProbCount_done();
			}

			// 查找当前类别type2下的所有类别
			String strSql = "select * from ExamProbType where type1=" + type1
					+ " and type2=" + type2;
			List<ExamType_Info> typeParamList = getTypeListDataFromExamType(strSql);
			if (typeParamList != null)
			{
				strUpdField = "testCount";
				if (typeExam == 1)
				{// 考试类型
					strUpdField = "testCount2";
				}
				int iExecCount = 0;
				strSql = "update ExamProbType set " + strUpdField
						+ " = 0 " + " where _id in(";
				// 每30个id执行一次
				for (int i = 0; i < typeParamList.size() - 1; i++)
				{
					ExamType_Info typeTmpInfo = typeParamList.get(i);
					strSql += typeTmpInfo.getId();
					iExecCount += 1;
					if (iExecCount >= 30)
					{
						strSql += ")";
						ExecuteSql(strSql);
						iExecCount = 0;
						strSql = "update ExamProbType set  "
								+ strUpdField + " = 0 "
								+ " where _id in(";
					}
					else
					{
						strSql += ",";
					}
				}
				// The last id closes the statement without a trailing comma. It is added even
				// right after a batch was flushed, which gives "in(id)".
				strSql += typeParamList.get(typeParamList.size() - 1)
						.getId();
				strSql += ")";
				ExecuteSql(strSql);
				// 修改该1类
				ExamType_Info typeInfo_1 = getType1InfoByType(type1);
				if (typeInfo_1 != null)
				{
					id_typ1 = typeInfo_1.getId();
					int iType1Count_done; // 该type1Count的原有值
					if (typeExam == 1)
					{// 考试类型
						iType1Count_done = typeInfo_1.getProbCount_done2()
								- iResetCountDone;
					}
					else
					{// 练习类型
						iType1Count_done = typeInfo_1.getProbCount_done()
								- iResetCountDone;
					}
					strSql = "update ExamProbType set  " + strUpdField
							+ "  =" + iType1Count_done + "  where _id ="
							+ id_typ1;
					ExecuteSql(strSql);
				}
			}

		}
	}

	

	/**
	 * Resets a top-level category. Every row under its type1, itself included, gets its done
	 * counter set to 0 in batches of 30 ids, as in SetExamTypeCountByType2; there is no parent to
	 * adjust.
	 */
	private void SetExamTypeCountByType1(int typeExam, ExamType_Info typeInfo)
	{
		int type1 = typeInfo.getType1();
		int type2 = typeInfo.getType2();
		int type3 = typeInfo.getType3();
		if (type2 == 0 && type3 == 0)
		{

			String strUpdField = "";
			
			// 查找当前类别type1对应的信息
			String strSql = "select * from ExamProbType where type1=" + type1;
			List<ExamType_Info> typeParamList = getTypeListDataFromExamType(strSql);
			if (typeParamList != null)
			{
				strUpdField = "testCount";
				if (typeExam == 1)
				{// 考试类型
					strUpdField = "testCount2";
				}
				// 修改该1类
				strSql = "update ExamProbType set  " + strUpdField
						+ "  = 0  where _id in (";
				int iExecCount = 0;
				for (int i = 0; i < typeParamList.size() - 1; i++)
				{
					ExamType_Info typeTmpInfo = typeParamList.get(i);
					strSql += typeTmpInfo.getId();
					iExecCount += 1;
					if (iExecCount >= 30)
					{
						strSql += ")";
						ExecuteSql(strSql);
						iExecCount = 0;
						strSql = "update ExamProbType set  "
								+ strUpdField + "  = 0  "
								+ "where _id in (";
					}
					else
					{
						strSql += ",";
					}
				}
				strSql += typeParamList.get(typeParamList.size() - 1)
						.getId();
				strSql += ")";
				ExecuteSql(strSql);

			}

		}
	}

	/**
	 * Dispatches by category level. Only a third-level category honours mode and result, and
	 * always with the 1001 counters. Second-level and top-level categories are reset whatever mode
	 * is passed.
	 */
	public void SetExamTypeCountByType(int typeExam,
			ExamType_Info typeInfo, int mode, int iResultFlag)
	{
		if (typeInfo.getType3() != 0)
		{
			SetExamTypeCountByType3(1001, typeExam,
					typeInfo.getId(), mode, iResultFlag);
		}
		else if (typeInfo.getType2() != 0)
		{
			SetExamTypeCountByType2(typeExam, typeInfo);
		}
		else
		{
			SetExamTypeCountByType1(typeExam, typeInfo);
		}
	}

	/* 找到此测试题对应的类别，如果选中3类，则查找该类别对应信息 */
	public List<ExamType_Info> getTypeListByID(int examTypeID)
	{

		// Expands a category to the rows it covers. A third-level category gives itself, a
		// second-level one gives every row under its type1 and type2, and a top-level one gives
		// every row under its type1. Rows with the fixed name literal are left out.
		String strSql;
		List<ExamType_Info> retList = null;
		ExamType_Info examType = getTypeInfoByID(examTypeID);
		if (examType.getType3() != 0)
		{ // 第3级有效，该级表明是题目类型
			retList = new ArrayList<ExamType_Info>();
			retList.add(examType);
		}
		else if (examType.getType2() != 0)
		{
			strSql = "select * from ExamProbType where type1="
					+ examType.getType1() + " and type2="
					+ examType.getType2();
			retList = getTypeListDataFromExamType(strSql);
		}
		else
		{
			strSql = "select * from ExamProbType where type1="
					+ examType.getType1();
			retList = getTypeListDataFromExamType(strSql);
		}

		return retList;
	}

	/**
	 * Moves one answer from wrong to right in the day's summary row. Example: right 3 and wrong 2
	 * become 4 and 1, and the rate is 4 * 100 / 5 = 80. Simulation mode 7 is skipped.
	 */
	private void changeDayTestRecord(int testMode, String strDate)
	{
		int iRight, iWrong, iRate;

		if (testMode == 7 || !createPubDBHandle())
		{
			return;
		}
		try
		{

			String strSql = "SELECT right,wrong,rate FROM DayTestRecord "
					+ "where datetime= '" + strDate + "'";

			TableResult tab = m_pubDbHandle.get_table(strSql);

			if (tab.nrows > 0)
			{

				for (String[] rows : tab.rows)
				{
					iRight = Integer.valueOf(rows[0]);
					iWrong = Integer.valueOf(rows[1]);
					iRight += 1;
					iWrong -= 1;
					iRate = iRight * 100 / (iRight + iWrong);
					strSql = "update DayTestRecord set right = " + iRight
							+ ",wrong=" + iWrong + ",rate=" + iRate
							+ " where datetime='" + strDate + "'";
					break;
				}
			}
			ExecuteSql(strSql);
		}
		catch (SQLite3.Exception e)
		{
			e.printStackTrace();
		}

	}

	/**
	 * Returns the date and result of the first record for the question in that mode, or null when
	 * there is none.
	 */
	private TestRecordInfo getTestRecordByID(int exam_id, int testMode)
	{

		if (!createPubDBHandle())
			return null;

		TestRecordInfo testRecord = null;

		try
		{
			String strSql = "select datetime,resultFlag from TestRecord where  examID="
					+ exam_id + " and testMode=" + testMode;

			TableResult tab = m_pubDbHandle.get_table(strSql);

			if (tab.nrows <= 0)
			{
				return null;
			}

			for (String[] rows : tab.rows)
			{
				testRecord = new TestRecordInfo();
				testRecord.setDate(rows[0]);
				testRecord.setTestResult(Integer.valueOf(rows[1]));
				break;
			}

		}
		catch (SQLite3.Exception e)
		{
			e.printStackTrace();
		}

		return testRecord;
	}

	/**
	 * @param strSelDate
	 *            日期，为null时不限日期
	 * @param selType
	 *            TestRecordInfo.GROUP_WITH_WRONG 时只统计错题
	 * @param testMode
	 *            为11时统计SelectExam表中的模拟结果
	 * @param filterInfo
	 *            指定的类别，为null时按类别分组统计
	 * @return 统计列表，最后一项为汇总项；无记录或出错时返回null
	 */
	public List<TestRecordInfo> getTestRecord_GroupByType(String strSelDate,
			int selType, int testMode, ExamType_Info filterInfo)
	{
		// Builds a grouped count query, folds its rows into per-category right/wrong entries with
		// rates, sorts them and appends a summary.
		int iRightCount = 0, iWrongCount = 0;
		List<TestRecordInfo> retListRecord;
		if (!createPubDBHandle())
			return null;
		TestRecordInfo recAll;
		try
		{
			String strSql;
			// Mode 11 counts the simulation results stored in SelectExam; every other mode counts
			// TestRecord rows.
			if (testMode == 11)
			{
				strSql = "SELECT type,simuResult,count(*) FROM SelectExam"
						+ " where simuResult!=0 ";
				strSql = setTestExamTypeCondtion(strSql);
				strSql += " group by type,simuResult";
			}
			else{
				boolean whereFlag = false;
				strSql = "SELECT examType,resultFlag,count( examID) FROM TestRecord "
								+ " ";
						
				if (strSelDate != null)
				{
					whereFlag = true;
					strSql += " where datetime= '" + strSelDate + "' ";
				}
				// 添加条件，只统计当前题库类型及复合类型的记录
				if(whereFlag)
				{
					// After this clause the query always has a WHERE, so whereFlag is true from
					// here on and later clauses start with "and".
					strSql += " and testType in ( "+ getExamProTypeID() + "," + 40 + ") ";
				}
				else{
					whereFlag = true;
					strSql += " where testType in ( "+ getExamProTypeID() + "," + 40 + ") ";
				}
				// With a filter, the category is expanded through getTypeListByID, and only
				// records of those type ids are counted.
				if(filterInfo != null)
				{//指定具体某个类别的情况下 ，操作如下
					List<ExamType_Info> typeParamList = getTypeListByID(filterInfo.getId());
					if(typeParamList != null)
					{
						strSql += " and examType in (";
						for (int iPos = 0; iPos < typeParamList.size() - 1; iPos++)
						{
							final ExamType_Info examTypeInfo = typeParamList.get(iPos);
							strSql += examTypeInfo.getId() + ",";
							
						}
						strSql += typeParamList.get(typeParamList.size() - 1).getId()+")";
					}
				}
				// Wrong-only statistics keep result 1; otherwise simulation records (mode 7) are
				// excluded.
				if (selType == TestRecordInfo.GROUP_WITH_WRONG)// 错题统计
				{
					if(whereFlag){
						strSql += " and resultFlag = "
								+ 1;
					}
					else{
						strSql += " where resultFlag = "
								+ 1;
					}
				}
				else
				{
					if(whereFlag)
					{
						strSql += " and testMode != " + 7;
					}
					else{
						strSql += " where testMode != " + 7;
					}
						
				}
				strSql += " group by examType,resultFlag";
				
			}
			TableResult tab = m_pubDbHandle.get_table(strSql);
			
			if (tab.nrows <= 0)
			{
				return null;
			}
			retListRecord = new ArrayList<TestRecordInfo>();
			int rate;
			boolean bFoundFlag = false;
			for (String[] rows : tab.rows)
			{
				TestRecordInfo rec_tmp = null;
				// Without a filter, rows are merged into one entry per second-level category,
				// found by matching type1 and type2. The entry takes the second-level row's id and
				// name.
				if (filterInfo == null)
				{
					int intType = Integer.valueOf(rows[0]);
					ExamType_Info typeInfo = getTypeInfoByID(intType);
					if(typeInfo == null)
					{
						continue;
					}
					
					bFoundFlag = false;
					for (int i = 0; i < retListRecord.size(); i++)
					{
						rec_tmp = retListRecord.get(i);
						if (rec_tmp.getType1() == typeInfo.getType1()
								&& rec_tmp.getType2() == typeInfo.getType2())
						{
							bFoundFlag = true;
							break;
						}
					}
					if (!bFoundFlag)
					{
						rec_tmp = new TestRecordInfo();
						ExamType_Info type2Info = getType2InfoByID(intType);
						if(type2Info == null)
						{
							continue ;
						}
						rec_tmp.setId(type2Info.getId());
						rec_tmp.setExamType(type2Info.getTypeInfo());
						rec_tmp.setType1(typeInfo.getType1());
						rec_tmp.setType2(typeInfo.getType2());
					}
				}

				// Result 1 counts as wrong and 2 as right; any other result is skipped before the
				// rate is computed.
				if (1 == Integer.valueOf(rows[1]))
				{
					// 错了
					if (filterInfo == null)
					{
						rec_tmp.setiWrongCount(rec_tmp.getiWrongCount()
								+ Integer.valueOf(rows[2]));
					}
					iWrongCount += Integer.valueOf(rows[2]);
				}
				else if (2 == Integer.valueOf(rows[1]))
				{
					// 做对了，
					iRightCount += Integer.valueOf(rows[2]);
					if (filterInfo == null)
					{
						rec_tmp.setiRightCount(rec_tmp.getiRightCount()
								+ Integer.valueOf(rows[2]));
					}

				}
				else
					continue;

				// The rate is the integer percentage right, so 7 right and 3 wrong give 70. A new
				// entry is added only after its first counted row.
				if (filterInfo == null)
				{
					rate = rec_tmp.getiRightCount()
							* 100
							/ (rec_tmp.getiRightCount() + rec_tmp
									.getiWrongCount());
					rec_tmp.setiRate(rate);
					if (!bFoundFlag)
					{
						retListRecord.add(rec_tmp);
					}
				}
			}
			// Per-category entries are sorted by rate before the summary is appended, so the
			// summary always stays last.
			sortTestRecordList(retListRecord);
			// 添加汇总项
			recAll = new TestRecordInfo();
			if(filterInfo == null){
				// Without a filter, the summary gets a fixed label and id 888, which
				// getProbsFromTestRecord treats as no type filter. With a filter, it copies the
				// filtered category.
				recAll.setExamType("\u7edf\u8ba1\u6c47\u603b");
				recAll.setId(888);
			}
			else
			{
				recAll.setExamType(filterInfo.getTypeInfo());
				recAll.setId(filterInfo.getId());
				recAll.setType1(filterInfo.getType1());
				recAll.setType2(filterInfo.getType2());
				
			}
			recAll.setiRightCount(iRightCount);
			recAll.setiWrongCount(iWrongCount);
			// With no counted rows the summary keeps its default rate, which avoids a division by
			// zero.
			if (iWrongCount + iRightCount > 0)
			{
				rate = iRightCount * 100 / (iWrongCount + iRightCount);
				recAll.setiRate(rate);
			}
			retListRecord.add(recAll);
			return retListRecord;

		}
		catch (SQLite3.Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Sorts by rate, lowest first. Collections.sort is stable, so entries with equal rates keep
	 * their order.
	 */
	public void sortTestRecordList(List<TestRecordInfo> tmpALL)
	{
		Comparator<TestRecordInfo> comp_pingLun = new Comparator<TestRecordInfo>()
		{
			@Override
			public int compare(TestRecordInfo s1, TestRecordInfo s2)
			{
				if (s1.getiRate() != s2.getiRate())
					return s1.getiRate() - s2.getiRate();
				else
					return 0;
			}
		};
		Collections.sort(tmpALL, comp_pingLun);
	}

    /**
     * Orders questions by exam type, then by year text compared as strings, then by number. A null
     * list is left alone.
     */
    private void sortSelectExamList(List<ChoiceExamInfo> examListData)
    {
        if(examListData != null) {
            Comparator<ChoiceExamInfo> compartor_testRecord = new Comparator<ChoiceExamInfo>()
             {
                @Override
                public int compare(ChoiceExamInfo s1, ChoiceExamInfo s2) {
                    if (s1.getTypeExam() != s2.getTypeExam() ){
                        return s1.getTypeExam() -s2.getTypeExam();
                    }else if ( !(s1.getYear().equals(s2.getYear())) )
                    {
                        return s1.getYear().compareTo(s2.getYear());
                    }else if ( s1.getBianhao() != s2.getBianhao() )
                    {
                        return s1.getBianhao() -s2.getBianhao();
                    }else
                        return 0;
                }
            };

            Collections.sort(examListData, compartor_testRecord);
        }
    }

    /**
     * Runs a query that returns a type3 id and a count, adds the exam-type filter and grouping,
     * and merges the rows into one entry per type1/type2 pair named after the second-level
     * category. A summary with id 888 and the total is appended; null means no rows or no handle.
     * Each entry's id is the first type3 id seen for its pair.
     */
    private List<TestRecordInfo> getRecord_GroupByType_Question(String strSql)
    {
        List<TestRecordInfo> examListData = null;
        if( !createPubDBHandle() ){
            return examListData;
        }
        strSql = setTestExamTypeCondtion(strSql);
        strSql += " group by type3";

        try {
            int i;
            TableResult tableResult = m_pubDbHandle.get_table(strSql);
            if ( tableResult.nrows <= 0 )
                return  null;
            examListData = new ArrayList<TestRecordInfo>();
            int iAllCount = 0;
            for (String[] row : tableResult.rows)
            {
                int type1ID = Integer.valueOf(row[0]);

                ExamType_Info typeRec = getTypeInfoByID(type1ID);
                if ( typeRec == null )
                    continue;

                ExamType_Info typeInfo2 = getType2InfoByID(type1ID);
                if ( typeInfo2 == null )
                    continue;

                 boolean bIsFound = false;
                TestRecordInfo testRecord = null;
                for(i=0;i<examListData.size();i++)
                {
                    testRecord = examListData.get(i) ;
                    if ( testRecord.getType1() == typeRec.getType1() &&
                            testRecord.getType2() == typeRec.getType2()) {
                        bIsFound = true;
                        break;
                    }
                }

                if (!bIsFound)
                {
                    testRecord = new TestRecordInfo();
                    testRecord.setId(type1ID);
                    testRecord.setType1(typeRec.getType1());
                    testRecord.setType2(typeRec.getType2());
                    testRecord.setExamType(typeInfo2.getTypeInfo());
                    testRecord.setiAllCount(Integer.valueOf(row[1]));
                    examListData.add(testRecord);
                } else
                    testRecord.setiAllCount(testRecord.getiAllCount() + Integer.valueOf(row[1]));
                iAllCount += Integer.valueOf(row[1]);
            }
            TestRecordInfo testRecord = new TestRecordInfo();
            testRecord.setExamType("统计汇总");
            testRecord.setId(888);
            testRecord.setiAllCount(iAllCount);
            examListData.add(testRecord);
        }
        catch (SQLite3.Exception e)
        {
            e.printStackTrace();
        }
        return examListData;
    }
    public List<TestRecordInfo> getCollectRecord_GroupByType_Question()
    {
        String strSql = "SELECT type3,count( id) FROM EQuestion_M  where isCollect =1";
        return getRecord_GroupByType_Question( strSql);

    }

    public List<TestRecordInfo> getReadRecord_GroupByType_Question()
    {
        String strSql = "SELECT type3,count( id) FROM EQuestion_M  where read_Flag =1";
        return getRecord_GroupByType_Question( strSql);
    }

    /**
     * Builds one of three queries that all return the same 28 columns, so one mapper handles them.
     * Mode 6 joins the collection table, mode 30 reads noted questions from SelectExam alone, and
     * other modes join TestRecord with SelectExam. For modes 6 and 30 the record-only positions
     * are filled with SelectExam columns. Filters from the mode object are then appended, and rows
     * are filtered per mode and category, mapped and sorted. Returns null when nothing matches or
     * on an SQLite error.
     */
    public List<ChoiceExamInfo> getProbsFromTestRecord(TestModeInfoPar mTestRecordMode) {
        List<ChoiceExamInfo> examListData = null;
        if( !createPubDBHandle() ){
            return examListData;
        }
        boolean isOnceRptFlag = false;
        String strSql = null;
        if (mTestRecordMode.getTestMode() == 6 ){
            strSql = "SELECT id ," +
                    "year," +
                    "bianhao," +
                    "type," +
                    "examInfo," +
                    "selInfo1," +
                    "selInfo2," +
                    "selInfo3," +
                    "selInfo4," +
                    "answer," +
                    "answerInfo," +
                    "yourAnswer ," +
                    "testFlag ," +
                    "isBlob_info," +
                    "examInfo2," +
                    "testResult," +
                    "type1ID," +
                    "type2ID," +
                    "testResult," +
                    "testResult," +
                    "typeExam," +
                    "yourAnswer, " +
                    "ansInfoCli_Flag," +
                    "isCollect," +
                    "type," +
                    "imgFileName," +
                    "myBeizhu," +
                    "imgAnswerFileName " +
                    " FROM SelectExam,MyCollectExam  where id=examID and exam_level in ("+getExamProTypeID()+",40)  " ;
        }else if (mTestRecordMode.getTestMode() == 30) {
            strSql = "SELECT id ," +
                    "year," +
                    "bianhao," +
                    "type," +
                    "examInfo," +
                    "selInfo1," +
                    "selInfo2," +
                    "selInfo3," +
                    "selInfo4," +
                    "answer," +
                    "answerInfo," +
                    "yourAnswer ," +
                    "testFlag ," +
                    "isBlob_info," +
                    "examInfo2," +
                    "testResult," +
                    "type1ID," +
                    "type2ID," +
                    "testResult," +
                    "testResult," +
                    "typeExam," +
                    "yourAnswer, " +
                    "ansInfoCli_Flag," +
                    "isCollect," +
                    "type," +
                    "imgFileName," +
                    "myBeizhu," +
                    "imgAnswerFileName " +
                    " FROM SelectExam   where typeExam in (" + getExamProTypeID() + ",40)  ";
        }else {
            // Here position 3 is the recorded examType, and positions 11 and 12 are the recorded
            // answer and result, unlike in the other two variants.
            strSql = "SELECT examID ," +
                    "year," +
                    "bianhao," +
                    "examType," +
                    "examInfo," +
                    "selInfo1," +
                    "selInfo2," +
                    "selInfo3," +
                    "selInfo4," +
                    "answer," +
                    "answerInfo," +
                    "sel_answer," +
                    "resultFlag," +
                    "isBlob_info," +
                    "examInfo2," +
                    "simuResult," +
                    "type1ID," +
                    "type2ID," +
                    "testResult," +
                    "testMode," +
                    "typeExam," +
                    "yourAnswer," +
                    "ansInfoCli_Flag," +
                    "isCollect," +
                    "type," +
                    "imgFileName ," +
                    "myBeizhu," +
                    "imgAnswerFileName " +
                    " FROM TestRecord ,SelectExam " +
                    " where TestRecord.examID = SelectExam.id ";
            strSql = setTestExamTypeCondtion( strSql);
        }
        // An explicit id list limits the query to those questions and turns off the category
        // filters below. Ids 3 and 8 give " and SelectExam.id in (3,8) ".
        ArrayList<Integer> examID_Array = mTestRecordMode.getExamID_List();
        if ( examID_Array.size() > 0 ){
            isOnceRptFlag = true;
            strSql +=" and SelectExam.id in (";
            int i =0;
            for( i=0; i< examID_Array.size() -1; i++ ){
                strSql +=examID_Array.get(i) + ",";
            }
            strSql +=examID_Array.get(i) + ") ";
        }

        if ( mTestRecordMode.getStrTestDate() != null ){
            // quotes are doubled so the value stays inside the SQL literal
            strSql += " and " +"datetime='" + mTestRecordMode.getStrTestDate().replace("'", "''") +"'";
        }
        // Without explicit ids, non-grouped modes filter by examType in SQL unless the type is -1
        // or the summary id 888. Grouped modes filter by type1/type2 on each row instead.
        if ( !isOnceRptFlag ) {
            if ( !IsGroupByType2( mTestRecordMode.getTestMode()) &&
                    -1 != mTestRecordMode.getProbType() &&
                    888!= mTestRecordMode.getProbType() ) {
                strSql += " and " + "examType=" + mTestRecordMode.getProbType();
            }
        }
        if ( mTestRecordMode.getTestResult() != 0 ) {
            strSql += " and " + "resultFlag=" +mTestRecordMode.getTestResult();
        }
        // Mode 5 retries only wrong records, and modes 10 and 3 read the practice-type modes. Mode
        // 11 reads the simulation-type modes, and mode 30 requires a note.
        if ( mTestRecordMode.getTestMode() == 5 ){
            strSql += " and " + "resultFlag=" +1;
        }else if ( mTestRecordMode.getTestMode() == 10 || mTestRecordMode.getTestMode() == 3 ){
            strSql += " and " + "testMode in("+1+","+2+","+40+","+5+")";
        }else if ( mTestRecordMode.getTestMode() == 11 ){
            strSql += " and " + "testMode in("+7+","+40+","+5+")";
        }else if (mTestRecordMode.getTestMode() == 30){
            strSql += " and myBeizhu is not null";
        }

        examListData = new ArrayList<ChoiceExamInfo>();
        try {
            TableResult tableResult = m_pubDbHandle.get_table(strSql);
            if ( tableResult.nrows <= 0 )
                return  null;

            int iSimuResult=0;
            int type1ID =0;
            int type2ID =0;
            int iTestResult =0;
            int iTestMode =0;
            int typeExam = 0;
            int yourAnswer = 0;
            ExamType_Info typeInfo_In = null;
            // Null when the selected type id has no row; the per-row category filter is then
            // skipped.
            typeInfo_In = getTypeInfoByID(mTestRecordMode.getProbType());

            for (String[] row : tableResult.rows)
            {
                int iResultFlag = Integer.valueOf(row[12]);
                iSimuResult = Integer.valueOf(row[15]);
                type1ID = Integer.valueOf(row[16]);
                type2ID = Integer.valueOf(row[17]);
                iTestResult = Integer.valueOf(row[18]);
                iTestMode = Integer.valueOf(row[19]);
                typeExam = Integer.valueOf(row[20]);
                // A NULL yourAnswer gives 0.
                yourAnswer = 0;
                if (row[21] != null){
                    yourAnswer = Integer.valueOf(row[21]);
                }
                int typeID = Integer.valueOf(row[24]);
                // Mode 11 keeps only rows with a simulation result of 1 or 2. For wrong records,
                // mode 10 also requires a practice result above 0.
                if ( mTestRecordMode.getTestMode()==11 &&
                        iSimuResult != 1 && iSimuResult !=2 ){
                    continue;
                }else if (  iResultFlag == 1)
                {
                    if (mTestRecordMode.getTestMode()==11 && iSimuResult <= 0){
                        continue;
                    }else if (mTestRecordMode.getTestMode() == 6 )
                    {
                        // collected questions are always kept
                    }else if ( mTestRecordMode.getTestMode() == 10 && iTestResult <= 0 )
                    {
                        continue;
                    }
                }

                // Same category matching as in getAllClassicWrongProbs, applied only to grouped
                // modes without an explicit id list.
                if ( !isOnceRptFlag &&
                        IsGroupByType2( mTestRecordMode.getTestMode()) &&
                        typeInfo_In != null ){
                    int type1ID_cmp = Integer.valueOf(row[16]);
                    int type2ID_cmp = Integer.valueOf(row[17]);
                    if (10  == mTestRecordMode.getTestMode() ){
                        if ( typeInfo_In.getType3() !=0 ) {
                            if ( typeInfo_In.getId() != typeID ){
                                continue;
                            }
                        }else if ( typeInfo_In.getType2() != 0 ) {
                            if ( type1ID_cmp != mTestRecordMode.getProbType1()
                                    || type2ID_cmp != mTestRecordMode.getProbType2() )
                            {
                                continue;
                            }
                        }else {
                            if ( type1ID_cmp != mTestRecordMode.getProbType1()  )
                            {
                                continue;
                            }
                        }
                    } else {
                        if ( type1ID_cmp != mTestRecordMode.getProbType1()
                                || type2ID_cmp != mTestRecordMode.getProbType2()
                                )
                        {
                            continue;
                        }
                    }
                }
                ChoiceExamInfo examInfo = new ChoiceExamInfo();
                examInfo.setId(Integer.valueOf(row[0]));
                examInfo.setYear(row[1]);
                examInfo.setBianhao(Integer.valueOf(row[2]));
                examInfo.setType(row[3]);
                examInfo.setType1(String.valueOf(type1ID));
                examInfo.setType2(String.valueOf(type2ID));
                examInfo.setExamInfo(row[4]);
                examInfo.setA(row[5]);
                examInfo.setB(row[6]);
                examInfo.setC(row[7]);
                examInfo.setD(row[8]);
                examInfo.setAnswer(row[9]);
                examInfo.setAnswer_info(row[10]);
                examInfo.setTypeExam(typeExam);
                examInfo.setTest_result(iTestResult);
                examInfo.setSimu_result(iSimuResult);
                examInfo.setYour_answer(yourAnswer);
                examInfo.setTestMode(iTestMode);
                // Position 11 holds the recorded answer in the default query, but yourAnswer in
                // modes 6 and 30.
                examInfo.setSel_answer(Integer.valueOf(row[11]));
                examInfo.setFlag_result(Integer.valueOf(row[12]));
                examInfo.setIsBlobFlag(Integer.valueOf(row[13]));
                examInfo.setExamInfo2(row[14]);

                // An ansInfoCli_Flag of 1 is the only value that sets the clicked flag.
                if (Integer.valueOf(row[22]) == 1) {
                    examInfo.setAnsInfoCli_Flag(true);
                }else {
                    examInfo.setAnsInfoCli_Flag(false);
                }
                examInfo.setIsCollect_flag(Integer.valueOf(row[23]));
                examInfo.setImgFileName(row[25]);
                examInfo.setMyBeizhuInfo(row[26]);
                examInfo.setImgAnswerFileName(row[27]);
                examInfo.setInfo_type(1001);
                examListData.add(examInfo);
            }
        }catch (SQLite3.Exception e) {
            e.printStackTrace();
            return null;
        }
        sortSelectExamList(examListData);
        return examListData;
    }
    /**
     * Lists the modes whose category filtering is done on each row by type1 and type2 rather than
     * by examType in SQL.
     */
    private boolean IsGroupByType2( int testMode ){
        if ( testMode == 11 ||
                testMode == 10 ||
                testMode == 5  ||
                testMode == 22 ||
                testMode == 6  ||
                testMode == 9  ||
                testMode == 30 ){
            return true;
        }else {
            return false;
        }
    }

    /**
     * Summarises practice records (mode 1) of the current exam type per day: right and wrong
     * counts, the rate, and a trend mark against the previous day. Rows arrive by date, with up to
     * one row per result per day. A total row is appended, then the days are reversed so the
     * newest comes first and the total stays last.
     */
    public List<TestRecordInfo> getDayTestRecord()
    {
        List<TestRecordInfo> examListData = null;
        List<TestRecordInfo> examListData_sortOut = null;
        if( !createPubDBHandle() ){
            return examListData_sortOut;
        }
        try {
            int i=0;
            String strSql = "select datetime,resultFlag,count(*)" +
                    " from testRecord where testMode=1" +
                    " and testType="+getExamProTypeID()+
                    " group by datetime,resultFlag" +
                    " order by datetime";
            TableResult tableResult = m_pubDbHandle.get_table(strSql);
            if ( tableResult.nrows <= 0 )
                return  null;
            examListData = new ArrayList<TestRecordInfo>();
            int iPrevRate_First  = -1;
            int iPrevRate_Last   = -1;
            int iRightCount =0;
            int iWrongCount =0;
            boolean isFirstRecord = true;
            for (String[] row : tableResult.rows)
            {
                boolean bIsFound = false;
                TestRecordInfo testRecord = null;
                for(i=0;i<examListData.size();i++)
                {
                    testRecord = examListData.get(i) ;
                    if ( testRecord.getDate().equals(row[0]) )
                    {
                        bIsFound = true;
                        break;
                    }
                }

                if ( !bIsFound ){
                    testRecord = new TestRecordInfo();
                    testRecord.setDate(row[0]);
                    examListData.add(testRecord);
                }
                // Result 2 counts as right and every other result as wrong. The day's rate is
                // recomputed after each of its rows, so 8 right and 2 wrong give 80.
                if (Integer.valueOf(row[1]) == 2 ){
                    iRightCount +=Integer.valueOf(row[2]);
                    testRecord.setiRightCount(Integer.valueOf(row[2]));
                }else {
                    iWrongCount +=Integer.valueOf(row[2]);
                    testRecord.setiWrongCount(Integer.valueOf(row[2]));
                }
                testRecord.setiRate( testRecord.getiRightCount()* 100 /
                        (testRecord.getiRightCount() + testRecord.getiWrongCount()));
                // Trend marks come from setThreadLine, which compares a day's rate with the rate
                // kept for the previous day; the first day is marked flat. The First/Last
                // variables hold the rate of a day seen from its first row only and the previous
                // day's final rate.
                if ( isFirstRecord ) {
                    testRecord.setiTread(TestRecordInfo.TREAD_LINE);
                    if ( !bIsFound )
                    {
                        if (iPrevRate_First  == -1)
                        {
                            iPrevRate_First = testRecord.getiRate();
                            iPrevRate_Last = iPrevRate_First;
                            continue;
                        }else
                        {
                            iPrevRate_Last = iPrevRate_First;
                            isFirstRecord  = false;
                            iPrevRate_First = testRecord.getiRate();
                            setThreadLine(iPrevRate_Last, testRecord);
                            continue;
                        }
                    }else
                    {
                        iPrevRate_Last = testRecord.getiRate();
                        isFirstRecord  = false;
                        iPrevRate_First = -1;
                   }

                }else
                {
                    if ( !bIsFound )
                    {
                        if (iPrevRate_First  == -1)
                        {
                            iPrevRate_First = testRecord.getiRate();
                            setThreadLine(iPrevRate_Last, testRecord);
                            continue;
                        }else
                        {
                            iPrevRate_Last = iPrevRate_First;
                            setThreadLine(iPrevRate_Last, testRecord);
                            iPrevRate_First = testRecord.getiRate();

                            continue;
                        }
                    }else
                    {
                        setThreadLine(iPrevRate_Last, testRecord);
                        iPrevRate_Last = testRecord.getiRate();
                        iPrevRate_First = -1;
                        continue;
                    }
                }
            }

            TestRecordInfo testRecord = new TestRecordInfo();
            testRecord.setDate("统计汇总");
            testRecord.setiRightCount(iRightCount);
            testRecord.setiWrongCount(iWrongCount);
            if ((iWrongCount+iRightCount) > 0 ) {
                testRecord.setiRate(iRightCount * 100 / (iWrongCount + iRightCount));
            }else {
                testRecord.setiRate(0);
            }
            testRecord.setiTread(TestRecordInfo.TREAD_LINE);
            examListData.add(testRecord);
        }catch (SQLite3.Exception e) {
            e.printStackTrace();
            return null;
        }

        examListData_sortOut = new ArrayList<TestRecordInfo>();
        // Copies all entries except the total in reverse order, so [d1, d2, d3, total] becomes
        // [d3, d2, d1, total].
        for (int i = examListData.size() - 2; i>=0; i--){
            TestRecordInfo testRec = examListData.get(i);
            examListData_sortOut.add(testRec);
        }

        examListData_sortOut.add(examListData.get(examListData.size()-1));
        return examListData_sortOut;
    }

    /**
     * Equal rates give a flat mark, a higher current rate gives an up mark and a lower one gives a
     * down mark.
     */
    private void setThreadLine(int iPrevRate, TestRecordInfo testRecord)
    {
        if ( iPrevRate == testRecord.getiRate() ){
            testRecord.setiTread(TestRecordInfo.TREAD_LINE);
        }else if ( iPrevRate < testRecord.getiRate() ) {
            testRecord.setiTread(TestRecordInfo.TREAD_UP);
        }else if ( iPrevRate > testRecord.getiRate() )
        {
            testRecord.setiTread(TestRecordInfo.TREAD_DOWN);
        }
    }

    /**
     * Summarises simulation results per paper. Mode 20 reads the classic paper table by name;
     * other modes read mode-7 TestRecord rows of the current exam type by year. Rows are merged
     * per paper label and test type, a total is appended, and the list is reversed with the total
     * last. For example, 30 right and 10 wrong give a rate of 75.
     */
    public List<TestRecordInfo> getSimuTestRecord(String strSimuYear,int testMode )
    {
        List<TestRecordInfo> examListData = null;
        List<TestRecordInfo> examListData_sortOut = null;
        if( !createPubDBHandle() ){
            return examListData_sortOut;
        }

        try {
            String strSql = null;
            if ( 20 == testMode ) {
                String strTblName = " Classic_SelExam_M ";
                if ( 1 == getExamProTypeID() ){
                    strTblName = " Classic_SelExam_H ";
                }
                // The mode number itself is selected as the second column, so classic rows carry
                // 20 where TestRecord rows carry their testType.
                strSql = "SELECT " +
                        "name" + "," + testMode +"," +
                        "testRst" + ","+
                        "count(*) as count " +
                        "FROM  "+strTblName;

                if (strSimuYear != null) {
                    // quotes are doubled so the value stays inside the SQL literal
                    strSql += " where "+"name='" + strSimuYear.replace("'", "''") + "'";
                }

                strSql += " group by  "
                        + "name,testRst";
            }else {
                strSql = "SELECT " +
                        "simuYear" + ","+
                        "testType" + "," +
                        "resultFlag" + ","+
                        "count(*) as count " +
                        "FROM TestRecord where testMode=7" + " and testType="+ getExamProTypeID();

                if (strSimuYear != null) {
                    strSql += " and "+"simuYear='" + strSimuYear.replace("'", "''") + "'";
                }

                strSql += " group by  "
                        + "simuYear,testType,resultFlag";
            }
            int i = 0;

            TableResult tableResult = m_pubDbHandle.get_table(strSql);
            if (tableResult.nrows <= 0)
                return null;

            if (mCache == null) {
                mCache = ACache.get(mDBContext.getApplicationContext());
            }
            // Unless the cached position is 12, each label gets "_" plus the app name appended,
            // which is why existing entries are matched with startsWith.
            int currType = mCache.getCurrExamDBPos();
            String examTypeName = AppInitCfg.getAppName(currType);

            examListData = new ArrayList<TestRecordInfo>();
            int iRightCount =0;
            int iWrongCount =0;
            for (String[] row : tableResult.rows) {
                TestRecordInfo testRecord = null;
                boolean bIsFound = false;
                for (i = 0; i < examListData.size(); i++) {
                    testRecord = examListData.get(i);
                    if ( testRecord.getSimuYearDate().startsWith(row[0]) &&
                            testRecord.getTestType()  == Integer.valueOf(row[1])   ) {
                        bIsFound = true;
                        break;
                    }
                }

                if (!bIsFound) {
                    testRecord = new TestRecordInfo();
                }

                testRecord.setTestType(Integer.valueOf(row[1]));
                if ( 12 == currType)
                    testRecord.setSimuYearDate(row[0]);
                else
                    testRecord.setSimuYearDate(row[0] + "_" + examTypeName);

                // Only flags 2 and 1 are counted. The rate is recomputed only once the record has
                // a right or wrong count.
                if (Integer.valueOf(row[2]) == 2) {
                    testRecord.setiRightCount(Integer.valueOf(row[3]));
                    iRightCount+= testRecord.getiRightCount();
                } else if(Integer.valueOf(row[2]) == 1){
                    testRecord.setiWrongCount(Integer.valueOf(row[3]));
                    iWrongCount+= testRecord.getiWrongCount();
                }

                if (testRecord.getiRightCount() + testRecord.getiWrongCount() > 0)
                    testRecord.setiRate(testRecord.getiRightCount() * 100 /
                            (testRecord.getiRightCount() + testRecord.getiWrongCount()));
                if (!bIsFound) {
                    examListData.add(testRecord);
                }
            }

            TestRecordInfo testRecord = new TestRecordInfo();
            testRecord.setSimuYearDate("统计汇总");
            testRecord.setiRightCount(iRightCount);
            testRecord.setiWrongCount(iWrongCount);
            // Totals with no flag-1 or flag-2 counts keep the default rate.
            if ((iRightCount + iWrongCount) > 0)
                testRecord.setiRate(iRightCount *100 /(iRightCount+iWrongCount));
            examListData.add(testRecord);
        } catch (SQLite3.Exception e) {
            e.printStackTrace();
            return null;
        }

        examListData_sortOut = new ArrayList<TestRecordInfo>();
        for (int i = examListData.size() - 2; i>=0; i--){
            TestRecordInfo testRec = examListData.get(i);
            examListData_sortOut.add(testRec);
        }

        examListData_sortOut.add(examListData.get(examListData.size()-1));
        return examListData_sortOut;
    }

	/**
	 * Inner class, so each instance is tied to a ProblemService. It holds the right, wrong, total
	 * and undone counts for one test mode.
	 */
	public class ST_TestCount{
		public int rightNum = 0;
		public int errNum = 0;
		public int allNum = 0;
		public int undoNum = 0;
		public int testMode =  0;
		
		public ST_TestCount(){
			rightNum = 0;
			errNum = 0;
			allNum = 0;
			undoNum = 0;
			testMode =  0;
		}
		
	}

	/**
	 * Summarises read questions per year for the current exam type. Rows with a nonzero read flag
	 * count as read and are stored as right, and every row adds to the total. The rate is read
	 * times 100 over the total, so 6 of 8 gives 75. The wrong count stays 0, and the list is
	 * reversed with the total last.
	 */
	public List<TestRecordInfo> getSimuEQReadRecord(String strSimuYear) {
		if (false == createPubDBHandle()) {
			return null;
		}

		int i;
		int iAllCnt = 0;
		int iRightCount = 0;
		int iWrongCount = 0;

		List<TestRecordInfo> examListData = null;
		List<TestRecordInfo> examListData_sortOut = null;
		try {
			String strSql = "SELECT year,typeExam,read_flag,count(*) as count FROM EQuestion_M  where typeExam ="
					+ getExamProTypeID();

			if (strSimuYear != null) {
				strSql = strSql + " and year='" + strSimuYear + "'";
			}

			strSql = strSql + " group by  year,typeExam,read_flag";

			TableResult tableResult = m_pubDbHandle.get_table(strSql);
			if (tableResult.nrows <= 0)
				return null;
			examListData = new ArrayList<TestRecordInfo>();
			for (String[] rowData : tableResult.rows) {
				TestRecordInfo testRecord = null;
				boolean bIsFound = false;

				for (i = 0; i < examListData.size(); i++) {
					testRecord = examListData.get(i);
					if (testRecord.getSimuYearDate().startsWith(rowData[0])
							&& testRecord.getTestType() == Integer
									.valueOf(rowData[1])) {
						bIsFound = true;
						break;
					}

				}

				if (bIsFound == false)
					testRecord = new TestRecordInfo();

				testRecord.setTestType(Integer.valueOf(rowData[1]));
				testRecord.setSimuYearDate(rowData[0]);

				if (rowData[2] != null && !rowData[2].equals("")
						&& Integer.valueOf(rowData[2]) != 0) {
					testRecord.setiRightCount(Integer.valueOf(rowData[3]));
					iRightCount += testRecord.getiRightCount();
				}

				testRecord.setiAllCount(testRecord.getiAllCount()
						+ Integer.valueOf(rowData[3]));
				testRecord.setiRate(testRecord.getiRightCount() * 100
						/ testRecord.getiAllCount());
				iAllCnt += Integer.valueOf(rowData[3]);
				if (bIsFound == false)
					examListData.add(testRecord);
			}

			TestRecordInfo recAll = new TestRecordInfo();
			recAll.setSimuYearDate("统计汇总");
			recAll.setiRightCount(iRightCount);
			recAll.setiWrongCount(iWrongCount);
			recAll.setiRate(iRightCount * 100 / iAllCnt);
			examListData.add(recAll);

		} catch (SQLite3.Exception e) {
			e.printStackTrace();
			return null;
		}

		// 排序，时间最晚的排在前面
		examListData_sortOut = new ArrayList<TestRecordInfo>();
		for (i = examListData.size() - 2; i >= 0; i--) {
			TestRecordInfo testRec = examListData.get(i);
			examListData_sortOut.add(testRec);
		}
		examListData_sortOut
				.add(examListData.get(examListData.size() - 1));// 最后总结一条的插入末尾

		return examListData_sortOut;
	}

	
	/**
	 * Builds the SelectExam query for a category: a third-level category filters by type id, a
	 * second-level one by type1 and type2, and a top-level one by type1. Optional undone-only,
	 * exam-type, VIP and ordering parts follow, and disable=0 is always added. Returns null when
	 * the category id is unknown. Example: third-level id 57, ids only, undone only, ordered, user
	 * level not 1002 gives "select id from SelectExam where type=57 and testResult=0 and disable=0
	 * ... order by year desc limit 20".
	 */
	private String getSql_ProbByType(int probType, boolean bJustUndoFlag,
			boolean bNeedExamTypeFlag, boolean bNeedVip0Cond,
			boolean bJustIdxFlag, boolean bNeedOrderCond)
	{
		String strSql = "";
		String strObj;

		if (bJustIdxFlag)
			strObj = "id";
		else
			strObj = "*";

		strSql = "select * from ExamProbType where _id = " + probType;

		List<ExamType_Info> typeParamList = getTypeListDataFromExamType(strSql);
		if (typeParamList == null)
			return null;

		ExamType_Info typeParam = typeParamList.get(0);
		if (typeParam.getType3() != 0) {
			strSql = "select  " + strObj + "  from SelectExam where  type="
					+ typeParam.getId();

		} else if (typeParam.getType2() != 0) {
			strSql = "select   " + strObj
					+ "  from SelectExam where type1ID=" + typeParam.getType1()
					+ " and type2ID=" + typeParam.getType2();

		} else {
			strSql = "select  " + strObj + "  from SelectExam where  type1ID="
					+ typeParam.getType1();

		}

		if (bJustUndoFlag) {
			strSql = strSql + " and testResult=" + 0;// undo
		}

		strSql = strSql + " and disable=0 ";

		if (bNeedExamTypeFlag)
			strSql = setTestExamTypeCondtion(strSql);

		int recordLimitCount = 50000;
		if (bNeedVip0Cond) {
			ST_UserCtrlInfo userCtrlInfo = new ST_UserCtrlInfo();
			int iRet = getUserPrivate(userCtrlInfo);
			// When the VIP check is requested but there is no user row, the query is returned
			// without ORDER BY or LIMIT.
			if (iRet <= 0)
				return strSql;

			// Users at any level other than 1002 get at most 20 rows; level 1002 gets up to 50000.
			if (userCtrlInfo.getVip_level() != 1002) {
				recordLimitCount = 20;
			}
		}

		if (bNeedOrderCond)
			strSql = strSql + "   order by year desc  limit "
					+ recordLimitCount;
		else
			strSql = strSql + "   limit " + recordLimitCount;

		return strSql;
	}

	/**
	 * Returns the ids matching getSql_ProbByType, or null when the category is unknown or nothing
	 * matches.
	 */
	public List<Integer> getProbIdxByType(int probType,
			boolean bJustUndoFlag, boolean bNeedExamTypeFlag,
			boolean bNeedVip0Cond, boolean bNeedOrderCond) {
		List<Integer> selectExamIdxList;
		String strSql = getSql_ProbByType(probType, bJustUndoFlag,
				bNeedExamTypeFlag, bNeedVip0Cond, true, bNeedOrderCond);
		if (strSql == null)
			selectExamIdxList = null;
		else
			selectExamIdxList = getListIndexDataFromSelectProbs(strSql);

		return selectExamIdxList;
	}
	

	/**
	 * Returns full rows for the category, sorted by exam type, year and number.
	 */
	public List<ChoiceExamInfo> getProbsByType(int probType,
			boolean bJustUndoFlag, boolean bNeedExamTypeFlag,
			boolean bNeedVip0Cond, boolean bNeedOrderCond) {

		List<ChoiceExamInfo> choiceExamList;
		String strSql = getSql_ProbByType(probType, bJustUndoFlag,
				bNeedExamTypeFlag, bNeedVip0Cond, false, bNeedOrderCond);
		if (strSql == null)
			choiceExamList = null;
		else {
			choiceExamList = getListDataFromSelectProbs(strSql);
			sortSelectExamList(choiceExamList);// 排序
		}

		return choiceExamList;
	}

	/**
	 * Adds the exam-type filter, keeping rows of the current type or of type 40. It looks for the
	 * lowercase text "where" anywhere in the query to choose between "and" and "where".
	 */
	private String setTestExamTypeCondtion(String strSql) {
		if (strSql.contains("where"))
			strSql = strSql + "  and typeExam in ( " + getExamProTypeID() + ","
					+ 40 + " )";
		else
			strSql = strSql + "  where typeExam in ( " + getExamProTypeID()
					+ "," + 40
					+ " )";

		return strSql;
	}

	/**
	 * Always starts a WHERE clause, so it is only for queries that have none yet.
	 */
	private String addTestExamTypeCondtion(String strSql) {
		strSql = strSql + " where typeExam in ( " + getExamProTypeID() + ","
				+ 40
				+ " )";
		return strSql;
	}

	/**
	 * True when any SelectExam row falls in the category, whether enabled or not and of any exam
	 * type.
	 */
	public boolean ExistsProbsByType(int probType) {

		boolean bRet = false;
		String strSql = "select * from ExamProbType where _id = " + probType;
		List<ExamType_Info> typeParamList = getTypeListDataFromExamType(strSql);

		if (typeParamList != null) {
			ExamType_Info typeParam = typeParamList.get(0);
			if (typeParam.getType3() != 0) {
				strSql = "select * from SelectExam where  type="
						+ typeParam.getId();
			} else if (typeParam.getType2() != 0) {
				strSql = "select * from SelectExam where type1ID="
						+ typeParam.getType1() + " and type2ID="
						+ typeParam.getType2();
			} else {
				strSql = "select * from SelectExam where type1ID="
						+ typeParam.getType1();

			}

			bRet = ExistsRecord(strSql);
		}

		return bRet;
	}

	/**
	 * Clears practice results in the category for every exam type; counters and records are not
	 * touched.
	 */
	public void ReUndoProbsByType(int probType) {
		String strSql = "select * from ExamProbType where _id = " + probType;
		List<ExamType_Info> typeParamList = getTypeListDataFromExamType(strSql);

		if (typeParamList != null) {
			ExamType_Info typeParam = typeParamList.get(0);

			if (typeParam.getType3() != 0) {
				strSql = "update SelectExam set testResult=0  where type="
						+ typeParam.getId();
			} else if (typeParam.getType2() != 0) {
				strSql = "update SelectExam set testResult=0  where type1ID="
						+ typeParam.getType1() + " and type2ID="
						+ typeParam.getType2();
			} else {
				strSql = "update SelectExam set testResult=0  where type1ID="
						+ typeParam.getType1();
			}

			ExecuteSql(strSql);
		}
	}

	
	/**
	 * Reads the stored total and done counters for the category, using the columns ending in 2
	 * when the exam type is 1. Done is capped at the total and undone is the difference, so total
	 * 40 with done 45 gives done 40 and undone 0.
	 */
	public void getProbCntInfoFromTypeTbl(ExamType_Info typeInfo, int typeMode)
	{
		typeInfo.setProbCount_undo(0);
		typeInfo.setProbCount_done(0);

		if (false == createPubDBHandle()) {
			return;
		}

		String strSelectExamSql = "";
		try {
			if (1001 == typeMode) {
				if (1 == getExamProTypeID()) {
					strSelectExamSql = "select examCount2,testCount2 from ExamProbType where _id="
							+ typeInfo.getId();
				} else {
					strSelectExamSql = "select examCount,testCount from ExamProbType where _id="
							+ typeInfo.getId();
				}
			} else if (1002 == typeMode) {
				if (1 == getExamProTypeID()) {
					strSelectExamSql = "select EQ_Count2,EQ_Read2 from ExamProbType where _id="
							+ typeInfo.getId();
				} else
					strSelectExamSql = "select EQ_Count,EQ_Read from ExamProbType where _id="
							+ typeInfo.getId();
			}

			TableResult tableResult = m_pubDbHandle.get_table(strSelectExamSql);
			if (tableResult.nrows > 0) {
				for (String[] rowData : tableResult.rows) {
					typeInfo.setProbCount(Integer.valueOf(rowData[0]));
					if (Integer.valueOf(rowData[1]) > typeInfo.getProbCount())
						typeInfo.setProbCount_done(typeInfo.getProbCount());
					else
						typeInfo.setProbCount_done(Integer.valueOf(rowData[1]));

					typeInfo.setProbCount_undo(typeInfo.getProbCount()
							- typeInfo.getProbCount_done());
					break;
				}
			}

		} catch (SQLite3.Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Counts directly from the question tables rather than from stored counters. For 1001,
	 * SelectExam rows are grouped by practice result, with 0 meaning undone. For 1002, EQuestion_M
	 * rows are grouped by read count, with counts under 4 meaning undone. The total is left at 0.
	 */
	public void getProbCntInfoByType(ExamType_Info typeInfo, int tblType)
	{
		typeInfo.setProbCount_undo(0);
		typeInfo.setProbCount_done(0);
		typeInfo.setProbCount(0);

		if (false == createPubDBHandle())
			return;

		String strSelectExamSql = "";
		try {
			if (typeInfo.getType3() != 0) {
				if (tblType == 1001)
				{
					strSelectExamSql = "select testResult,count(*) from SelectExam where type="
							+ typeInfo.getId();
					strSelectExamSql = setTestExamTypeCondtion(strSelectExamSql);
					strSelectExamSql = strSelectExamSql + "  group by testResult";
				} else if (tblType == 1002)
				{
					// The EQ branches group by readCnt, so the loop below treats each row as a
					// readCnt/count pair.
					strSelectExamSql = "select readCnt, count(*) from EQuestion_M where type3="
							+ typeInfo.getId();
					strSelectExamSql = setTestExamTypeCondtion(strSelectExamSql);
					strSelectExamSql = strSelectExamSql + "  group by readCnt";
				}
			} else if (typeInfo.getType2() != 0) {
				if (tblType == 1001)
				{
					strSelectExamSql = "select testResult,count(*) from SelectExam where type1ID="
							+ typeInfo.getType1()
							+ " and type2ID="
							+ typeInfo.getType2();

					strSelectExamSql = setTestExamTypeCondtion(strSelectExamSql);
					strSelectExamSql = strSelectExamSql + "  group by testResult";
				} else if (tblType == 1002)
				{
					strSelectExamSql = "select readCnt,count(*) from EQuestion_M where type1="
							+ typeInfo.getType1()
							+ " and type2="
							+ typeInfo.getType2();
					strSelectExamSql = setTestExamTypeCondtion(strSelectExamSql);
					strSelectExamSql = strSelectExamSql + "  group by readCnt";
				}
			} else {
				if (tblType == 1001)
				{
					strSelectExamSql = "select testResult,count(*) from SelectExam where type1ID="
							+ typeInfo.getType1();

					strSelectExamSql = setTestExamTypeCondtion(strSelectExamSql);
					strSelectExamSql = strSelectExamSql + "  group by testResult";

				} else if (tblType == 1002)
				{
					strSelectExamSql = "select readCnt,count(*) from EQuestion_M where type1="
							+ typeInfo.getType1();
					strSelectExamSql = setTestExamTypeCondtion(strSelectExamSql);
					strSelectExamSql = strSelectExamSql + "  group by readCnt";
				}
			}

			TableResult tableResult = m_pubDbHandle.get_table(strSelectExamSql);
			if (tableResult.nrows > 0) {
				// Example for 1002: read counts 0, 2, 4 and 6 with 5, 3, 2 and 1 rows give 8
				// undone and 3 done.
				int undoCount = 0, doneCount = 0;
				for (String[] rowData : tableResult.rows) {
					if (rowData[0] == null || rowData[1] == null)
						continue;

					int testResult = Integer.valueOf(rowData[0]);
					// 对申论和简答题，阅读次数少于4次的视作undo
					if ((tblType == 1002) && (testResult < 4))
					{
						testResult = 0;
					}

					if (testResult == 0)// undo
					{
						undoCount += Integer.valueOf(rowData[1]);
					} else // done
					{
						doneCount += Integer.valueOf(rowData[1]);
					}

				}

				typeInfo.setProbCount_undo(undoCount);
				typeInfo.setProbCount_done(doneCount);
			}

		} catch (SQLite3.Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Loads all questions of one paper year for the exam type, sorted. The year is inserted
	 * without escaping.
	 */
	public List<ChoiceExamInfo> getSimuProbsByYear(int iTestType,
			String strSimuYear) {
		List<ChoiceExamInfo> choiceExamList;

		String strSql = "select distinct  * from selectExam  where  typeExam="
				+ iTestType + " and year='" + strSimuYear + "'";
		choiceExamList = getListDataFromSelectProbs(strSql);
		sortSelectExamList(choiceExamList);
		return choiceExamList;
	}

	/**
	 * Returns -1 when the handle fails or the paper has no questions, and 1 when at least one
	 * question has no simulation result. Returns 0 when all questions have one, or on an SQLite
	 * error.
	 */
	public int isExistsSimuProbByYear(int iTestType, String strSimuYear) {
		int bSimu_undo = 0;

		if (false == createPubDBHandle())
			return -1;

		String strSelectExamSql = "";
		try {
			strSelectExamSql = "select count(*)  as count,simuResult from selectExam   where typeExam= "
					+ iTestType
					+ " and year='"
					+ strSimuYear
					+ "' group by simuResult";

			TableResult tableResult = m_pubDbHandle.get_table(strSelectExamSql);
			if (tableResult.nrows > 0) {
				for (String[] rowData : tableResult.rows) {
					Integer.valueOf(rowData[0]);
					int simuResult = Integer.valueOf(rowData[1]);
					if (simuResult == 0) {
						bSimu_undo = 1;
						break;
					}

				}

			} else {
				bSimu_undo = -1;
			}
		} catch (SQLite3.Exception e) {
			e.printStackTrace();
		}

		return bSimu_undo;
	}

	/**
	 * Clears the simulation results of one paper so it can be taken again; its TestRecord rows
	 * remain.
	 */
	public void ReUndoSimuProbsByYear(int iTestType, String strSimuYear) {
		String sqlStr = "update SelectExam set simuResult=0 where year='"
				+ strSimuYear + "' and typeExam=" + iTestType;

		ExecuteSql(sqlStr);
	}

	// 汇总列出总的选择题的练习题目统计信息
	// 前3项，分别是练习 模拟 专项，用于分类刷题
	public List<ST_TestCount> getFragSelectTestCount_FromTestTbl() {
		// Returns three counters in fixed order: practice (mode 1), simulation (mode 7) and
		// special (mode 40). Totals for the first two come from AppInitCfg by exam type and cached
		// position; the special entry has no total. Record counts grouped by result and mode are
		// added to the matching entry, and undone is the total minus right minus wrong, floored at
		// 0.
		if (false == createPubDBHandle())
			return null;

		List<ST_TestCount> examListData = new ArrayList<ST_TestCount>();

		ProblemService.ST_TestCount testCount_Normal = new ST_TestCount();
		ProblemService.ST_TestCount testCount_Simu = new ST_TestCount();
		ProblemService.ST_TestCount testCount_Spec = new ST_TestCount();

		if (mCache == null)
			mCache = ACache.get(mDBContext.getApplicationContext());

		int currType = mCache.getCurrExamDBPos();

		if (1 == getExamProTypeID()) {
			if (12 == currType) {
				testCount_Normal.allNum = AppInitCfg
						.getExamCnt_highPmpNum(currType);
				testCount_Simu.allNum = AppInitCfg
						.getExamCnt_highPmpNum(currType);
			} else {
				testCount_Normal.allNum = AppInitCfg
						.getExamCnt_highSelNum(currType);
				testCount_Simu.allNum = AppInitCfg
						.getExamCnt_highSelNum(currType);
			}
		} else {
			testCount_Normal.allNum = AppInitCfg
					.getExamCnt_midSelNum(currType);
			testCount_Simu.allNum = AppInitCfg
					.getExamCnt_midSelNum(currType);
		}

		testCount_Normal.testMode = 1;
		testCount_Simu.testMode = 7;
		testCount_Spec.testMode = 40;

		testCount_Normal.undoNum = testCount_Normal.allNum
				- testCount_Normal.errNum - testCount_Normal.rightNum;
		testCount_Simu.undoNum = testCount_Simu.allNum - testCount_Simu.errNum
				- testCount_Simu.rightNum;

		examListData.add(testCount_Normal);
		examListData.add(testCount_Simu);
		examListData.add(testCount_Spec);

		if (false == createPubDBHandle())
			return examListData;

		try {
			String strSelectExamSql = "SELECT resultFlag,count(*)  as count,testMode FROM TestRecord where testType in ( "
					+ "40  ," + getExamProTypeID() + ") "
					+ " group by resultFlag,testMode";

			TableResult tableResult = m_pubDbHandle.get_table(strSelectExamSql);
			if (tableResult.nrows <= 0)
				return examListData;

			ProblemService.ST_TestCount testCount = null;
			for (String[] rowData : tableResult.rows) {
				boolean bIsFound = false;
				testCount = null;
				for (int i = 0; i < examListData.size(); i++) {
					testCount = examListData.get(i);
					if (testCount.testMode == Integer.valueOf(rowData[2])) {
						bIsFound = true;
						break;
					}
				}

				// Records of any other mode are counted into a temporary entry that is not added
				// to the list.
				if (bIsFound == false) {
					testCount = new ST_TestCount();
					testCount.testMode = Integer.valueOf(rowData[2]);
				}

				int testResult = Integer.valueOf(rowData[0]);
				int count = Integer.valueOf(rowData[1]);

				if (testResult == 2)// 全部正确
				{
					testCount.rightNum += count;
				} else if (testResult == 1)
				{
					testCount.errNum += count;
				}
			}

		} catch (SQLite3.Exception e) {
			e.printStackTrace();
		}

		testCount_Normal.undoNum = testCount_Normal.allNum
				- testCount_Normal.errNum - testCount_Normal.rightNum;
		testCount_Simu.undoNum = testCount_Simu.allNum
				- testCount_Simu.errNum - testCount_Simu.rightNum;
		if (testCount_Normal.undoNum < 0)
			testCount_Normal.undoNum = 0;
		if (testCount_Simu.undoNum < 0)
			testCount_Simu.undoNum = 0;

		return examListData;
	}

	/**
	 * Adds practice-mode counts to the caller's object without resetting it first, then sets the
	 * total and undone. Undone is not floored here, so it can be negative.
	 */
	public void getSelectTestCount_FromTestTbl(ProblemService.ST_TestCount testCount) {
		if (false == createPubDBHandle())
			return;

		try {
			String strSelectExamSql = "SELECT resultFlag,count(*)  as count FROM TestRecord where testType="
					+ getExamProTypeID()
					+ " and testMode = 1  group by resultFlag";

			TableResult tableResult = m_pubDbHandle.get_table(strSelectExamSql);
			if (tableResult.nrows <= 0)
				return;

			for (String[] rowData : tableResult.rows) {
				int testResult = Integer.valueOf(rowData[0]);
				int count = Integer.valueOf(rowData[1]);

				if (testResult == 2)// 全部正确
				{
					testCount.rightNum += count;
				} else if (testResult == 1)
				{
					testCount.errNum += count;
				}
			}
			if (mCache == null)
				mCache = ACache.get(mDBContext.getApplicationContext());

			int currType = mCache.getCurrExamDBPos();
			if (12 == currType)
				testCount.allNum = AppInitCfg.getExamCnt_highPmpNum(currType);
			else if (1 == getExamProTypeID())
				testCount.allNum = AppInitCfg.getExamCnt_highSelNum(currType);
			else
				testCount.allNum = AppInitCfg.getExamCnt_midSelNum(currType);

			testCount.undoNum = testCount.allNum - testCount.errNum
					- testCount.rightNum;
		} catch (SQLite3.Exception e) {
			e.printStackTrace();
			return;
		}

	}

	/**
	 * Returns 2 when the question is already collected for that table, 1 after inserting, and -1
	 * when the handle or the insert fails. exam_type must be numeric text, and the current exam
	 * type is stored as exam_level.
	 */
	public int AddCollectRecord_toCollectTbl(int exam_id, String exam_type,
			int tblType) {// tblType:select or EQ
		int result = -1;
		if (false == createPubDBHandle())
			return result;

		try {
			String strSql = "SELECT * FROM MyCollectExam where examID= "
					+ exam_id + " and " + "tblType=" + tblType;
			TableResult tableResult = m_pubDbHandle.get_table(strSql);
			if (tableResult.nrows <= 0) {
				strSql = "insert into MyCollectExam (examID, examType, tblType,exam_level ) "
						+ " values ("
						+ exam_id
						+ ","
						+ Integer.valueOf(exam_type)
						+ ","
						+ tblType
						+ "," + getExamProTypeID() + ")";
				result = ExecuteSql(strSql);
			} else {
				result = 2;
			}
		} catch (SQLite3.Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Returns ExecuteSql's result of 1 or -1.
	 */
	public int deleteCollectRecord_collecTbl(int exam_id, int tblType) {
		String execSql = "delete from MyCollectExam  where  examID=" + exam_id
				+ " and tblType=" + tblType;
		return ExecuteSql(execSql);
	}

	// type: EQ_Question or SelectExam
	public int countAllSelCollect(int tblType) {
		// Counts collected rows whose level is the current exam type or 40.
		if (false == createPubDBHandle())
			return 0;

		int iRet = 0;
		try {
			String strSql = "SELECT count(*) FROM MyCollectExam  where exam_level in (  "
					+ "40  ,"
					+ getExamProTypeID()
					+ ")";

			TableResult tableResult = m_pubDbHandle.get_table(strSql);

			for (String[] rowData : tableResult.rows) {
				iRet = Integer.valueOf(rowData[0]);
				break;
			}

		} catch (SQLite3.Exception e) {
			e.printStackTrace();
		}

		return iRet;
	}
	
	/**
	 * Inner holder for one paper year: its label, its question count and its exam type. The
	 * summary entry reuses examType for the number of years.
	 */
	public class ST_SelectExamYear{
		public String strYear;
		public int allNum;
		public int examType;
		public ST_SelectExamYear(){
			allNum = 0;
			examType = 0;
		}
	}
	
	/**
	 * Pairs a test mode with its stored count for one table type, as read by getTestModeCount.
	 */
	public class ST_TestCount_ByMode{
		public int count;
		public int testMode;
		public int testTbl;
		
		public ST_TestCount_ByMode(){
			count = 0;
			testMode = 0;
			testTbl = 0;
		}
		
	}
	//已选择题目中择取所有记录
	public List<TestRecordInfo> getSelCollectRecord_GroupByType(int tblType){
		// Groups collected questions of one table type by category, merging them into one entry
		// per type1/type2 pair named after the second-level category, and appends a total with id
		// 888. Returns null when nothing is collected.
		List<TestRecordInfo> data = null;
		if(!createPubDBHandle())return data;

		try {
			String strSql = "SELECT examType,count( examID) FROM MyCollectExam  where tblType="+ tblType+"  and   exam_level in (" ;
			strSql += getExamProTypeID() + ","+ 40 +")  ";
			strSql += " group by examType";
		
			TableResult result =  m_pubDbHandle.get_table(strSql);
			if(result.nrows <= 0){//无数据	
				return null;
			}
			data = new ArrayList<TestRecordInfo>();
			int iAllCount = 0;
			for (String[] row : result.rows) { //all   begin
				int typID = Integer.valueOf(row[0]);// 题目类型ID
				ExamType_Info examType_data =getTypeInfoByID(typID);
				if(examType_data==null) continue;
				ExamType_Info examType2_data =getType2InfoByID(typID);
				if(examType2_data==null) continue;
				boolean bFoundIt = false;
				TestRecordInfo singleExam =null;
				for(int i = 0 ; i < data.size() ; i++){
					singleExam = (TestRecordInfo)data.get(i);
					int exam_type1 = singleExam.getType1();
					int exam_type2 = singleExam.getType2();
					if(exam_type1 == examType_data.getType1() && 
							exam_type2 == examType_data.getType2()){		
						bFoundIt = true;
						break;
					}
				}
				if(bFoundIt == false){
					singleExam = new TestRecordInfo();
					singleExam.setId(typID);	
					singleExam.setType1(examType_data.getType1());
					singleExam.setType2(examType_data.getType2());
					singleExam.setExamType(examType2_data.getTypeInfo());
					int iNum = Integer.valueOf(row[1]);
					singleExam.setiAllCount(iNum);
					data.add(singleExam);
				}else{
					int iCurrNum = singleExam.getiAllCount()+Integer.valueOf(row[1]);
					singleExam.setiAllCount(iCurrNum);
				}
				iAllCount += Integer.valueOf(row[1]);
			}//end
			//add all stat
			TestRecordInfo TestRecordInfo_all = new TestRecordInfo();
			TestRecordInfo_all.setExamType("统计汇总");
			TestRecordInfo_all.setId(888);
			TestRecordInfo_all.setiAllCount(iAllCount);
			data.add(TestRecordInfo_all);
			
		} catch (SQLite3.Exception e) {
			e.printStackTrace();
		}
		
		return data;	
	}
	
	public List<ChoiceExamInfo> getAllCollectProbs(TestModeInfoPar testRecordMode ) {
		return getProbsFromTestRecord(testRecordMode);
	}
	
	//根据exam 类型获取选择年份
	public List<ST_SelectExamYear> getSelExamYearByProType(){
		// Lists the paper years configured in ExamDataCfg for the current exam type, leaving out
		// names that contain the fixed keyword. Each year gets the fixed count chosen by position.
		// The summary holds the sum and the number of years, so 4 years of 75 give 300 and 4.
		List<ST_SelectExamYear> data = null;
		String strSql ="";
		if(!createPubDBHandle())return data;
		try {
			if(mCache ==null){
	            mCache = ACache.get(mDBContext.getApplicationContext());
			}
			int currType = mCache.getCurrExamDBPos();
			//每年题目数量：题库类型12为200道，其余为75道
			if(12 == currType){
				strSql = "select  year,typeexam,200 from  ExamDataCfg where typeexam="+getExamProTypeID()+"  and year not like '%密卷%'"
				+" and testExamMode =1";
			}else{
				strSql = "select  year,typeexam,75 from  ExamDataCfg where typeexam="+getExamProTypeID()+"  and year not like '%密卷%'"
						+" and testExamMode =1";
			}
			//部分题库按年份升序排列，其余按降序排列
			if(7 == currType 
					|| 12 == currType
					|| (3 == currType&&1 ==getExamProTypeID())
					){
				strSql +="  order by year";
			}else{
				strSql +="  order by year desc";
			}
			TableResult result =  m_pubDbHandle.get_table(strSql);
			if(result.nrows <= 0){//无数据	
				return null;
			}
			data = new ArrayList<ST_SelectExamYear>();
			int iYearCnt = 0;
			int iCount = 0;
			for (String[] row : result.rows) {
				ST_SelectExamYear examYear = new ST_SelectExamYear();
				examYear.strYear = row[0];// 年份
				examYear.examType = Integer.valueOf(row[1]);
				examYear.allNum = Integer.valueOf(row[2]);;
				data.add(examYear);
				iYearCnt++;
				iCount += examYear.allNum;
			}
			ST_SelectExamYear examYear_all = new ST_SelectExamYear();
			examYear_all.strYear ="汇总";
			examYear_all.allNum = iCount;
			examYear_all.examType = iYearCnt;
			data.add(examYear_all);
		    return data;			
		} catch (SQLite3.Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	
	/**
	 * True only when the question has no TestRecord row in any mode.
	 */
	public boolean isNeedUpdTestCnt(ChoiceExamInfo currChoiceInfo){
		boolean bNeedUpd =false;
		//首次做时需增加测试次数，其余不用
		if(!isExistsTestRecord(currChoiceInfo.getId())){
			bNeedUpd = true;
		}
		return bNeedUpd;
	}
	/**
	 * Upserts a counter: an existing row gets count added to it, so 12 plus 1 stores 13; otherwise
	 * a new row with count is inserted.
	 */
	public void UpdateTestCnt(int tblType, int testMode , int count){
		if(!createPubDBHandle())return ;
		String strSql ="";
		try {
			strSql = "SELECT count FROM MyTestCountTbl where tblType= "+ tblType+" and testMode="+testMode;  //数据库表存储
			TableResult result =  m_pubDbHandle.get_table(strSql);
			if(result.nrows <= 0){//无数据	
				strSql = "insert into MyTestCountTbl (tblType, testMode, count)  values ("+tblType+","+testMode+","+count+")";
			}else{
				for (String[] row : result.rows) {
					int iCount = Integer.valueOf(row[0]);
					count += iCount;
					strSql = "update MyTestCountTbl set count= "+count  +" where tblType= "+ tblType 
							+" and testMode="+testMode;
					break;
				}
			}
			ExecuteSql(strSql);			
		} catch (SQLite3.Exception e) {
			e.printStackTrace();
		}
    }

	/**
	 * Returns one entry per stored mode for the table type, or null when none are stored.
	 */
	public List<ST_TestCount_ByMode>  getTestModeCount(int tblType) {
		List<ST_TestCount_ByMode>data = null;
		String strSql ="";
		if(!createPubDBHandle())return data;
		try {
			strSql = "SELECT testMode,count FROM MyTestCountTbl where tblType="+ tblType;  //数据库表存储
			TableResult result =  m_pubDbHandle.get_table(strSql);
			if(result.nrows <= 0){//无数据	
				return null;
			}
			data = new ArrayList<ST_TestCount_ByMode>();
			for (String[] row : result.rows) {
				ST_TestCount_ByMode testCount_byMode = new ST_TestCount_ByMode();
				testCount_byMode.testMode = Integer.valueOf(row[0]);
				testCount_byMode.count = Integer.valueOf(row[1]);;
				data.add(testCount_byMode);
			}
		    return data;			
		} catch (SQLite3.Exception e) {
			e.printStackTrace();
			data = null; 
		}
		return data;
	}
	
	//获取最大问答题阅读数量
	public int getMaxQAReadCount() {
		// Returns the count of the first stored QA row rather than a maximum over the rows.
		int iMaxCount = 0;
		String strSql ="";
		if(!createPubDBHandle())return iMaxCount;
		try {
			strSql = "SELECT testMode,count FROM MyTestCountTbl where tblType="+ TestRecordInfo.COLLECT_TBL_QUESTION;  //数据库表存储
			TableResult result =  m_pubDbHandle.get_table(strSql);
			if(result.nrows <= 0){//无数据	
				return iMaxCount;
			}
			for (String[] row : result.rows) {
				iMaxCount = Integer.valueOf(row[1]);
				break;
			}
		} catch (SQLite3.Exception e) {
			e.printStackTrace();
		}
		return iMaxCount;
	}
	
	//获取选择题测试总次数，各测试模式的次数相加
	public int getMaxSelTestCount(){
		// Sums the stored counts of every mode for choice questions; returns 0 when none are
		// stored.
		int iAllCnt = 0;
		List<ST_TestCount_ByMode> list_testModeCount = getTestModeCount(TestRecordInfo.COLLECT_TBL_SELECT);
		if(list_testModeCount != null && list_testModeCount.size() > 0 ){
			iAllCnt = 0;  //重新赋值0进行累加
			for(int i = 0 ;i < list_testModeCount.size() ; i++){
				ST_TestCount_ByMode list_item = list_testModeCount.get(i);
				iAllCnt += list_item.count;
			}
		}
		return iAllCnt;
	}
	
	/**
	 * For exam type 1, counts every SelectExam row with a practice or simulation result, across
	 * all exam types.
	 */
	public int getAllTestCountFromSelTbl(int examType){
		String strSql = "";
		if(examType == 1){
			strSql = "select count(*) from selectexam where testResult!=0 or simuResult!=0";
		}
		return base_getColumnVal_Integer(strSql);
	}
	public int getAllAnsInfoCliNum(int examType){
		String strSql = "";
		if(examType == 1){
			strSql = "select count(*) from selectexam where ansInfoCli_Flag!=0 ";
		}
		return base_getColumnVal_Integer(strSql);
	}
	
/**
 * Reads ExamDataCfg rows of one mode from the update file or from the main file. Each entry
 * carries the exam type, year, stored value and mode. Returns null when there are none or on an
 * error.
 */
public List<ExamTblDataCfg> getExamCfgListData(int examTypeMode,boolean isFromUpDbFlag){
		
		List<ExamTblDataCfg> data = null;
		String strSql ="";
		if(isFromUpDbFlag){
			if(!createPubDBHandle_ForUpDb())return data;
		}else{
			if(!createPubDBHandle())return data;
		}
		try {
			strSql = "SELECT typeExam, year, value,testExamMode  FROM ExamDataCfg where testExamMode = "+ examTypeMode;  //数据库表存储
			TableResult result;
			if(isFromUpDbFlag){
				result =  m_pubDbHandle_UpDB.get_table(strSql);
			}else{
				result =  m_pubDbHandle.get_table(strSql);
			}
			
			if(result.nrows <= 0){//无数据	
				return null;
			}
			data = new ArrayList<ExamTblDataCfg>();
			for (String[] row : result.rows) {
				ExamTblDataCfg ExamDataCfg = new ExamTblDataCfg();
				ExamDataCfg.setTypeExam(Integer.valueOf(row[0]));
				ExamDataCfg.setYear(row[1]);
				ExamDataCfg.setVerValue(Integer.valueOf(row[2]));;
				ExamDataCfg.setExamMode(Integer.valueOf(row[3]));;
				data.add(ExamDataCfg);
			}
		    return data;			
		} catch (SQLite3.Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Doubles single quotes for use inside an SQL literal; String.valueOf turns null into the text
	 * null.
	 */
	private static String sqlText(Object value){
		return String.valueOf(value).replace("'", "''");
	}

	/**
	 * Appends the update-file questions of one exam type and year to the caller's list.
	 */
	public void getNewSelExamsFromUpDbFile(List<ChoiceExamInfo> mListNewSelExam,ExamTblDataCfg tblCfgData){
		String strSql = "select * from SelectExam where typeExam ="+ tblCfgData.getTypeExam()+" and year='"+sqlText(tblCfgData.getYear())+"'";
		setSelExamListFromUpDb(strSql,mListNewSelExam);
	  }
	/**
	 * Appends the update-file questions whose verCode is at least the given one.
	 */
	public void getNewVerSelExamsFromUpDbFile(List<ChoiceExamInfo> mListNewSelExam,int iVerCode){
		String strSql = "select * from SelectExam where verCode  >="+ iVerCode;
		setSelExamListFromUpDb(strSql,mListNewSelExam);
	  }
	/**
	 * Maps update-file rows into the caller's list without clearing it. Only the content,
	 * category, image, note and version columns are copied; progress columns keep their defaults.
	 */
	private void setSelExamListFromUpDb(String strSql,List<ChoiceExamInfo> mListNewSelExam) {
		if(!createPubDBHandle_ForUpDb())return ;
		try{
		 TableResult result =m_pubDbHandle_UpDB.get_table(strSql);
		 	if(result.nrows > 0){//有数据	
					ChoiceExamInfo singleData = null;
					for (String[] row : result.rows) {
						singleData = new ChoiceExamInfo();
						singleData.setId(Integer.valueOf(row[0]));
						singleData.setYear(row[CHOICE_EXAM_TBL_INDEX_YEAR]);	// 年份
						singleData.setBianhao(Integer.valueOf(row[CHOICE_EXAM_TBL_INDEX_BH]));// 题目编号	
						singleData.setType(row[CHOICE_EXAM_TBL_INDEX_TYPE]);
						singleData.setA(row[CHOICE_EXAM_TBL_INDEX_A]);
						singleData.setB(row[CHOICE_EXAM_TBL_INDEX_B]);
						singleData.setC(row[CHOICE_EXAM_TBL_INDEX_C]);
						singleData.setD(row[CHOICE_EXAM_TBL_INDEX_D]);
						singleData.setAnswer(row[CHOICE_EXAM_TBL_INDEX_ANSWER]);
						singleData.setAnswer_info(row[CHOICE_EXAM_TBL_INDEX_ANSWER_INFO]);
						singleData.setTypeExam(Integer.valueOf(row[CHOICE_EXAM_TBL_INDEX_TYPE_EXAM]));//择取出不同类库的题目
						singleData.setType1(row[CHOICE_EXAM_TBL_INDEX_TYPE1_EXAM]);
						singleData.setType2(row[CHOICE_EXAM_TBL_INDEX_TYPE2_EXAM]);
						singleData.setIsBlobFlag(Integer.valueOf(row[CHOICE_EXAM_TBL_INDEX_IS_BLOB]));
						singleData.setExamInfo(row[CHOICE_EXAM_TBL_INDEX_EXAMINFO]);
						singleData.setImgFileName(row[CHOICE_EXAM_TBL_INDEX_IMGFILENAME]);
						singleData.setImgAnswerFileName(row[CHOICE_EXAM_TBL_INDEX_IMGFILENAME_ANSWER]);
						singleData.setVerCode(Integer.valueOf(row[CHOICE_EXAM_TBL_INDEX_VERCODE]));
						singleData.setMyBeizhuInfo(row[CHOICE_EXAM_TBL_INDEX_BEIZHU]);
						mListNewSelExam.add(singleData);
					}	
				}
		}catch(SQLite3.Exception e){
			e.printStackTrace();
		}
			
	}
	/**
	 * Inserts a batch of new questions with fresh progress columns. Only the first item's year,
	 * number and exam type are checked against the main file, and if that question exists the
	 * whole batch is skipped. The id column is not written.
	 */
	public void AddNewSelExam(List<ChoiceExamInfo> mListNewSelExam){
   	 if(mListNewSelExam.size() <= 0)return;
   	 ChoiceExamInfo item = (ChoiceExamInfo)mListNewSelExam.get(0);
   	 String execSql = "select * from SelectExam where year='"+sqlText(item.getYear())+"' and bianhao="+item.getBianhao()+" and typeexam="+item.getTypeExam();
     if(!ExistsRecord(execSql)){
			for(int n=0;n<mListNewSelExam.size();n++){
				item = (ChoiceExamInfo)mListNewSelExam.get(n);
				execSql = "INSERT INTO SelectExam (year, bianhao,type,examInfo,selInfo1,selInfo2,selInfo3,selInfo4,answer,answerInfo,testResult,typeExam,type1ID,type2ID,isBlob_info,examInfo2,simuResult,verCode,testFlag,yourAnswer,disable,test_result_type,ansInfoCli_Flag,isCollect,isPreTestExam ,imgFileName,imgAnswerFileName,myBeizhu ) VALUES ";
		     	execSql += "('"+sqlText(item.getYear())+"','"+ item.getBianhao() +"',"+item.getType()+",'"+sqlText(item.getExamInfo())+"','"+sqlText(item.getA())+"','"+sqlText(item.getB())+"','"+sqlText(item.getC())+"','"+
		     	     	sqlText(item.getD())+"','"+sqlText(item.getAnswer())+"','"+sqlText(item.getAnswer_info())+"',"+"0"+","+item.getTypeExam()+","+item.getType1()+","+item.getType2()+","+item.getIsBlobFlag()+
		     	     	",'"+sqlText(item.getExamInfo2())+"',0,"+item.getVerCode()+","+"0"+","+"0"+","+ item.getDisable()+","+ "1"+","+"0" +","+"0" +","+"0" +",'"+sqlText(item.getImgFileName())+"','"+sqlText(item.getImgAnswerFileName())+"','"+sqlText(item.getMyBeizhuInfo())+"')";
		   	ExecuteSql(execSql);
			}
		}
	}
	
	/**
	 * Rewrites the content, category, image and note columns of existing questions by id and sets
	 * verCode to the given value; progress columns are untouched.
	 */
	public void UpdateNewSelExam(List<ChoiceExamInfo> mListNewSelExam,int iVerCode){
		   	 if(mListNewSelExam.size() <= 0)return;
		   	 String execSql = "";
		   	ChoiceExamInfo item= null;
				for(int n=0;n<mListNewSelExam.size();n++){
					item = (ChoiceExamInfo)mListNewSelExam.get(n);
			     	execSql = "update SelectExam  set " +
			     		"type = "+item.getType()+
			     		",examInfo='"+sqlText(item.getExamInfo())+
			     		"',selInfo1='"+sqlText(item.getA())+"',selInfo2='"+sqlText(item.getB())+"',selInfo3='"+sqlText(item.getC())+
			     	     "',selInfo4='"+sqlText(item.getD())+"',answer='"+sqlText(item.getAnswer())+"',answerInfo='"+sqlText(item.getAnswer_info())+"',type1ID="+item.getType1()+
			     	     ",type2ID = "+item.getType2()+",isBlob_info = "+item.getIsBlobFlag()+",examInfo2 = '"+sqlText(item.getExamInfo2())+"',verCode ="+iVerCode+
			     	     ",imgFileName = '"+sqlText(item.getImgFileName())+"',imgAnswerFileName = '"+sqlText(item.getImgAnswerFileName())+"'"+",myBeizhu = '"+sqlText(item.getMyBeizhuInfo())+"'"+
			     	     "  where id="+item.getId();
		        ExecuteSql(execSql);
			}
	}
	
	/**
	 * Inserts when the entry is marked new; otherwise updates the value of the row matching exam
	 * type, year and mode.
	 */
	public void UpdateExamDataCfg(ExamTblDataCfg examTblDataCfg){
		 String sqlStr ="";
		if(examTblDataCfg.isNew()){//插入
			sqlStr ="INSERT INTO  ExamDataCfg (typeExam ,year ,value,testExamMode  ) values(" 
			+examTblDataCfg.getTypeExam()+",'"
			+sqlText(examTblDataCfg.getYear())+"',"
			+examTblDataCfg.getVerValue()+","
			+examTblDataCfg.getExamMode()
			+")";
		}else{//修改
			 sqlStr = "update ExamDataCfg set value =" +examTblDataCfg.getVerValue()+
			 "  where typeExam="+ examTblDataCfg.getTypeExam() + "  and year='"+ sqlText(examTblDataCfg.getYear())+"' and testExamMode="+ examTblDataCfg.getExamMode();
		}
		ExecuteSql(sqlStr);
	}
	
	/*删除指定测试模式、类型和模拟年份的测试记录*/
	public void deleteTestRecord(int testType, String strSimuYear,int testMode){
		String strSql = "delete from TestRecord where testMode="+testMode+" and testType="+testType  +" and simuYear='"+sqlText(strSimuYear)+"'" ;
 		ExecuteSql(strSql);
	};
	
	//判断题目类型是否存在
	public boolean IsExistsExamType(int id){	
		boolean bIsExistsExamType = true;	
		
		String strSql ="select * from ExamProbType  where _id="+id;
		bIsExistsExamType = ExistsRecord(strSql);		
		
		return bIsExistsExamType;
	};
	//添加新的题目类型信息
	public void insertNewExamType(ExamType_Info type_new){

		// Inserts a category with its done counters and typeExam set to 0 and its totals taken
		// from the argument. The name is written as given, after its quotes are doubled.
		String strSql = "INSERT INTO  ExamProbType (_id,type1,type2,type3,typeInfo,typeExam,"
+"examCount,testCount,EQ_Count,Paper_Count,examCount2,testCount2,EQ_Count2,EQ_Read,EQ_Read2,Paper_Read" +") values(";
		strSql+=type_new.getId()+"," +type_new.getType1()+","+ type_new.getType2()+","+
				  type_new.getType3()+",'"
				+ sqlText(type_new.getTypeInfo())+"',"+
				  "0"+","//typeExam 默认为0
				  +type_new.getProbCount()+","
				  +"0"+","//testCount 默认为0
				  +type_new.getProbEQCount()+","
				  +type_new.getProbPaperCount() +","
                 +type_new.getProbCount2()+","
                 +"0"+","//testCount2 默认为0
				  +type_new.getProbEQCount2()+","
				  +"0"+"," +
				  "0," +
				  "0"+")";
		ExecuteSql(strSql);
		
	}
	
	/**
	 * Writes the question total into examCount2 when the current exam type is 1, otherwise into
	 * examCount.
	 */
	public void updateExamTypeCount_Sel(int id,int iAllCount){
		
		String strUpdField = "examCount";
		if(1 == getExamProTypeID()){
			strUpdField = "examCount2";
		}
		String strSql = "update ExamProbType set  "
			+ strUpdField+" = "
			+ iAllCount
			+"  where _id="+id;
		ExecuteSql(strSql);
	}
	/**
	 * Chooses the column the same way as updateExamTypeCount_Sel, for the EQ total.
	 */
	public void updateExamTypeCount_QA(int id,int iAllCount){
		
		String strUpdField = "EQ_Count";
		if(1 == getExamProTypeID()){
			strUpdField = "EQ_Count2";
		}
		String strSql = "update ExamProbType set "
			+ strUpdField+" = "
			+ iAllCount
		     +" where _id="+id;
	    ExecuteSql(strSql);
	}
	
	/**
	 * Inner holder for a day's label and the number of tests recorded on it.
	 */
	public class ST_DayTestCount{
		public String daytime;
		public int dayTestCount;
		public ST_DayTestCount(){
			dayTestCount = 0;
		}
	}
	


	/**
	 * 从更新库中查询所有的考试类型信息（ID，类型，类型说明，各类试题数量）
	 * 
	 * @return
	 */
	public List<ExamType_Info> getAllExamTypeList_FromUpDB() {

		// Reads every category from the update file with its totals; names are kept as stored,
		// without decryption. A NULL EQ count becomes 0, and the other counts must be numeric.
		List<ExamType_Info> examListData;

		if (!createPubDBHandle_ForUpDb()) {
			return null;
		}

		String strSql;

		try {
			strSql = "SELECT _id, type1,type2,type3,typeInfo,examCount,EQ_Count,examCount2,EQ_Count2,paper_count  FROM ExamProbType ";
			
			TableResult tableResult = m_pubDbHandle_UpDB.get_table(strSql);

			if (tableResult.nrows <= 0) {
				examListData = null;
			} else {

				examListData = new ArrayList<ExamType_Info>();
				for (String[] rowData : tableResult.rows) {
					ExamType_Info examDataCfg = new ExamType_Info();

					examDataCfg.setId(Integer.valueOf(rowData[0]));// 获取类型ID
					examDataCfg.setType1(Integer.valueOf(rowData[1]));
					examDataCfg.setType2(Integer.valueOf(rowData[2]));
					examDataCfg.setType3(Integer.valueOf(rowData[3]));
					examDataCfg.setTypeInfo(rowData[4]);// 获取类型说明

					examDataCfg.setProbCount(Integer.valueOf(rowData[5])); // 章节真题数量
					
					if (rowData[6] == null) {
						examDataCfg.setProbEQCount(0);
					} else {
						examDataCfg.setProbEQCount(Integer.valueOf(rowData[6])); // 章节异题库数量
					}
					
					examDataCfg.setProbCount2(Integer.valueOf(rowData[7]));
					examDataCfg.setProbEQCount2(Integer.valueOf(rowData[8])); 

					examDataCfg.setProbPaperCount(Integer.valueOf(rowData[9])); // 模拟试卷数量
					
					examListData.add(examDataCfg);			

				}
			}

		} catch (SQLite3.Exception e) {
			e.printStackTrace();
			examListData = null;
		}

		return examListData;
	}

	/**
	 * 获取我的专业录取类型信息
	 * 
	 * @return ArrayList<ExamProfessionType>
	 */
	public ArrayList<ExamProfessionType> getMyExamProTypeList() {

		// Lists only the profession types whose type2 is 1 or 4, decrypting their names.
		ArrayList<ExamProfessionType> examListData;

		if (!createPubDBHandle()) {
			return null;
		}

		String strSql;

		try {
			strSql = "select type2 as exam_type_level, typeName,person_num from ExamProfessionType ";
			TableResult tableResult = m_pubDbHandle.get_table(strSql);

			if (tableResult.nrows <= 0) {
				examListData = null;
			} else {
				examListData = new ArrayList<ExamProfessionType>();

				for (String[] rowData : tableResult.rows) {
					
					int exam_type_level = Integer.valueOf(rowData[0]);
					if (exam_type_level != 1 && exam_type_level != 4) { // 只保留类型级别1和4
						continue;
					}
					ExamProfessionType proTypeInfo = new ExamProfessionType();
					proTypeInfo.setType2ID(exam_type_level);  // 我的专业类型2类型ID
					proTypeInfo.setTypeName(secryUtil.decrypt3(rowData[1]));
					proTypeInfo.setPerson_num(Integer.valueOf(rowData[2]));  // 录取考生数据
					examListData.add(proTypeInfo);					

				}
			}

		} catch (SQLite3.Exception e) {
			e.printStackTrace();
			examListData = null;
		}

		return examListData;
	}

	public void delMyProTypeRecord(int myProTypeID) {
		String strSql = "delete from MyProfessionType where typeID = " + myProTypeID;
		ExecuteSql(strSql);
	}

	/**
	 * 查询某专业下所有考试类型
	 * 
	 * @param examProfTypeInfo
	 * @param retChildFlag
	 */
	public List<ExamProfessionType> getExamProfessionTypeListByPid(
			ExamProfessionType examProfTypeInfo, boolean retChildFlag) {

		// Mirrors getExamTypeListByPid on ExamProfessionType. With no parent, the top level is
		// listed. retChildFlag true lists the third-level rows of the parent's type1/type2, and
		// false lists the second-level rows of its type1.
		String strSql;
		String tblField = "_id,type1,type2,type3,typeName,person_num,price";

		if (examProfTypeInfo == null)  //查询专业大类根
			strSql = "select " + tblField + " from ExamProfessionType where type1 > 0 and type2 = 0 and type3 =0";
		else{
			if(retChildFlag)  //专业下面的分类
				strSql = "select " + tblField + " from ExamProfessionType where  type3 !=0 and type2="
				+ examProfTypeInfo.getType2ID() +" and type1=" + examProfTypeInfo.getType1ID(); //专业下所有类别及试题信息			
			else  //专业大类根的下面的专业			
				strSql = "select " + tblField + " from ExamProfessionType where  type2 !=0 and   type3 =0 and type1="
				+ examProfTypeInfo.getType1ID(); //专业大类根下所有的专业及试题信息

		}
		
		return getExamProfessTypeListData(strSql);
	}	
		
	/**
	 * Maps the id, type levels, name and person count. Names are not decrypted here, unlike in
	 * getMyExamProTypeList.
	 */
	private List<ExamProfessionType> getExamProfessTypeListData(String strSql) {

		List<ExamProfessionType> examListData = null;

		if (!createPubDBHandle()) {		
			return null;
		}


		try {
			
			TableResult tableResult = m_pubDbHandle.get_table(strSql);

			if (tableResult.nrows <= 0) {
				return null;
			} else {
				examListData = new ArrayList<ExamProfessionType>();
				
				for (String[] rowData : tableResult.rows) {
	
					ExamProfessionType examInfo = new ExamProfessionType();
	
					examInfo.setId(Integer.valueOf(rowData[0]));
					examInfo.setType1ID(Integer.valueOf(rowData[1]));
					examInfo.setType2ID(Integer.valueOf(rowData[2]));
					examInfo.setType3ID(Integer.valueOf(rowData[3]));
					examInfo.setTypeName(rowData[4]);
					examInfo.setPerson_num(Integer.valueOf(rowData[5]));
								
					examListData.add(examInfo);				
				}
			}

		} catch (SQLite3.Exception e) {
			e.printStackTrace();
		}

		return examListData;
	}
	

	/**
	 * Inserts the profession type only if it is not recorded yet, so repeated calls keep one row.
	 */
	public void addMyProTypeRecord(int proTypeID) {
		String strSql = "select * from MyProfessionType where typeID = " + proTypeID;
		if (!ExistsRecord(strSql)) {
			strSql = "insert into MyProfessionType (typeID) values("
					+ proTypeID + ")";
			ExecuteSql(strSql);
		}
	}
	
			
	/**
	 * Counts records per day, excluding today, whose dayCntUpdFlag equals the argument; null when
	 * there are none.
	 */
	public List<ProblemService.ST_DayTestCount> getSelectTestCount_day(int dayTestCnt_upFlag) {

		List<ProblemService.ST_DayTestCount> examListData;

		if (!createPubDBHandle()) {
			return null;
		}
		examListData = new ArrayList<ProblemService.ST_DayTestCount>();
		String strSelectExamSql;

		try {
			strSelectExamSql = "select datetime,count(*) from TestRecord where "
					+ "datetime!='" + DateUtils.getCurrentDayStr() +"' and dayCntUpdFlag = " + dayTestCnt_upFlag + " group by datetime";
			
			TableResult tableResult = m_pubDbHandle.get_table(strSelectExamSql);

			if (tableResult.nrows <= 0) {
				examListData = null;
			} else {
				
				for (String[] rowData : tableResult.rows) { // 循环累计
					ProblemService.ST_DayTestCount dayTestCnt = new ProblemService.ST_DayTestCount();

					dayTestCnt.daytime = rowData[0];
					dayTestCnt.dayTestCount = Integer.valueOf(rowData[1]);
	
					examListData.add(dayTestCnt);

				}
			}

		} catch (SQLite3.Exception e) {
			e.printStackTrace();
			examListData = null;
		}
		return examListData;
	}
	
	
	/**
	 * Marks every earlier day's records as counted by setting dayCntUpdFlag to 1, so the next call
	 * with flag 0 no longer sees them.
	 */
	public void upDayCountEvent(){
		List<ProblemService.ST_DayTestCount> listDayTestCnt = getSelectTestCount_day(0);
		
		if(listDayTestCnt != null){
	    	for(int i = 0; i < listDayTestCnt.size(); i++){			
	    		ProblemService.ST_DayTestCount dayTestCnt = listDayTestCnt.get(i); //获取某天做的考试总数统计
	    		
	    		HashMap<String,String> map = new HashMap<String, String>();
	    		map.put("day_test_count", String.valueOf(dayTestCnt.dayTestCount));
						
				String strExecSql = "update TestRecord set dayCntUpdFlag=1 where datetime='" + dayTestCnt.daytime + "'";
	    		
	    		ExecuteSql(strExecSql);

 			
	    	}
		 }
   }
	
	/**
	 * 创建表时，判断是否需要执行该语句。
	 * 
	 * @param iCurrVerCode
	 */
	public void execCrtTblSqlInfo(int iCurrVerCode) {
		
		// Runs each stored CREATE statement from the update file whose verCode is above the
		// current one, against the main file through ExecuteSql. Example: with current 105 and
		// rows 100, 106 and 110, the last two run, in the order returned.
		if (!createPubDBHandle_ForUpDb()) {
			return;
		}

		String strSql;

		try {
			strSql = "SELECT createTblSql, verCode FROM CreateTblSqlInfo ";
			
			TableResult tableResult = m_pubDbHandle_UpDB.get_table(strSql);

			if (tableResult.nrows > 0) {
				for (String[] rowData : tableResult.rows) {
					int crtVerCode = Integer.valueOf(rowData[1]);
					if (iCurrVerCode < crtVerCode) {
						String strExecSql = rowData[0];
						ExecuteSql(strExecSql);
					}
				}
			}

		} catch (SQLite3.Exception e) {
                   
			e.printStackTrace();

		}
	}

	/**
	 * 更新旧表时，判断是否需要执行该语句。
	 * 
	 * @param iCurrVerCode
	 */
	public void execUpTblSqlInfo(int iCurrVerCode) {
		// Applies the same version rule as execCrtTblSqlInfo to the table-update statements.
		if (!createPubDBHandle_ForUpDb()) {
			return;
		}

		String strSql;

		try {
			strSql = "SELECT upTblSql, verCode FROM UpTblSqlInfo ";
			
			TableResult tableResult = m_pubDbHandle_UpDB.get_table(strSql);


			if (tableResult.nrows  > 0) {
				for (String[] rowData : tableResult.rows) {
					int crtVerCode = Integer.valueOf(rowData[1]);
					if (iCurrVerCode < crtVerCode) {
						String strExecSql = rowData[0];
						ExecuteSql(strExecSql);

					}
				}
			}

		} catch (SQLite3.Exception e) {
			e.printStackTrace();
		}
	}



	/**
	 * 获取所有未读且存在详情记录的试题主表ID列表
	 * 
	 * @param bIsNeedVip0Flag
	 * @return List<Integer>
	 */
	public List<Integer> getAllUndoIdx_MQ(boolean bIsNeedVip0Flag) {
		// Collects unread questions of the current exam type, optionally VIP-restricted and
		// ordered by year, keeping only those with at least one detail row. Each candidate costs
		// one extra existence query.
		List<Integer> idxList;

		if (!createPubDBHandle()) {
			return null;
		}
		idxList = new ArrayList<Integer>();
		String strSql;
		try {
			
			strSql = "select distinct id from EQuestion_M where   read_Flag=0 ";
			strSql = setTestExamTypeCondtion(strSql);   // 根据考试类型设置查询条件
			if (bIsNeedVip0Flag == true)
				strSql = setVip0Condtion(strSql);  // 设置去掉vip0与重复化条件
			strSql += "  order by year ";

			TableResult tableResult = m_pubDbHandle.get_table(strSql);

			if (tableResult.nrows <= 0) {
				idxList = null;
			} else {

				for (String[] ss : tableResult.rows) {
					int masterid = Integer.valueOf(ss[0]);
					
					// 判断主表是否有无Info详情表
					strSql = "select * from EQuestion_Info where master_id = " + masterid;

					if (ExistsRecord(strSql)) {
						idxList.add(masterid);
					}
				}
			}

		} catch (SQLite3.Exception e) {
			e.printStackTrace();
			return null;
		}
		return idxList;
	}

	public boolean getAllProbs_Brief_MQ() {

		return false;

	}
	
	/**
	 * Loads EQuestion_M rows, optionally filtered by exam type and by an id list; with neither
	 * filter the whole table is read. NULL collect and read flags become 0, and the score must
	 * parse as a float.
	 */
	public List<ChoiceExamInfo> getQuestions_Master(List<Integer> probIndexList, boolean bIsNeedExamTypeFlag) {

		List<ChoiceExamInfo> examListData;

		if (!createPubDBHandle()) {
			return null;
		}

		examListData = new ArrayList<ChoiceExamInfo>();
		String strSql;

		try {
			strSql = "select * from EQuestion_M   ";
			boolean bWhereFlag = false;

			if (bIsNeedExamTypeFlag == true) {
				bWhereFlag = true;
				// 加入考试类型语句
				strSql = setTestExamTypeCondtion(strSql);
			}

			// Example: ids 2 and 9 give "id in(2,9)", after "where" or "and" depending on whether
			// the exam-type filter was added.
			if (probIndexList.size() > 0) {
				if (bWhereFlag == true) {
					strSql = strSql + "  and id in(";
				} else {
					strSql = strSql + "  where id in(";
				}

				for (int i = 0; i < probIndexList.size() - 1; i++) {
					strSql = strSql + probIndexList.get(i) + ",";
				}

				strSql = strSql + probIndexList.get(probIndexList.size() - 1)
						+ ")";
			}
			
			TableResult tableResult = m_pubDbHandle.get_table(strSql);

			if (tableResult.nrows <= 0) {
				examListData = null;
			} else {
				for (String[] rowData : tableResult.rows) {
					ChoiceExamInfo examInfo = new ChoiceExamInfo();

					examInfo.setId(Integer.valueOf(rowData[0]));
					examInfo.setYear(rowData[1]); // 获取试题年份
					examInfo.setBianhao(Integer.valueOf(rowData[2]));// 获取试题序号

					examInfo.setExamInfo(rowData[3]);

					// 转化试题内容字段
					if (StringUtil.isNotEmpty(rowData[4])) {
						examInfo.setIsBlobFlag(Integer.valueOf(rowData[4]));
					}
					examInfo.setExamInfo2(rowData[5]);
					examInfo.setAnswer_info(rowData[6]);
					examInfo.setTypeExam(Integer.valueOf(rowData[7]));

					examInfo.setType1(rowData[11]);
					examInfo.setType2(rowData[12]);
					examInfo.setType(rowData[13]);// 类型类别
					examInfo.setReadCnt(Integer.valueOf(rowData[14]));// 本题已阅读的数量
					examInfo.setScore(Float.valueOf(rowData[16]));// 试题分数

					examInfo.setBianhao2(0);

					if (rowData[15] == null) {
						examInfo.setIsCollect_flag(0); // 是否收藏标志（默认为0）
					} else {
						examInfo.setIsCollect_flag(Integer.valueOf(rowData[15]));// 是否收藏标志（默认为0）
					}
					if (rowData[18] == null) {
						examInfo.setRead_Flag(0); // 本题已阅读有效标志（0:未读，1为已读）
					} else {
						examInfo.setRead_Flag(Integer.valueOf(rowData[18])); // 本题已阅读有效标志（0:未读，1为已读）
					}
					// 1002 is TYPE_MODE_QA, marking a question-and-answer item.
					examInfo.setInfo_type(1002);
					examInfo.setImgFileName(rowData[19]); // 本题图片1的文件名
					examInfo.setImgAnswerFileName(rowData[20]); // 本题图片2的文件名［答案图片］
					examInfo.setMyBeizhuInfo(rowData[21]); // 我的备注信息

					examListData.add(examInfo);				

				}
			}

		} catch (SQLite3.Exception e) {
			e.printStackTrace();
			examListData = null;
		}

		return examListData;

	}

	/**
	 * 根据主表ID获取子试题信息
	 * 
	 * @param master_id
	 * @return
	 */
	public List<ChoiceExamInfo> getQuestions_Child(boolean isFromUpDB, int master_id, String strYear) {

		// Loads the detail rows of one question, ordered by bianhao2, either from the update file
		// through a private read handle or from the main file. The year is passed in because
		// detail rows do not carry it. Returns null when no row matches or on an error.
		List<ChoiceExamInfo> examListData;

		examListData = new ArrayList<ChoiceExamInfo>();
		
		// A separate Database is used, so the shared update handle is left untouched; its key
		// comes from its own getDBKey.
		Database dbHandle = new Database();
		String str = dbHandle.getDBKey();
		
		if (isFromUpDB == true) {
			File dbFile = new File(mDBPathDir + getDBFileName(2));

			try {
				// Opened in mode 1 here, whereas the shared handles use mode 2.
				dbHandle.open(dbFile.getPath(), 1);
				dbHandle.key_test(str);
			} catch (SQLite3.Exception e) {
				e.printStackTrace();
				return null;
			}

		} else {
			if (!createPubDBHandle()) {
				return null;
			}
		}

		String strSql;

		try {
			strSql = "select * from EQuestion_Info where master_id = " + master_id + "  order by bianhao2";
			TableResult tableResult ;
			if (isFromUpDB == true)
				tableResult = dbHandle.get_table(strSql);
			else
				tableResult = m_pubDbHandle.get_table(strSql);

			if (tableResult.nrows > 0) {				
				for (String[] rowData : tableResult.rows) {

					ChoiceExamInfo examInfo = new ChoiceExamInfo();
					
					examInfo.setId(Integer.valueOf(rowData[0]));
					examInfo.setBianhao(Integer.valueOf(rowData[2]));// 获取试题序号

					examInfo.setType(rowData[3]);// 类型类别
					examInfo.setExamInfo(rowData[4]);
					// 转化试题内容字段
					if (StringUtil.isNotEmpty(rowData[5])) {
						examInfo.setIsBlobFlag(Integer.valueOf(rowData[5]));
					}
					examInfo.setExamInfo2(rowData[6]);
					examInfo.setYear(strYear);

					examInfo.setAnswer(rowData[7]);
					examInfo.setAnswer_info(rowData[8]);
					examInfo.setType1(rowData[9]);
					examInfo.setType2(rowData[10]);
					examInfo.setScore(Float.valueOf(rowData[15]));// 试题分数
					examInfo.setTypeExam(Integer.valueOf(rowData[17]));// 试题的考试类型
					examInfo.setImgFileName(rowData[18]); // 本题图片1的文件名
					examInfo.setImgAnswerFileName(rowData[19]); // 本题图片2的文件名［答案图片］
					examInfo.setMaster_id(master_id); // 主表ID
					examInfo.setInfo_type(1002);

					examListData.add(examInfo);
				}
				
				if (isFromUpDB == true) {
					dbHandle.close();
				}
			} else {
				if (isFromUpDB == true) {
					dbHandle.close();
				}
				return null;
			}

		} catch (SQLite3.Exception e) {
			e.printStackTrace();
			examListData = null;
		}

		return examListData;

	}

	// 获取按照年份和考试类型分组的试卷年份及题数，末尾附加一条汇总记录
	public List<ST_SelectExamYear> getQuestionExamYearByProType() {

		// Groups questions of the current exam type by year, leaving out names with the fixed
		// keyword. The summary holds the total and the number of years. Years are ascending only
		// when the cached position is 10 and the exam type is 1.
		List<ST_SelectExamYear> examListData;

		if (!createPubDBHandle()) {
			return null;
		}
		examListData = new ArrayList<ST_SelectExamYear>();

		String strSql = "";

		try {
			strSql = "SELECT year,typeExam,count(*) FROM EQuestion_M where typeExam = " + getExamProTypeID() + " and year not like '%密卷%' group by year,typeExam ";
			if(mCache==null)  mCache = ACache.get(mDBContext.getApplicationContext());

			if(mCache.getCurrExamDBPos() ==10 && 1 == getExamProTypeID())
					strSql += "  order by year ";
			else
					strSql += "  order by year desc";

			TableResult tableResult = m_pubDbHandle.get_table(strSql);


			if (tableResult.nrows > 0) {
				int iYearCnt = 0;
				int iCount = 0;

				for (String[] rowData : tableResult.rows) {

					ST_SelectExamYear yearInfo = new ST_SelectExamYear();

					yearInfo.strYear = rowData[0];// 获取试题年份
					yearInfo.examType = Integer.valueOf(rowData[1]);// 获取考试类型
					yearInfo.allNum = Integer.valueOf(rowData[2]);// 获取题数

					examListData.add(yearInfo); // 循环加入实体类中

					iYearCnt++;
					iCount += yearInfo.allNum;
					
				}

				ST_SelectExamYear yearInfo = new ST_SelectExamYear();
				yearInfo.strYear = "汇总";
				yearInfo.allNum = iCount;
				yearInfo.examType = iYearCnt;
				examListData.add(yearInfo);
				
			} else {
				examListData = null;
			}

		} catch (SQLite3.Exception e) {
			e.printStackTrace();
			examListData = null;
		}

		return examListData;
	}


	/**
	 * 判断对应的模拟卷是否存在
	 * 
	 * @param testType
	 * @param strSimuYear
	 * @return
	 */
	public boolean isExistsSimuProbByYear_Question(int testType,
			String strSimuYear) {
		// True when any question exists for that exam type and year.
		String strSql = "select * from EQuestion_M where typeExam = "
				+ testType + "  and year='" + strSimuYear + "'";
		return ExistsRecord(strSql);
	}

	/**
	 * Looks for a classic paper by exact name, in the _H table for exam type 1 and in the _M table
	 * otherwise.
	 */
	public boolean isExistsClassicProbByYear_Question(int testType, String strSimuYear) {
		// 根据考试类型，设置真题源数据库表名
		String strTblName = " Classic_EQuestExam_M ";
		if (1 == getExamProTypeID()){
			strTblName = " Classic_EQuestExam_H ";
		}
		
		String strSql = "select * from " + strTblName + " where  name='" + strSimuYear
				+ "'";
		
		return ExistsRecord(strSql);
	}

	
	/**
	 * 根据考试类型和试卷名称获取存在详情记录的试题主键ID
	 * 
	 * @return List<Integer>
	 */
	public List<Integer> getSimuProbsByYear_Question(int testType, String strSimuYear, boolean bIsNeedVip0Flag) {
		// Returns the ids of a paper's questions that have detail rows. Type 26 reads ids from the
		// classic paper table by name. Other types read EQuestion_M by year, skip the exam-type
		// filter for type 40 and apply an optional VIP restriction.
		List<Integer> idxList;

		if (!createPubDBHandle())
			return null;
		
		idxList = new ArrayList<Integer>();
		String strSql;

		try {
			if(testType == 26){  // 真题（已分学科）
				// 根据考试类型，设置真题源数据库表名
				String strTblName = " Classic_EQuestExam_M ";
				if (1 == getExamProTypeID()){
					strTblName = " Classic_EQuestExam_H ";
				}
				
				strSql = "select eqMasterID  from " + strTblName + " where  name='" + strSimuYear
						+ "'";
				
			}else{ //模拟卷，发布卷，密卷 
				strSql =   "select distinct  id from EQuestion_M where  year='" + strSimuYear + "'";
				if(testType != 40)
					strSql = setTestExamTypeCondtion(strSql);
				
				if (bIsNeedVip0Flag == true)
					strSql =  setVip0Condtion(strSql);  // 设置去掉vip0与重复化条件
			}
			
			TableResult tableResult = m_pubDbHandle.get_table(strSql);

			if (tableResult.nrows <= 0) {
				idxList = null;
			} else {
				
				for (String[] ss : tableResult.rows) {
					int masterid = Integer.valueOf(ss[0]);
					
					strSql = "select * from EQuestion_Info where master_id = " + masterid;  // 判断主表是否有无Info详情表
					if (ExistsRecord(strSql)) {
						idxList.add(masterid);
					}
				}
			}
		} catch (SQLite3.Exception e) {
			e.printStackTrace();
			return null;
		}
		return idxList;
	}

	/**
	 * 获取指定年份下的模拟卷试题主表ID列表
	 * 
	 * @param testType
	 * @param strSimuYear
	 * @return
	 */
	public List<Integer> getSimuProbsByYearType_Question(int testType,
			String strSimuYear) {
		// Works like getSimuProbsByYear_Question, but filters by the exact exam type given and
		// adds no VIP restriction.
		List<Integer> idxList;

		if (!createPubDBHandle()) {
			return null;
		}
		idxList = new ArrayList<Integer>();
		String strSql;

		try {
			strSql = "select distinct  id from EQuestion_M where  year='" + strSimuYear + "'";
			strSql += "  and typeExam = " + testType;
			
			TableResult tableResult = m_pubDbHandle.get_table(strSql);

			if (tableResult.nrows <= 0) {
				idxList = null;
			} else {
				for (String[] ss : tableResult.rows) {
					int masterid = Integer.valueOf(ss[0]);
					// 判断主表是否有无Info详情表
					strSql = "select * from EQuestion_Info where master_id = "
							+ masterid;

					if (ExistsRecord(strSql)) {
						idxList.add(masterid);
					}
				}
			}
		} catch (SQLite3.Exception e) {
			e.printStackTrace();
			return null;
		}
		return idxList;
	}
	
		public void updateExamAnsCliFlag(int exam_id) {
			String strSql = "update SelectExam set ansInfoCli_Flag=1 where id = "
					+ exam_id;
			ExecuteSql(strSql);
	
		}

	// 设置是否收藏字段
	public void setIsCollect(int examID, int isCollectedFlag) {
		// The value is written as given, so any number other than 1 is stored as well.
		String strSql;

		strSql = "update EQuestion_M set isCollect =" + isCollectedFlag
				+ " where id = " + examID;

		ExecuteSql(strSql);
	}

	/**
	 * 获取所有已收藏的试题（仅为ID值列表）
	 * 
	 * @return List<Integer>
	 */
	public List<Integer> getMyCollectIdx_MQ(TestModeInfoPar mTestRecordMode) {
		// Collected questions pass through getEQ_MasterID, which adds the exam-type and category
		// filters.
		String strSql;

		strSql = "select id,type1,type2,type3 as examType from EQuestion_M where isCollect=1 "; // 收藏项。
		return getEQ_MasterID(strSql, mTestRecordMode);
	}
	static{
		m_pubDbHandle =  null;
		m_pubDbHandle_UpDB = null;
	}

	public List<Integer> getMyReadIdx_MQ(TestModeInfoPar mTestRecordMode) {
		String strSql = "select id,type1,type2,type3 as examType from EQuestion_M where read_Flag=1 ";
		return getEQ_MasterID(strSql, mTestRecordMode);
	}

	/**
	 * Runs a query whose first three columns are id, type1 and type2, then adds the exam-type
	 * filter and ordering by year and number. In grouped modes it drops rows outside the selected
	 * type1/type2 unless the type is 888. Only ids with detail rows are kept.
	 */
	private List<Integer> getEQ_MasterID(String strSql, TestModeInfoPar mTestRecordMode) {
		if (!createPubDBHandle())
			return null;

		strSql = setTestExamTypeCondtion(strSql);
		strSql += " order by year, bianhao";

		List<Integer> idxList = new ArrayList<Integer>();
		try {
			TableResult tableResult = m_pubDbHandle.get_table(strSql);
			if (tableResult.nrows <= 0)
				return null;

			for (Iterator<String[]> i = tableResult.rows.iterator(); i.hasNext();) {
				String[] row = i.next();
				int iType1 = Integer.valueOf(row[1]);
				int iType2 = Integer.valueOf(row[2]);
				// in grouped test modes only the selected type1/type2 is kept, unless the type is 888
				if (IsGroupByType2(mTestRecordMode.getTestMode()) && mTestRecordMode.getProbType() != 888
						&& (iType1 != mTestRecordMode.getProbType1() || iType2 != mTestRecordMode.getProbType2()))
					continue;

				int masterid = Integer.valueOf(row[0]);
				if (ExistsRecord("select * from EQuestion_Info where master_id = " + masterid))
					idxList.add(Integer.valueOf(masterid));
			}
		} catch (SQLite3.Exception e) {
			e.printStackTrace();
			return null;
		}
		return idxList;
	}

	/**
	 * Counts questions of the current exam type or 40; addTestExamTypeCondtion supplies the only
	 * WHERE.
	 */
	public int countAll_QA_M() {
		String strSql = "SELECT count(*) FROM EQuestion_M ";

		strSql = addTestExamTypeCondtion(strSql);
		return countAllQA(strSql);
	}

	public int countAll_QA_S() {
		String strSql = "SELECT count(*) FROM EQuestion_Info ";

		strSql = addTestExamTypeCondtion(strSql);
		return countAllQA(strSql);
	}

	/**
	 * Returns the first cell as an int, or 0 when the handle fails or the result is empty.
	 */
	public int countAllQA(String strSql) {
		int count = 0;

		if (!ProblemService.this.createPubDBHandle())
			return count;

		try {
			TableResult tableResult = m_pubDbHandle.get_table(strSql);

			for (Iterator<String[]> i = tableResult.rows.iterator(); i.hasNext();) {
				String[] row = i.next();
				count = Integer.valueOf(row[0]);
				break;
			}
		} catch (SQLite3.Exception e) {
			e.printStackTrace();
		}
		return count;
	}

	public int countAllCollect_QA() {
		String strSql = "SELECT count(*) FROM EQuestion_M where isCollect = 1";

		strSql = setTestExamTypeCondtion(strSql);
		return countAllQA(strSql);
	}

	public int countAllRead_QA() {
		String strSql = "SELECT count(*) FROM EQuestion_M where  read_Flag = 1";

		strSql = setTestExamTypeCondtion(strSql);
		return countAllQA(strSql);
	}

	/**
	 * Done is the stored EQ_Read and undone is EQ_Count minus it, floored at 0, so count 10 and
	 * read 12 give done 12 and undone 0. These are always the plain columns, not the ones ending
	 * in 2.
	 */
	public void getQAProbCntInfoByType_FromTypeTbl(ExamType_Info typeInfo) {
		typeInfo.setProbCount_undo(0);
		typeInfo.setProbCount_done(0);

		if (!createPubDBHandle())
			return;

		try {
			String strSelectExamSql = "select EQ_Read,EQ_Count from ExamProbType where _id=" + typeInfo.getId();
			TableResult tableResult = m_pubDbHandle.get_table(strSelectExamSql);
			if (tableResult.nrows <= 0)
				return;

			for (Iterator<String[]> i = tableResult.rows.iterator(); i.hasNext();) {
				String[] row = i.next();
				typeInfo.setProbCount_done(Integer.valueOf(row[0]));
				if (Integer.valueOf(row[1]).intValue() - Integer.valueOf(row[0]).intValue() > 0)
					typeInfo.setProbCount_undo(Integer.valueOf(row[1]).intValue() - Integer.valueOf(row[0]).intValue());
				else
					typeInfo.setProbCount_undo(0);
				typeInfo.setProbCount(Integer.valueOf(row[1]));
				break;
			}
		} catch (SQLite3.Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Lists a category's question ids newest first, optionally filtered by exam type, unread
	 * status and VIP level, keeping only ids with detail rows. The category is resolved as in
	 * getSql_ProbByType.
	 */
	public List<Integer> getQuesIDx_ByType(int probType, boolean bNeedExamTypeFlag, boolean bNeedVip0Flag,
			boolean bNeedReadFlag) {
		if (!createPubDBHandle())
			return null;

		String strSql = "select distinct  * from ExamProbType where _id = " + probType;
		List<ExamType_Info> typeParamList = getTypeListDataFromExamType(strSql);
		if (typeParamList == null)
			return null;

		ExamType_Info typeParam = typeParamList.get(0);
		if (typeParam.getType3() != 0)
			strSql = "select distinct  id  from EQuestion_M where type3=" + typeParam.getId();
		else if (typeParam.getType2() != 0)
			strSql = "select distinct  id  from EQuestion_M where  type1=" + typeParam.getType1() + " and type2=" + typeParam.getType2();
		else
			strSql = "select distinct  id  from EQuestion_M where type1=" + typeParam.getType1();

		if (bNeedExamTypeFlag)
			strSql = setTestExamTypeCondtion(strSql);
		if (bNeedReadFlag)
			strSql += "  and read_Flag=0  ";
		if (bNeedVip0Flag)
			strSql = setVip0Condtion(strSql);
		strSql += "  order by year desc  limit " + 50000;

		List<Integer> idxList = new ArrayList<Integer>();
		try {
			TableResult tableResult = m_pubDbHandle.get_table(strSql);
			if (tableResult.nrows <= 0)
				return null;

			for (Iterator<String[]> i = tableResult.rows.iterator(); i.hasNext();) {
				String[] row = i.next();
				int masterid = Integer.valueOf(row[0]);
				strSql = "select * from EQuestion_Info where master_id = " + masterid;
				if (ExistsRecord(strSql))
					idxList.add(Integer.valueOf(masterid));
			}
		} catch (SQLite3.Exception e) {
			e.printStackTrace();
			return null;
		}
		return idxList;
	}

	/**
	 * Returns the first column of every row, or null when nothing matches or the handle fails.
	 */
	private List<Integer> getSelExamIDWithCond(String strSql) {
		if (!createPubDBHandle())
			return null;

		try {
			TableResult tableResult = m_pubDbHandle.get_table(strSql);
			if (tableResult.nrows > 0) {
				List<Integer> list = new ArrayList<Integer>();
				for (Iterator<String[]> i = tableResult.rows.iterator(); i.hasNext();) {
					String[] row = i.next();
					list.add(Integer.valueOf(row[0]));
				}
				return list;
			}
		} catch (SQLite3.Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public int SetCollectRecord_selTbl(int id, int iCollectFlag) {
		String strSql = "update SelectExam   set isCollect=" + iCollectFlag + " where id=" + id;
		return ExecuteSql(strSql);
	}

	/**
	 * Counts the distinct years of the current exam type through the number of grouped rows.
	 */
	public int countAllSimu_QA() {
		int count = 0;

		if (!ProblemService.this.createPubDBHandle())
			return count;

		try {
			String strSql = "select year from EQuestion_M where typeExam = "+ getExamProTypeID() +" group by year" ;
			
			TableResult tableResult = m_pubDbHandle.get_table(strSql);
			if (tableResult.nrows > 0 )
				count = tableResult.nrows ;
		} catch (SQLite3.Exception e) {
			e.printStackTrace();
		}
		return count;
	}

	/**
	 * Increments a detail row's read count and returns the new value, so 3 becomes 4. A missing
	 * row reads as 0, and 1 is returned after an UPDATE that changes nothing.
	 */
	public int updateQAExamAnsCli_S(int exam_id) {
		int readCnt = 0 ;
		if (!createPubDBHandle_WriteAble() )
			return readCnt;
	
		String strSql = "select readCnt from EQuestion_Info where id="+ exam_id;
		readCnt = base_getColumnVal_Integer(strSql) + 1;
	
		strSql = "update EQuestion_Info set readCnt=" + readCnt+"  where id="+exam_id;
		ExecuteSql(strSql);

		return readCnt;
	}

	/**
	 * Applies the same increment to a question row.
	 */
	public int updateQAExamAnsCli_M(int exam_id) {
		int readCnt = 0 ;
		if (!createPubDBHandle_WriteAble() )
			return readCnt;
	
		String strSql = "select readCnt from EQuestion_M where id="+ exam_id;
		readCnt = base_getColumnVal_Integer(strSql) + 1;
	
		strSql = "update EQuestion_M set readCnt=" + readCnt+"  where id="+exam_id;
		ExecuteSql(strSql);

		return readCnt;
	}
	
	/**
	 * Appends the update-file questions of one exam type and year to the caller's list. The second
	 * content column is copied only when the blob flag is 1.
	 */
	public void getNewQAExams_M_FromUpDbFile(final List<ChoiceExamInfo> mListNewQAExam_M,ExamTblDataCfg tblCfgData)
	{
		if (!createPubDBHandle_ForUpDb() )
			return ;
		String strSql = "select * from EQuestion_M where typeExam ="+sqlNum(tblCfgData.getTypeExam())+" and year='"+sqlText(tblCfgData.getYear())+"'";
		try {
			TableResult tableResult = m_pubDbHandle_UpDB.get_table(strSql);
			
			if ( tableResult.nrows <= 0 )  {
				return ;
			}
			
			for (Iterator<String[]> i = tableResult.rows.iterator(); i.hasNext(); ) {
				String[] row = i.next();
				ChoiceExamInfo newQAExam = new ChoiceExamInfo();
				newQAExam.setId(Integer.valueOf(row[0]));
				newQAExam.setYear(row[1]);
				newQAExam.setBianhao(Integer.valueOf(row[2]));
				newQAExam.setExamInfo(row[3]);
				newQAExam.setIsBlobFlag(Integer.valueOf(row[4]));
				
				if (newQAExam.getIsBlobFlag() == 1)
					newQAExam.setExamInfo2(row[5]);	
				
				newQAExam.setAnswer_info(row[6]);
				
				newQAExam.setTypeExam(Integer.valueOf(row[7]));
				newQAExam.setVerCode(Integer.valueOf(row[8]));
				
				newQAExam.setType1(row[11]);
				newQAExam.setType2(row[12]);
				newQAExam.setType(row[13]);
				newQAExam.setScore(Float.valueOf(row[16]));
				
				newQAExam.setImgFileName(row[19]);
				newQAExam.setImgAnswerFileName(row[20]);
				newQAExam.setMyBeizhuInfo(row[21]);
				
				mListNewQAExam_M.add(newQAExam);
			}
		} catch (SQLite3.Exception e) {
					e.printStackTrace();
		}
		
	}
	
	public void AddNewQAExam_M(final  List<ChoiceExamInfo>  mListNewQAExam_M )
	{
		if ( mListNewQAExam_M.size() > 0 )  {
		    ChoiceExamInfo  newQAExam_first = mListNewQAExam_M.get(0);
			// Only the first question's year, number and exam type are checked; if that question
			// already exists, none of the batch is inserted.
			String execSql ="select * from EQuestion_M where year='"+sqlText(newQAExam_first.getYear())+"' and bianhao="+sqlNum(newQAExam_first.getBianhao())+" and typeexam="+sqlNum(newQAExam_first.getTypeExam()) ;
			if (ExistsRecord(execSql) == false )
			for (ChoiceExamInfo newQAExam : mListNewQAExam_M) {
				// Unlike AddNewSelExam, this writes the update file's id. Progress columns start
				// at 0.
				execSql = "INSERT INTO EQuestion_M (id,year, bianhao,examInfo,isBlob_info,examInfo2,answerInfo,typeExam," +
						"verCode,star_level,collect_count,type1,type2,type3,readCnt,isCollect,score," +
						"ansCliFlag, read_Flag,imgFileName,imgAnswerFileName,myBeizhu,isPreTestExam ) " +
						"VALUES ("+sqlNum(newQAExam.getId())+",'"+ sqlText(newQAExam.getYear()) +"',"+
				                    sqlNum(newQAExam.getBianhao()) +",'"+ sqlText(newQAExam.getExamInfo())+"',"+ sqlNum(newQAExam.getIsBlobFlag()) +",'"+ sqlText(newQAExam.getExamInfo2()) +"','"+sqlText(newQAExam.getAnswer_info()) +"',"+
						                                             sqlNum(newQAExam.getTypeExam()) +"," + sqlNum(newQAExam.getVerCode()) + 
				                                                    ",1,0," + sqlNum(newQAExam.getType1()) + "," +sqlNum(newQAExam.getType2()) + "," +sqlNum(newQAExam.getType()) +
						                                              ",0,0,"+ newQAExam.getScore()+ 
				                                            ",0,0,'"+sqlText(newQAExam.getImgFileName())+"','"+sqlText(newQAExam.getImgAnswerFileName())+"','"+sqlText(newQAExam.getMyBeizhuInfo())+"',0)" ;
			     ExecuteSql(execSql);
			}
			
		}
	}
	/**
	 * Replaces the item's id with the main-file id of the question that shares its year, number
	 * and exam type; 0 when none matches.
	 */
	private void resetQuesMasterID(ChoiceExamInfo  newQAExam_S) {
		String strSql = "select id from EQuestion_M where year='"+sqlText(newQAExam_S.getYear())+"' and bianhao="+sqlNum(newQAExam_S.getBianhao())+" and typeExam=" +sqlNum(newQAExam_S.getTypeExam()); 
		int masterID = base_getColumnVal_Integer(strSql);
		newQAExam_S.setId(masterID);
	}
	/**
	 * Copies the detail rows of each question. They are read from the update file by that file's
	 * id and inserted under the main-file question found by year, number and exam type.
	 * AddNewQAExam_M must run first; otherwise the lookup gives 0 and the rows get master_id 0.
	 * Rows are inserted on every call, with no existence check.
	 */
	public void AddNewQAExam_S(final  List<ChoiceExamInfo>  mListNewQAExam_M )
	{
		if (mListNewQAExam_M.size() > 0)
		for (ChoiceExamInfo newQAExam_M : mListNewQAExam_M) {
		   final  List<ChoiceExamInfo>  listNewQAExam_S = getQuestions_Child(true,newQAExam_M.getId(), "");
	       if ( listNewQAExam_S != null )  {
	    	   String execSql ="select id from EQuestion_M where year='"+sqlText(newQAExam_M.getYear())+"' and bianhao="+sqlNum(newQAExam_M.getBianhao())+" and typeExam=" +sqlNum(newQAExam_M.getTypeExam()) ;
	    	   int master_id = base_getColumnVal_Integer(execSql);
			for (ChoiceExamInfo newQAExam_S : listNewQAExam_S) {
			   execSql = "INSERT INTO EQuestion_Info (master_id,bianhao2,type,examInfo,isBlob_info,examInfo2," +
			   		"answer,answerInfo,type1ID,type2ID,verCode,star_level,collect_count,readCnt,score,ansCliFlag,typeExam,imgFileName,imgAnswerFileName ) " +
			   		"VALUES ("+master_id +","+sqlNum(newQAExam_S.getBianhao()) +","+ sqlNum(newQAExam_S.getType())+",'"+ sqlText(newQAExam_S.getExamInfo()) +"',"+ sqlNum(newQAExam_S.getIsBlobFlag()) +",'"+ sqlText(newQAExam_S.getExamInfo2()) +
			   		"','"+sqlText(newQAExam_S.getAnswer()) +"','"+sqlText(newQAExam_S.getAnswer_info()) +"',"+
			   		                                sqlNum(newQAExam_S.getType1()) +"," + sqlNum(newQAExam_S.getType2()) + "," + sqlNum(newQAExam_S.getVerCode()) +
			   		                                  ",1,0,0,"+newQAExam_S.getScore() + ",0,"+sqlNum(newQAExam_S.getTypeExam())+
			                                 ",'"+sqlText(newQAExam_S.getImgFileName())+"','"+sqlText(newQAExam_S.getImgAnswerFileName())+"')" ;
				   ExecuteSql(execSql);
			}
		}
	          
	}
	}

	/**
	 * Formats a value for SQL. Null becomes an unquoted null, integer or decimal text passes
	 * through unchanged, and anything else is quoted with its quotes doubled. For example, 12
	 * stays 12, -3.5 stays -3.5 and 7a becomes '7a'.
	 */
	private static String sqlNum(Object value) {
		if (value == null)
			return "null";
		String s = String.valueOf(value);
		if (s.matches("-?\\d+(\\.\\d+)?"))
			return s;
		return "'" + sqlText(s) + "'";
	}

	/**
	 * Sets the level on every UserVipCtrl row and clears both valid flags.
	 */
	public void updateUserAuthVipX(int vip_level, int reason)
	{
		String strExeSql = "update  UserVipCtrl set vip_level="+vip_level+", isValid_Sel=0,isValid_QA=0";
		ExecuteSql(strExeSql);
	}
	/**
	 * The date is written without escaping.
	 */
	public void updateUserAuthLifeEndDate(String strLifeDateEnd)
	{
		String strExeSql = "update  MyRunningInfo set run_value='"+strLifeDateEnd+"' where run_key='"+RUNNING_TBL_KEY_LIFE_END_DATE_CTRL+"'";
		ExecuteSql(strExeSql);
	}
	public void updateUserPhoneSeq(String strAuthReqSeq)
	{
		String strExeSql = "update  UserVipCtrl set phone_Seq='"+strAuthReqSeq+"'";
		ExecuteSql(strExeSql);
	}
	/**
	 * Grants level 1002 with both flags set, restarts start_date at today, stores the phone
	 * sequence and writes the life-end date. setVip0Condtion and getSql_ProbByType lift their
	 * limits for this level.
	 */
	public void updateUserAuthVip1(String strAuthLife_Date,String strAuthReqSeq)
	{
		final String strExeSql = "update  UserVipCtrl set vip_level=1002, isValid_Sel=1,isValid_QA=1,start_date='"+DateUtils.getCurrentDayStr()+"',phone_Seq='"+strAuthReqSeq+"'";
		ExecuteSql(strExeSql);
		
		final String strExeSql2 = "update  MyRunningInfo set run_value='"+strAuthLife_Date+"' where run_key='"+RUNNING_TBL_KEY_LIFE_END_DATE_CTRL+"'";
		ExecuteSql(strExeSql2);
	}

	/**
	 * Resets one simulation paper of the current exam type: it clears the answers and results in
	 * SelectExam and deletes the paper's mode-7 records.
	 */
	public void resetSimuExam(final String strSimuYear )
	{
		String strExecSql = "update SelectExam set ansInfoCli_Flag=0,yourAnswer=0,simuResult=0 where typeExam="+getExamProTypeID()+" and year='"+strSimuYear+"'";
		ExecuteSql(strExecSql);
		strExecSql = "delete from  TestRecord where testMode =7 and testType = "+getExamProTypeID()+ " and simuYear ='"+strSimuYear+"'" ;                                    
		ExecuteSql(strExecSql);
	}
	
	/**
	 * Restarts practice for the current exam type. It clears practice results, zeroes testCount2
	 * for type 1 or testCount for type 4, and deletes the mode-1 records and every collected
	 * choice question.
	 */
	public void redoOnceExamTest( )
	{
		String strExecSql = "update SelectExam set ansInfoCli_Flag=0,testResult=0  where typeExam="+getExamProTypeID();
		ExecuteSql(strExecSql);
		if (1 == getExamProTypeID() )
			strExecSql = "update ExamProbType set testCount2=0" ;
		else if ( 4 == getExamProTypeID() )
			strExecSql = "update ExamProbType set testCount=0" ;
		 
		ExecuteSql(strExecSql);
		strExecSql = "delete from  TestRecord where testMode =1 and testType = "+getExamProTypeID();
		ExecuteSql(strExecSql);
		strExecSql = "delete from  MyCollectExam where tblType =1001";
		ExecuteSql(strExecSql);
	}
	/**
	 * Clears practice results for a category's enabled questions of the current exam type. For
	 * users below level 1002, only the fixed years are affected.
	 */
	public void  redoSelectExamByTypeID(final ExamType_Info typeInfo){
		
		String strSql = "update SelectExam set ansInfoCli_Flag=0,testResult=0 ";
		
		if ( typeInfo.getType3() != 0 )
			strSql += " where type="+typeInfo.getId();
		else if ( typeInfo.getType2() != 0 )
			strSql += " where type1ID="+typeInfo.getType1()+" and type2ID="+typeInfo.getType2();
		else
			strSql += " where type1ID="+typeInfo.getType1(); 

		strSql = setVip0Condtion(strSql);
		strSql += " and disable=0 " ;
		
		strSql = setTestExamTypeCondtion(strSql);
		ExecuteSql(strSql);
	}

	/**
	 * Deletes the records of one mode and exam type for the listed categories, 30 ids per
	 * statement as in SetExamTypeCountByType2. The list must not be empty.
	 */
	public void deleteTestRecord(List<ExamType_Info> typeParamList ,int testMode,int examProTypeID )
	{
		String strExecSql = "delete from  TestRecord where testMode ="+testMode+" and testType = "+examProTypeID+ " and examType in(";
		int iExeCount = 0 ;
		for (int iPos = 0 ; iPos < typeParamList.size() - 1  ; iPos ++)  {
			ExamType_Info typeInfo = typeParamList.get(iPos);
			strExecSql += typeInfo.getId() ;
			if (++iExeCount >= 30 ) {
				strExecSql +=  ")" ;
				ExecuteSql(strExecSql);
				iExeCount = 0;
				strExecSql = "delete from  TestRecord where testMode ="+testMode+" and testType = "+examProTypeID+ " and examType in (" ;
			}
			else
				strExecSql += ","  ;
		}
		ExamType_Info typeInfo = typeParamList.get(typeParamList.size()-1);
		strExecSql += typeInfo.getId() +  ")"  ;
		ExecuteSql(strExecSql);	
	}

	public List<ClassicForm_Type> getClassicForm_TypeList() {
		return getBaseClassicTbl_Type("Classic_Form");
	}
	public List<ClassicForm_Type> getClassicChart_Type3List() {
		return getBaseClassicTbl_Type("Classic_ChaptAnswer");
	}
	public List<ClassicForm_Type> getClassicChart_Type2List() {
		return getBaseClassicTbl_Type2("Classic_ChaptAnswer");
	}

	/**
	 * Counts classic rows per second-level category by joining on type1 and type2, decrypts the
	 * names, and appends a total marked by a type3 of -1. Returns null when there are no rows.
	 */
	private List<ClassicForm_Type> getBaseClassicTbl_Type2(String tblName) {
		List<ClassicForm_Type> examListData = null;

		if (!this.createPubDBHandle())
			return examListData;

		final EncryptData desptCrt = new EncryptData();
		try {        
			 String strSql =  "select ExamProbType.type1,ExamProbType.type2,typeInfo,count(*) as count from  "+ tblName +",ExamProbType where  "+tblName+".type1=ExamProbType.type1 and  "+
			                  tblName+".type2=ExamProbType.type2  and  ExamProbType.type3=0 group by ExamProbType.type1,ExamProbType.type2";  
			 TableResult tableResult = m_pubDbHandle.get_table(strSql);
			
			if ( tableResult.nrows > 0 )  	{
				examListData =  new ArrayList<ClassicForm_Type>();
				int iCount = 0;
				for (Iterator<String[]> i = tableResult.rows.iterator(); i.hasNext();	) {
					String[] row = i.next();
					ClassicForm_Type formInfo =  new ClassicForm_Type();
					formInfo.setType1(Integer.valueOf(row[0]));
					formInfo.setType2(Integer.valueOf(row[1]));
					formInfo.setType3(0);
					formInfo.setTypeInfo(desptCrt.decrypt3(row[2]));
					formInfo.setFormCount(Integer.valueOf(row[3]));
					examListData.add(formInfo);
					iCount += formInfo.getFormCount();
				}
				
				ClassicForm_Type formAll =  new ClassicForm_Type();
				formAll.setTypeInfo("汇总");
				formAll.setType3(-1);
				formAll.setFormCount(iCount);
				examListData.add(formAll);
			}

		} catch (SQLite3.Exception e) {
			e.printStackTrace();
		}   
		return examListData ;
	}
	/**
	 * Counts classic rows per third-level category by joining type3 with ExamProbType._id; the
	 * appended total has type3 -1.
	 */
	private List<ClassicForm_Type> getBaseClassicTbl_Type(String tblName){
		List<ClassicForm_Type> examListData = null;
        if(!createPubDBHandle()) {
        	 return null;
        }
        
        examListData = new ArrayList<ClassicForm_Type>();
    	EncryptData desptCrt =null;
    	if(0 == 0){
			desptCrt = new EncryptData() ;
		} 
    	
		try {
			String strSql =  "SELECT  "+tblName+".type3 as type3,typeInfo,count(*) as count from " +tblName+",ExamProbType where  "+tblName+".type3=_id group by  "+tblName+".type3 ";

			TableResult tableResult;
			tableResult = m_pubDbHandle.get_table(strSql);
			if (tableResult.nrows > 0) {
				int iCount = 0;
				for (String[] row : tableResult.rows) {
					ClassicForm_Type formInfo= new  ClassicForm_Type();
					formInfo.setType3(Integer.valueOf(row[0]));
					formInfo.setTypeInfo(desptCrt.decrypt3(row[1]));
					formInfo.setFormCount(Integer.valueOf(row[2]));
					
					examListData.add(formInfo);
					iCount += formInfo.getFormCount();
				}
				
				ClassicForm_Type formAll= new  ClassicForm_Type();
				formAll.setTypeInfo("汇总");
				formAll.setType3(-1);
				formAll.setFormCount(iCount);
				
				examListData.add(formAll);

			} else {
				examListData = null;
			}
		} catch (SQLite3.Exception e) {
			e.printStackTrace();
			examListData = null;
		}
        return examListData;
	}
	
	public List<ClassicForm_Detail> getFormListByType3(int type3,boolean bIsInitDataFlag){
		return getBaseClassByType3("Classic_Form",type3,bIsInitDataFlag);
	}
	public List<ClassicForm_Detail> getChartListByType2(int type1,int type2,int type3,boolean bIsInitDataFlag){
		
		return getBaseClassByType2("Classic_ChaptAnswer",type1,type2,type3,bIsInitDataFlag);
	}
	
	// fileType: 1 main db, 2 update db, 3 source db
	public String getDBFileName(int fileType){
    	// Reloads ACache on every call, so mDBContext must be set. The base name comes from
    	// AppInitCfg for the cached position, and an unknown fileType returns it without a suffix.
    	mCache = ACache.get(mDBContext.getApplicationContext());
		int dbIndex = mCache.getCurrExamDBPos();
		
		String retFileName = AppInitCfg.getAppDbFileName(dbIndex);
		switch(fileType){
		case 1:
			retFileName = retFileName+".db";
			break;
		case 2:
			retFileName = retFileName+"_up.db";
			break;
		case 3:
			retFileName = retFileName+"_src.db";
			break;
		default:
			break;
		}
		
		return retFileName;
	}
	
	
	/**
	 * Reads classic rows through a private read-mode handle on the main file, or on the update
	 * file when bIsInitDataFlag is set. Text from the main file is decrypted with EptData for the
	 * cached position; update-file text and blob content are kept as stored. A type3 of -1 returns
	 * every row; otherwise rows must match type1 and type2.
	 */
	private List<ClassicForm_Detail> getBaseClassByType2(String tblName,int type1,int type2,int type3,boolean bIsInitDataFlag)
	{
		List<ClassicForm_Detail> examListData = new ArrayList<ClassicForm_Detail>();
		if(mCache == null){
    		mCache = ACache.get(mDBContext.getApplicationContext());
    	}
    	int currType = mCache.getCurrExamDBPos();;
    	
    	EptData desptCrt =new EptData(currType);
    	Database database = new Database();
		String dbKey = database.getDBKey();
		File dbFile;
		if(!bIsInitDataFlag){
			dbFile = new File(mDBPathDir+getDBFileName(1));
		}else{
			dbFile = new File(mDBPathDir+getDBFileName(2));
		}
		try {
			database.open(dbFile.getPath(), 1);
			database.key_test(dbKey);
			String strSql;
			if(type3==-1){
				strSql = "SELECT  * from "+ tblName  + " order by type3,bianhao";
			}else{
				strSql = "SELECT  * from "+ tblName + " where  type1= "+type1 + " and type2="+type2 + " order by type3,bianhao";
			}
			TableResult tableResult = database.get_table(strSql);
			if (tableResult.nrows > 0) {
					for (String[] row : tableResult.rows) {
						ClassicForm_Detail formInfo= new  ClassicForm_Detail();
						formInfo.setId(Integer.valueOf(row[0]));
						formInfo.setBianhao(Integer.valueOf(row[1]));
						formInfo.setName(row[2]);
						formInfo.setIsBlobInfo(Integer.valueOf(row[4]));
						if(formInfo.getIsBlobInfo() == 1){
							formInfo.setContInfo(row[3]);
						}else{
							if(!bIsInitDataFlag){
								formInfo.setContInfo(desptCrt.decrypt3(row[3]));
							}else{
								formInfo.setContInfo(row[3]);
							}
						}
						if(!bIsInitDataFlag){
							formInfo.setExamInfo2(desptCrt.decrypt3(row[5]));
							formInfo.setAnsInfo(desptCrt.decrypt3(row[6]));
						}else{
							formInfo.setExamInfo2(row[5]);
							formInfo.setAnsInfo(row[6]);
						}
						formInfo.setTypeExam(Integer.valueOf(row[7]));
						formInfo.setSelCount(Integer.valueOf(row[8]));
						formInfo.setType1(Integer.valueOf(row[9]));
						formInfo.setType2(Integer.valueOf(row[10]));
						formInfo.setType3(Integer.valueOf(row[11]));
						formInfo.setEqCount(Integer.valueOf(row[13]));
						formInfo.setImgFileName(row[16]);
						examListData.add(formInfo);
					}
			} else {
				examListData = null;
			}
			// The private handle is closed only after a successful read.
			database.close();
		} catch (SQLite3.Exception e) {
			e.printStackTrace();
			examListData = null;
		}
		return examListData;
	}
	public List<ClassicForm_Detail> getChartListByType3(int type3,boolean bIsInitDataFlag){
		return getBaseClassByType3("Classic_ChaptAnswer",type3,bIsInitDataFlag);
	}
	
	/**
	 * Uses the same mapping as getBaseClassByType2, but reads through the shared handles and
	 * filters by type3.
	 */
	private List<ClassicForm_Detail> getBaseClassByType3(String tblName,int type3,boolean bIsInitDataFlag)
	{
		List<ClassicForm_Detail> examListData = new ArrayList<ClassicForm_Detail>();
		if(mCache == null){
    		mCache = ACache.get(mDBContext.getApplicationContext());
    	}
    	int currType = mCache.getCurrExamDBPos();;
    	
    	EptData desptCrt =new EptData(currType);
		try {
			String strSql;
			if(type3==-1){
				strSql = "SELECT  * from "+ tblName  + " order by type3,bianhao";
			}else{
				strSql = "SELECT  * from "+ tblName + " where  type3= "+type3 + " order by type3,bianhao";
			}
			TableResult tableResult;
			if(bIsInitDataFlag){
				if(!createPubDBHandle_ForUpDb()){
					return null;
				}
				tableResult = m_pubDbHandle_UpDB.get_table(strSql);
			}else{
				if(!createPubDBHandle()){
					return null;
				}
				tableResult = m_pubDbHandle.get_table(strSql);
			}
			if (tableResult.nrows > 0) {
					for (String[] row : tableResult.rows) {
						ClassicForm_Detail formInfo= new  ClassicForm_Detail();
						formInfo.setId(Integer.valueOf(row[0]));
						formInfo.setBianhao(Integer.valueOf(row[1]));
						formInfo.setName(row[2]);
						formInfo.setIsBlobInfo(Integer.valueOf(row[4]));
						if(formInfo.getIsBlobInfo() == 1){
							formInfo.setContInfo(row[3]);
						}else{
							if(!bIsInitDataFlag){
								formInfo.setContInfo(desptCrt.decrypt3(row[3]));
							}else{
								formInfo.setContInfo(row[3]);
							}
						}
						if(!bIsInitDataFlag){
							formInfo.setExamInfo2(desptCrt.decrypt3(row[5]));
							formInfo.setAnsInfo(desptCrt.decrypt3(row[6]));
						}else{
							formInfo.setExamInfo2(row[5]);
							formInfo.setAnsInfo(row[6]);
						}
						formInfo.setTypeExam(Integer.valueOf(row[7]));
						formInfo.setSelCount(Integer.valueOf(row[8]));
						formInfo.setType1(Integer.valueOf(row[9]));
						formInfo.setType2(Integer.valueOf(row[10]));
						formInfo.setType3(Integer.valueOf(row[11]));
						formInfo.setEqCount(Integer.valueOf(row[13]));
						formInfo.setImgFileName(row[16]);
						examListData.add(formInfo);
					}
			} else {
				examListData = null;
			}
		} catch (SQLite3.Exception e) {
			e.printStackTrace();
			examListData = null;
		}
		return examListData;
	}
	
	/**
	 * Inserts a classic row with its quotes doubled. Null text fields are stored as the text null,
	 * and isCollect starts at 0.
	 */
	public void insertNewForm(ClassicForm_Detail form_new,String strTblName){
		String strSql;
		strSql = "INSERT INTO  "+strTblName + " (id,bianhao,name,examInfo,isBlob_info,examInfo2,answerInfo,typeExam,selCount,type1,type2,type3,isCollect,eqCount,year,verCode,imgFileName ) values("+
				  form_new.getId()+","+form_new.getBianhao()+",'"+String.valueOf(form_new.getName()).replace("'", "''")+"','"+String.valueOf(form_new.getContInfo()).replace("'", "''")+"',"
				  +form_new.getIsBlobInfo() + ",'"
				   +String.valueOf(form_new.getExamInfo2()).replace("'", "''") + "','"
				   +String.valueOf(form_new.getAnsInfo()).replace("'", "''") + "',"
				   +form_new.getTypeExam() + ","
				   +form_new.getSelCount() + ","
				   +form_new.getType1() + ","
				   +form_new.getType2() + ","
				   +form_new.getType3() + ","
				   +0 + ","
				   +form_new.getEqCount() + ",'"
				   +String.valueOf(form_new.getYear()).replace("'", "''") + "',"
				   +form_new.getVerCode() + ",'"
				   +String.valueOf(form_new.getImgFileName()).replace("'", "''") + "')";
		this.ExecuteSql(strSql);
	}
	
	/**
	 * Returns -1 when the handle fails or the paper has no rows, 1 when any row has no result yet,
	 * and 0 otherwise.
	 */
	public int isExistsClassicSimuProbByYear(String strSimuYear){
		if (!createPubDBHandle())
			return -1;
		int iRet = 0;
		try {
			String strTblName = " Classic_SelExam_M ";
			if(1 == getExamProTypeID()){
				strTblName = " Classic_SelExam_H ";
			}
			String strSelectExamSql = "select count(*)  as count,testRst from   "+strTblName+ " where name= '"+String.valueOf(strSimuYear).replace("'", "''")+"' group by testRst";
			TableResult tableResult;
			tableResult = m_pubDbHandle.get_table(strSelectExamSql);
        	int iCount = 0;
			if (tableResult.nrows > 0) {
				for (String[] row : tableResult.rows) {
					iCount = Integer.valueOf(row[0]);
					if(0 == Integer.valueOf(row[1])){
						iRet = 1;
						break;
					}
				}
			}else{
				return -1;
			}
		} catch (SQLite3.Exception e) {
			e.printStackTrace();
		}

		return iRet;
	}
	
	
	/**
	 * The column list must stay in the order that getListDataFromSelectProbs_Classic reads. Rows
	 * are ordered by their position in the paper.
	 */
	public List<ChoiceExamInfo> getClassic_SimuProbsByYear(String strSimuYear){
		String strTblName = " Classic_SelExam_M";
		if(1 == getExamProTypeID()){
			strTblName = " Classic_SelExam_H";
		}
		String strSql = "select selectExam.id,"+strTblName+".name,"+strTblName+".bianhao,selectExam.type,selectExam.examInfo,selectExam.selInfo1,selectExam.selInfo2,selectExam.selInfo3,selectExam.selInfo4,selectExam.answer,selectExam.answerInfo," 
	 + "selectExam.testResult,selectExam.typeExam,selectExam.type1ID,selectExam.type2ID,selectExam.isBlob_info,selectExam.examInfo2,testRst,"
		 +strTblName+".yourAnswer," 
		 +"selectExam.year,"
		 +"selectExam.bianhao, selectExam.imgFileName,myBeizhu,selectExam.imgAnswerFileName  "
		+" from selectExam ,"+strTblName+"  where  "+strTblName+".selID=selectExam.id and name='"+String.valueOf(strSimuYear).replace("'", "''")+ "' order by  "+strTblName+".bianhao";
		List<ChoiceExamInfo> choiceExamList = getListDataFromSelectProbs_Classic(strSql);
		return choiceExamList;
	}
	
	/**
	 * Writes the answer and result of every answered item (result 1 or 2) into the classic table
	 * by question id; items without a category are skipped.
	 */
	public void UpdateClassicTestRcd(List<ChoiceExamInfo> probList){
		DateUtils.getCurrentDayStr();
		
		for (Iterator iterator_probList = probList.iterator(); iterator_probList
				.hasNext();) {
			ChoiceExamInfo item = (ChoiceExamInfo) iterator_probList.next();
			
			
			if(item.getType()==null || item.getType1()==null || item.getType2()==null)
				continue;
			
			if(2 == item.getFlag_result() || 1 == item.getFlag_result() ){
				String strTblName = " Classic_SelExam_M ";
				if(1 == getExamProTypeID()){
					strTblName = " Classic_SelExam_H ";
				}
				String execSql = "update "+strTblName+" set yourAnswer" +"" +
						" ="+item.getYour_answer()
						+", testRst="+item.getFlag_result()
						+" where selID="+item.getId();
				this.ExecuteSql(execSql);
			}
			
		}
		
	}
	
	/**
	 * Groups wrong classic answers by second-level category and appends a total with id 888; null
	 * when there are none.
	 */
	public List<TestRecordInfo> getClassicTestRecord_GroupByType() {
		List<TestRecordInfo> examListData = null ;
        if(!createPubDBHandle()) {
        	 return null;
        }

		try {
			String strTblName = " Classic_SelExam_M ";
			if(1 == getExamProTypeID()){
				strTblName = " Classic_SelExam_H ";
			}
			String strSql = "SELECT selectExam.type,count( "
					+ "*) FROM selectExam , "+ strTblName + " where "+ strTblName +".selID=selectExam.id "
					+ " and testRst=" + 1;
			strSql += " group by selectExam.type";

			TableResult tableResult;
			tableResult = m_pubDbHandle.get_table(strSql);
			if (tableResult.nrows > 0) {
				examListData = new ArrayList<TestRecordInfo>();
				int iRightCount = 0;
				int iWrongCount = 0;
				for (String[] row : tableResult.rows) {
					TestRecordInfo resultRecord = null;
					
					int typeID = Integer.valueOf(row[0]);
					ExamType_Info typeInfo = getTypeInfoByID(typeID);
					if(typeInfo != null){
						boolean isFound = false;
						for(int i=0;i<examListData.size();i++){
							resultRecord = examListData.get(i);
							if( resultRecord.getType1() == typeInfo.getType1() && resultRecord.getType2() == typeInfo.getType2() ){
								isFound = true;
								break;
							}
						}
						if(!isFound){
							resultRecord = new TestRecordInfo();
							ExamType_Info type2Info = getType2InfoByID(typeID);
							if(type2Info == null)
								continue;
							resultRecord.setId(type2Info.getId());
							resultRecord.setExamType(type2Info.getTypeInfo());
							resultRecord.setType1(typeInfo.getType1());
							resultRecord.setType2(typeInfo.getType2());
							examListData.add(resultRecord);
						}
						
						resultRecord.setiWrongCount(resultRecord.getiWrongCount() + Integer.valueOf(row[1]));
						
						iWrongCount += Integer.valueOf(row[1]);
					}
				}
				
				TestRecordInfo recAll= new  TestRecordInfo();
				recAll.setExamType("统计汇总");
				recAll.setId(888);
				recAll.setiRightCount(iRightCount);
				recAll.setiWrongCount(iWrongCount);
				recAll.setiRate(iRightCount/(iWrongCount+iRightCount));
				examListData.add(recAll);

			} else {
				examListData = null;
			}
		} catch (SQLite3.Exception e) {
			e.printStackTrace();
			examListData = null;
		}
		return examListData;
	}
	
	/**
	 * Counts classic results: 1 adds to wrong and 2 to right, while the total and undone stay 0.
	 */
	public ST_TestCount getClassicTestCnt(){
		ST_TestCount testCount = new ST_TestCount();
		
        if(!createPubDBHandle()) {
        	 return testCount;
        }
        
		try {
			String strTblName = " Classic_SelExam_M ";
			if(1 == getExamProTypeID()){
				strTblName = " Classic_SelExam_H ";
			}
			String strSql = "SELECT testRst,count( *)  FROM   "+ strTblName + "  group by testRst ";

			
			TableResult tableResult;
			tableResult = m_pubDbHandle.get_table(strSql);
			if (tableResult.nrows > 0) {
				for (String[] row : tableResult.rows) {
					
					if(1 == Integer.valueOf(row[0])){
						testCount.errNum += Integer.valueOf(row[1]);
					}else if(2 == Integer.valueOf(row[0])){
						testCount.rightNum += Integer.valueOf(row[1]);
					}
				}
				
			} 
		} catch (SQLite3.Exception e) {
			e.printStackTrace();
		}
		return testCount;
	}

	/**
	 * Matches a substring of the paper name, with quotes doubled.
	 */
	public boolean isExistClassicSelExam(String strNameCond){
		String strTblName = " Classic_SelExam_M ";
		if(1 == getExamProTypeID()){
			strTblName = " Classic_SelExam_H ";
		}
		String strSql = "SELECT  * from "+ strTblName+ "  where name like '%"+String.valueOf(strNameCond).replace("'", "''")+"%'  ";
		return this.ExistsRecord(strSql);
	}
	
	/**
	 * Lists, ordered by id, the classic paper rows from the update file whose name contains the
	 * text.
	 */
	public List<ClassicSelExam> getAllClassicSelExam_FromSrc(String strNameCond){
		List<ClassicSelExam> examListData = null;
        if(!createPubDBHandle_ForUpDb()) {
        	 return null;
        }
        
        examListData = new ArrayList<ClassicSelExam>();
		
		try {
			String strTblName = " Classic_SelExam_M ";
			if(1 == getExamProTypeID()){
				strTblName = " Classic_SelExam_H ";
			}
			String strSql = "SELECT  * from "+ strTblName+ "  where name like '%"+String.valueOf(strNameCond).replace("'", "''")+"%' order by id";

			TableResult tableResult;
			tableResult = m_pubDbHandle_UpDB.get_table(strSql);
			if (tableResult.nrows > 0) {
				for (String[] row : tableResult.rows) {
					ClassicSelExam formInfo= new  ClassicSelExam();
					formInfo.setId(Integer.valueOf(row[0]));
					formInfo.setName(row[1]);
					formInfo.setBianhao(Integer.valueOf(row[2]));
					formInfo.setSelID(Integer.valueOf(row[3]));
					examListData.add(formInfo);
				}
			} else {
				examListData = null;
			}
		} catch (SQLite3.Exception e) {
			e.printStackTrace();
			examListData = null;
		}
		return examListData;
	}
	
	/**
	 * Inserts a classic row with its result and answer reset to 0.
	 */
	public void insertNewClassicSelExam(ClassicSelExam form_new){
		String strTblName = " Classic_SelExam_M ";
		if(1 == getExamProTypeID()){
			strTblName = " Classic_SelExam_H ";
		}
		String strSql = "INSERT INTO " + strTblName+" (name,bianhao,selID,testRst,yourAnswer) values('"+
				  String.valueOf(form_new.getName()).replace("'", "''")+"',"+form_new.getBianhao()+","+form_new.getSelID()+",0,0)";
		this.ExecuteSql(strSql);
	}
	
	/**
	 * Counts Classic_Goods rows per type1/type2 and names each group after its second-level
	 * category, or after the fixed fallback literal. A total marked by type2 -1 is appended.
	 */
	public List<ClassicForm_Type> getClassicGoods_TypeList() {
		List<ClassicForm_Type> examListData = null;
        if(!createPubDBHandle()) {
        	 return null;
        }
        
        examListData = new ArrayList<ClassicForm_Type>();
    	if(0 == 0){
			new EncryptData() ;
		} 
    	
		try {
			String strSql =  "SELECT type1,type2,count(*) as count FROM Classic_Goods group by type1,type2  order by id ";

			TableResult tableResult;
			tableResult = m_pubDbHandle.get_table(strSql);
			if (tableResult.nrows > 0) {
				int iCount = 0;
				for (String[] row : tableResult.rows) {
					ClassicForm_Type formInfo= new  ClassicForm_Type();
					formInfo.setType1(Integer.valueOf(row[0]));
					formInfo.setType2(Integer.valueOf(row[1]));
					
					ExamType_Info typeInfo = getType2InfoByType(formInfo.getType1(),formInfo.getType2());
					if(typeInfo != null){
						formInfo.setTypeInfo(typeInfo.getTypeInfo());
					}else{
						formInfo.setTypeInfo("通用");
					}
					
					
					formInfo.setFormCount(Integer.valueOf(row[2]));
					
					examListData.add(formInfo);
					iCount += formInfo.getFormCount();
				}
				
				ClassicForm_Type formAll= new  ClassicForm_Type();
				formAll.setTypeInfo("汇总");
				formAll.setType2(-1);
				formAll.setFormCount(iCount);
				
				examListData.add(formAll);

			} else {
				examListData = null;
			}
		} catch (SQLite3.Exception e) {
			e.printStackTrace();
			examListData = null;
		}
        return examListData;
	}

    /**
     * 得到某一类型的考试列表信息
     *
     * @return
     */
    public List<ClassicForm_Detail> getGoodsListByType(String strClassicTblName, int probType_1, int probType_2, boolean bIsInitDataFlag,
            int updateVerCode) {
        // Reads classic rows from the update file when bIsInitDataFlag is set and from the main
        // file otherwise, decrypting main-file text only. A probType_2 of -1 lists every row, and
        // an updateVerCode above 1 limits rows to that version.
        List<ClassicForm_Detail> examListData = new ArrayList<ClassicForm_Detail>();

        if (mCache == null) {
            mCache = ACache.get(mDBContext.getApplicationContext());
        }

        int currType = mCache.getCurrExamDBPos();
        EptData desptCrt = new EptData(currType);

        try {
            String strSql = "";
            if (probType_2 == -1) {
                strSql = "SELECT  * from " + strClassicTblName;
                if (updateVerCode > 1) {
                    strSql = strSql + "  where verCode =" + updateVerCode;
                }
                strSql = strSql + " order by type2,bianhao";
            } else {
                strSql = "SELECT  * from " + strClassicTblName + " where  type1= " + probType_1 + " and type2=" + probType_2;
                if (updateVerCode > 1) {
                    strSql = strSql + "  and verCode =" + updateVerCode;
                }
                strSql = strSql + " order by type2,bianhao";
            }

            TableResult tableResult = null;
            if (bIsInitDataFlag) {
                if (!createPubDBHandle_ForUpDb()) {
                    return null;
                }
                tableResult = m_pubDbHandle_UpDB.get_table(strSql);
            } else {
                if (!createPubDBHandle()) {
                    return null;
                }
                tableResult = m_pubDbHandle.get_table(strSql);
            }

            if (tableResult.nrows <= 0) {
                examListData = null;
            } else {
                String dbRecVal = "";
                String[] rowData_rcd;
                Iterator<String[]> iterator_rcd = tableResult.rows.iterator();
                while (iterator_rcd.hasNext()) {
                    rowData_rcd = iterator_rcd.next();

                    ClassicForm_Detail listDataInfo = new ClassicForm_Detail();
                    listDataInfo.setId(Integer.valueOf(rowData_rcd[0]));
                    listDataInfo.setBianhao(Integer.valueOf(rowData_rcd[1]));
                    listDataInfo.setName(rowData_rcd[2]);

                    listDataInfo.setIsBlobInfo(Integer.valueOf(rowData_rcd[4]));
                    if (listDataInfo.getIsBlobInfo() == 1) {
                        listDataInfo.setContInfo(rowData_rcd[3]);
                    } else {
                        if (!bIsInitDataFlag) {
                            dbRecVal = rowData_rcd[3];
                            dbRecVal = desptCrt.decrypt3(dbRecVal);
                            listDataInfo.setContInfo(dbRecVal);
                        } else {
                            listDataInfo.setContInfo(rowData_rcd[3]);
                        }
                    }

                    if (!bIsInitDataFlag) {
                        dbRecVal = rowData_rcd[5];
                        dbRecVal = desptCrt.decrypt3(dbRecVal);
                        listDataInfo.setExamInfo2(dbRecVal);
                    } else {
                        listDataInfo.setExamInfo2(rowData_rcd[5]);
                    }

                    if (!bIsInitDataFlag) {
                        dbRecVal = rowData_rcd[6];
                        dbRecVal = desptCrt.decrypt3(dbRecVal);
                        listDataInfo.setAnsInfo(dbRecVal);
                    } else {
                        listDataInfo.setAnsInfo(rowData_rcd[6]);
                    }

                    listDataInfo.setTypeExam(Integer.valueOf(rowData_rcd[7]));

                    listDataInfo.setSelCount(Integer.valueOf(rowData_rcd[8]));

                    listDataInfo.setType1(Integer.valueOf(rowData_rcd[9]));

                    listDataInfo.setType2(Integer.valueOf(rowData_rcd[10]));

                    listDataInfo.setType3(Integer.valueOf(rowData_rcd[11]));

                    listDataInfo.setIsCollect(Integer.valueOf(rowData_rcd[12]));

                    listDataInfo.setEqCount(Integer.valueOf(rowData_rcd[13]));

                    listDataInfo.setYear(rowData_rcd[14]);
                    listDataInfo.setVerCode(Integer.valueOf(rowData_rcd[15]));
                    listDataInfo.setImgFileName(rowData_rcd[16]);

                    examListData.add(listDataInfo);
                }
            }
        } catch (SQLite3.Exception e) {
            e.printStackTrace();
            return null;
        }

        return examListData;
    }

    /**
     * Uses the same read-count threshold of 4 that getProbCntInfoByType applies.
     */
    public int getAllQAReadFlag() {
        String strSql = "select count(*) from EQuestion_M where readCnt >=4";

        return base_getColumnVal_Integer(strSql);
    }

    /**
     * Writes all five totals of a category in one statement.
     */
    public void updateExamTypeCount(ExamType_Info type_new) {
        String strSql = "update ExamProbType set examCount= " + type_new.getProbCount() + "  ,EQ_Count=" + type_new.getProbEQCount()
                + ",examCount2= " + type_new.getProbCount2() + "  ,EQ_Count2=" + type_new.getProbEQCount2()
                + "  ,Paper_Count=" + type_new.getProbPaperCount() + "  where _id="
                + type_new.getId();
        ExecuteSql(strSql);
    }

    /**
     * 设置问答题的已读标志，并更新分类统计
     *
     * @param exam_id  问答题id
     * @param readFlag 1：已读
     * @param type3ID  第三级分类id
     */
    public void setEQ_ReadFlag(int exam_id, int readFlag, int type3ID) {
        // Sets the read flag, then adjusts the category's EQ counters. A read mark adds one done
        // with result 2, which leaves wrong counts alone. The exam type is passed as typeExam, so
        // type 1 uses EQ_Read2.
        Globe.createSingle();
        Globe.setGlb_IsDBWritedFlag(true);

        String strSql = "update EQuestion_M set read_Flag =" + readFlag + " where id = " + exam_id;
        ExecuteSql(strSql);

        if (readFlag == 1) {
            SetExamTypeCountByType3(1002, getExamProTypeID(), type3ID, 1, 2);
        } else {
            SetExamTypeCountByType3(1002, getExamProTypeID(), type3ID, 3, 2);
        }
    }

    /**
     * 从选择题表中重建我的收藏表
     */
    public void backCollect_FromSelTbl() {
        // Rebuilds the collection table from SelectExam. The table is dropped and recreated first,
        // then one row per collected question is inserted with tblType 1001 and the question's
        // exam type as its level. A failed read leaves the table empty.
        if (!createPubDBHandle()) {
            return;
        }

        String strExeSql = "drop table IF EXISTS  MyCollectExam";
        ExecuteSql(strExeSql);

        strExeSql = "create table  IF NOT EXISTS  MyCollectExam(_id integer primary key autoincrement, examID integer,examType integer,tblType integer,exam_level  integer)";
        ExecuteSql(strExeSql);

        List<ChoiceExamInfo> examListData = null;
        try {
            strExeSql = "select id,type,typeExam from SelectExam where isCollect=1";
            TableResult tableResult = m_pubDbHandle.get_table(strExeSql);
            if (tableResult.nrows <= 0) {
                return;
            }

            examListData = new ArrayList<ChoiceExamInfo>();
            String[] rowData;
            Iterator<String[]> iterator = tableResult.rows.iterator();
            while (iterator.hasNext()) {
                rowData = iterator.next();

                ChoiceExamInfo examInfo = new ChoiceExamInfo();
                examInfo.setId(Integer.valueOf(rowData[0]));
                examInfo.setType(rowData[1]);
                examInfo.setTypeExam(Integer.valueOf(rowData[2]));
                examListData.add(examInfo);
            }
        } catch (SQLite3.Exception e) {
            e.printStackTrace();
            return;
        }

        for (int i = 0; i < examListData.size(); i++) {
            ChoiceExamInfo examInfo = examListData.get(i);
            strExeSql = "insert into MyCollectExam (examID, examType, tblType,exam_level )  values (" + examInfo.getId() + ","
                    + Integer.valueOf(examInfo.getType()) + ",1001," + examInfo.getTypeExam() + ")";
            ExecuteSql(strExeSql);
        }
    }

    /**
     * 得到用户从开始使用到今天的天数
     *
     * @return
     */
    public int getDaysOfUser() {
        // Returns the number of days from start_date to today, or 1 when the row or date is
        // missing or the handle fails.
        int days = 1;
        if (!createPubDBHandle()) {
            return days;
        }

        String start_date = "";
        try {
            String strSql = "select start_date from UserVipCtrl";
            TableResult tableResult = m_pubDbHandle.get_table(strSql);
            if (tableResult.nrows <= 0) {
                return days;
            }

            Iterator<String[]> iterator = tableResult.rows.iterator();
            if (iterator.hasNext()) {
                String[] rowData = iterator.next();
                start_date = rowData[0];
            }
            if (start_date == null) {
                return days;
            }
        } catch (SQLite3.Exception e) {
            e.printStackTrace();
            return days;
        }

        days = (int) DateUtils.getDisDays(start_date, DateUtils.getCurrentDayStr());
        return days;
    }

    /**
     * 数据库记录的版本号是否与当前安装的 App 版本一致
     *
     * @param cont
     * @return
     */
    public boolean isLastedVersion(Context cont) {
        // Package index 1 with a cached position above 1 counts as current. Otherwise the cached
        // version code, or the stored one when the cache holds none, must equal the installed
        // versionCode.
        if (mCache == null) {
            mCache = ACache.get(mDBContext.getApplicationContext());
        }

        int appIndex = AppInitCfg.getAppIndexByAppPackName(cont.getPackageName());
        if (appIndex == 1) {
            int currDBIdx = mCache.getCurrExamDBPos();
            if (currDBIdx > 1) {
                return true;
            }
        }

        int verCode = 0;
        String strVerCode = mCache.getAsString(RUNNING_TBL_VERCODE_KEY);
        if (strVerCode != null && !strVerCode.equals("")) {
            verCode = Integer.valueOf(strVerCode);
        }
        if (verCode <= 0) {
            verCode = getVersionCodeFromRunningTbl();
        }

        PackageInfo info = DeviceUtility.getVersionCodeFromXml(cont);
        if (info == null || verCode != info.versionCode) {
            return false;
        }

        return true;
    }

    /**
     * Sets the registration request counter in ACache to 0.
     */
    public void initRegCount() {
        if (mCache == null) {
            mCache = ACache.get(mDBContext.getApplicationContext());
        }

        mCache.put("CACHE_INDEX_USER_REG_REQ_NUM", String.valueOf("0"));
    }

    /**
     * 更新用户注册请求次数，每发起一次用户注册请求(不一定完成)，次数就+1
     *
     * @return
     */
    public int updateRegCount() {
        // Increments the cached registration request count and returns it: with no value it
        // returns 1, and 3 becomes 4.
        int regCnt = 0;
        if (mCache == null) {
            mCache = ACache.get(mDBContext.getApplicationContext());
        }

        /**
         * 本地缓存
         */
        String strExec = mCache.getAsString("CACHE_INDEX_USER_REG_REQ_NUM");
        if (strExec == null || strExec.trim().equals("")) {
            mCache.put("CACHE_INDEX_USER_REG_REQ_NUM", "1");
            regCnt = 1;
        } else {
            regCnt = Integer.valueOf(strExec);
            regCnt++;
            mCache.put("CACHE_INDEX_USER_REG_REQ_NUM", String.valueOf(regCnt));
        }

        return regCnt;
    }

    /**
     * 当前用户是否是黑名单用户
     *
     * @return
     */
    public boolean isBlackUser() {
        // True only when the stored level is 1003.
        boolean isBlackUser = false;
        ST_UserCtrlInfo m_userCtrlInfo = new ST_UserCtrlInfo();
        getUserPrivate(m_userCtrlInfo);
        if (1003 == m_userCtrlInfo.getVip_level()) {
            isBlackUser = true;
        }

        return isBlackUser;
    }

    /**
     * 重置做题记录
     */
    public void reInitTestRec_Select() {
        // Resets all choice progress for every exam type: answers and results, done counters,
        // every TestRecord row and collected choice questions. It also clears the classic results
        // in the current exam type's table.
        if (!createPubDBHandle()) {
            return;
        }

        String strExecSql = "update SelectExam set ansInfoCli_Flag=0,testResult=0,yourAnswer=0,simuResult=0 ";
        ExecuteSql(strExecSql);

        strExecSql = "update ExamProbType set testCount=0, testCount2=0";
        ExecuteSql(strExecSql);

        strExecSql = "delete from  TestRecord ";
        ExecuteSql(strExecSql);

        deleteAllCollectExam(1001);

        int examTypeID = 1;
        examTypeID = getExamProTypeID();

        String strTblName = " Classic_SelExam_M ";
        if (1 == examTypeID) {
            strTblName = " Classic_SelExam_H ";
        }

        strExecSql = "update " + strTblName + "  set testRst=0";
        ExecuteSql(strExecSql);
    }

    /**
     * 删除我的收藏问题
     */
    public void deleteAllCollectExam(int collType) {
        // 1001 deletes the collected choice questions; any other value clears the collect flag on
        // every question row.
        String strExecSql = "";
        if (1001 == collType) {
            strExecSql = "delete from  MyCollectExam where tblType =" + collType;
        } else {
            strExecSql = "update EQuestion_M set isCollect =0 where isCollect = 1";
        }

        ExecuteSql(strExecSql);
    }

    /**
     * 重置问答完成情况
     */
    public void reInitTestRec_Question() {
        // Clears the read and collect flags on all questions and both EQ read counters.
        if (!createPubDBHandle()) {
            return;
        }

        String strExecSql = "update EQuestion_M set read_Flag =0 ,isCollect=0";
        ExecuteSql(strExecSql);

        strExecSql = "update ExamProbType set eq_read=0, eq_read2=0";
        ExecuteSql(strExecSql);
    }

    /*********** New Table MyMessage_Net**************************************************/

    /**
     * 更新网络消息表
     *
     * @param msg_sections 消息列表
     */
    public void updateMessageRec(List<Message_NetInfo> msg_sections) {
        // Refreshes the stored messages. A message that is already stored is deleted and, if
        // reinserted, marked read, so its read state carries over. Disabled or expired messages,
        // and version messages already covered by the installed version, are not inserted, even if
        // an old copy was just deleted.
        if (!createPubDBHandle()) {
            return;
        }
        if ((msg_sections == null) || (msg_sections.size() <= 0)) {
            return;
        }

        Message_NetInfo msgInfo = null;
        String strSql = "";
        int readFlag = -1;// 0未读，1已读
        int versionVal = ToolUtils.getVersionValFromXml(mDBContext);
        for (int i = 0; i < msg_sections.size(); i++) {
            msgInfo = msg_sections.get(i);
            strSql = "select * from Message_NetPublish where msg_id = " + msgInfo.getMsg_id();
            readFlag = msgInfo.getRead_flag();
            if (ExistsRecord(strSql)) {
                readFlag = 1;
                deleteNetMsgRecord(msgInfo.getMsg_id());
            }

            // 是否已经失效？
            if (1 != msgInfo.getEnable()) {
                continue;
            }
            // Expired means the end date is not after today.
            if (DateUtils.getDisDays(DateUtils.getCurrentDayStr(), msgInfo.getEnd_date()) <= 0) {
                continue;
            }

            // 是否是App 升级信息
            if ((MSG_TYPE_VERSION_UPD == msgInfo.getMsg_type()) || (MSG_TYPE_VERSION_PRE == msgInfo.getMsg_type())) {
                // 是否已经升级
                if (versionVal >= msgInfo.getVersion_val()) {
                    continue;
                }
            }

            // Insert new
            strSql = "insert into Message_NetPublish (msg_id,version_val ,msg_type,read_flag, enable,end_date,msg_Title,msg_Info,img_url) values( "
                    + msgInfo.getMsg_id() + "," + msgInfo.getVersion_val() + "," + msgInfo.getMsg_type() + ","
                    + readFlag + "," + msgInfo.getEnable() + ",'" + escapeSqlText(msgInfo.getEnd_date()) + "','"
                    + escapeSqlText(msgInfo.getMsg_Title()) + "','" + escapeSqlText(msgInfo.getMsg_Info()) + "','"
                    + escapeSqlText(msgInfo.getImg_url()) + "')";
            ExecuteSql(strSql);
        }
    }

    /**
     * 转义 SQL 字符串常量中的单引号
     */
    private static String escapeSqlText(String val) {
        // Null stays null, and callers then concatenate it as the text null.
        return (val == null) ? null : val.replace("'", "''");
    }

    /***************************************************************/
    /**
     * Description 得到没有读的网络消息条数
     *
     * @return int
     */
    public int getAllNewNetMessage() {
        // Counts enabled messages that have not been read.
        if (!createPubDBHandle()) {
            return 0;
        }

        String strSql = "select count(*) from Message_NetPublish where read_flag =0 and enable = 1";

        return base_getColumnVal_Integer(strSql);
    }

    /**
     * Description 从DB表中获取网络消息
     *
     * @return List
     */
    public List<Message_NetInfo> getNetMsgInfo() {
        if (!createPubDBHandle()) {
            return null;
        }

        List<Message_NetInfo> message_list = null;
        Message_NetInfo listDataInfo = null;

        try {
            // Newest message ids come first.
            String strSql = "SELECT msg_id,version_val,msg_type, read_flag, enable,end_date,msg_Title,msg_Info,img_url  FROM Message_NetPublish order by msg_id  desc";
            TableResult tableResult = m_pubDbHandle.get_table(strSql);

            if (tableResult.nrows <= 0) {
                message_list = null;
            } else {
                message_list = new ArrayList<Message_NetInfo>();

                String[] rowData;
                Iterator<String[]> iterator = tableResult.rows.iterator();
                while (iterator.hasNext()) {
                    rowData = iterator.next();

                    listDataInfo = new Message_NetInfo();
                    listDataInfo.setMsg_id(Integer.valueOf(rowData[0]));
                    listDataInfo.setVersion_val(Integer.valueOf(rowData[1]));
                    listDataInfo.setMsg_type(Integer.valueOf(rowData[2]));
                    listDataInfo.setRead_flag(Integer.valueOf(rowData[3]));
                    listDataInfo.setEnable(Integer.valueOf(rowData[4]));
                    listDataInfo.setEnd_date(rowData[5]);
                    listDataInfo.setMsg_Title(rowData[6]);
                    listDataInfo.setMsg_Info(rowData[7]);
                    listDataInfo.setImg_url(rowData[8]);
                    message_list.add(listDataInfo);
                }
            }
        } catch (SQLite3.Exception e) {
            e.printStackTrace();
            return null;
        }

        return message_list;
    }

    /**************************************************/
    /**
     * Description 设置网络信息为已读
     *
     * @param msg_id 网络信息的id
     * @return void
     */
    public void setMessageReadFlag(int msg_id) {
        String strSql = "update Message_NetPublish set read_flag=1 where  msg_id= " + msg_id;
        ExecuteSql(strSql);
    }

    /**
     * Description 从DB表中删除网络消息
     *
     * @param msg_id 网络信息的id
     * @return void
     */
    public void deleteNetMsgRecord(int msg_id) {
        String strSql = "delete from  Message_NetPublish  where  msg_id= " + msg_id;
        ExecuteSql(strSql);
    }

    /**
     * Description 设置网络消息不可用
     *
     * @param msg_id 网络信息的id
     * @return void
     */
    public void setNetMsgDisable(int msg_id) {
        String strSql = "update Message_NetPublish set enable=0  where  msg_id= " + msg_id;
        ExecuteSql(strSql);
    }

    /*********** New Table MyMessage_Net**************************************************/
    public void AddClassicPubTbl(String strClassicTblName, int updateVerCode) {
        // Copies the update-file rows of one version into the same table of the main file through
        // insertNewForm.
        if (!createPubDBHandle()) {
            return;
        }

        List<ClassicForm_Detail> formDetailList = getGoodsListByType(strClassicTblName, -1, -1, true, updateVerCode);
        if ((formDetailList == null) || (formDetailList.size() <= 0)) {
            return;
        }

        ClassicForm_Detail form_new = null;
        for (int iPos = 0; iPos < formDetailList.size(); iPos++) {
            form_new = formDetailList.get(iPos);
            insertNewForm(form_new, strClassicTblName);
        }
    }

    /**
     * 重新做上次做过的题
     *
     * @param strSimuYear
     */
    public void redoPrevExamTest(String strSimuYear) {
        // Resets the answers and results of one classic paper; the name is not escaped.
        if (!createPubDBHandle()) {
            return;
        }

        int examTypeID = 1;
        examTypeID = getExamProTypeID();

        String strTblName = " Classic_SelExam_M ";
        if (1 == examTypeID) {
            strTblName = " Classic_SelExam_H ";
        }

        String strSql = "update " + strTblName + "  set testRst=0, yourAnswer =0 where  name='" + strSimuYear + "'";
        ExecuteSql(strSql);
    }

    /**
     * 设置当前考试类型
     *
     * @param examProType
     */
    public void setExamProTypeID(int examProType) {
        // A missing row is inserted with the new value and returned, which ends the method; an
        // existing different value is updated.
        int currExamType = getTestExamTypeFromRunningTbl(examProType);
        if (currExamType == examProType) {
            return;
        }

        String strExecSql = "update MyRunningInfo set run_value='" + String.valueOf(examProType) + "' where run_key='"
                + RUNNING_TBL_KEY_TEST_EXAM_TYPE + "'";
        ExecuteSql(strExecSql);
    }

    /**
     * 获取当前考试类型
     *
     * @return 试卷类型
     */
    public int getExamProTypeID() {
        // Rereads MyRunningInfo on every call; 0 asks for the default when no row exists.
        return getTestExamTypeFromRunningTbl(0);
    }

    /***************************************************************/

    /**
     * 保存产品的App 信息
     *
     * @param appUrl_list
     */
    public void UpdateAppUrlInfo(List<AppUrlInfo> appUrl_list) {
        // Replaces the whole table: all rows are deleted, then one row per entry is inserted. An
        // empty list leaves the table as it was.
        if (appUrl_list.size() <= 0) {
            return;
        }
        if (!createPubDBHandle()) {
            return;
        }

        String execSql = "delete from  MyAppUrl ";
        ExecuteSql(execSql);

        AppUrlInfo appUrlInfo = null;

        for (int i = 0; i < appUrl_list.size(); i++) {
            appUrlInfo = appUrl_list.get(i);
            execSql = "insert into MyAppUrl (packet_name, app_name, app_level,app_url,app_icon,app_market_date,app_free_date,app_free_flag,classic_sel_date,classic_sel_name,appVerCode,appUrl_bd,verDB_NewCode,verDB_DownloadUrl,verCode_ForceCode,version_update_sth,appShowFlag) values('"
                    + escapeSqlText(appUrlInfo.getPackName()) + "','" + escapeSqlText(appUrlInfo.getAppName()) + "'," + appUrlInfo.getLevel() + ",'"
                    + escapeSqlText(appUrlInfo.getAppUrl()) + "','" + escapeSqlText(appUrlInfo.getAppIconUrl()) + "','"
                    + escapeSqlText(appUrlInfo.getApp_market_date()) + "','" + escapeSqlText(appUrlInfo.getApp_free_date()) + "',"
                    + appUrlInfo.getApp_free_flag() + ",'" + escapeSqlText(appUrlInfo.getClassic_sel_date()) + "','"
                    + escapeSqlText(appUrlInfo.getClassic_sel_name()) + "',"
                    + appUrlInfo.getVerCode() + ",'" + escapeSqlText(appUrlInfo.getAppUrl_bd()) + "'," + appUrlInfo.getVerDB_NewCode() + ",'"
                    + escapeSqlText(appUrlInfo.getVerDB_DownloadUrl()) + "'," + appUrlInfo.getVerCode_ForceCode() + ",'"
                    + escapeSqlText(appUrlInfo.getVersion_update_sth()) + "'," + appUrlInfo.getAppShowFlag() + ")";
            ExecuteSql(execSql);
        }
    }

    /**
     * 获取产品的App 列表
     *
     * @param appUrl_list
     */
    public void getAppUrlInfoList(List<AppUrlInfo> appUrl_list) {
        // Fills the caller's list and clears it only when the table has rows, so an empty table
        // leaves the list unchanged.
        if (!createPubDBHandle()) {
            return;
        }

        try {
            String strSql = "SELECT packet_name,app_url,app_icon,app_level,app_name,app_market_date,app_free_date,app_free_flag,classic_sel_date,classic_sel_name, appVerCode,appUrl_bd  FROM MyAppUrl ";
            TableResult tableResult = m_pubDbHandle.get_table(strSql);

            if (tableResult.nrows > 0) {
                if (appUrl_list == null) {
                    appUrl_list = new ArrayList<AppUrlInfo>();
                }
                appUrl_list.clear();
                ToolUtils.getVersionNameFromXml(mDBContext);

                AppUrlInfo listDataInfo = null;
                String[] rowData;

                Iterator<String[]> iterator = tableResult.rows.iterator();
                while (iterator.hasNext()) {
                    rowData = iterator.next();

                    listDataInfo = new AppUrlInfo();

                    listDataInfo.setPackName(rowData[0]);
                    listDataInfo.setAppUrl(rowData[1]);
                    listDataInfo.setAppIconUrl(rowData[2]);
                    listDataInfo.setLevel(Integer.valueOf(rowData[3]));
                    listDataInfo.setAppName(rowData[4]);
                    listDataInfo.setApp_market_date(rowData[5]);
                    listDataInfo.setApp_free_date(rowData[6]);
                    listDataInfo.setApp_free_flag(Integer.valueOf(rowData[7]));
                    listDataInfo.setClassic_sel_date(rowData[8]);
                    listDataInfo.setClassic_sel_name(rowData[9]);

                    if (StringUtil.isNotEmpty(rowData[10])) {
                        listDataInfo.setVerCode(Integer.valueOf(rowData[10]));
                    }

                    appUrl_list.add(listDataInfo);
                }
            }
        } catch (SQLite3.Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取App 名称
     *
     * @param strPackName
     */
    public String getAppNameByPackName(String strPackName) {
        String appName = null;
        if (!createPubDBHandle()) {
            return appName;
        }

        try {
            String strSql = "SELECT app_name FROM MyAppUrl where packet_name ='" + strPackName + "'";
            TableResult tableResult = m_pubDbHandle.get_table(strSql);

            if (tableResult.nrows > 0) {
                Iterator<String[]> iterator = tableResult.rows.iterator();
                if (iterator.hasNext()) {
                    String[] rowData = iterator.next();
                    appName = rowData[0];
                }
            }
        } catch (SQLite3.Exception e) {
            e.printStackTrace();
        }

        return appName;
    }

    /**
     * 获取App 下载地址
     *
     * @param strPackName
     */
    public String getAppUrlByPackName(String strPackName) {
        String appUrl = null;
        if (!createPubDBHandle()) {
            return appUrl;
        }

        try {
            String strSql = "SELECT app_url FROM MyAppUrl where packet_name ='" + strPackName + "'";
            TableResult tableResult = m_pubDbHandle.get_table(strSql);

            if (tableResult.nrows > 0) {
                Iterator<String[]> iterator = tableResult.rows.iterator();
                if (iterator.hasNext()) {
                    String[] rowData = iterator.next();
                    appUrl = rowData[0];
                }
            }
        } catch (SQLite3.Exception e) {
            e.printStackTrace();
        }

        return appUrl;
    }
	
	/**
	 * Inner holder for a day's right and wrong counts.
	 */
	public class STDayRetNum{
		public int rightNum;
		public int errNum;
		public STDayRetNum(){
			rightNum = 0;
			errNum = 0;
		}
	}
	
	////////////////////////////////////////////
	public AppUrlInfo getAppUrlInfoByPackName(String strPackName){
		// Returns the first row for the package, or null when there is none. Optional numeric
		// columns are set only when present, and appShowFlag falls back to 10.
		if ( ! createPubDBHandle() )
			return null;
		
		   AppUrlInfo appurlData = null;
	       try {
		        String strSql= "SELECT app_free_flag,app_free_date,classic_sel_date,classic_sel_name," +
		        			 "appVerCode,verDB_NewCode,verDB_DownloadUrl,"+
		        			 "verCode_ForceCode,version_update_sth,appShowFlag "+
		                       "FROM MyAppUrl where packet_name ='"+strPackName+"'";
		        TableResult result = m_pubDbHandle.get_table(strSql);
		        if( result.nrows <= 0 )
		        	return appurlData;
		        
		        for(String[] row:result.rows)
		        {
		           appurlData = new AppUrlInfo();
		           appurlData.setPackName(strPackName);
		           appurlData.setApp_free_flag(Integer.valueOf(row[0]));
		           appurlData.setApp_free_date(row[1]);
		           appurlData.setClassic_sel_date(row[2]);
		           appurlData.setClassic_sel_name(row[3]);
		           
		           if ( StringUtil.isNotEmpty(row[4]))
		        	   appurlData.setVerCode(Integer.valueOf(row[4]));
		           if ( StringUtil.isNotEmpty(row[5])){
		        	   appurlData.setVerDB_NewCode(Integer.valueOf(row[5]));
		        	   appurlData.setVerDB_DownloadUrl(row[6]);
		           }
		           	           
		           if ( StringUtil.isNotEmpty(row[7])){
		        	   appurlData.setVerCode_ForceCode(Integer.valueOf(row[7]));
		        	   appurlData.setVersion_update_sth(row[8]);
		           }
		           if ( StringUtil.isNotEmpty(row[9]))
		        	   appurlData.setAppShowFlag(Integer.valueOf(row[9]));
		           else
		        	   appurlData.setAppShowFlag(10);
		           
		            break;
		        }
		        
		      } catch (SQLite3.Exception e1) {
		    	  e1.printStackTrace();
		    	  appurlData = null;
		      }
		      
		      return appurlData;
	}
	
	/////////////////////////////////////////////
	public void resetClassicSimuExam(String strSimuYear){
		String strTblName = " Classic_SelExam_M ";
		if ( 1== getExamProTypeID() )
			strTblName = " Classic_SelExam_H ";
		
		String strExecSql = "update "+strTblName+"  set testRst=0,yourAnswer=0  " +
				 	        "where  name='"+strSimuYear+"'";
		ExecuteSql(strExecSql);
	}

	public void clearClassicSelRecord(String strPrevYearParm){
		String strTblName = " Classic_SelExam_M ";
		if ( 1== getExamProTypeID() )
			strTblName = " Classic_SelExam_H ";
		
		  // An empty filter deletes every row of the classic table; otherwise only names
		  // containing the text are deleted.
		  String strSql = "delete   from   "+strTblName;
		  if ( StringUtil.isNotEmpty(strPrevYearParm))
			  strSql += "  where name like '%"+strPrevYearParm+"%'";
		  ExecuteSql(strSql);
	}


	public boolean isColumnExists(String tblName,String tblColumnName){
		// Matches the column name as a substring of the table's CREATE statement in sqlite_master,
		// so a name contained in another column's name also matches.
		String strSql = "select * from sqlite_master where tbl_name='"+tblName +
						"' and  sql like '%"+tblColumnName+"%'";  
	      return ExistsRecord(strSql);
	}
	
	public boolean isExistsTestRecord(int id){
		 String strSql= "select * from TestRecord where  examID= "+id;
		 boolean bFind = ExistsRecord(strSql);
		 return bFind;
	}

	public void deleteAllWrongSelect(){
		// Resets every wrong choice question of all exam types, deletes all wrong records, and
		// clears every result in the classic table of the current exam type.
		String strExecSql = "update SelectExam set ansInfoCli_Flag=0,testResult=0,yourAnswer=0,simuResult=0 where testResult=1";
         ExecuteSql(strExecSql);
         
         strExecSql = "delete from  TestRecord where resultFlag=1";
         ExecuteSql(strExecSql);
         
         String strTblName = " Classic_SelExam_M ";
 		if ( 1== getExamProTypeID() )
 			strTblName = " Classic_SelExam_H ";
 		
 		strExecSql = "update "+strTblName+" set testRst=0";
 		ExecuteSql(strExecSql);
	}

	public void deleteAllReadExam(){
		String strExecSql="update EQuestion_M set read_Flag =0 where read_Flag = 1";
		ExecuteSql(strExecSql);
	}
	
	
	public List<ExamType_Info> getClassicCount_GroupByType2(){
		// Lists second-level categories by total, largest first. Exam types 4 and 2 sort by
		// examCount, and other types by examCount2.
		String strSql= "select * from examprobtype where type2!=0 and type3=0 ";
		if ( getExamProTypeID() == 4 || getExamProTypeID() == 2)
			strSql += " order by examCount desc";
		else
		    strSql += " order by examCount2 desc";
		
		return getTypeListDataFromExamType(strSql);
	}
	
	public List<ExamType_Info> getClassicCount_GroupByType3(){
		String strSql= "select * from examprobtype where type2!=0 and type3!=0 ";
		if ( getExamProTypeID()  == 4 || getExamProTypeID() == 2)
			strSql += " order by examCount desc";
		else
		    strSql += " order by examCount2 desc";
				
		return getTypeListDataFromExamType(strSql);
		
	}
	
	public List<ExamType_Info> getClassicCount_WithinType2(int type1id,int type2id){
		// Only exam type 4 sorts by examCount here; type 2 sorts by examCount2.
		String strSql= "select * from examprobtype where type1="+type1id+"  and type2="+type2id+" and type3!=0 ";
		if ( getExamProTypeID() == 4)
			strSql += " order by examCount desc";
		else
		    strSql += " order by examCount2 desc";
		
		return getTypeListDataFromExamType(strSql);
	}

	
	public List<ChoiceExamInfo> getAllWrongProbs_FromSelTbl(){
		// Returns the id, type and categories of the wrong choice questions of the current exam
		// type. Returns null when there are none, and an empty list on an SQLite error.
		if ( ! createPubDBHandle() )
			return null;
		
		  String strSql = "select id,type,type1id,type2id from selectexam where testResult=1"+
			 "  and typeExam="+getExamProTypeID();
			
		   List<ChoiceExamInfo>   dataList = new ArrayList<ChoiceExamInfo>();
	       try {
	        TableResult result = m_pubDbHandle.get_table(strSql);
	        
	        if ( result.nrows <= 0 )
	        	return null;
	        
	        for(String[] row:result.rows)
	        {
	        	ChoiceExamInfo examinfo = new ChoiceExamInfo();
	        	examinfo.setId(Integer.valueOf(row[0]));
	        	examinfo.setType(row[1]);
	        	examinfo.setType1(row[2]);
	        	examinfo.setType2((row[3]));
	        	dataList.add(examinfo);
	        }
	        } catch (SQLite3.Exception e1) {
	    	  e1.printStackTrace();
	      }
	       
	       return dataList;
	}
	
	public int updateExamBeizhu(int exam_id,String myBeizhu,int typeModeSelect){
		// 1001 targets the choice table; any other value targets the question table.
		String tblName = "";
		if ( typeModeSelect == 1001 )
			tblName = "Selectexam";
		else
			tblName = "EQuestion_M";
		
		String execSql;
		// single quotes in the note text are doubled so the SQL literal stays intact
		if ( StringUtil.isNotEmpty(myBeizhu) )
		  execSql = "update "+tblName+" set  myBeizhu='"+myBeizhu.replace("'", "''")+"' where  id="+exam_id;
		else
		  execSql = "update "+tblName+" set  myBeizhu=null where  id="+exam_id; 	
		return ExecuteSql(execSql);
	}
	
	
	// 按照 type1 x type2 来分类
	public List<TestRecordInfo> getBeizhuRecord_GroupByType(int tblType){
		// Counts noted questions per category in the choice or question table, merges them into
		// type1/type2 entries named after the second-level category, and appends a total with id
		// 888.
		if ( ! createPubDBHandle() )
			return null;
		// 表类型： 单选　，简答题
		
		List<TestRecordInfo> examList = null;
		String strSql;
		int iAllCount = 0;
		try{
	    if ( 1001 == tblType )
	    {
        strSql = "SELECT type,count( id) FROM SelectExam  where myBeizhu is not null and typeExam in ("+getExamProTypeID()+","+
      			    "40) ";
        strSql += " group by type";
	        }
	        else
	        {
      	    strSql = "SELECT type3,count( id) FROM EQuestion_M  where myBeizhu is not null and typeExam in ("+getExamProTypeID()+",40) ";   
	    	strSql += " group by type3";
	         }
	       
            TableResult result = m_pubDbHandle.get_table(strSql);

        if ( result.nrows <= 0 )
        	return null;
        
        examList = new ArrayList<TestRecordInfo>();
        for(String[] row:result.rows)
        {
        	int typeID = Integer.valueOf(row[0]);
	        ExamType_Info typeinfo = getTypeInfoByID(typeID);
	        if ( typeinfo == null )
	        	continue;
	        
	        ExamType_Info typeinfo_2 = getType2InfoByID(typeID);
	        if ( typeinfo_2 == null )
	        	continue;
	        
	        // 以做汇总到处记录 （ type1 x type2 ）
	        boolean bFind = false;
	        TestRecordInfo   testrecordinfo = null;
	        for(int i=0;i<examList.size();i++){
	        	testrecordinfo = examList.get(i);
	        	if ( testrecordinfo.getType1() == typeinfo.getType1() && testrecordinfo.getType2() == typeinfo.getType2()){
	        		bFind = true;
	        		break;
	        	}
	        }
	        
			if ( ! bFind ){
	        	testrecordinfo = new TestRecordInfo();
	        	testrecordinfo.setId(typeID);
	        	testrecordinfo.setType1(typeinfo.getType1());
	        	testrecordinfo.setType2(typeinfo.getType2());
	        	testrecordinfo.setExamType(typeinfo_2.getTypeInfo());
	        	testrecordinfo.setiAllCount(Integer.valueOf(row[1]));
	        	
	        	examList.add(testrecordinfo);
	        }
			else
				testrecordinfo.setiAllCount(testrecordinfo.getiAllCount() + Integer.valueOf(row[1]));
			 	
			iAllCount += Integer.valueOf(row[1]);
		}
        
        // 增加 所有科目的考试汇总记录
        TestRecordInfo recAll = new TestRecordInfo();
        recAll.setExamType("统计汇总");
        recAll.setId(888);
        recAll.setiAllCount(iAllCount);
        examList.add(recAll);
		} catch (SQLite3.Exception e1) {
	    	  e1.printStackTrace();
	      }
  
        return examList;
	}
	
	
	/**
	 * Counts the noted questions of the current exam type or 40 in the chosen table.
	 */
	public int countAllSelBeizhu(int iExamType){
		int iCount = 0;
		if( ! createPubDBHandle() )
			return iCount;
		
        try {
        	
        	String strTblName = "";
        	if ( TestRecordInfo.COLLECT_TBL_QUESTION == iExamType )
        		strTblName = "EQuestion_M";
        	else
        		strTblName = "Selectexam";
        	
		    String strSql = "SELECT count(*) FROM  "+strTblName+"  where myBeizhu is not null and  typeExam in ( "+
		           "40 ," +getExamProTypeID()+")";
		    TableResult result = m_pubDbHandle.get_table(strSql);
		    for(String[] row:result.rows)
		    {
		      iCount = Integer.valueOf(row[0]);
		      break;
		    }
        } catch (SQLite3.Exception e1) {
            e1.printStackTrace();
        }  
        
        return iCount;
	   }
	
	public void deleteAllExamBeizhu(int typeModeSelect){
		// Clears the notes of the current exam type only; rows of type 40 keep theirs.
		String strTblName = "";
		if ( 1001 == typeModeSelect )
		   strTblName = "Selectexam";
		else
			strTblName = "EQuestion_M";
		
		String strExecSql = "update   "+strTblName+"   set myBeizhu = null where myBeizhu is not null and  typeExam ="+getExamProTypeID();
		ExecuteSql(strExecSql);
	}


	public List<Integer> getQuesID_MyBeizhu(TestModeInfoPar mTestRecordMode){
		String strSql = "select id,type1,type2,type3 as examType from EQuestion_M where myBeizhu is not null  " ;
		return getEQ_MasterID(strSql,mTestRecordMode);
	}
	
	public void deleteQuestiByYear(String strYear,int iTypeExam){
		// Deletes one year's questions that have detail rows, removing the details first and then
		// the question.
		List<Integer> probIndexList_All = getSimuProbsByYearType_Question(iTypeExam,strYear);
        if ( probIndexList_All != null && probIndexList_All.size() >0 ){
	         for(int i=0;i<probIndexList_All.size();i++){
	        	 int master_id = probIndexList_All.get(i);
	        	// 删除题目详情
	 	         String strExecSql = "delete from  EQuestion_Info where master_id = "+master_id;
	 	         ExecuteSql(strExecSql);
	 	         // 删除题目
	 	         strExecSql = "delete from   EQuestion_M where  id="+master_id;
	 	         ExecuteSql(strExecSql);
	         }
        }

	}
	
	
	public int getShowAnsFlagFromRunningTbl(){
		// A missing row is inserted with 0, and 0 is returned.
		String strCfgInfo = getRunningCfgTblInfo("RUNNING_KEY_SHOW_ANSWER_FLAG");
		if ( strCfgInfo == null ){
			initShowAnsFlag();
			return 0;
		}else
			return Integer.valueOf(strCfgInfo);
	}
	
	public boolean isExistClassicQuesExam(String strNameCond){
		// Matches a substring in the classic question table for the current exam type; the text is
		// not escaped.
		String strTblName = " Classic_EQuestExam_M ";
		if ( 1== getExamProTypeID() )
			strTblName = " Classic_EQuestExam_H ";
		
		String strSql = "SELECT  * from "+strTblName +"  where name like '%"+strNameCond+"%'  ";
		return ExistsRecord(strSql);
	}
	
	public List<ClassicSelExam> getAllClassicQuesExam_FromSrc(String strNameCond){
		   if( ! createPubDBHandle_ForUpDb() )
			   return null;
		   
		   List<ClassicSelExam>   dataList = new ArrayList<ClassicSelExam>();
	       try {
	    	   String strTblName = " Classic_EQuestExam_M ";
	   		   if ( 1== getExamProTypeID() )
	   			  strTblName = " Classic_EQuestExam_H ";
	   		
	        String strSql= "SELECT  * from "+strTblName +"  where name like '%"+strNameCond+"%' order by id";
	        TableResult result = m_pubDbHandle_UpDB.get_table(strSql);
	        if( result.nrows <= 0 )
	        	return null;
	        
	        for(String[] row:result.rows)
	        {
	           ClassicSelExam formInfo = new ClassicSelExam();
	           formInfo.setId(Integer.valueOf(row[0]));
	           formInfo.setName(row[1]);
	           formInfo.setBianhao(Integer.valueOf(row[2]));
	           formInfo.setSelID(Integer.valueOf(row[3]));
	               
	           dataList.add(formInfo);
	        }
	       
	      } catch (SQLite3.Exception e1) {
	    	  dataList = null;
	    	  e1.printStackTrace();
	      }
	       
	      return dataList;
	}
	
	public void insertNewClassicQuesExam(ClassicSelExam form_new){
		// The name is inserted without escaping.
		String strTblName = " Classic_EQuestExam_M ";
		if ( 1== getExamProTypeID() )
			strTblName = " Classic_EQuestExam_H ";
		
		String strSql = "INSERT INTO "+strTblName +" (name,bianhao,eqMasterID) values('"+
		   form_new.getName()+"',"+form_new.getBianhao()+","+
		   form_new.getSelID()+")";
		
        ExecuteSql(strSql);
	}
	
	
	// 取值：1：是，0：不是
	public void initUserPermissSettings(){
		// Seeds the permission row with 0.
		AddRunningCfgTbl(RUNNING_TBL_KEY_USER_PERMISS_YES,"0");
	}
	
	public int getUserPermissFromRunningTbl(){
		// A missing row is inserted with 0, and 0 is returned.
		String strCfgInfo = getRunningCfgTblInfo(RUNNING_TBL_KEY_USER_PERMISS_YES);
		if ( strCfgInfo == null ){
			initUserPermissSettings();
			return 0;
		}else
			return Integer.valueOf(strCfgInfo);
	}
		
	public void updateUserPermissSettings(int userPermissFlag){
		if ( ! createPubDBHandle() )
		   return;
		
		String strCfgInfo = getRunningCfgTblInfo(RUNNING_TBL_KEY_USER_PERMISS_YES);
		
		if ( strCfgInfo == null )
			initUserPermissSettings();
		
		UpdateRunningCfgTbl(RUNNING_TBL_KEY_USER_PERMISS_YES,String.valueOf(userPermissFlag));
		
	}
	
	public boolean isUserPermissYes(){
		int userReqPermissFlag = getUserPermissFromRunningTbl();
		if ( 1== userReqPermissFlag )
			return true;
		else
			return false;
	}
	
	public boolean isAppShowFlagOpened(String packName){
		boolean bAppShowFlagOpen = false;
		
		if ( ! isColumnExists("MyAppUrl","appShowFlag") ){
	    	  String strSql = "ALTER TABLE MyAppUrl  ADD appShowFlag integer";
	    	 ExecuteSql(strSql);
	    }else{
	    	// 读取标识
	    	 String strSql= "select appShowFlag from MyAppUrl where packet_name ='"+packName+"'";
	    	 int appShowFlag = base_getColumnVal_Integer(strSql);
	    	 if ( 20 == appShowFlag )
	    		 bAppShowFlagOpen = true;	    	 
	    }
		
		return bAppShowFlagOpen;
	}
}

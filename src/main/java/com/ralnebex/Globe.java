/*
 * Holds app-wide static state: exam and paging constants, network timeouts and header names, date
 * formats, share texts, and mutable flags such as the database update/write flags and the VIP
 * level, read and written through static accessors. A static initializer redirects the content
 * URLs when the ralnebex.server property is set, and getJokeUrl applies the same redirect to joke
 * URLs. createSingle builds the one instance lazily, and on its first call loads service settings
 * from the native Database into static fields. Their getters return null until that load succeeds.
 */
package com.ralnebex;

import SQLite3.Database;

import android.os.Environment;

import com.ralnebex.db.ACache;
import com.ralnebex.dialog.effect.Effectstype;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class Globe {
	public final static String glb_VERSION_DATE = "2023-08-06";

	public static String m_exam_date = "2023-05-27";
	public static String m_exam_date_next = "2023-11-04";

	public static String customSupQQnum = "10000001";
	public static String customSupTelnum = "10000000000";
	
	/* 数据库显示图片的 目录名称 */
	public static final String EXAM_IMAGE_DIR = "db_img";
	public static String IMAGE_TEMP_DIR;
	public static String m_savePath_in = "RalneBex_Dir";

    public static final  int  glb_app_open_key  = 100;
	public static final  int  glb_app_type_share  = 188;
	public static final  String glb_strQQGroup = "100000001";

	public static   String  NET_PATH_TIM_MAIN_URL = " https://content.example/data/raw/master/";
	public static   String  NET_PATH_BACKUP_MAIN_URL = "https://content.example/data/raw/master/";

	/* 系统属性 ralnebex.server（如 http://127.0.0.1:8080）在启动时把内容服务器、备用服务器和笑话接口指向该服务器；没有时用上面的地址 */
	public static final String NET_SERVER = System.getProperty("ralnebex.server");
	static {
		if (NET_SERVER != null) {
			NET_PATH_TIM_MAIN_URL = NET_SERVER + "/data/raw/master/";
			NET_PATH_BACKUP_MAIN_URL = NET_PATH_TIM_MAIN_URL;
		}
	}

	/** 笑话接口的地址：设置了 ralnebex.server 时指向该服务器 */
	public static String getJokeUrl(String url) {
		return NET_SERVER == null ? url : url.replace("http://japi.juhe.cn", NET_SERVER);
	}

	/**
	 * Assigned only in createSingle, and never cleared once set.
	 */
	private static Globe theGlobe = null;
	private static boolean mIsDbUpdateFlag = false;
	private static boolean glb_IsDBWritedFlag = false;
	public  static boolean mIsNeedrRebuildDB = false;
	public  static boolean mIsNeedUpdVipInfo = false;
	/**
	 * Public, so it can be written directly as well as through setmVipLevel; both paths change the
	 * same static value.
	 */
	public  static int     mVipLevel = 1044;
	/**
	 * Starts as glb_VERSION_DATE and keeps that value until setmVipLifeDate is called.
	 */
	private static String  mVipLifeDate = glb_VERSION_DATE;
	private static String  mUserPhoneSeq;
	private static boolean glb_HappyGifEnabled = true;
	public static final String glb_share_title =  "最新软考历年真题宝典，持续更新ing";
	public static final String glb_share_text = "软考刷题通，历年真题持续更新，包括上午选择题、下午案例题，速度！\n";
	public static final String glb_share_pmp = "PMP软考刷题通，持续更新题库，解析全面，速度！\n";
	public static final String glb_classic_prev_name = "考前冲刺";


	public static final SimpleDateFormat sms_dateFormat_All = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss", Locale.CHINA);
	public static final SimpleDateFormat sms_dateFormat_brief = new SimpleDateFormat(
			"MM-dd HH:mm", Locale.CHINA);
	public static final SimpleDateFormat sms_dateFormat_normal = new SimpleDateFormat(
			"yyyy-MM-dd", Locale.CHINA);

	public final static String USER_SHAREDPREFERENCES = "ralnebex";

	public final static String ACTIVITY_YEAR_VIEW_TYPE = "ACTIVITY_YEAR_VIEW_TYPE";

	public final static int glb_minSDKVersion = 14;
	public final static int PROFESSION_TYPE_ACTIVITY_RST = 10001;

	public final static int TEST_AUTO_NEXT_NO_ALL = 1001;
	public final static int TEST_AUTO_NEXT_YES_RIGHT = 1002;
	public final static int TEST_AUTO_NEXT_YES_WRONG = 1003;
	public final static int TEST_AUTO_NEXT_YES_ALL = 1004;
	  
	/*
	 * 从数据库中读取，最大的 个数 ,
	 */
	public static final int DB_RECORD_ONCE_LIMIT  = 50000;
	/**
	 * Counts for the VIP0 level of paging and batch imports; each is a fixed cap, not a value
	 * derived at runtime.
	 */
	public static final int SEL_TEST_VIP0_AllNum = 80; // 基础班 分页累积最大 
	public static final int SEL_TEST_VIP0_AllSimuNum = 60; // 简化班 分页累积最大 
	public static final int QA_ANSCli_InitNum_VIP0 = 40; // 基础班，QA Answers&Clients
	public static final int QA_TEST_InitNum_VIP0 = 10; // 基础班，QA TEST 每批导入的数量
	public static final int QA_READ_LIMIT_NUM   = 4; // QUESTION & ANSWER  分页累积最大
	/** Limit exams per test count */
	public static final int examTest_initCount = 50;
	public static final int examTest_addCount = 50;

	public static final int TIMEOUT_SOCKET    = 30000;//30秒
	public static final int TIMEOUT_CONNECTION = 30000;//30秒

	public static final String HEADER_ACCEPT_ENCODING = "Accept-Encoding";
	public static final String ENCODING_GZIP = "gzip";
	public static final String DOWNLOAD_SERVICE = "download";

	public static final String RESPONSE_HEADER_ERROR_CODE = "code";
	public static final String RESPONSE_HEADER_RESULT = "result";
	public static final String RESPONSE_HEADER_CONTENT_LENGTH = "Content-Length";
	public static final String RESPONSE_HEADER_RESULT_SUCCESS = "success";
	public static final String RESPONSE_HEADER_RESULT_ERROR = "error";

	public static final int MSG_SETTING_ALL_CLEAR_END = 10002;

	public static final int	diag_effDuration = 500;
	public static final int SEL_TEST_ShowAnsNum_VIP0 = 60; // 基础班 , 自动显示答案的间隔个数
	public static final int	SHOW_ANSWER_FLAG = 0;

	public static final String TEST_AUTO_NEXT_MODE_BTN = "TEST_AUTO_NEXT_MODE_BTN";
	public static final String TEST_AUTO_NEXT_MODE_ALL = "TEST_AUTO_NEXT_MODE_ALL";

	public static final String TEST_AUTO_NEXT_MODE_SPLASH = "TEST_AUTO_NEXT_MODE_SPLASH";

	private static ACache mCache;

	/**
	 * Builds the path from the external storage root plus "/RalneBex/" and then appends
	 * File.separator, so the result ends in two separators, e.g. "/storage/emulated/0/RalneBex//".
	 * Paths made by appending to it, such as webViewFileSavePath, carry the doubled slash.
	 */
	public static String filePath(){
		String filepath = Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/RalneBex/";
		return filepath + File.separator;
	}

	public final static boolean bIsDbDebug = false;
	public final static String SMS_AUTH_SPLIT = "~Kl8)";
	public final static String SMS_URI_INBOX = "content://sms/inbox";
	public final static String SMS_URI_SENT = "content://sms/sent";
	public final static int MAX_FREE_TIMER = 1;
	public final static int MAX_CLIASSIC_TIMER = 9;

	public final static int FAMOUS_SUBJECT_STATE_UNDO = 0;
	public final static int FAMOUS_SUBJECT_STATE_OK = 888;
	public final static int FAMOUS_SUBJECT_STATE_UPING = 1;

	public final static String warnUpdateAction = "版本正在升级中，分分钟!\n您可以放下手机，小休息一会，稍后见^_^";

	public final static int USER_AUTH_STATE_REQ = 1001;
	public final static int USER_AUTH_STATE_RSP = 1002;
	public final static int USER_AUTH_STATE_RSP_ACK = 1003;

	/**
	 * Returns a single space for any type other than 1 or 4; for example, 2 gives " " rather than
	 * an empty string.
	 */
	public static String getTypeExamStr(int testType) {
		String strTypeExam = " ";
		if (testType == 1)
			strTypeExam = "高级-信息系统";
		else if (testType == 4)
			strTypeExam = "中级-系统集成";
		return strTypeExam;
	}
	public static final int yearViewType_Select = 1;
	public static final int yearViewType_Question = 2;
	public static final String showAnsIsNull =  "欢迎您点击APP首页QQ群进行讨论，O(∩_∩)O~";

	/**
	 * The flag is a plain static boolean with no locking, so a value set here is seen by every
	 * later caller in the process.
	 */
	public static boolean ismIsDbUpdateFlag() {
		return mIsDbUpdateFlag;
	}
	public static void setmIsDbUpdateFlag(boolean mIsDbUpdateFlag) {
		Globe.mIsDbUpdateFlag = mIsDbUpdateFlag;
	}
	
	/* 读取配置文件 */
	private static String strMindImgUrl;
	private static String strChatServiceUrl;
	private static String strMindImgUrlPar;
	private static String m_strMessageCtrlFile;
	public static String session_id = ""; 
	public static String SharedPreferencesName = "userId";

	/**
	 * Equals 1,048,576 bytes. It is not final, so callers may resize it before use.
	 */
	public static int DEFAULT_MEM_CACHE_SIZE = 1024 * 1024;

    /**
     * Evaluated when the class loads, so loading Globe already calls Environment through filePath.
     * The result inherits the doubled separator before "WebViewFile/".
     */
    public static final String webViewFileSavePath = filePath() + "WebViewFile/";

	private static int examTestCountCtrlFlag = 0;
	/**
	 * The first call creates the instance and runs initGlobeData; later calls return the same
	 * object without reloading. If the load fails, the instance is still stored, so the load is
	 * not retried and the service getters stay null.
	 */
	public static Globe createSingle() {
		if (theGlobe == null) {
            theGlobe = new Globe();
            initGlobeData();
        }

		return theGlobe;
	}
	
	/**
	 * 作用: 初始化数据系统数据 入参: 无 出参: 无
	 */
	private static void initGlobeData() {
		/* 读取配置文件 */
		String strMindImgUrl_s;
		String strChatServiceUrl_s;
		String strMindImgUrlPar_s;
		// The three server reads come before any setter. A throw in one of them leaves all four
		// fields unset, while a throw from getMessageCtrl leaves the first three set and only the
		// message control file null.
		try {
			Database dbs = new Database();
			strChatServiceUrl_s = dbs.getChatServ();
			strMindImgUrlPar_s = dbs.getMindImgServPar();
			strMindImgUrl_s = dbs.getMindImgServ();
            setStrChatServiceUrl(strChatServiceUrl_s);
			setStrMindImgUrl(strMindImgUrl_s);
			setStrMindImgUrlPar(strMindImgUrlPar_s);
			setM_strMessageCtrlFile(dbs.getMessageCtrl());
		} catch (UnsatisfiedLinkError e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}	
	}
	
	private static String appVerName = "";

	private static String appVerNameStr = "";
	/**
	 * Instance methods, but they read and write static fields, so every Globe instance sees the
	 * same version names; both start as "".
	 */
	public String getAppVerName() {
		return appVerName;
	}
	public void setAppVerName(String appVerName) {
		Globe.appVerName = appVerName;
	}
	public String getAppVerNameStr() {
		return appVerNameStr;
	}
	public void setAppVerNameStr(String appVerNameStr) {
		Globe.appVerNameStr = appVerNameStr;
	}

	/**
	 * Starts at 0 and has no range check, so any int the setter receives is kept.
	 */
	public static int getExamTestCountCtrlFlag() {
		return examTestCountCtrlFlag;
	}

	public static void setExamTestCountCtrlFlag(int examTestCountCtrlFlag) {
		Globe.examTestCountCtrlFlag = examTestCountCtrlFlag;
	}

	public static String getStrMindImgUrl() {
		return strMindImgUrl;
	}

	/**
	 * Private, unlike the other setters, so the mind image URL changes only through initGlobeData.
	 */
	private static void setStrMindImgUrl(String strMindImgUrl) {
		Globe.strMindImgUrl = strMindImgUrl;
	}

	public static String getStrChatServiceUrl() {
		return strChatServiceUrl;
	}

	public static void setStrChatServiceUrl(String strChatServiceUrl) {
		Globe.strChatServiceUrl = strChatServiceUrl;
	}

	public static String getStrMindImgUrlPar() {
		return strMindImgUrlPar;
	}

	public static void setStrMindImgUrlPar(String strMindImgUrlPar) {
		Globe.strMindImgUrlPar = strMindImgUrlPar;
	}

	public static String getM_strMessageCtrlFile() {
		return m_strMessageCtrlFile;
	}

	public static void setM_strMessageCtrlFile(String m_strMessageCtrlFile) {
		Globe.m_strMessageCtrlFile = m_strMessageCtrlFile;
	}

	/**
	 * Kept apart from mIsDbUpdateFlag; setting one flag never changes the other.
	 */
	public static boolean isGlb_IsDBWritedFlag() {
		return glb_IsDBWritedFlag;
	}

	public static void setGlb_IsDBWritedFlag(boolean glb_IsDBWritedFlag) {
		Globe.glb_IsDBWritedFlag = glb_IsDBWritedFlag;
	}

	public static int getmVipLevel() {
		return mVipLevel;
	}

	public static void setmVipLevel(int mVipLevel) {
		Globe.mVipLevel = mVipLevel;
	}

	public static String getmVipLifeDate() {
		return mVipLifeDate;
	}

	public static void setmVipLifeDate(String mVipLifeDate) {
		Globe.mVipLifeDate = mVipLifeDate;
	}


	public static boolean isGlb_HappyGifEnabled() {
		return glb_HappyGifEnabled;
	}

	public static void setGlb_HappyGifEnabled(boolean glb_HappyGifEnabled) {
		Globe.glb_HappyGifEnabled = glb_HappyGifEnabled;
	}

	/**
	 * A fixed list of 14 effects, so valid indexes run from 0 to 13, and the order of entries
	 * decides which effect each index selects.
	 */
	public final static Effectstype[] m_arrEffectstype = {
			Effectstype.Fadein,
			Effectstype.Fall,
			Effectstype.Fliph,
			Effectstype.Flipv,
			Effectstype.Newspager,
			Effectstype.RotateBottom,
			Effectstype.RotateLeft,
			Effectstype.Sidefill,
			Effectstype.SlideBottom,
			Effectstype.Slideleft,
			Effectstype.Slideright,
			Effectstype.Slidetop,
			Effectstype.Slit,
			Effectstype.Shake
	};

	/**
	 * Null until setmUserPhoneSeq is called, since the field has no initializer.
	 */
	public static String getmUserPhoneSeq() {
		return mUserPhoneSeq;
	}

	public static void setmUserPhoneSeq(String mUserPhoneSeq) {
		Globe.mUserPhoneSeq = mUserPhoneSeq;
	}
}

/*
 * Gates app features on a locally stored user privilege record and keeps that record in step with
 * a remote registration list. Each Check* method reloads the record through
 * ProblemService.getUserPrivate and lets the user through while a database counter stays under a
 * threshold. Past the threshold it needs level 1002 plus a passing CheckVip1IsValid, which checks
 * the clock, the stored end date and the bound device ID, then starts an asynchronous fetch of a
 * white or black list from a primary or backup host. The Ion callback parses the list and hands it
 * to verifyFromNet, which rewrites the privilege record or opens the registration dialog. Host
 * choice and the current request URL are static, so every instance shares them, and a cached
 * "day@flag" value limits the black-list check to one pass per day.
 */
package com.ralnebex.userctrl;

import SQLite3.Database;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.ralnebex.AppInitCfg;
import com.ralnebex.Globe;
import com.ralnebex.base.net.NetWorkUtil;
import com.ralnebex.db.ACache;
import com.ralnebex.db.ProblemService;
import com.ralnebex.dialog.effect.Effectstype;
import com.ralnebex.dialog.effect.NiftyDialogBuilder;
import com.ralnebex.itdb.R;
import com.ralnebex.model.ST_UserCtrlInfo;
import com.ralnebex.model.User_hello_ctrl;
import com.ralnebex.tool.DateUtils;
import com.ralnebex.tool.DeviceUtility;
import com.ralnebex.tool.StringUtil;
import com.ralnebex.tool.ToolUtils;
import com.ralnebex.tool.WarnUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.sms.tool.SmsContent_FromPhone;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Per-instance state is the context, the reloaded privilege record, the open dialog and the device
 * ID and view of the check in flight; one async request's outcome is read back through these
 * fields, so overlapping checks on one instance overwrite each other's device ID and view.
 */
public class UserCtrlService {
	
	private Context mCont = null;
	private ProblemService proDBService = null;
	private int mUserLevelType = 0;
	/**
	 * Filled in place by every getUserPrivate call, so reads of it reflect only the most recent
	 * reload.
	 */
	private ST_UserCtrlInfo m_userCtrlInfo = null;
	String m_CustQQ,m_CustPhone;
	String m_regHintMessage;
	private NiftyDialogBuilder diaNiftyBuilder = null;
	private boolean isShowRegDiagFlag = false;
	private SmsContent_FromPhone m_smsContent = null;
	private Uri m_SmsRecvUri,m_SmsSentUri;
	
	/**
	 * Non-null only for checks started from a screen; verifyFromNet and isNormalCheckOK show
	 * dialogs only when it is set.
	 */
	private View m_viewID_ForFirst = null;
	private ACache mCache = null;

	/**
	 * Cache value is the current day string, "@", then USER_NETCHECK_SECOND_YES or
	 * USER_NETCHECK_SECOND_NO, as written by updateNetCheckFlag.
	 */
	private final static String USER_NETCHECK_SECOND_DATA_KEY = "USER_NETCHECK_SECOND_DATA_KEY";
	private final static String USER_NETCHECK_SECOND_YES = "yes_do";
	private final static String USER_NETCHECK_SECOND_NO = "no_do";
	
	private String m_regFailInfo_Black = "亲，注册码被锁定，请找掌柜联系注册！";
	
	private final static int NET_PATH_CODING = 1001;
	private final static int NET_PATH_BACKUP = 1002;
	/**
	 * Static and flipped only by switchNetPath, so a host switch made by one instance applies to
	 * every later request in the process.
	 */
	private static int mCurrPathType = NET_PATH_CODING;
	/**
	 * Built with position 1 at class load; the constructor's initNetPathUrl overwrites all four
	 * with the cached exam database position.
	 */
	private static String NET_PATH_TIM_WHITE_URL = Globe.NET_PATH_TIM_MAIN_URL + "white/" + AppInitCfg.getAppNetRegFile_White(1);
	private static String NET_PATH_TIM_BLACK_URL = Globe.NET_PATH_TIM_MAIN_URL + "black/" + AppInitCfg.getAppNetRegFile_Black(1);
	private static String NET_PATH_BACKUP_WHITE_URL = Globe.NET_PATH_BACKUP_MAIN_URL + "white/" + AppInitCfg.getAppNetRegFile_White(1);
	private static String NET_PATH_BACKUP_BLACK_URL = Globe.NET_PATH_BACKUP_MAIN_URL + "black/" + AppInitCfg.getAppNetRegFile_Black(1);
	
	public static int User_Verify_NetDown = 10001;
	public static int User_Verify_NetBlack = 10002;
	public static int User_Verify_NetWhite = 10003;
	private final static int USER_HELLO_RESULT_BLACK = 10002;
	public final static int USER_HELLO_RESULT_WHITE = 10001;
	protected List<User_hello_ctrl> user_sections;
	
	/**
	 * Assigned just before a request; verifyUserHelloCtrlData refuses any URL that does not equal
	 * it ignoring case.
	 */
	private static String mCurrNetCheckPathStr = null;
	
	public final static int VERIFY_TYPE_FIRST_REG = 1001;
	public final static int VERIFY_TYPE_SECEND_BLACK = 1002;
	protected String m_strVerifyPhoneID = "";
	/**
	 * Read by isNetCheckedTooTimes and switchNetPath, so startVerifyFromNet must set it before
	 * either runs.
	 */
	private int m_verifyType = VERIFY_TYPE_SECEND_BLACK;
	public final static int USER_CHECK_EXAM_TYPE_SELECT = 1;
	public final static int USER_CHECK_EXAM_TYPE_QA = 2;
	/**
	 * After this many unmatched white-list lookups started from a screen, the counter is reset and
	 * the host switched.
	 */
	private final static int USER_REG_REQCNT_MAX = 3;
	
	/**
	 * initNetPathUrl also creates mCache, which getCustInfo uses without a null check, so the
	 * constructor must run it.
	 */
	public UserCtrlService(Context cont) {
		this.mCont = cont;
		proDBService = ProblemService.createSingleDB(mCont);
		m_userCtrlInfo = new ST_UserCtrlInfo();
		initNetPathUrl();
	}

	/**
	 * Returns false when no privilege record loads. With a counter under 60 and an exam type
	 * outside the listed set access is free; otherwise the record must pass isValid_Sel, levels
	 * 1044 and 1003 are refused, 1002 defers to CheckVip1IsValid and any other level stays false.
	 * Example: counter 59 and type 5 gives true; counter 59 and type 7 goes to the level checks.
	 */
	public boolean CheckUserAnsInfoCliPrivate(String exampaperyear, int examtype){
		boolean bCheckFlag = false;
		int nRtRst = proDBService.getUserPrivate(m_userCtrlInfo);
		if(nRtRst > 0){	
			int nMax = proDBService.getMaxSelTestCount();
			//选择题进行判断
			if(60 > nMax && 0 != examtype && 40 != examtype && 41 != examtype
				&& 8 != examtype && 20 != examtype && 21 != examtype && 23 != examtype
				&& 26 != examtype && 7 != examtype && 11 != examtype && 12 != examtype){
				bCheckFlag = true;
			}else if(!m_userCtrlInfo.isValid_Sel()){
				// Failing isValid_Sel leaves the result false.
				;
			}else{
				if(1044 == m_userCtrlInfo.getVip_level() || 1003 == m_userCtrlInfo.getVip_level()){
					bCheckFlag = false;
				}else{
					switch(m_userCtrlInfo.getVip_level()){//vip_level
						case 1002://vip_src
							bCheckFlag = CheckVip1IsValid();
							break;
						default:
							break;
					}
				}
			}
		}
		return bCheckFlag;
	}
	
	//检查用户是否满足VIP级别，满足显示考试信息，反之，只显示审题状态
	public boolean CheckUserTestPri(){
		boolean bCheckFlag = false;
		int nRtRst = proDBService.getUserPrivate(m_userCtrlInfo);
		if(nRtRst > 0){	
			int nMax = proDBService.getMaxSelTestCount();
			if(80 > nMax){
				bCheckFlag = true;
			}else{
				switch(m_userCtrlInfo.getVip_level()){
				case 1002://vip_src
					bCheckFlag = CheckVip1IsValid();
					break;
				}
			}
		}
		return bCheckFlag;
	}
	
	/**
	 * Inclusive threshold: a counter of 60 still passes freely, 61 needs level 1002; level 1001
	 * and any other level are refused.
	 */
	public boolean CheckUserSelAnsShowFlag(){
		boolean bCheckFlag = false;
		int nRtRst = proDBService.getUserPrivate(m_userCtrlInfo);
		if(nRtRst > 0){	
			int nMax = proDBService.getMaxSelTestCount();
			if(60 >= nMax){
				bCheckFlag = true;
			}else{
				if(1001 == m_userCtrlInfo.getVip_level()){
					bCheckFlag = false;
				}else if(1002 == m_userCtrlInfo.getVip_level()){
					bCheckFlag = CheckVip1IsValid();
				}else{
					;
				}
			}
		}
		return bCheckFlag;
	}
	
	/**
	 * Same rule as CheckUserSelAnsShowFlag but on the QA read counter with an inclusive limit of
	 * 40.
	 */
	public boolean CheckQAAnsShowFlag(){
		boolean bCheckFlag = false;
		int nRtRst = proDBService.getUserPrivate(m_userCtrlInfo);
		if(nRtRst > 0){	
			int nMax = proDBService.getMaxQAReadCount();
			if(40 >= nMax){
				bCheckFlag = true;
			}else{
				if(1001 == m_userCtrlInfo.getVip_level()){
					bCheckFlag = false;
				}else if(1002 == m_userCtrlInfo.getVip_level()){
					bCheckFlag = CheckVip1IsValid();
				}else{
					;
				}
			}
		}
		return bCheckFlag;
	}

	/**
	 * No free counter here; only level 1002 with a passing CheckVip1IsValid grants access.
	 */
	public boolean CheckUserFormPri(){
		boolean bCheckFlag = false;
		int nRtRst = proDBService.getUserPrivate(m_userCtrlInfo);
		if(nRtRst > 0){	
			if(1001 == m_userCtrlInfo.getVip_level()){
				bCheckFlag = false;
			}else if(1002 == m_userCtrlInfo.getVip_level()){
				bCheckFlag = CheckVip1IsValid();
			}else{
				;
			}
		}
		return bCheckFlag;
	}
	
	/**
	 * The listed years are tested by substring search on one literal, so "2017上半年" matches and so
	 * does a fragment such as "2017"; a null year or an unlisted one falls through to the level
	 * check.
	 */
	public Boolean isSimuYearValid(String simuYear){
		Boolean bCheckFlag = false;
		if(null == simuYear ||
		   !" '2016下半年',  '2017上半年', '2017下半年', '2018上半年' ".contains(simuYear)){
			int nRtRst = proDBService.getUserPrivate(m_userCtrlInfo);
			if(nRtRst <= 0){	
				;
			}else{
				switch(m_userCtrlInfo.getVip_level()){
					case 1002:
						bCheckFlag = CheckVip1IsValid();
						break;
					default:
						;
				}
			}
		}else{
			bCheckFlag = true;
		}
		return bCheckFlag;
	}
		
	/**
	 * Reloads the record but checks only the level, without the date or device checks of
	 * CheckVip1IsValid.
	 */
	public boolean isVip1(){
		proDBService.getUserPrivate(m_userCtrlInfo);
		return 1002==m_userCtrlInfo.getVip_level();
	}
	
	/**
	 * Returns true only for level 1002 whose clock, end date and device ID all pass; each failure
	 * rewrites the record through updateUserAuthVipX and returns false. On success it starts a
	 * background black-list check and returns true before that check answers, so a later downgrade
	 * only affects the next call.
	 */
	public boolean CheckVip1IsValid(){
		boolean bEnable = false;
		
		proDBService.getUserPrivate(m_userCtrlInfo);
		
		if(1002==m_userCtrlInfo.getVip_level()){
			// A non-positive day count from the fixed cutoff to today means the phone clock is set
			// before that cutoff.
			if (DateUtils.getDisDays("2023-08-06", DateUtils.getCurrentDayStr()) <= 0) {// 手机时间发生了穿越
				proDBService.updateUserAuthVipX(1044,2002);
				WarnUtils.showDialog(mCont,"亲，您的手机时间发生了穿越，请调整为北京标准时间噢。");
			}else{		
				String strDateEnd = proDBService.getVersionLifeDate();
				// A missing or blank end date downgrades without a dialog.
				if(null == strDateEnd || strDateEnd.trim().equals("")){//数据库日期不存在或者为空，提示注册
					proDBService.updateUserAuthVipX(1044,2003);
				}else if(DateUtils.getDisDays(DateUtils.getCurrentDayStr(), strDateEnd) <= 0){
					proDBService.updateUserAuthVipX(1044,2003);
					WarnUtils.showDialog(mCont,"亲，您的半年有效期至"+strDateEnd+"已经结束，请您联系掌柜进行续费，感谢您的支持，谢谢。");
				}else{//判断设备是否正常
					// On first use the current device ID is stored; the in-memory record is not
					// reloaded, so the network check below still receives the old value.
					if(null == m_userCtrlInfo.getPhone_seq()){
						 proDBService.updateUserPhoneSeq(DeviceUtility.getDeviceID(mCont));
					}else{
						// A stored ID containing ten zeros is refused outright.
						if(m_userCtrlInfo.getPhone_seq().contains("0000000000")){
							proDBService.updateUserAuthVipX(1044,2001);
							return bEnable;
						}else if(!DeviceUtility.getDeviceID(mCont).contains(m_userCtrlInfo.getPhone_seq())){
							String deviceIDs_DB = proDBService.getAppAllDevices();
							String deviceIDs_src = DeviceUtility.getAllDeviceID(mCont);
							
							if(StringUtil.isNotEmpty(deviceIDs_DB) 
								&& StringUtil.isNotEmpty(deviceIDs_src) 
								&& deviceIDs_DB.contains(deviceIDs_src)){
								proDBService.updateUserPhoneSeq(DeviceUtility.getDeviceID(mCont));
							}else{
								proDBService.updateUserAuthVipX(1044,2001);
								return bEnable;
							}
						}
					}

					startVerifyFromNet(m_userCtrlInfo.getPhone_seq(),
									   VERIFY_TYPE_SECEND_BLACK,
									   null);
			
					bEnable = true;
				}
			}
		}else{
			;
		}
		return bEnable;
	}

	/**
	 * Runs only the background black-list check for level 1002, without the local date and device
	 * checks.
	 */
	public void checkBlackNameFromNet(){
		proDBService.getUserPrivate(m_userCtrlInfo);
		
		if(1002==m_userCtrlInfo.getVip_level()){
			startVerifyFromNet(m_userCtrlInfo.getPhone_seq(),
							   VERIFY_TYPE_SECEND_BLACK,
							   null);
		}else{
			;
		}
	}
	
	/**
	 * Returns true only when the clock is past the fixed cutoff and the network is usable; a clock
	 * failure also downgrades the record, while a network failure only shows a notice.
	 */
	public boolean isNormalCheckOK(){
		boolean bCheckRst = false;
		if (DateUtils.getDisDays("2023-08-06", DateUtils.getCurrentDayStr()) <= 0) {// 手机时间发生了穿越
			proDBService.updateUserAuthVipX(1044,2003);
			if(null != m_viewID_ForFirst)
				WarnUtils.showDialog(mCont,"亲，您的手机时间发生了穿越，请调整为北京标准时间噢!");
			bCheckRst = false;
		}else if (!NetWorkUtil.networkCanUse(mCont)) {
			ToolUtils.pub_showDiagMessage_Effect("温馨提醒", "亲，您的网络好像没打开噢，快去打开网络完成注册！", mCont);
		}else{
			bCheckRst = true;
		}
		return bCheckRst;
	}
	
	/**
	 * Records the view even when the checks fail, so a later callback may use a view from a call
	 * that sent nothing.
	 */
	public void startVerifyFromNet(String custPhoneSeq,
			 					   int verifyType,
			 					   View viewIdWhenFirst){
		m_viewID_ForFirst = viewIdWhenFirst;
		if(isNormalCheckOK()){
			m_verifyType = verifyType;
			
			// Black-list checks already marked done today send nothing.
			if(!isNetCheckedTooTimes()){
				m_strVerifyPhoneID = custPhoneSeq;
				
				String strCheckUrl;
				if(VERIFY_TYPE_FIRST_REG == verifyType){
					if(NET_PATH_CODING == mCurrPathType){
						// Appending the current time in milliseconds makes every request URL
						// differ.
						strCheckUrl = NET_PATH_TIM_WHITE_URL + "?=" + String.valueOf(new Date().getTime());
					}else{
						strCheckUrl = NET_PATH_BACKUP_WHITE_URL + "?=" + String.valueOf(new Date().getTime());
					}
				}else{
					if(NET_PATH_CODING == mCurrPathType){
						strCheckUrl = NET_PATH_TIM_BLACK_URL + "?=" + String.valueOf(new Date().getTime());
					}else{
						strCheckUrl = NET_PATH_BACKUP_BLACK_URL + "?=" + String.valueOf(new Date().getTime());
					}
				}

				mCurrNetCheckPathStr = strCheckUrl;
				verifyUserHelloCtrlData(strCheckUrl);
			}
		}
	}
	
	/**
	 * Builds the hint twice: first from the Globe values, then again with any non-blank cached QQ
	 * and phone overrides, and the second build is the one kept.
	 */
	void getCustInfo(){
		m_regHintMessage = "尊敬的用户，您好！\n感谢您一直以来的厚爱！\n请您微信或电话联系"+
                Globe.customSupTelnum+
                "，或QQ："+Globe.customSupQQnum+
                " 进行注册，以享受优质的VIP服务，谢谢。";
		
		String strInfo = mCache.getAsString("CACHE_KEY_customSupQQnum");
		if(null != strInfo && !strInfo.trim().equals("")){
			m_CustQQ = strInfo;
		}else{
			m_CustQQ = Globe.customSupQQnum;
		}
		strInfo = mCache.getAsString("CACHE_KEY_customSupTelnum");
		if(null != strInfo && !strInfo.trim().equals("")){
			m_CustPhone = strInfo;
		}else{
			m_CustPhone = Globe.customSupTelnum;
		}
			
		m_regHintMessage = "尊敬的用户，您好！\n感谢您一直以来的厚爱！\n请您微信或电话联系"+
                m_CustPhone+
                "，或QQ："+m_CustQQ+
                " 进行注册，以享受优质的VIP服务，谢谢。";
	}

	/**
	 * The exam text must be non-null because contains is called on it. A level 1044 record with a
	 * stored end date has its text replaced by the expiry notice, unless the text already carries
	 * that notice.
	 */
	public void startUserAuthReqDiag(View vwNull,String strAnswerExam){
			
		proDBService.getUserPrivate(m_userCtrlInfo);
		
		String strDateEnd = proDBService.getVersionLifeDate();
		if(1044 == m_userCtrlInfo.getVip_level() && null != strDateEnd && !strDateEnd.trim().equals("")
		   && !strAnswerExam.contains("您的半年有效期至")){
			strAnswerExam = "亲，您的半年有效期至"+strDateEnd+"已经结束，请您联系掌柜进行续费，感谢您的支持，谢谢。";
		}
		
		isShowRegDiagFlag = true;
		diaNiftyBuilder = NiftyDialogBuilder.getInstance(mCont);
		if(null != diaNiftyBuilder && null != mCont){
			getCustInfo();
			
			// Picks a random entry from Globe.m_arrEffectstype.
			Effectstype effect = Globe.m_arrEffectstype[(int)(Math.random()*Globe.m_arrEffectstype.length)];
			diaNiftyBuilder.mBtnOnClick_quit_flag2 = true;
			diaNiftyBuilder.withTitle("软件注册提醒")
				.withDividerColor("#11000000")
				.withMessage(strAnswerExam + "\n\n" + m_regHintMessage)
				.withMessageColor("#575757")
				.isCancelableOnTouchOutside(false)
				.withDuration(500)
				.withEffect(effect)
				.withButton1Text("我要注册")
				.withButton1Color("#ffffff")
				.withButton2Text("以后再说")
				.setButton1Click(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {  
						    Intent userAuthActy = new Intent();  
						    
						    userAuthActy.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
						    userAuthActy.setClass(mCont, User_Auth_Activity.class);
							mCont.startActivity(userAuthActy);
							((Activity) mCont).overridePendingTransition(R.anim.activity_enter,  R.anim.activity_exit);
							
							freeNiftyDiaBuilder();
						} catch (ActivityNotFoundException anf) {  
								Toast.makeText(mCont, "User_Auth_Activity Package not found!", 
										Toast.LENGTH_SHORT).show();  
						}  
					}
				})
				.show();
		}
	}
	
	/**
	 * Always returns false. Version names containing one of the listed markers only get a static
	 * contact dialog; all others start a first-registration network lookup with this device's ID
	 * and then open the registration dialog.
	 */
	public boolean showRegStepsInfo(View vw,Activity mActivity,String strAnswerExam,boolean bNeedUmegFlag){
		boolean bNeedReq = false;
		
		String strVerName = ToolUtils.getVersionNameFromXml(mCont);
		if(strVerName.contains("BD")
		   || strVerName.contains("TM")
		   || strVerName.contains("HW")
		   || strVerName.contains("MI")){
			String strShowMessage = "1、首先感谢大家对这个APP的使用，并热烈欢迎大家提出任何需求和意见，您提得需求和问题越多，我们的APP就会变得更强大。"
						+"\n\n2、软件注册客服联系方式："
						+"\n客服微信  "+Globe.customSupTelnum
						+"\n客服QQ    "+Globe.customSupQQnum;
			
			ToolUtils.pub_showDiagMessage_Effect("软件注册说明", strShowMessage, mCont);
		}else{
			String strAuthReqSeq = "";
			// If device_id is missing the ID stays empty and the lookup still runs with it.
			JSONObject deviceInfo = DeviceUtility.getDeviceInfo(mCont);
			try {
				strAuthReqSeq = deviceInfo.getString("device_id");
			} catch (JSONException ex) {
				ex.printStackTrace();
			}
			startVerifyFromNet(strAuthReqSeq,
							   VERIFY_TYPE_FIRST_REG,
							   vw);
			
			if(bNeedUmegFlag){						  
				callUMengMobAgent(strAuthReqSeq);
			}
			
			proDBService.getUserPrivate(m_userCtrlInfo);
			String strDateEnd = proDBService.getVersionLifeDate();
			// An expired level 1044 record gets the expiry notice; other text gains the
			// registration appeal unless it already holds the unsent-request phrase.
			if(1044 == m_userCtrlInfo.getVip_level() && null != strDateEnd && !strDateEnd.trim().equals("")){
				strAnswerExam = "亲，您的半年有效期至"+strDateEnd+"已经结束，请您联系掌柜进行续费，感谢您的支持，谢谢。";
			}else if(strAnswerExam == null || strAnswerExam.equals("")
					|| !strAnswerExam.contains("您还没有发送注册申请短信")){
				strAnswerExam += "亲，咱也认识这么久了，如果觉得有用，您就注册支持一下！\n点击【我要注册】，微信联系客服或者发送注册申请短信，谢谢。";
			}
			startUserAuthReqDiag(vw, strAnswerExam);
		}

		return bNeedReq;
	}
	
	/**
	 * Expects the input to be JSON with an "app_key" field. Returns true only when
	 * execUserAuthInput registers the key; a missing device ID or key returns false silently, and
	 * a black-listed user only sees m_regFailInfo_Black.
	 */
	public boolean dealUserAuthInfoFromInput(View vw, 
									Activity mActivity,
									String strAuthReqInputInfo){
		boolean bNeedReq = false;
		
		String strAuthReqSeq = "";
		JSONObject deviceInfo = DeviceUtility.getDeviceInfo(mCont);
		try {
			strAuthReqSeq = deviceInfo.getString("device_id");
		} catch (JSONException ex) {
			ex.printStackTrace();
			return bNeedReq;
		}

		if(StringUtil.isNotEmpty(strAuthReqSeq)
			&& StringUtil.isNotEmpty(strAuthReqInputInfo)){			
			
			if(proDBService.isBlackUser()){
				WarnUtils.showDialog(mCont,m_regFailInfo_Black);
			}else{
				String strAuthSmsInfo = "";
				try {
					strAuthSmsInfo = new JSONObject(strAuthReqInputInfo).get("app_key").toString();

				} catch (JSONException e) {
					e.printStackTrace();
					return bNeedReq;
				}
				boolean bUserAuthResult = execUserAuthInput(strAuthReqSeq,strAuthSmsInfo);
				
				if(bUserAuthResult){
					bNeedReq = true;
				}else{
					// A rejected key opens the registration dialog with no extra text.
					String strAnswerExam = "";
					startUserAuthReqDiag(vw,strAnswerExam);
				}
			}
		}
		return bNeedReq;
	}
	
	/**
	 * True only when getDisDays from the server date to today is positive, the same test
	 * CheckVip1IsValid applies to its fixed cutoff.
	 */
	public static boolean NetTimeValid(String net_date){
		long lalDays = DateUtils.getDisDays(net_date, DateUtils.getCurrentDayStr());
		return lalDays > 0;
	}
	
	private void initNetPathUrl(){
		if (mCache == null) {
			mCache = ACache.get(mCont.getApplicationContext());
		}
		// The cached exam database position chooses which registration file names AppInitCfg
		// returns.
		int currType = mCache.getCurrExamDBPos();
		NET_PATH_TIM_WHITE_URL = Globe.NET_PATH_TIM_MAIN_URL + "white/" + AppInitCfg.getAppNetRegFile_White(currType);
		NET_PATH_TIM_BLACK_URL = Globe.NET_PATH_TIM_MAIN_URL + "black/" + AppInitCfg.getAppNetRegFile_Black(currType);
		NET_PATH_BACKUP_WHITE_URL = Globe.NET_PATH_BACKUP_MAIN_URL + "white/" + AppInitCfg.getAppNetRegFile_White(currType);
		NET_PATH_BACKUP_BLACK_URL = Globe.NET_PATH_BACKUP_MAIN_URL + "black/" + AppInitCfg.getAppNetRegFile_Black(currType);
		
		// A cached custom base replaces only the primary host's URLs, and it is joined to the file
		// name without the "white/" or "black/" segment.
		String strCacheNatUrl = mCache.getAsString("CACHE_KEY_CUSTOM_WHITE");
		if(StringUtil.isNotEmpty(strCacheNatUrl)){
			NET_PATH_TIM_WHITE_URL = strCacheNatUrl + AppInitCfg.getAppNetRegFile_White(currType);
		}
		strCacheNatUrl = mCache.getAsString("CACHE_KEY_CUSTOM_BLACK");
		if(StringUtil.isNotEmpty(strCacheNatUrl)){
			NET_PATH_TIM_BLACK_URL = strCacheNatUrl + AppInitCfg.getAppNetRegFile_Black(currType);
		}
	}
	
	//判断用户是否发送了注册短信
	private boolean xx_CheckUserSendRegFlag_bak(){
		return m_smsContent.CheckUserSendRegResult(m_SmsSentUri);
	}
	
	private boolean isNetCheckedTooTimes(){
		boolean bNetCheckedTooTimes = false;
		
		if (VERIFY_TYPE_SECEND_BLACK == m_verifyType) {
			if (mCache == null) {
				mCache = ACache.get(mCont.getApplicationContext());
			}
			String strNetSecValidRst = mCache.getAsString(USER_NETCHECK_SECOND_DATA_KEY);
			if(!StringUtil.isNotEmpty(strNetSecValidRst)){
				updateNetCheckFlag(USER_NETCHECK_SECOND_YES);
			}else{							
				int flagIdx = strNetSecValidRst.indexOf("@");
				String strLastDate = strNetSecValidRst.substring(0, flagIdx);
				String strCurrDate = DateUtils.getCurrentDayStr();
				if(!strLastDate.contains(strCurrDate)){
					updateNetCheckFlag(USER_NETCHECK_SECOND_YES);
				}else{
					//比较日期正常后，一天检查一次网络，其他的都在第一次的基础上
					String strNetCheckValue = strNetSecValidRst.substring(flagIdx+1, strNetSecValidRst.length());
					if(!USER_NETCHECK_SECOND_YES.contains(strNetCheckValue)){
						bNetCheckedTooTimes = true;
					}
				}
			}
		}
		return bNetCheckedTooTimes;
	}
	
	private void updateNetCheckFlag(String userNetcheckSecondFlag){
		String strValue = DateUtils.getCurrentDayStr() + "@" + userNetcheckSecondFlag;
		if (mCache == null) {
			mCache = ACache.get(mCont.getApplicationContext());
		}
		mCache.put(USER_NETCHECK_SECOND_DATA_KEY, strValue);
	}

	/**
	 * Sends only URLs built from one of the four path constants that also equal
	 * mCurrNetCheckPathStr. The request times out after three seconds, and its result arrives
	 * later in the callback.
	 */
	private void verifyUserHelloCtrlData(String userUrl) {

		if ((userUrl.contains(NET_PATH_BACKUP_WHITE_URL)
			|| userUrl.contains(NET_PATH_BACKUP_BLACK_URL)
			|| userUrl.contains(NET_PATH_TIM_WHITE_URL)
			|| userUrl.contains(NET_PATH_TIM_BLACK_URL))
			&& userUrl.equalsIgnoreCase(mCurrNetCheckPathStr)) {
			try {
				Ion.with(mCont)
				   .load(userUrl)
				   .setTimeout(3*1000)//3秒超时
					.asJsonObject().setCallback(new FutureCallback<JsonObject>() {
						@Override
						public void onCompleted(Exception e, JsonObject result){
							if (null != e) {
								String strErr= e.getMessage();
								// An unresolvable host means no network, so only a notice is
								// shown; any other error switches host for the next call without
								// retrying now.
								if(StringUtil.isNotEmpty(strErr) && strErr.contains("Unable to resolve host")){//网络不可用，比如没联网
									ToolUtils.pub_showDiagMessage_Effect("温馨提醒", "无法访问网络服务空间，请确保手机联网！", mCont);
								}else{//网络可用，切换访问路径
			                    	switchNetPath();
			                    }
			                    return;
			                }else if(null != result 
			                	&& result.get("code") != null
			                	&& result.get("error") == null){
			                	String code = result.get("code").getAsString();
			                	if("200".equals(code)){
			                		String fileType = result.get("crumb").getAsString();
				            		result.get("version_num").getAsInt();
				            		String netDateStr = result.get("net_date_check").getAsString();
				            		
				            		// A server date not before today downgrades the record, with a
				            		// dialog only for screen-started checks.
				            		if (!NetTimeValid(netDateStr)){//网络时间不合法
				            			proDBService.updateUserAuthVipX(1044,2003);
				            			if(null != m_viewID_ForFirst)
				            				startUserAuthReqDiag(m_viewID_ForFirst,"亲，网络时间发生穿越了，请调整为北京时间！");
				            		}else{
				            			Type type = new TypeToken<List<User_hello_ctrl>>() {
										}.getType();
										Gson gson = new Gson();
										user_sections = gson.fromJson(result.get("msg"),type);
			                    	    
			                    	    boolean bIsBlackFlag = false;
			                    	    // The response's "crumb" field, not the URL, decides
			                    	    // whether the list is treated as a black list.
			                    	    if(fileType.contains("black")){
			                    	    	bIsBlackFlag = true;
			                    	    }
			                    	    
			                    	    verifyFromNet(user_sections,bIsBlackFlag);
				            		}
			                	}else{
			                    	switchNetPath();
			                	}
			            	}else{
			                	switchNetPath();
			            	}
		              		
		              		return;
						}
					});
			}catch(OutOfMemoryError e){
				e.printStackTrace();
			}
		}
	}

	/**
	 * Toggles between the two hosts and points mCurrNetCheckPathStr at the matching list for the
	 * current verify type, but sends nothing. It also marks today as allowed, so the next
	 * black-list check is not blocked.
	 */
	protected void switchNetPath() {
		if(NET_PATH_CODING == mCurrPathType){
			mCurrPathType = NET_PATH_BACKUP;
			if(VERIFY_TYPE_SECEND_BLACK == m_verifyType){
				mCurrNetCheckPathStr = NET_PATH_BACKUP_BLACK_URL + "?=" + String.valueOf(new Date().getTime());
			}else{
				mCurrNetCheckPathStr = NET_PATH_BACKUP_WHITE_URL + "?=" + String.valueOf(new Date().getTime());
			}
		}else{
			mCurrPathType = NET_PATH_CODING;
			if(VERIFY_TYPE_SECEND_BLACK == m_verifyType){
				mCurrNetCheckPathStr = NET_PATH_TIM_BLACK_URL + "?=" + String.valueOf(new Date().getTime());
			}else{
				mCurrNetCheckPathStr = NET_PATH_TIM_WHITE_URL + "?=" + String.valueOf(new Date().getTime());
			}
		}
		
		updateNetCheckFlag(USER_NETCHECK_SECOND_YES);
	}

	/**
	 * Walks the entries looking for this device. An untrimmed entry ID of at least 7 characters
	 * matches when either ID contains the other after trimming. A matched entry that is not white
	 * is locked with an end date of today; a white entry must carry this exam database's flag and
	 * a parsable future end date. The record is written only when the IDs are equal ignoring case,
	 * so partial matches fall through to the next entry.
	 */
	protected void verifyFromNet(List<User_hello_ctrl> userHelloList,
								boolean bIsBlackFlag) {
		// The guard reads the field while the loop walks the parameter; the callback passes that
		// same list.
		if (null != user_sections && user_sections.size() > 0) {
			for (User_hello_ctrl tmpSection : userHelloList) {
				if (tmpSection.getDevice_id().length() >= 7
						 && (   m_strVerifyPhoneID.contains(tmpSection.getDevice_id().trim())
								|| tmpSection.getDevice_id().trim().contains(m_strVerifyPhoneID))){
					
					if(USER_HELLO_RESULT_WHITE != tmpSection.getLife_result()){
						proDBService.updateUserAuthVipX(1003,2004);
						
						proDBService.updateUserAuthLifeEndDate(DateUtils.getCurrentDayStr());
						
						if(null != m_viewID_ForFirst)
							startUserAuthReqDiag(m_viewID_ForFirst,m_regFailInfo_Black);
						
						return ;
					}

					String strUserType = tmpSection.getSrc_from();
					if (checkUserVerType_FromNet(strUserType)) {
						
						String strAuthLife_Date = tmpSection.getEnd_date();
						
						// An end date not in yyyy-MM-dd form downgrades with no dialog.
						Date lifeDate = DateUtils.getDateByStrFormat(strAuthLife_Date,"yyyy-MM-dd");
						if(null == lifeDate){
							proDBService.updateUserAuthVipX(1044,2003);
							return;
						}
						// 判断日期合不合法
						int dayDiff = DateUtils.diffDate(new Date(), lifeDate);
						if (dayDiff <= 0) {
							proDBService.updateUserAuthVipX(1044,2003);
							if(null != m_viewID_ForFirst)
								startUserAuthReqDiag(m_viewID_ForFirst,"亲，您的有效期至"+strAuthLife_Date+"已经结束，请您联系掌柜进行续费，感谢您的支持，谢谢。");
							return;
						}else {
							if (tmpSection.getDevice_id().trim().equalsIgnoreCase(m_strVerifyPhoneID)) {
								if(VERIFY_TYPE_FIRST_REG == m_verifyType){
									proDBService.updateUserAuthVip1(strAuthLife_Date,m_strVerifyPhoneID);
									ToolUtils.pub_showDiagMessage_Effect("注册成功消息", 
							                "亲，恭喜您注册成功，考试专区有效期到" + strAuthLife_Date + "\n\n预祝您软考顺利通过！！！" 
									                , mCont);
								}else{
									// On a repeat check the stored end date is rewritten only when
									// it is blank or differs from the server's.
									String strLife_Src = proDBService.getVersionLifeDate();
									if(null== strLife_Src || strLife_Src.trim().equals("") 
											|| !strAuthLife_Date.equals(strLife_Src)){
										proDBService.updateUserAuthVip1(strAuthLife_Date,m_strVerifyPhoneID);
									}else{
										;
									}
								}
								// Stores the full device ID list that CheckVip1IsValid later uses
								// to accept a changed device ID.
								proDBService.updateApp_AllDeviceIDs(DeviceUtility.getAllDeviceID(mCont));
								return;
							}
						}
					}
				}
			 }
			
			// No exact match found. On a black list a level 1002 user passes and today is marked
			// done; anyone else is sent to the key input screen.
			if(bIsBlackFlag){
				if(!isVip1()){
				   Intent shareIntent = new Intent();
				    
				   shareIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				   shareIntent.setClass(mCont,UserRegInputView.class);
				   
				   try {  
				        mCont.startActivity(shareIntent);
				    } catch (ActivityNotFoundException anf) {  
				    	Toast.makeText(mCont, "UserRegInputView Package not found!", 
									Toast.LENGTH_SHORT).show();  
				    }  
				} else {
					updateNetCheckFlag(USER_NETCHECK_SECOND_NO);
				}
			}else{
					
				if(null != m_viewID_ForFirst){
					// Counts misses only for screen-started lookups; at three the count resets and
					// the host switches, so the next attempt uses the other server.
					int regCnt = proDBService.updateRegCount();
					if(USER_REG_REQCNT_MAX <= regCnt){
						proDBService.initRegCount();
						switchNetPath();
					}
				}
				
				// Opens the dialog even when no view was given.
				startUserAuthReqDiag(m_viewID_ForFirst,"亲，没有找到您的注册信息，快去找掌柜吧。");
			}
		} else {
			// A null or empty list is treated like a bad response and switches host.
			switchNetPath();
		}
	}

	/**
	 * True when the entry's source string contains the flag AppInitCfg gives for the cached exam
	 * database position.
	 */
	private boolean checkUserVerType_FromNet(String strUserType){
		boolean bVerRetlt = false;
		if (mCache == null) {
			mCache = ACache.get(mCont.getApplicationContext());
		}
		int currType = mCache.getCurrExamDBPos();
		if(strUserType.contains(AppInitCfg.getAppUserCheckFlag(currType))){
			bVerRetlt = true;
		}
		return bVerRetlt;
	}
	
	private void callUMengMobAgent(String strAuthReqSeq){}
	
	/**
	 * Returns true only when the clock passes the fixed cutoff and the key decodes to a future end
	 * date for this device; an expired date is still stored as the end date, without raising the
	 * level.
	 */
	private boolean execUserAuthInput(String strAuthReqSeq, String strAuthSmsInfo) {
		boolean bUserAuthResult = false;
		
		if (DateUtils.getDisDays("2023-08-06", DateUtils.getCurrentDayStr()) <= 0) {// 手机时间发生了穿越
			WarnUtils.showDialog(mCont,"亲，您的手机时间发生了穿越，请调整为北京标准时间噢。");
		}else{
			String strAuthLife_Date = matchUserAuthSmsInfo(strAuthReqSeq, strAuthSmsInfo);
			
			if(null != strAuthLife_Date){
				
				Date lifeDate = DateUtils.getDateByStrFormat(strAuthLife_Date,"yyyy-MM-dd");
				if(null != lifeDate){
					// 判断日期合不合法
					int dayDiff = DateUtils.diffDate(new Date(), lifeDate);
					if (dayDiff <= 0) {
						proDBService.updateUserAuthLifeEndDate(strAuthLife_Date);
						
						ToolUtils.pub_showDiagMessage_Effect("注册消息", "亲，您的有效期到" + strAuthLife_Date+ "已经结束，请联系群主续费，谢谢", mCont);
					}else{
						//执行用户注册操作
						proDBService.updateUserAuthVip1(strAuthLife_Date,strAuthReqSeq);
		
						ToolUtils.pub_showDiagMessage_Effect("注册成功消息", 
								                "亲，恭喜您注册成功，有效期到" + strAuthLife_Date +
								                "\n\n预祝您软考顺利通过！！！" 
								                , mCont);
						
						proDBService.updateApp_AllDeviceIDs(DeviceUtility.getAllDeviceID(mCont));
						
						bUserAuthResult = true;
					}
				}
			}
		}
		return bUserAuthResult;
	}

	/**
	 * Decodes the key with the Database helper and splits the result on its delimiter. Part 0 must
	 * be at least 10 characters and contained in the device ID, part 2 must contain this
	 * database's user type, and part 1 is either a dashed end date or a day count from 1970-01-01.
	 * Example: part 1 "10" gives ten days after 1970-01-01. Any failed rule returns null.
	 */
	private String matchUserAuthSmsInfo(String strAuthReqSeq, String strAuthSmsInfo) {
		String strAuthLife_Date = null;
		
		Database db = new Database();
		String strDecResult = db.getAuthDecRspInfo(strAuthSmsInfo);
		
		String[] strAuthRsp_arr = StringUtil.split(strDecResult,"~Kl8)");
		if(strAuthRsp_arr.length>2
		   && strAuthReqSeq.contains(strAuthRsp_arr[0])
		   && strAuthRsp_arr[0].length() >= 10){
			
			if (mCache == null) {
				mCache = ACache.get(mCont.getApplicationContext());
			}
			int currType = mCache.getCurrExamDBPos();
			int userType = AppInitCfg.getAppUserCheckType(currType);
			
			if(strAuthRsp_arr[2].contains(String.valueOf(userType))){
				if(strAuthRsp_arr[1].contains("-")){//直接为期限日期
					strAuthLife_Date = strAuthRsp_arr[1];
				}else{//期限天数，从1970-01-01起算
					Date date1970 = DateUtils.getDateByStrFormat("1970-01-01","yyyy-MM-dd");
					// A day count that is not an integer throws NumberFormatException, which this
					// method does not catch.
					strAuthLife_Date = DateUtils.format(DateUtils.addDate(date1970, Integer.valueOf(strAuthRsp_arr[1])),"yyyy-MM-dd");
				}
			}
		}
		
		return strAuthLife_Date;
	}
	
	/**
	 * Closes only a dialog opened by startUserAuthReqDiag; isShowRegDiagFlag stays set afterwards.
	 */
	public void freeNiftyDiaBuilder(){
		if(isShowRegDiagFlag && null != diaNiftyBuilder){
			diaNiftyBuilder.dismiss();
			diaNiftyBuilder.freeOldContext();
			diaNiftyBuilder = null;
		}
	}

	
	/**
	 * With a key, it first registers locally from the key and, on success, runs the black-list
	 * check; without one, it starts a first-registration network lookup for this device ID. The
	 * cast requires mCont to be an Activity.
	 */
	public void regAppFromInput(String strAppKey,View vvShowView) {
		
  		String strAuthReqSeq;
		if (!NetWorkUtil.networkCanUse(mCont)) {
			ToolUtils.pub_showDiagMessage_Effect("温馨提醒",
					"亲，您的网络好像没打开噢，快去打开网络完成注册！", mCont);
		}else{
			if(StringUtil.isNotEmpty(strAppKey)) {
				if(dealUserAuthInfoFromInput(vvShowView,(Activity) mCont,strAppKey)){
					checkBlackNameFromNet();
				}
			} else {
				JSONObject deviceInfo = DeviceUtility.getDeviceInfo(mCont);
				try {
					strAuthReqSeq = deviceInfo.getString("device_id");
				} catch (JSONException ex) {
					WarnUtils.toast(mCont, "读取设备ID失败，请打开读取设备序列号权限噢");
					ex.printStackTrace();
					return;
				}
				
				startVerifyFromNet(strAuthReqSeq,
						   VERIFY_TYPE_FIRST_REG,
						   vvShowView);
			}
		}
	}
	
}

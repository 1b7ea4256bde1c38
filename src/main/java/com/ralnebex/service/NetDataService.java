/*
 * Fetches three kinds of JSON data from a remote base URL: app configuration, messages and the app
 * share list. Each is fetched at most once per day, gated by day keys in ACache. Each public get
 * method builds a URL and hands it to getMyNetJsonInfo. That method loads the URL asynchronously
 * with Ion and dispatches on the response's type field (1001, 1002 or 1003) to an update method,
 * which writes to ACache or the local database. A failed request flips the static base URL between
 * two Globe addresses, so later requests from every instance use the other server.
 * updateAppCfgInfo stores the message and app-list URLs that the other two get methods then use in
 * place of their defaults, so fetching config first changes where those go.
 */
package com.ralnebex.service;

import android.content.Context;

import com.ralnebex.Globe;
import com.ralnebex.db.ACache;
import com.ralnebex.db.ProblemService;
import com.ralnebex.model.AppCfg_NetInfo;
import com.ralnebex.model.AppUrlInfo;
import com.ralnebex.model.Message_NetInfo;
import com.ralnebex.tool.DateUtils;
import com.ralnebex.tool.StringUtil;
import com.ralnebex.tool.ToolUtils;
import com.ralnebex.tool.WarnUtils;
import com.ralnebex.userctrl.UserCtrlService;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NetDataService {

	/**
	 * Static, so it holds the context of the most recently constructed instance, and all instances
	 * read it.
	 */
	private static Context mCont = null;	
	
	/**
	 * Last URL passed to getMyNetJsonInfo; sendRequestWithOkHttp reads it from its worker thread.
	 */
	private String m_reqUrl;
	
	private ProblemService proDBService = null;	//本地数据库操作
	
	/**
	 * Active server choice, shared by all instances so that a switch caused by one failed request
	 * applies everywhere; starts at NET_PATH_CODING.
	 */
	private static int mCurrPathType = 1001;
	/**
	 * Base URL kept in step with mCurrPathType by switchNetPath; every request URL starts with it.
	 */
	private static String mCurrNetCheckPathStr = Globe.NET_PATH_TIM_MAIN_URL;
	private final static int NET_PATH_CODING = 1001;
	private final static int NET_PATH_BACKUP  = 1002;
	
	/**
	 * Base file names, prefixed with a tag taken from the version name before use.
	 */
	private static String APP_CFG_PMP_NAME = "examcfgpmp11.json";
	private static String APP_CFG_RK_NAME = "examcfg11.json";
	private static String APP_LIST_NAME = "applist9.json";
	private ACache mCache = null;
	
	private String mMessageAddr = "";
	private String mAppUrlAddr = "";
	
	/**
	 * Same values as the type codes that getMyNetJsonInfo dispatches on.
	 */
	private final int FILE_TYPE_APP_CFG_ADDR = 1001;
	private final int FILE_TYPE_MESSAGE_ADDR = 1002;
	private final int FILE_TYPE_APPLIST_ADDR = 1003;
	
	public NetDataService(Context cont) {
		super();
		this.mCont = cont;
		
		proDBService = ProblemService.createSingleDB(mCont);
		if(mCache == null)
			mCache = ACache.get(cont.getApplicationContext());
	}
	
	/**
	 * @注释：get all cfg address from net path
	 */
	public void getAppCfgFromNetFile(){
		if(mCache == null){
			mCache = ACache.get(this.mCont.getApplicationContext());
		}
		// Skips the fetch when the day key shows it already happened today. The key is written
		// only by updateAppCfgInfo, so a failed request is tried again on the next call.
		if(!mCache.hasUpdateFromNetToday("DOWN_APP_CFG_INFO_DAY_KEY")){
			String strVerName = ToolUtils.getVersionNameFromXml(this.mCont);
			String appCfgAddr = "";
			// Exam DB position 12 picks the PMP file name, any other picks the RK one. The first
			// tag found in the order HW, MI, UC, BD, LD sets the prefix; e.g. position 12 with a
			// version name containing MI gives miexamcfgpmp11.json.
			int currType = mCache.getCurrExamDBPos();
			if(12 == currType){
				if(strVerName.contains("HW")){
					appCfgAddr = "hw" + APP_CFG_PMP_NAME;
				}else if(strVerName.contains("MI")){
					appCfgAddr = "mi" + APP_CFG_PMP_NAME;
				}else if(strVerName.contains("UC")){
					appCfgAddr = "uc" + APP_CFG_PMP_NAME;
				}else if(strVerName.contains("BD")){
					appCfgAddr = "bd" + APP_CFG_PMP_NAME;
				}else if(strVerName.contains("LD")){
					appCfgAddr = "ld" + APP_CFG_PMP_NAME;
				}else{
					appCfgAddr = APP_CFG_PMP_NAME;
				}				
			}else{
				if(strVerName.contains("HW")){
					appCfgAddr = "hw" + APP_CFG_RK_NAME;
				}else if(strVerName.contains("MI")){
					appCfgAddr = "mi" + APP_CFG_RK_NAME;
				}else if(strVerName.contains("UC")){
					appCfgAddr = "uc" + APP_CFG_RK_NAME;
				}else if(strVerName.contains("BD")){
					appCfgAddr = "bd" + APP_CFG_RK_NAME;
				}else if(strVerName.contains("LD")){
					appCfgAddr = "ld" + APP_CFG_RK_NAME;
				}else{
					appCfgAddr = APP_CFG_RK_NAME;
				}
			}
			
			
			// Appends the current time in milliseconds after "?=", so every request URL differs
			// and no cached copy answers it.
			appCfgAddr = getNetPathMainUrl() + "appcfg/" + appCfgAddr + "?=" + String.valueOf(new Date().getTime());
			getMyNetJsonInfo(appCfgAddr);
		}		
	}
	
	private String getNetPathMainUrl(){
		return mCurrNetCheckPathStr;
	}
		
	/**
	 * @注释：get message from net path
	 */
	public void getMessageFromNetFile(){
		if(mCache == null){
			mCache = ACache.get(this.mCont.getApplicationContext());
		}		
		if(!mCache.hasUpdateFromNetToday("MESSAGE_KEY_DAY_GET")){
			// A custom message URL stored by updateAppCfgInfo overrides the default; null or blank
			// falls back to message/message2.json on the current base URL.
			mMessageAddr = mCache.getAsString("CACHE_KEY_CUSTOM_MESSAGE");
			if(mMessageAddr == null || mMessageAddr.trim().equals("")){
				mMessageAddr = getNetPathMainUrl() + "message/message2.json";
			}	
			mMessageAddr = mMessageAddr + "?=" + String.valueOf(new Date().getTime());
			
			getMyNetJsonInfo(mMessageAddr);
		}		
	}
	
	/**
	 * @注释：get app share list from net path
	 */
	public void getAllAppShareListFromNetFile(){
		if(mCache == null){
			mCache = ACache.get(this.mCont.getApplicationContext());
		}        
        if(!mCache.hasUpdateFromNetToday("DOWN_APP_URL_LIST_INFO_DAY_KEY")){        	
    		// An app-list URL stored by updateAppCfgInfo wins; only when it is empty is the file
    		// name built from the version-name tag.
    		mAppUrlAddr = mCache.getAsString("CACHE_KEY_APP_LIST_URL");
    		if(!StringUtil.isNotEmpty(mAppUrlAddr)){
    			mAppUrlAddr = getNetPathMainUrl() + "appcfg/";
    			String strVerName = ToolUtils.getVersionNameFromXml(this.mCont);
    			if(strVerName.contains("HW")){
    				mAppUrlAddr = mAppUrlAddr + "hw" + APP_LIST_NAME;
    			}else if(strVerName.contains("MI")){
    				mAppUrlAddr = mAppUrlAddr + "mi" + APP_LIST_NAME;
    			}else if(strVerName.contains("UC")){
    				mAppUrlAddr = mAppUrlAddr + "uc" + APP_LIST_NAME;
    			}else if(strVerName.contains("BD")){
    				mAppUrlAddr = mAppUrlAddr + "bd" + APP_LIST_NAME;
    			}else if(strVerName.contains("LD")){
    				mAppUrlAddr = mAppUrlAddr + "ld" + APP_LIST_NAME;
    			}else{
    				mAppUrlAddr = mAppUrlAddr + APP_LIST_NAME;
    			}
    		}
    		mAppUrlAddr = mAppUrlAddr + "?=" + String.valueOf(new Date().getTime());
        	
        	getMyNetJsonInfo(mAppUrlAddr);
        }
	}
	
	/**
	 * @注释：JSON分析
	 * @param jsonData
	 */
	private void parseJSONWithJSONObject(String jsonData)
    {
        // Parses the body with org.json and, unlike getMyNetJsonInfo, acts only on type 1001.
        try {
        	JSONObject jsonObject = new JSONObject(jsonData);
        	if(jsonObject == null || jsonObject.getString("code") == null){ //寻找联网备用路径
        		switchNetPath();
        		return;
        	}
        	
        	
        	String strJsonVal;
        	int type;
        	try{
        		// version_num is read first as a string to reject an empty value, then as an int;
        		// any failure here shows a toast and aborts.
        		strJsonVal = jsonObject.getString("version_num");
        		if(!StringUtil.isNotEmpty(strJsonVal)){
        			return;
        		}
            	strJsonVal = String.valueOf(jsonObject.getInt("version_num"));
            	
            	if(!StringUtil.isNotEmpty(jsonObject.getString("type"))){
            		return;
            	}
            	type = jsonObject.getInt("type");
        	}catch(Exception | Error ex){
        		WarnUtils.toast(mCont, "访问网络信息异常！！！");
	    		return;
        	}
        	
        	switch(type){
            	case 1001:{
            		// If check_date fails NetTimeValid, the local auth record is updated with 1044
            		// and 2002.
            		Boolean isValid = UserCtrlService.NetTimeValid(jsonObject.getString("check_date"));
                	if(!isValid){ //  当前版本已经失效
                		proDBService.updateUserAuthVipX(1044, 2002);
                	} 
                	//App外链接相关配置
                	JSONObject jsonMsg = jsonObject.getJSONObject("msg");
                	String strWebAddr = jsonMsg.getString("webaddr_ruankao");
                	break;
            	}
            	default:
            		WarnUtils.toast(mCont, "无法识别有效信息类型！！！");
            		break;	
        	}           
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
	
	/**
	 * Makes a blocking OkHttp call to m_reqUrl on a new thread, because execute() blocks until the
	 * response arrives, then hands the body to parseJSONWithJSONObject.
	 */
	private void sendRequestWithOkHttp(){
		new Thread(new Runnable() {
			@Override
			public void run() {
				try{
					OkHttpClient client = new OkHttpClient();
				    Request request = new Request.Builder().url(m_reqUrl).build();
				    Response response = client.newCall(request).execute();
				    String responseData = response.body().string();
				    parseJSONWithJSONObject(responseData);
				}catch(Exception  e){
					e.printStackTrace();
				}
			}
		}).start();
	}
	
	/**
	 * @注释：get and do all info from www file
	 * @param fileUrl
	 */
	private void getMyNetJsonInfo (String fileUrl){
		// Stored so that sendRequestWithOkHttp can reuse the same URL.
		m_reqUrl = fileUrl;			
		try{
            // Asynchronous: the method returns at once, and the callback runs when the load
            // completes or the 3000 ms timeout expires.
            Ion.with(mCont)
            .load(fileUrl)
            .setTimeout(3000)
            .asJsonObject()
            .setCallback(new FutureCallback<JsonObject>() {
                @Override
                public void onCompleted(Exception e, JsonObject result) {
                	if(e != null){
                		String strErr = e.getMessage();
                		// An unresolved host means the device is offline, so a dialog is shown and
                		// the base path is kept. Any other error flips to the other server for the
                		// next call.
                		if(StringUtil.isNotEmpty(strErr)&& strErr.contains("Unable to resolve host")){
	                		ToolUtils.pub_showDiagMessage_Effect("温馨提醒", "无法访问网络服务空间，请确保手机联网！", mCont);
	                	}else{
	                		switchNetPath();
	                	}
                		return;
                	}else if(result == null || result.get("code") == null || result.get("error") != null){ //寻找联网备用路径
                		switchNetPath();
                		return;
                	}
                	
	            	String strJsonVal;
	            	int ver_num, type;
	            	try{
	            		// Same checks as in parseJSONWithJSONObject: empty version or type values
	            		// end processing silently, and parse failures show a toast.
	            		strJsonVal = result.get("version_num").getAsString();
	            		if(!StringUtil.isNotEmpty(strJsonVal)){
	            			return;
	            		}
		            	ver_num = result.get("version_num").getAsInt();
		            	
		            	if(!StringUtil.isNotEmpty(result.get("type").getAsString())){
		            		return;
		            	}
		            	type = result.get("type").getAsInt();
	            	}catch(Exception | Error ex){
	            		WarnUtils.toast(mCont, "访问网络信息异常！！！");
			    		return;
	            	}
	            	
	            	switch(type){
		            	case 1001:{
		            		// Config responses also get the validity check before being stored.
		            		Boolean isValid = UserCtrlService.NetTimeValid(result.get("check_date").getAsString());
		            		if(!isValid){ //  当前版本已经失效
		            			proDBService.updateUserAuthVipX(1044, 2002);
		                	}
		            		updateAppCfgInfo(result, ver_num);
		            		break;
		            	}
		            	case 1002:
		            		updateMessageInfo(result, ver_num);
		            		break;
		            	case 1003:
		            		updateAppShareListCfgInfo(result, ver_num);
		            		break;
		            		
		            	default:
		            		WarnUtils.toast(mCont, "无法识别有效信息类型！！！");
		            		break;	
		        	}	            	
                }
            });
		}catch(NullPointerException e){  
			e.printStackTrace();  
		}catch(OutOfMemoryError e){
			e.printStackTrace(); 
		}catch(Exception e){
			e.printStackTrace(); 
		}catch(Error e){
			e.printStackTrace(); 
		}
	}

	/**
	 * Only toggles the base URL and does not retry. The current fetch is dropped, and its day key
	 * stays unwritten, so the next get call requests from the other server.
	 */
	protected void switchNetPath() {
		if(NET_PATH_CODING == mCurrPathType){
			mCurrPathType = NET_PATH_BACKUP;
			mCurrNetCheckPathStr = Globe.NET_PATH_BACKUP_MAIN_URL;
		}else{
			mCurrPathType = NET_PATH_CODING;
			mCurrNetCheckPathStr = Globe.NET_PATH_TIM_MAIN_URL;
		}		
	}

	protected void updateAppShareListCfgInfo(JsonObject result, int net_ver_num) {
		if(mCache == null)
			mCache = ACache.get(this.mCont.getApplicationContext());
		
		// When isNetHelloWorldFileNew says the server copy is not newer, only the day key is
		// written, so no refetch happens today.
		if(!mCache.isNetHelloWorldFileNew("CACHE_KEY_APP_URL_INFO_VERSION", net_ver_num)){
			//本地版本比请求的新
			mCache.put("DOWN_APP_URL_LIST_INFO_DAY_KEY", DateUtils.getCurrentDayStr());			
			return;
		}
		
		Type type = new TypeToken<List<AppUrlInfo>>(){}.getType();  
		Gson gson= new Gson();
		// An absent or empty msg list returns before the version and day keys are written, so the
		// next call fetches again.
		List<AppUrlInfo> msg_sections = gson.fromJson(result.get("msg"), type);		
		if(msg_sections == null || msg_sections.size() <= 0){
			return;
		}
		proDBService.UpdateAppUrlInfo(msg_sections);
		
        // The first entry whose package name equals this app's supplies the group number and join
        // key stored in the cache.
        String packName = mCont.getPackageName().trim(); 
        for(int i = 0; i < msg_sections.size(); i++){
        	AppUrlInfo appInfo = msg_sections.get(i);
        	if(appInfo.getPackName().equals(packName)){
        		String qqGrpNum = appInfo.getQq_group_num();
        		mCache.put("CACHE_KEY_QQ_GROUP_NUM", qqGrpNum);
        		
        		mCache.put("CACHE_KEY_QQ_GROUP_JOIN_KEY", appInfo.getQq_joinkey());
        		break;
        	}
        }
		
		// Version and day keys are written last, only after the data has been stored.
		mCache.put("CACHE_KEY_APP_URL_INFO_VERSION", String.valueOf(net_ver_num));
		mCache.put("DOWN_APP_URL_LIST_INFO_DAY_KEY", DateUtils.getCurrentDayStr());
	}

	protected void updateAppCfgInfo(JsonObject result, int net_ver_num) {
		if(mCache == null)
			mCache = ACache.get(this.mCont.getApplicationContext());
		
		if(!mCache.isNetHelloWorldFileNew("CACHE_KEY_APP_INFO_VERSION", net_ver_num)){
			//本地版本比请求的新
			mCache.put("DOWN_APP_CFG_INFO_DAY_KEY", DateUtils.getCurrentDayStr());			
			return;
		}
		
		Type type = new TypeToken<List<AppCfg_NetInfo>>(){}.getType();  
		Gson gson= new Gson();
		// Only the first element of msg is used; any others are ignored.
		List<AppCfg_NetInfo> msg_sections = gson.fromJson(result.get("msg"), type);		
		if(msg_sections == null || msg_sections.size() <= 0){
			return;
		}			
		AppCfg_NetInfo appCfgInfo = msg_sections.get(0);
        
        mCache.put("CACHE_KEY_PREV_EXAM_RPT", appCfgInfo.getPrev_exam_rpt());
        mCache.put("CACHE_KEY_customSupQQnum", appCfgInfo.getCustomSupQQnum());
        
        mCache.put("CACHE_KEY_customSupTelnum", appCfgInfo.getCustomSupTelnum());
        mCache.put("CACHE_KEY_RUANKAO_TIME", appCfgInfo.getRuankao_time());
        mCache.put("CACHE_KEY_RUANKAO_TIME_NEXT", appCfgInfo.getRuankao_time_next());

        mCache.put("CACHE_KEY_WEBVIEW_RUANKAO", appCfgInfo.getWebaddr_ruankao());
        mCache.put("CACHE_KEY_WEBVIEW_QUERY", appCfgInfo.getWebaddr_query());
        mCache.put("CACHE_KEY_WEBVIEW_BAOMING", appCfgInfo.getWebaddr_baoming());       
        
        mCache.put("CACHE_KEY_MIND_FILE", appCfgInfo.getMind_img_item());
        // Read by getMessageFromNetFile as its URL override.
        mCache.put("CACHE_KEY_CUSTOM_MESSAGE", appCfgInfo.getPm_exam_message());
        mCache.put("CACHE_KEY_SUBJECT_AD_URL", appCfgInfo.getFamous_subject_ad());
        
        // Optional fields overwrite the cache only when non-empty, keeping the earlier value
        // otherwise; the unconditional puts store whatever arrived.
        if(StringUtil.isNotEmpty(appCfgInfo.getFamous_hall_addr()))
        	mCache.put("CACHE_KEY_FAMOUS_HALL_URL", appCfgInfo.getFamous_hall_addr());
        
        // Read by getAllAppShareListFromNetFile as its URL override.
        mCache.put("CACHE_KEY_APP_LIST_URL", appCfgInfo.getApp_list_addr());
        
        if(StringUtil.isNotEmpty(appCfgInfo.getHello_world_pm_white()))
        	mCache.put("CACHE_KEY_CUSTOM_WHITE", appCfgInfo.getHello_world_pm_white());
        
        if(StringUtil.isNotEmpty(appCfgInfo.getHello_world_pm_black()))
        	mCache.put("CACHE_KEY_CUSTOM_BLACK", appCfgInfo.getHello_world_pm_black());
        
        if(StringUtil.isNotEmpty(appCfgInfo.getTb_shop_addr()))
        	mCache.put("CACHE_KEY_APP_CFG_TB_SHOP_ADDR", appCfgInfo.getTb_shop_addr());
        
        if(StringUtil.isNotEmpty(appCfgInfo.getWx_shop_addr()))
        	mCache.put("CACHE_KEY_APP_CFG_SHOP_ADDR_WX", appCfgInfo.getWx_shop_addr());
        
        mCache.put("DOWN_APP_CFG_INFO_DAY_KEY", DateUtils.getCurrentDayStr());   	
		mCache.put("CACHE_KEY_APP_INFO_VERSION", String.valueOf(net_ver_num));	
	}
	
	protected void updateMessageInfo(JsonObject result, int net_ver_num) {
		if(mCache == null)
			mCache = ACache.get(this.mCont.getApplicationContext());
		
		if(!mCache.isNetHelloWorldFileNew("MESSAGE_KEY_VERSION", net_ver_num)){
			//本地版本比请求的新
			mCache.put("MESSAGE_KEY_DAY_GET", DateUtils.getCurrentDayStr());			
			return;
		}
		
		Type type = new TypeToken<List<Message_NetInfo>>(){}.getType();  
		Gson gson= new Gson();
		// The parsed list goes straight to updateMessageRec, then the version and day keys are
		// recorded.
		List<Message_NetInfo> msg_sections = gson.fromJson(result.get("msg"), type);		
		
		proDBService.updateMessageRec(msg_sections);
				
		mCache.put("MESSAGE_KEY_VERSION", String.valueOf(net_ver_num));			
		mCache.put("MESSAGE_KEY_DAY_GET", DateUtils.getCurrentDayStr());
	}

}

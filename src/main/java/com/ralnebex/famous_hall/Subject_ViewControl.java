/*
 * Builds one view-pager page that lists course videos and plays the chosen one in an embedded
 * WebView. At construction it inflates the layout, sets up the fullscreen button, the WebView and
 * the pull-to-refresh list, then fetches the course JSON over the network. In a build whose
 * version name contains "TM" it reads a bundled asset instead and skips all WebView setup. The
 * network callbacks parse the JSON into one flat subject list, then filter it into a second list
 * that backs the adapter. Clicks and type changes from outside refilter that list or load a video
 * URL. Playback of non-free videos is gated by a cached purchase type compared against each
 * subject's auth type.
 */
package com.ralnebex.famous_hall;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnebex.AppInitCfg;
import com.ralnebex.Globe;
import com.ralnebex.base.net.GetNetDataImpl;
import com.ralnebex.base.net.NetWorkUtil;
import com.ralnebex.db.ACache;
import com.ralnebex.itdb.R;
import com.ralnebex.list_anim.ScaleInAnimationAdapter;
import com.ralnebex.model.ClassSubj_TypeInfo;
import com.ralnebex.model.Subject_Info;
import com.ralnebex.model.Teacher_info;
import com.ralnebex.model.User_hello_ctrl2;
import com.ralnebex.tool.DeviceUtility;
import com.ralnebex.tool.StringUtil;
import com.ralnebex.tool.ToolUtils;
import com.ralnebex.viewpager.SYBViewPagerCotroller;
import com.ralnebex.webview.VideoEnabledWebChromeClient;
import com.ralnebex.webview.VideoEnabledWebView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.json.JSONException;
import org.json.JSONObject;

public class Subject_ViewControl extends SYBViewPagerCotroller {
	
	/**
	 * The refreshable view taken from pullRefreshList; it holds the animation-wrapped adapter and
	 * the item-click handler.
	 */
	ListView listView;
	
	private ACache mCache;
	
	private PullToRefreshListView pullRefreshList;
			
	/**
	 * Built over m_subjList_adp itself, so every change to that list must be followed by
	 * notifyDataSetChanged.
	 */
	Subject_ListAdapter adapter;
			
	private Activity mactivity = null;
	private View mview = null;
	
	/**
	 * Replaced by a new instance on each request; this controller is passed as the callback target
	 * for the onCallBack methods below.
	 */
	private GetNetDataImpl  getNetData=null;
	
	private String mFamousHallAddr = "";
	
	private boolean m_isFree = false;
	
	/**
	 * Becomes true once a "200" response has been parsed; after that, pull gestures no longer
	 * start a new fetch.
	 */
	private boolean  m_getDataFlag = false;
	
    /**
     * Left null in "TM" builds, so every WebView use is guarded by the same version-name check.
     */
    private  VideoEnabledWebView  webView;
    private  VideoEnabledWebChromeClient webChromeClient;
    private  ViewGroup videoLayout;
    private  View     xCustomView;
    private  View     famVideoLayout;
     
    /* m_subjVideo_fullscreen_flag==true全屏播放视频，=false退出全屏播放视频 */
    public static boolean m_subjVideo_fullscreen_flag = false;
     
    private  Button btnFullScreen;
    
    List<User_hello_ctrl2>  lists_student;
    
    /**
     * Every subject from every teacher in the last parsed response, in response order.
     */
    List<Subject_Info>  m_subjList_fromNet;
    /**
     * The filtered subset actually shown; the adapter holds this same list.
     */
    List<Subject_Info>  m_subjList_adp;
    
	/**
	 * Builds a page with m_isFree left false, so getTitle returns the premium-course title.
	 */
	public Subject_ViewControl(Activity activity) {
		super(activity);
		create_viewControl(activity);
	}
	
	public Subject_ViewControl(Activity activity,boolean isFree) {
		super(activity);
		m_isFree = isFree;
		
		create_viewControl(activity);
	}	
	
	/**
	 * Order matters: m_strVerName must be read before the init calls that branch on it.
	 * initWebViewData must run before initMyPullToRefresh so the adapter receives the WebView. The
	 * lists and adapter must exist before any data is parsed into them.
	 */
	private void create_viewControl(Activity activity) {
		mCache = ACache.get(activity.getApplicationContext());		
		mactivity = activity;		
		// The activity window is forced to fullscreen as soon as the page is created, before any
		// video plays.
		mactivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		mview  = LayoutInflater.from(mactivity).inflate(R.layout.famous_subject_view, null);		
		
		m_strVerName = ToolUtils.getVersionNameFromXml(mactivity);
				
		initFullScreenEvent();
		initWebViewData();
		initMyPullToRefresh();
		
		// A "TM" version name switches to offline mode, where the list comes only from the bundled
		// asset.
		if(!m_strVerName.contains("TM")) {
		   initListData();
		}else{		   
		   setSubjData_FromLocal();
		}
	}

	private void initFullScreenEvent(){
		btnFullScreen = (Button) mview.findViewById(R.id.classic_lab);
		// Hidden until a successful network callback reveals it.
		btnFullScreen.setVisibility(View.GONE);
		if(!m_strVerName.contains("TM")) {
			btnFullScreen.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					View headview = mactivity.findViewById(R.id.head_title);
		        	View   sybViewHead = mactivity.findViewById(R.id.type); 
		        	// Entering fullscreen locks landscape and hides the activity headers and the
		        	// list; a second click goes through hideCustomView, which reverses each step.
		        	if (!m_subjVideo_fullscreen_flag) {	                    				                    				                   
		        		m_subjVideo_fullscreen_flag = true;	
		        		mactivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);  
		        		headview.setVisibility(View.GONE);
		        		sybViewHead.setVisibility(View.GONE);		        
		        		
		        		btnFullScreen.setText("点击或按返回键，退出全屏模式");
		        		pullRefreshList.setVisibility(View.GONE);	
		        		
		        	}else{
		        		hideCustomView();
		        	}	
					
				}
			});
		}		
	}
	
	public void onVideoScreenNormal() {
		hideCustomView();
	}
	
	/**
	 * Restores portrait orientation and the headers, and tells the chrome client to leave its
	 * custom view. It relies on webChromeClient, which is created only in non-"TM" builds.
	 */
	public void hideCustomView() {
		mactivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		webChromeClient.onHideCustomView();
		btnFullScreen.setText(mactivity.getString(R.string.video_full_screen));
	 	m_subjVideo_fullscreen_flag = false;
    		
		View headview = mactivity.findViewById(R.id.head_title);
    	View   sybViewHead = mactivity.findViewById(R.id.type); 
    				    
	    headview.setVisibility(View.VISIBLE);
	    sybViewHead.setVisibility(View.VISIBLE);
	    pullRefreshList.setVisibility(View.VISIBLE);
	}
	
	private  void initWebViewData(){
		// Container for the video area; it stays hidden in "TM" builds and on failed fetches, and
		// is shown only on a successful callback.
		famVideoLayout = mview.findViewById(R.id.pull_refresh_list);
		
		
		if(m_strVerName.contains("TM")) {
			famVideoLayout.setVisibility(View.GONE);
		}else{
			webView = (VideoEnabledWebView) mview.findViewById(R.id.view_evalu_text);  
			
	        WebSettings ws = webView.getSettings();
	        ws.setUseWideViewPort(true);  
	        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
	        // JavaScript and plugins are enabled because the loaded pages are video player pages.
	        ws.setJavaScriptEnabled(true);
	        ws.setPluginState(WebSettings.PluginState.ON);
	        // Cached resources are used whenever present, even if stale, and the network is used
	        // only when nothing is cached.
	        ws.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
	        
	        // From API 21 on, mixed content is otherwise blocked, so http media inside an https
	        // page would not load.
	        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
	        	ws.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		    }
	        
	        View nonVideoLayout = mview.findViewById(R.id.lv_teach_shouye);
	        videoLayout = (ViewGroup) mview.findViewById(R.id.mview2);
	        
	        View loadingView = mactivity.getLayoutInflater().inflate(R.layout.view_loading_video, null);
	        // The chrome client receives the normal layout, the fullscreen container, a loading
	        // view and the WebView, so it can swap between them. Its onProgressChanged is
	        // overridden with an empty body.
	        webChromeClient = new VideoEnabledWebChromeClient(nonVideoLayout, videoLayout, loadingView, webView)
	        {
	            @Override
	            public void onProgressChanged(WebView view, int progress)
	            {
	            }
	        };
	        // Fullscreen changes raised by the chrome client reach myWebToggledFullscreenCallback,
	        // which adjusts window flags.
	        webChromeClient.setOnToggledFullscreen(myWebToggledFullscreenCallback);
	        webView.setWebChromeClient(webChromeClient);
	        // Call private class InsideWebViewClient
	        webView.setWebViewClient(new InsideWebViewClient());
	        
	        loadWebView_Ad();
		}
    }
    
    
    //广告视频
    private void loadWebView_Ad(){
    	// Without a connection it shows a reminder dialog and loads nothing, leaving the WebView
    	// blank.
    	if( !NetWorkUtil.networkCanUse(mactivity) ) {             	
            ToolUtils.pub_showDiagMessage_Effect("温馨提醒", "亲，木有网络，请您联网后再来看看",mactivity);
        }else{ 
        	// The ad URL can be supplied through the cache. A null or blank cached value falls
        	// back to the built-in player URL.
        	String mStrUrl_AD = mCache.getAsString("CACHE_KEY_SUBJECT_AD_URL");
        	if( mStrUrl_AD == null || mStrUrl_AD.trim().equals("")) {
        		mStrUrl_AD = "http://v.qq.com/iframe/player.html?vid=l0338f3cg5s&tiny=0&auto=0";
        	}
            
            webView.loadUrl(mStrUrl_AD);
        }
    }
    
    /**
     * On entering fullscreen it adds the FLAG_FULLSCREEN and FLAG_KEEP_SCREEN_ON bits to the
     * window flags and dims the system bars. On leaving it clears those same bits with AND-NOT, so
     * other window flags are kept.
     */
    private VideoEnabledWebChromeClient.ToggledFullscreenCallback myWebToggledFullscreenCallback = new VideoEnabledWebChromeClient.ToggledFullscreenCallback() {
		   @Override
	    public void toggledFullscreen(boolean fullscreen) {
		     {		  
	            if (fullscreen)
	            {
	                WindowManager.LayoutParams attrs = mactivity.getWindow().getAttributes();
	                attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
	                attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
	                mactivity.getWindow().setAttributes(attrs);
	                // System UI visibility flags need API 14, so older devices only get the window
	                // flag change.
	                if (Build.VERSION.SDK_INT >= 14)
	                { 
						//noinspection all
	                    mactivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
	                }
	            }
	            else
	            {
	            	WindowManager.LayoutParams attrs = mactivity.getWindow().getAttributes();
	                attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
	                attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
	                mactivity.getWindow().setAttributes(attrs);
	                if (Build.VERSION.SDK_INT >= 14)
	                { 
						//noinspection all
	                    mactivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
	                }
	            }
	
	        }	    
	     }
    };
    
    /**
     * Loads every clicked link in the same WebView and returns true, so no external browser is
     * launched.
     */
    private  class InsideWebViewClient extends WebViewClient {  
        @Override  
        public boolean shouldOverrideUrlLoading(WebView view, String url) {  
            // Force links to be opened inside WebView and not in Default Browser  
            view.loadUrl(url);  
            return true; 
        }  
    }
    
    private VideoEnabledWebChromeClient.OnShowCustomViewCallback myWebOnShowCallback = new  VideoEnabledWebChromeClient.OnShowCustomViewCallback() 
    {
		@Override
		public void onShowCustomView(View view,
				WebChromeClient.CustomViewCallback callback) {
			webView.setVisibility(View.GONE);
			
			if (xCustomView != null) {
				callback.onCustomViewHidden();
			} else {
				videoLayout.addView(view);
				xCustomView = view;
				videoLayout.setVisibility(View.VISIBLE);
			}
			
		}
    };
    
    /**
     * Runs only when the requested type differs from the last one. The new type is stored before
     * the checks below, so a rejected type still becomes the current one and re-selecting it does
     * nothing.
     */
    public void refresh_subjListData(int type) {
    	if( m_selVideoType_last != type ) {
    		
    		m_selVideoType_last = type;
    		
            //先判断当前的视频列表中是否存在当前要查看的类型视频
            boolean bVideoTypeExists = false;
            // Scans for at least one subject whose auth type equals the request; if none is found,
            // the list is left unchanged and a dialog is shown.
            for(int i=0;i<m_subjList_fromNet.size();i++) {
         	    Subject_Info subjInfo = m_subjList_fromNet.get(i);
         	    if ( type == subjInfo.getAuth_type() ) {
                     bVideoTypeExists = true;
                     break;
         	    }
            }
            
            // The free type is always accepted, even when no subject carries that auth type.
            if( bVideoTypeExists || AppInitCfg.SUBJ_TYPE_FREE == type ) {
            	m_subjList_adp.clear();
            	for(int i=0;i<m_subjList_fromNet.size();i++) {
            		Subject_Info subjInfo = m_subjList_fromNet.get(i);
                    if (videoIsVisableByType(type, subjInfo)) {
                        m_subjList_adp.add(subjInfo);
                    }
            	}
            	adapter.notifyDataSetChanged();
            	
            }else {
            	ToolUtils.pub_showDiagMessage_Effect("温馨提醒", "亲，您选择的课程暂未启动，请选择其他课程，谢谢", mactivity);          
            	return;
            }    
    	}
    }
    
	/**
	 * A subject is shown when its auth type equals the requested type, or it is free (getFree() ==
	 * 1), or the request is 1, 4 or 888 and the subject is of the public ITPM type. Example: a
	 * request of 4 with a public-ITPM subject that is not free returns true through the third
	 * branch.
	 */
	private boolean videoIsVisableByType(int auth_type, Subject_Info subjInfo) {
		
		boolean bRet = false;
	
		if ((auth_type == subjInfo.getAuth_type())
				|| (1 == subjInfo.getFree())
				|| (((1 == auth_type) || (4 == auth_type) || (888 == auth_type))
						&& (AppInitCfg.SUBJ_TYPE_ITPM_PUBLIC == (subjInfo
								.getAuth_type())))) {
			bRet = true;
		}
		return bRet;
	}
    
    /**
     * 从网络获取教师信息
     */    
    private void initListData(){
    	// The base URL can be overridden by cache; when that value is empty, PUB_TEACHER_URL is
    	// used.
    	mFamousHallAddr = mCache.getAsString("CACHE_KEY_FAMOUS_HALL_URL");
    	if( !StringUtil.isNotEmpty(mFamousHallAddr) )
    		mFamousHallAddr = PUB_TEACHER_URL;    		
    	
		getNetData = new GetNetDataImpl(this);
		// The current millisecond timestamp is appended as a query value so each request URL
		// differs from the last.
		getNetData.getNetData_ByIon(mFamousHallAddr+"teacher2.json"+"?="+ String.valueOf(new Date().getTime()), mactivity);
				
		// Posts message 1 to the inherited handler right after the request is started.
		mHandler.sendEmptyMessage(1);
		
    }
    
    private void initMyPullToRefresh(){
    	
    	m_subjList_fromNet =  new ArrayList<Subject_Info>();
    	m_subjList_adp     =  new ArrayList<Subject_Info>();
    			
    	lists_student = new ArrayList<User_hello_ctrl2>();
    	
		pullRefreshList = (PullToRefreshListView) mview.findViewById(R.id.exam_classic_chart_count);
		initPullToRefresh(pullRefreshList);		
		listView = pullRefreshList.getRefreshableView();
		
		adapter = new Subject_ListAdapter(mactivity,webView,m_subjList_adp);
				
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				// The row id selects the entry in m_subjList_adp, the filtered list, not the full
				// network list.
				Subject_Info teacherInfo = m_subjList_adp.get((int)id);
                playVideo(teacherInfo);				
			}
			
		});
		
		
		ScaleInAnimationAdapter scaleInAnimationAdapter = new ScaleInAnimationAdapter(adapter, 0.0f);
        scaleInAnimationAdapter.setListView(listView);
        listView.setAdapter(scaleInAnimationAdapter);		
  
    }
    
    /**
     * Checks run in order: state 0 means the course has not started, free subjects play at once,
     * and everything else needs a device match. It then needs a cached purchase type, a passing
     * level check, and finally state 888 with a non-blank URL.
     */
    protected void playVideo(Subject_Info subjInfo) {
    	int state = subjInfo.getState();           
		if( 0 == state ){                	
			ToolUtils.pub_showDiagMessage_Effect("温馨提醒","课程即将开始",mactivity);
		}else{
			
			String strClassMsg = "亲，欢迎您联系群主获取免费试听课程，群主微信"+ Globe.customSupTelnum+"，感谢支持！";
			
			if(1==subjInfo.getFree()){
                webView.loadUrl(subjInfo.getUrl());
			}else{	                    		                    		           
				// getUserPrivate_Video rewrites the cached purchase type, so it must run before
				// that value is read on the next branch.
				if(!getUserPrivate_Video()) {					
				    ToolUtils.pub_showDiagMessage_Effect("温馨提醒",strClassMsg,mactivity);
				}else{
					//读取用户已购产品的类型
					String strAuthType = mCache.getAsString("CACHE_INDEX_VIDEO_PRIVATE_TYPE");
					if(!StringUtil.isNotEmpty(strAuthType) ) {
						ToolUtils.pub_showDiagMessage_Effect("温馨提醒",strClassMsg,mactivity);
					}else{
						// The cached string is parsed as an integer and then trimmed of whitespace
						// first.
						int userVideoAuthType = Integer.valueOf(strAuthType.trim()); 
					    String userVideoTypeName = getSubjTypeName(userVideoAuthType);
					    String currSelVideoName = getSubjTypeName(subjInfo.getAuth_type());
					    
					    boolean bCanPlayVideo = checkUserVideoLevel(userVideoAuthType, subjInfo.getAuth_type());
					    if(!bCanPlayVideo) {
						    ToolUtils.pub_showDiagMessage_Effect("温馨提醒", "亲，您购买的是["+userVideoTypeName+"]，["+currSelVideoName+"]课程没有开通权限噢", mactivity);
					    }else{
							if ((888 == state) && (!subjInfo.getUrl().trim()
									.equals(""))) {
								webView.loadUrl(subjInfo.getUrl());
							} else {
								ToolUtils.pub_showDiagMessage_Effect("温馨提醒",
										strClassMsg, mactivity);
							}
					    }
					}
				}	
				
			}		
		}
    }
    
    /**
     * A user type of 888 covers subjects of type 1, 4 and public ITPM. Types 1 and 4 cover public
     * ITPM. Any type also covers its own value. Example: user 1 with subject 4 gives false, while
     * user 4 with subject 4 gives true through the equality check.
     */
    private boolean checkUserVideoLevel(int userVideoAuthType,int subjAuthType) {
    	boolean bRet = false;
    	
    	switch(userVideoAuthType) {
    	case 888:
    		if (1 == subjAuthType || 4 == subjAuthType 
    		  || AppInitCfg.SUBJ_TYPE_ITPM_PUBLIC == subjAuthType )
    			bRet = true;
    		break;
        case 4:
        case 1:
    		if (AppInitCfg.SUBJ_TYPE_ITPM_PUBLIC == subjAuthType)
    			bRet = true;
    		break ;
        default:
        	break;
    	}    	
    	
    	if (userVideoAuthType == subjAuthType)
    		bRet = true;
    	
    	return bRet;
    }
    
    /*
     * 获取用户是否购买了视频产品
     */
    private boolean getUserPrivate_Video() {
    	// Returns false without touching the cache when lists_student is empty.
    	boolean   bPrivateUser = false;
    	
    	if( lists_student.size() > 0 ) {
    		// The cached type is reset to 0 first, so a device that matches no entry ends up as a
    		// plain user.
    		mCache.put("CACHE_INDEX_VIDEO_PRIVATE_TYPE",String.valueOf(0)); //表示普通用户
    		
    		String deviceID = DeviceUtility.getDeviceID(mactivity);	    		    	
    	    for(int i=0;i<lists_student.size();i++) {
    	    	User_hello_ctrl2 userInfo = lists_student.get(i);
    	    	// Matching is by substring: the trimmed device ID only has to contain the entry's
    	    	// trimmed device id.
    	    	if( deviceID.trim().contains(userInfo.getDevice_id().trim()) ){
    	    		bPrivateUser = true;
    	    		
    	    		mCache.put("CACHE_INDEX_VIDEO_PRIVATE_TYPE",String.valueOf(userInfo.getAuth_type()));
    	    		
    	    		break;
    	    	}   	    	
    	    }
    	    
    	}
    
    	return bPrivateUser;
    }
    
    /**
     * 获取学生信息
     */    
    private void getStudentPrivateData(){
    	getNetData = new GetNetDataImpl(this);		
    	getNetData.getNetData_ByIon(mFamousHallAddr+"vd_hi_white2.json"+"?="+ String.valueOf(new Date().getTime()), mactivity);
    }	
    
	@Override
	public View getView() {
		return mview;
	}

	@Override
	public String getTitle() {
		// m_isFree picks the public-course title, otherwise the premium-course title.
		return m_isFree?"公开课":"精品课程";
	}

	@Override
	public void onshow() {

	}

	@Override
	public void onCallBackSuccessed(int notify, String result) {
		// Only notify 0 is handled. A successful parse also reveals the video area and the
		// fullscreen button.
		if(notify == 0){
			setJsonData(result);
			famVideoLayout.setVisibility(View.VISIBLE);
			
			btnFullScreen.setVisibility(View.VISIBLE);
		}
	}

    /**
     * Expects an object with "code" and "msg", where "msg" holds a JSON array as text and is
     * parsed only when code is "200". The handler message and onRefreshComplete always run, even
     * after a JSON error, so the refresh indicator is always stopped.
     */
    private void setJsonData(String result){
       
    	try {
    		JSONObject json = new JSONObject(result);
    		String code = json.get("code").toString();
    		String msgData = json.get("msg").toString();    		
			if( code.trim().equals("200")) {
				getSubjData_FromNet(msgData);		
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
    	
		mHandler.sendEmptyMessage(0); 
		pullRefreshList.onRefreshComplete();
	
    }
    
	@Override
	public void onCallBackFailed(int notify) {
	    // On failure the video area is hidden and the bundled asset is used instead, so the list
	    // still fills offline.
	    famVideoLayout.setVisibility(View.GONE);
	    setSubjData_FromLocal();
		
	}
	
	//在无网络时从本地数据获取视频信息用于显示
	private void  setSubjData_FromLocal(){
		InputStream is;
		try {
			is = mactivity.getAssets().open("teacher2.json");
			InputStreamReader isr = new InputStreamReader(is,"UTF-8");
            BufferedReader br = new BufferedReader(isr);
            StringBuilder builder = new StringBuilder();    
            String str = "";
        
            while((str = br.readLine()) != null){
            	builder.append(str);
            }            
            
            br.close();  
            isr.close();  
            
            JSONObject json = new JSONObject(builder.toString());            
   			setJsonData(builder.toString());      
		} catch (IOException e) {			
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	//获取学生信息
    private void getSutedentData_FromNet(String msgData){    	
	 	try {
	 		User_hello_ctrl2[] arr_teach = objectMapper.readValue(msgData,User_hello_ctrl2[].class);
	 		
	 		lists_student.clear();			 		
	 		for(int i=0;i<arr_teach.length;i++)
	 		{
	 			User_hello_ctrl2 teacherInfo = arr_teach[i];
	 			lists_student.add(teacherInfo);
	 		}	 		
	 		
		} catch (JsonParseException e) {	
			e.printStackTrace();
		} catch (JsonMappingException e) {	
			e.printStackTrace();
		} catch (IOException e) {	
			e.printStackTrace();
		}	
    }  
	
	/**
	 * Starting at -1, which matches no real type, makes the first refresh_subjListData call always
	 * go through.
	 */
	private int  m_selVideoType_last = -1;   //当前选择的视频类型
	
	//获取教师信息
    private void getSubjData_FromNet(String msgData){
    	
    	// Set before parsing, so even a response that then fails to map still stops later pull
    	// gestures from refetching.
    	m_getDataFlag = true;
    	
	 	try {
	 		Teacher_info[] arr_teach = objectMapper.readValue(msgData, Teacher_info[].class);	
	 		
	 		m_subjList_fromNet.clear();
            
	 		//保证用户必能看到自己所属的课程
	 		boolean   appVideo_isExist = false;
	 		
         	//动态从缓存里面获取当前进行哪个课程
            if( mCache==null  ) {
        	       mCache = ACache.get(mactivity);        	
            }  
            
            // The current exam position from the cache is mapped to the video type this app is
            // built around.
            int currType = mCache.getCurrExamDBPos();
            //获取当前课程的类型
            int appVideoType = AppInitCfg.getAppClassVideoType(currType); 		
	 		
	 		//不显示教师信息，直接列出所有视频信息
			for(int i=0;i<arr_teach.length;i++)
	 		{
				Teacher_info teacherInfo = arr_teach[i];
       	 	 	
				// Teachers are flattened into one subject list, and the loop records whether any
				// subject has the app's own video type.
				for(int j=0;j<teacherInfo.getSubInfoList().size();j++) {
				    Subject_Info subjInfo = (Subject_Info) teacherInfo.getSubInfoList().get(j);
				    if (appVideoType == subjInfo.getAuth_type()) {
				    	appVideo_isExist = true;
				    }
				    
				    m_subjList_fromNet.add(subjInfo);
				}		
	 		}	
            
		    //获取私密视频的用户的类型
	 		String strAuthType = mCache.getAsString("CACHE_INDEX_VIDEO_PRIVATE_TYPE");
	 		int myAuthType = -1;
	 		if(StringUtil.isNotEmpty(strAuthType) ){
	 			myAuthType = Integer.valueOf(strAuthType);
	 		}
	 		
	 		if( m_subjList_fromNet!=null && m_subjList_fromNet.size()>0 ) {
	 			TextView textHint = (TextView) mview.findViewById(R.id.text_hint);
	 		    textHint.setVisibility(View.GONE);
	 		    	 			
	 			m_subjList_adp.clear();
	 		    for(int i=0;i<m_subjList_fromNet.size();i++){
	 		    	Subject_Info subjInfo = m_subjList_fromNet.get(i);
	 		    	if( 1==subjInfo.getFree() ) {
	 		    		m_subjList_adp.add(subjInfo);
	 		    	}else{
                        
	 		    		// A positive cached purchase type wins. Otherwise the app's own type is
	 		    		// used when it exists, or type 4 when it does not. Example: nothing cached
	 		    		// and no subject of the app type gives type 4.
	 		    		if( myAuthType>0 ) {
	 		    			m_selVideoType_last = myAuthType;	
	 		    		}else	 		    		if( !appVideo_isExist ) {//不存在当前课程类型的视频时，默认显示类型4
	   					    m_selVideoType_last = 4; 
	   				    } else{
	   					    m_selVideoType_last =  appVideoType;
	   				    }		                        		 	 		  
		 		       
		 		         // Free subjects were already added above, so this filter decides only
		 		         // which paid subjects show for the chosen type.
		 		         if( videoIsVisableByType(m_selVideoType_last,subjInfo) ) { 		                        	
		 		             m_subjList_adp.add(subjInfo); 
		 		         } 
	 		    	}	 		    
	            } 
	 		    
	 		    adapter.notifyDataSetChanged();	 
	 		    // The label is only updated when the list is non-empty; the selected type is the
	 		    // one left after the last paid subject.
	 		    setTypeLabelText(m_selVideoType_last);
	 		}
		} catch (JsonParseException e) {	
			e.printStackTrace();
		} catch (JsonMappingException e) {	
			e.printStackTrace();
		} catch (IOException e) {	
			e.printStackTrace();
		}	
    }       
    
    
    /**
     * Null until setVideoTypeList is called; until then getSubjTypeName returns an empty string
     * for every type.
     */
    private ArrayList<ClassSubj_TypeInfo>  m_classSubjList = null;
    
    /** 
	 * 设置视频类型列表
	 * @param classSubjList
	 */
	void setVideoTypeList(ArrayList<ClassSubj_TypeInfo> classSubjList) {
	   	    // Stores the caller's list reference directly, so later changes the caller makes to
	   	    // that list are seen here.
	   	    m_classSubjList = classSubjList;			   	    
	}

	
    /**
     * Overwritten in create_viewControl; a value containing "TM" turns on the offline, no-WebView
     * mode everywhere in this class.
     */
    String   m_strVerName = "";
    
    /**
     *获取当前查看的课程名称，用于显示
     * @return
     */
    private String getSubjTypeName( int selVideoType ){
    	
    	// Names from m_classSubjList take priority. Types 888 and public ITPM have built-in
    	// fallback names, and any other unknown type gives an empty string.
    	if (m_classSubjList != null) {
    		for(int iPos=0;iPos<m_classSubjList.size();iPos++ ) {
                ClassSubj_TypeInfo typeInfo = m_classSubjList.get(iPos);
                if (typeInfo.getAuth_type() == selVideoType) {
                	return typeInfo.getClassName();
                }
    		}  
    		
    		if( 888==selVideoType ) {
    			return "中高级项目管理VIP";
    		}else if( AppInitCfg.SUBJ_TYPE_ITPM_PUBLIC == selVideoType ) {
    			return "项目管理课程";
    		}else
    			return "";
    		
    	} else {
    		return "";
    	}
    }
    
    //设置当前课程名称的显示
    private void setTypeLabelText(int selVideoType)  
	{
        String strType = getSubjTypeName(selVideoType);
        // An empty name leaves the existing label text unchanged. The label lives in the activity
        // layout, not in mview.
        if(StringUtil.isNotEmpty(strType)) {
            TextView ivTopic = (TextView) mactivity.findViewById(R.id.imageViewTopic);
        	ivTopic.setText(strType);
        }    
	}

	@Override
	public void pullToRefresh() {		
		// Fetches only until the first "200" response has been parsed; later pulls do nothing
		// here.
		if( !m_getDataFlag )
		   initListData();		
	}

	@Override
	public void pullToLoadMore() {				
		if( !m_getDataFlag )
		    initListData();			
	}	
	
	/**
	 * Pauses the WebView so playback stops when the page leaves view. It does nothing in "TM"
	 * builds.
	 */
	public void stop_video(){
		if(!m_strVerName.contains("TM")) {
			try {
			    webView.getClass().getMethod("onPause").invoke(webView,(Object[])null);
			   
			} catch(IllegalAccessException e){
			    e.printStackTrace();
			} catch(IllegalArgumentException e){
			    e.printStackTrace();
			} catch(InvocationTargetException e){
			    e.printStackTrace();
			} catch(NoSuchMethodException e){
			    e.printStackTrace();
			}
			webView.onPause();
		}
	}

	public void free_video() {
		if(!m_strVerName.contains("TM")) {
		    // After destroy the WebView must not be used again, so this belongs at the end of the
		    // page's life.
		    webView.destroy();
		}
	}
}

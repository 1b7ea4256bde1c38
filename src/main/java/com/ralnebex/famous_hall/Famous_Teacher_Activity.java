/*
 * Loads a list of teachers from a JSON file on the network and shows it in a pull-to-refresh list.
 * onCreate sets up the cache, then the list and its adapter, then starts the first request against
 * a base URL read from the cache, or PUB_TEACHER_URL if none is cached. Results arrive through the
 * GetNetDataCallBack methods: success parses the "msg" field into Teacher_info records and appends
 * them to lists, which backs the adapter. Both success and failure end the refresh and attach
 * MyRefresh. Once any teacher has loaded, getNetData_Flag turns later pulls into no-ops.
 */
package com.ralnebex.famous_hall;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.ralnebex.base.net.GetNetDataCallBack;
import com.ralnebex.base.net.GetNetDataImpl;
import com.ralnebex.db.ACache;
import com.ralnebex.itdb.R;
import com.ralnebex.model.Teacher_info;
import com.ralnebex.netview.NetBaseActivity;
import com.ralnebex.netview.NetGlbConstants;
import com.ralnebex.tool.StringUtil;
import com.ralnebex.tool.WebViewDisplayer;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.json.JSONException;
import org.json.JSONObject;

public class Famous_Teacher_Activity extends NetBaseActivity implements NetGlbConstants ,GetNetDataCallBack {

	final String TAG = "Famous_Teach_Activity";
	List<Teacher_info> lists;
	ListView listView;
	@ViewInject(id = R.id.exam_classic_chart_count)
	PullToRefreshListView pullRefreshList;
	private ILoadingLayout layoutProxy;
	private ILoadingLayout layoutProxybottom;	
	TeachShouye_ListAdapter adapter;
	GetNetDataImpl getNetData;
	private ACache mCache;
	private WebViewDisplayer mWvDisplayer;
	private ProgressBar mProgressBar;
	private WebView videoView;
	private String  mFamousHallAddr ; 
	public View mCustomView;   
    /**
     * Set true once lists holds at least one teacher and never reset here, so later pulls only
     * close the spinner.
     */
    public boolean getNetData_Flag = false;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.famous_hall_main);

        if( mCache == null ){
        	mCache = ACache.get(this);
        }
        
 
        initListView();
            
        initActivityView();
        
    }    
    
    public void initActivityView(){
        mFamousHallAddr = mCache.getAsString("CACHE_KEY_FAMOUS_HALL_URL");
        
        if( !StringUtil.isNotEmpty(mFamousHallAddr)){
        	mFamousHallAddr = PUB_TEACHER_URL;
        }  
        getNetData = new GetNetDataImpl(this);
        // The request URL is the base plus "teacher2.json?=" plus the current time in
        // milliseconds, so each call sends a distinct query string. mHandler gets message 1 once
        // the request is issued and message 0 from either callback.
        getNetData.getNetData_ByIon(new StringBuilder(String.valueOf(mFamousHallAddr)).append("teacher2.json").append("?=").append(String.valueOf(new Date().getTime())).toString(), this);
        mHandler.sendEmptyMessage(1);
    }
    

    
    public void initListView(){
        // pullRefreshList has no assignment in this class and must already be bound through
        // @ViewInject when this runs, or setMode throws NullPointerException. BOTH enables pulling
        // from the top and the bottom, and each end gets its own labels below.
        pullRefreshList.setMode(PullToRefreshBase.Mode.BOTH);
        //下拉刷新的时候显示的状态
        layoutProxy = pullRefreshList.getLoadingLayoutProxy(true, false);
        layoutProxy.setPullLabel ("下拉刷新");
        layoutProxy.setReleaseLabel("松开立即刷新");
        layoutProxy.setRefreshingLabel("正在拼命载入ing");
        //上拉加载的时候显示的状态
        layoutProxybottom = pullRefreshList.getLoadingLayoutProxy( false, true);
        layoutProxybottom.setPullLabel("上拉加载更多");
        layoutProxybottom.setReleaseLabel("松开立即刷新");
        layoutProxybottom.setRefreshingLabel("正在拼命载入ing");
        listView = pullRefreshList.getRefreshableView();
        //数据源
        lists = new ArrayList<Teacher_info>();
        adapter = new TeachShouye_ListAdapter(getApplicationContext(), lists);
        listView.setAdapter(adapter);   
    }
    
	@Override
	public void onCallBackSuccessed(int notify, String json) {
		// Only notify 0 is parsed; any other value skips straight to ending the refresh.
		if( 0 == notify  ){
			String laughStringBuff = "";
			try {
				JSONObject obj;
				obj = new JSONObject(json);
				// If the JSON is malformed or has no "msg" entry, the exception is caught and
				// laughStringBuff stays empty. The Jackson read below then fails inside its own
				// handlers and leaves lists as it was.
				laughStringBuff = obj.get("msg").toString();
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			
			try {
				//教师列表
				Teacher_info[] arr_teach = objectMapper.readValue(
						laughStringBuff, Teacher_info[].class);
				// Teachers are appended after any earlier entries rather than replacing them, and
				// the adapter is notified only when the list is non-empty.
				for (int i = 0; i < arr_teach.length; i++) {
					Teacher_info teacherInfo = arr_teach[i];
					lists.add(teacherInfo);
				}
				if( lists != null && lists.size() > 0 ){
					getNetData_Flag = true;
					adapter.notifyDataSetChanged();
				}
			} catch (JsonParseException e) {
				e.printStackTrace();
			} catch (JsonMappingException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
		   }
		 }
		 mHandler.sendEmptyMessage(0);		
		 pullRefreshList.onRefreshComplete();       
		 pullRefreshList.setOnRefreshListener(new MyRefresh());
	}

	@Override
	public void onCallBackFailed(int notify) {
		    mHandler.sendEmptyMessage(0);
	        pullRefreshList.onRefreshComplete();
	        Toast.makeText(getApplicationContext(), "网络连接失败", Toast.LENGTH_LONG).show();
	        // The refresh listener is attached once the first load ends, here or on success, so a
	        // pull during that load sends no second request.
	        pullRefreshList.setOnRefreshListener(new MyRefresh());		
	}
	
	
	//刷新事件
	class MyRefresh implements PullToRefreshBase.OnRefreshListener2<ListView>{
		
		/**
		 * Both pull directions behave the same: they refetch while nothing has loaded yet and
		 * otherwise just close the refresh indicator.
		 */
		@Override
		public void onPullDownToRefresh(
				PullToRefreshBase<ListView> refreshView) {
			if( !getNetData_Flag ){
			  getNetData.getNetData_ByIon(new StringBuilder(String.valueOf(mFamousHallAddr)).append("teacher2.json").append("?=").append(String.valueOf(new Date().getTime())).toString(), Famous_Teacher_Activity.this);				
			}
			else {
				pullRefreshList.onRefreshComplete();
			}
		} 
		@Override
		public void onPullUpToRefresh(
				PullToRefreshBase<ListView> refreshView) {
			if( !getNetData_Flag ){
			  getNetData.getNetData_ByIon(new StringBuilder(String.valueOf(mFamousHallAddr)).append("teacher2.json").append("?=").append(String.valueOf(new Date().getTime())).toString(), Famous_Teacher_Activity.this);				
			}
			else {
				pullRefreshList.onRefreshComplete();
			}
		}
	}

}

/*
 * Abstract base for page controllers. Subclasses supply a title, a view and the onshow,
 * pullToRefresh and pullToLoadMore hooks. The constructor builds a loading dialog, a Jackson
 * ObjectMapper and the app's ACache. initPullToRefresh wires a PullToRefreshListView in BOTH mode:
 * a pull from the top calls pullToRefresh and a pull from the bottom calls pullToLoadMore, each on
 * the UI thread. It then closes the refresh indicator after a fixed one second, whether or not the
 * subclass's load has finished. mHandler lets code show or hide the dialog by sending messages.
 */
package com.ralnebex.viewpager;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ralnebex.base.net.GetNetDataCallBack;
import com.ralnebex.db.ACache;
import com.ralnebex.itdb.R;
import com.ralnebex.netview.NetGlbConstants;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.codehaus.jackson.map.ObjectMapper;

/**
 * 底部栏切换控制器
 */
public abstract class SYBViewPagerCotroller implements NetGlbConstants,GetNetDataCallBack{
    private Activity mActivity;
    private Dialog dialog;
    protected ObjectMapper objectMapper;
   
    protected ACache mCache;
    
    public abstract String getTitle();
	
	public abstract View getView();
	/**
	 * 初始化数据
	 */
	public abstract void onshow();
	
	
	/**
	 * 刷新
	 */
	public abstract void pullToRefresh();
	/**
	 * 加载更多
	 */
	public abstract void pullToLoadMore();

	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs the controller. A
	 * message with what 1 shows the dialog and any other value cancels it. The dialog is assigned
	 * in the constructor, which runs before any message can arrive.
	 */
	protected Handler mHandler=new Handler(){
		@Override
		public void handleMessage(Message msg){
			if(msg.what==1){
				dialog.show();
			}else{
				dialog.cancel();
			}
		};
	};
	
	
	public void initPullToRefresh(final PullToRefreshListView pullreListView){
		pullreListView.setMode(PullToRefreshBase.Mode.BOTH);
		// The first proxy covers only the top (start) loading layout, and the second covers only
		// the bottom (end) one, so each end gets its own labels.
		ILoadingLayout layoutProxy=pullreListView.getLoadingLayoutProxy(true, false);  
        layoutProxy.setPullLabel("下拉刷新");  
        layoutProxy.setReleaseLabel("松开立即刷新");  
        layoutProxy.setRefreshingLabel("网络拥堵，正在拼命载入ing");  
		ILoadingLayout layoutProxybottom=pullreListView.getLoadingLayoutProxy(false, true);  
        layoutProxybottom.setPullLabel("上拉加载更多");  
        layoutProxybottom.setReleaseLabel("松开立即刷新");  
        layoutProxybottom.setRefreshingLabel("网络拥堵，正在拼命载入ing");  
		//刷新
		pullreListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pulling from the start calls pullToRefresh, pulling from the end calls pullToLoadMore.
				if(pullreListView.getCurrentMode()==PullToRefreshBase.Mode.PULL_FROM_START){
					mActivity.runOnUiThread(new Runnable() {
						public void run() {
							pullToRefresh();
							// The indicator is closed after a fixed 1000 ms, so a slower load
							// keeps running after the spinner disappears.
							pullreListView.postDelayed(new Runnable() {
								public void run() {
									pullreListView.onRefreshComplete();
								}
							}, 1000);
							
						}
					});
				}else if(pullreListView.getCurrentMode()==PullToRefreshBase.Mode.PULL_FROM_END){
					mActivity.runOnUiThread(new Runnable() {
						public void run() {
							pullToLoadMore();
							pullreListView.postDelayed(new Runnable() {
								public void run() {
									pullreListView.onRefreshComplete();
								}
							}, 1000);
							
						}
					});
				}
			}
		});
	
		pullreListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
				
			}
		});
	
	}
	
    
    public SYBViewPagerCotroller(Activity activity) {
        this.mActivity = activity;
        // Built once here and reused by mHandler for every show and cancel.
        this.dialog=new Dialog(mActivity, R.style.dialogTheme);                                             //实例化Dialog
        this.dialog.setContentView(R.layout.loaddialog);                            //指定展示到的布局文件
        this.dialog.setCanceledOnTouchOutside(true);     
        objectMapper = new ObjectMapper();
        if(mCache==null){
        	// Uses the application context rather than the activity.
        	mCache=ACache.get(mActivity.getApplicationContext());
        }
    }


}

/*
 * Base activity for network screens. onCreate removes the title bar, locks portrait orientation,
 * builds a loading dialog and creates a Jackson ObjectMapper for parsing server JSON. Subclasses
 * drive the dialog by sending DIALOG_SHOW or another code to mHandler. After setting their layout,
 * they call initPubView, setBabTitleText and initPullToRefresh to wire the shared title bar, back
 * button and pull-to-refresh labels.
 */
package com.ralnebex.netview;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.ralnebex.itdb.R;
import com.ralnebex.widgt.BabushkaText;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import net.tsz.afinal.FinalActivity;

import org.codehaus.jackson.map.ObjectMapper;

//别人的网页信息已经是服务器端过滤好的了
//我只要讲过滤的json ，转码就行的了
public class NetBaseActivity extends FinalActivity   implements NetGlbConstants{

	protected ObjectMapper objectMapper;

	public TextView m_txtCurrPageView;// 当前页的首页值显示
	public EditText m_edPageGoView;// 另外输入跳转的值

	/**
	 * Bound to the thread that builds the activity, so messages sent from worker threads are
	 * handled there. Any what other than DIALOG_SHOW cancels the dialog. A message handled before
	 * onCreate would meet a null dialog.
	 */
	protected Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == DIALOG_SHOW) {
				dialog.show();// 这里的消息是子线程发出来的
			} else
				dialog.cancel();
		};
	};

	private Dialog dialog;
	private ILoadingLayout layoutProxy;
	private ILoadingLayout layoutProxybottom;


	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature below must come before any setContentView, so subclasses must set
		// their layout only after calling this onCreate, or Android throws.
		super.onCreate(savedInstanceState);

		//这里之所以放这个位置，肯定和后面的子类顺序有关的
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		dialog = new Dialog(this,R.style.dialogTheme);
		dialog.setContentView(R.layout.loaddialog);
		// Lets the user dismiss the loading dialog by tapping outside it, without waiting for a
		// cancel message.
		dialog.setCanceledOnTouchOutside(true);

		objectMapper = new ObjectMapper();//用来解析服务器端返回的json数据
	}


	/**
	 * The current layout must contain name, time and activity_back views. Otherwise findViewById
	 * returns null and the setVisibility call fails.
	 */
	public void initPubView()
	{
		//页面内容
		m_txtCurrPageView=(TextView) findViewById(R.id.name);
		m_edPageGoView=(EditText) findViewById(R.id.time);

		//这个始终都是相同的，要否来一个回调的
		TextView pubBtnBack = (TextView) findViewById(R.id.activity_back);
		pubBtnBack.setVisibility(View.VISIBLE);
		pubBtnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closing the activity is the back button's only action.
				finish();
			}
		});
	}

	//给设置了一个标题。
	public void setBabTitleText(int titleStringResID,int titleColorResID )
	{
		// The current layout needs an activity_title view of type BabushkaText. The title string
		// and colour are looked up from resources before display renders them.
		BabushkaText titleText = (BabushkaText) findViewById(R.id.activity_title);
		titleText.addPiece(new BabushkaText.Piece.Builder(
				getResources().getString(titleStringResID)).textColor(
				getResources().getColor(titleColorResID)).build());
		titleText.display();
	}

	//查询结果，这个对pulltorefresh针对性的书写
	public void initPullToRefresh(PullToRefreshGridView pullRefreshList)
	{
		// BOTH enables pulling at the top and at the bottom, so two proxies are set up: (true,
		// false) for the top header and (false, true) for the bottom footer.
		pullRefreshList.setMode(PullToRefreshBase.Mode.BOTH);

		layoutProxy = pullRefreshList.getLoadingLayoutProxy(true, false);
		layoutProxy.setPullLabel("下拉刷新");
		layoutProxy.setReleaseLabel("松开立即刷新");
		layoutProxy.setRefreshingLabel("正在洪荒之力载入ing");
		layoutProxybottom = pullRefreshList.getLoadingLayoutProxy(false, true);

		layoutProxybottom.setPullLabel("上拉加载更多");
		layoutProxybottom.setReleaseLabel("松开立即刷新");
		layoutProxybottom.setRefreshingLabel("正在洪荒之力载入ing");
	}


}

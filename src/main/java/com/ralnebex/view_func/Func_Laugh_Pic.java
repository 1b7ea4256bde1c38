/*
 * Shows pages of picture jokes in a pull-to-refresh list. Pull-down, pull-up and the page-jump
 * button each set page and then call getLaughData, which requests that page. The network helper
 * answers through onCallBackSuccessed or onCallBackFailed. A success reads result.data and appends
 * it to lists, clearing lists first when page is 1. Pull-up loading stops after ten loads and also
 * while the global happy-content flag is off.
 */
package com.ralnebex.view_func;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnebex.Globe;
import com.ralnebex.base.net.GetNetDataCallBack;
import com.ralnebex.base.net.GetNetDataImpl;
import com.ralnebex.itdb.R;
import com.ralnebex.netview.NetBaseActivity;
import com.ralnebex.netview.NetGlbConstants;
import com.ralnebex.tool.ToolUtils;
import com.ralnebex.tool.WarnUtils;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.json.JSONException;
import org.json.JSONObject;

public class Func_Laugh_Pic extends NetBaseActivity implements NetGlbConstants, GetNetDataCallBack {
	final String TAG = "MainActivity";
	ListView listView;
	@ViewInject(id = R.id.exam_classic_chart_count)
	PullToRefreshListView pullRefreshList;
	private ILoadingLayout layoutProxy;
	private ILoadingLayout layoutProxybottom;
	LaughListAdapter adapter;
	List<Map<String, String>> lists;
	GetNetDataImpl getNetData;
	/**
	 * This 1-based page number goes into every request, and it also decides whether a response
	 * replaces the list or extends it.
	 */
	private int page = 1;
	/**
	 * Counts pull-up loads since this activity was created; neither pull-down nor a page jump
	 * resets it.
	 */
	private int m_PullCount = 0;
	private String mStrTooPicInfo = "纳尼，您也开心一刻了，该去练练题目了。对了，下次您来可以跳转到指定页面继续往下看噢";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.func_laugh_main);
		
		initListView();
		getNetData = new GetNetDataImpl(this);
		mHandler.sendEmptyMessage(1); // 显示等待对话框
		getLaughData();
		
		initPubView();
		setBabTitleText(R.string.happy_pic, R.color.titleColor_main);
		WarnUtils.toast(this, "亲，点击图片，耐心等待，有惊喜看噢");
		
		TextView txtPageGo = (TextView) findViewById(R.id.hot);
		txtPageGo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String strPageInt = m_edPageGoView.getText().toString();
				// Empty input does nothing, and non-numeric input returns before page changes.
				// Jumping to page 1 replaces the list, while any other page appends: on page 3, a
				// jump to 7 adds page 7's items after page 3's.
				if(strPageInt != null && !strPageInt.equals("")){
					// 跳转到指定页
					try {
						page = Integer.valueOf(strPageInt);
					} catch (NumberFormatException e) {
						return;
					}
					m_txtCurrPageView.setText(String.valueOf(page));
					mHandler.sendEmptyMessage(1);
					getLaughData();
				}
			}
		});
	}

	public void initListView() {
		// BOTH enables the pull-down and pull-up gestures that MyRefresh handles.
		pullRefreshList.setMode(PullToRefreshBase.Mode.BOTH);
		// 下拉刷新
		layoutProxy = pullRefreshList.getLoadingLayoutProxy(true, false);
		layoutProxy.setPullLabel("下拉刷新");
		layoutProxy.setReleaseLabel("松开立即刷新");
		layoutProxy.setRefreshingLabel("正在拼命载入ing");

		// 上拉加载
		layoutProxybottom = pullRefreshList.getLoadingLayoutProxy(false, true);
		layoutProxybottom.setPullLabel("上拉加载更多");
		layoutProxybottom.setReleaseLabel("松开立即刷新");
		layoutProxybottom.setRefreshingLabel("正在拼命载入ing");
		// 刷新
		pullRefreshList.setOnRefreshListener(new MyRefresh());
		listView = pullRefreshList.getRefreshableView();
		// 得到数据
		lists = new ArrayList<Map<String, String>>();
		// 适配器
		adapter = new LaughListAdapter(getApplicationContext(), lists, 2);
		listView.setAdapter(adapter);

	}

	// 刷新
	class MyRefresh implements PullToRefreshBase.OnRefreshListener2<ListView> {
		/**
		 * Requests page 1 again; the list is replaced when the page-1 response is handled.
		 */
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			// Unlike the other request paths, this neither sends message 1 nor updates the page
			// label.
			page = 1;
			getLaughData();
		}

		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			// createSingle runs before the flag is read here, just as before the flag is written
			// below.
			Globe.createSingle();
			if (!Globe.isGlb_HappyGifEnabled()) {
				// 提醒功能当前不可
				ToolUtils.pub_showDiagMessage_Effect("温馨提醒", mStrTooPicInfo, Func_Laugh_Pic.this);
				// No request is sent in this branch, so the refresh indicator has to be stopped
				// here.
				pullRefreshList.onRefreshComplete();
			} else {
				// m_PullCount starts at 0 and rises once per pull-up load, so the eleventh pull-up
				// sees 10 > 9 and is refused. Clearing the flag means later pull-ups take the
				// first branch.
				if(m_PullCount > 9)
				{
					//上拉了10次后，不再加载
					ToolUtils.pub_showDiagMessage_Effect("温馨提醒", mStrTooPicInfo, Func_Laugh_Pic.this);
					Globe.createSingle();
					Globe.setGlb_HappyGifEnabled(false); // 不允许显示开心内容
					pullRefreshList.onRefreshComplete();
				}else{
					page++;
					m_txtCurrPageView.setText(String.valueOf(page));
					mHandler.sendEmptyMessage(1);
					getLaughData();
					m_PullCount++;
				}
			}
		}
	}

	// 请求第 page 页，回到 onCallBackSuccessed 解析
	private void getLaughData() {
		// For page 3 this builds the joke URL followed by "?key=", the app key and "&page=3".
		getNetData.getNetData_ByIon(Globe.getJokeUrl(LAUGH_URL_JuHe_Haha_Pic_New) + "?key=" + JuHe_Haha_APPKEY + "&page=" + page, this);
	}

	@Override
	public void onCallBackSuccessed(int notify, String result) {
		// Only notify 0 is parsed; other codes skip straight to closing the dialog and the refresh
		// indicator.
		switch (notify) {
		case 0:
			String laughStringBuff = "";
			// If this fails, laughStringBuff stays "" for the parse below.
			try {
				JSONObject jsonObject = new JSONObject(result);
				laughStringBuff = jsonObject.get("result").toString();
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			try {
				Map<String, List<Map<String, String>>> lsMap = objectMapper.readValue(laughStringBuff, Map.class);
				List<Map<String, String>> list = lsMap.get("data");
				// The clear happens only after readValue succeeds, so a page-1 response that fails
				// to parse leaves the old items in place. A page-1 response with empty data clears
				// the list and then shows the toast.
				if (page == 1) {
					// 清空lists列表
					lists.clear();
				}
				if (list != null && list.size() != 0) {
					lists.addAll(list);
					adapter.notifyDataSetChanged();
				} else {
					Toast.makeText(getApplicationContext(), "亲，木有趣图了，明天在来看看，您去练题目吧", Toast.LENGTH_SHORT).show();
				}
			} catch (JsonParseException e) {
				e.printStackTrace();
			} catch (JsonMappingException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
		// Runs after every notify value and every parse outcome, pairing with the message 1 sent
		// before requests.
		mHandler.sendEmptyMessage(0);
		pullRefreshList.onRefreshComplete();
	}

	// 网络请求失败
	public void onCallBackFailed(int notify) {
		// page and m_PullCount are not rolled back. After a failed pull-up for page 2, the next
		// pull-up requests page 3.
		mHandler.sendEmptyMessage(0);
		pullRefreshList.onRefreshComplete();
		Toast.makeText(getApplicationContext(), "网络连接失败", Toast.LENGTH_LONG).show();
	}

}

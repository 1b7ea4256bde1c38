/*
 * WebView activity that opens a URL passed in its Intent, hands optional package and app names to
 * the base class, and shows an optional title. The title falls back to fixed welcome text when it
 * is missing or blank, and the music menu is hidden. Back walks the WebView history before
 * finishing.
 */
package com.ralnebex.webview;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.ralnebex.itdb.R;

public class ServiceWebView extends BaseWebViewActivity implements View.OnClickListener {

	public static String INTENT_PARAM_STRING_WEBURL = "INTENT_PARAM_STRING_WEBURL";
	public static String INTENT_PARAM_STRING_PACKNAME = "INTENT_PARAM_STRING_PACKNAME";
	public static String INTENT_PARAM_STRING_APPNAME = "INTENT_PARAM_STRING_APPNAME";
	
	private String mTitleBarTxt = null;
	private String mUrlParam = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		if(intent!=null){
			mUrlParam = intent.getStringExtra(INTENT_PARAM_STRING_WEBURL);
			setAppPackName(intent.getStringExtra(INTENT_PARAM_STRING_PACKNAME));
			setAppShareName(intent.getStringExtra(INTENT_PARAM_STRING_APPNAME));
			// The title extra uses the key defined by Plat_web_view.
			mTitleBarTxt = intent.getStringExtra(Plat_web_view.INTENT_PARAM_STRING_TITLE_TXT);
		}
		initMyView();
		// Loads only after initMyView has set up the shared views.
		webView.loadUrl(mUrlParam);
	}

	
	private void initMyView() {
		initPubView();
		// A null, empty or whitespace-only title uses the fixed welcome text.
		if(mTitleBarTxt!=null&&!mTitleBarTxt.trim().equals("")){
			setBabTitleText(mTitleBarTxt, R.color.titleColor_main);
		}else{
			setBabTitleText("欢迎光临", R.color.titleColor_main);
		}
		((RelativeLayout)findViewById(R.id.menu_music)).setVisibility(View.GONE);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes to the previous page while there is history; otherwise the activity finishes
		// and the key still goes to the superclass.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			if(webView.canGoBack()){
				webView.goBack(); // goBack()表示返回WebView的上一页面
				return true;
			}else{
				finish();// 结束退出程
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}

}

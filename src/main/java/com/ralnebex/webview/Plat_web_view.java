/*
 * Shows a page whose title and address come from intent extras, on top of the base WebView screen.
 * The Back key steps through the WebView's own history before it leaves the screen.
 */
package com.ralnebex.webview;

import android.os.Bundle;
import android.view.KeyEvent;

import com.ralnebex.itdb.R;

/**
 * 网页界面：标题与网址来自 intent 的参数，返回键先回到上一页。
 */
public class Plat_web_view extends BaseWebViewActivity {

	public static String INTENT_PARAM_STRING_WEBURL = "INTENT_PARAM_STRING_WEBURL";
	public static String INTENT_PARAM_STRING_TITLE_TXT = "INTENT_PARAM_STRING_TITLE_TXT";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initPubView();
		String title = getIntent().getStringExtra(INTENT_PARAM_STRING_TITLE_TXT);
		// A missing title extra becomes an empty title rather than null.
		setBabTitleText(title == null ? "" : title, R.color.titleColor_main);
		webView.loadUrl(getIntent().getStringExtra(INTENT_PARAM_STRING_WEBURL));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen only once the WebView has no earlier page; otherwise the key is
		// consumed here.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}

/*
 * Sets up a base screen whose content is the web_view_base layout. It keeps the WebView in a
 * protected field for subclasses, turns JavaScript on, and sends every link the page follows back
 * into the same WebView instead of another app.
 */
package com.ralnebex.webview;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralnebex.itdb.R;
import com.ralnebex.mainview.BaseActivity;

/**
 * 网页界面的基类：标题栏与一个 WebView，链接都在本界面中打开。
 */
public class BaseWebViewActivity extends BaseActivity {

	protected WebView webView;

	private String mAppPackName;
	private String mAppShareName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_view_base);
		webView = (WebView) findViewById(R.id.web_view);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				// Returning true tells WebView the load was handled here, so the explicit loadUrl
				// above is the only navigation that happens.
				return true;
			}
		});
	}

	public void setAppPackName(String appPackName) {
		mAppPackName = appPackName;
	}

	public void setAppShareName(String appShareName) {
		mAppShareName = appShareName;
	}
}

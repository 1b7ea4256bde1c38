/*
 * A WebView subclass that only forwards the three standard constructors, so it can be created from
 * code or inflated from XML with or without a default style attribute.
 */
package com.ralnebex.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 可全屏播放视频的 WebView（配合 VideoEnabledWebChromeClient 使用），可在布局中声明。
 */
public class VideoEnabledWebView extends WebView {

	public VideoEnabledWebView(Context context) {
		super(context);
	}

	public VideoEnabledWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VideoEnabledWebView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
}

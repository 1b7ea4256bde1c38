/*
 * Hides the normal layout and shows the page's own video view in the video container, then
 * reverses both on exit. onShowCustomView and onHideCustomView share customView and
 * customViewCallback, which are set together and cleared together. An optional listener hears each
 * switch.
 */
package com.ralnebex.webview;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;

/**
 * 网页视频全屏：页面要求全屏时，把视频视图放进 videoLayout 并隐藏 nonVideoLayout，
 * 退出全屏时还原，并通过 ToggledFullscreenCallback 通知调用者。
 */
public class VideoEnabledWebChromeClient extends WebChromeClient {

	/**
	 * Receives true after the video view has been added to the video container, and false after it
	 * has been removed.
	 */
	public interface ToggledFullscreenCallback {
		void toggledFullscreen(boolean fullscreen);
	}

	public interface OnShowCustomViewCallback {
		void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback);
	}

	private View nonVideoLayout;
	private ViewGroup videoLayout;
	private View loadingView;
	private VideoEnabledWebView webView;

	/**
	 * Non-null only between a successful onShowCustomView and the next onHideCustomView; both
	 * methods test it to decide whether full screen is active.
	 */
	private View customView;
	private CustomViewCallback customViewCallback;
	private ToggledFullscreenCallback toggledFullscreenCallback;

	public VideoEnabledWebChromeClient(View nonVideoLayout, ViewGroup videoLayout, View loadingView,
			VideoEnabledWebView webView) {
		this.nonVideoLayout = nonVideoLayout;
		this.videoLayout = videoLayout;
		this.loadingView = loadingView;
		this.webView = webView;
	}

	public void setOnToggledFullscreen(ToggledFullscreenCallback callback) {
		toggledFullscreenCallback = callback;
	}

	@Override
	public void onShowCustomView(View view, CustomViewCallback callback) {
		// 已在全屏中：新的请求直接结束
		if (customView != null) {
			callback.onCustomViewHidden();
			return;
		}
		customView = view;
		customViewCallback = callback;
		nonVideoLayout.setVisibility(View.INVISIBLE);
		videoLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		videoLayout.setVisibility(View.VISIBLE);
		if (toggledFullscreenCallback != null) {
			toggledFullscreenCallback.toggledFullscreen(true);
		}
	}

	/**
	 * 退出全屏；没有全屏视频时什么也不做（界面的全屏按钮也会调用这里）。
	 */
	@Override
	public void onHideCustomView() {
		if (customView == null) {
			return;
		}
		videoLayout.setVisibility(View.INVISIBLE);
		videoLayout.removeView(customView);
		nonVideoLayout.setVisibility(View.VISIBLE);
		// The callback is copied and both fields are cleared before it runs. If onCustomViewHidden
		// calls back into onHideCustomView, that call sees no active view and returns at once.
		CustomViewCallback callback = customViewCallback;
		customView = null;
		customViewCallback = null;
		if (callback != null) {
			callback.onCustomViewHidden();
		}
		if (toggledFullscreenCallback != null) {
			toggledFullscreenCallback.toggledFullscreen(false);
		}
	}

	@Override
	public View getVideoLoadingProgressView() {
		// Handed to WebView as the view to show while the video loads; it is whatever was passed
		// to the constructor.
		return loadingView;
	}
}

/*
 * A ScrollView that reports every scroll change to one optional listener, passing itself along
 * with the new and old offsets.
 */
package com.ralnebex.widgt;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.widget.ScrollView;

/**
 * 报告滚动位置变化的 ScrollView，并记下页面的手势检测器。
 * 检测器由宿主 BaseActivity 在 dispatchTouchEvent 中接收全部触摸事件，这里不再重复转交
 * （重复转交会让检测器收到两份坐标不同的同一事件）。
 */
public class MyScrollView extends ScrollView {

	private GestureDetector mGestureDetector;
	private MyScrollViewListener mListener;

	public interface MyScrollViewListener {
		void onScrollChanged(MyScrollView scrollView, int x, int y, int oldx, int oldy);
	}

	public MyScrollView(Context context) {
		super(context);
	}

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setGestureDetector(GestureDetector gestureDetector) {
		mGestureDetector = gestureDetector;
	}

	public void setOnMyScrollViewListener(MyScrollViewListener listener) {
		mListener = listener;
	}

	@Override
	protected void onScrollChanged(int x, int y, int oldx, int oldy) {
		// ScrollView calls this after updating its offsets; x and y are the new values, and oldx
		// and oldy the previous ones.
		super.onScrollChanged(x, y, oldx, oldy);
		// The listener can be replaced at any time or set to null to stop the reports.
		if (mListener != null) {
			mListener.onScrollChanged(this, x, y, oldx, oldy);
		}
	}
}

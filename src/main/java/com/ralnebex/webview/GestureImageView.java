/*
 * An ImageView subclass with only the XML-inflation constructor, adding no behaviour of its own.
 */
package com.ralnebex.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 手势图片视图：动画（tool.Animation、FlingAnimation）作用的对象。
 */
public class GestureImageView extends ImageView {

	public GestureImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

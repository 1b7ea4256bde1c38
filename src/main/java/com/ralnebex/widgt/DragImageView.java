/*
 * A plain ImageView subclass that only forwards the code and XML constructors, adding no
 * behaviour.
 */
package com.ralnebex.widgt;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 图片控件（页面只作字段声明）
 */
public class DragImageView extends ImageView {

	public DragImageView(Context context) {
		super(context);
	}

	public DragImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

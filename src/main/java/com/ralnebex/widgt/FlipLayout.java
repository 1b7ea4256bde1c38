/*
 * A plain FrameLayout subclass that only forwards the code and XML constructors, adding no
 * behaviour.
 */
package com.ralnebex.widgt;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 容器控件（列表项只作字段声明）
 */
public class FlipLayout extends FrameLayout {

	public FlipLayout(Context context) {
		super(context);
	}

	public FlipLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

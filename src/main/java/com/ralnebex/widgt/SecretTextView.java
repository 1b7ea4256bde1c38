/*
 * A plain TextView subclass that only forwards the code and XML constructors, adding no behaviour.
 */
package com.ralnebex.widgt;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 文字控件（页面只作字段声明）
 */
public class SecretTextView extends TextView {

	public SecretTextView(Context context) {
		super(context);
	}

	public SecretTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

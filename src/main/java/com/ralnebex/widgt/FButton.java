/*
 * Gives buttons a flat rounded background built from two colour shapes, with the darker one for
 * the pressed state, unless the layout already sets a background. The text turns white only when
 * the layout also gives no text colour, so an explicit XML colour is left alone.
 */
package com.ralnebex.widgt;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.Button;

import com.ralnebex.itdb.R;

/**
 * 扁平按钮：布局未指定背景时使用纯色圆角背景，按下时颜色变深。
 */
public class FButton extends Button {

	public FButton(Context context) {
		super(context);
		initFlat(true);
	}

	public FButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (attrs == null || attrs.getAttributeValue(ANDROID_NS, "background") == null) {
			initFlat(attrs == null || attrs.getAttributeValue(ANDROID_NS, "textColor") == null);
		}
	}

	private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

	private void initFlat(boolean whiteText) {
		StateListDrawable states = new StateListDrawable();
		// The pressed entry must come before the empty state set. StateListDrawable uses the first
		// entry that matches, and an empty set matches every state.
		states.addState(new int[] { android.R.attr.state_pressed }, shape(R.color.fbutton_default_pressed));
		states.addState(new int[] {}, shape(R.color.fbutton_default));
		setBackground(states);
		if (whiteText) {
			setTextColor(0xFFFFFFFF);
		}
	}

	private GradientDrawable shape(int colorRes) {
		GradientDrawable d = new GradientDrawable();
		d.setColor(getResources().getColor(colorRes));
		// A 4dp corner radius converted to pixels.
		d.setCornerRadius(4 * getResources().getDisplayMetrics().density);
		return d;
	}
}

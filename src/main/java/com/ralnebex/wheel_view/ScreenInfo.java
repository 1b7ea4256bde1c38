/*
 * Reads the display's pixel height from the activity's resources once, at construction; getHeight
 * returns that stored value rather than a fresh reading.
 */
package com.ralnebex.wheel_view;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸（像素）
 */
public class ScreenInfo {

	private final int height;

	public ScreenInfo(Activity activity) {
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		height = metrics.heightPixels;
	}

	public int getHeight() {
		return height;
	}
}

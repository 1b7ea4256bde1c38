/*
 * Static wrappers over android.util.Log that write every message under the single tag ExamExpert
 * with the caller's tag as a prefix; tag Main with message start logs Main-->start.
 */
package com.ralnebex.tool;

import android.util.Log;

public class LogUtils {

	/**
	 * Setting this to false silences every method.
	 */
	private static final boolean LOGGER = true;

	private static final String TAG = "ExamExpert";
	
	public static void v(String tag, String msg) {
		
		if (LOGGER) {
			Log.v(TAG, tag+ "-->" + msg);
		}
	}

	public static void d(String tag, String msg) {
	
		if (LOGGER) {
			Log.d(TAG, tag+ "-->" + msg);
		}
	}
	
	public static void i(String tag, String msg) {
	
		if (LOGGER) {
			Log.i(TAG, tag+ "-->" + msg);
		}
	}	
	public static void w(String tag, String msg) {
	
		if (LOGGER) {
			Log.w(TAG, tag+ "-->" + msg);
		}
	}	
	public static void e(String tag, String msg) {
		
		if (LOGGER) {
			Log.e(TAG, tag+ "-->" + msg);
		}
	}
	public static void e(String tag, String msg, Throwable tr) {

		if (LOGGER) {
			Log.e(TAG, tag+ "-->" + msg, tr);
		}
	}
	
}

/*
 * Keeps string values and the current exam-bank position in two private SharedPreferences files,
 * ACache and ACache_pos. Every put, clear and position change is committed synchronously. get
 * builds a fresh wrapper on each call, so all state lives only in the files. The network-update
 * checks read back strings stored with put: a date string for the daily check and a number string
 * for a file version.
 */
package com.ralnebex.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralnebex.tool.DateUtils;

/**
 * 应用的键值缓存（字符串），存于应用的私有文件中。
 * 当前题库位置单独保存，clear() 之后仍然保留。
 */
public class ACache {

	private static final String CACHE_FILE = "ACache";
	private static final String POS_FILE = "ACache_pos";
	private static final String KEY_CURR_EXAM_DB_POS = "CURR_EXAM_DB_POS";

	private final SharedPreferences mCache;
	private final SharedPreferences mPos;

	private ACache(Context ctx) {
		mCache = ctx.getSharedPreferences(CACHE_FILE, Context.MODE_PRIVATE);
		mPos = ctx.getSharedPreferences(POS_FILE, Context.MODE_PRIVATE);
	}

	public static ACache get(Context ctx) {
		return new ACache(ctx);
	}

	/** 没有该键时返回 null */
	public String getAsString(String key) {
		return mCache.getString(key, null);
	}

	public void put(String key, String value) {
		mCache.edit().putString(key, value).commit();
	}

	public void clear() {
		// Only the ACache file is emptied; the position in ACache_pos survives.
		mCache.edit().clear().commit();
	}

	public int getCurrExamDBPos() {
		// Defaults to 1 when no position has been saved.
		return mPos.getInt(KEY_CURR_EXAM_DB_POS, 1);
	}

	public void setCurrExamDBPos(int pos) {
		mPos.edit().putInt(KEY_CURR_EXAM_DB_POS, pos).commit();
	}

	/** 今天是否已从网络更新过：该键保存的是今天的日期 */
	public boolean hasUpdateFromNetToday(String key) {
		// A missing key gives null, which never equals the date string, so the result is false.
		return DateUtils.getCurrentDayStr().equals(getAsString(key));
	}

	/** 网络文件的版本是否比缓存中的新 */
	public boolean isNetHelloWorldFileNew(String key, int netVer) {
		String strVer = getAsString(key);
		int cacheVer = 0;
		try {
			cacheVer = Integer.parseInt(strVer);
		} catch (NumberFormatException e) {
			// 没有缓存的版本
		}
		// A null or non-numeric cached value counts as 0, so any netVer above 0 is newer. With "3"
		// cached, a netVer of 4 gives true and a netVer of 3 gives false.
		return cacheVer < netVer;
	}
}

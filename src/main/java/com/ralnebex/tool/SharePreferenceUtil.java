package com.ralnebex.tool;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 偏好设置：保存下载任务的 id，以 ';' 连接
 */
public class SharePreferenceUtil {

	private static final String KEY_DOWNLOAD = "download_ids";

	private final SharedPreferences sp;

	public SharePreferenceUtil(Context context, String name) {
		sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public void saveDownload(long id) {
		String all = getAllDownload();
		sp.edit().putString(KEY_DOWNLOAD, all.length() == 0 ? String.valueOf(id) : all + ";" + id).commit();
	}

	/** 从不返回 null */
	public String getAllDownload() {
		return sp.getString(KEY_DOWNLOAD, "");
	}

	public void clearDownload() {
		sp.edit().remove(KEY_DOWNLOAD).commit();
	}
}

package com.ralnebex.tool;

/**
 * 字符串工具
 */
public class StringUtil {

	public static boolean isNotEmpty(String str) {
		return str != null && str.length() > 0;
	}

	public static boolean isEmpty(String str) {
		return !isNotEmpty(str);
	}

	/** 按字面分隔符拆分（不是正则），去掉空段 */
	public static String[] split(String original, String separator) {
		return BitmapUtils.split(original, separator);
	}
}

/*
 * Returns question text unchanged, giving "" for null; the position passed to the constructor is
 * not used.
 */
package com.ralnebex.dept;

/**
 * 题库文字的解密（按题库位置）。本应用的题库以明文保存，decrypt3 原样交回（null 给出 ""）。
 */
public class EptData {

	public EptData(int examDbPos) {
	}

	public String decrypt3(String str) {
		return str == null ? "" : str;
	}
}

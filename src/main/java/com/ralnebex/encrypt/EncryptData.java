package com.ralnebex.encrypt;

/**
 * 数据库文字的解密。本应用的题库以明文保存，decrypt3 原样交回（null 给出 ""）。
 */
public class EncryptData {

	public String decrypt3(String str) {
		return str == null ? "" : str;
	}
}

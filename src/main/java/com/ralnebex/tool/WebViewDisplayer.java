package com.ralnebex.tool;

/**
 * 网页显示器（只用作字段类型）
 */
public class WebViewDisplayer {
}

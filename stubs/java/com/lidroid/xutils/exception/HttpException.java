// Stand-in for the xUtils library's HttpException: why an HttpUtils download failed.
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
	private static final long serialVersionUID = 1L;

	public HttpException(String detailMessage, Throwable cause) {
		super(detailMessage, cause);
	}
}

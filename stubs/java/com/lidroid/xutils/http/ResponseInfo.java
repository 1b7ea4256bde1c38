// Stand-in for the xUtils library's ResponseInfo: the result of a finished HttpUtils request.
package com.lidroid.xutils.http;

public final class ResponseInfo<T> {
	public final T result;

	public ResponseInfo(T result) {
		this.result = result;
	}
}

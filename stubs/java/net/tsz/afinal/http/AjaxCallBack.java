// Stand-in for the afinal library's AjaxCallBack: the result of a FinalHttp request, called on the
// main thread.
package net.tsz.afinal.http;

public abstract class AjaxCallBack<T> {

	/** The response body of a 2xx reply. */
	public void onSuccess(T t) {
	}

	/** errorNo is the HTTP status code, or 0 when no reply came; strMsg describes the failure. */
	public void onFailure(Throwable t, int errorNo, String strMsg) {
	}
}

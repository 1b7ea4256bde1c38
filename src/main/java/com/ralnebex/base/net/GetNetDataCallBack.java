/*
 * Callback that receives the request code, plus the response string on success.
 */
package com.ralnebex.base.net;

/**
 * 主要为获取网络数据的回调，将请求返回的字符串设置为回调的参数
 */
public interface GetNetDataCallBack{		
		public void onCallBackSuccessed(int notify, String ret);
		public void onCallBackFailed(int notify);
}

/*
 * Sends HTTP requests in two ways. The first is asynchronous, through the shared afinal FinalHttp
 * client, using requestPost, requestGet and requestGet_WithNullParam. The second is synchronous,
 * through HttpURLConnection, using getRequest, which calls net. Either way, the result goes to the
 * GetNetDataCallBack given at construction, tagged with the caller's request code, and
 * HttpListener adapts FinalHttp's AjaxCallBack to that interface. urlencode builds the query
 * string that net appends for GET.
 */
package com.ralnebex.base.net;

import com.ralnebex.netview.NetGlbConstants;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 获取结果
 * 不使用httpclient 的方式
 * 采用 get/post 两种类型 
 */

public class HttpRequest implements NetGlbConstants{
	private final String TAG="HttpRequest";
	
	private GetNetDataCallBack dataCallBack; 
	/**
	 * A single FinalHttp client is shared by every asynchronous request made through this
	 * instance.
	 */
	private FinalHttp fh = new FinalHttp();
	
	public HttpRequest(GetNetDataCallBack dataCallBack){
		this.dataCallBack = dataCallBack;
	}

	/**
	 * post接口
	 * @param requestCode
	 * @param map	参数
	 * @param url
	 */
	public void requestPost(int requestCode, Map<String, String> map, String url){
		requestData(requestCode, map, url, "post");
	}

	public void requestGet(int requestCode, Map<String, String> map, String url){
		requestData(requestCode, map, url, "get");
	}
	
	/**
	 * The URL is sent exactly as given; no query string is built.
	 */
	public void requestGet_WithNullParam(int requestCode, String url){
		fh.get(url, new HttpListener(requestCode, dataCallBack));
	}
	
	/**
	 * Only the exact string "get" builds a query URL; any other value posts the map as form
	 * parameters through AjaxParams.
	 */
	private void requestData(int requestCode, Map<String, String> map, String url, String requestMothed){
		String httpUrl = url;

		if("get".equals(requestMothed)){
			String urlParam = "";
			
			// If the URL already has a query, the new parameters are appended to it with &.
			if(!url.contains("?")){
				httpUrl += "?";				//& 为分开map中各参数
			}else{
				httpUrl += "&";
			}
			
			// i counts the pairs still to write, so & goes only between pairs. For example, a/b
			// with {x=1, y="c d"} becomes a/b?x=1&y=c+d, in map iteration order. An empty map
			// leaves the URL ending in ? or &.
			int i = map.size();
			for(String key : map.keySet()){
				i--;
				// Values are URL-encoded here, as in urlencode.
				try {
					// Adding "" turns a null value into the text null before it is encoded.
					urlParam = urlParam + key +"=" + URLEncoder.encode(map.get(key) + "", "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				if(i > 0){
					urlParam += "&";
				}
			}
			
			httpUrl += urlParam;
			fh.get(httpUrl, new HttpListener(requestCode, dataCallBack));
		}else{
			AjaxParams ap = new AjaxParams(map);
			fh.post(httpUrl, ap, new HttpListener(requestCode, dataCallBack));
		}
	}
	
	/**
	 * Any exception thrown by net is only printed, so in that case neither callback method runs.
	 */
	public void getRequest(int requestCode, Map<String, Object> params, String url){
        try {
			String result = net(url, params, "GET");
			// net runs synchronously on the calling thread, and its response body is then passed
			// to the callback.
			HttpListener listener = new HttpListener(requestCode, dataCallBack);
			if (result != null) {
				listener.onSuccess(result);
			} else {
				// A null result, which net returns after catching an IOException, is reported as a
				// failure.
				listener.onFailure(null, 0, null);
			}
		}  catch (Exception e) {
			e.printStackTrace();
		}
    }
	
	/**
	 * 构造远程服务请求参数
	 * @param data
	 * @return
	 */
	public static String urlencode(Map<String, ?> data) {
	    // Every pair is followed by &, so {a=1} gives a=1& and an empty map gives an empty string.
	    StringBuilder sb = new StringBuilder();
	    for (Map.Entry<String, ?> i : data.entrySet()) {
	        try {
	            sb.append(i.getKey()).append("=")
	                    .append(URLEncoder.encode(i.getValue() + "", "UTF-8"))
	                    .append("&");
	        } catch (UnsupportedEncodingException e) {
	            e.printStackTrace();
	        }
	    }
	    return sb.toString();
	}
	
	/**
	 * http 请求
	 *
	 * @param strUrl:请求地址
	 * @param params:多个参数
	 * @param method   请求方法
	 * @return
	 */
	public static String net(String strUrl, Map<String, Object> params, String method) throws Exception {
		HttpURLConnection conn = null;
		BufferedReader reader = null;
		String rs = null;
		try {
			StringBuffer sb = new StringBuffer();
			//设置请求语句的拼接，地址?参数名=参数值&...
			if (method == null || method.equals("GET")) {
				// GET, or a null method, appends ? and the encoded parameters, trailing &
				// included.
				strUrl = strUrl + "?" + urlencode(params);
			}

			URL url = new URL(strUrl);
			conn = (HttpURLConnection) url.openConnection();
			if (method == null || method.equals("GET")) {
				conn.setRequestMethod("GET");
			} else {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
			}
			conn.setRequestProperty("User-agent", "Mozilla/5.0 (Windows NT 6.1) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/29.0.1547.66 Safari/537.36");
			conn.setUseCaches(false);
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			// Redirects are not followed automatically.
			conn.setInstanceFollowRedirects(false);
			conn.connect();
			if (params != null && method.equals("POST")) {
				//POST 参数暂不写入请求体
			}
			InputStream is = conn.getInputStream();
			reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
			String strRead = null;
			// Lines are joined with no separator, so line breaks in the body are lost.
			while ((strRead = reader.readLine()) != null) {
				sb.append(strRead);
			}
			rs = sb.toString();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// An exception from close is thrown to the caller, since it happens outside the
			// IOException catch.
			if (reader != null) {
				reader.close();
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
		return rs;
	}	
	
	/*
	 * http回调内部类
	 */
	class HttpListener extends AjaxCallBack<String>{
		private GetNetDataCallBack dataCallBack; 
		private int notify;
		
		public HttpListener(int notify, GetNetDataCallBack dataCallBack){
			this.notify = notify;
			this.dataCallBack = dataCallBack;
		}
		
		@Override
		public void onSuccess(String t) {
			if(null !=dataCallBack){
				dataCallBack.onCallBackSuccessed(notify, t);
			}
		}
		
		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			if(null !=dataCallBack){
				dataCallBack.onCallBackFailed(notify);
			}
		}
    };	
}

package com.ralnebex.base.net;

import android.content.Context;

import com.ralnebex.netview.NetGlbConstants;
import com.ralnebex.tool.WarnUtils;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

/**
 * 数据的下载功能，采用ion
 */
public class GetNetDataImpl implements NetGlbConstants{
	
	private Context mCont;
	private GetNetDataCallBack dataCallBack; 
	private HttpRequest httpRequest;
	
	/**
	 * The callback is called on every path, so it must not be null.
	 */
	public GetNetDataImpl(GetNetDataCallBack callBack){
		dataCallBack = callBack;
	}
	
	/**
	 * 使用ion获取网络数据
	 * @param strUrl
	 * @param cont
	 */
	public void getNetData_ByIon(String strUrl, Context cont){
		mCont = cont;		
		
		try{
		    // ion's default future uses gson, and can deserialize into a JsonObject
		    Ion.with(cont).load(strUrl)
		    .asJsonObject()
		    .setCallback(new FutureCallback<JsonObject>() {
		        // onCompleted is called once the download is complete, or has encountered an error.
		        // The exception indicates whether the load/download succeeded.
		        @Override
		        public void onCompleted(Exception e, JsonObject result) {
		        	// A reply counts as a success only if it has an integer "code" field; if it is
		        	// missing or not numeric, the call fails with 8.
		        	if(e == null && null != result){
		        		try{
		        			//校验返回中含有code字段
		        			result.get("code").getAsInt();
				        	dataCallBack.onCallBackSuccessed(0,result.toString());
				        }catch(Exception | Error e2){
				        	dataCallBack.onCallBackFailed(8);
							WarnUtils.toast(mCont, "访问网络信息异常！！！");
						}
		        	}else{
		        		dataCallBack.onCallBackFailed(8);
		        	}
		        	            
		        }
		    });
		}catch(NullPointerException ex){
			dataCallBack.onCallBackFailed(8);
			ex.printStackTrace();
		}  catch (OutOfMemoryError outError) {
			dataCallBack.onCallBackFailed(8);
			outError.printStackTrace();
		} catch(Exception ex){
			dataCallBack.onCallBackFailed(8);
			ex.printStackTrace();
		} catch(Error err) {
			dataCallBack.onCallBackFailed(8);
			err.printStackTrace();
		}

	}
}

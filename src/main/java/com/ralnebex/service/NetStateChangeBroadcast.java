/*
 * On each connectivity broadcast, unless Globe's DB-update flag is set, checks whether Wi-Fi or
 * mobile data is connected, and if either is, starts the network check of the black name list
 * through UserCtrlService.
 */
package com.ralnebex.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ralnebex.Globe;
import com.ralnebex.userctrl.UserCtrlService;

public class NetStateChangeBroadcast extends BroadcastReceiver {
	

	@Override
	public void onReceive(Context context, Intent intent) {
		new Globe();
		// Globe is set up before its flag is read.
		Globe.createSingle();
		if(Globe.ismIsDbUpdateFlag()){
			return;
		}		
		
		boolean success = false;
		
		// Either network type being connected is enough; both are checked because either info
		// object may be null.
		ConnectivityManager connectMgr = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);//获取系统的连接服务  
		NetworkInfo mobNetInfo = connectMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifiNetInfo = connectMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		
		if(wifiNetInfo != null && wifiNetInfo.isConnected()){
			success = true;    	
		}
		if(mobNetInfo != null && mobNetInfo.isConnected()){
			success = true;       	
		}
		
		if(success){
			//check black name list
			checkBlackName(context);
		}
	}	
	
	private void checkBlackName(Context context){
		UserCtrlService userCtrlService = new UserCtrlService(context);
		userCtrlService.checkBlackNameFromNet();
	}

}

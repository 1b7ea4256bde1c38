/*
 * Reads device facts: screen size, a status bar height guessed from screen height, package info,
 * and device identifiers. getDeviceID tries the telephony ID, then ANDROID_ID, then the build
 * serial. It keeps the first value that is non-empty and holds no run of nine zeros.
 * getAllDeviceID skips the telephony ID and falls back to a value built by getUUID. getDeviceInfo
 * wraps getDeviceID and the version name into JSON.
 */
package com.ralnebex.tool;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import java.util.UUID;

import org.json.JSONObject;

/**
 * 获取设备的各种信息
 */
public class DeviceUtility {
    /**
     * 取得设备的屏幕大小
     * 参数 context:为Context
     * 返回 int[]:屏幕宽度, 屏幕高度
     */
    public static int[] getScreenSize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        int[] size = {width, height};
        return size;
    }

    /**
     * 是否小屏幕（宽度不超过320）
     */
    public static boolean isSmallScreen(Context context) {
        int[] size = getScreenSize(context);
        // A width of 320 or less counts as small.
        if (size[0] <= 320) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * 根据屏幕高度获得状态栏的高度
     */
    public static int getStatusBarHeight(Context context) {
        int statusHeight = 0;
        int width = DeviceUtility.getScreenSize(context)[0];
        int height = DeviceUtility.getScreenSize(context)[1];
        // Only heights 800, 480 and 240 map to 38, 25 and 20; any other height, for example 1920,
        // gives 0.
        switch (height) {
            case 800:
                statusHeight = 38;
                break;
            case 480:
                statusHeight = 25;
                break;
            case 240:
                statusHeight = 20;
                break;
        }
        return statusHeight;
    }

    /**
	 * 从xml文件中获取版本信息
	 * 
	 * @param cont
	 *            上下文组件
	 * @return PackageInfo 包信息，获取失败时为null
	 */
	public static PackageInfo getVersionCodeFromXml(Context cont) {
		// 获取packagemanager的实例
		PackageManager packageManager = cont.getPackageManager();
		// getPackageName()是你当前类的包名，0代表是获取版本信息
		PackageInfo packInfo = null;
		try {
			// Flag 0 asks for basic package info only; a lookup failure yields null.
			packInfo = packageManager.getPackageInfo(cont.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return packInfo;
	}

    public static String getDeviceID(Context context){
		String device_id = "";
		
		// Set when any of the three reads finishes without throwing, whether or not its value is
		// accepted.
		boolean bGetDeviceID = false;
		// do/while(false) lets each accepted value break out and skip the remaining sources.
		do
		{
			try {
				TelephonyManager tm = (TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE);
				device_id = tm.getDeviceId();
				bGetDeviceID = true;
			}catch(Exception ex){}
			// A value counts only if it is non-empty and contains no run of nine zeros.
			if (StringUtil.isNotEmpty(device_id) && !device_id.contains("000000000")) {
				break;
			}		
			
			try {
				// androidid
				device_id = Settings.Secure.getString(
						context.getContentResolver(),
						Settings.Secure.ANDROID_ID);
				bGetDeviceID = true;
			}catch(Exception ex){}
			if (StringUtil.isNotEmpty(device_id) && !device_id.contains("000000000")) {
				break;
			}		
			try {
				// serial
				device_id = android.os.Build.SERIAL;
				bGetDeviceID = true;
			}catch(Exception ex){}
			if (StringUtil.isNotEmpty(device_id) && !device_id.contains("000000000")) {
				break;
			}
		}while(false);
		
		
		
		// The permission dialog appears only when all three reads threw.
		if(!bGetDeviceID)
		{
			ToolUtils.pub_showMessImageView_Effect(context, "设备码异常",
					"获取设备码异常，请在手机的设置-授权管理-应用权限管理，打开软考题库APP的读取本机设备码或识别码或IMEI码的权限", "openqx.jpg");
		}
		// When every value was rejected, the last one read, the serial, is still returned.
		return device_id;
	}

	public static String getAllDeviceID(Context context){
		String device_id = "";

		do
		{
			try {
				// androidid
				device_id = Settings.Secure.getString(
						context.getContentResolver(),
						Settings.Secure.ANDROID_ID);
			}catch(Exception ex){}
			if (StringUtil.isNotEmpty(device_id) && !device_id.contains("000000000")) {
				break;
			}

			try {
				// serial
				device_id = android.os.Build.SERIAL;
			}catch(Exception ex){}
			if (StringUtil.isNotEmpty(device_id) && !device_id.contains("000000000")) {
				break;
			}
		}while(false);

		//uuid
		if(!StringUtil.isNotEmpty(device_id) || device_id.contains("000000000")){
			// Used when neither ANDROID_ID nor the serial passes the check.
			device_id = getUUID();
		}
		return device_id;
	}

	public static String getUUID() {

		// "35" followed by 13 digits, each the length of one build field modulo 10: a BOARD of
		// length 12 contributes 2.
		String m_szDevIDShort = "35" +
				Build.BOARD.length() % 10 + Build.BRAND.length() % 10 +
				Build.CPU_ABI.length() % 10 + Build.DEVICE.length() % 10 +
				Build.DISPLAY.length() % 10 + Build.HOST.length() % 10 +
				Build.ID.length() % 10 + Build.MANUFACTURER.length() % 10 +
				Build.MODEL.length() % 10 + Build.PRODUCT.length() % 10 +
				Build.TAGS.length() % 10 + Build.TYPE.length() % 10 +
				Build.USER.length() % 10 ; //13 digits
		String m_szLongID = null;
		try{
			String serial;
			// On Android O and later the serial comes from getSerial, which can throw; any
			// exception leads to the fixed fallback below.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				serial = Build.getSerial();

			} else {
				serial = Build.SERIAL;
			}
			// Both int hash codes are widened to long to form the UUID's two halves, so the same
			// build values and serial always give the same string.
			UUID deviceUuid = new UUID(m_szDevIDShort.hashCode(), serial.hashCode());
			m_szLongID = deviceUuid.toString();

			return m_szLongID;
		}catch (Exception e){
			// 取不到序列号时使用固定值
			String serial = "serial";
			// Hashes the constant "serial" so a UUID is still produced when no serial can be read.
			UUID deviceUuid = new UUID(m_szDevIDShort.hashCode(), serial.hashCode());
			m_szLongID = deviceUuid.toString();
		}

		return m_szLongID;
	}

	

   
    //获取设备信息
    public static JSONObject getDeviceInfo(Context cont)
    {
    			
    	JSONObject jsonobject = null;
    	
    	try 
    	{
    		jsonobject = new JSONObject();
    		
	    	// May show the permission dialog as a side effect when no identifier can be read.
	    	String device_id = getDeviceID(cont);
	    	jsonobject.put("device_id", device_id);
	    	jsonobject.put("ver", ToolUtils.getVersionNameFromXml(cont)); 
   	
    	}
    	catch (Exception ex) 
        {
    		ex.printStackTrace();
    		// Any failure while building the JSON returns null instead of a partial object.
    		jsonobject = null;
    	}
    	
    	return jsonobject;
    }

}

/*
 * Static helpers for an Android app: network and file checks, size and percentage formatting,
 * version lookup, sharing, launching other apps or store pages, and showing animated message and
 * image dialogs. The store and launch flows share four static fields: context, package name, web
 * address and display name. startAppMarketIntent, startAppMarketIntent_WithSelector and
 * pub_showRunAppDiag write those fields, and the StartAppSelector listener reads them later at
 * click time, so a click acts on whatever the most recent of those calls stored. Most dialog
 * helpers draw a random entry effect from Globe.m_arrEffectstype. clearHistory wipes saved
 * web-view files and then calls deleteDownload, which removes recorded system downloads on a
 * background thread.
 */
package com.ralnebex.tool;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.TranslateAnimation;

import com.ralnebex.RalneBexApplication;
import com.ralnebex.Globe;
import com.ralnebex.db.ACache;
import com.ralnebex.dialog.effect.Effectstype;
import com.ralnebex.dialog.effect.NiftyDialogBuilder;
import com.ralnebex.dialog.effect.NiftyImageViewBuilder;
import com.ralnebex.itdb.R;
import com.ralnebex.model.ChoiceExamInfo;
import com.ralnebex.webview.Plat_web_view;
import com.ralnebex.webview.ServiceWebView;

import java.io.File;
import java.text.DecimalFormat;
import java.util.List;

public class ToolUtils {
	
	
	/**
	 * Context kept for StartAppSelector and the run-app button, which fire after the method that
	 * stored it has returned; it holds whatever context was last passed in.
	 */
	private static Context mCont;
	/**
	 * Package name used for the store link and the package-based fallback page; each store or
	 * run-app call overwrites it.
	 */
	private static String mAppPackName;
	/**
	 * Web address that takes priority over the package-based fallback page whenever
	 * StringUtil.isNotEmpty accepts it.
	 */
	private static String mAppUrl;
	/**
	 * Display name passed to ServiceWebView; pub_showRunAppDiag does not set it, so its dialog
	 * reuses the name from the previous store call.
	 */
	private static String mAppShareName;
	
	/**
	 * 移动前景图标的位置
	 * @param view
	 * @param startX
	 * @param toX
	 * @param startY
	 * @param toY
	 */
	public static void moveFrontBg(View view, int startX, int toX, int startY,int toY) {
		// The int constructor takes pixel offsets from the view's laid-out position, so (0, 100,
		// 0, 0) slides it 100 px right over 200 ms; fillAfter keeps it drawn at the end offset
		// while its layout bounds stay where they were.
		TranslateAnimation anim = new TranslateAnimation(startX, toX, startY,toY);
		anim.setDuration(200);
		anim.setFillAfter(true);
		view.startAnimation(anim);

	}
	
	/**
	 * 是否是wifi
	 * @param context
	 * @return
	 */
	public static boolean isWifiConnected(Context context) {  
	    // A null context returns false, and so does a missing Wi-Fi network entry.
	    if (context != null) {  
	        ConnectivityManager mConnectivityManager = (ConnectivityManager) context  
	                .getSystemService(Context.CONNECTIVITY_SERVICE);  
	        NetworkInfo mWiFiNetworkInfo = mConnectivityManager  
	                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);  
	        if (mWiFiNetworkInfo != null) {  
	            // isConnected reports whether a connection exists right now, not merely whether
	            // one could be made.
	            return mWiFiNetworkInfo.isConnected();  
	        }  
	    }  
	    return false;  
	}  
	
	/**
	 * 是否是手机
	 * @param context
	 * @return
	 */
	public static boolean isMobileConnected(Context context) {  
	    // Same shape as isWifiConnected but for the mobile network type; a null context or no
	    // mobile entry gives false.
	    if (context != null) {  
	        ConnectivityManager mConnectivityManager = (ConnectivityManager) context  
	                .getSystemService(Context.CONNECTIVITY_SERVICE);  
	        NetworkInfo mMobileNetworkInfo = mConnectivityManager  
	                .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);  
	        if (mMobileNetworkInfo != null) {  
	            return mMobileNetworkInfo.isConnected();  
	        }  
	    }  
	    return false;  
	}  
	
	/**
	 * 获取状态栏高度
	 * @param activity
	 * @return
	 */
	public static int getStatusHeight(Activity activity) {
		Rect frame = new Rect();
		activity.getWindow().getDecorView()
				.getWindowVisibleDisplayFrame(frame);
		// The visible display frame starts just below the status bar, so its top edge, measured
		// from the screen top, equals the bar's height.
		int statusBarHeight = frame.top;
		return statusBarHeight;
	}
	
	/**
	 * 文件大小格式转换
	 * @param fileS
	 * @return
	 */
	public static String FormetFileSize(long fileS) {// 转换文件大小
		// The pattern always prints two decimals and no leading zero before the point, so 0 bytes
		// gives ".00B".
		DecimalFormat df = new DecimalFormat("#.00");
		String fileSizeString = "";
		// Each threshold is a power of 1024. For example, 1536 falls in the second branch and 1536
		// / 1024 = 1.5 gives "1.50K", while 1048576 is exactly the first value shown in megabytes,
		// as "1.00M".
		if (fileS < 1024) {
			fileSizeString = df.format((double) fileS) + "B";
		} else if (fileS < 1048576) {
			fileSizeString = df.format((double) fileS / 1024) + "K";
		} else if (fileS < 1073741824) {
			fileSizeString = df.format((double) fileS / 1048576) + "M";
		} else {
			fileSizeString = df.format((double) fileS / 1073741824) + "G";
		}
		return fileSizeString;
	}
	
	
	/**
	 * 分享内容
	 * @param context
	 * @param msg
	 */
	public static void shareWithOther(Context context,String msg){
	    Intent intent = new Intent(Intent.ACTION_SEND);
	    intent.setType("text/plain");
	    intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
	    intent.putExtra(Intent.EXTRA_TEXT, msg);
	    // Wrapping the intent in a chooser makes the system show its app picker every time instead
	    // of a remembered default; the subject and text extras go to whichever app is picked.
	    context.startActivity(Intent.createChooser(intent, "分享软件"));
	}

	/**
	 * 判断文件是否存在
	 * @param filePath
	 * @return
	 */
	public static boolean fileIsExists(String filePath) {
		// exists is also true for a directory, so this does not prove the path is a regular file.
		File f = new File(filePath);
		if (f.exists())
			return true;
		return false;
	}

	/**
	 * 检查文件后缀名
	 * @param fileName
	 * @param endType
	 * @return
	 */
	public static boolean checkEnd(String fileName, String[] endType) {
		boolean is = false;
		// A null name or null suffix array gives false; an empty array also gives false because
		// the loop never runs.
		if (fileName == null || endType == null)
			return is;
		for (String end : endType) {
			// The match is case-sensitive and uses the plain string end, so "a.TXT" does not match
			// ".txt"; the first matching suffix returns true at once.
			if (fileName.endsWith(end)) {
				return !is;
			}
		}
		return is;
	}

	/**
	 * 相除百分比
	 * @param y
	 * @param z
	 * @return
	 */
	public static String myPercent(int y, int z) {
		String baifenbi = "";
		double baiy = y * 1.0;
		double baiz = z * 1.0;
		// Both operands are doubles, so a z of 0 yields infinity or NaN rather than an
		// ArithmeticException.
		double fen = baiy / baiz;
		// The percent suffix makes DecimalFormat multiply by 100: myPercent(1, 4) gives 0.25,
		// printed as "25.00%", and myPercent(1, 3) gives "33.33%".
		DecimalFormat df1 = new DecimalFormat("##.00%");
		baifenbi = df1.format(fen);
		return baifenbi;
	}
	
	/**
	 * 判断文件
	 * @param file
	 * @return
	 */
	public static boolean isValidFileOrDir(File file) {
		boolean flag = false;
		// Directories return false whatever their name; for files the name is lowercased first, so
		// "Book.EPUB" counts.
		if (!file.isDirectory()) {
			String name = file.getName().toLowerCase();
			if (name.endsWith(".txt") || name.endsWith(".html")
					|| name.endsWith(".mobi") || name.endsWith(".oeb")
					|| name.endsWith(".epub") || name.endsWith(".fb2")) {
				flag = true;
			}
		}
		return flag;
	}


	/**
	 * 获取文件后缀名
	 * @param fileName
	 * @return
	 */
	public static String returnSuffix(String fileName) {
		String endName = null;
		// Requiring an index above 0 means a name with no dot, or whose only dot is the first
		// character like ".hidden", yields null; "a.b.txt" yields ".txt" with the dot kept.
		if (fileName.lastIndexOf(".") > 0) {
			endName = fileName.substring(fileName.lastIndexOf("."));
		}
		return endName;
	}
	
	/**
	 * 获取文件名中从第一个点开始的部分
	 * @param fileName
	 * @return
	 */
	public static String returnName(String fileName) {
		String endName = null;
		// Uses the first dot rather than the last, so "a.b.txt" yields ".b.txt"; no dot or only a
		// leading dot gives null.
		if (fileName.indexOf(".") > 0) {
			endName = fileName.substring(fileName.indexOf("."));
		}
		return endName;
	}
	
	/**
	 * 获取软件版本号
	 * @param cont
	 * @return
	 */
	public static String getVersionNameFromXml(Context cont) {
		String appVer = "";
		// 获取packagemanager的实例
		PackageManager packageManager = cont.getPackageManager();
		// getPackageName()是你当前类的包名，0代表是获取版本信息
		PackageInfo packInfo;
		try {
			// The lookup is for this app's own package; flag 0 requests only the basic package
			// record, which already carries versionName.
			packInfo = packageManager.getPackageInfo(cont.getPackageName(), 0);
			appVer = packInfo.versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
			new Globe();
			// On lookup failure the name comes from the Globe singleton instead, so callers still
			// get a value.
			appVer = Globe.createSingle().getAppVerName();
		}
		return appVer;
	}
	

	/**
	 * 获取软件版本号
	 * @param cont
	 * @return
	 */
	public static int getVersionValFromXml(Context cont) {
		int appVer = 0;
		// 获取packagemanager的实例
		PackageManager packageManager = cont.getPackageManager();
		// getPackageName()是你当前类的包名，0代表是获取版本信息
		PackageInfo packInfo;
		try {
			packInfo = packageManager.getPackageInfo(cont.getPackageName(), 0);
			// Returns 0 when the lookup fails, so callers cannot tell that apart from a real code
			// of 0.
			appVer = packInfo.versionCode;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return appVer;
	}

	public static boolean isApp_Installed(Context cont, String packName) {
		// 获取packagemanager
		PackageManager packageManager = cont.getPackageManager();
		// 获取所有已安装程序的包信息
		List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
		// Linear scan over every installed package with a case-insensitive comparison; the cost
		// grows with the number of apps on the device.
		for (int i = 0; i < pinfo.size(); i++) {
			if (pinfo.get(i).packageName.equalsIgnoreCase(packName))
				return true;
		}
		return false;
	}
	
	/**
	 * 查询可处理该包名应用市场详情页的应用
	 * @param paramContext
	 * @param packageName
	 * @return 没有可处理的应用时为true
	 */
    public static boolean isAppMarketExists(Context paramContext,String packageName){
    	Uri localUri = Uri.parse("market://details?id=" + packageName);
        Intent paramIntent = new Intent("android.intent.action.VIEW", localUri);
        // Asks which activities could open the store details page for this package.
        List<ResolveInfo> localList = paramContext.getPackageManager().queryIntentActivities(paramIntent, 32);
        if ((localList == null) || (localList.size() <= 0))
            return true;
        return false;
    }

	// 检查微信是否安装
	public static boolean isWeixinInstalled(Context cont) {
		// Thin wrapper that fixes the package name passed to isApp_Installed.
		return isApp_Installed(cont, "com.tencent.mm");
	}

	// 检查QQ是否安装
	public static boolean isQQInstalled(Context cont) {
		// Same as the wrapper above, with a different fixed package name.
		return isApp_Installed(cont, "com.tencent.mobileqq");
	}

	// 转跳到应用市场
	public static void startAppMarketIntent(Context cont,String strPackName,String appUrl,String appName) {
	   // These assignments fill the shared fields that later clicks handled by StartAppSelector
	   // read.
	   mAppPackName = strPackName;
	   mAppUrl = appUrl;
	   mCont = cont;
	   mAppShareName = appName;
		Bundle mBundle = new Bundle();
		// A non-empty appUrl wins; otherwise a fixed web page keyed by the package name is opened,
		// with package "x.y" appended after "pkgname=".
		if(StringUtil.isNotEmpty(mAppUrl)){
			mBundle.putString(ServiceWebView.INTENT_PARAM_STRING_WEBURL, mAppUrl);
		}
		else
		{
			mBundle.putString(ServiceWebView.INTENT_PARAM_STRING_WEBURL, "http://a.app.qq.com/o/simple.jsp?pkgname="+mAppPackName);
		}
		mBundle.putString(ServiceWebView.INTENT_PARAM_STRING_PACKNAME, mAppPackName);
		mBundle.putString(ServiceWebView.INTENT_PARAM_STRING_APPNAME, mAppShareName);
		// Opens the in-app ServiceWebView directly with no choice dialog, unlike
		// startAppMarketIntent_WithSelector.
		ActivityUtils.to(mCont, ServiceWebView.class, mBundle);
	}

	/**
	 * Shared click handler for the selector and run-app dialogs that branches on the clicked
	 * view's id. It reads the static fields at click time, so it must only fire after one of the
	 * store or run-app methods has set them.
	 */
	private static OnClickListener StartAppSelector = new OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.load_img:

				// First tries a store app through the market scheme. If no app can handle it,
				// startActivity throws ActivityNotFoundException and the catch opens the target in
				// Plat_web_view instead.
				Intent appMarketIntent = new Intent("android.intent.action.VIEW");
				String strUriPacName = "market://details?id="+mAppPackName;
		        Uri uriAppMarket = Uri.parse(strUriPacName);
		        try
		        {
		            appMarketIntent.setData(uriAppMarket);
		            mCont.startActivity(appMarketIntent);
		        }
		        catch (ActivityNotFoundException e)
		        {
		        	String strMarketUrl;
		    		// Same address rule as startAppMarketIntent: the explicit URL first, otherwise
		    		// the package-based page.
		    		if(StringUtil.isNotEmpty(mAppUrl)){
		    			strMarketUrl = mAppUrl;
		    		}
		    		else
		    		{
		    			strMarketUrl = "http://a.app.qq.com/o/simple.jsp?pkgname="+mAppPackName;
		    		}
		    		
		    		Bundle mBundle_market = new Bundle();
					mBundle_market.putString(Plat_web_view.INTENT_PARAM_STRING_TITLE_TXT, "软考精品中心");
					mBundle_market.putString(Plat_web_view.INTENT_PARAM_STRING_WEBURL, strMarketUrl);
					ActivityUtils.to(mCont, Plat_web_view.class, mBundle_market);
		        }
				
				break;

			case R.id.main:
				// Builds the same bundle as startAppMarketIntent and opens ServiceWebView with the
				// stored URL, package and display name.
				Bundle mBundle = new Bundle();
				if(StringUtil.isNotEmpty(mAppUrl)){
					mBundle.putString(ServiceWebView.INTENT_PARAM_STRING_WEBURL, mAppUrl);
				}
				else
				{
					mBundle.putString(ServiceWebView.INTENT_PARAM_STRING_WEBURL, "http://a.app.qq.com/o/simple.jsp?pkgname="+mAppPackName);
				}
				mBundle.putString(ServiceWebView.INTENT_PARAM_STRING_PACKNAME, mAppPackName);
				mBundle.putString(ServiceWebView.INTENT_PARAM_STRING_APPNAME, mAppShareName);
				ActivityUtils.to(mCont, ServiceWebView.class, mBundle);
				break;

			default:
				// Clicks from views with any other id are ignored.
				break;
			}
		}
	};
	
	// 转跳到应用市场
	public static void startAppMarketIntent_WithSelector(Context cont,String strPackName,String appUrl,String appName) {
		// Stores the target before showing the dialog, because the buttons read these fields only
		// when tapped.
		mAppPackName = strPackName;
		mAppUrl = appUrl;
		mCont = cont;
		mAppShareName = appName;
		NiftyDialogBuilder diaNiftyBuilder = null;
		if (diaNiftyBuilder == null)
			diaNiftyBuilder = NiftyDialogBuilder.getInstance(cont);
		// Math.random is in [0, 1), so multiplying by an array length n and truncating gives an
		// index from 0 to n-1; an empty array would throw.
		int intRan = (int) (Math.random() * Globe.m_arrEffectstype.length);
		Effectstype effect = Globe.m_arrEffectstype[intRan];
		// Both buttons share StartAppSelector, which picks its action from the clicked view's id;
		// touching outside the dialog does not dismiss it.
		diaNiftyBuilder

		.withTitle("软考精品中心")
				.withDividerColor("#11000000")
				.withMessage("您可以到应用市场或者应用中心查看并下载软考精品应用系列产品。")
				.withMessageColor("#575757")
				.isCancelableOnTouchOutside(false).withDuration(500)
				.withEffect(effect).withButton1Text("应用中心查看")
				.withButton1Color("#ffffff").withButton2Text("应用商店查看")
				.withButton2Color("#ffffff")
				.setButton1Click(StartAppSelector)
				.setButton2Click(StartAppSelector).show();
	}
	
	/**
	 * 运行该app
	 * @param packageName
	 */
    public static void pub_runApp(Context cont,String packageName)
    {
        try {
			// getPackageInfo throws NameNotFoundException when the package is absent; the catch
			// logs it and nothing is launched.
			PackageInfo pi= cont.getPackageManager().getPackageInfo(packageName, 0);
			
			// A MAIN intent restricted to this package lists the package's entry activities, and
			// the first one returned is the one launched.
			Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
	        resolveIntent.setPackage(pi.packageName);

	        List<ResolveInfo> apps = cont.getPackageManager().queryIntentActivities(resolveIntent, 0);

	        // When the package has no ACTION_MAIN activity the list is empty and nothing is
	        // launched.
	        ResolveInfo ri = apps.isEmpty() ? null : apps.iterator().next();
	        if (ri != null ) {
	            String packageName1 = ri.activityInfo.packageName;
	            String className = ri.activityInfo.name;


	            Intent intent = new Intent(Intent.ACTION_MAIN);

	            // Naming the exact component pins the launch to that one activity, so no chooser
	            // appears.
	            ComponentName component = new ComponentName(packageName1, className);
	            intent.setComponent(component);

	            cont.startActivity(intent);
        }
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
      
    }
    
    private static void pub_showRunAppDiag(Context cont,String strShowMessage,String packageName,String appUrl)
    {
    	// mAppShareName is left unchanged, so the second button's ServiceWebView path shows the
    	// display name from an earlier call.
    	mAppPackName = packageName;
    	mCont = cont;
    	mAppUrl = appUrl;
		NiftyDialogBuilder diaNiftyBuilder = NiftyDialogBuilder.getInstance(cont);
		Effectstype effect = Globe.m_arrEffectstype[(int) (Math.random() * Globe.m_arrEffectstype.length)];
		diaNiftyBuilder.mBtnOnClick_quit_flag2 = true;
		// Button 1 launches the app through pub_runApp using the fields as they are at click time;
		// button 2 goes through StartAppSelector's id dispatch.
		diaNiftyBuilder.withTitle("启动软考精品APP")
				                                     .withDividerColor("#11000000")
				                                     .withMessage(strShowMessage)
				                                     .withMessageColor("#575757")
				                                     .isCancelableOnTouchOutside(false)
				                                     .withDuration(500)
				                                     .withEffect(effect)
				                                     .withButton1Text("直接打开应用")
				                                     .withButton1Color("#ffffff")
				                                     .withButton2Text("去应用市场看看")
				                                     .setButton1Click(new OnClickListener(){
                                                                              @Override
                                                                              public void onClick(View v) {
                                                                                  pub_runApp(mCont,mAppPackName);  
                                                                              }})
                                                     .setButton2Click(StartAppSelector)
				                                     .show();
    }
    
    
    
    public static void openWeiDianShop(Context mCtx,String strShopAddr,String strShopKey,String strShopApp){
    	// A non-empty value cached under strShopKey overrides strShopAddr; strShopAddr is used
    	// only when the cache has nothing non-empty.
    	ACache mCache = ACache.get(mCtx.getApplicationContext());
    	String url = mCache.getAsString(strShopKey);
		if(StringUtil.isNotEmpty(url)){
		}
		else
		{
			url = strShopAddr;
		}
		
		// The bundle carries an empty package name, and a Plat_web_view title key alongside
		// ServiceWebView's own keys.
		Bundle mBundle = new Bundle();
		mBundle.putString(ServiceWebView.INTENT_PARAM_STRING_WEBURL, url);
		mBundle.putString(ServiceWebView.INTENT_PARAM_STRING_PACKNAME, "");
		mBundle.putString(ServiceWebView.INTENT_PARAM_STRING_APPNAME, "李建国博士软考包过班");
		mBundle.putString(Plat_web_view.INTENT_PARAM_STRING_TITLE_TXT, "博士软考直播包过班");
		ActivityUtils.to(mCtx, ServiceWebView.class, mBundle);
		
		// When the shop app is installed, a VIEW intent for the same URL starts right after the
		// web view, so two activities launch back to back.
		if (ToolUtils.isApp_Installed(mCtx, strShopApp))
        { 
            Intent intent = new Intent(); 
            intent.setAction("android.intent.action.VIEW");
            Uri uri = Uri.parse(url);
            intent.setData(uri); 
            mCtx.startActivity(intent);
        }
		return ;
    }
	
	public static void startActivity(Context ctx, Class<?> cls){
		Intent shareIntent = new Intent();
		// NO_ANIMATION suppresses the transition. If the class cannot be started as an activity,
		// startActivity throws, the exception is swallowed, and the call does nothing.
		shareIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		shareIntent.setClass(ctx, cls);
		try {
			ctx.startActivity(shareIntent);
		} catch (ActivityNotFoundException e) {
		}
	}
	
	public static void startPlatAppView(Context cont,String appPackName,String appName,String appUrl,String appMarketDate){
        // A URL that is blank after trimming shows a dialog built from appName and appMarketDate
        // instead; a null appUrl throws at the trim call.
        if(appUrl.trim().equals("")){
        	pub_showDiagMessage_Effect(null, appName+"上线日期预计为"+appMarketDate+"。\n感谢您的支持，祝您软考成功!", cont);
        }
        else
        {
       		 // A non-blank URL reaches startAppMarketIntent, so its package-based fallback page is
       		 // never used from here.
       		 startAppMarketIntent(cont,appPackName,appUrl,appName);
        }
	}
    
    public static void pub_showImageView_Effect(String strTitle,Context cont,ChoiceExamInfo examInfo,String imgFileName)
    {
    	// Shows the exam info image named by imgFileName with a single close button; the effect
    	// index follows the same random rule as the other dialogs.
    	NiftyImageViewBuilder diaNiftyBuilder = NiftyImageViewBuilder.getInstance(cont);
		Effectstype effect = Globe.m_arrEffectstype[(int) (Math.random() * Globe.m_arrEffectstype.length)];
		diaNiftyBuilder.mBtnOnClick_quit_flag1 = true;
		diaNiftyBuilder.withExamInfoImageView(examInfo,imgFileName)
				                                     .isCancelableOnTouchOutside(false)
				                                     .withDuration(500)
				                                     .withEffect(effect)
				                                     .withButton1Text("C l o s e")
				                                     .show();
    } 
    
    public static void showYssm(Context cont)
    {
    	String strYssm = "" ;
    	// Fixed terms-of-service and privacy text, shown as one message under a fixed title.
    	strYssm = "开发者姓名 王小明\n应用名称   软考刷题通\n\n您好！欢迎您使用软考刷题通，该《用户使用服务协议和隐私政策协议》仅适用于王小明（开发者名称）的产品或服务。如果您有任何疑问、意见或建议，请通过以下联系方式与我们联系：微信 13800000000\n\n一、特别提示\n为了更好地为您提供服务，请您仔细阅读这份协议。本协议是您与本应用就您使用等所涉及的全部行为所订立的权利义务规范。\n您在使用本应用任意功能时，均表明您已完全同意并接受本协议，愿意遵守本协议的各项规则、规范的全部内容，若不同意则可停止使用本应用。\n\n二、服务内容\n1、本应用提供计算机软考历年真题，包括上午综合选择题和下午案例分析题，您可以随时随地通过本应用进行刷题，从而掌握相关知识。\n2、本应用为您提供【练习阶段】、【强化巩固阶段】、【模拟考试阶段】三个阶段的循序渐进的练习模式，不断提升您的学习能力。\n3、您可以通过本应用随时查看您的练习记录和练习成绩，不断完善您的薄弱错题，提升您的练习成绩。\n\n三、收集、使用用户信息权限说明\n请您了解，在拟收集、使用的信息与原目的无直接或合理关联的场景下，我们收集、使用该信息前会再次向您说明信息收集、使用的范围和目的，并征得您的同意。\n允许应用读取/写入存储卡上的照片、媒体内容和文件。\n目的：为了储存用户使用本应用的刷题过程的操作日志，我们会申请获得该授权。\n\n四、责任声明\n任何网站、单位或者个人如认为本应用或者本应用提供的相关内容涉嫌侵犯其合法权益，应及时向本应用提供书面权力通知，并提供身份证明、权属证明及详细侵权情况证明。\n本应用在收到上述法律文件后，将会尽快切断相关内容以保证相关网站、单位或者个人的合法权益得到保障。\n\n";
    	pub_showDiagMessage_Effect("服务协议和隐私政策", strYssm, cont);
    }
    
   public static void pub_showDiagMessage_Effect(String strTitle,String strShowMessage,Context cont)
    {
		    // Single-button message dialog used by several helpers; the chained calls configure
		    // the builder from getInstance, and show displays it.
		    NiftyDialogBuilder diaNiftyBuilder = NiftyDialogBuilder.getInstance(cont);
			Effectstype effect = Globe.m_arrEffectstype[(int) (Math.random() * Globe.m_arrEffectstype.length)];
			diaNiftyBuilder.mBtnOnClick_quit_flag1 = true;
			diaNiftyBuilder.withTitle(strTitle)
					                                     .withDividerColor("#11000000")
					                                     .withMessage(strShowMessage)
					                                     .withMessageColor("#575757")
					                                     .isCancelableOnTouchOutside(false)
					                                     .withDuration(500)
					                                     .withEffect(effect)
					                                     .withButton1Text("OK")
					                                     .show();
    } 
    
    
    
    public static void pub_showMessImageView_Effect(Context cont,String strTitle,String strShowMessage,String imgFileName)
    {
    	    // Like pub_showDiagMessage_Effect, but also attaches an image chosen by file name.
    	    NiftyDialogBuilder diaNiftyBuilder = NiftyDialogBuilder.getInstance(cont);
			Effectstype effect = Globe.m_arrEffectstype[(int) (Math.random() * Globe.m_arrEffectstype.length)];
			diaNiftyBuilder.mBtnOnClick_quit_flag1 = true;
			diaNiftyBuilder.withTitle(strTitle)
					                                     .withDividerColor("#11000000")
					                                     .withMessage(strShowMessage)
					                                     .withMessageColor("#575757")
					                                     .withExamInfoImageView(imgFileName)
					                                     .isCancelableOnTouchOutside(false)
					                                     .withDuration(500)
					                                     .withEffect(effect)
					                                     .withButton1Text("OK")
					                                     .show();
    } 
    
    public static void pub_showImageView_Effect(Context cont,String imgFileName)
    {
    	    // Image-only variant without exam info, closed by its single button.
    	    NiftyImageViewBuilder diaNiftyBuilder = NiftyImageViewBuilder.getInstance(cont);
			Effectstype effect = Globe.m_arrEffectstype[(int) (Math.random() * Globe.m_arrEffectstype.length)];
			diaNiftyBuilder.mBtnOnClick_quit_flag1 = true;
			diaNiftyBuilder.withExamInfoImageView(imgFileName)
					                                     .isCancelableOnTouchOutside(false)
					                                     .withDuration(500)
					                                     .withEffect(effect)
					                                     .withButton1Text("C l o s e")
					                                     .show();
    } 
    
	private static void showWarnCheckVerInfo_Herily()
	{
	}
	
	private static void show_ErrPacketDiag(Context cont)
	{
		// Picks from this local list of 13 effects instead of Globe.m_arrEffectstype, so changes
		// to the global list do not reach this dialog.
		Effectstype[] m_arrEffectstype = { 
				Effectstype.Fadein, Effectstype.Fall, Effectstype.Fliph,
				Effectstype.Flipv, Effectstype.Newspager,
				Effectstype.RotateBottom, Effectstype.RotateLeft,
				Effectstype.Sidefill, Effectstype.SlideBottom,
				Effectstype.Slideleft, Effectstype.Slideright,
				Effectstype.Slidetop,  Effectstype.Slit

		};
		NiftyDialogBuilder diaNiftyBuilder = NiftyDialogBuilder
				.getInstance(cont);
		int intRan = (int) (Math.random() * m_arrEffectstype.length);
		Effectstype effect = m_arrEffectstype[intRan];
		diaNiftyBuilder.mBtnOnClick_quit_flag1 = true;
		// The support contact details are read from Globe each time the dialog is built.
		String m_warnCheckVersion = "您好！\n您使用的软件是山寨盗版软件，如有任何疑问，请您联系： "  
				                                        + Globe.customSupTelnum + "，QQ："
		                                                + Globe.customSupQQnum + "，谢谢。";

		diaNiftyBuilder.withTitle("山寨盗版提醒!!!").withDividerColor("#11000000")
				.withMessage(m_warnCheckVersion).withMessageColor("#575757")
				.isCancelableOnTouchOutside(false).withDuration(500)
				.withEffect(effect).withButton1Text("OK").show();
	}
	
	
	public static final void clearHistory(){
		// Deletes regular files directly under Globe.webViewFileSavePath, plus regular files one
		// level inside subfolders whose names are all digits. For example, "123/page.html" is
		// deleted and "cache/page.html" is kept; the folders themselves and any deeper files also
		// remain.
		String path2 = Globe.webViewFileSavePath;
		File dir2 = new File(path2);
		// listFiles returns null when the path is missing or not a directory, and in that case the
		// sweep is skipped and only deleteDownload runs.
		File[] files = dir2.listFiles();
		if (files != null) {
			for (int i = 0; i < files.length; i++) {
				if (files[i].isFile()) {
					files[i].delete();
					continue;
				} else if (files[i].isDirectory()) {
					boolean boolNum = files[i].getName().matches("[0-9]+");
					if (!boolNum) {
						continue;
					}
				}
				// Reached only for all-digit directories, or for entries that are neither file nor
				// directory, for which listFiles returns null.
				File[] fileVer = files[i].listFiles();
				if (fileVer != null) {
					for (int j = 0; j < fileVer.length; j++) {
						if (fileVer[j].isFile())
							fileVer[j].delete();
					}
				}
			}
		}
		// Runs after the file sweep; the download cleanup then continues on its own thread after
		// this method returns.
		deleteDownload();
	}
	
	
	public static final void deleteDownload(){
		
		// Runs off the calling thread, so callers do not block on the download service and cannot
		// tell when it finishes.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				SharePreferenceUtil spUtil= RalneBexApplication.getInstance().getSpUtil();
				String strdl = spUtil.getAllDownload();
				// Ids are stored as one ";"-joined string, so "12;15" removes downloads 12 and 15.
				// An empty string splits into one empty entry whose parse fails and is only
				// logged, and split drops trailing empty pieces, so "12;" yields just "12".
				String[] downloadIds = strdl.split(";");
				if(null!=downloadIds&&downloadIds.length>0){
					DownloadManager dm = (DownloadManager) RalneBexApplication.getInstance().getSystemService(Context.DOWNLOAD_SERVICE);
					for(String id:downloadIds){
						// Each id is parsed and removed inside its own try, so one bad entry does
						// not stop the rest.
						try{
							dm.remove(Long.parseLong(id));
						}catch(Exception e){
							e.printStackTrace();
						}
					}
					// The stored list is cleared even when some removals failed.
					spUtil.clearDownload();
				}
			}
		}).start();
	}
}

/*
 * Lets the user share this app. onCreate reads the app URL, package name and share name from
 * intent extras. Next, initView resolves the display name and builds the thank-you text and title,
 * and initShareData fills an empty URL from the database. onClick builds the share text around
 * appUrl. One button sends it to an external messaging app's friend-share screen, after checking
 * that the app is installed, and the other copies it to the clipboard.
 */
package com.ralnebex.view_plat;

import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import com.ralnebex.AppInitCfg;
import com.ralnebex.RalneBexApplication;
import com.ralnebex.db.ProblemService;
import com.ralnebex.itdb.R;
import com.ralnebex.mainview.BaseActivity;
import com.ralnebex.tool.StringUtil;
import com.ralnebex.tool.ToolUtils;
import com.ralnebex.widgt.BabushkaText;

import java.util.ArrayList;

public class Plat_ShareActivity extends BaseActivity {

	/**
	 * These keys name the intent extras a caller sets; any extra that is absent leaves its field
	 * null.
	 */
	public static final String INTENT_PARAM_KEY_APPURL="INTENT_PARAM_KEY_APPURL_SHARE";
	public static final String INTENT_PARAM_KEY_PACKNAME="INTENT_PARAM_KEY_PACKNAME_SHARE";
	public static final String INTENT_PARAM_KEY_APPSHARENAME="INTENT_PARAM_KEY_APPSHARENAME";
	
	private String shareAppName;
	protected ProblemService proService=null;
	
	 private String appUrl="";
	 private String shareAppPackName="";
	 public  void onClick(View view) {
		 // The text is built at click time, so it contains appUrl as already resolved by
		 // initShareData.
		 String strShareText="软考刷题通，历年真题持续更新，包括上午选择题、下午案例题，速度！\n\nAPP官方链接  "+appUrl;
	    switch (view.getId()) {
	      case R.id.keywordsflow:
	    	  // When the app is not installed, a reminder dialog is shown instead of starting the
	    	  // explicit share component.
	    	  if(!ToolUtils.isWeixinInstalled(this)){
	    		  ToolUtils.pub_showDiagMessage_Effect("温馨提醒", "亲，您没有安装微信哦~", this);
	    	  }else{
	    		  startWeixin_Frield(strShareText);
	    		 }
	        break;
	      case R.id.btn_web_query:
	    	  // Copying is gated on API level 14 or later; below that the click does nothing.
	    	  if(Build.VERSION.SDK_INT >= 14){   
		    	   ClipboardManager clipboard = (ClipboardManager)  
		    	         getSystemService(CLIPBOARD_SERVICE);   
		    	   //将内容放入粘贴管理器，在别的地方长按选择"粘贴"即可 
		    	   clipboard.setText(strShareText);
		    	   showToast("复制成功");
		    	  } 
	    	  
	    	  
	        break;
	    }
	  }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.plat_share_app);
		
		if(this.proService==null){
			proService=RalneBexApplication.getSingleDBInstance(this);
		}
		Intent intent=this.getIntent();
		if(intent!=null){
			appUrl=intent.getStringExtra(INTENT_PARAM_KEY_APPURL);
			shareAppPackName=intent.getStringExtra(INTENT_PARAM_KEY_PACKNAME);
			shareAppName=intent.getStringExtra(INTENT_PARAM_KEY_APPSHARENAME);
		}
		initView();
		// initView runs first and uses only the package name; appUrl is resolved afterwards.
		initShareData();
	}
	
	private void startWeixin_Circle(String strShareText) {
		// 检测是否安装
		boolean isweixinInstalled = ToolUtils.isWeixinInstalled(this);
		if (isweixinInstalled) {
			Intent intent = new Intent();
			// An explicit component targets the messaging app's timeline share screen, and the
			// text plus a list of image URIs are attached.
			ComponentName comp = new ComponentName("com.tencent.mm",
					"com.tencent.mm.ui.tools.ShareToTimeLineUI");
			intent.setComponent(comp);
			intent.setAction("android.intent.action.SEND");
			intent.setAction("android.intent.action.SEND_MULTIPLE");
			ArrayList<Uri> imageUris=new ArrayList<Uri>();
			 
			// 创建图片对象
			Bitmap bmp;
			try {
				bmp = BitmapFactory.decodeResource(this.getResources(),
						R.drawable.er_it_jl);
				// The drawable is scaled to 150x150, and the full-size bitmap is recycled straight
				// away to free its pixels.
				Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
				bmp.recycle();
				/*
				 * 可以直接使用系统自带的 MediaStore.Images.Media.insertImage() 系统会自动生成一张缩略图
				 */
				Uri uri = Uri.parse(MediaStore.Images.Media.insertImage(
						getContentResolver(), thumbBmp, null, null));
				imageUris.add(uri); 
				
			} catch (Exception e) {
				// If decoding or insertion throws, imageUris stays empty and the share still
				// proceeds with text only.
				e.printStackTrace();
			}
			
		
			
			intent.putExtra("android.intent.extra.TEXT", strShareText);
			
			intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
			intent.setType("image/*");
		    this.startActivity(intent); 
		}
	}

	/**
	 * 分享给微信好友
	 */
	private void startWeixin_Frield(String strShareText) {

				Intent intent = new Intent();
		        // An explicit component targets the messaging app's friend-share screen, which
		        // receives only the text extra.
		        ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");  
		        intent.setComponent(comp);  
		        intent.setAction("android.intent.action.SEND");  
		        intent.setType("image/*");  
		        intent.putExtra(Intent.EXTRA_TEXT, strShareText);  
		        this.startActivity(intent); 

	}
	private void initShareData() {
		// A null or empty URL from the intent is replaced by the one stored for this app's own
		// package.
		if(!StringUtil.isNotEmpty(appUrl)){
			appUrl=proService.getAppUrlByPackName(this.getPackageName());
		}
	}
	private void initView() {
		BabushkaText txtHello=(BabushkaText)findViewById(R.id.app_share_copy);
		// The name returned by AppInitCfg for the given package replaces any value read from the
		// intent extra.
		shareAppName=AppInitCfg.getAppShareName(shareAppPackName);
		// If there is no name and no package, this app's own package is used and AppInitCfg is
		// queried again. If a package was given but AppInitCfg returned no name for it, the
		// database is asked instead.
		if(!StringUtil.isNotEmpty(shareAppName)){
			if(!StringUtil.isNotEmpty(shareAppPackName)){
				shareAppPackName=this.getPackageName();
				shareAppName=AppInitCfg.getAppShareName(shareAppPackName);
			}else{
				//通过包名查询
				shareAppName=proService.getAppNameByPackName(shareAppPackName);
			}
		}
		txtHello.addPiece(new BabushkaText.Piece.Builder("亲，感谢分享")
					.textColor(this.getResources().getColor(R.color.red))
					.textSizeRelative(1.0f)
					.build());
		txtHello.addPiece(new BabushkaText.Piece.Builder("["+shareAppName+"]")
					.textColor(this.getResources().getColor(R.color.blue))
					.textSizeRelative(1.2f)
					.build());
		txtHello.addPiece(new BabushkaText.Piece.Builder("！！！\n成功推荐朋友注册，或分享软考Q群，可以Q掌柜领红包哦~")
					.textColor(this.getResources().getColor(R.color.red))
					.textSizeRelative(1.0f)
					.build());
					 
		txtHello.display();
		
		initPubView();
		BabushkaText titleText = (BabushkaText)findViewById(R.id.activity_title);
		   titleText.addPiece(new BabushkaText.Piece.Builder(getResources().getString(R.string.exam_plat_share))
			      	.textColor(getResources().getColor(R.color.titleColor_main))
			      	.textSizeRelative(1.2f)
			      	.build());
		   titleText.display();
	}

	private void wechatShare(int flag, String content) {
	}

 
   
   /**
    * Appends the current time in milliseconds to the type; for example, "text" gives "text"
    * followed by the millis, and null gives the millis alone.
    */
   private String buildTransaction(final String type) {
       return (type == null) ? String.valueOf(System.currentTimeMillis()) : type+System.currentTimeMillis();
   }
   
   
   @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
}

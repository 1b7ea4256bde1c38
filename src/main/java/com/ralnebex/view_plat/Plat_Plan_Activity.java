/*
 * Shows the version-plan screen. onCreate locks the screen to portrait and loads the layout. It
 * then obtains the shared ProblemService and fills the title bar and a styled notice about the
 * next version, built from BabushkaText pieces. A click on the time_down_txt view looks up this
 * app's market URL in ProblemService by package name. It then hands that URL, with an app name
 * chosen from the cached exam position, to ToolUtils to open an app market.
 */
package com.ralnebex.view_plat;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ralnebex.AppInitCfg;
import com.ralnebex.RalneBexApplication;
import com.ralnebex.Globe;
import com.ralnebex.db.ACache;
import com.ralnebex.db.ProblemService;
import com.ralnebex.itdb.R;
import com.ralnebex.mainview.BaseActivity;
import com.ralnebex.tool.ToolUtils;
import com.ralnebex.widgt.BabushkaText;

public class Plat_Plan_Activity extends BaseActivity {

	private Context mActivity=null;
	private boolean isRunning=false;
	private TextView logo_text;
	/**
	 * 提示更新版本对话框句柄
	 */
	private ProgressDialog  dialog_verupd;
	
	protected ProblemService proService=null;
	
	 @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView, so this call
		// must stay ahead of the layout.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		//强制为竖屏   
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		mActivity=this;
		setContentView(R.layout.plat_plan_view);
	
    	// proService has to be set here because openAppMarketView calls it directly on every
    	// click.
    	if(proService==null){
			proService=RalneBexApplication.getSingleDBInstance(this);
		}
		initPubView();
		setTitleBar();
		isRunning=true;	
		setNextVersion_Txt();
	}
	 
	 /**
	  * 下次版本更新相关内容
	  */
	 private void setNextVersion_Txt(){
		 // Pieces are appended in call order and only rendered once display() is called; each
		 // builder sets its own colour, style and size relative to the view's base text size.
		 BabushkaText  versionNextTxt = (BabushkaText)findViewById(R.id.time_down_save);

		 versionNextTxt.addPiece(new BabushkaText.Piece.Builder("  版本预告说明  \n")
					.backgroundColor(Color.parseColor("#ffffff"))
					.textColor(Color.parseColor("#800736"))
					 .superscript()
					.textSizeRelative(1.1f)
					.style(Typeface.BOLD)
					.build());
		 
		 versionNextTxt.addPiece(new BabushkaText.Piece.Builder("  下次版本更新：增加题库功能，提升用户体验 \n\n")
		 			.textColor(Color.parseColor("#ea5e42"))
		 			.textSizeRelative(0.9f)
		 			.build());
		 
		 versionNextTxt.addPiece(new BabushkaText.Piece.Builder("  更新内容：\n")
		 				.textColor(Color.parseColor("#50AF2C"))
		 				 .style(Typeface.BOLD)
		 				.build());
		 versionNextTxt.addPiece(new BabushkaText.Piece.Builder("  1、视频公开课资源更新\n")
						.textColor(Color.parseColor("#ea5e42"))
						.build());
		 versionNextTxt.addPiece(new BabushkaText.Piece.Builder("  2、题库完善（含预测题）\n")
					.textColor(Color.parseColor("#ea5e42"))
					.build());
		 versionNextTxt.addPiece(new BabushkaText.Piece.Builder("  3、修复BUG，改善用户体验\n")
					.textColor(Color.parseColor("#ea5e42"))
					.build());
		 
		 versionNextTxt.display();
	 }
	  public void onClick(View view) {
		 // Dispatches on the clicked view's id; only time_down_txt does anything, and every other
		 // id is ignored.
		 switch (view.getId()) {
			case R.id.time_down_txt:
				openAppMarketView();
				break;
			default:
				break;
		}
	 }
	 /**
	  *  进入市场应用界面
	  */
	 private void openAppMarketView(){
		 String strPackName=this.getPackageName();
		 String appUrl=proService.getAppUrlByPackName(strPackName);
		 // mCache is created lazily on the first click and reused by later ones.
		 if(mCache==null){
			 mCache=ACache.get(this);
		 }
		 // The current exam position selects which app name AppInitCfg returns for the market
		 // intent.
		 int currType=mCache.getCurrExamDBPos();
		  ToolUtils.startAppMarketIntent(this, strPackName, appUrl,AppInitCfg.getAppName(currType));
	 }

	protected void callQihuUpdateFunc() {

	}
	/**
	 * 设置标题栏内容
	 */
	private void setTitleBar(){
		BabushkaText titleText = (BabushkaText)findViewById(R.id.activity_title);
		   titleText.addPiece(new BabushkaText.Piece.Builder(getResources().getString(R.string.exam_plat_plan))
			      	.textColor(getResources().getColor(R.color.titleColor_main))
			      	.textSizeRelative(1.2f)
			      	.build());
		   titleText.display();
		   logo_text=(TextView)findViewById(R.id.user_req_permiss);
		   // Shows the version name string held by the Globe singleton.
		   logo_text.setText(Globe.createSingle().getAppVerNameStr());
	}
	 @Override
	public void onResume() {
		super.onResume();
	}
	 
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	  
}

/*
 * Builds a popup from a caller-given layout and exposes its GridView with id formCont for the
 * caller to fill. initAllPop, run by the constructor, inflates the view and adds a key listener
 * that dismisses the popup on any key while it is showing. It sizes the window from the screen
 * width, read through an Activity cast, so the context must be an Activity.
 */
package com.ralnebex.widgt.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.ralnebex.itdb.R;

/**
 * Explain:大咖视频介绍
 */
public class FamousGridPop extends PopupWindow {
	public View allView;
	private Context context;
	private int resId;
	private GridView allItemGrid;
	private LayoutInflater layoutInflater;
	
	public FamousGridPop(Context context,int resId){
		super(context);
		this.context=context;
		this.resId=resId;
		initAllPop();
	}
	public void initAllPop(){
		layoutInflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		allView=layoutInflater.inflate(resId, null);
		allView.setFocusable(true);
		allView.setFocusableInTouchMode(true);
		allItemGrid=(GridView)allView.findViewById(R.id.formCont);
		allView.setFocusableInTouchMode(true);
		// 任意按键都关闭弹出窗口
		allView.setOnKeyListener(new View.OnKeyListener() {
		 @Override
		 public boolean onKey(View v, int keyCode, KeyEvent event) {
			 boolean isConsum=false;
			 if (isShowing()) {
				 dismiss();
				 isConsum=true;
			 }
		 return isConsum;
		    }
		   });
		 DisplayMetrics dm = new DisplayMetrics();
		 ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);
		 setContentView(allView);
		 // Half the screen width plus 270 pixels; on a 1080-pixel-wide screen this gives 540 + 270
		 // = 810 pixels.
		 setWidth(dm.widthPixels/2+270);
		 setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);// 设置弹出窗口的高  
		 // 设置弹出窗体的背景
		 setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		 setTouchable(true);
		 setFocusable(true);
		 setOutsideTouchable(true);
	}
	public GridView getAllItemGrid(){
		return allItemGrid;
	}
}

/*
 * Builds a full-width popup whose content is inflated from a caller-given layout, and exposes the
 * GridView with id formCont for the caller to fill. The constructor runs initAllPop. initAllPop
 * inflates the view and installs a key listener that dismisses the popup on any key while it is
 * showing. It also sets the size, a transparent background, focus and outside-touch dismissal. The
 * context must be an Activity, because the display metrics are read through a cast.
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
 * Explain:考试类型主分类pop
 */
public class ExamTypeGridPop extends PopupWindow {
	public View allView;
	private Context context;
	private int resId;
	private GridView allItemGrid;
	private LayoutInflater layoutInflater;
	
	public ExamTypeGridPop(Context context,int resId){
		super(context);
		this.context=context;
		this.resId=resId;
		initAllPop();
	}
	public void initAllPop(){
		layoutInflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with a null parent, so the layout root's own layout parameters are not applied;
		// the window size set below governs instead.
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
		 setWidth(ViewGroup.LayoutParams.MATCH_PARENT);// 设置弹出窗口的宽  
		 setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);// 设置弹出窗口的高  
		 // 设置弹出窗体的背景
	     setBackgroundDrawable(new ColorDrawable(0));
		 setTouchable(true);
		 setFocusable(true);
		 setOutsideTouchable(true);
	}
	public GridView getAllItemGrid(){
		return allItemGrid;
	}
}

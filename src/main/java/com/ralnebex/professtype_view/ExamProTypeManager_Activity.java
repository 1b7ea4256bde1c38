/*
 * Shows the user's saved exam profession types as a grid, and shows an empty-state view when the
 * database query returns no list. The bookShelf button opens ExamProTypeSelect_Book with request
 * code 10001. When that screen returns a count other than -1, onActivityResult calls intView_Book,
 * which queries the database again and rebuilds the grid. The Back key must be pressed twice
 * within two seconds to close the screen.
 */
package com.ralnebex.professtype_view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnebex.db.ProblemService;
import com.ralnebex.itdb.R;
import com.ralnebex.model.ExamProfessionType;
import com.ralnebex.tool.WarnUtils;

import java.util.ArrayList;

public class ExamProTypeManager_Activity extends Activity {
	/**
	 * Extra key that both screens use: ExamProTypeSelect_Book writes the selection count under it
	 * and onActivityResult reads it.
	 */
	public static String PROTYPE_SELECT_RET_KEY = "PROTYPE_SELECT_RET_KEY";
	private TextView txtBtn_select;
	private RelativeLayout somethingRl, nothingRl;
	private GridView gdlist;
	EditText searchEdit;
	private PopupWindow mPopuwindow;
	private ArrayList<ExamProfessionType> shelfData;
	private ProblemService proDbCommService;
	private TextView typeNameTxt;
	private TextView detailProessTxt;
	private TextView detailScoreTxt;
	private RelativeLayout detailDialoglayout;
	
	BookShelfListAdaper mABdapter = null;
	/**
	 * Shared click handler that reacts only to the bookShelf id; any other view id, including the
	 * detail layout's, falls through to default and does nothing.
	 */
	View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.bookShelf:		
				// Request code 10001 must match the case in onActivityResult, or the returned
				// selection never triggers a reload.
				startActivityForResult(new Intent(ExamProTypeManager_Activity.this, ExamProTypeSelect_Book.class), 10001);
				break;
			
			default:
				break;
			}
		}
	};
	
	
	// 删除长按事件
	private AdapterView.OnItemLongClickListener Del_ShelfDataEvent = new AdapterView.OnItemLongClickListener() {
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
				long id) 
		{
			// Returning false reports the long press as not consumed.
			return false;
		}

	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, or Android throws when it is
		// called after the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.book_shelf);
		// intView must run first because it assigns gdlist, which setListener dereferences.
		intView();
		setListener();

	}

	/** 初始化控件 */
	private void intView() { 
		txtBtn_select = (TextView) findViewById(R.id.bookShelf);	
		txtBtn_select.setOnClickListener(onClickListener);
		somethingRl = (RelativeLayout) findViewById(R.id.gdBookshelf);
		nothingRl = (RelativeLayout) findViewById(R.id.empty_icon);
		gdlist = (GridView) findViewById(R.id.cover);
		// intView_Book needs gdlist, somethingRl and nothingRl to be assigned already, so it comes
		// after the findViewById calls above.
		intView_Book();
		initView_Detail();
	}

	/** 设置监听 */
	private void setListener() {
		gdlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int pos,
					long id) {
				// pos indexes shelfData, which intView_Book always hands to the adapter it
				// installs at the same time, so the grid position and the list entry stay in step.
				ExamProfessionType proType = shelfData.get(pos);	
				Bundle mbundle = new Bundle();
			}
		});
	}
	
	private void initView_Detail() 
	{
		// Inflated without a parent and kept in a field so each popup can reuse the same detail
		// view and its text fields.
		detailDialoglayout = (RelativeLayout)LayoutInflater.from(this).inflate(R.layout.book_details_info, null);
		detailDialoglayout.setOnClickListener(onClickListener);
		typeNameTxt = (TextView) detailDialoglayout.findViewById(R.id.details_cover);      //Type Name
		detailProessTxt = (TextView) detailDialoglayout.findViewById(R.id.txtBtn_select);
		detailScoreTxt = (TextView) detailDialoglayout.findViewById(R.id.typeProgress);  //Current Score
	}
	

    protected void showDetailsPopupWindow(int positon, int offset,  ExamProfessionType proType) 
	{
		// A new PopupWindow is built on every call, all wrapping the single detailDialoglayout
		// instance.
		mPopuwindow = new PopupWindow(detailDialoglayout, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		// A background drawable, here fully transparent, is what lets setOutsideTouchable dismiss
		// the popup on a touch outside it.
		ColorDrawable cd = new ColorDrawable(0x0);
		mPopuwindow.setBackgroundDrawable(cd);
	    mPopuwindow.setOutsideTouchable(true);
	    mPopuwindow.setFocusable(true);
		// 在指定位置显示PopuView
		mPopuwindow.showAtLocation(somethingRl, Gravity.CENTER, 0, 0);
	
	}
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent_data) 
    {
		
		// When the select screen finishes without calling setResult, the data Intent is null, so
		// nothing is reloaded.
		if(null != intent_data)
		{
			switch(requestCode)
			{
				// The request code with which the bookShelf click opens ExamProTypeSelect_Book.
				case 10001:{
					int ret;
					int defaultValue = -1;
					ret = intent_data.getIntExtra(PROTYPE_SELECT_RET_KEY, defaultValue);
					// -1 comes from the select screen's exit button or the Back key. Any other
					// value, including 0 when nothing was ticked, reloads the shelf.
					if(ret != -1)
					{
						intView_Book();
					}
					break;
				}
			}
		}
    }
    
    private ArrayList<ExamProfessionType> getTypeShelfData()
    {
		proDbCommService = new ProblemService(this);			
		return proDbCommService.getMyExamProTypeList();
    }
    
    @Override
    protected void onResume() 
    {
    	super.onResume();
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		super.onDestroy();
	}

	public void intView_Book() {
		// Replaces shelfData and then installs a new adapter, so the list and the grid never point
		// at different data.
		shelfData = getTypeShelfData();	
		// Only a null result shows the empty icon; an empty but non-null list still shows the grid
		// area, with no cells.
		if (null != shelfData) 
		{			
			mABdapter = new BookShelfListAdaper(this,shelfData);
			gdlist.setAdapter(mABdapter);
			gdlist.setOnItemLongClickListener(Del_ShelfDataEvent);
			mABdapter.notifyDataSetChanged();
			somethingRl.setVisibility(View.VISIBLE);
			nothingRl.setVisibility(View.GONE);
		}
		else
		{
			somethingRl.setVisibility(View.GONE);
			nothingRl.setVisibility(View.VISIBLE);
		}
	}
	
	private long mExitTime;
		
    @Override
    public boolean dispatchKeyEvent(KeyEvent event)
    {
    	boolean result;
    	// Only the first ACTION_DOWN of a Back press counts; key repeats and the ACTION_UP go to
    	// the default dispatch.
    	if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)&&(event.getAction() == KeyEvent.ACTION_DOWN)&&(event.getRepeatCount() == 0)) 
		{
    		// mExitTime starts at 0, so the first press always shows the toast. Example: a press
    		// at t, then another at t+1500 ms, finishes the screen; a second press at t+2500 ms
    		// shows the toast again and resets the timer.
    		if ((System.currentTimeMillis() - mExitTime) > 2000) 
    		{
    			WarnUtils.toast(ExamProTypeManager_Activity.this, "再按一次退出程序");
    			mExitTime = System.currentTimeMillis();
    		} 
    		else 
    		{	
    			finish();
    		}   		
    		result = true;
		}
    	else
    	{
    		// All keys other than the first Back press go through normal dispatch.
    		result = super.dispatchKeyEvent(event);
    	}
    	return result;
    }
}

/*
 * Shows a horizontally scrolling breadcrumb bar with one TextView per TypeListInfo and reports
 * taps by their index. setTypeInfoNotes moves every current item onto a stack and rebuilds the row
 * from the new list. It then restyles the last item and scrolls to the right end. Items are reused
 * from the stack before new ones are inflated. Each item gets this view as its click listener, so
 * onClick can forward the tapped index to the registered OnItemClickListener.
 */
package com.ralnebex.widgt.treeview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnebex.itdb.R;
import com.ralnebex.model.TypeListInfo;

import java.util.List;
import java.util.Stack;

public class AddressNavigationView extends HorizontalScrollView implements View.OnClickListener {

	private OnItemClickListener mItemClickListener;
	LinearLayout mainLayout;
	/**
	 * Separator drawn on the right of every item except the last; its minimum height also fixes
	 * the row height in init.
	 */
	private Drawable rightDrawable = getResources().getDrawable(R.drawable.bread_bg_1);

	// 回收View, 因为当有新的数据更新时会先更新View数据, 然后在Add到mainLayout时重新添加
	// 进而能够重用LayoutItem
	private Stack<View> recyclyViews = new Stack<View>();

	public AddressNavigationView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr);
		init();
	}

	public AddressNavigationView(Context context) {
		super(context);
		init();
	}

	public AddressNavigationView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public AddressNavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
		mainLayout = new LinearLayout(getContext());
		mainLayout.setOrientation(LinearLayout.HORIZONTAL);
		mainLayout.setBackgroundResource(R.drawable.bread_bg_2);
		mainLayout.setGravity(Gravity.CENTER_VERTICAL);

		this.addView(mainLayout, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, (int)rightDrawable.getMinimumHeight()));
	}

	public void setTypeInfoNotes(List<TypeListInfo> adpters) {
		if (mainLayout != null) {
			recyclyView();
			// With an empty list the bar is left blank and resetLast is skipped, since resetLast
			// needs a last child.
			if (!adpters.isEmpty()) {
				createTypeInfoNotes(adpters);
				resetLast();
			}
		}
	}

	private void createTypeInfoNotes(List<TypeListInfo> adpters) {
		for (TypeListInfo typeInfo : adpters) {
			mainLayout.addView(getItem(typeInfo.getContentText()));
		}
	}

	private void resetLast() {
		// 恢复末个Item的样式
		TextView view = (TextView) mainLayout.getChildAt(mainLayout.getChildCount() - 1);
		view.setTextColor(Color.rgb(63, 63, 63));
		
		view.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		// Posted so the scroll runs after layout has measured the new items; scrolling right keeps
		// the last item visible.
		post(new Runnable() {
			@Override
			public void run() {
				fullScroll(View.FOCUS_RIGHT);
			}
		});
	}

	public void setOnItemClickListener(OnItemClickListener itemClickListener) {
		this.mItemClickListener = itemClickListener;
	}

	public interface OnItemClickListener {
		void onItemClick(View view, int position);
	}

	private View getItem(String name) {
		TextView view = null;

		if (!recyclyViews.isEmpty()) {
			// 如果存在回收的View, 则添加样式以复用View
			view = (TextView) recyclyViews.pop();
			// The separator is restored because the reused view may have been the last item, whose
			// drawable resetLast removed; freshly inflated items keep whatever their layout
			// defines.
			view.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable, null);
		}

		if (view == null) {
			view = (TextView) inflate(getContext(), R.layout.type_navigation_item, null);
		}

		view.setTextColor(Color.rgb(87, 128, 227));
		
		view.setOnClickListener(this);
		view.setText(name);
		return view;
	}

	private void recyclyView() {
		for (int i = 0; i < mainLayout.getChildCount(); i++) {
			recyclyViews.add(mainLayout.getChildAt(i));
		}
		mainLayout.removeAllViews();
	}

	@Override
	public void onClick(View v) {
		if (mainLayout != null && mItemClickListener != null) {
			// The index in mainLayout equals the index in the list given to setTypeInfoNotes,
			// since items are added in list order.
			final int position = mainLayout.indexOfChild(v);
			
			mItemClickListener.onItemClick(v, position);
		}
	}
}

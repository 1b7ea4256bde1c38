package com.ralnebex.viewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnebex.itdb.R;

import java.util.ArrayList;

/**
 * 顶部标签栏（id 为 type，各页 getTitle）加左右滑动页面（各页 getView）；选中某页时调用它的 onshow。
 */
public class SYBViewPager extends LinearLayout {

	public interface OnPageChange {
		void onPageSelected(int currindex);
	}

	private final LinearLayout mTabStrip;
	private final ViewPager mPager;
	private ArrayList<SYBViewPagerCotroller> mControllers = new ArrayList<SYBViewPagerCotroller>();
	private OnPageChange mListener;

	public SYBViewPager(Context context) {
		this(context, null);
	}

	public SYBViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		LayoutInflater.from(context).inflate(R.layout.syb_viewpager, this, true);
		mTabStrip = (LinearLayout) findViewById(R.id.type);
		mPager = (ViewPager) findViewById(R.id.syb_pager);
	}

	public void setOnPageChangeListener(OnPageChange listener) {
		mListener = listener;
	}

	public void setViews(ArrayList<SYBViewPagerCotroller> controllers, int startIndex) {
		mControllers = controllers;
		mTabStrip.removeAllViews();
		for (int i = 0; i < controllers.size(); i++) {
			final int index = i;
			TextView tab = new TextView(getContext());
			tab.setText(controllers.get(i).getTitle());
			tab.setGravity(Gravity.CENTER);
			tab.setTextSize(16);
			tab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mPager.setCurrentItem(index);
				}
			});
			mTabStrip.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
		}
		mPager.clearOnPageChangeListeners();
		mPager.setOffscreenPageLimit(Math.max(1, controllers.size() - 1));
		mPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return mControllers.size();
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				View page = mControllers.get(position).getView();
				container.addView(page);
				return page;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}
		});
		int start = Math.max(0, Math.min(startIndex, controllers.size() - 1));
		mPager.setCurrentItem(start, false);
		mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectPage(position);
			}
		});
		if (!controllers.isEmpty()) {
			selectPage(start);
		}
	}

	private void selectPage(int position) {
		for (int i = 0; i < mTabStrip.getChildCount(); i++) {
			TextView tab = (TextView) mTabStrip.getChildAt(i);
			tab.setTextColor(getResources().getColor(i == position ? R.color.syb_tab_selected : R.color.syb_tab_text));
			tab.setSelected(i == position);
		}
		mControllers.get(position).onshow();
		if (mListener != null) {
			mListener.onPageSelected(position);
		}
	}
}

/*
 * Turns a list-style Adapter into ViewPager pages through the private PageAdapter. It asks the
 * wrapped adapter for one view per page and passes removed pages back to it as convert views.
 * PageAdapter also listens to the wrapped adapter and rebuilds every page when the data changes.
 * setAdapter swaps wrappers and first unregisters the previous wrapper's listener.
 */
package com.ralnebex.widgt.viewflow;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 左右滑动翻页的视图：adapter 的每一项是一页，页面视图由 adapter.getView 生成并回收复用。
 */
public class ViewFlow extends ViewPager {

	private PageAdapter mPageAdapter;

	public ViewFlow(Context context) {
		super(context);
	}

	public ViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * @param initialPosition 开始显示的页；小于 0 时从第一页开始，超出时停在最后一页
	 */
	public void setAdapter(Adapter adapter, int initialPosition) {
		if (mPageAdapter != null) {
			// Without this the old adapter would keep notifying a wrapper that no longer backs the
			// pager.
			mPageAdapter.release();
		}
		mPageAdapter = new PageAdapter(adapter);
		setAdapter(mPageAdapter);
		// Not animated, so the starting page appears directly.
		setCurrentItem(Math.max(0, initialPosition), false);
	}

	/** 把 Adapter 的各项作为 ViewPager 的页面 */
	private static class PageAdapter extends PagerAdapter {
		private final Adapter mAdapter;
		/**
		 * Pages removed by destroyItem wait here and are reused last-in, first-out, with no limit
		 * on how many are kept.
		 */
		private final List<View> mRecycled = new ArrayList<View>();
		private final DataSetObserver mObserver = new DataSetObserver() {
			@Override
			public void onChanged() {
				// Forwarding the change makes ViewPager query getCount and getItemPosition again.
				notifyDataSetChanged();
			}

			@Override
			public void onInvalidated() {
				notifyDataSetChanged();
			}
		};

		PageAdapter(Adapter adapter) {
			mAdapter = adapter;
			mAdapter.registerDataSetObserver(mObserver);
		}

		void release() {
			mAdapter.unregisterDataSetObserver(mObserver);
		}

		@Override
		public int getCount() {
			return mAdapter.getCount();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View convertView = mRecycled.isEmpty() ? null : mRecycled.remove(mRecycled.size() - 1);
			View page = mAdapter.getView(position, convertView, container);
			// The page is added to the container here because ViewPager expects instantiateItem to
			// do it.
			container.addView(page);
			return page;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			View page = (View) object;
			container.removeView(page);
			mRecycled.add(page);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page view is its own key, so identity is enough.
			return view == object;
		}

		/** 数据变化后各页重新生成 */
		@Override
		public int getItemPosition(Object object) {
			// Every existing page is reported as gone on each data change. ViewPager then destroys
			// and re-creates them all, and the destroyed views come back as convert views.
			return POSITION_NONE;
		}
	}
}

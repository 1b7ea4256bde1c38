/*
 * Wraps another BaseAdapter, forwards every data and view-type call to it and adds a scale-in
 * animation in getView. The wrapped adapter's change notifications are passed on, so a ListView
 * bound to this wrapper refreshes when the inner data changes. Rows animate only after setListView
 * has been given the same ListView that arrives as the parent in getView; until then rows come
 * back unanimated.
 */
package com.ralnebex.list_anim;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.ListView;

/**
 * 包装一个 BaseAdapter（数据、行 id 都照搬），列表中的行第一次出现时从 scaleFrom 放大到原大小
 */
public class ScaleInAnimationAdapter extends BaseAdapter {

	private static final long DURATION = 300;

	private final BaseAdapter mAdapter;
	private final float mScaleFrom;
	private ListView mListView;
	/**
	 * The highest position animated so far; it only grows and is never reset by data changes, so
	 * rows at or below it do not animate again.
	 */
	private int mLastAnimatedPosition = -1;

	public ScaleInAnimationAdapter(BaseAdapter adapter, float scaleFrom) {
		mAdapter = adapter;
		mScaleFrom = scaleFrom;
		// Without this relay, changes made through the inner adapter would not reach the ListView,
		// which observes only this wrapper.
		mAdapter.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				notifyDataSetChanged();
			}

			@Override
			public void onInvalidated() {
				notifyDataSetInvalidated();
			}
		});
	}

	/** 只有在这个列表中显示的行才播放动画 */
	public void setListView(ListView listView) {
		mListView = listView;
	}

	@Override
	public int getCount() {
		return mAdapter.getCount();
	}

	@Override
	public Object getItem(int position) {
		return mAdapter.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return mAdapter.getItemId(position);
	}

	@Override
	public boolean hasStableIds() {
		return mAdapter.hasStableIds();
	}

	@Override
	public int getViewTypeCount() {
		return mAdapter.getViewTypeCount();
	}

	@Override
	public int getItemViewType(int position) {
		return mAdapter.getItemViewType(position);
	}

	@Override
	public boolean areAllItemsEnabled() {
		return mAdapter.areAllItemsEnabled();
	}

	@Override
	public boolean isEnabled(int position) {
		return mAdapter.isEnabled(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = mAdapter.getView(position, convertView, parent);
		// Rows animate only while scrolling forward past the last animated position. After rows 0
		// to 7 have animated, row 8 animates but scrolling back to row 3 does not. Views built for
		// any other parent leave the counter unchanged.
		if (mListView != null && parent == mListView && position > mLastAnimatedPosition) {
			mLastAnimatedPosition = position;
			// Scales both axes from mScaleFrom to 1 around the row's center, so with 0.5 the row
			// grows from half its size.
			ScaleAnimation anim = new ScaleAnimation(mScaleFrom, 1f, mScaleFrom, 1f,
					Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			anim.setDuration(DURATION);
			view.startAnimation(anim);
		}
		return view;
	}
}

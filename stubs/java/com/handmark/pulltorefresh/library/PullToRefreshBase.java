// Stand-in for the handmark PullToRefresh library's PullToRefreshBase: a vertical LinearLayout holding
// the refreshable view between a start and an end label. No touch gesture: pullFrom(Mode) performs a
// finished pull from one end (what a released pull would do), calling the refresh listener;
// onRefreshComplete() ends it.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public enum Mode {
		PULL_FROM_START, PULL_FROM_END, BOTH
	}

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private final T mRefreshableView;
	private final LoadingLayout mStartLayout;
	private final LoadingLayout mEndLayout;
	private Mode mMode = Mode.PULL_FROM_START;
	private Mode mCurrentMode = Mode.PULL_FROM_START;
	private boolean mRefreshing;
	private OnRefreshListener<T> mOnRefreshListener;
	private OnRefreshListener2<T> mOnRefreshListener2;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		// attrs only reach LinearLayout, so a ptrMode set in the layout is ignored and the mode
		// stays PULL_FROM_START until setMode; the library reads it from the XML.
		setOrientation(VERTICAL);
		mStartLayout = new LoadingLayout(context);
		mEndLayout = new LoadingLayout(context);
		mRefreshableView = createRefreshableView(context);
		addView(mStartLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		addView(mEndLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	protected abstract T createRefreshableView(Context context);

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public final void setMode(Mode mode) {
		mMode = mode;
	}

	/** The end of the pull in progress or last done: PULL_FROM_START or PULL_FROM_END. */
	public final Mode getCurrentMode() {
		return mCurrentMode;
	}

	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
		mOnRefreshListener = listener;
		mOnRefreshListener2 = null;
	}

	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		mOnRefreshListener2 = listener;
		mOnRefreshListener = null;
	}

	/** The labels of the start end, the end end, or both. */
	public final ILoadingLayout getLoadingLayoutProxy(final boolean includeStart, final boolean includeEnd) {
		return new ILoadingLayout() {
			public void setPullLabel(CharSequence label) {
				for (LoadingLayout l : chosen()) {
					// Pull and release labels are only stored and never shown here, whereas the
					// library shows them in the header while the user pulls.
					l.pullLabel = label;
				}
			}

			public void setReleaseLabel(CharSequence label) {
				for (LoadingLayout l : chosen()) {
					l.releaseLabel = label;
				}
			}

			public void setRefreshingLabel(CharSequence label) {
				for (LoadingLayout l : chosen()) {
					l.setRefreshingLabel(label);
				}
			}

			private LoadingLayout[] chosen() {
				if (includeStart && includeEnd) {
					return new LoadingLayout[] { mStartLayout, mEndLayout };
				}
				return includeStart ? new LoadingLayout[] { mStartLayout }
						: includeEnd ? new LoadingLayout[] { mEndLayout } : new LoadingLayout[0];
			}
		};
	}

	/**
	 * Performs a pull from the given end (PULL_FROM_START or PULL_FROM_END) released far enough to
	 * refresh. Nothing happens when the mode does not allow that end or a refresh is running.
	 * Returns whether a refresh started.
	 */
	public boolean pullFrom(Mode end) {
		if (mRefreshing || end == Mode.BOTH || (mMode != Mode.BOTH && mMode != end)) {
			return false;
		}
		mRefreshing = true;
		mCurrentMode = end;
		boolean fromStart = end == Mode.PULL_FROM_START;
		(fromStart ? mStartLayout : mEndLayout).setVisibility(View.VISIBLE);
		if (mOnRefreshListener != null) {
			mOnRefreshListener.onRefresh(this);
		} else if (mOnRefreshListener2 != null) {
			if (fromStart) {
				mOnRefreshListener2.onPullDownToRefresh(this);
			} else {
				mOnRefreshListener2.onPullUpToRefresh(this);
			}
		}
		return true;
	}

	public final void onRefreshComplete() {
		mRefreshing = false;
		mStartLayout.setVisibility(View.GONE);
		mEndLayout.setVisibility(View.GONE);
	}

	/** One end: hidden, or showing the refreshing label during a refresh. */
	private static class LoadingLayout extends TextView {
		CharSequence pullLabel;
		CharSequence releaseLabel;

		LoadingLayout(Context context) {
			super(context);
			setGravity(Gravity.CENTER);
			setVisibility(View.GONE);
		}

		void setRefreshingLabel(CharSequence label) {
			setText(label);
		}
	}
}

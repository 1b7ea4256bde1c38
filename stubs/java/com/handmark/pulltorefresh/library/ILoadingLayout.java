// Stand-in for the handmark PullToRefresh library's ILoadingLayout: the texts an end of a
// PullToRefreshBase shows while pulled, when a release would refresh, and while refreshing.
package com.handmark.pulltorefresh.library;

/**
 * Only the label setters exist here; the library's interface also has setLastUpdatedLabel,
 * setLoadingDrawable and setTextTypeface.
 */
public interface ILoadingLayout {
	void setPullLabel(CharSequence pullLabel);

	void setReleaseLabel(CharSequence releaseLabel);

	void setRefreshingLabel(CharSequence refreshingLabel);
}

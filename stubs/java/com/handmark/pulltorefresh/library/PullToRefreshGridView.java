// Stand-in for the handmark PullToRefresh library's PullToRefreshGridView: a PullToRefreshBase around a
// GridView (usable from XML layouts).
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class PullToRefreshGridView extends PullToRefreshBase<GridView> {

	public PullToRefreshGridView(Context context) {
		super(context, null);
	}

	public PullToRefreshGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected GridView createRefreshableView(Context context) {
		GridView gridView = new GridView(context);
		gridView.setId(android.R.id.list);
		return gridView;
	}
}

/*
 * Builds toolbar cells as centred TextViews, one per name, and puts an icon above a cell's text
 * when that cell's position appears in positions. icons and positions are parallel arrays paired
 * by index. Only as many pairs as the shorter array holds are used.
 */
package com.ralnebex.widgt.treeview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * 底部工具栏格子 adapter：每格显示一个名称；icons[i]（可为 null）显示在第 positions[i] 格的文字上方
 */
public class ToolbarAdapter extends BaseAdapter {

	private final Context mContext;
	private final String[] mNames;
	private final int[] mIcons;
	private final int[] mPositions;

	public ToolbarAdapter(Context context, String[] names, int[] icons, int[] positions) {
		mContext = context;
		mNames = names;
		mIcons = icons;
		mPositions = positions;
	}

	@Override
	public int getCount() {
		return mNames.length;
	}

	@Override
	public Object getItem(int position) {
		return mNames[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled cells are reused as they are; gravity, padding and text size are set only when
		// a new cell is made.
		TextView cell = (TextView) convertView;
		if (cell == null) {
			cell = new TextView(mContext);
			cell.setGravity(Gravity.CENTER);
			int pad = (int) (10 * mContext.getResources().getDisplayMetrics().density);
			cell.setPadding(0, pad, 0, pad);
			cell.setTextSize(16);
		}
		cell.setText(mNames[position]);
		int icon = 0;
		// A later pair wins when a position is listed twice: positions {1, 1} with icons {a, b}
		// give cell 1 icon b. If either array is null, no cell gets an icon.
		for (int i = 0; mIcons != null && mPositions != null && i < mPositions.length && i < mIcons.length; i++) {
			if (mPositions[i] == position) {
				icon = mIcons[i];
			}
		}
		// Icon 0 clears any drawable a recycled cell still had.
		cell.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
		return cell;
	}
}

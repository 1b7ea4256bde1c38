package com.ralnebex.view_select;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnebex.itdb.R;

/**
 * 模拟考试答题卡：每格一道题，显示题号（位置+1），
 * 颜色表示状态：2 答对（蓝），1 答错（红），0 未答（灰），-1 本卷无此题（空白）。
 */
public class ChoiceSimuLogAdapter extends BaseAdapter {
	private Context mContext;
	private int[] mResults;

	public ChoiceSimuLogAdapter(Context context, int[] results) {
		mContext = context;
		mResults = results;
	}

	@Override
	public int getCount() {
		return mResults != null ? mResults.length : 0;
	}

	@Override
	public Object getItem(int position) {
		return mResults[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView cell = (TextView) convertView;
		if (cell == null) {
			cell = new TextView(mContext);
			int height = (int) (40 * mContext.getResources().getDisplayMetrics().density);
			cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
			cell.setGravity(Gravity.CENTER);
		}

		cell.setText(String.valueOf(position + 1));

		switch (mResults[position]) {
		case 2:
			cell.setBackgroundColor(mContext.getResources().getColor(R.color.blue));
			cell.setTextColor(Color.WHITE);
			break;
		case 1:
			cell.setBackgroundColor(mContext.getResources().getColor(R.color.red));
			cell.setTextColor(Color.WHITE);
			break;
		case 0:
			cell.setBackgroundColor(Color.LTGRAY);
			cell.setTextColor(Color.BLACK);
			break;
		default:
			cell.setBackgroundColor(Color.TRANSPARENT);
			cell.setTextColor(Color.LTGRAY);
			break;
		}
		return cell;
	}
}

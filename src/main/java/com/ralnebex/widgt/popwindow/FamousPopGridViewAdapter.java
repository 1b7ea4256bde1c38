/*
 * Adapts a list of ClassSubj_TypeInfo entries to rows of the pop_list_item layout, showing each
 * entry's class name in a fixed colour. Rows are recycled with the label TextView stored as the
 * row's tag, so findViewById runs only when a row is first inflated. The list is held by
 * reference, so changes to it need notifyDataSetChanged.
 */
package com.ralnebex.widgt.popwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnebex.itdb.R;
import com.ralnebex.model.ClassSubj_TypeInfo;

import java.util.ArrayList;

/**
 * 名师课堂课程类别弹出列表adapter（与 ExamTypePopGridViewAdapter 同一列表项布局）
 */
public class FamousPopGridViewAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater inflater;
	private ArrayList<ClassSubj_TypeInfo> adapterList;

	public FamousPopGridViewAdapter(Context mContext, ArrayList<ClassSubj_TypeInfo> adapterList) {
		this.mContext = mContext;
		this.inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.adapterList = adapterList;
	}

	@Override
	public int getCount() {
		return adapterList.size();
	}

	@Override
	public Object getItem(int position) {
		return adapterList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so an id does not stay with an entry when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv_name;
		if (convertView == null) {
			// Inflated without a parent, so the layout root's own layout parameters are not
			// applied.
			convertView = inflater.inflate(R.layout.pop_list_item, null);
			tv_name = (TextView) convertView.findViewById(R.id.labExplain);
			convertView.setTag(tv_name);
		} else {
			tv_name = (TextView) convertView.getTag();
		}
		tv_name.setText(adapterList.get(position).getClassName());
		// The colour is set on every bind, whether the row is new or recycled.
		tv_name.setTextColor(mContext.getResources().getColor(R.color.fbutton_color_sun_flower));
		return convertView;
	}
}

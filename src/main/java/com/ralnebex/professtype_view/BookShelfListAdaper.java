package com.ralnebex.professtype_view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnebex.itdb.R;
import com.ralnebex.model.ExamProfessionType;

import java.util.ArrayList;

/**
 * 书架：每个考试专业一本“书”，显示名称和练习人数
 */
public class BookShelfListAdaper extends BaseAdapter {
	private Activity mActivity;
	private ArrayList<ExamProfessionType> mTypeList;

	public BookShelfListAdaper(Activity activity, ArrayList<ExamProfessionType> typeList) {
		this.mActivity = activity;
		this.mTypeList = typeList;
	}

	@Override
	public int getCount() {
		return mTypeList.size();
	}

	@Override
	public Object getItem(int position) {
		return mTypeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mActivity.getLayoutInflater().inflate(R.layout.book_details_info, null);
			holder = new ViewHolder();
			holder.tvName = (TextView) convertView.findViewById(R.id.details_cover);
			holder.tvPerson = (TextView) convertView.findViewById(R.id.typeProgress);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ExamProfessionType proType = mTypeList.get(position);
		holder.tvName.setText(proType.getTypeName());
		holder.tvPerson.setText(proType.getPerson_num() + "人在练");
		return convertView;
	}

	class ViewHolder {
		TextView tvName;
		TextView tvPerson;
	}
}

/*
 * Feeds a ListView with ClassicForm_Type rows, each showing a type label and its formula count
 * from list_collect_item. Rows are recycled through a ViewHolder kept in each view's tag, so the
 * view lookups run only when a row is first inflated.
 */
package com.ralnebex.view_classic;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnebex.itdb.R;
import com.ralnebex.model.ClassicForm_Type;

import java.util.List;

public class FormAdapter extends BaseAdapter
{
	private Activity mActivity;
	private List<ClassicForm_Type> mRecordList;
	
	private String mModeDate;
	
	public FormAdapter(Activity activity, List<ClassicForm_Type> testRecordList){
		mActivity = activity;
		mRecordList = testRecordList;
	}
    
	@Override
	public int getCount(){
		// A null list counts as zero rows, so the ListView then never asks for items.
		return mRecordList != null ? mRecordList.size() : 0;
	}
   
	@Override
	public Object getItem(int position){
		return mRecordList.get(position);
	}	
	
	@Override
	public long getItemId(int position){
		// The row id is the record's own id, not its position.
		return mRecordList.get(position).getId();
	}
	
	public class TestRecordItemClickListen implements View.OnClickListener{
		
		private int mID;
		private int mPos;

		public TestRecordItemClickListen(int id, int position) {
			mID = id;
			mPos = position;
		}			
			
		@Override
		public void onClick(View v) {	
		}		
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		
		// Only a fresh row is inflated and gets a holder; a recycled row reuses the holder stored
		// in its tag.
		if(convertView == null){		 
			// 控件初始化
			convertView = mActivity.getLayoutInflater().inflate(R.layout.list_collect_item, null);
		    holder = new ViewHolder();		   
		    
			holder.tvType = (TextView) convertView.findViewById(R.id.mview3);
			holder.tvCount = (TextView) convertView.findViewById(R.id.mvProcess);	   					
		    convertView.setTag(holder);	
		}
		else{
		    holder = (ViewHolder) convertView.getTag();
		}
		
		ClassicForm_Type testRecord = mRecordList.get(position);		
		holder.tvType.setText(testRecord.getTypeInfo());
		
		// String.valueOf is needed, because passing the int straight to setText would treat it as
		// a string resource id.
		holder.tvCount.setText(String.valueOf(testRecord.getFormCount()));
			
		return convertView;//获取布局文件视图
	}
	
	
	/**
	 * Caches the two text views of one row, attached through setTag.
	 */
	class ViewHolder {
		TextView tvType;	
		TextView tvCount;
	}

}

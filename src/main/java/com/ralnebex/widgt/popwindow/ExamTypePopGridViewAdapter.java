/*
 * Supplies one row per ClassSubj_TypeInfo to the exam-type popup grid and shows a check mark on
 * the selected row. The starting selection is read from the ACache in the constructor, and getView
 * draws the mark from it. setSelectType moves the mark by walking the recorded holders instead of
 * rebinding the grid. Each newly created holder is recorded in creation order, so setSelectType
 * can reach rows already on screen.
 */
package com.ralnebex.widgt.popwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnebex.db.ACache;
import com.ralnebex.itdb.R;
import com.ralnebex.model.ClassSubj_TypeInfo;

import java.util.ArrayList;

/**
 * 考试类型弹出列表adapter
 */
public class ExamTypePopGridViewAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater inflater;
	private ArrayList<ClassSubj_TypeInfo> adapterList;
	public ExamTypePopGridViewAdapter(Context mContext,ArrayList<ClassSubj_TypeInfo> adapterList) {
		this.mContext=mContext;
		this.inflater=(LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.adapterList=adapterList;
    	//获得缓存对象,可以把一些读取过的数据放到这里进行存储
    	mCache=ACache.get(mContext);
    	//当前选中的考试类型
    	prev_selArrPos=mCache.getCurrExamDBPos();
    	list_record_size=adapterList.size();
    	// Sized to the list length when the adapter is built; mAllViewHD_arr is static, so
    	// building another adapter replaces the array shared by all instances.
    	mAllViewHD_arr=new ViewHolder[list_record_size];
	}
	   //记住上次选中的ViewHolder
	   private  ViewHolder curr_sel_viewHd=null;
	   //上一次选中的位置
	   private int prev_selArrPos=-1;
	   /*按创建顺序记录每个列表项的ViewHolder*/
	   private  static ViewHolder[]  mAllViewHD_arr;
	   private ACache mCache;
	   /*已记录的ViewHolder数量*/ 
	   private int  selArrPosCnt=0;
	   //存储列表中记录的数量
	   private int list_record_size;
	@Override
	public int getCount() {
		return adapterList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, boxed as an Integer, not the ClassSubj_TypeInfo at that
		// position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		 ViewHolder mViewHold;
		 if (convertView == null) {
			 mViewHold = new ViewHolder();
			 // Only the first list_record_size holders are recorded; recycled views reuse their
			 // holder, so a grid that creates no more views than rows has every visible holder
			 // recorded.
			 if(selArrPosCnt < list_record_size){
					 mAllViewHD_arr[selArrPosCnt++] = mViewHold;
			 }
	         convertView = inflater.inflate(R.layout.pop_list_item, null);
	         mViewHold.tv_name=(TextView)convertView.findViewById(R.id.labExplain);
	         mViewHold.ck_img=(ImageView)convertView.findViewById(R.id.labDetail);
	         mViewHold.list_view_lay=(RelativeLayout)convertView.findViewById(R.id.exam_date_end);
	         //设置标签
	         convertView.setTag(mViewHold);
	     }else{
	         mViewHold = (ViewHolder)convertView.getTag();
	     }
		 // Rebinding a recycled view updates curr_pos, which setCheckVisibility matches against to
		 // find the holder now showing a row.
		 mViewHold.curr_pos=position;
		 mViewHold.tv_name.setText(adapterList.get(position).getClassName());
		 mViewHold.tv_name.setTextColor(mContext.getResources().getColor(R.color.fbutton_color_sun_flower));
	     // Sets the check mark on this row's own holder, so a recycled view shows its current row.
	     mViewHold.ck_img.setVisibility(prev_selArrPos==position ? View.VISIBLE : View.GONE);
	     return convertView;
	}
   /**
    * @param currSelArrPos 真实点击的position
    */
	public void setSelectType(int currSelArrPos){
       // prev_selArrPos comes from the cache and may be -1 or out of range; only the holders that
       // show the given row are changed.
       if(currSelArrPos==prev_selArrPos){
    	   setCheckVisibility(currSelArrPos, View.VISIBLE);
       }else{
    	   setCheckVisibility(prev_selArrPos, View.GONE);
    	   setCheckVisibility(currSelArrPos, View.VISIBLE);
  		   prev_selArrPos=currSelArrPos;
       }
	}
	private void setCheckVisibility(int pos, int visibility){
		for(ViewHolder hd : mAllViewHD_arr){
			if(hd!=null && hd.curr_pos==pos){
				hd.ck_img.setVisibility(visibility);
			}
		}
	}
	private class MyListClickEvent implements View.OnClickListener{
		ViewHolder mCurrViewHold;
		public MyListClickEvent(ViewHolder mViewHold){
			this.mCurrViewHold=mViewHold;
		}
		@Override
		public void onClick(View v) {
			  setSelectType(mCurrViewHold.curr_pos);
		}
	}
	
	class ViewHolder{
       RelativeLayout list_view_lay;
       TextView tv_name;
       ImageView ck_img;
       int curr_pos;
	}

}

/*
 * Adapts a list of Subject_Info to rows that show a name, a time, a fixed playing icon and a red
 * badge. The list is held by reference, so callers change it and then call notifyDataSetChanged,
 * and positions index into it directly. The web view passed in is used only by
 * SubjectItemClickListenEvent, which loads a video URL into it.
 */
package com.ralnebex.famous_hall;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnebex.itdb.R;
import com.ralnebex.model.Subject_Info;
import com.ralnebex.tool.BitmapCache;
import com.ralnebex.webview.VideoEnabledWebView;
import com.ralnebex.widgt.BadgeView;

import java.util.List;

public class Subject_ListAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<Subject_Info> list;
	public static final int Laugh_mode_type_word = 1;
	public static final int  Laugh_mode_type_pic =  2;
	private VideoEnabledWebView  m_webView;
	public Subject_ListAdapter(Context context, VideoEnabledWebView webView_In, List<Subject_Info> listIn) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.list = listIn;
		m_webView = webView_In;
	}
	
	@Override
	public int getCount() {
		return list.size();
	}
	
	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, so ids move with the entries if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		Subject_Info teacherInfo = list.get(position);
		ViewHolder holder = null;
		// a new row is always inflated; recycled views are not reused
		if (true) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.item_subject_view, null);
			holder.subj_icon = (ImageView) view.findViewById(R.id.level);
			holder.name = (TextView) view.findViewById(R.id.express);
			holder.time = (TextView) view.findViewById(R.id.jianshao);
			holder.badge = new BadgeView(context,(TextView) view.findViewById(R.id.kaoqian_sw_1));
			view.setTag(holder);
		}else{
			holder = (ViewHolder) view.getTag();
		}
        // Both state branches set the same text, so the name shows whatever the state is.
        if( teacherInfo.getState() == 0 ){
		  holder.name.setText(teacherInfo.getName());
        }
        else {
          holder.name.setText(teacherInfo.getName());        	
        }
        holder.time.setText(teacherInfo.getTime());        
        BitmapCache bitMap = BitmapCache.getInstance();  
        // Every row gets the same icon, fetched through the BitmapCache singleton.
        holder.subj_icon.setImageBitmap(bitMap.getBitmap(R.drawable.ic_chapter_state_playing_20dp, context));
        // The badge appears only when hot_flag is 1: free 1 shows "Free!" and any other value
        // shows "Hot!". For example, hot 1 with free 0 gives a red "Hot!" badge with white size-12
        // text. Otherwise the badge is hidden.
        if( 1 == teacherInfo.getHot_flag() ){
        	if( 1 == teacherInfo.getFree() ){
        	  holder.badge.setText("Free!");
        	}
        	else {
        	  holder.badge.setText("Hot!");              		
        	}
        	holder.badge.setTextColor(Color.WHITE);
        	holder.badge.setBadgeBackgroundColor(Color.RED);
        	holder.badge.setTextSize(12);        	
        	holder.badge.show();
        }
        else {
        	holder.badge.hide();        	
        }        
		return view;
	}
	
	class ViewHolder {
		public TextView name;	
		public TextView time;
		public ImageView subj_icon;
		BadgeView badge;
		public String subjUrl;
	}

	public void destroy() {

	}
	
	public class SubjectItemClickListenEvent implements View.OnClickListener{
		private String video_url;
		
	    public SubjectItemClickListenEvent(String url){
	    	video_url = url;
	    }
		
		@Override
		public void onClick(View v) {
	      // Clears the current page, loads the stored URL, then reloads it in the adapter's shared
	      // web view.
	      m_webView.clearView();
		  m_webView.loadUrl(video_url);
		  m_webView.reload();
		}
	}
}

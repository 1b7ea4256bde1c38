/*
 * Supplies rows for a list of joke entries stored as string maps, in one of two modes fixed at
 * construction. Word mode shows each entry's content and "updatetime". Picture mode shows the
 * content plus an image loaded with Ion from the entry's "url". A new row layout is inflated on
 * every getView call, so rows are never recycled. MyGifImageViewClick is a separate click handler
 * that fetches GIF bytes and starts the animation on a given view.
 */
package com.ralnebex.view_func;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnebex.itdb.R;
import com.ralnebex.tool.ToolUtils;
import com.felipecsl.gifimageview.library.GifImageView;
import com.koushikdutta.ion.Ion;

import java.util.List;
import java.util.Map;

public class LaughListAdapter extends BaseAdapter
{
	/**
	 * Any value other than Laugh_mode_type_pic, including the default 0, renders rows in word
	 * mode.
	 */
	private int m_modeType = 0;
	public static final int Laugh_mode_type_word = 1;
	public static final int Laugh_mode_type_pic = 2;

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
		// The row id is just the position, so it shifts whenever the list changes.
		return position;
	}

	private Context context;
	private List<Map<String, String>> list;
	private LayoutInflater inflater;

	public LaughListAdapter(Context context,
			List<Map<String, String>> list, int modeType) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.list = list;
		m_modeType = modeType;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Map<String, String> map = list.get(position);
		Holder holder = null;
		// 每次重新加载布局，不复用convertView
		holder = new Holder();
		if (Laugh_mode_type_pic == m_modeType) {
			convertView = inflater.inflate(R.layout.laugh_pic_item_main, null);
			holder.laugh_pic = (GifImageView) convertView.findViewById(R.id.title_flag);

		} else {
			convertView = inflater.inflate(R.layout.laugh_word_item_main, null);
			holder.time = (TextView) convertView.findViewById(R.id.list_result_lay);
		}
		holder.content = (TextView) convertView.findViewById(R.id.title_text);
		convertView.setTag(holder);
		// Every map must contain "content". Picture mode also needs "url" and word mode needs
		// "updatetime", otherwise toString() throws on the null value.
		holder.content.setText(map.get("content").toString());

		if (Laugh_mode_type_pic == m_modeType) {
			holder.picUrl = map.get("url").toString();
			try {
				Ion.with(context)
						.load(map.get("url").toString())
						.intoImageView(holder.laugh_pic);

			} catch (OutOfMemoryError Err) {
				Err.printStackTrace();
				ToolUtils.pub_showDiagMessage_Effect("温馨提醒",
						"亲，图片看的挺多呀，您眼睛也累了，请退出歇会！！！",
						context);
			}
		} else {
			holder.time.setText(map.get("updatetime").toString());
		}

		return convertView;
	}

	public void destroy() {

	}

	class Holder {
		public TextView content;
		public TextView time;
		public GifImageView laugh_pic;
		public String picUrl;
	}

	public class MyGifImageViewClick implements View.OnClickListener {
		private GifImageView  m_gifImageView;
		private String m_picUrl;

		public MyGifImageViewClick(GifImageView gifImageView, String picUrl) {
			m_gifImageView = gifImageView;
			m_picUrl = picUrl;
		}

		@Override
		public void onClick(View arg0) {
			// Bytes are applied only when the download yields a non-empty array. A null or empty
			// result leaves the view as it was.
			new GifDataDownloader() {
				@Override
				protected void onPostExecute(byte[] bytes) {
					if (null != bytes && bytes.length > 0) {
						m_gifImageView.setBytes(bytes);
						m_gifImageView.startAnimation();
					}
				}
			}.execute(m_picUrl);

		}
  }
}

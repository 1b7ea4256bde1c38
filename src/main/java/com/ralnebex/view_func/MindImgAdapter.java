/*
 * Adapter for a list of "mind" image entries in which each row first shows a caption. Tapping the
 * caption hides it and reveals an image loaded with Ion. Long-pressing the image downloads
 * "<id>.jpg" from the base URL given at construction into the app's file directory for the current
 * exam database position. The rows come from resetData, which copies the supplied list into the
 * adapter's own list and refreshes the view.
 */
package com.ralnebex.view_func;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnebex.AppInitCfg;
import com.ralnebex.db.ACache;
import com.ralnebex.itdb.R;
import com.ralnebex.model.MindImageBean;
import com.ralnebex.widgt.FlipLayout;
import com.koushikdutta.ion.Ion;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MindImgAdapter extends BaseAdapter {
	ListView listView;
	private Context context;
	/**
	 * Overwritten on every getView call, so it holds only the most recently bound row and is not
	 * used by the click callbacks.
	 */
	private MindImageBean mindImgBean;
	private String mStrMindUrl;

	private List<MindImageBean> mindImgList = new ArrayList<MindImageBean>();

	public MindImgAdapter(Context context, ListView listView, String mindUrl) {
		this.context = context;
		this.listView = listView;
		mStrMindUrl = mindUrl;
	}

	// 重置数据
	public void resetData(List<MindImageBean> list) {
		mindImgList.clear();
		mindImgList.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mindImgList.size();
	}

	@Override
	public Object getItem(int position) {
		return mindImgList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		if (null == convertView) {
			convertView = View.inflate(context, R.layout.mind_img_item_one, null);
			viewHolder = new ViewHolder();
			viewHolder.item_vickeytalk_tv = (TextView) convertView
					.findViewById(R.id.alertTitle);
			viewHolder.item_vickeytalk_iv = (ImageView) convertView
					.findViewById(R.id.title_template);
			// 设置缓存对象
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Recycled rows may have had the image revealed earlier, so each bind resets them to
		// caption-visible and image-hidden.
		mindImgBean = mindImgList.get(position);
		viewHolder.item_vickeytalk_tv.setText(mindImgBean.content);
		viewHolder.item_vickeytalk_tv.setVisibility(View.VISIBLE);
		viewHolder.item_vickeytalk_iv.setVisibility(View.GONE);
		final ViewHolder holder = viewHolder;
		viewHolder.item_vickeytalk_tv.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// Tapping the caption swaps it for the image; getView shows the caption and hides
				// the image again each time a row is bound.
				holder.item_vickeytalk_iv.setVisibility(View.VISIBLE);// 显示imageview
				holder.item_vickeytalk_tv.setVisibility(View.GONE);// 隐藏textview
			}
		});

		viewHolder.item_vickeytalk_iv.setOnLongClickListener(new View.OnLongClickListener() {	// 长按下载
					@Override
					public boolean onLongClick(View arg0) {
						// mindImgBean 注意同步
						MindImageBean Bean = mindImgList.get(position); 
						int imgId = Bean.imgid;
						downImg(imgId);
						// Returning false leaves the long press unconsumed.
						return false;
					}
				});

		Ion.with(context).load(mindImgBean.img)
				.intoImageView(viewHolder.item_vickeytalk_iv);

		return convertView;
	}

	/**
	 * For example, id 7 downloads mStrMindUrl + "7.jpg" to the app file directory for the current
	 * exam position, followed by "+7.jpg".
	 */
	private void downImg(int id) {
		HttpUtils http = new HttpUtils();
		ACache mCache = ACache.get(context);
		int currType = mCache.getCurrExamDBPos();
		String strImgDir = AppInitCfg.getAppFileDir(currType) + "+";
		// The first flag resumes a partly downloaded target file, and the second renames the file
		// when the response supplies a name.
		http.download(mStrMindUrl + "" +id + ".jpg", strImgDir + "" + id
				+ ".jpg", true, // 如果目标文件存在，接着未完成的部分继续下载。服务器不支持RANGE时将从新下载。
				true, // 如果从请求返回信息中获取到文件名，下载完成后自动重命名。
				new RequestCallBack<File>() {
					@Override
					public void onStart() {

					}
					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
					}
					@Override
					public void onSuccess(ResponseInfo<File> responseInfo) {
					}
					@Override
					public void onFailure(HttpException error, String msg) {
					}
				});
	}

	private class ViewHolder {
		TextView item_vickeytalk_tv;
		ImageView item_vickeytalk_iv;
		FlipLayout flipLayout;
	}


}

/*
 * Supplies rows for a teacher list, where each row shows a Teacher_info's name, level, taught
 * subject and introduction, and loads the portrait from a base address joined with the item's icon
 * path. The constructor configures the process-wide Universal Image Loader and resolves the base
 * address once, from the ACache entry or a constant fallback. The list passed in is held by
 * reference, so the owner appends items to it and then calls notifyDataSetChanged to refresh the
 * rows.
 */
package com.ralnebex.famous_hall;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnebex.db.ACache;
import com.ralnebex.itdb.R;
import com.ralnebex.model.Teacher_info;
import com.ralnebex.netview.NetGlbConstants;
import com.ralnebex.tool.StringUtil;
import com.koushikdutta.ion.Ion;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tools.imagecache.AsyncBitmapLoader;

import java.util.List;

/**
 * 
 * 名嘴堂-adapter
 * 
 */
public class TeachShouye_ListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private List<Teacher_info> list;
	public static final int Laugh_mode_type_word = 1;// 段子
	public static final int Laugh_mode_type_pic = 2;// 图像
	private DisplayImageOptions m_Loadoptions;
	private ImageLoader m_imageLoader;
	private AsyncBitmapLoader asyncBitmapLoader;
	private ACache mCache;
	/**
	 * Set only in the constructor, so a later change to the cached address is not seen by an
	 * adapter that already exists.
	 */
	private String mFamousHallAddr;
	
	public TeachShouye_ListAdapter(Context context, List<Teacher_info> list) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.list = list;
		asyncBitmapLoader = new AsyncBitmapLoader();
		
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)
				.memoryCacheExtraOptions(480, 800).threadPoolSize(3)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCacheSize(10 * 1024 * 1024) // 10 M
				.build();
		m_imageLoader = ImageLoader.getInstance();
		// init acts on the singleton that ImageLoader.getInstance returns, so every adapter built
		// here configures that same shared loader.
		ImageLoader.getInstance().init(config);
		
		// RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888, which halves the memory of
		// each decoded bitmap.
		m_Loadoptions = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		
		if (mCache == null) {
			mCache = ACache.get(context);
		}
		// The cached address is used only when it is a non-empty string; a missing entry falls
		// back to PUB_TEACHER_URL.
		mFamousHallAddr = mCache.getAsString("CACHE_KEY_FAMOUS_HALL_URL");
		if (!StringUtil.isNotEmpty(mFamousHallAddr))
			mFamousHallAddr = NetGlbConstants.PUB_TEACHER_URL;
		
	}

	@Override
	public int getCount() {
		// Reads the shared list's current size on each call, so items the owner appends show up
		// after notifyDataSetChanged.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is simply the position, so ids follow list order rather than teacher
		// identity.
		return position;
	}

	/**
	 * Holds the view references for one row and is stored as that row view's tag.
	 */
	class Holder {
		public TextView name;//名字
		public TextView level;//级别
		public TextView express;//专业
		public TextView jianshao;//简介
		public ImageView teacher_icon;// 头像
		public String picUrl;
	}

	/**
	 * Silences the lint warning about inflating with a null parent, which drops the layout params
	 * declared on the row's root view.
	 */
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		final Teacher_info item = (Teacher_info) list.get(position);
		Holder holder = null;

		// 每次都重新创建视图，不复用convertView
		holder = new Holder();
		convertView = inflater.inflate(R.layout.item_teacher_shouye, null);
		// 视图
		holder.teacher_icon = (ImageView) convertView
				.findViewById(R.id.kaoqian_sw_2);

		holder.name = ((TextView) convertView.findViewById(R.id.express));
		holder.level = ((TextView) convertView.findViewById(R.id.kaoqian_sw_3));
		holder.express = ((TextView) convertView.findViewById(R.id.kaoqian_xw_1));
		holder.jianshao = ((TextView) convertView.findViewById(R.id.kaoqian_xw_2));
		convertView.setTag(holder);
		/************** 教师信息的UI设置 *************/
		
		holder.name.setText(item.getName());
		holder.level.setText(item.getLevel());
		holder.express.setText(item.getShouke());
		holder.jianshao.setText(item.getJieshao());
		// The icon URL is base address plus the item's icon path; a row without an icon
		// path keeps the layout's default image.
		if (item.getIcon() != null) {
			try {
				Ion.with(context)
						.load(mFamousHallAddr +item.getIcon().toString())
						.intoImageView(holder.teacher_icon);
			} catch (OutOfMemoryError err) {
				err.printStackTrace();
			}
		}
		return convertView;

	}

	public void destroy() {
		// Tears down the shared singleton loader, which affects every caller of
		// ImageLoader.getInstance in the process.
		m_imageLoader.destroy();
	}
}

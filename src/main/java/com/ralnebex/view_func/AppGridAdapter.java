/*
 * Adapts a list of AppUrlInfo entries into item views. Each view shows the app name, an icon that
 * Ion loads from the entry's icon URL, and a badge whose label and color depend on the entry's
 * level. The constructor also configures and initializes the Universal Image Loader singleton, and
 * freeAdpResource later clears and destroys it. getView never uses that loader, so freeing it does
 * not affect item rendering.
 */
package com.ralnebex.view_func;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnebex.itdb.R;
import com.ralnebex.model.AppUrlInfo;
import com.ralnebex.widgt.BadgeView;
import com.koushikdutta.ion.Ion;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

public class AppGridAdapter extends BaseAdapter {
	List<AppUrlInfo>  mAppUrlList = null;
	private Context mCont;
	public AppGridAdapter(Context context,
			List<AppUrlInfo>  appUrl_list) {
		mCont = context;
		mAppUrlList = appUrl_list;
		inflater = LayoutInflater.from(mCont);
		// 初始化，避免内存溢出
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				mCont).memoryCacheExtraOptions(480, 800)
				.threadPoolSize(3).threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory().memoryCacheSize(10 * 1024 * 1024).build();
		m_imageLoader = ImageLoader.getInstance();
		// Initializes the process-wide loader singleton; m_imageLoader, fetched just above, refers
		// to that same instance.
		ImageLoader.getInstance().init(config);
		m_Loadoptions = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	class Holder {
		public String app_url;
		public String app_icon_url;
		public ImageView app_icon;
		public TextView app_name;
		BadgeView badge;
	}

	private LayoutInflater inflater;
	private ImageLoader m_imageLoader = null; // 图片加载对像
	private DisplayImageOptions m_Loadoptions;

	/**
	 * Clears the memory and disk caches, then destroys the loader. The field is set to null, so a
	 * second call does nothing.
	 */
	public void freeAdpResource() {
		if (m_imageLoader != null) {
			m_imageLoader.clearMemoryCache();
			m_imageLoader.clearDiscCache();
			m_imageLoader.destroy();
			m_imageLoader = null;
		}
	}

	@Override
	public int getCount() {
		return mAppUrlList.size();
	}

	@Override
	public Object getItem(int position) {
		return mAppUrlList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids move whenever items are inserted or removed before
		// that position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AppUrlInfo appUrlInfo = mAppUrlList.get(position);
		// 每次重新生成条目视图，不复用 convertView
		Holder holder = new Holder();
		// Inflating with a null parent means the XML root's layout_* attributes are not applied to
		// the returned view.
		convertView = inflater.inflate(R.layout.list_item_app, null);
		holder.app_icon = (ImageView) convertView.findViewById(R.id.mvTread);
		holder.app_name = (TextView) convertView.findViewById(R.id.right);
		// The badge is attached to the simu_year TextView found in the freshly inflated item.
		holder.badge = new BadgeView(mCont,
				(TextView) convertView.findViewById(R.id.simu_year));
		convertView.setTag(holder);
		// 赋值
		holder.app_name.setText(appUrlInfo.getAppName());

		try {
			Ion.with(mCont)
			.load(appUrlInfo.getAppIconUrl())
			.intoImageView(holder.app_icon);
			
			// Level 4 gives "中级" on green, level 1 gives "高级" on red, and any other value falls
			// through to "初级" on green; for example, level 2 shows "初级".
			if (4 == appUrlInfo.getLevel()) {
				holder.badge.setText("中级");
				holder.badge.setBadgeBackgroundColor(0xFF00D153);
			} else if (1 == appUrlInfo.getLevel()) {
				holder.badge.setText("高级");
				holder.badge.setBadgeBackgroundColor(0xFFFF0000);
			} else {
				holder.badge.setText("初级");
				holder.badge.setBadgeBackgroundColor(0xFF00D153);
			}
			holder.badge.setTextColor(0xFFFFFFFF);
			holder.badge.setTextSize(13);
			holder.badge.show();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		return convertView;
	}
}

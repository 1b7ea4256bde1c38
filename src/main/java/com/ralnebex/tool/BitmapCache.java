package com.ralnebex.tool;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.SparseArray;

/**
 * 资源图片的缓存：同一资源只解码一次
 */
public class BitmapCache {

	private static final BitmapCache INSTANCE = new BitmapCache();

	private final SparseArray<Bitmap> mBitmaps = new SparseArray<Bitmap>();

	public static BitmapCache getInstance() {
		return INSTANCE;
	}

	public synchronized Bitmap getBitmap(int resId, Context context) {
		Bitmap bitmap = mBitmaps.get(resId);
		if (bitmap == null) {
			bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
			mBitmaps.put(resId, bitmap);
		}
		return bitmap;
	}
}

package com.ralnebex.netview;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Receives an ImageView together with the Bitmap loaded for it.
 */
public interface ImageCallBack {
	//实现父类的回调函数接收参数
	public void imageLoad(ImageView imageView, Bitmap bitmap);
}

// Stand-in for the gifimageview library's GifImageView: an ImageView that shows image bytes.
// setBytes decodes them (BitmapFactory: the first frame of a GIF); startAnimation plays an animated
// GIF where the platform can (ImageDecoder, API 28+) and otherwise keeps the still frame.
package com.felipecsl.gifimageview.library;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;
import java.nio.ByteBuffer;

public class GifImageView extends ImageView {
	private byte[] mBytes;

	public GifImageView(Context context) {
		super(context);
	}

	public GifImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setBytes(byte[] bytes) {
		mBytes = bytes;
		setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
	}

	public void startAnimation() {
		// The library plays a GIF on every API level with its own decoder; here, below API 28,
		// only the still frame is shown.
		if (mBytes == null || Build.VERSION.SDK_INT < 28) {
			return;
		}
		try {
			Drawable drawable = ImageDecoder.decodeDrawable(ImageDecoder.createSource(ByteBuffer.wrap(mBytes)));
			if (drawable instanceof AnimatedImageDrawable) {
				setImageDrawable(drawable);
				((AnimatedImageDrawable) drawable).start();
			}
		} catch (IOException e) {
			// 不是可播放的动图：保留静态的第一帧
		}
	}
}

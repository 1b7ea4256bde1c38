/*
 * Shrinks the image to 95% while a touch is down and restores full size on release or cancel.
 * Click detection stays with ImageView, so the callback set through setOnClickIntent fires on a
 * normal tap.
 */
package com.ralnebex.widgt;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Win8 风格磁贴图片：按下时缩小，松开复原，点击时回调 OnViewClick
 */
public class MyWin8ImageDownView extends ImageView {

	private static final float PRESSED_SCALE = 0.95f;

	public interface OnViewClick {
		void onClick();
	}

	public MyWin8ImageDownView(Context context) {
		super(context);
	}

	public MyWin8ImageDownView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnClickIntent(final OnViewClick onViewClick) {
		setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onViewClick.onClick();
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			setScaleX(PRESSED_SCALE);
			setScaleY(PRESSED_SCALE);
			break;
		case MotionEvent.ACTION_UP:
		// Cancel also restores the scale, so a touch taken over by a parent does not leave the
		// tile shrunk.
		case MotionEvent.ACTION_CANCEL:
			setScaleX(1f);
			setScaleY(1f);
			break;
		}
		// Always passes the event on, so click and long-click handling stay with the superclass.
		return super.onTouchEvent(event);
	}
}

/*
 * A RelativeLayout that plays a short shrink-and-restore animation whenever a click is performed,
 * then lets the normal click handling run.
 */
package com.ralnebex.menu_anim;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;

/**
 * 点击时先缩小再复原的 RelativeLayout（菜单按钮）
 */
public class ShrinkRelativeLayout extends RelativeLayout {

	public ShrinkRelativeLayout(Context context) {
		super(context);
	}

	public ShrinkRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean performClick() {
		ScaleAnimation shrink = new ScaleAnimation(1f, 0.8f, 1f, 0.8f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		shrink.setDuration(100);
		// One reversed repeat brings the view back: 100 ms down to 80% size and 100 ms back to
		// full size.
		shrink.setRepeatCount(1);
		shrink.setRepeatMode(Animation.REVERSE);
		startAnimation(shrink);
		// The click is dispatched at once, not after the 200 ms animation ends.
		return super.performClick();
	}
}

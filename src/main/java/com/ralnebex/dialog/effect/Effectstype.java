/*
 * Lists the dialog entry animations and plays the chosen one on a panel view through property
 * animators. Every effect except Shake fades alpha from 0 to 1. At the same time it moves, scales
 * or rotates the panel back to its resting values: offset 0, scale 1 or 0 degrees. The dialog
 * builders call start right after show, passing the absolute value of their duration.
 */
package com.ralnebex.dialog.effect;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * 对话框弹出动画效果
 */
public enum Effectstype {
	Fadein, Slideleft, Slidetop, SlideBottom, Slideright, Fall, Newspager,
	Fliph, Flipv, RotateBottom, RotateLeft, Slit, Shake, Sidefill;

	/**
	 * 在对话框面板上播放该效果，duration 为毫秒
	 */
	void start(View panel, long duration) {
		// The slide distance is 300 dp converted to pixels; at density 2 that is 600 px, so slides
		// start that far from the rest position.
		float far = 300 * panel.getResources().getDisplayMetrics().density;
		// A single alpha animator is built once and added to whichever case fades.
		ObjectAnimator alpha = ObjectAnimator.ofFloat(panel, "alpha", 0f, 1f);
		AnimatorSet set = new AnimatorSet();
		switch (this) {
		case Slideleft:
			set.playTogether(ObjectAnimator.ofFloat(panel, "translationX", -far, 0f), alpha);
			break;
		case Slideright:
			set.playTogether(ObjectAnimator.ofFloat(panel, "translationX", far, 0f), alpha);
			break;
		case Slidetop:
			set.playTogether(ObjectAnimator.ofFloat(panel, "translationY", -far, 0f), alpha);
			break;
		case SlideBottom:
			set.playTogether(ObjectAnimator.ofFloat(panel, "translationY", far, 0f), alpha);
			break;
		case Fall:
			set.playTogether(ObjectAnimator.ofFloat(panel, "scaleX", 2f, 1f),
					ObjectAnimator.ofFloat(panel, "scaleY", 2f, 1f), alpha);
			break;
		case Newspager:
			set.playTogether(ObjectAnimator.ofFloat(panel, "rotation", 1080f, 0f),
					ObjectAnimator.ofFloat(panel, "scaleX", 0.1f, 1f),
					ObjectAnimator.ofFloat(panel, "scaleY", 0.1f, 1f), alpha);
			break;
		case Fliph:
			set.playTogether(ObjectAnimator.ofFloat(panel, "rotationY", -90f, 0f), alpha);
			break;
		case Flipv:
			set.playTogether(ObjectAnimator.ofFloat(panel, "rotationX", -90f, 0f), alpha);
			break;
		case RotateBottom:
			set.playTogether(ObjectAnimator.ofFloat(panel, "rotationX", 90f, 0f),
					ObjectAnimator.ofFloat(panel, "translationY", far, 0f), alpha);
			break;
		case RotateLeft:
			set.playTogether(ObjectAnimator.ofFloat(panel, "rotation", -90f, 0f),
					ObjectAnimator.ofFloat(panel, "translationX", -far, 0f), alpha);
			break;
		case Slit:
			set.playTogether(ObjectAnimator.ofFloat(panel, "rotationY", 90f, 0f),
					ObjectAnimator.ofFloat(panel, "scaleX", 0.5f, 1f),
					ObjectAnimator.ofFloat(panel, "scaleY", 0.5f, 1f), alpha);
			break;
		case Shake:
			// Shake only moves the panel sideways through the listed pixel offsets, ends at 0 and
			// never changes alpha.
			set.play(ObjectAnimator.ofFloat(panel, "translationX", 0, 25, -25, 25, -25, 15, -15, 6, -6, 0));
			break;
		case Sidefill:
			set.playTogether(ObjectAnimator.ofFloat(panel, "rotationY", 90f, 0f),
					ObjectAnimator.ofFloat(panel, "translationX", far, 0f), alpha);
			break;
		// Fadein, and any value without its own case, only fades in.
		default: // Fadein
			set.play(alpha);
			break;
		}
		// The set's duration is applied to each child animator, so all parts of an effect run for
		// the same time, and the Shake offsets are spread evenly across it.
		set.setDuration(duration);
		set.start();
	}
}

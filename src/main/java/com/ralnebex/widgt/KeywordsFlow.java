/*
 * Keeps up to ten keywords and, on go2Show, replaces all children with one TextView per keyword in
 * a random colour and size. Each word fades in while scaling to full size. A word's position is
 * picked once as a pair of fractions stored in its tag, and onLayout turns them into pixels, so
 * words stay inside the frame at any size.
 */
package com.ralnebex.widgt;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 飘动的关键字：feedKeyword 加入关键字，go2Show 把它们放在随机位置并以动画显示
 * （1 由小变大飞入，2 由大变小飞入），rubKeywords 清空待显示的关键字。
 */
public class KeywordsFlow extends FrameLayout {

	public static final int ANIMATION_IN = 1;
	public static final int ANIMATION_OUT = 2;
	/**
	 * Words fed after this count is reached are dropped without notice.
	 */
	private static final int MAX_KEYWORDS = 10;
	private static final long ANIM_DURATION = 800;
	private static final int[] COLORS = { 0xFF2E7D32, 0xFF1565C0, 0xFFC62828, 0xFFEF6C00, 0xFF6A1B9A };

	private final List<String> mKeywords = new ArrayList<String>();
	private final Random mRandom = new Random();

	public KeywordsFlow(Context context) {
		super(context);
	}

	public KeywordsFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void feedKeyword(String keyword) {
		if (mKeywords.size() < MAX_KEYWORDS) {
			mKeywords.add(keyword);
		}
	}

	public void rubKeywords() {
		mKeywords.clear();
	}

	public void go2Show(int animType) {
		// Earlier words are removed first, so each call shows only the current list; the list
		// itself stays until rubKeywords.
		removeAllViews();
		for (String word : mKeywords) {
			TextView tv = new TextView(getContext());
			tv.setText(word);
			tv.setTextColor(COLORS[mRandom.nextInt(COLORS.length)]);
			// Sizes range from 14 to 21 sp.
			tv.setTextSize(14 + mRandom.nextInt(8));
			tv.setShadowLayer(1, 1, 1, Color.LTGRAY);
			// 位置在 onLayout 中按比例换算
			tv.setTag(new float[] { mRandom.nextFloat(), mRandom.nextFloat() });
			addView(tv, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

			// ANIMATION_OUT starts at twice the size and shrinks to normal. Any other value,
			// ANIMATION_IN included, grows from nothing.
			float from = animType == ANIMATION_OUT ? 2f : 0f;
			AnimationSet anim = new AnimationSet(true);
			// Scaling pivots on the word's centre.
			anim.addAnimation(new ScaleAnimation(from, 1f, from, 1f,
					ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f));
			anim.addAnimation(new AlphaAnimation(0f, 1f));
			anim.setDuration(ANIM_DURATION);
			tv.startAnimation(anim);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		int width = right - left;
		int height = bottom - top;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Every child must carry the float pair set in go2Show.
			float[] pos = (float[]) child.getTag();
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			// The fractions scale only the free space, so a word never crosses the right or bottom
			// edge. With width 400, a word 100 wide and fraction 0.5, x is 150. A word wider than
			// the frame gets offset 0.
			int x = (int) (pos[0] * Math.max(0, width - w));
			int y = (int) (pos[1] * Math.max(0, height - h));
			child.layout(x, y, x + w, y + h);
		}
	}
}

/*
 * Creates a small rounded label and places it over an existing view by rebuilding the hierarchy.
 * The target is removed from its parent, a new FrameLayout takes its index and layout parameters,
 * and the target and the badge become that frame's children. The badge starts hidden, with white
 * 11sp text on a shape whose fill can change later. Its gravity inside the frame picks the top
 * corner it sits in.
 */
package com.ralnebex.widgt;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnebex.itdb.R;

/**
 * 目标控件角上的小标记。构造时把目标放进一个 FrameLayout（占用目标原来的位置与布局参数），
 * 标记盖在目标上；show/hide 控制显示。位置 1 左上，2 右上（默认）。
 */
public class BadgeView extends TextView {

	public static final int POSITION_TOP_LEFT = 1;
	public static final int POSITION_TOP_RIGHT = 2;

	private final GradientDrawable mBackground = new GradientDrawable();

	public BadgeView(Context context, View target) {
		super(context);
		float density = getResources().getDisplayMetrics().density;
		// Radius and padding are given in dp and converted; at density 2, the radius is 16px and
		// the side padding 8px.
		mBackground.setCornerRadius(8 * density);
		mBackground.setColor(getResources().getColor(R.color.badge_default_bg));
		setBackground(mBackground);
		setTextColor(0xFFFFFFFF);
		setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
		int pad = (int) (4 * density);
		setPadding(pad, 0, pad, 0);
		setVisibility(View.GONE);
		attach(target);
		setBadgePosition(POSITION_TOP_RIGHT);
	}

	private void attach(View target) {
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// These parameters are set before any early return, so setBadgePosition can always cast
		// them to FrameLayout parameters, even when nothing was attached.
		setLayoutParams(lp);
		// With no target, or a target whose parent is not a ViewGroup, the badge is not inserted
		// anywhere.
		if (target == null || !(target.getParent() instanceof ViewGroup)) {
			return;
		}
		ViewGroup parent = (ViewGroup) target.getParent();
		int index = parent.indexOfChild(target);
		// The target's parameters are read before removal and given to the container, so the frame
		// takes exactly the target's old slot and size rules.
		ViewGroup.LayoutParams targetLp = target.getLayoutParams();
		parent.removeView(target);
		FrameLayout container = new FrameLayout(getContext());
		// 相对布局中其他控件按 id 定位，容器沿用目标的 id
		if (parent instanceof RelativeLayout) {
			container.setId(target.getId());
		}
		parent.addView(container, index, targetLp);
		container.addView(target, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// Added after the target, so the badge draws on top of it.
		container.addView(this);
	}

	public void setBadgePosition(int position) {
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
		// Any value other than POSITION_TOP_LEFT puts the badge in the right corner.
		lp.gravity = Gravity.TOP | (position == POSITION_TOP_LEFT ? Gravity.LEFT : Gravity.RIGHT);
		setLayoutParams(lp);
	}

	public void setBadgeBackgroundColor(int color) {
		// Changes the drawable the view already uses; invalidate redraws it with the new fill.
		mBackground.setColor(color);
		invalidate();
	}

	public void show() {
		setVisibility(View.VISIBLE);
	}

	public void hide() {
		setVisibility(View.GONE);
	}
}

/*
 * A static pass-through that hands the view and its start and end coordinates unchanged to
 * ToolUtils.moveFrontBg.
 */
package com.ralnebex.widgt;

import android.view.View;

import com.ralnebex.tool.ToolUtils;

/**
 * 选项卡背景滑块移动，同 ToolUtils.moveFrontBg
 */
public class MoveBg {

	public static void moveFrontBg(View view, int startX, int toX, int startY, int toY) {
		ToolUtils.moveFrontBg(view, startX, toX, startY, toY);
	}
}

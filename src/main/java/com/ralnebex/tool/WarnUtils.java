package com.ralnebex.tool;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

/**
 * 提示：短时 toast 与带“确定”按钮的对话框
 */
public class WarnUtils {

	public static void toast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static void showDialog(Context context, String msg) {
		new AlertDialog.Builder(context).setMessage(msg)
				.setPositiveButton("确定", null).show();
	}
}

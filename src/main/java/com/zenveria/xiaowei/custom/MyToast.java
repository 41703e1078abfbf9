/*
 * Keeps one Toast in a static field, so each call cancels the previous message before showing the
 * new one.
 */
package com.zenveria.xiaowei.custom;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示信息，新的提示替换正在显示的提示
 */
public class MyToast {

	private static Toast toast;

	public static void show(Context context, String msg, int duration) {
		if (toast != null) {
			toast.cancel();
		}
		toast = Toast.makeText(context, msg, duration);
		toast.show();
	}
}

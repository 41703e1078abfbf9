/*
 * Static helpers: one reads a flag from the default SharedPreferences, the other a string
 * meta-data entry from the application's manifest.
 */
package com.zenveria.xiaowei.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

/**
 * 推送工具类
 */
public class TuiSongUtils {

	/**
	 * 是否已绑定推送（绑定成功时记下的bind_flag为"ok"）
	 */
	public static boolean hasBind(Context context) {
		// Calling equalsIgnoreCase on the literal never dereferences the stored value and also
		// accepts "OK" or "Ok".
		return "ok".equalsIgnoreCase(PreferenceManager.getDefaultSharedPreferences(context)
				.getString("bind_flag", ""));
	}

	/**
	 * 读取AndroidManifest中application的meta-data，没有时返回null
	 */
	public static String getMetaValue(Context context, String metaKey) {
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			// Returns null both when the package lookup fails and when the application has no
			// meta-data bundle.
			if (ai.metaData != null) {
				return ai.metaData.getString(metaKey);
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}
}

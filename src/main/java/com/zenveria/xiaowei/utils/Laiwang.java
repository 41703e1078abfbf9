/*
 * Subclasses ShareSDK's CustomPlatform, passing only the context to the superclass constructor.
 */
package com.zenveria.xiaowei.utils;

import android.content.Context;

import cn.sharesdk.framework.CustomPlatform;

/**
 * 来往：向ShareSDK注册的自定义分享平台
 */
public class Laiwang extends CustomPlatform {

	public Laiwang(Context context) {
		super(context);
	}
}

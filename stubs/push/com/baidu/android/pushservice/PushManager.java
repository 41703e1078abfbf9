// Stand-in for Baidu push's com.baidu.android.pushservice.PushManager: no push service is
// reached; it keeps the API key it was started with and the notification builder.
package com.baidu.android.pushservice;

import android.content.Context;

public class PushManager {

	public static String apiKey;
	public static CustomPushNotificationBuilder builder;

	public static void startWork(Context context, int loginType, String key) {
		apiKey = key;
	}

	/**
	 * Ignores id; Baidu keeps a builder per id.
	 */
	public static void setNotificationBuilder(Context context, int id, CustomPushNotificationBuilder b) {
		builder = b;
	}
}

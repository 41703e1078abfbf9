// Stand-in for ShareSDK's cn.sharesdk.framework.ShareSDK (the share SDK, not to be had here):
// it only keeps what the app sets; nothing is sent anywhere.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class ShareSDK {

	public static Context context;
	public static final List<Class<? extends CustomPlatform>> platforms = new ArrayList<Class<? extends CustomPlatform>>();
	public static int connTimeout, readTimeout;

	public static void initSDK(Context c) {
		context = c.getApplicationContext();
	}

	public static void registerPlatform(Class<? extends CustomPlatform> platform) {
		if (!platforms.contains(platform)) {
			platforms.add(platform);
		}
	}

	public static void setConnTimeout(int ms) {
		connTimeout = ms;
	}

	public static void setReadTimeout(int ms) {
		readTimeout = ms;
	}
}

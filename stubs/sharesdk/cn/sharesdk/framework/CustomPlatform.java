// Stand-in for ShareSDK's cn.sharesdk.framework.CustomPlatform: the base of an app's own share
// platform (utils.Laiwang), registered with ShareSDK.registerPlatform.
package cn.sharesdk.framework;

import android.content.Context;

public abstract class CustomPlatform {

	protected final Context context;

	public CustomPlatform(Context context) {
		this.context = context;
	}
}

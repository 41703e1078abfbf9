// Stand-in for ShareSDK's cn.sharesdk.onekeyshare.OnekeyShare (the share panel): show() sends
// nothing; it logs the share and keeps its text and link in lastText / lastUrl.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.util.Log;

public class OnekeyShare {

	public static String lastText, lastUrl;
	private String title, text, url;

	public void disableSSOWhenAuthorize() {
	}

	public void setNotification(int icon, String title) {
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTitleUrl(String titleUrl) {
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setImagePath(String imagePath) {
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setComment(String comment) {
	}

	public void setSite(String site) {
	}

	public void setSiteUrl(String siteUrl) {
	}

	public void show(Context context) {
		lastText = text;
		lastUrl = url;
		Log.i("OnekeyShare", title + ": " + text + " " + url);
	}
}

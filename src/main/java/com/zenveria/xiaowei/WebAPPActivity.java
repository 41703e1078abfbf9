/*
 * Shows the page at Constant.PageUrl in a full-screen WebView, with JavaScript enabled and the
 * page fitted to the screen width. Links stay inside the view. The back key steps through the
 * WebView's history before it closes the activity, while a swipe closes it at once.
 */
package com.zenveria.xiaowei;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenveria.xiaowei.constant.Constant;
import com.zenveria.xiaowei.custom.SildingFinishLayout;

public class WebAPPActivity extends Activity {

	private WebView webchongzhi_web;
	private SildingFinishLayout webchongzhi_all;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_webchongzhi);
		initView();
	}

	private void initView() {
		//滑动手势
		webchongzhi_all	= (SildingFinishLayout) this.findViewById(R.id.webchongzhi_all);
		webchongzhi_all.setOnSildingFinishListener(new SildingFinishLayout.OnSildingFinishListener() {
			
			@Override
			public void onSildingFinish() {
				finish();
			}
		});
		webchongzhi_all.setTouchView(webchongzhi_all);
		webchongzhi_web = (WebView) findViewById(R.id.webchongzhi_web);
		WebSettings webSettings=webchongzhi_web.getSettings();
		webSettings.setDisplayZoomControls(false);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setJavaScriptEnabled(true);
		webchongzhi_web.requestFocus();
		webchongzhi_web.loadUrl(Constant.PageUrl);
		// Loading the URL in the same view and returning true keeps link taps from opening an
		// outside browser.
		webchongzhi_web.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// History is checked first, so back only finishes the activity once there is no earlier
		// page. Other keys go to the default handling.
		if (webchongzhi_web.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
			webchongzhi_web.goBack(); // goBack()表示返回WebView的上一页面
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(0, R.anim.base_slide_right_out);
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}
}

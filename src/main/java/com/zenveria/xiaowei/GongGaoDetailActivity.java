/*
 * Shows one announcement as a web page: the URL comes from the starting intent's "url" extra and
 * is loaded into a WebView, and a progress bar is hidden once loading reaches 100. The screen
 * closes through the back button, the system back key or a swipe, and only the first two play the
 * slide-out animation.
 */
package com.zenveria.xiaowei;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenveria.xiaowei.base.OtherBaseActivity;
import com.zenveria.xiaowei.custom.SildingFinishLayout;

/**
 * 单个公告的详情
 */
public class GongGaoDetailActivity extends OtherBaseActivity 
{
	private TextView gonggaodel_back;
	private ProgressBar gaoggaodel_pb;
	private WebView gaoggaodel_web;
	private SildingFinishLayout gonggaodel_all;
	private Intent intent;
	/**
	 * Read once from the intent in initView and not changed afterwards.
	 */
	private String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.gonggaodetail);
		
		initView();
	}

	/**
	 * 初始化界面
	 */
	private void initView() 
	{
		intent = getIntent();
		url = intent.getStringExtra("url");
		
		gonggaodel_back = (TextView) findViewById(R.id.gonggaodel_back);
		gonggaodel_back.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				finish();
				overridePendingTransition(0,R.anim.base_slide_right_out);
			}
		});

		gonggaodel_all = (SildingFinishLayout) findViewById(R.id.gonggaodel_all);
		gonggaodel_all.setOnSildingFinishListener(new SildingFinishLayout.OnSildingFinishListener()
		{
			
			@Override
			public void onSildingFinish() 
			{
				// Closing by swipe skips the slide-out animation used by the two back paths.
				finish();
				
			}
		});
		
		gonggaodel_all.setTouchView(gonggaodel_all);
		
		gaoggaodel_pb = (ProgressBar) findViewById(R.id.gaoggaodel_pb);
		gaoggaodel_web = (WebView) findViewById(R.id.gaoggaodel_web);

		WebSettings settings = gaoggaodel_web.getSettings();
		// Wide viewport together with overview mode lays the page out at its own viewport width
		// and zooms it out to fit the screen; the on-screen zoom buttons stay hidden.
		settings.setDisplayZoomControls(false);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setJavaScriptEnabled(true);
		gaoggaodel_web.requestFocus();
		// The chrome client is attached before loadUrl so that it gets the first progress updates.
		gaoggaodel_web.setWebChromeClient(new ProgressChromeClient());
		gaoggaodel_web.loadUrl(url);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(0,R.anim.base_slide_right_out);
	}

	/**
	 * 页面加载完成后隐藏进度条
	 */
	private class ProgressChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// The bar is only ever hidden, never shown again, so later navigation inside the
			// WebView shows no progress.
			if (newProgress == 100) {
				gaoggaodel_pb.setVisibility(View.GONE);
			}
			super.onProgressChanged(view, newProgress);
		}
	}
}

/*
 * Shows a web page whose address comes from the "url" extra of the launching Intent, with a
 * progress bar that stays visible until loading reaches 100. The page closes by the back label,
 * the back key or a swipe on the SildingFinishLayout; only the first two play the slide-right exit
 * animation.
 */
package com.zenveria.xiaowei;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenveria.xiaowei.custom.SildingFinishLayout;

public class EventsDetailActivity extends Activity {
	private Intent	intent;
	private String	url;
	private TextView	eventdetail_back;

	private SildingFinishLayout	eventdetail_all;

	private ProgressBar	eventdetail_pb;
	private WebView	eventdetail_web;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_eventsdetail);
		initView();
	}

	private void initView() {
		intent = getIntent();
		// The address is read once here and used only by loadUrl at the end of this method.
		url = intent.getStringExtra("url");
		
		eventdetail_back = (TextView) findViewById(R.id.eventdetail_back);
		eventdetail_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				EventsDetailActivity.this.finish();
				overridePendingTransition(0, R.anim.base_slide_right_out);
			}
		});
		
		eventdetail_all = (SildingFinishLayout)findViewById(R.id.eventdetail_all);
		eventdetail_all.setOnSildingFinishListener(new SildingFinishLayout.OnSildingFinishListener() {
			
			@Override
			public void onSildingFinish() {
				EventsDetailActivity.this.finish();
			}
		});
		eventdetail_all.setTouchView(eventdetail_all);
		
		eventdetail_pb = (ProgressBar) findViewById(R.id.eventdetail_pb);
		// The bar is shown before loading starts, and only ProgressChromeClient hides it.
		eventdetail_pb.setVisibility(View.VISIBLE);
		
		eventdetail_web = (WebView) findViewById(R.id.eventdetail_web);  
		WebSettings webSettings = eventdetail_web.getSettings();  
		webSettings.setDisplayZoomControls(false);  
		// A wide viewport together with overview mode lays a page out at its declared width and
		// zooms out so it fits the screen.
		webSettings.setUseWideViewPort(true);  
		webSettings.setLoadWithOverviewMode(true);  
		webSettings.setJavaScriptEnabled(true);  
		
		eventdetail_web.requestFocus();  
		// The chrome client is set before loadUrl so it gets the first progress callbacks.
		eventdetail_web.setWebChromeClient(new ProgressChromeClient());  
		eventdetail_web.loadUrl(url);
	}
	
	@Override  
	public void onBackPressed() {
		super.onBackPressed();	
		overridePendingTransition(0, R.anim.base_slide_right_out);
	}  
	
	// Hides the progress bar once the page has finished loading
	private class ProgressChromeClient extends WebChromeClient{  
	        @Override
	        public void onProgressChanged(WebView view, int newProgress) {  
	            // Only the final value hides the bar and intermediate values leave it shown;
	            // nothing here makes it visible again for later loads in this view.
	            if (newProgress == 100) {  
	                eventdetail_pb.setVisibility(View.GONE);  
	            }  
	                super.onProgressChanged(view, newProgress);  
	        }  
	} 
}

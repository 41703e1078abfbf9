/*
 * Shows the bound phone number from Constant.centerBean and keeps it current with a broadcast
 * receiver that initView registers and onDestroy unregisters. Code that updates the phone in
 * centerBean and then sends the "com.zenveria.showphone" action makes this screen re-read and
 * redisplay the number. Tapping the phone row opens BangPhoneActivity with a slide-in. The screen
 * closes by swipe, back text or back key, like the name screen.
 */
package com.zenveria.xiaowei;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenveria.xiaowei.base.OtherBaseActivity;
import com.zenveria.xiaowei.constant.Constant;
import com.zenveria.xiaowei.custom.SildingFinishLayout;
import com.zenveria.xiaowei.custom.SildingFinishLayout.OnSildingFinishListener;

public class ShowPhoneActivity extends OtherBaseActivity {
	private SildingFinishLayout showphone_all;
	private TextView showphone_back,showphone_phone;
	private RelativeLayout showphone_phonell;
	private showPhoneBroadCast broadCast;
			
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_show_phone);
		initView();
	}

	private void initView() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.zenveria.showphone");
		broadCast=new showPhoneBroadCast();
		// Registered here and released in onDestroy. The two calls must stay paired, because
		// unregistering a receiver that was never registered throws.
		registerReceiver(broadCast, filter);
		
		showphone_back=(TextView) findViewById(R.id.showphone_back);
		showphone_phone=(TextView) findViewById(R.id.showphone_phone);
		showphone_phonell=(RelativeLayout) findViewById(R.id.showphone_phonell);
		showphone_all=(SildingFinishLayout) findViewById(R.id.showphone_all);
		showphone_all.setOnSildingFinishListener(new OnSildingFinishListener() {
			
			@Override
			public void onSildingFinish() {
				finish();
			}
		});
		showphone_all.setTouchView(showphone_all);
		showphone_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(0, R.anim.base_slide_right_out);
			}
		});
		// This is only the first value; later changes arrive through showPhoneBroadCast.
		showphone_phone.setText(Constant.centerBean.getIphone());
		showphone_phonell.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(ShowPhoneActivity.this, BangPhoneActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.base_slide_right_in, 0);
			}
		});
	}

	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(0, R.anim.base_slide_right_out);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(broadCast);
	}

	class showPhoneBroadCast extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			// Nothing is read from the intent. The broadcast only signals that centerBean already
			// holds the new number, so the sender must update the bean before broadcasting.
			showphone_phone.setText(Constant.centerBean.getIphone());
		}
		
	}
}

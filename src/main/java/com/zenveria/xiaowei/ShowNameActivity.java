/*
 * Displays the user's real name and ID from the shared Constant.centerBean. The values are read
 * once, when the screen is built. The screen closes three ways: a swipe on the
 * SildingFinishLayout, a tap on the back text, or the system back key. Only the last two play the
 * slide-right-out exit animation.
 */
package com.zenveria.xiaowei;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

import com.zenveria.xiaowei.base.OtherBaseActivity;
import com.zenveria.xiaowei.constant.Constant;
import com.zenveria.xiaowei.custom.SildingFinishLayout;
import com.zenveria.xiaowei.custom.SildingFinishLayout.OnSildingFinishListener;

public class ShowNameActivity extends OtherBaseActivity {
	private SildingFinishLayout showname_all;
	private TextView showname_back,showname_name,showname_num;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_show_name);
		initView();
	}

	private void initView() {
		showname_back=(TextView) findViewById(R.id.showname_back);
		showname_name=(TextView) findViewById(R.id.showname_name);
		showname_num=(TextView) findViewById(R.id.showname_num);
		showname_all=(SildingFinishLayout) findViewById(R.id.showname_all);
		showname_all.setOnSildingFinishListener(new OnSildingFinishListener() {

			@Override
			public void onSildingFinish() {
				finish();
			}
		});
		showname_all.setTouchView(showname_all);
		// Read only in initView, so a change to centerBean while this screen is open does not show
		// until the screen is created again.
		showname_name.setText(Constant.centerBean.getRealName());
		showname_num.setText(Constant.centerBean.getID());
		showname_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(0, R.anim.base_slide_right_out);
			}
		});
	}
	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(0, R.anim.base_slide_right_out);
	}

}

package com.zenveria.xiaowei;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.zenveria.xiaowei.base.OtherBaseActivity;
import com.zenveria.xiaowei.custom.SildingFinishLayout;

/**
 * 关于我们
 */
public class AboutActivity extends OtherBaseActivity {

	private TextView about_back;
	private SildingFinishLayout about_all;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉头部标题栏
		setContentView(R.layout.activity_about);
		initView();
	}

	private void initView() {
		about_back = (TextView) findViewById(R.id.about_back);
		about_all = (SildingFinishLayout) findViewById(R.id.about_all);
		about_all.setOnSildingFinishListener(new SildingFinishLayout.OnSildingFinishListener() {
			@Override
			public void onSildingFinish() {
				AboutActivity.this.finish();
			}
		});
		about_all.setTouchView(about_all);
		about_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AboutActivity.this.finish();
				AboutActivity.this.overridePendingTransition(0, R.anim.base_slide_right_out);
			}
		});
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(0, R.anim.base_slide_right_out);
	}
}

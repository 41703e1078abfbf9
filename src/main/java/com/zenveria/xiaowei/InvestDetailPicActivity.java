/*
 * Full-screen album that pages through the image URLs passed in the "urls" extra using a gallery
 * view. A text counter shows the current position over the total. A close icon and the back key
 * both leave with a slide-right-out animation.
 */
package com.zenveria.xiaowei;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenveria.custom.CustomHomeGallery;
import com.zenveria.xiaowei.adp.DetailPicAdapter;
import com.zenveria.xiaowei.base.OtherBaseActivity;

import java.util.List;

/**
 * 理财详情相册页
 * 
 * 
 */
public class InvestDetailPicActivity extends OtherBaseActivity {
	private TextView detailpic_tv;
	private CustomHomeGallery detailpic_slid;
	private List<String> urls;
	private DetailPicAdapter detailPicAdapter;
	private Intent intent;
	private ImageView invest_img_can;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去除标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_detailpic);
		// 去掉Activity上面的状态栏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		initView();
	}

	/**
	 * 初始化
	 */
	private void initView() {
		intent = getIntent();
		// May be null when the extra is absent; the check at the end of initView guards the
		// adapter setup.
		urls = intent.getStringArrayListExtra("urls");
		detailpic_slid = (CustomHomeGallery) findViewById(R.id.detailpic_slid);
		detailpic_tv = (TextView) findViewById(R.id.detailpic_tv);
		invest_img_can = (ImageView) findViewById(R.id.invest_img_can);
		detailpic_slid.setOnItemChanged(new CustomHomeGallery.ItemChange() {

			@Override
			public void change(int position) {
				// Position is zero-based, so page index 2 of 5 shows "3/5".
				detailpic_tv
						.setText((position + 1) + "/" + urls.size());
			}
		});
		detailpic_slid.setOnItemClick(new CustomHomeGallery.OnItemClick() {

			// Taps on a picture do nothing.
			@Override
			public void click(int position) {

			}
		});

		invest_img_can.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(0, R.anim.base_slide_right_out);

			}
		});
		// With no URLs, no adapter is set and the counter keeps its layout text.
		if (null != urls && urls.size() > 0) {
			detailpic_tv.setText("1/" + urls.size());
			detailPicAdapter = new DetailPicAdapter(this, urls);
			detailpic_slid.setAdapter(detailPicAdapter);
		}
	}
	/**
	 * 返回键
	 */
	@Override
	public void onBackPressed() {
		// The super call finishes the activity; the exit animation is then applied.
		super.onBackPressed();
		overridePendingTransition(0, R.anim.base_slide_right_out);
	}


}

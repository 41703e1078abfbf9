/*
 * Shows InvestDetailActivity's static iRBeans list through CreditCodeAdapter. The screen closes
 * three ways: a swipe handled by SildingFinishLayout, the back label, or the back key, and the
 * last two use a slide-right exit animation.
 */
package com.zenveria.xiaowei;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.zenveria.xiaowei.adp.CreditCodeAdapter;
import com.zenveria.xiaowei.base.OtherBaseActivity;
import com.zenveria.xiaowei.custom.SildingFinishLayout;
import com.zenveria.xiaowei.custom.SildingFinishLayout.OnSildingFinishListener;

public class InvestDetaiCodeActivity extends OtherBaseActivity{
	
	private ListView investdetail_list;
	private TextView investdetail_back;
	private CreditCodeAdapter adapter;

	private SildingFinishLayout investdetail_code_all;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_detailcode);
		investdetail_code_all=(SildingFinishLayout) findViewById(R.id.investdetail_code_all);

		investdetail_code_all.setOnSildingFinishListener(new OnSildingFinishListener() {
			@Override
			public void onSildingFinish() {
				finish();
			}
		});
		// The layout is its own touch view, so a swipe anywhere on it can trigger the finish
		// callback.
		investdetail_code_all.setTouchView(investdetail_code_all);
		investdetail_back=(TextView) findViewById(R.id.investdetail_back);
		investdetail_list=(ListView) findViewById(R.id.investdetail_list);
		// The adapter receives the static list itself, so it shows whatever InvestDetailActivity
		// last stored there.
		adapter=new CreditCodeAdapter(this, InvestDetailActivity.iRBeans);
		investdetail_list.setAdapter(adapter);
		investdetail_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				// Must follow finish() to replace the default exit animation; 0 means no entry
				// animation for the screen underneath.
				overridePendingTransition(0, R.anim.base_slide_right_out);
			}
		});
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Applies the same exit animation as the back label, after the default back handling has
		// finished the activity.
		overridePendingTransition(0, R.anim.base_slide_right_out);

	}

}

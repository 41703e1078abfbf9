/*
 * Shows a read-only screen of investment statistics and offers links to two detail screens.
 * onCreate sets the layout and calls initView, which binds every view, sets up swipe-to-close,
 * fills each text field from the interest bean in Constant.centerBean, and registers this activity
 * as the click listener. The values are copied only once, during initView, so a later change to
 * Constant.centerBean appears only when the activity is created again. The back button and the
 * system back key both finish with the same slide-out-right animation.
 */
package com.zenveria.xiaowei;

import android.content.Intent;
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

public class InvestStaticActivity extends OtherBaseActivity implements
		OnClickListener {
	private TextView investstatic_back;
	private RelativeLayout investstatic_mine;
	private RelativeLayout investstatic_code_rl;
	private TextView investstatic_allcount;
	private TextView investstatic_getbenxi;
	private TextView investstatic_getcount;
	private TextView investstatic_daibenxi;
	private TextView investstatic_daicount;
	private TextView investstatic_getlixi;
	private TextView investstatic_jiangli;
	private TextView investstatic_faxi;
	private TextView investstatic_weiyue;
	private TextView investstatic_bad;
	private TextView investstatic_rp;

	private SildingFinishLayout investstatic_all;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, because Android throws an
		// AndroidRuntimeException if a window feature is requested after content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_investstatic);
		initView();
	}

	private void initView() {
		investstatic_back = (TextView) findViewById(R.id.investstatic_back);
		investstatic_mine = (RelativeLayout) findViewById(R.id.investstatic_mine);
		investstatic_code_rl = (RelativeLayout) findViewById(R.id.investstatic_code_rl);
		investstatic_allcount = (TextView) findViewById(R.id.investstatic_allcount);
		investstatic_getbenxi = (TextView) findViewById(R.id.investstatic_getbenxi);
		investstatic_getcount = (TextView) findViewById(R.id.investstatic_getcount);
		investstatic_daibenxi = (TextView) findViewById(R.id.investstatic_daibenxi);
		investstatic_daicount = (TextView) findViewById(R.id.investstatic_daicount);
		investstatic_getlixi = (TextView) findViewById(R.id.investstatic_getlixi);
		investstatic_jiangli = (TextView) findViewById(R.id.investstatic_jiangli);
		investstatic_faxi = (TextView) findViewById(R.id.investstatic_faxi);
		investstatic_weiyue = (TextView) findViewById(R.id.investstatic_weiyue);
		investstatic_bad = (TextView) findViewById(R.id.investstatic_bad);
		investstatic_rp = (TextView) findViewById(R.id.investstatic_rp);
		investstatic_all = (SildingFinishLayout) findViewById(R.id.investstatic_all);
		// A finished swipe closes the screen with the default transition, not the slide-out
		// animation used by the two back paths.
		investstatic_all.setOnSildingFinishListener(new OnSildingFinishListener() {

			@Override
			public void onSildingFinish() {
				InvestStaticActivity.this.finish();
			}
		});
		// The layout is its own touch view, so a swipe that starts anywhere in the layout can
		// trigger the finish listener.
		investstatic_all.setTouchView(investstatic_all);
		// Each setText call reads Constant.centerBean.getInterestBean() again, so centerBean and
		// its interest bean must both be non-null before this activity starts, or initView throws
		// a NullPointerException partway through binding.
		investstatic_allcount.setText(Constant.centerBean.getInterestBean()
				.getAllLoan());
		investstatic_getbenxi.setText(Constant.centerBean.getInterestBean()
				.getRecoveredPriInt());
		investstatic_daibenxi.setText(Constant.centerBean.getInterestBean()
				.getWaitRecoverPriInt());
		investstatic_getcount.setText(Constant.centerBean.getInterestBean()
				.getRecoveredNum());
		investstatic_daicount.setText(Constant.centerBean.getInterestBean()
				.getWaitRecoverNum());
		investstatic_getlixi.setText(Constant.centerBean.getInterestBean()
				.getEarnedInterest());
		investstatic_jiangli.setText(Constant.centerBean.getInterestBean()
				.getEarnedAwards());
		investstatic_faxi.setText(Constant.centerBean.getInterestBean()
				.getEarnedPenalty());
		investstatic_weiyue.setText(Constant.centerBean.getInterestBean()
				.getEarnedDedit());
		investstatic_bad.setText(Constant.centerBean.getInterestBean()
				.getTotalBadDebt());
		investstatic_rp.setText(Constant.centerBean.getInterestBean()
				.getWeightedAverageYield());
		// All three clickable views share onClick, which chooses its action by view id.
		investstatic_back.setOnClickListener(this);
		investstatic_mine.setOnClickListener(this);
		investstatic_code_rl.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.investstatic_back:
			// finish comes first, and then the transition override with a zero enter animation
			// lets the screen underneath appear without animation while this one slides out to the
			// right.
			InvestStaticActivity.this.finish();
			InvestStaticActivity.this.overridePendingTransition(0,
					R.anim.base_slide_right_out);
			break;
		case R.id.investstatic_mine:
			// Starts the detail screen with a slide-in from the right and leaves this activity on
			// the back stack, so returning lands here again.
			Intent intentToubiao = new Intent(InvestStaticActivity.this,
					MyTouBiaoActivity.class);
			startActivity(intentToubiao);
			InvestStaticActivity.this.overridePendingTransition(
					R.anim.base_slide_right_in, 0);
			break;
		case R.id.investstatic_code_rl:
			Intent intent = new Intent(InvestStaticActivity.this,
					FinancialRecodeActivity.class);
			// FinancialRecodeActivity receives the key "borrowortou" and the value "toubiao" as
			// plain string literals, not through shared constants, so both must match what that
			// activity reads.
			intent.putExtra("borrowortou", "toubiao");
			startActivity(intent);
			InvestStaticActivity.this.overridePendingTransition(
					R.anim.base_slide_right_in, 0);
			break;

		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// super is not called here, so system back behaves exactly like the on-screen back button,
		// finish plus slide-out, instead of taking the default path.
		InvestStaticActivity.this.finish();
		InvestStaticActivity.this.overridePendingTransition(0,
				R.anim.base_slide_right_out);

	}
}

/*
 * Shows a menu of six credit types. A tap on any row stores a key for that type in the shared
 * Constant.whichCredit, sets the slide animation through TabAnimCommon and then opens
 * ReservationCreditActivity. The key must be written before startActivity, because the next screen
 * starts with whatever value is stored there at that moment. All six rows share one click handler,
 * which tells them apart by view id.
 */
package com.zenveria.xiaowei;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import com.zenveria.xiaowei.base.BaseActivity;
import com.zenveria.xiaowei.constant.Constant;
import com.zenveria.xiaowei.utils.TabAnimCommon;

public class CreditActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Each of the six rows is a tappable entry, and this activity is the listener for all of them.
	 */
	private RelativeLayout credit_house_ll,credit_housecrell,credit_car_ll,credit_buycarll,credit_persion_ll,credit_companyll;

@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	setContentView(R.layout.activity_credit);
	initView();
}
/**
 * A single field reused for every navigation; it holds only the most recently built Intent.
 */
private Intent intent;

private void initView() {
	credit_house_ll=(RelativeLayout)findViewById(R.id.credit_house_ll);
	credit_housecrell=(RelativeLayout)findViewById(R.id.credit_housecrell);
	credit_car_ll=(RelativeLayout)findViewById(R.id.credit_car_ll);
	credit_buycarll=(RelativeLayout)findViewById(R.id.credit_buycarll);
	credit_persion_ll=(RelativeLayout)findViewById(R.id.credit_persion_ll);
	credit_companyll=(RelativeLayout)findViewById(R.id.credit_companyll);
	
	credit_house_ll.setOnClickListener(this);
	credit_housecrell.setOnClickListener(this);
	credit_car_ll.setOnClickListener(this);
	credit_buycarll.setOnClickListener(this);
	credit_persion_ll.setOnClickListener(this);
	credit_companyll.setOnClickListener(this);
}


@Override
public void onClick(View v) {
	// Every case follows the same order: store the key, build the Intent, set the animations, then
	// start the activity.
	switch (v.getId()) {
	case R.id.credit_house_ll://拥有房产
		// The keys are plain strings such as "haveHouse", so any reader of whichCredit must
		// compare against these exact spellings.
		Constant.whichCredit="haveHouse";
		intent = new Intent(CreditActivity.this, ReservationCreditActivity.class);
		TabAnimCommon.set(R.anim.base_slide_right_in, R.anim.base_slide_left_out);
		startActivity(intent);
		break;
	case R.id.credit_housecrell://购买房产
		Constant.whichCredit="shopHouse";
		intent = new Intent(CreditActivity.this, ReservationCreditActivity.class);
		TabAnimCommon.set(R.anim.base_slide_right_in, R.anim.base_slide_left_out);
		startActivity(intent);
		break;
	case R.id.credit_car_ll://拥有车租
		Constant.whichCredit="haveCar";
		intent = new Intent(CreditActivity.this, ReservationCreditActivity.class);
		TabAnimCommon.set(R.anim.base_slide_right_in, R.anim.base_slide_left_out);
		startActivity(intent);
		break;
	case R.id.credit_buycarll://购买车租
		Constant.whichCredit="buyCar";
		intent = new Intent(CreditActivity.this, ReservationCreditActivity.class);
		TabAnimCommon.set(R.anim.base_slide_right_in, R.anim.base_slide_left_out);
		startActivity(intent);
		break;
	case R.id.credit_persion_ll://个人信用租
		Constant.whichCredit="personCredit";
		intent = new Intent(CreditActivity.this, ReservationCreditActivity.class);
		TabAnimCommon.set(R.anim.base_slide_right_in, R.anim.base_slide_left_out);
		startActivity(intent);
		break;
	case R.id.credit_companyll://企业信用租
		Constant.whichCredit="companyCredit";
		intent = new Intent(CreditActivity.this, ReservationCreditActivity.class);
		TabAnimCommon.set(R.anim.base_slide_right_in, R.anim.base_slide_left_out);
		startActivity(intent);
		break;
	// A click from any other view id leaves whichCredit unchanged and opens nothing.
	default:
		break;
	}
}
}

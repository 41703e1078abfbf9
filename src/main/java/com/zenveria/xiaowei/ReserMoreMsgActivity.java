/*
 * Collects the extra booking details (province, city, district, job and condition) and hands them
 * back to the caller as an activity result. Tapping a row shows one of three pick panels (zone,
 * job, condition) and hides the other two, and each panel's image closes that panel. The OK
 * handler reads the five labels and returns them only when none still holds its placeholder text.
 * ReservationCreditActivity starts this page with request code 23 and reads back the same extra
 * keys. The back label, the back key and a swipe all finish without setting a result.
 */
package com.zenveria.xiaowei;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenveria.xiaowei.base.OtherBaseActivity;
import com.zenveria.xiaowei.custom.MyToast;
import com.zenveria.xiaowei.custom.SildingFinishLayout;
import com.zenveria.xiaowei.wheels.ConditionPickWheel;
import com.zenveria.xiaowei.wheels.JobPickWheel;
import com.zenveria.xiaowei.wheels.ZonePickWheel;

/**
 * 预约补充信息页面
 */
public class ReserMoreMsgActivity extends OtherBaseActivity implements View.OnClickListener {
	private SildingFinishLayout resermore_all;
	private TextView resermore_back, resermore_ok;
	private FrameLayout reser_condition, reser_job, reser_prochose;
	private ImageView reser_condition_img, reser_job_img, reser_prochose_img;
	private LinearLayout resermore_place, resermore_job;
	private ZonePickWheel resermore_zone;// 地区的wheel
	private ConditionPickWheel resermore_condition;
	private JobPickWheel resermore_jobwheel;
	/**
	 * The texts of these labels are what OK returns; the OK check treats 省, 市, 区, 职业 and 条件 as not
	 * yet chosen.
	 */
	public static TextView resermore_pro, resermore_city, resermore_are, resermore_jobtv, resermore_con;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_resermoremsg);
		initView();
	}

	private void initView() {

		/********** xml ********/
		reser_condition = (FrameLayout) findViewById(R.id.reser_condition);
		resermore_condition = (ConditionPickWheel) findViewById(R.id.resermore_condition);
		reser_condition_img = (ImageView) findViewById(R.id.reser_condition_img);

		reser_job = (FrameLayout) findViewById(R.id.reser_job);
		resermore_jobwheel = (JobPickWheel) findViewById(R.id.resermore_jobwheel);
		reser_job_img = (ImageView) findViewById(R.id.reser_job_img);

		resermore_place = (LinearLayout) findViewById(R.id.resermore_place);
		resermore_job = (LinearLayout) findViewById(R.id.resermore_job);

		resermore_zone = (ZonePickWheel) findViewById(R.id.resermore_zone);
		reser_prochose = (FrameLayout) findViewById(R.id.reser_prochose);
		reser_prochose_img = (ImageView) findViewById(R.id.reser_prochose_img);

		resermore_back = (TextView) findViewById(R.id.resermore_back);
		resermore_pro = (TextView) findViewById(R.id.resermore_pro);
		resermore_city = (TextView) findViewById(R.id.resermore_city);
		resermore_are = (TextView) findViewById(R.id.resermore_are);
		resermore_jobtv = (TextView) findViewById(R.id.resermore_jobtv);
		resermore_con = (TextView) findViewById(R.id.resermore_con);
		resermore_ok = (TextView) findViewById(R.id.resermore_ok);

		resermore_all = (SildingFinishLayout) findViewById(R.id.resermore_all);

		/*******  滑动返回上一个页面 *******/
		resermore_all.setOnSildingFinishListener(new SildingFinishLayout.OnSildingFinishListener() {
			@Override
			public void onSildingFinish() {
				ReserMoreMsgActivity.this.finish();
			}
		});
		// The whole layout is registered as the touch view, so the swipe is tracked over the full
		// page rather than over one child view.
		resermore_all.setTouchView(resermore_all);

		/*****监听器*******/
		resermore_back.setOnClickListener(this);
		resermore_ok.setOnClickListener(this);
		reser_prochose_img.setOnClickListener(this);
		resermore_place.setOnClickListener(this);
		resermore_job.setOnClickListener(this);
		resermore_con.setOnClickListener(this);
		reser_job_img.setOnClickListener(this);
		reser_condition_img.setOnClickListener(this);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Only an exit animation is given: this page slides out to the right, and 0 means no entry
		// animation for the page underneath.
		overridePendingTransition(0, R.anim.base_slide_right_out);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.resermore_back:
			ReserMoreMsgActivity.this.finish();
			overridePendingTransition(0, R.anim.base_slide_right_out);
			break;
		case R.id.resermore_place:
			// Only one pick panel is shown at a time, so opening the zone panel hides the
			// condition and job panels.
			reser_prochose.setVisibility(View.VISIBLE);
			reser_condition.setVisibility(View.GONE);
			reser_job.setVisibility(View.GONE);
			break;
		case R.id.resermore_job:
			reser_job.setVisibility(View.VISIBLE);
			reser_prochose.setVisibility(View.GONE);
			reser_condition.setVisibility(View.GONE);
			break;
		case R.id.resermore_con:
			reser_condition.setVisibility(View.VISIBLE);
			reser_job.setVisibility(View.GONE);
			reser_prochose.setVisibility(View.GONE);
			break;
		case R.id.resermore_ok:
			// Each value is trimmed, so whitespace around a placeholder cannot make it count as
			// filled.
			String province = resermore_pro.getText().toString().trim();
			String city = resermore_city.getText().toString().trim();
			String area = resermore_are.getText().toString().trim();
			String job = resermore_jobtv.getText().toString().trim();
			String tiaojian = resermore_con.getText().toString().trim();
			// All five values must differ from their placeholders. For example, if a province and
			// city are chosen but area still reads 区, the toast is shown and nothing is returned.
			if (!"省".equals(province) && !"市".equals(city) && !"区".equals(area) && !"职业".equals(job)
					&& !"条件".equals(tiaojian)) {
				Intent intent = new Intent();
				intent.putExtra("province", province);
				intent.putExtra("city", city);
				intent.putExtra("area", area);
				intent.putExtra("job", job);
				intent.putExtra("tiaojian", tiaojian);
				// Result code 23 matches the check in ReservationCreditActivity.onActivityResult,
				// which ignores any other code.
				setResult(23, intent);

				finish();
				overridePendingTransition(0, R.anim.base_slide_right_out);
			} else {
				MyToast.show(this, "请先完善信息", Toast.LENGTH_SHORT);
			}
			break;
		case R.id.reser_prochose_img:
			// The close images only hide their own panel, and the chosen texts stay as they are.
			reser_prochose.setVisibility(View.GONE);
			break;
		case R.id.reser_job_img:
			reser_job.setVisibility(View.GONE);
			break;
		case R.id.reser_condition_img:
			reser_condition.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
}

/*
 * Shows four return figures side by side for an amount and a time value passed in the launching
 * intent, and recomputes them live as the user edits the amount or picks a new time from a wheel
 * popup. The two compound figures use growth factors rate and huobiRate. These are rebuilt only
 * when the time changes and are reused by the amount watcher. The two simple figures are principal
 * times a fixed multiplier times the time value. A slide gesture, the back control and the back
 * key all close the screen.
 */
package com.zenveria.xiaowei;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenveria.xiaowei.base.OtherBaseActivity;
import com.zenveria.xiaowei.custom.SildingFinishLayout;
import com.zenveria.xiaowei.custom.SildingFinishLayout.OnSildingFinishListener;
import com.zenveria.xiaowei.wheels.AdaNumericWheel;
import com.zenveria.xiaowei.wheels.OnWheelChangedListener;
import com.zenveria.xiaowei.wheels.WheelView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/** 
 * @ClassName ToolsCompareActivity
 * @Description 工具-理财收益对比页
 */
public class ToolsCompareActivity extends OtherBaseActivity implements
		OnClickListener {
	private SildingFinishLayout compareresult_all;
	private EditText compareresult_money;
	private TextView compareresult_rate, compareresult_xiaowei,
			compareresult_bankhuo, compareresult_bankding, compareresult_huobi,
			compareresult_back;
	private Intent intent;
	private DecimalFormat fnum;
	/**
	 * Both are kept as strings and parsed again on every recompute, so compareTime must hold an
	 * integer and compareMoney a float, or parseInt/parseFloat throws.
	 */
	private String compareMoney = "", compareTime = "";
	/**
	 * Wheel choices. The wheel adapter is built from this same list, so a wheel index maps
	 * straight back to an entry here.
	 */
	private List<String> compareTimeList = new ArrayList<String>();
	private PopupWindow popupWindow;
	/**
	 * Compound factors, each 1.0 raised to the current time value by repeated multiplication. They
	 * are kept as fields so the amount watcher can reuse them without looping again.
	 */
	private float rate = 1, huobiRate = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_toolscompare);
		initView();
	}

	private void initView() {
		// Always two fraction digits and at least one integer digit, so 0.5 formats as "0.50" and
		// 643.0319 as "643.03".
		fnum = new DecimalFormat("##0.00");
		intent = getIntent();
		// Neither extra is checked, so a missing or non-numeric value makes the parses below throw
		// during onCreate.
		compareMoney = intent.getStringExtra("compareMoney");
		compareTime = intent.getStringExtra("compareTime");
		compareresult_money = (EditText) findViewById(R.id.compareresult_money);
		compareresult_rate = (TextView) findViewById(R.id.compareresult_rate);
		compareresult_money.setText(compareMoney);
		compareresult_rate.setText(compareTime);
		compareresult_rate.setOnClickListener(this);
		compareresult_xiaowei = (TextView) findViewById(R.id.compareresult_xiaowei);
		compareresult_bankhuo = (TextView) findViewById(R.id.compareresult_bankhuo);
		compareresult_bankding = (TextView) findViewById(R.id.compareresult_bankding);
		compareresult_huobi = (TextView) findViewById(R.id.compareresult_huobi);
		int time = Integer.parseInt(compareTime);
		rate = 1;
		// Repeated multiplication gives 1.18 to the power time. With time 3, rate is about 1.643,
		// so an amount of 1000 shows 643.03, the gain only since the principal is subtracted.
		for (int a = 0; a < time; a++) {
			rate = rate * (float) 1.18;
		}
		compareresult_xiaowei.setText( fnum.format((rate * Float
				.parseFloat(compareMoney)) - Float.parseFloat(compareMoney)) +"");
		// Simple rather than compound: 1000 at time 3 gives 1000 * 0.0044 * 3 = 13.20.
		compareresult_bankhuo.setText(fnum.format(Float
				.parseFloat(compareMoney) * 0.0044 * Integer.parseInt(compareTime))
				+ "");
		// Time values 1 and 3 each get their own multiplier and every other value shares 0.051.
		// For example, 1000 at time 3 gives 1000 * 0.0465 * 3 = 139.50.
		if (Integer.parseInt(compareTime) == 1) {
			compareresult_bankding.setText(fnum.format(Float
					.parseFloat(compareMoney) * 0.041
					* Integer.parseInt(compareTime)) + "");
		} else if (Integer.parseInt(compareTime) == 3) {
			compareresult_bankding.setText(fnum.format(Float
					.parseFloat(compareMoney) * 0.0465
					* Integer.parseInt(compareTime)) + "");
		} else {
			compareresult_bankding.setText(fnum.format(Float
					.parseFloat(compareMoney) * 0.051
					* Integer.parseInt(compareTime)) + "");
		}

		// huobiRate still holds its initial 1 here, so this yields 1.0416 to the power time. An
		// amount of 1000 at time 3 shows about 130.06.
		for (int a = 0; a < time; a++) {
			huobiRate = huobiRate * (float) 1.0416;
		}
		compareresult_huobi.setText(fnum.format((huobiRate * Float
				.parseFloat(compareMoney)) - Float.parseFloat(compareMoney))
				+ "");
		compareresult_back = (TextView) findViewById(R.id.compareresult_back);
		compareresult_all = (SildingFinishLayout) findViewById(R.id.compareresult_all);
		compareresult_all
				.setOnSildingFinishListener(new OnSildingFinishListener() {
					@Override
					public void onSildingFinish() {
						finish();
					}
				});
		compareresult_all.setTouchView(compareresult_all);
		compareresult_money.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// An emptied field, or one with no digit yet such as a lone ".", counts as zero so
				// the parses below do not throw. The existing rate and huobiRate are reused because
				// the time has not changed.
				if (s.toString().matches(".*\\d.*")){
					compareMoney = s.toString();
				}else{
					compareMoney="0.00";
				}
				// Same formulas as in initView, but with the cached factors and the newly typed
				// amount.
				compareresult_xiaowei.setText(fnum.format(rate
						* Float.parseFloat(compareMoney)
						- Float.parseFloat(compareMoney))
						+ "");
				compareresult_bankhuo.setText(fnum.format(Float
						.parseFloat(compareMoney) * 0.0044 * Integer.parseInt(compareTime))
						+ "");
				if (Integer.parseInt(compareTime) == 1) {
					compareresult_bankding.setText(fnum.format(Float
							.parseFloat(compareMoney) * 0.041
							* Integer.parseInt(compareTime)) + "");
				} else if (Integer.parseInt(compareTime) == 3) {
					compareresult_bankding.setText(fnum.format(Float
							.parseFloat(compareMoney) * 0.0465
							* Integer.parseInt(compareTime)) + "");
				} else {
					compareresult_bankding.setText(fnum.format(Float
							.parseFloat(compareMoney) * 0.051
							* Integer.parseInt(compareTime)) + "");
				}
				compareresult_huobi.setText(fnum.format(huobiRate
						* Float.parseFloat(compareMoney)
						- Float.parseFloat(compareMoney))
						+ "");
			}
		});
		compareresult_back.setOnClickListener(this);
		compareTimeList.add("1");
		compareTimeList.add("3");
		compareTimeList.add("6");
		compareTimeList.add("12");
		compareTimeList.add("24");
		compareTimeList.add("36");
		compareTimeList.add("60");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.compareresult_rate:
			// showPopWindow replaces popupWindow with a freshly built instance, so it must run
			// before isShowing is read below.
			showPopWindow(compareTimeList);
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			} else {
				// Gravity.FILL with a MATCH_PARENT popup covers the whole screen;
				// compareresult_all only supplies the window to attach to.
				popupWindow.showAtLocation(compareresult_all, Gravity.FILL, 0,
						0);
			}
			break;
		case R.id.compareresult_back:
			finish();
			// No enter animation and a slide-out for this screen, the same pairing onBackPressed
			// uses.
			overridePendingTransition(0, R.anim.base_slide_right_out);
			break;
		default:
			break;
		}
	}

	private void showPopWindow(final List<String> datas) {
		View menuView = LayoutInflater.from(this).inflate(R.layout.toolpop,
				null);
		TextView toolpop_ok = (TextView) menuView.findViewById(R.id.toolpop_ok);
		WheelView toolpop_wheel = (WheelView) menuView
				.findViewById(R.id.toolpop_wheel);
		toolpop_wheel.setVisibleItems(5);
		toolpop_wheel.setCyclic(false);
		toolpop_wheel.setAdapter(new AdaNumericWheel(datas));
		toolpop_ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		toolpop_wheel.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// newValue is an index into compareTimeList, valid because the adapter was built
				// from that same list.
				compareresult_rate.setText(compareTimeList.get(newValue));
				compareTime=compareTimeList.get(newValue);
				int time = Integer.parseInt(compareTime);
				// Reset before multiplying again, otherwise the new power would stack on top of
				// the previous one.
				rate = 1;
				for (int a = 0; a < time; a++) {
					rate = rate * (float) 1.18;
				}
				// Uses the current compareMoney, so an amount typed earlier carries over to the
				// new time value.
				compareresult_xiaowei.setText(fnum.format(rate
						* Float.parseFloat(compareMoney)
						- Float.parseFloat(compareMoney))
						+ "");
				compareresult_bankhuo.setText(fnum.format(Float
						.parseFloat(compareMoney) * 0.0044 * Integer.parseInt(compareTime))
						+ "");
				if (Integer.parseInt(compareTime) == 1) {
					compareresult_bankding.setText(fnum.format(Float
							.parseFloat(compareMoney) * 0.041
							* Integer.parseInt(compareTime)) + "");
				} else if (Integer.parseInt(compareTime) == 3) {
					compareresult_bankding.setText(fnum.format(Float
							.parseFloat(compareMoney) * 0.0465
							* Integer.parseInt(compareTime)) + "");
				} else {
					compareresult_bankding.setText(fnum.format(Float
							.parseFloat(compareMoney) * 0.051
							* Integer.parseInt(compareTime)) + "");
				}
				// Same reset for the second factor; without it each wheel move would compound on
				// the last result.
				huobiRate = 1;
				for (int a = 0; a < time; a++) {
					huobiRate = huobiRate * (float) 1.0416;
				}
				compareresult_huobi.setText(fnum.format(huobiRate
						* Float.parseFloat(compareMoney)
						- Float.parseFloat(compareMoney))
						+ "");
			}
		});
		// Full-window size so the inflated toolpop layout fills the screen behind the wheel.
		popupWindow = new PopupWindow(menuView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		// Focusable lets the popup take the back key and touches while it is shown.
		popupWindow.setFocusable(true);
		popupWindow.setAnimationStyle(R.anim.popanim);
		// On older platform versions a PopupWindow only closes on outside touches when it has a
		// background, so an empty drawable is set alongside setOutsideTouchable.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
	}

	/**
	 * 返回键关闭页面，带退场动画
	 */
	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(0, R.anim.base_slide_right_out);
	}
}

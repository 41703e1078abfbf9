/*
 * Shows the result of a bank savings calculation from four values in the launching Intent:
 * principal, annual rate in percent, term in months and a repayment mode label. initView copies
 * those extras into string fields and editable views and computes the results once. It then
 * attaches watchers so that edits to principal, rate or term recompute the figures from the shared
 * strings. Tapping the mode label opens a popup wheel whose selection replaces the mode and
 * recomputes, and each mode decides whether the per-month row is visible. The back button, system
 * back and the root layout's finish listener all close the activity.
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
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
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
 * 银行理财结果
 */
public class ToolsGetActivity extends OtherBaseActivity implements
		OnClickListener {

	private TextView getresult_back;

	private SildingFinishLayout getresult_all;

	/**
	 * Editable inputs pre-filled from the extras; their watchers write back into getMoney, getRate
	 * and getTime.
	 */
	private EditText getresult_money;
	private EditText getresult_rate;
	private EditText getresult_time;
	private TextView getresult_paytype;

	/**
	 * Outputs: principal plus interest, interest alone, and interest per month.
	 */
	private TextView getresult_benxi;
	private TextView getresult_lixi;
	private TextView getresult_meiyue;

	private Intent intentGet;
	/**
	 * Last accepted text of each input. Every calculation parses these strings again, so each must
	 * hold a number before a formula runs.
	 */
	private String getMoney = "";
	private String getRate = "";
	private String getTime = "";
	private String getPayType = "";

	/**
	 * Always two decimals, at least one integer digit: 661.9 renders as "661.90" and 0.5 as
	 * "0.50".
	 */
	private DecimalFormat fnum;

	private PopupWindow popupWindow;

	/**
	 * getresult_meiyue is written in several modes, but these two views are made visible only for
	 * 按月还息到期还本.
	 */
	private RelativeLayout getresult_eachmonth;
	private ImageView getresult_line3;

	/**
	 * The wheel index maps straight onto this list, so position 0 is 按月还款 and the order must match
	 * the labels compared against elsewhere.
	 */
	private List<String> payTypeList = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_toolsget);

		initView();
	}

	/**
	 * 计算按月还款
	 */
	private void getMonth() {
		float mothrate;// 月利率
		float m;// 还款总额
		float s;
		// Annual percent to a monthly fraction: 12 becomes 0.01.
		mothrate = Float.parseFloat(getRate) / 12 / 100;
		s = 1;
		// Raises (1 + mothrate) to the term by repeated multiplication. A fractional term rounds
		// up, so 2.5 months runs the loop 3 times.
		for (int i = 0; i < Float.parseFloat(getTime); i++) {
			s = s * (1 + mothrate); // (1+ a)的时间次方
		}
		// The level monthly payment P*r*s/(s-1) times the term gives the total repaid. Example:
		// 10000 at 12 over 12 months gives r = 0.01, s ≈ 1.1268 and m ≈ 10661.9, so interest ≈
		// 661.9.
		m = Float.parseFloat(getMoney) * mothrate * s * Float.parseFloat(getTime)
				/ (s - 1);
		getresult_benxi.setText(fnum.format(m) + "");
		getresult_lixi.setText(fnum.format(m - Float.parseFloat(getMoney)) + "");
		if (Float.parseFloat(getTime) == 0) {
			getresult_meiyue.setText(fnum.format(0));
		} else {
			// Total interest divided by 12; the per-month row is hidden just below for this mode.
			getresult_meiyue.setText(fnum.format((m - Float.parseFloat(getMoney))
					/ 12)
					+ "");
		}

		getresult_eachmonth.setVisibility(View.GONE);
		getresult_line3.setVisibility(View.GONE);
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		fnum = new DecimalFormat("##0.00");
		// The extras are read before the views are filled, since the views show these strings.
		intentGet = getIntent();
		getMoney = intentGet.getStringExtra("getMoney");
		getRate = intentGet.getStringExtra("getRate");
		getTime = intentGet.getStringExtra("getTime");
		getPayType = intentGet.getStringExtra("getPayType");

		getresult_line3 = (ImageView) findViewById(R.id.getresult_line3);
		getresult_eachmonth = (RelativeLayout) findViewById(R.id.getresult_eachmonth);

		getresult_money = (EditText) findViewById(R.id.getresult_money);
		getresult_rate = (EditText) findViewById(R.id.getresult_rate);
		getresult_time = (EditText) findViewById(R.id.getresult_time);
		getresult_paytype = (TextView) findViewById(R.id.getresult_paytype);
		// Text is set here, before the watchers are attached further down, so filling the fields
		// does not trigger a recalculation.
		getresult_money.setText(getMoney);
		getresult_rate.setText(getRate);
		getresult_time.setText(getTime);
		getresult_paytype.setText(getPayType);

		getresult_benxi = (TextView) findViewById(R.id.getresult_benxi);
		getresult_lixi = (TextView) findViewById(R.id.getresult_lixi);
		getresult_meiyue = (TextView) findViewById(R.id.getresult_meiyue);

		// The three branches match the labels in payTypeList; any other label leaves the result
		// views empty.
		if (getPayType.equals("按月还款")) {
			getMonth();
		} else if (getPayType.equals("到期还本还息")) {
			// Simple interest: principal times annual percent times months, over 1200. 10000 at 6
			// for 12 months gives 600 interest and 10600 in all.
			getresult_benxi.setText(fnum.format((Float.parseFloat(getMoney)
					+ Float.parseFloat(getMoney) * Float.parseFloat(getRate)
					* Float.parseFloat(getTime) / 100 / 12))
					+ "");
			getresult_lixi.setText(fnum.format(Float.parseFloat(getMoney)
					* Float.parseFloat(getRate) * Float.parseFloat(getTime) / 100
					/ 12)
					+ "");

			getresult_eachmonth.setVisibility(View.GONE);
			getresult_line3.setVisibility(View.GONE);
		} else if (getPayType.equals("按月还息到期还本")) {
			getresult_benxi.setText(fnum.format((Float.parseFloat(getMoney)
					+ Float.parseFloat(getMoney) * Float.parseFloat(getRate)
					* Float.parseFloat(getTime) / 100 / 12))
					+ "");
			getresult_lixi.setText(fnum.format(Float.parseFloat(getMoney)
					* Float.parseFloat(getRate) * Float.parseFloat(getTime) / 100
					/ 12)
					+ "");
			// A zero term shows 0 per month rather than the monthly figure.
			if (Float.parseFloat(getTime) == 0) {
				getresult_meiyue.setText(fnum.format(0) + "");
			} else {
				// Monthly interest does not depend on the term: 10000 at 6 gives 50.
				getresult_meiyue.setText(fnum.format(Float.parseFloat(getMoney)
						* Float.parseFloat(getRate) / 100 / 12)
						+ "");
			}

			getresult_eachmonth.setVisibility(View.VISIBLE);
			getresult_line3.setVisibility(View.VISIBLE);
		}

		// Each watcher stores only its own field's text and then recomputes with the other two
		// strings as last stored, repeating the per-mode formulas used in initView.
		getresult_money.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String string = s.toString();
				// Empty input, or input with no digit yet such as a lone ".", only zeroes the
				// displayed results. getMoney keeps its last number, which the other watchers and
				// the wheel still use.
				if (string != null && string.matches(".*\\d.*")) {
					getMoney = string;
					if (getPayType.equals("按月还款")) {
						getMonth();
					} else if (getPayType.equals("到期还本还息")) {
						getresult_benxi.setText(fnum.format((Float
								.parseFloat(getMoney) + Float
								.parseFloat(getMoney)
								* Float.parseFloat(getRate)
								* Float.parseFloat(getTime) / 100 / 12))
								+ "");
						getresult_lixi.setText(fnum.format(Float
								.parseFloat(getMoney)
								* Float.parseFloat(getRate)
								* Float.parseFloat(getTime) / 100 / 12)
								+ "");

						getresult_eachmonth.setVisibility(View.GONE);
						getresult_line3.setVisibility(View.GONE);
					} else if (getPayType.equals("按月还息到期还本")) {
						getresult_benxi.setText(fnum.format((Float
								.parseFloat(getMoney) + Float
								.parseFloat(getMoney)
								* Float.parseFloat(getRate)
								* Float.parseFloat(getTime) / 100 / 12))
								+ "");
						getresult_lixi.setText(fnum.format(Float
								.parseFloat(getMoney)
								* Float.parseFloat(getRate)
								* Float.parseFloat(getTime) / 100 / 12)
								+ "");
						if (Float.parseFloat(getTime) == 0) {
							getresult_meiyue.setText(fnum.format(0) + "");
						} else {
							getresult_meiyue.setText(fnum.format(Float
									.parseFloat(getMoney)
									* Float.parseFloat(getRate) / 100 / 12)
									+ "");
						}

						getresult_eachmonth.setVisibility(View.VISIBLE);
						getresult_line3.setVisibility(View.VISIBLE);
					}
				} else {
					getresult_benxi.setText("0.00");
					getresult_lixi.setText("0.00");
					getresult_meiyue.setText("0.00");
				}

			}
		});
		// Same flow as the principal watcher, storing the rate string instead.
		getresult_rate.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String string = s.toString();
				if (string != null && string.matches(".*\\d.*")) {
					getRate = string;
					if (getPayType.equals("按月还款")) {
						getMonth();
					} else if (getPayType.equals("到期还本还息")) {
						getresult_benxi.setText(fnum.format((Float
								.parseFloat(getMoney) + Float
								.parseFloat(getMoney)
								* Float.parseFloat(getRate)
								* Float.parseFloat(getTime) / 100 / 12))
								+ "");
						getresult_lixi.setText(fnum.format(Float
								.parseFloat(getMoney)
								* Float.parseFloat(getRate)
								* Float.parseFloat(getTime) / 100 / 12)
								+ "");

						getresult_eachmonth.setVisibility(View.GONE);
						getresult_line3.setVisibility(View.GONE);
					} else if (getPayType.equals("按月还息到期还本")) {
						getresult_benxi.setText(fnum.format((Float
								.parseFloat(getMoney) + Float
								.parseFloat(getMoney)
								* Float.parseFloat(getRate)
								* Float.parseFloat(getTime) / 100 / 12))
								+ "");
						getresult_lixi.setText(fnum.format(Float
								.parseFloat(getMoney)
								* Float.parseFloat(getRate)
								* Float.parseFloat(getTime) / 100 / 12)
								+ "");
						if (Float.parseFloat(getTime) == 0) {
							getresult_meiyue.setText(fnum.format(0) + "");
						} else {
							getresult_meiyue.setText(fnum.format(Float
									.parseFloat(getMoney)
									* Float.parseFloat(getRate) / 100 / 12)
									+ "");
						}

						getresult_eachmonth.setVisibility(View.VISIBLE);
						getresult_line3.setVisibility(View.VISIBLE);
					}
				} else {
					getresult_benxi.setText("0.00");
					getresult_lixi.setText("0.00");
					getresult_meiyue.setText("0.00");
				}

			}
		});
		// Storing the term changes both the loop count in getMonth and the simple-interest totals.
		getresult_time.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String string = s.toString();
				if (string != null && string.matches(".*\\d.*")) {
					getTime = string;
					if (getPayType.equals("按月还款")) {
						getMonth();
					} else if (getPayType.equals("到期还本还息")) {
						getresult_benxi.setText(fnum.format((Float
								.parseFloat(getMoney) + Float
								.parseFloat(getMoney)
								* Float.parseFloat(getRate)
								* Float.parseFloat(getTime) / 100 / 12))
								+ "");
						getresult_lixi.setText(fnum.format(Float
								.parseFloat(getMoney)
								* Float.parseFloat(getRate)
								* Float.parseFloat(getTime) / 100 / 12)
								+ "");

						getresult_eachmonth.setVisibility(View.GONE);
						getresult_line3.setVisibility(View.GONE);
					} else if (getPayType.equals("按月还息到期还本")) {
						getresult_benxi.setText(fnum.format((Float
								.parseFloat(getMoney) + Float
								.parseFloat(getMoney)
								* Float.parseFloat(getRate)
								* Float.parseFloat(getTime) / 100 / 12))
								+ "");
						getresult_lixi.setText(fnum.format(Float
								.parseFloat(getMoney)
								* Float.parseFloat(getRate)
								* Float.parseFloat(getTime) / 100 / 12)
								+ "");
						if (Float.parseFloat(getTime) == 0) {
							getresult_meiyue.setText(fnum.format(0) + "");
						} else {
							getresult_meiyue.setText(fnum.format(Float
									.parseFloat(getMoney)
									* Float.parseFloat(getRate) / 100 / 12)
									+ "");
						}

						getresult_eachmonth.setVisibility(View.VISIBLE);
						getresult_line3.setVisibility(View.VISIBLE);
					}
				} else {
					getresult_benxi.setText("0.00");
					getresult_lixi.setText("0.00");
					getresult_meiyue.setText("0.00");
				}

			}
		});

		// Filled before any click can reach showPopWindow, which builds the wheel from this list.
		payTypeList.add("按月还款");
		payTypeList.add("到期还本还息");
		payTypeList.add("按月还息到期还本");

		getresult_paytype.setOnClickListener(this);

		getresult_back = (TextView) findViewById(R.id.getresult_back);
		getresult_all = (SildingFinishLayout) findViewById(R.id.getresult_all);
		// The listener's callback calls finish() without the slide-out transition used by the back
		// paths.
		getresult_all
				.setOnSildingFinishListener(new OnSildingFinishListener() {

					@Override
					public void onSildingFinish() {
						finish();

					}
				});
		getresult_all.setTouchView(getresult_all);

		getresult_back.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.getresult_back:
			finish();
			// Only an exit animation is given; 0 means no animation for the activity returning
			// underneath.
			overridePendingTransition(0, R.anim.base_slide_right_out);
			break;
		case R.id.getresult_paytype:
			// showPopWindow replaces popupWindow with a newly built window before the isShowing
			// check below.
			showPopWindow(payTypeList);
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			} else {
				// A full-screen popup placed with Gravity.FILL covers the whole root layout.
				popupWindow.showAtLocation(getresult_all, Gravity.FILL, 0, 0);

			}
			break;
		}

	}

	/**
	 * 创建选择还款方式的popWindow
	 */
	private void showPopWindow(List<String> datas) {
		// Inflated with a null parent; the PopupWindow sizes it to MATCH_PARENT below.
		View view = LayoutInflater.from(this).inflate(R.layout.toolpop, null);
		TextView toolpop_ok = (TextView) view.findViewById(R.id.toolpop_ok);

		WheelView toolpop_wheel = (WheelView) view
				.findViewById(R.id.toolpop_wheel);
		toolpop_wheel.setVisibleItems(5);
		toolpop_wheel.setCyclic(false);
		// The adapter is built from the list passed in, which onClick passes as payTypeList, so
		// newValue in onChanged names the same entry.
		toolpop_wheel.setAdapter(new AdaNumericWheel(datas));

		toolpop_ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only closes the popup; the selection has already been applied in onChanged.
				popupWindow.dismiss();
			}
		});
		toolpop_wheel.addChangingListener(new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {

				// The label, the stored mode and the results update together, using the current
				// money, rate and term strings.
				getresult_paytype.setText(payTypeList.get(newValue));
				getPayType = payTypeList.get(newValue);
				if (getPayType.equals("按月还款")) {
					getMonth();
				} else if (getPayType.equals("到期还本还息")) {
					getresult_benxi.setText(fnum.format((Float
							.parseFloat(getMoney) + Float.parseFloat(getMoney)
							* Float.parseFloat(getRate)
							* Float.parseFloat(getTime) / 100 / 12))
							+ "");
					getresult_lixi.setText(fnum.format(Float
							.parseFloat(getMoney) * Float.parseFloat(getRate)
							* Float.parseFloat(getTime) / 100 / 12)
							+ "");

					getresult_eachmonth.setVisibility(View.GONE);
					getresult_line3.setVisibility(View.GONE);
				} else if (getPayType.equals("按月还息到期还本")) {
					getresult_benxi.setText(fnum.format((Float
							.parseFloat(getMoney) + Float.parseFloat(getMoney)
							* Float.parseFloat(getRate)
							* Float.parseFloat(getTime) / 100 / 12))
							+ "");
					getresult_lixi.setText(fnum.format(Float
							.parseFloat(getMoney) * Float.parseFloat(getRate)
							* Float.parseFloat(getTime) / 100 / 12)
							+ "");
					if (Float.parseFloat(getTime) == 0) {
						getresult_meiyue.setText(fnum.format(0) + "");
					} else {
						getresult_meiyue.setText(fnum.format(Float
								.parseFloat(getMoney)
								* Float.parseFloat(getRate) / 100 / 12)
								+ "");
					}

					getresult_eachmonth.setVisibility(View.VISIBLE);
					getresult_line3.setVisibility(View.VISIBLE);
				}

			}
		});

		// Stored in the field so the OK listener and onClick act on the window that is currently
		// built.
		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		popupWindow.setFocusable(true); // 让popupWindow中的控件可以接收点击事件
		popupWindow.setAnimationStyle(R.anim.popanim);

		// A PopupWindow needs a background drawable for outside touches to dismiss it on older
		// platform versions.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
	}

	@Override
	public void onBackPressed() {
		// Does not call super; finishes directly so the same slide-out transition as the back
		// button applies.
		finish();
		overridePendingTransition(0, R.anim.base_slide_right_out);
	}

}

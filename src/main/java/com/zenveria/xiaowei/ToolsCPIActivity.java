/*
 * Shows how an amount of money shrinks to inflation and grows at 18% a year over a chosen number
 * of years. The amount and year count arrive as the "cpimoney" and "cpitime" intent extras.
 * initView looks up the loss fraction for that year count, computes the growth multiplier and
 * writes both result lines. Editing the amount redraws both lines with the current cpi and rate,
 * while tapping the year field opens a full-screen wheel popup whose selection recomputes cpi and
 * rate. The back view, the back key and the slide gesture all close the activity.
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

/*
 * 
 * 通货膨胀率
 * */
public class ToolsCPIActivity extends OtherBaseActivity implements OnClickListener{
	private EditText cpiresult_money;
	private TextView cpiresult_rate,cpiresult_tv1,cpiresult_tv2;
	/**
	 * cpimoney holds the last entered amount that contains a digit; the wheel handler computes
	 * from it.
	 */
	private String cpimoney="",cpitime="";
	private Intent intentCPI;
	private List<String> timedatas = new ArrayList<String>();
	/**
	 * Fraction of value lost over cpitime years, taken from a fixed seven-entry table; 0.0253
	 * matches the one-year entry.
	 */
	private float cpi=0.0253f;
	/**
	 * Growth multiplier, 1.18 to the power of the year count; each loop pass multiplies it, so it
	 * must start from 1.
	 */
	private float rate = 1.0f;
	private DecimalFormat fnum;
	private SildingFinishLayout cpiresult_all;
	private TextView cpiresult_back;
	private PopupWindow popupWindow; // 年限弹出框
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_toolscpi);
		initView();
	}

	private void initView() {
		// Two fixed decimals with at least one integer digit, so 5 prints as "5.00".
		fnum = new DecimalFormat("##0.00");
		intentCPI = getIntent();
		cpimoney = intentCPI.getStringExtra("cpimoney");
		cpitime = intentCPI.getStringExtra("cpitime");
		cpiresult_money = (EditText) findViewById(R.id.cpiresult_money);
		cpiresult_rate = (TextView) findViewById(R.id.cpiresult_rate);
		cpiresult_tv2 = (TextView) findViewById(R.id.cpiresult_tv2);
		cpiresult_tv1 = (TextView) findViewById(R.id.cpiresult_tv1);
		// A year count outside the seven listed values keeps cpi at its previous value.
		if(cpitime.equals("1")){
			cpi = 0.0253f;
		}else if(cpitime.equals("2")){
			cpi =0.0500f;
		}else if(cpitime.equals("5")){
			cpi = 0.1204f;
		}else if(cpitime.equals("10")){
			cpi = 0.2264f;
		}else if(cpitime.equals("20")){
			cpi = 0.4015f;
		}else if(cpitime.equals("30")){
			cpi = 0.537f;
		}else if(cpitime.equals("50")){
			cpi = 0.7229f;
		}
		// Example: amount "1000" over "2" years gives cpi 0.05, so the remainder is 1000 - 50 =
		// 950.00 and the loss is 5.00%.
		cpiresult_tv1.setText(cpitime+"年后你的财富将缩水为"+fnum.format(Float.parseFloat(cpimoney)-Float.parseFloat(cpimoney)*cpi)+"元，缩水为"+fnum.format(cpi*100)+"%");
		int time = Integer.parseInt(cpitime);
		// Compounds 18% per year: for 2 years rate becomes 1.18 * 1.18 = 1.3924, shown as 1392.40
		// yuan and a 39.24% gain on 1000.
		for(int i=0;i<time;i++){
			rate=rate * 1.18f;
		}
		cpiresult_tv2.setText(cpitime+"年后你的财富将增值为"+fnum.format(Float.parseFloat(cpimoney)*rate)+"元，增值为"+fnum.format(rate*100-100)+"%");
		cpiresult_money.setText(cpimoney);
		cpiresult_rate.setText(cpitime);
		cpiresult_money.addTextChangedListener(new TextWatcher() {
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
				// Empty text, or text with no digit yet such as a lone ".", shows zero amounts but
				// keeps cpimoney at the last number, which the wheel handler then uses.
				if(s.toString()!=null&&s.toString().matches(".*\\d.*")){
					cpimoney = s.toString();
					cpiresult_tv1.setText(cpitime+"年后你的财富将缩水为"+fnum.format(Float.parseFloat(cpimoney)-Float.parseFloat(cpimoney)*cpi)+"元，缩水为"+fnum.format(cpi*100)+"%");
					cpiresult_tv2.setText(cpitime+"年后你的财富将增值为"+fnum.format(Float.parseFloat(cpimoney)*rate)+"元，增值为"+fnum.format(rate*100-100)+"%");
				}else{
					cpiresult_tv1.setText(cpitime+"年后你的财富将缩水为"+0.0+"元，缩水为"+cpi*100+"%");
					cpiresult_tv2.setText(cpitime+"年后你的财富将增值为"+0.0+"元，增值为"+fnum.format(rate*100-100)+"%");
				}
			}
		});
		cpiresult_back = (TextView) findViewById(R.id.cpiresult_back);
		cpiresult_all = (SildingFinishLayout) findViewById(R.id.cpiresult_all);
		cpiresult_all.setOnSildingFinishListener(new OnSildingFinishListener() {
					@Override
					public void onSildingFinish() {
						ToolsCPIActivity.this.finish();
					}
				});
		cpiresult_all.setTouchView(cpiresult_all);
		// Year choices for the wheel, in the same order as the cpi table; the wheel's new index
		// selects from this list.
		timedatas.add("1");
		timedatas.add("2");
		timedatas.add("5");
		timedatas.add("10");
		timedatas.add("20");
		timedatas.add("30");
		timedatas.add("50");
		// 事件
		cpiresult_back.setOnClickListener(this);
		cpiresult_rate.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cpiresult_back:
			this.finish();
			// Plays the slide-right exit animation with no enter animation.
			overridePendingTransition(0, R.anim.base_slide_right_out);
			break;
		case R.id.cpiresult_rate:
			
			// Runs before the isShowing check because popupWindow stays null until the first call
			// creates it; tapping again while the popup is shown dismisses it instead.
			showPopWindow(timedatas);
			if(popupWindow.isShowing()){
				popupWindow.dismiss();
			}else{
				popupWindow.showAtLocation(cpiresult_all, Gravity.FILL, 0, 0);
			}
			
			break;

		default:
			break;
		}
	}
	private void showPopWindow(List<String> datas){
		View view = LayoutInflater.from(this).inflate(R.layout.toolpop, null);
		TextView toolpop_ok = (TextView) view.findViewById(R.id.toolpop_ok);
		final WheelView toolpop_wheel = (WheelView) view.findViewById(R.id.toolpop_wheel);
		// Five rows are visible, and the wheel is not cyclic, so scrolling stops at 1 and 50.
		toolpop_wheel.setVisibleItems(5);
		toolpop_wheel.setCyclic(false);
		final AdaNumericWheel adapter=new AdaNumericWheel(datas);
		toolpop_wheel.setAdapter(adapter);
		toolpop_ok.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		//time changed
		toolpop_wheel.addChangingListener(new OnWheelChangedListener() {
			
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				cpiresult_rate.setText(timedatas.get(newValue));
				cpitime = timedatas.get(newValue);
				if(cpitime.equals("1")){
					cpi = 0.0253f;
				}else if(cpitime.equals("2")){
					cpi =0.0500f;
				}else if(cpitime.equals("5")){
					cpi = 0.1204f;
				}else if(cpitime.equals("10")){
					cpi = 0.2264f;
				}else if(cpitime.equals("20")){
					cpi = 0.4015f;
				}else if(cpitime.equals("30")){
					cpi = 0.537f;
				}else if(cpitime.equals("50")){
					cpi = 0.7229f;
				}
				// Uses the last amount that had a digit, which the text watcher keeps in cpimoney.
				cpiresult_tv1.setText(cpitime+"年后你的财富将缩水为"+fnum.format(Float.parseFloat(cpimoney)-Float.parseFloat(cpimoney)*cpi)+"元，缩水为"+fnum.format(cpi*100)+"%");
				int time = Integer.parseInt(cpitime);
				// Reset before compounding, since rate still holds the multiplier for the previous
				// selection.
				rate=1;
				for(int i=0;i<time;i++){
					rate=rate * 1.18f;
				}
				cpiresult_tv2.setText(cpitime+"年后你的财富将增值为"+fnum.format(Float.parseFloat(cpimoney)*rate)+"元，增值为"+fnum.format(rate*100-100)+"%");
			}
		});
		
		
		// The popup is created once; later calls only reapply its focus, animation and touch
		// settings.
		if(popupWindow == null){
			popupWindow=new PopupWindow(view, LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		}
		popupWindow.setFocusable(true);
		popupWindow.setAnimationStyle(R.anim.popanim);
		// A background drawable together with outside-touchable lets a touch outside the content
		// dismiss the popup.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		
	}
	
	@Override
	public void onBackPressed() {
		// Same exit as the back view: finish, then play the slide-right animation.
		this.finish();
		overridePendingTransition(0, R.anim.base_slide_right_out);
	}
}

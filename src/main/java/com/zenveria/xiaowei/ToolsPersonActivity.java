/*
 * Shows a form prefilled from the launching Intent's extras and lets the user change two of its
 * fields, a percentage and a term, by picking from fixed lists in a wheel popup. initView reads
 * the extras, binds the views and fills the two choice lists. onClick records in which the field
 * that was tapped and opens a freshly built popup through showPopWindow. The wheel listener then
 * writes the chosen entry back into that field. The on-screen back control, the back key and a
 * swipe all finish the activity.
 */
package com.zenveria.xiaowei;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenveria.xiaowei.base.OtherBaseActivity;
import com.zenveria.xiaowei.custom.SildingFinishLayout;
import com.zenveria.xiaowei.wheels.AdaNumericWheel;
import com.zenveria.xiaowei.wheels.OnWheelChangedListener;
import com.zenveria.xiaowei.wheels.WheelView;

import java.util.ArrayList;
import java.util.List;

public class ToolsPersonActivity extends OtherBaseActivity implements View.OnClickListener {

	private EditText personresult_money;
	private EditText personresult_rate;
	private TextView personresult_bili;
	private TextView personresult_time;
	private TextView personresult_back;
	private String personMoney="";
	private String monthMoney="";
	private String personRate="";
	private String personTime="";
	private TextView person_result_tv; 
	private SildingFinishLayout personresult_all;
	//弹出框
	private PopupWindow popupWindow;
	/**
	 * Fixed choices for the percentage field. The wheel position is used directly as an index, so
	 * positions 0 to 6 map to 10% to 70%.
	 */
	private List<String> personBili=new ArrayList<String>();
	private List<String> persondate=new ArrayList<String>();
	private Intent intent;
	/**
	 * Set to "bili" or "time" before showPopWindow is called. The wheel listener reads it to
	 * decide which list to index and which TextView to update, so it must be assigned first.
	 */
	private String which="";	// 判断哪一个被点击了
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_toolsperson);
		initView();
	}
	private void initView() {
		intent = getIntent();
		personMoney= intent.getStringExtra("personMoney");
		monthMoney = intent.getStringExtra("monthMoney");
		personRate	= intent.getStringExtra("personRate");
		personTime	= intent.getStringExtra("personTime");
		personresult_money=(EditText) this.findViewById(R.id.personresult_money);
		personresult_rate=(EditText) this.findViewById(R.id.personresult_rate);
		personresult_bili	= (TextView) this.findViewById(R.id.personresult_bili);
		personresult_time 	= (TextView) this.findViewById(R.id.personresult_time);
		person_result_tv	= (TextView) this.findViewById(R.id.person_result_tv);
		// The extras are shown as passed: monthMoney fills the rate field and personRate fills the
		// percentage field.
		personresult_money.setText(personMoney);
		personresult_rate.setText(monthMoney);
		personresult_bili.setText(personRate);
		personresult_time.setText(personTime);
		
		personresult_back=(TextView) this.findViewById(R.id.personresult_back);
		
		//滑动手势
		personresult_all	= (SildingFinishLayout) this.findViewById(R.id.personresult_all);
		personresult_all.setOnSildingFinishListener(new SildingFinishLayout.OnSildingFinishListener() {
			
			@Override
			public void onSildingFinish() {
				finish();
				
			}
		});
		// Registers the layout itself as the touch target, so a swipe anywhere on the screen can
		// trigger the finish listener above.
		personresult_all.setTouchView(personresult_all);
		//初始化定值
		personBili.add("10%");
		personBili.add("20%");
		personBili.add("30%");
		personBili.add("40%");
		personBili.add("50%");
		personBili.add("60%");
		personBili.add("70%");
		
		persondate.add("一年");
		persondate.add("五年");
		persondate.add("十年");
		persondate.add("十五年");
		persondate.add("二十年");
		persondate.add("二十五年");
		persondate.add("三十年");
		
		personresult_back.setOnClickListener(this);
		personresult_bili.setOnClickListener(this);
		personresult_time.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.personresult_back:				// 返回
			
			finish();
			// Passing 0 for the enter animation leaves the revealed screen unanimated while this
			// one slides out to the right.
			overridePendingTransition(0, R.anim.base_slide_right_out);
			break;
		case R.id.personresult_bili:		// 显示pop

			which="bili";
			// showPopWindow replaces popupWindow with a newly built window on each call. The
			// isShowing check below therefore sees that new, unshown window, and the popup is
			// shown over the whole layout.
			showPopWindow(personBili);
			if(popupWindow.isShowing()){
				popupWindow.dismiss();
			}else{
				popupWindow.showAtLocation(personresult_all, Gravity.FILL, 0, 0);
			}
			break;
		case R.id.personresult_time:		// 显示pop
			
			which="time";
			showPopWindow(persondate);
			if(popupWindow.isShowing()){
				popupWindow.dismiss();
			}else{
				popupWindow.showAtLocation(personresult_all, Gravity.FILL, 0, 0);
			}
			break;
		default:
			break;
		}
		
	}
	/**
	 * Builds a full-screen popup holding a five-row, non-cyclic wheel over datas and stores it in
	 * popupWindow. It does not show it; the caller does. The confirm control only dismisses the
	 * window, because each wheel move has already written its value into the field.
	 */
	private void showPopWindow(List<String> datas) {

		View view = LayoutInflater.from(this).inflate(
				R.layout.toolpop, null);
		TextView toolpop_ok = (TextView) view.findViewById(R.id.toolpop_ok);
		WheelView toolpop_wheel = (WheelView) view.findViewById(R.id.toolpop_wheel);
		toolpop_wheel.setVisibleItems(5); // Number of items
		toolpop_wheel.setCyclic(false); // Cyclic
		toolpop_wheel.setAdapter(new AdaNumericWheel(datas));
		
		toolpop_ok.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
			
		});
		toolpop_wheel.addChangingListener(new OnWheelChangedListener(){

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// newValue is the wheel's new position, and with seven items per list it stays
				// within 0 to 6. Example: scrolling to position 2 while which is "time" sets the
				// term field to 十年.
				if(which.equals("bili")){
					personresult_bili.setText(personBili.get(newValue));
				}else if(which.equals("time")){
					personresult_time.setText(persondate.get(newValue));
				}
			}
			
		});
		popupWindow = new PopupWindow(view,
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		// Being focusable, together with a background drawable and outside touch, lets a tap
		// outside the wheel dismiss the popup.
		popupWindow.setFocusable(true);
		popupWindow.setAnimationStyle(R.anim.popanim);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
	}
	@Override
	public void onBackPressed() {
		// Same exit as the on-screen back control, so both leave with the slide-right animation.
		finish();
		overridePendingTransition(0, R.anim.base_slide_right_out);
	}
}

/*
 * Shows two calculator pages in a ViewPager, one for borrowing and one for comparing returns,
 * under a pair of tab headers with a sliding underline. The tabs, page swipes and onPageSelected
 * all drive the same currentPage/oldPage pair, which initAnimation uses to move the underline.
 * Each page checks its inputs and either shakes the first bad field or starts a result activity
 * with the raw text as string extras. showPopWindow builds a wheel picker, and the field `which`
 * decides whether a choice fills the repayment method or the comparison period. Swiping the root
 * layout or pressing back finishes the activity with a slide-right exit.
 */
package com.zenveria.xiaowei;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenveria.xiaowei.adp.ToolsAdp;
import com.zenveria.xiaowei.base.OtherBaseActivity;
import com.zenveria.xiaowei.custom.SildingFinishLayout;
import com.zenveria.xiaowei.wheels.AdaNumericWheel;
import com.zenveria.xiaowei.wheels.OnWheelChangedListener;
import com.zenveria.xiaowei.wheels.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 计算器
 */
public class XiaoWeiToolsActivity extends OtherBaseActivity implements
		View.OnClickListener, ViewPager.OnPageChangeListener {

	private LayoutInflater inflater; // 实例化Inflater
	private ImageView tools_get_img, tools_compare_img, // 数据展示图片
			tools_line; // 动画滚动指示线
	private LinearLayout tools_get, tools_compare; // 布局跳转点击区域
	private TextView tools_get_tv, tools_compare_tv, // 下方数据显示文字
			tools_back, // 返回
			toolsget_paytype, // 还款方式
			toolsget_click, // 计算
			toolscompare_time, toolscompare_click; // 计算
	private EditText toolsget_money, // 借款金额
			toolsget_rate, // 借款利率
			toolsget_time, // 借款期限
			toolscompare_money; // 投资金额
	private SildingFinishLayout tools_all;
	private List<View> cardViews;// 计算器页面列表
	private ViewPager tools_pager;// 计算器页面切换容器
	private ToolsAdp toolsAdp; // 计算器页面适配器
	/**
	 * Index of the page the underline should end on; 0 is the borrowing page and 1 the compare
	 * page, matching the order of cardViews.
	 */
	private int currentPage = 0; // 当前页
	/**
	 * Page the underline last finished on, so the next animation starts from oldPage * lineWidth.
	 */
	private int oldPage = 0; // 上一页
	private float lineWidth; // 滚动指示条的宽度
	private PopupWindow popupWindow; // 显示选择的信息
	private List<String> compareTimeList = new ArrayList<String>(); // 可比周期
	private List<String> payTypeList = new ArrayList<String>(); // 还款方式
	/**
	 * Set by onClick just before showPopWindow and read by the wheel listener; "comparetime" fills
	 * the period and "paytype" fills the repayment method.
	 */
	private String which ="";
	private float currentPosition = 0l;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 隐藏标题栏
		setContentView(R.layout.activity_tools);

		initView();
	}

	private void initView() {
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		int width = metric.widthPixels; // 屏幕宽度（像素）
		// Two tabs share the width, so a 1080 px screen gives 540 px per tab and per underline
		// step.
		lineWidth = width / 2f; // 指示宽度为屏幕宽度的一半
		tools_get_img = (ImageView) findViewById(R.id.tools_get_img);
		tools_get_tv = (TextView) findViewById(R.id.tools_get_tv);
		tools_compare_img = (ImageView) findViewById(R.id.tools_compare_img);
		tools_compare_tv = (TextView) findViewById(R.id.tools_compare_tv);
		tools_line = (ImageView) findViewById(R.id.tools_line);
		ViewGroup.LayoutParams params = tools_line.getLayoutParams();
		// Sizes the underline to exactly one tab so its offsets line up with the headers.
		params.width = (int) lineWidth;
		tools_line.setLayoutParams(params);
		tools_get = (LinearLayout) findViewById(R.id.tools_get);
		tools_compare = (LinearLayout) findViewById(R.id.tools_compare);
		tools_back = (TextView) findViewById(R.id.tools_back);
		tools_pager = (ViewPager) findViewById(R.id.tools_pager);
		inflater = LayoutInflater.from(this);
		cardViews = new ArrayList<View>();
		// Order matters: the wheel reports an index, and the listener maps it back through this
		// list.
		payTypeList.add("按月还款");
		payTypeList.add("到期还本还息");
		payTypeList.add("按月还息到期还本");
		// 借款计算
		View getView = inflater.inflate(R.layout.tools_get, null);
		toolsget_money = (EditText) getView.findViewById(R.id.toolsget_money);
		toolsget_rate = (EditText) getView.findViewById(R.id.toolsget_rate);
		toolsget_time = (EditText) getView.findViewById(R.id.toolsget_time);
		toolsget_click = (TextView) getView.findViewById(R.id.toolsget_click);
		toolsget_paytype = (TextView) getView
				.findViewById(R.id.toolsget_paytype);
		toolsget_paytype.setOnClickListener(this);
		toolsget_click.setOnClickListener(this);
		// 收益比率
		View compareView = inflater.inflate(R.layout.tools_compare, null);
		// Periods are kept as text; the chosen one is copied into toolscompare_time and sent as a
		// string extra.
		compareTimeList.add("1");
		compareTimeList.add("3");
		compareTimeList.add("6");
		compareTimeList.add("12");
		compareTimeList.add("24");
		compareTimeList.add("36");
		compareTimeList.add("60");
		toolscompare_money = (EditText) compareView
				.findViewById(R.id.toolscompare_money);
		toolscompare_time = (TextView) compareView
				.findViewById(R.id.toolscompare_time);
		toolscompare_click = (TextView) compareView
				.findViewById(R.id.toolscompare_click);
		toolscompare_time.setOnClickListener(this);
		toolscompare_click.setOnClickListener(this);

		// Adding in this order makes page 0 the borrowing form and page 1 the compare form, the
		// indices used in onClick and onPageSelected.
		cardViews.add(getView);
		cardViews.add(compareView);

		toolsAdp = new ToolsAdp(cardViews);
		tools_pager.setAdapter(toolsAdp);
		tools_pager.setCurrentItem(0);
		// The listener is attached after setCurrentItem(0), so the first page's tab highlight is
		// applied by hand at the end of this method.
		tools_pager.setOnPageChangeListener(this);
		tools_all = (SildingFinishLayout) findViewById(R.id.tools_all);
		tools_all
				.setOnSildingFinishListener(new SildingFinishLayout.OnSildingFinishListener() {

					@Override
					public void onSildingFinish() {
						XiaoWeiToolsActivity.this.finish();
					}
				});
		// The root layout is both the swipe container and the touch view, so a slide anywhere on
		// the screen can finish the activity.
		tools_all.setTouchView(tools_all);
		tools_get.setOnClickListener(this);
		tools_compare.setOnClickListener(this);
		tools_back.setOnClickListener(this);
		tools_get_img.setBackgroundResource(R.drawable.tools_get_chose);
		tools_get_tv.setTextColor(getResources().getColor(R.color.blue));
	}

	private void initAnimation() {
		// Moves only along x; from page 0 to page 1 with lineWidth 540 it slides from 0 to 540 px.
		TranslateAnimation animation = new TranslateAnimation(oldPage * lineWidth,
				lineWidth * currentPage, 0, 0);
		// The view's real position never changes, so fill-after keeps the underline drawn at the
		// end offset until the next animation starts from there.
		animation.setFillAfter(true);
		animation.setDuration(500);
		tools_line.startAnimation(animation);
		// Recorded after the animation starts so the next call begins where this one ends.
		oldPage = currentPage;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tools_back:
			finish();
			// Called right after finish() so the exit uses the slide-right animation instead of
			// the default.
			overridePendingTransition(0, R.anim.base_slide_right_out);
			break;
		case R.id.tools_get:
			// Changing the page also leads to onPageSelected, which sets currentPage again and
			// moves the underline.
			tools_pager.setCurrentItem(0);
			currentPage = 0;
			break;
		case R.id.tools_compare:
			tools_pager.setCurrentItem(1);
			currentPage = 1;
			break;
		case R.id.toolscompare_time:
			which = "comparetime";
			showPopWindow(compareTimeList);
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			} else {
				// tools_all only supplies the window token; the popup fills the screen.
				popupWindow.showAtLocation(tools_all, Gravity.FILL, 0, 0);
			}
			break;
		case R.id.toolscompare_click:
			String compareMoney = toolscompare_money.getText().toString()
					.trim();
			String compareTime = toolscompare_time.getText().toString().trim();
			// An entry fails if it has no digit (empty, or a lone '.') or has more than one '.'.
			// With "1.2.3", indexOf is 1 and lastIndexOf is 3, so it is rejected.
			if (!compareMoney.matches(".*\\d.*")
					|| (compareMoney.indexOf(".") != compareMoney
							.lastIndexOf("."))) {
				Animation anim = AnimationUtils.loadAnimation(this,
						R.anim.shakeanim);
				toolscompare_money.startAnimation(anim);
			} else {
				Intent intentCompare = new Intent(this,
						ToolsCompareActivity.class);
				// Both values go out as trimmed strings, not numbers; compareTime is whatever text
				// the period field shows at that moment.
				intentCompare.putExtra("compareMoney", compareMoney);
				intentCompare.putExtra("compareTime", compareTime);
				startActivity(intentCompare);
			}
			break;
		case R.id.toolsget_paytype:
			which = "paytype";
			showPopWindow(payTypeList);
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			} else {
				popupWindow.showAtLocation(tools_all, Gravity.FILL, 0, 0);
			}
			break;
		case R.id.toolsget_click:
			// Unlike the compare page, these values are not trimmed before they are checked and
			// sent.
			String getMoney = toolsget_money.getText().toString();
			String getRate = toolsget_rate.getText().toString();
			String getTime = toolsget_time.getText().toString();
			// Fields are checked in the order money, rate, time: each needs a digit and at most one
			// '.'. Only the first failing field shakes.
			if (!getMoney.matches(".*\\d.*") || (getMoney.indexOf(".") != getMoney.lastIndexOf("."))) {
				Animation anim = AnimationUtils.loadAnimation(this,
						R.anim.shakeanim);
				toolsget_money.startAnimation(anim);
			} else if (!getRate.matches(".*\\d.*") || (getRate.indexOf(".") != getRate.lastIndexOf("."))) {
				Animation anim = AnimationUtils.loadAnimation(this,
						R.anim.shakeanim);
				toolsget_rate.startAnimation(anim);
			} else if (!getTime.matches(".*\\d.*") || (getTime.indexOf(".") != getTime.lastIndexOf("."))) {
				Animation anim = AnimationUtils.loadAnimation(this,
						R.anim.shakeanim);
				toolsget_time.startAnimation(anim);
			} else {
				Intent intentGet = new Intent(this, ToolsGetActivity.class);
				intentGet.putExtra("getMoney", getMoney);
				intentGet.putExtra("getRate", getRate);
				intentGet.putExtra("getTime", getTime);
				intentGet
						.putExtra("getPayType", toolsget_paytype.getText().toString());
				startActivity(intentGet);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		// Keeps the pager and currentPage in step whether the change came from a swipe or a tab
		// click.
		tools_pager.setCurrentItem(arg0);
		currentPage = arg0;
		initAnimation();
		// Each case shows the selected tab with the "chose" drawable and blue text and the other
		// with the "nor" drawable and black text.
		switch (arg0) {
		case 0:
			tools_get_img.setBackgroundResource(R.drawable.tools_get_chose);
			tools_get_tv.setTextColor(getResources().getColor(R.color.blue));
			tools_compare_img.setBackgroundResource(R.drawable.tools_compare_nor);
			tools_compare_tv.setTextColor(getResources().getColor(R.color.black));
			break;
		case 1:
			tools_get_img.setBackgroundResource(R.drawable.tools_get_nor);
			tools_get_tv.setTextColor(getResources().getColor(R.color.black));
			tools_compare_img.setBackgroundResource(R.drawable.tools_compare_chose);
			tools_compare_tv.setTextColor(getResources().getColor(R.color.blue));
			break;
		}
	}
	private void showPopWindow(List<String> datas) {
		// Builds a new view and a new PopupWindow on every call; the result replaces the
		// popupWindow field.
		View view = inflater.inflate(R.layout.toolpop, null);
		TextView toolpop_ok = (TextView) view.findViewById(R.id.toolpop_ok);
		WheelView toolpop_wheel = (WheelView) view
				.findViewById(R.id.toolpop_wheel);
		toolpop_wheel.setVisibleItems(5);
		// Without cycling, the wheel stops at the first and last entries, so newValue stays a
		// valid index into the list.
		toolpop_wheel.setCyclic(false);
		toolpop_wheel.setAdapter(new AdaNumericWheel(datas));
		// OK only closes the window, because the change listener has already written each choice
		// into its field as the wheel moved.
		toolpop_ok.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		toolpop_wheel.addChangingListener(new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// This indexes the fields compareTimeList and payTypeList, not datas. That is correct
				// only while callers pass those same lists.
				if (which.equals("comparetime")) {
					toolscompare_time.setText(compareTimeList.get(newValue));
				} else if (which.equals("paytype")) {
					toolsget_paytype.setText(payTypeList.get(newValue));
				}
			}
		});

		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setFocusable(true);
		popupWindow.setAnimationStyle(R.anim.popanim);
		// Together with focusable and outside-touchable, the background lets a touch outside the
		// content or the back key close the window.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
	}
	
	/**
	 * 返回键退出滑动
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Gives the back key the same slide-right exit as the back button in the layout.
		overridePendingTransition(0, R.anim.base_slide_right_out);
	};
}

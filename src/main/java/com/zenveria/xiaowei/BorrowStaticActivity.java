/*
 * Shows the user's borrowing statistics as read-only text, copied once in `initView` from the
 * shared `Constant.centerBean.getDaihuanBenXiBean()`. Two rows link onward: one to
 * `MyBorrowActivity`, and one to `FinancialRecodeActivity` with a marker that asks for the borrow
 * records. Back, the back key and a swipe all close the screen.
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

public class BorrowStaticActivity extends OtherBaseActivity implements
		OnClickListener {

	private TextView borrowstatic_back, borrowstatic_allcount,
			borrowstatic_getbenxi, borrowstatic_daibenxi, borrowstatic_daiqishu,
			borrowstatic_jiangli, borrowstatic_latecount, borrowstatic_lateout,
			borrowstatic_beforecount, borrowstatic_beforeweiyue;
	private RelativeLayout borrowstatic_mine, borrowstatic_code_rl;
	private SildingFinishLayout borrowstatic_all;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_borrowstatic);

		initView();
	}

	private void initView() {
		borrowstatic_back = (TextView) findViewById(R.id.borrowstatic_back);
		borrowstatic_allcount = (TextView) findViewById(R.id.borrowstatic_allcount);
		borrowstatic_getbenxi = (TextView) findViewById(R.id.borrowstatic_getbenxi);
		borrowstatic_daibenxi = (TextView) findViewById(R.id.borrowstatic_daibenxi);
		borrowstatic_daiqishu = (TextView) findViewById(R.id.borrowstatic_daiqishu);
		borrowstatic_jiangli = (TextView) findViewById(R.id.borrowstatic_jiangli);
		borrowstatic_latecount = (TextView) findViewById(R.id.borrowstatic_latecount);
		borrowstatic_lateout = (TextView) findViewById(R.id.borrowstatic_lateout);
		borrowstatic_beforecount = (TextView) findViewById(R.id.borrowstatic_beforecount);
		borrowstatic_beforeweiyue = (TextView) findViewById(R.id.borrowstatic_beforeweiyue);
		borrowstatic_mine = (RelativeLayout) findViewById(R.id.borrowstatic_mine);
		borrowstatic_code_rl = (RelativeLayout) findViewById(R.id.borrowstatic_code_rl);
		borrowstatic_all = (SildingFinishLayout) findViewById(R.id.borrowstatic_all);

		borrowstatic_all.setOnSildingFinishListener(new OnSildingFinishListener() {

			@Override
			public void onSildingFinish() {
				finish();

			}
		});
		borrowstatic_all.setTouchView(borrowstatic_all);

		// The values are read once when the view is built, so centerBean's bean must already be
		// filled before this screen starts. Later changes to it are not shown until the activity
		// is recreated.
		borrowstatic_allcount.setText(Constant.centerBean.getDaihuanBenXiBean()
				.getAllBrowwed());
		borrowstatic_getbenxi
				.setText(Constant.centerBean.getDaihuanBenXiBean()
						.getRecoveredPriInt());
		borrowstatic_daibenxi.setText(Constant.centerBean.getDaihuanBenXiBean()
				.getWaitRecPriInt());
		borrowstatic_daiqishu.setText(Constant.centerBean.getDaihuanBenXiBean()
				.getWaitRecNum());
		borrowstatic_jiangli.setText(Constant.centerBean.getDaihuanBenXiBean()
				.getBorrowerIncPay());
		borrowstatic_latecount.setText(Constant.centerBean.getDaihuanBenXiBean()
				.getLateTimes());
		borrowstatic_lateout.setText(Constant.centerBean.getDaihuanBenXiBean()
				.getLatePenalty());
		borrowstatic_beforecount.setText(Constant.centerBean.getDaihuanBenXiBean()
				.getEarlyRepayNum());
		borrowstatic_beforeweiyue.setText(Constant.centerBean.getDaihuanBenXiBean()
				.getEarlyRepayDedit());

		borrowstatic_back.setOnClickListener(this);
		borrowstatic_mine.setOnClickListener(this);
		borrowstatic_code_rl.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.borrowstatic_back:
			finish();
			overridePendingTransition(0, R.anim.base_slide_right_out);
			break;
		case R.id.borrowstatic_mine:
			Intent intentBorrow = new Intent(BorrowStaticActivity.this,
					MyBorrowActivity.class);
			startActivity(intentBorrow);
			// Slides the new screen in from the right with no exit animation for this one.
			overridePendingTransition(R.anim.base_slide_right_in, 0);
			break;
		case R.id.borrowstatic_code_rl:
			Intent intent = new Intent(BorrowStaticActivity.this,
					FinancialRecodeActivity.class);
			// The receiving screen gets the value "borrow" under the "borrowortou" key, which
			// marks these records as the borrowing kind.
			intent.putExtra("borrowortou", "borrow");
			startActivity(intent);
			overridePendingTransition(R.anim.base_slide_right_in, 0);
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Matches the back button's behaviour, including the slide-out exit animation.
		finish();
		overridePendingTransition(0, R.anim.base_slide_right_out);
	}

}

/*
 * Read-only page showing the user's bound bank card: bank, card, holder, withdrawal fee and
 * location. All values are read from the bank bean of Constant.centerBean when the views are
 * built. The back label, the back key and a swipe all just close the page; the first two also use
 * the slide-right exit animation.
 */
package com.zenveria.xiaowei;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.zenveria.xiaowei.base.OtherBaseActivity;
import com.zenveria.xiaowei.constant.Constant;
import com.zenveria.xiaowei.custom.SildingFinishLayout;

/**
 * 显示银行卡信息
 *
 */
public class ShowBankActivity extends OtherBaseActivity {
	private SildingFinishLayout showbank_all;
	private TextView showbank_back,showbank_bank,showbank_user,showbank_person,showbank_pay,showbank_which;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_show_bank);
		initView();
	}

	private void initView() {
		showbank_back = (TextView) findViewById(R.id.showbank_back);
		
		showbank_bank = (TextView) findViewById(R.id.showbank_bank);
		showbank_user = (TextView) findViewById(R.id.showbank_user);
		showbank_person = (TextView) findViewById(R.id.showbank_person);
		showbank_pay = (TextView) findViewById(R.id.showbank_pay);
		showbank_which = (TextView) findViewById(R.id.showbank_which);
		// Constant.centerBean and its bank bean must be set before this page opens. The values are
		// read once here and are not refreshed while the page is open.
		showbank_bank.setText(Constant.centerBean.getBankBean().getBank());
		showbank_user.setText(Constant.centerBean.getBankBean().getCard());
		showbank_person.setText(Constant.centerBean.getBankBean().getCardMaster());
		showbank_pay.setText(Constant.centerBean.getBankBean().getWithdrawalFee());
		showbank_which.setText(Constant.centerBean.getBankBean().getLocation());
		
		showbank_all = (SildingFinishLayout) findViewById(R.id.showbank_all);
		
		/*******  滑动返回上一个页面 *******/
		showbank_all.setOnSildingFinishListener(new SildingFinishLayout.OnSildingFinishListener() {
			@Override
			public void onSildingFinish() {
				ShowBankActivity.this.finish();
			}
		});
		showbank_all.setTouchView(showbank_all);
		showbank_back.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(0, R.anim.base_slide_right_out);
			}
		});
	}

	
	@Override
	public void onBackPressed() {
		// Finishes directly instead of calling super, and then applies the slide-right exit
		// animation.
		finish();
		overridePendingTransition(0, R.anim.base_slide_right_out);
	}

}

/*
 * Shows the user's verification state for real name, phone and bank card, plus a friend count, all
 * read from the shared Constant.centerBean. The labels are written in onResume rather than
 * onCreate. Returning from a child screen that changed centerBean therefore redraws them. Each row
 * click reads the same bean to choose between a "show" screen for data already verified or bound
 * and a "verify/bind" screen otherwise. Bank binding is refused with a toast until a real name is
 * present.
 */
package com.zenveria.xiaowei;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenveria.xiaowei.base.OtherBaseActivity;
import com.zenveria.xiaowei.constant.Constant;
import com.zenveria.xiaowei.custom.MyToast;
import com.zenveria.xiaowei.custom.SildingFinishLayout;

/**
 * 个人信息界面
 */
public class PersionMessageActivity extends OtherBaseActivity implements View.OnClickListener {
	// 方块中的好友个数
	private TextView permsg_friends_num;
	// 实名认证
	private RelativeLayout permsg_realname;
	// 手机认证
	private RelativeLayout permsg_phone;
	// 银行卡认证
	private RelativeLayout permsg_bank;
	// 好友认证
	private RelativeLayout permsg_friends;
	// 实名认证字样
	private TextView permsg_realname_count;
	// 手机认证字样
	private TextView permsg_phone_count;
	// 银行卡认证字样
	private TextView permsg_bank_count;
	// 返回
	private TextView permsg_back;
	// 密码管理
	private RelativeLayout permsg_pass;
	// 侧滑
	private SildingFinishLayout permsg_all;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must precede setContentView, because window features cannot be requested after content
		// has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_persionmsg);
		initView();
	}

	private void initView() {
		permsg_friends_num = (TextView) findViewById(R.id.permsg_friends_num);
		permsg_realname = (RelativeLayout) findViewById(R.id.permsg_realname);
		permsg_phone = (RelativeLayout) findViewById(R.id.permsg_phone);
		permsg_bank = (RelativeLayout) findViewById(R.id.permsg_bank);
		permsg_friends = (RelativeLayout) findViewById(R.id.permsg_friends);
		permsg_realname_count = (TextView) findViewById(R.id.permsg_realname_count);
		permsg_phone_count = (TextView) findViewById(R.id.permsg_phone_count);
		permsg_bank_count = (TextView) findViewById(R.id.permsg_bank_count);
		permsg_back = (TextView) findViewById(R.id.permsg_back);
		permsg_pass = (RelativeLayout) findViewById(R.id.permsg_pass);
		permsg_all = (SildingFinishLayout) findViewById(R.id.permsg_all);
		permsg_all.setOnSildingFinishListener(new SildingFinishLayout.OnSildingFinishListener() {
			@Override
			public void onSildingFinish() {
				PersionMessageActivity.this.finish();
			}
		});
		// Using the root layout as the touch view lets a swipe anywhere on the page finish the
		// activity.
		permsg_all.setTouchView(permsg_all);
		permsg_realname.setOnClickListener(this);
		permsg_phone.setOnClickListener(this);
		permsg_bank.setOnClickListener(this);
		permsg_friends.setOnClickListener(this);
		permsg_back.setOnClickListener(this);
		permsg_pass.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Maps the real-name state code to a label: 0 pending review, 1 verified, 2 failed, 3
		// expired. Any other value leaves the label with whatever text it already had.
		if (Constant.centerBean.getRealNameState() == 0) {
			permsg_realname_count.setText("待审核");
		} else if (Constant.centerBean.getRealNameState() == 1) {
			permsg_realname_count.setText("已认证");
		} else if (Constant.centerBean.getRealNameState() == 2) {
			permsg_realname_count.setText("失败");
		} else if (Constant.centerBean.getRealNameState() == 3) {
			permsg_realname_count.setText("过期");
		}

		// Only an exactly empty string counts as unbound. A null value makes "".equals return
		// false and falls into the bound branch.
		if ("".equals(Constant.centerBean.getIphone())) {
			permsg_phone_count.setText("未绑定，点击去往绑定");
		} else {
			permsg_phone_count.setText("已绑定");
		}
		// The card is treated as unbound when it is null or empty. The click handler below uses
		// the same two checks inverted, so the label and the screen opened always agree.
		if (Constant.centerBean.getBankBean().getCard() == null || "".equals(Constant.centerBean.getBankBean().getCard())) {
			permsg_bank_count.setText("未绑定，点击去往绑定");
		} else {
			permsg_bank_count.setText("已绑定");
		}

		permsg_friends_num.setText(Constant.centerBean.getFriendNum());
	}

	// 点击事件
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回按钮
		case R.id.permsg_back:
			finish();
			overridePendingTransition(0, R.anim.base_slide_right_out);
			break;
		// 实名认证
		case R.id.permsg_realname:
			Intent intent;
			// Only state 1 opens the read-only view. Pending (0), failed (2), expired (3) and any
			// other code all go to RealNameActivity so the user can submit again.
			if (Constant.centerBean.getRealNameState() == 1) {
				intent = new Intent(this, ShowNameActivity.class);
			} else {
				intent = new Intent(this, RealNameActivity.class);
			}
			startActivity(intent);
			overridePendingTransition(R.anim.base_slide_right_in, 0);
			break;
		// 手机认证
		case R.id.permsg_phone:
			Intent intentPhone;
			// Uses the same empty-string test as the label in onResume, so "未绑定" leads to
			// NewPhoneActivity and "已绑定" leads to ShowPhoneActivity.
			if ("".equals(Constant.centerBean.getIphone())) {
				intentPhone = new Intent(this, NewPhoneActivity.class);
			} else {
				intentPhone = new Intent(this, ShowPhoneActivity.class);
			}
			startActivity(intentPhone);
			overridePendingTransition(R.anim.base_slide_right_in, 0);
			break;
		// 银行卡认证
		case R.id.permsg_bank:
			// The gate checks whether the real-name string is empty, not the real-name state code.
			// A user whose verification is still pending or has failed but who has a non-empty
			// name passes this check.
			if ("".equals(Constant.centerBean.getRealName())) {
				MyToast.show(PersionMessageActivity.this, "请先进行实名认证", Toast.LENGTH_SHORT);
			} else {
				Intent intentBank;
				if (Constant.centerBean.getBankBean().getCard() != null
						&& !"".equals(Constant.centerBean.getBankBean().getCard())) {
					intentBank = new Intent(this, ShowBankActivity.class);
				} else {
					intentBank = new Intent(this, BangBankActivity.class);
				}
				startActivity(intentBank);
				overridePendingTransition(R.anim.base_slide_right_in, 0);
			}
			break;
		// 好友认证
		case R.id.permsg_friends:
			// Friends always opens the same screen, whatever the friend count.
			Intent intentFriends = new Intent(this, FriendsActivity.class);
			startActivity(intentFriends);
			overridePendingTransition(R.anim.base_slide_right_in, 0);
			break;
		// 密码管理
		case R.id.permsg_pass:
			Intent intentPass = new Intent(this, PassWordActivity.class);
			startActivity(intentPass);
			overridePendingTransition(R.anim.base_slide_right_in, 0);
			break;
		default:
			break;
		}

	}

	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(0, R.anim.base_slide_right_out);
	}

}

/*
 * Shows the account figures held in Constant.centerBean's account-message bean: total, available,
 * frozen and pending-collection balances, successful withdrawals, online and manual recharges,
 * credit and available credit. It also links to the recharge and withdrawal screens. Nothing is
 * fetched here; the text views are filled from the shared bean in onResume. They therefore show
 * whatever the bean holds each time the screen becomes visible again, for example after a recharge
 * screen has updated it.
 */
package com.zenveria.xiaowei;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenveria.xiaowei.base.OtherBaseActivity;
import com.zenveria.xiaowei.constant.Constant;
import com.zenveria.xiaowei.custom.SildingFinishLayout;

/**
 * 个人账户界面
 */
public class PersonLeaveActivity extends OtherBaseActivity implements View.OnClickListener {
	// 返回
	private TextView leave_back;
	// 充值
	private RelativeLayout leave_chongzhi_rl;
	// 提现
	private RelativeLayout leave_tixian_rl;
	// 总金额
	private TextView leave_allcount;
	// 可用金额
	private TextView leave_able;
	// 冻结金额
	private TextView leave_dongjie;
	// 代收金额
	private TextView leave_daishou;
	// 提现成功
	private TextView leave_tixian;
	// 线上充值
	private TextView leave_chongzhi;
	// 手动充值
	private TextView leave_self;
	// 授信余额
	private TextView leave_xinyong;
	// 可用授信
	private TextView leave_ableedu;
	// 侧滑
	private SildingFinishLayout leave_all;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The no-title request just above must come before this call, or the window rejects it.
		setContentView(R.layout.activity_leave);
		initView();
	}

	private void initView() {
		leave_back = (TextView) findViewById(R.id.leave_back);
		leave_chongzhi_rl = (RelativeLayout) findViewById(R.id.leave_chongzhi_rl);
		leave_tixian_rl = (RelativeLayout) findViewById(R.id.leave_tixian_rl);
		leave_allcount = (TextView) findViewById(R.id.leave_allcount);
		leave_able = (TextView) findViewById(R.id.leave_able);
		leave_dongjie = (TextView) findViewById(R.id.leave_dongjie);
		leave_daishou = (TextView) findViewById(R.id.leave_daishou);
		leave_tixian = (TextView) findViewById(R.id.leave_tixian);
		leave_chongzhi = (TextView) findViewById(R.id.leave_chongzhi);
		leave_self = (TextView) findViewById(R.id.leave_self);
		leave_xinyong = (TextView) findViewById(R.id.leave_xinyong);
		leave_ableedu = (TextView) findViewById(R.id.leave_ableedu);
		leave_all = (SildingFinishLayout) findViewById(R.id.leave_all);
		leave_all.setOnSildingFinishListener(new SildingFinishLayout.OnSildingFinishListener() {
			@Override
			public void onSildingFinish() {
				PersonLeaveActivity.this.finish();
			}
		});
		// The root layout serves as its own swipe target, so a horizontal swipe anywhere closes
		// the page through the listener set above.
		leave_all.setTouchView(leave_all);
		leave_back.setOnClickListener(this);
		leave_chongzhi_rl.setOnClickListener(this);
		leave_tixian_rl.setOnClickListener(this);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each getter's result goes straight to setText with no formatting, so the text shown is
		// exactly what the bean stores, including any units or decimals it already has.
		leave_allcount.setText(Constant.centerBean.getAccountMsgBean().getAllBalance());
		leave_able.setText(Constant.centerBean.getAccountMsgBean().getAvailableBalance());
		leave_dongjie.setText(Constant.centerBean.getAccountMsgBean().getBlockingBalance());
		leave_daishou.setText(Constant.centerBean.getAccountMsgBean().getWaitBalance());
		leave_tixian.setText(Constant.centerBean.getAccountMsgBean().getMentionSucBalance());
		leave_chongzhi.setText(Constant.centerBean.getAccountMsgBean().getOnlineRecharge());
		leave_self.setText(Constant.centerBean.getAccountMsgBean().getManualRecharge());
		leave_xinyong.setText(Constant.centerBean.getAccountMsgBean().getCredit());
		// Every field is rewritten on each resume. No cached copy exists that could drift from
		// Constant.centerBean.
		leave_ableedu.setText(Constant.centerBean.getAccountMsgBean().getAvailableCredit());

	}

	// 点击事件
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leave_back://返回
			finish();
			// Closing slides this page out to the right with no enter animation for the page
			// underneath.
			overridePendingTransition(0, R.anim.base_slide_right_out);
			break;
		case R.id.leave_chongzhi_rl://充值
			Intent intentChongZhi = new Intent(this, ChongZhiActivity.class);
			startActivity(intentChongZhi);
			// Unlike the plain forward transitions on the other screens, the current page also
			// slides out to the left while the recharge page slides in from the right.
			overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_left_out);
			break;
		case R.id.leave_tixian_rl://提现
			Intent intent = new Intent(this, TiXianActivity.class);
			startActivity(intent);
			// Same paired animation as recharge, so the two forward actions look identical.
			overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_left_out);
			break;
		default:
			break;
		}

	}

	@Override
	public void onBackPressed() {
		finish();
		// System back mirrors the back label: finish first, then set the right-slide exit
		// animation.
		overridePendingTransition(0, R.anim.base_slide_right_out);
	}
}

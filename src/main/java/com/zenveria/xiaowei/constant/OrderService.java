/*
 * Starts the payment screen for whatever order id ChongZhiActivity.transId holds when execute
 * runs, so that static field must be set first.
 */
package com.zenveria.xiaowei.constant;

import android.app.Activity;
import android.content.Intent;

import com.zenveria.xiaowei.ChongZhiActivity;

import paycontrol.PayActivity;

/**
 * 把已下单的充值订单交给支付控件。支付结果（pay_result：success、fail、cancel）
 * 由支付控件返回到发起页面的onActivityResult。
 */
public class OrderService {

	private Activity activity;

	public OrderService(Activity activity) {
		this.activity = activity;
	}

	public void execute() {
		Intent intent = new Intent(activity, PayActivity.class);
		intent.putExtra("TransID", ChongZhiActivity.transId);
		// The caller's onActivityResult must match request code 10 to pick up the result.
		activity.startActivityForResult(intent, 10);
	}
}

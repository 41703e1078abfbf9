/*
 * Submits an investment amount and payment code for one listing to the server and shows the
 * outcome. initView reads the listing's title, amounts and ID from the Intent, and the account
 * name, balance and phone from the shared Constant.centerBean. onClick checks the inputs, disables
 * the submit control and calls touBiaoFromServer. That call's response handler shows a progress
 * dialog, writes the new balance back into centerBean on success and re-enables the control.
 * InvestDetailActivity.isTou is set to false when the user leaves through the back control or back
 * key, and to true after a successful investment.
 */
package com.zenveria.xiaowei;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zenveria.net.AsyncHttpClient;
import com.zenveria.net.JsonHttpResponseHandler;
import com.zenveria.net.RequestParams;
import com.zenveria.xiaowei.base.OtherBaseActivity;
import com.zenveria.xiaowei.constant.Constant;
import com.zenveria.xiaowei.custom.MyToast;
import com.zenveria.xiaowei.custom.SildingFinishLayout;
import com.zenveria.xiaowei.utils.XiaoWeiRequestParams;
import com.zenveria.xiaowei.utils.XiaoWeiUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class TouBiaoActivity extends OtherBaseActivity implements
		View.OnClickListener {

	private TextView toubiao_back;
	private TextView toubiao_name;
	private TextView toubiao_borrow;
	private TextView toubiao_able;
	private TextView toubiao_account;
	private TextView toubiao_left;
	private EditText toubiao_money;
	private EditText toubiao_pass;
	private TextView toubiao_commit;
	private Intent intent;
	private String borrow;// 借款金额
	private String tou;// 可投金额
	private String title;
	private String phone;
	private Dialog dialog;
	/**
	 * Identifies the listing being invested in. An empty value blocks submission in onClick.
	 */
	private String investID = "";
	private SildingFinishLayout toubiao_all;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_toubiao);
		initView();
	}

	private void initView() {
		intent = getIntent();
		borrow = intent.getStringExtra("borrow");
		tou = intent.getStringExtra("tou");
		title = intent.getStringExtra("title");
		investID = intent.getStringExtra("investID");
		toubiao_back = (TextView) this.findViewById(R.id.toubiao_back);
		toubiao_name = (TextView) this.findViewById(R.id.toubiao_name);
		toubiao_borrow = (TextView) this.findViewById(R.id.toubiao_borrow);
		toubiao_able = (TextView) this.findViewById(R.id.toubiao_able);
		toubiao_account = (TextView) this.findViewById(R.id.toubiao_account);
		toubiao_left = (TextView) this.findViewById(R.id.toubiao_left);
		toubiao_money = (EditText) this.findViewById(R.id.toubiao_money);
		toubiao_pass = (EditText) this.findViewById(R.id.toubiao_pass);
		toubiao_commit = (TextView) this.findViewById(R.id.toubiao_commit);

		toubiao_name.setText(title);
		toubiao_borrow.setText("￥" + XiaoWeiUtils.dealNum(borrow));
		toubiao_able.setText("￥" + XiaoWeiUtils.dealNum(tou));
		// Constant.centerBean is static shared state read here directly, so it must already hold
		// the user's account data when this screen opens.
		toubiao_account.setText(Constant.centerBean.getUserName());
		toubiao_left.setText("￥"
				+ Constant.centerBean.getAccountMsgBean()
						.getAvailableBalance());
		phone = Constant.centerBean.getIphone();
		
		//滑动手势
		toubiao_all	= (SildingFinishLayout) this.findViewById(R.id.toubiao_all);
		toubiao_all.setOnSildingFinishListener(new SildingFinishLayout.OnSildingFinishListener() {
			
			@Override
			public void onSildingFinish() {
				finish();
			
			}
		});
		toubiao_all.setTouchView(toubiao_all);
		toubiao_back.setOnClickListener(this);
		toubiao_commit.setOnClickListener(this);
		
		toubiao_commit.setEnabled(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.toubiao_back:
			InvestDetailActivity.isTou = false;
			finish();
			overridePendingTransition(0, R.anim.base_slide_right_out);
			break;
		case R.id.toubiao_commit:

			// The inputs are trimmed before the check, so an amount or code made only of spaces
			// counts as empty and nothing is sent.
			if ("".equals(investID) || "".equals(toubiao_money.getText().toString().trim()) || "".equals(toubiao_pass.getText().toString().trim())) {
				toubiao_commit.setEnabled(true);
				MyToast.show(TouBiaoActivity.this, "请先完善信息", Toast.LENGTH_SHORT);
			} else {
				// Disabled before the request so repeated taps do not post again while it runs.
				// Each response path re-enables it.
				toubiao_commit.setEnabled(false);
				touBiaoFromServer();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Called only from onStart when no dialog exists yet. Later requests reuse the same dialog by
	 * showing it again.
	 */
	private void initDialog() {
		dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		dialog.setContentView(R.layout.dialog_layout);
	}

	private void touBiaoFromServer() {
		// Parameters are passed as alternating name and value pairs: listing ID, amount, payment
		// code and the session token from Constant.
		RequestParams rp = XiaoWeiRequestParams.getRequestParams("ID", investID,
				"Money", toubiao_money.getText().toString().trim(), "Paycode",
				toubiao_pass.getText().toString().trim(), "token",
				Constant.token);
		AsyncHttpClient client = new AsyncHttpClient();
		client.post("https://api.example:809/touzipost.php", rp,
				new JsonHttpResponseHandler() {
					@Override
					public void onStart() {
						super.onStart();
						if (dialog == null)
							initDialog();
						else
							dialog.show();
					}

					@Override
					public void onSuccess(JSONObject response) {
						super.onSuccess(response);
						try {
							JSONObject data = response.getJSONObject("data");
							int state = data.getInt("state");
							String message = data.getString("message");
							// Only state 0 with the message 成功 changes local data. State 0 with
							// any other message, or an unknown state, just shows the server's
							// message, and -1 is handed to XiaoWeiUtils.makeSure.
							if (state == 0) {// 投标成功
								if (message.equals("成功")) {
									String moneyLeft = data
											.getString("moneyLeft");
									// 将余额保存
									Constant.centerBean.getAccountMsgBean()
											.setAvailableBalance(moneyLeft);
									// Keeps centerBean in step with the server: the returned
									// balance replaces the stored one, and the bid count goes up
									// by one, for example from 3 to 4.
									Constant.centerBean
											.setBidRecord(Constant.centerBean
													.getBidRecord() + 1);
									toubiao_left.setText(moneyLeft);
									Toast.makeText(TouBiaoActivity.this, "投资成功", Toast.LENGTH_SHORT)
											.show();
									finish();
									// Sent after the shared data has been updated, so any receiver
									// of this action reads the new balance.
									sendBroadcast(new Intent(
											"com.zenveria.xiaowei.person"));
									InvestDetailActivity.isTou = true;
								} else {
									Toast.makeText(TouBiaoActivity.this,
											message, Toast.LENGTH_SHORT).show();
								}
							} else if (state == -1) {
								XiaoWeiUtils.makeSure(TouBiaoActivity.this);
							} else {
								Toast.makeText(TouBiaoActivity.this, message, Toast.LENGTH_SHORT)
										.show();
							}
							// Reached for every parsed response. A JSONException skips it, which
							// leaves re-enabling to onFinish.
							toubiao_commit.setEnabled(true);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFinish() {
						super.onFinish();
						dialog.dismiss();
						// Re-enables submission whatever the outcome of the request.
						toubiao_commit.setEnabled(true);
					}

					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
						dialog.dismiss();
						Toast.makeText(TouBiaoActivity.this, "网络连接超时，请稍候再试",
								Toast.LENGTH_SHORT).show();
						toubiao_commit.setEnabled(true);
					}
				});
	}

	@Override
	public void onBackPressed() {
		finish();
		// Cleared so InvestDetailActivity can tell that the user left without investing.
		InvestDetailActivity.isTou = false;
		overridePendingTransition(0, R.anim.base_slide_right_out);
	}

}

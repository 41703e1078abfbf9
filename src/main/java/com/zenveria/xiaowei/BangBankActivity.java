/*
 * Binds a bank card to the account: the user picks a bank from the spinner, types a location and a
 * card number, accepts a warning dialog, and the values are posted to the server. The spinner
 * listener keeps `whichBank` and `bankName` in step with the selection, and those fields are read
 * later when the request is built and when the result is stored. One progress dialog is created
 * lazily and shared by the request callbacks. On success, the shared `Constant.centerBean` bank
 * bean is updated, `ShowBankActivity` is opened and this screen finishes.
 */
package com.zenveria.xiaowei;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.zenveria.net.AsyncHttpClient;
import com.zenveria.net.JsonHttpResponseHandler;
import com.zenveria.net.RequestParams;
import com.zenveria.xiaowei.base.OtherBaseActivity;
import com.zenveria.xiaowei.constant.Constant;
import com.zenveria.xiaowei.custom.MyToast;
import com.zenveria.xiaowei.custom.SildingFinishLayout;
import com.zenveria.xiaowei.custom.SildingFinishLayout.OnSildingFinishListener;
import com.zenveria.xiaowei.utils.XiaoWeiRequestParams;
import com.zenveria.xiaowei.utils.XiaoWeiUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class BangBankActivity extends OtherBaseActivity implements
		OnClickListener {

	private TextView bank_back, bank_ok;
	private EditText bank_which_et, bank_num_et;
	private Spinner bank_namespin;
	private SildingFinishLayout bank_all;
	private Dialog dialog, makeSureDialog;
	/**
	 * The array order matters: position plus one is the numeric code sent as "bank", so reordering
	 * or inserting entries changes the codes the server receives. The last entry is a catch-all.
	 */
	private String[] banks = new String[] { "中信银行", "建设银行", "工商银行", "农业银行",
			"招商银行", "交通银行", "中国银行", "兴业银行", "浦发银行", "民生银行", "平安银行", "邮政银行",
			"光大银行", "华夏银行", "广发银行", "其它银行" };
	/**
	 * This is a 1-based bank code. It starts at 1 so that it matches the spinner's first entry at
	 * position 0 before any selection callback runs.
	 */
	private int whichBank = 1;
	/**
	 * This name is stored in the cached bank bean after a successful bind. It stays empty until
	 * the spinner reports a selection.
	 */
	private String bankName = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_bangbank);

		initView();
	}

	private void initView() {
		bank_back = (TextView) findViewById(R.id.bank_back);
		bank_which_et = (EditText) findViewById(R.id.bank_which_et);
		bank_num_et = (EditText) findViewById(R.id.bank_num_et);
		bank_namespin = (Spinner) findViewById(R.id.bank_namespin);
		bank_ok = (TextView) findViewById(R.id.bank_ok);

		ArrayAdapter<String> bankAdapter = new ArrayAdapter<String>(this,
				R.layout.bank_spin_item, banks);
		bank_namespin.setAdapter(bankAdapter);
		bank_namespin.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// For example, position 2 gives whichBank 3 and bankName set to the third array
				// entry.
				whichBank = position + 1;
				bankName = banks[position];
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		bank_all = (SildingFinishLayout) findViewById(R.id.bank_all);
		bank_all.setOnSildingFinishListener(new OnSildingFinishListener() {

			@Override
			public void onSildingFinish() {
				// A swipe finishes the screen without the slide-out animation that the back button
				// and back key apply.
				finish();

			}
		});
		bank_all.setTouchView(bank_all);

		bank_back.setOnClickListener(this);
		bank_ok.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bank_back:
			finish();
			// An entry animation of 0 means only the outgoing slide-right animation plays.
			overridePendingTransition(0, R.anim.base_slide_right_out);
			break;
		case R.id.bank_ok:
			makeSure();
			break;
		default:
			break;
		}
	}

	/**
	 * The dialog is created on the first request and reused afterwards. The custom layout is
	 * applied only after show().
	 */
	private void initDialog() {
		dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		dialog.setContentView(R.layout.dialog_layout);
	}

	/**
	 * A new confirmation dialog is built on every tap. The form is checked only after the user
	 * accepts, so the warning appears even when fields are empty.
	 */
	private void makeSure() {
		makeSureDialog = new AlertDialog.Builder(this).create();
		View view = LayoutInflater.from(this).inflate(R.layout.netdialog, null);
		TextView tv = (TextView) view.findViewById(R.id.netdialog_tv);
		tv.setText("银行卡绑定后，在手机客户端无法更改，如要更改可联系客服，给您带来不便，请谅解。");
		final TextView netdialog_cancle = (TextView) view
				.findViewById(R.id.netdialog_cancle);
		TextView netdialog_ok = (TextView) view.findViewById(R.id.netdialog_ok);

		netdialog_cancle.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				makeSureDialog.dismiss();
			}
		});
		netdialog_ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				makeSureDialog.dismiss();

				// Both trimmed fields must be non-empty. Nothing else about the card number or
				// location is checked before sending.
				if (!"".equals(bank_which_et.getText().toString().trim())
						&& !"".equals(bank_num_et.getText().toString().trim())) {

					bangdingBankServer();
				} else {
					MyToast.show(BangBankActivity.this, "请完善信息", Toast.LENGTH_SHORT);
				}
			}
		});
		makeSureDialog.show();
		makeSureDialog.setContentView(view);
	}

	private void bangdingBankServer() {

		// The location is Base64-encoded with NO_WRAP so that the value has no line breaks.
		// getBytes() uses the platform default charset. The card number and the 1-based bank code
		// are sent as plain strings.
		RequestParams rp = XiaoWeiRequestParams.getRequestParams("token",
				Constant.token, "bankCard", bank_num_et.getText().toString()
						.trim(), "bank", whichBank + "", "location",
				Base64.encodeToString(bank_which_et.getText().toString()
						.trim().getBytes(), Base64.NO_WRAP));

		AsyncHttpClient client = new AsyncHttpClient();
		client.post("https://app2.lending.example:809/bankpost.php", rp, new JsonHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				// The dialog is created on the first call; on later calls it is re-shown only if
				// it is not already visible.
				if (dialog == null) {
					initDialog();
				} else if (!dialog.isShowing()) {
					dialog.show();
				}
			}

			@Override
			public void onSuccess(JSONObject response) {
				super.onSuccess(response);
				JSONObject data;
				try {
					data = response.getJSONObject("data");
					int state = data.getInt("state");
					// A state of 0 means success, -1 is passed to XiaoWeiUtils.makeSure, and any
					// other value shows a generic failure toast.
					if (state == 0) {
						dialog.dismiss();
						bank_all.scrollRight();
						// The toast uses AccountGroupActivity.accountGroup as its context rather
						// than this activity, which finishes a few lines later.
						Toast.makeText(AccountGroupActivity.accountGroup,
								"银行卡绑定成功", Toast.LENGTH_SHORT).show();

						// The cached bean gets the submitted values locally, with the plain
						// location text rather than the Base64 form that was sent.
						Constant.centerBean.getBankBean().setBank(bankName);
						Constant.centerBean.getBankBean().setCard(
								bank_num_et.getText().toString().trim());
						Constant.centerBean.getBankBean().setLocation(
								bank_which_et.getText().toString().trim());

						Intent intentBank = new Intent(BangBankActivity.this,
								ShowBankActivity.class)
								.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intentBank);
						overridePendingTransition(R.anim.base_slide_right_in, 0);

						finish();
					} else if (state == -1) {
						XiaoWeiUtils.makeSure(BangBankActivity.this);
					} else {
						Toast.makeText(BangBankActivity.this, "绑定失败，请稍候再试",
								Toast.LENGTH_SHORT).show();
					}

				} catch (JSONException e) {
					// A malformed response is only logged; the progress dialog is still closed in
					// onFinish.
					e.printStackTrace();
				}

			}

			@Override
			public void onFinish() {
				super.onFinish();
				// onFinish dismisses the shared dialog whatever the outcome of the request.
				dialog.dismiss();
			}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				dialog.dismiss();
			}

		});
	}

	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(0, R.anim.base_slide_right_out);
	}

}

/*
 * Unbinds the account's current phone number in two steps. First a request sends only the token
 * and receives an `smsTagData` tag; then the typed SMS code and that tag are posted together. On
 * success the flow moves to `NewPhoneActivity`. The `count` field is shared between the UI thread
 * and `TimeAsyntask`, which drives a 60-second cooldown on the get-code button. The next button
 * works only after a code request has succeeded, because it requires a non-empty tag.
 */
package com.zenveria.xiaowei;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.zenveria.xiaowei.custom.SildingFinishLayout.OnSildingFinishListener;
import com.zenveria.xiaowei.utils.XiaoWeiRequestParams;
import com.zenveria.xiaowei.utils.XiaoWeiUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class BangPhoneActivity extends OtherBaseActivity implements
		OnClickListener {

	private TextView bangphone_back, bangphone_getcre, bangphone_next,
			bangphone_phone_et;
	private EditText bangphone_rephone_et;
	/**
	 * This field is public static, so other classes can reach this screen's layout through it
	 * while the activity exists.
	 */
	public static SildingFinishLayout bangphone_all;
	private Dialog dialog;
	/**
	 * Holds the remaining cooldown seconds; 0 means no countdown is running. It is written by the
	 * UI thread and decremented by the background task without synchronization.
	 */
	private int count = 0;
	/**
	 * Holds the tag returned by a successful SMS request. It stays empty until then and must be
	 * sent back with the code.
	 */
	private String smsTagData = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_bangphone);

		initView();
	}

	private void initView() {
		bangphone_back = (TextView) findViewById(R.id.bangphone_back);
		// Shown as a plain TextView, filled from centerBean's phone number and never read back.
		bangphone_phone_et = (TextView) findViewById(R.id.bangphone_phone_et);
		bangphone_rephone_et = (EditText) findViewById(R.id.bangphone_rephone_et);
		bangphone_getcre = (TextView) findViewById(R.id.bangphone_getcre);
		bangphone_next = (TextView) findViewById(R.id.bangphone_next);
		bangphone_all = (SildingFinishLayout) findViewById(R.id.bangphone_all);

		bangphone_all.setOnSildingFinishListener(new OnSildingFinishListener() {

			@Override
			public void onSildingFinish() {
				finish();

			}
		});
		bangphone_all.setTouchView(bangphone_all);

		bangphone_phone_et.setText(Constant.centerBean.getIphone());

		bangphone_back.setOnClickListener(this);
		bangphone_getcre.setOnClickListener(this);
		bangphone_next.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bangphone_back:
			finish();
			overridePendingTransition(0, R.anim.base_slide_right_out);
			break;
		case R.id.bangphone_getcre:
			// The button is disabled before the request to prevent repeat sends. It is re-enabled
			// on failure, on a non-success state, or when the countdown ends.
			bangphone_getcre.setEnabled(false);
			getMsmFromServer();
			break;
		case R.id.bangphone_next:
			// The check needs both a tag from an earlier SMS request and a typed code. Pressing
			// next before requesting a code always shows the reminder toast.
			if (!"".equals(smsTagData)
					&& !"".equals(bangphone_rephone_et.getText().toString()
							.trim())) {
				bangphone_next.setEnabled(false);
				jieBangPhone();
			} else {
				MyToast.show(BangPhoneActivity.this, "请填写短信验证码", Toast.LENGTH_SHORT);
				bangphone_next.setEnabled(true);
			}

			break;
		default:
			break;
		}
	}

	private void initDialog() {
		dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		dialog.setContentView(R.layout.dialog_layout);
	}

	/**
	 * 获取短信验证码
	 */
	private void getMsmFromServer() {
		// Only the token is sent; no phone number is passed from the client.
		RequestParams rp = XiaoWeiRequestParams.getRequestParams("token",
				Constant.token);

		AsyncHttpClient client = new AsyncHttpClient();
		client.post("https://app2.lending.example:809/delsmspost.php", rp, new JsonHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				if (dialog == null) {
					initDialog();
				} else {
					dialog.show();
				}
			}

			@Override
			public void onSuccess(JSONObject response) {
				super.onSuccess(response);
				try {
					JSONObject data = response.getJSONObject("data");
					int state = data.getInt("state");
					if (state == 0) {
						// The tag is kept for jieBangPhone, which must send it together with the
						// typed code.
						smsTagData = data.getString("smsTagData");
						dialog.dismiss();
						// Setting count to 60 before starting the task matters: onFinish checks
						// count and leaves the button disabled while it is above zero.
						count = 60;
						bangphone_getcre.setText(count + "秒后将重新发送");
						new TimeAsyntask().execute();
					} else if (state == -1) {
						XiaoWeiUtils.makeSure(BangPhoneActivity.this);
					} else {
						Toast.makeText(BangPhoneActivity.this, "短信发送失败，稍后再试",
								Toast.LENGTH_SHORT).show();
						dialog.dismiss();
						bangphone_getcre.setEnabled(true);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				dialog.dismiss();
				// Count is still 0 only when no countdown started, for example after state -1 or a
				// JSON error, so the button is released here. During a countdown, TimeAsyntask
				// re-enables it.
				if (count == 0) {
					bangphone_getcre.setEnabled(true);
				}
			}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				dialog.dismiss();
				Toast.makeText(BangPhoneActivity.this, "网络连接超时，请稍候再试", Toast.LENGTH_SHORT).show();
				bangphone_getcre.setEnabled(true);

			}
		});
	}

	private void jieBangPhone() {
		// Sends the trimmed typed code and the tag from the earlier SMS request.
		RequestParams rp = XiaoWeiRequestParams.getRequestParams("token",
				Constant.token, "smsNumber", bangphone_rephone_et.getText()
						.toString().trim(), "smsTagData", smsTagData);

		AsyncHttpClient client = new AsyncHttpClient();
		client.post("https://app2.lending.example:809/delphonepost.php", rp, new JsonHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				if (dialog == null) {
					initDialog();
				} else {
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
					// State 0 opens NewPhoneActivity. Any other state shows the server's own
					// message field.
					if (state == 0) {
						dialog.dismiss();
						Toast
								.makeText(AccountGroupActivity.accountGroup,
										"解绑成功", Toast.LENGTH_SHORT).show();
						Intent intentPhone = new Intent(
								BangPhoneActivity.this, NewPhoneActivity.class);
						startActivity(intentPhone);

						finish();
						overridePendingTransition(R.anim.base_slide_right_in, 0);
					} else {
						Toast.makeText(BangPhoneActivity.this,
								data.getString("message"), Toast.LENGTH_SHORT)
								.show();
						dialog.dismiss();
						bangphone_next.setEnabled(true);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				dialog.dismiss();
				// The next button is always re-enabled when the request ends, so a failed attempt
				// can be retried.
				bangphone_next.setEnabled(true);
			}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				dialog.dismiss();
				bangphone_next.setEnabled(true);
			}

		});
	}

	/**
	 * Counts down in the background: each loop sleeps about one second, decrements count and
	 * publishes. onProgressUpdate shows the new value on the UI thread. Starting from 60, this
	 * gives 60 ticks ending at 0, after which onPostExecute restores the label and enables the
	 * button.
	 */
	class TimeAsyntask extends AsyncTask<Void, Integer, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			while (count > 0) {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// The decrement also happens when the sleep is interrupted, so an interruption
				// shortens that tick instead of stopping the countdown.
				count--;

				publishProgress();
			}

			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
			bangphone_getcre.setText(count + "秒后将重新发送");
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			bangphone_getcre.setText("获取手机验证码");
			bangphone_getcre.setEnabled(true);
		}
	}

	@Override
	public void onBackPressed() {
		// The default back handling finishes the activity; the exit animation is then overridden.
		super.onBackPressed();
		overridePendingTransition(0, R.anim.base_slide_right_out);
	}
}

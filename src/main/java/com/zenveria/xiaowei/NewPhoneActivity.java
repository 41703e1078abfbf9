/*
 * Lets a logged-in user bind a new phone number in two server round trips. Tapping the get-code
 * button checks that the number is 11 characters, disables the button and posts the number. A
 * successful reply stores smsTagData and starts a 60-second TimeAsyntask countdown, which
 * re-enables the button when it ends. Tapping OK needs that tag and a typed code, then posts the
 * token, number, code and tag together. Both requests share one lazily created progress dialog,
 * shown from onStart.
 */
package com.zenveria.xiaowei;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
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

public class NewPhoneActivity extends OtherBaseActivity implements View.OnClickListener{

	private TextView newphone_back, newphone_getcre, newphone_ok;
	private EditText newphone_phone_et, newphone_rephone_et;
	private Dialog dialog;
	/**
	 * Seconds left in the resend countdown. The code reply sets it to 60 on the UI thread and
	 * TimeAsyntask's background loop decrements it, while the code request's onFinish reads it to
	 * decide whether to re-enable the button.
	 */
	private int count = 0;
	/**
	 * Tag returned with a successful code reply. It stays empty until a code has been sent, and OK
	 * refuses to submit while it is empty.
	 */
	private String smsTagData = "";
	private SildingFinishLayout newphone_all;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_newphone);
		initView();
	}

	private void initView() {
		newphone_back = (TextView) findViewById(R.id.newphone_back);
		newphone_phone_et = (EditText) findViewById(R.id.newphone_phone_et);
		newphone_rephone_et = (EditText) findViewById(R.id.newphone_rephone_et);
		newphone_getcre = (TextView) findViewById(R.id.newphone_getcre);
		newphone_ok = (TextView) findViewById(R.id.newphone_ok);
		newphone_all = (SildingFinishLayout) findViewById(R.id.newphone_all);
		// A swipe-to-finish gesture closes the screen with a plain finish, without the slide-out
		// transition used by the back button.
		newphone_all.setOnSildingFinishListener(new SildingFinishLayout.OnSildingFinishListener() {
			
			@Override
			public void onSildingFinish() {
				finish();
			}
		});
		newphone_all.setTouchView(newphone_all);
		newphone_back.setOnClickListener(this);
		newphone_getcre.setOnClickListener(this);
		newphone_ok.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.newphone_back:
			finish();
			overridePendingTransition(0, R.anim.base_slide_right_out);
			break;
		case R.id.newphone_ok:
			// Both the stored tag and the typed code must be non-empty. A tag with no typed code,
			// or a typed code before any code was sent, only shows a toast.
			if("".equals(smsTagData) || "".equals(newphone_rephone_et.getText().toString().trim())) {
				MyToast.show(this, "请填写短信验证码", Toast.LENGTH_SHORT);
			} else {
				bingDingNewPhone();
			}
			break;
		case R.id.newphone_getcre:
			String phone = newphone_phone_et.getText().toString().trim();
			// Only the trimmed length is checked, so a 10-digit entry is rejected while any
			// 11-character string passes.
			if(phone.length() != 11) {
				MyToast.show(this, "手机号码填写错误", Toast.LENGTH_SHORT);
				newphone_getcre.setEnabled(true);
				break;
			}
			// Disabled before posting so repeated taps cannot start overlapping code requests.
			// Each failure path below turns it back on.
			newphone_getcre.setEnabled(false);
			getMsmFromServer(phone);
			break;
		}
	}

	private void bingDingNewPhone() {
		// Names and values alternate in the getRequestParams call, and Constant.token identifies
		// the logged-in session.
		RequestParams rp = XiaoWeiRequestParams.getRequestParams("token", Constant.token, "Iphone", newphone_phone_et.getText().toString().trim(), "smsNumber", newphone_rephone_et.getText().toString().trim(), "smsTagData", smsTagData);
		AsyncHttpClient client = new AsyncHttpClient();
		client.post("https://app2.backend.example:809/phonepost.php", rp, new JsonHttpResponseHandler() {
			
			@Override
			public void onStart() {
				super.onStart();
				// The dialog is created on first use only. initDialog shows it itself, so the else
				// branch just re-shows an existing hidden one.
				if(dialog == null) {
					initDialog();
				} else if(!dialog.isShowing()) {
					dialog.show();
				}
			}
			
			@Override
			public void onSuccess(JSONObject response) {
				super.onSuccess(response);
				try {
					JSONObject object = response.getJSONObject("data");
					int state = object.getInt("state");
					// State 0 means success: Constant.centerBean gets the new number and the
					// com.zenveria.showphone broadcast lets any registered receiver react before
					// this screen closes. State -1 goes to XiaoWeiUtils.makeSure, and any other
					// value shows a failure toast.
					if(state == 0) {
						Constant.centerBean.setIphone(newphone_phone_et.getText().toString().trim());
						Toast.makeText(NewPhoneActivity.this, "绑定成功", Toast.LENGTH_SHORT).show();
						sendBroadcast(new Intent("com.zenveria.showphone"));
						dialog.dismiss();
						finish();
						overridePendingTransition(0, R.anim.base_slide_right_out);
					} else if(state == -1) {
						XiaoWeiUtils.makeSure(NewPhoneActivity.this);
					} else {
						Toast.makeText(NewPhoneActivity.this, "绑定失败", Toast.LENGTH_SHORT).show();
						dialog.dismiss();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFinish() {
				super.onFinish();
				// Dismissing here as well covers the -1 branch and a JSONException, neither of
				// which dismisses the dialog itself.
				dialog.dismiss();
			}
			
			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				dialog.dismiss();
				Toast.makeText(NewPhoneActivity.this, "网络连接超时", Toast.LENGTH_SHORT).show();
			}
		});
	}

	private void initDialog() {
		dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		dialog.setContentView(R.layout.dialog_layout);
	}

	private void getMsmFromServer(String phoneNum) {
		RequestParams rp = XiaoWeiRequestParams.getRequestParams("Iphone", phoneNum);
		AsyncHttpClient client = new AsyncHttpClient();
		client.post("https://app2.backend.example:809/smspost.php", rp, new JsonHttpResponseHandler(){

			@Override
			public void onStart() {
				super.onStart();
				if(dialog == null) {
					initDialog();
				} else if(!dialog.isShowing()) {
					dialog.show();
				}
			}
			
			@Override
			public void onSuccess(JSONObject response) {
				super.onSuccess(response);
				try {
					JSONObject object = response.getJSONObject("data");
					int state = object.getInt("state");
					if(state == 0) {
						// The tag is kept for the bind request. count is set before the label is
						// written so the first text shows 60 seconds, and TimeAsyntask then counts
						// it down.
						smsTagData = object.getString("smsTagData");
						dialog.dismiss();
						count = 60;
						newphone_getcre.setText(count + "秒后将重新发送");
						new TimeAsyntask().execute();
					} else {
						dialog.dismiss();
						newphone_getcre.setEnabled(true);
						Toast.makeText(NewPhoneActivity.this, "验证码发送失败，请重试", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFinish() {
				super.onFinish();
				dialog.dismiss();
				// While a countdown runs, count is above zero and the button stays disabled. At
				// zero, for example after a parse error, it is enabled again.
				if (count == 0) {
					newphone_getcre.setEnabled(true);
				}
			}
			
			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				dialog.dismiss();
				Toast.makeText(NewPhoneActivity.this, "网络连接超时", Toast.LENGTH_SHORT).show();
				newphone_getcre.setEnabled(true);
			}
			
		});
	}
	
	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(0, R.anim.base_slide_right_out);
	}
	
	/**
	 * Counts down once per second off the UI thread. Starting from 60, it sleeps and decrements 60
	 * times and publishes after each step, so the label goes 59 … 0; onPostExecute then restores
	 * the get-code label and re-enables the button.
	 */
	class TimeAsyntask extends AsyncTask<Void, Integer, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			while (count > 0) {
				try {
					// An interrupted sleep is only logged and the decrement still happens, so that
					// tick is shorter than a second.
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				count--;
				publishProgress();
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
			// Runs on the UI thread and reads the shared count rather than the empty progress
			// values.
			newphone_getcre.setText(count + "秒后将重新发送");
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			newphone_getcre.setText("获取手机验证码");
			newphone_getcre.setEnabled(true);
		}

	}
}

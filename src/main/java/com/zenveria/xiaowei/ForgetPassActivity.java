/*
 * Runs a password-reset screen where the user enters a username, an 11-digit phone number, an SMS
 * code and a new password twice. Tapping the code button posts the phone number, keeps the
 * returned smsTagData and starts TimeAsyntask, which counts down 60 seconds before the button can
 * be used again. Tapping OK checks the fields, then posts everything. On success it stores the
 * token and credentials and leaves by a route chosen by the whichlog extra. Both requests share
 * one progress dialog, which is created on first use and dismissed in onFinish.
 */
package com.zenveria.xiaowei;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改密码页
 */
public class ForgetPassActivity extends OtherBaseActivity implements
		View.OnClickListener {
	private TextView forgetpass_back, forgetpass_getcrephone, forgetpass_ok;
	private EditText forgetpass_username, forgetpass_phone, forgetpass_creet,
			forgetpass_pass, forgetpass_repass;
	private ImageView forgetpass_clearname, forgetpass_clearphone,
			forgetpass_clearpass, forgetpass_clearrepass;
	private SildingFinishLayout forgetpass_all;

	/**
	 * Caller tag from the "whichlog" intent extra. Only "login" and "aclogin" are handled, and
	 * they pick different exit routes in onClick, onBackPressed and after a successful reset.
	 */
	private String whichlog;
	/**
	 * Seconds left on the resend countdown. It feeds the button label, is decremented by
	 * TimeAsyntask on its background thread, and is set back to 60 when the task ends so each
	 * countdown starts from 60.
	 */
	private int count = 60;
	/**
	 * Tag returned by the SMS request. OK refuses to submit while it is null or empty, so a code
	 * must be requested first, and the tag is sent back alongside the typed code.
	 */
	private String smsTagData;

	/**
	 * Progress dialog shared by both requests; initDialog builds it on first use and later
	 * requests reuse it.
	 */
	private Dialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because window features are fixed once content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_forgetpass);
		initView();
	}

	private void initView() {
		whichlog = getIntent().getStringExtra("whichlog");

		forgetpass_back = (TextView) findViewById(R.id.forgetpass_back);
		forgetpass_username = (EditText) findViewById(R.id.forgetpass_username);
		forgetpass_phone = (EditText) findViewById(R.id.forgetpass_phone);
		forgetpass_creet = (EditText) findViewById(R.id.forgetpass_creet);
		forgetpass_pass = (EditText) findViewById(R.id.forgetpass_pass);
		forgetpass_repass = (EditText) findViewById(R.id.forgetpass_repass);

		forgetpass_clearname = (ImageView) findViewById(R.id.forgetpass_clearname);
		forgetpass_clearphone = (ImageView) findViewById(R.id.forgetpass_clearphone);
		forgetpass_clearpass = (ImageView) findViewById(R.id.forgetpass_clearpass);
		forgetpass_clearrepass = (ImageView) findViewById(R.id.forgetpass_clearrepass);
		// Clear icons start hidden. The watchers and focus listeners below show each icon while
		// its field holds text and hide it when the field loses focus.
		forgetpass_clearname.setVisibility(View.GONE);
		forgetpass_clearphone.setVisibility(View.GONE);
		forgetpass_clearpass.setVisibility(View.GONE);
		forgetpass_clearrepass.setVisibility(View.GONE);

		forgetpass_getcrephone = (TextView) findViewById(R.id.forgetpass_getcrephone);
		forgetpass_ok = (TextView) findViewById(R.id.forgetpass_ok);

		forgetpass_all = (SildingFinishLayout) findViewById(R.id.forgetpass_all);
		// A finishing swipe reported by the layout closes the activity; the layout is also
		// registered as its own touch view.
		forgetpass_all
				.setOnSildingFinishListener(new SildingFinishLayout.OnSildingFinishListener() {

					@Override
					public void onSildingFinish() {
						finish();
					}
				});
		forgetpass_all.setTouchView(forgetpass_all);

		forgetpass_username.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Any non-empty text shows the icon; for example, deleting the last character
				// leaves "" and hides it.
				String name = s.toString();
				if (name != null && !"".equals(name)) {
					forgetpass_clearname.setVisibility(View.VISIBLE);
				} else {
					forgetpass_clearname.setVisibility(View.GONE);
				}
			}
		});
		forgetpass_username.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Losing focus always hides the icon. Regaining focus shows it again only if the
				// field is non-empty, so icons of unfocused fields stay hidden.
				if (!hasFocus) {
					forgetpass_clearname.setVisibility(View.GONE);
				} else {
					if (forgetpass_username.getText().toString() != null
							&& !"".equals(forgetpass_username.getText()
									.toString())) {
						forgetpass_clearname.setVisibility(View.VISIBLE);
					} else {
						forgetpass_clearname.setVisibility(View.GONE);
					}
				}
			}
		});

		// Same show and hide rule as the username field, applied to the phone field's clear icon.
		forgetpass_phone.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String name = s.toString();
				if (name != null && !"".equals(name)) {
					forgetpass_clearphone.setVisibility(View.VISIBLE);
				} else {
					forgetpass_clearphone.setVisibility(View.GONE);
				}
			}
		});
		forgetpass_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					forgetpass_clearphone.setVisibility(View.GONE);
				} else {
					if (forgetpass_phone.getText().toString() != null
							&& !"".equals(forgetpass_phone.getText().toString())) {
						forgetpass_clearphone.setVisibility(View.VISIBLE);
					} else {
						forgetpass_clearphone.setVisibility(View.GONE);
					}
				}
			}
		});

		// Same rule for the new password field.
		forgetpass_pass.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String name = s.toString();
				if (name != null && !"".equals(name)) {
					forgetpass_clearpass.setVisibility(View.VISIBLE);
				} else {
					forgetpass_clearpass.setVisibility(View.GONE);
				}
			}
		});
		forgetpass_pass.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					forgetpass_clearpass.setVisibility(View.GONE);
				} else {
					if (forgetpass_pass.getText().toString() != null
							&& !"".equals(forgetpass_pass.getText().toString())) {
						forgetpass_clearpass.setVisibility(View.VISIBLE);
					} else {
						forgetpass_clearpass.setVisibility(View.GONE);
					}
				}
			}
		});

		// Same rule for the repeated password field.
		forgetpass_repass.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String name = s.toString();
				if (name != null && !"".equals(name)) {
					forgetpass_clearrepass.setVisibility(View.VISIBLE);
				} else {
					forgetpass_clearrepass.setVisibility(View.GONE);
				}
			}
		});
		forgetpass_repass.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					forgetpass_clearrepass.setVisibility(View.GONE);
				} else {
					if (forgetpass_repass.getText().toString() != null
							&& !"".equals(forgetpass_repass.getText()
									.toString())) {
						forgetpass_clearrepass.setVisibility(View.VISIBLE);
					} else {
						forgetpass_clearrepass.setVisibility(View.GONE);
					}
				}
			}
		});

		forgetpass_back.setOnClickListener(this);
		forgetpass_clearname.setOnClickListener(this);
		forgetpass_clearphone.setOnClickListener(this);
		forgetpass_clearpass.setOnClickListener(this);
		forgetpass_clearrepass.setOnClickListener(this);
		forgetpass_getcrephone.setOnClickListener(this);
		forgetpass_ok.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Coming from "login", LoginActivity is started again before closing; from "aclogin", this
		// activity just finishes. The slide-out animation runs in both cases.
		case R.id.forgetpass_back:// 返回
			if (whichlog.equals("login")) {
				startActivity(new Intent(this, LoginActivity.class));
				finish();
			} else if (whichlog.equals("aclogin")) {
				finish();
			}
			overridePendingTransition(0, R.anim.base_slide_right_out);
			break;
		case R.id.forgetpass_clearname:// 用户名清除
			// setText(null) empties the field and fires afterTextChanged; the icon is also hidden
			// directly here.
			forgetpass_username.setText(null);
			forgetpass_clearname.setVisibility(View.GONE);
			break;
		case R.id.forgetpass_clearphone:// 手机号清除
			forgetpass_phone.setText(null);
			forgetpass_clearphone.setVisibility(View.GONE);
			break;
		case R.id.forgetpass_clearpass:// 密码清除
			forgetpass_pass.setText(null);
			forgetpass_clearpass.setVisibility(View.GONE);
			break;
		case R.id.forgetpass_clearrepass:// 确认密码清除
			forgetpass_repass.setText(null);
			forgetpass_clearrepass.setVisibility(View.GONE);
			break;
		case R.id.forgetpass_getcrephone:// 获取验证码
			// Only the length is checked: exactly 11 characters after trimming passes, while 10 or
			// 12 show an error toast. The button is disabled before the request so it cannot be
			// tapped twice. It is enabled again after a failed request, a non-zero state or the
			// end of the countdown.
			String phone = forgetpass_phone.getText().toString().trim();
			if (phone != null && phone.length() == 11) {
				forgetpass_getcrephone.setEnabled(false);
				getMsmFromServer(phone);
			} else {
				MyToast.show(this, "手机号码填写有误", Toast.LENGTH_SHORT);
				forgetpass_getcrephone.setEnabled(true);
			}
			break;
		case R.id.forgetpass_ok:// 完成
			// Every listed field must be non-empty after trimming and smsTagData must be set. For
			// example, filled fields with no code requested yet still give the "complete the
			// information" toast.
			if ("".equals(forgetpass_username.getText().toString().trim())
					|| "".equals(forgetpass_pass.getText().toString().trim())
					|| smsTagData == null
					|| "".equals(smsTagData)
					|| "".equals(forgetpass_creet.getText().toString().trim())
					|| "".equals(forgetpass_repass.getText().toString().trim())) {
				MyToast.show(this, "请完善信息", Toast.LENGTH_SHORT);
				forgetpass_ok.setEnabled(true);
			} else if (!forgetpass_pass.getText().toString().trim()
					.equals(forgetpass_repass.getText().toString().trim())) {
				MyToast.show(this, "两次密码不一致", Toast.LENGTH_SHORT);
				forgetpass_ok.setEnabled(true);
			} else {
				// Stays disabled until the request fails or returns a non-zero state.
				forgetpass_ok.setEnabled(false);
				changPassFromServer();
			}
			break;

		}
	}

	private void initDialog() {
		// show() comes before setContentView because an AlertDialog builds its window content when
		// shown; the custom layout then replaces that content.
		dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		dialog.setContentView(R.layout.dialog_layout);
	}

	private void getMsmFromServer(String phoneNum) {

		// The phone number is passed as the value for the name "Iphone".
		RequestParams rp = XiaoWeiRequestParams.getRequestParams("Iphone",
				phoneNum);
		AsyncHttpClient client = new AsyncHttpClient();
		client.post("https://api.example:809/smspost.php", rp,
				new JsonHttpResponseHandler() {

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
							// State 0 means the code was sent: keep smsTagData, show the 60-second
							// label and start the countdown. Any other state shows the server's
							// message and enables the button again.
							int state = data.getInt("state");
							if (state == 0) {
								smsTagData = data.getString("smsTagData");
								dialog.dismiss();
								forgetpass_getcrephone.setText(count + "秒后将重新发送");
								new TimeAsyntask().execute();
							} else {
								dialog.dismiss();
								Toast.makeText(ForgetPassActivity.this,
										data.getString("message"),
										Toast.LENGTH_SHORT).show();
								forgetpass_getcrephone.setEnabled(true);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFinish() {
						super.onFinish();
						// Runs after both success and failure, so the dialog is dismissed whatever
						// the outcome.
						dialog.dismiss();
					}

					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
						// A network or HTTP failure enables the button again so the user can
						// retry.
						forgetpass_getcrephone.setEnabled(true);
					}
				});
	}

	private void changPassFromServer() {
		// Only the username is Base64-encoded, using the platform default charset for getBytes.
		// Base64.DEFAULT also appends a line break to the encoded text.
		String username = Base64.encodeToString(forgetpass_username.getText()
				.toString().trim().getBytes(), Base64.DEFAULT);
		// Sends alternating names and values: encoded account, new password, phone, the stored
		// smsTagData and the typed code.
		RequestParams rp = XiaoWeiRequestParams.getRequestParams("Account",
				username, "Password",
				forgetpass_pass.getText().toString().trim(),
				"Iphone", forgetpass_phone.getText().toString().trim(), "smsTagData", smsTagData,
				"smsNumber", forgetpass_creet.getText().toString().trim());
		AsyncHttpClient client = new AsyncHttpClient();
		client.post("https://api.example:809/forgotpass3.php", rp,
				new JsonHttpResponseHandler() {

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
							// State 0 stores the token, saves the trimmed username (not the
							// encoded one) and the new password under "xiaoweishare", then leaves.
							// State 1 is a wrong code, and any other state shows the server's
							// message. Both non-zero branches enable OK again.
							int state = data.getInt("state");
							if (state == 0) {
								dialog.dismiss();
								Constant.token = data.getString("token");
								getSharedPreferences("xiaoweishare", MODE_PRIVATE).edit()
								.putString("username", forgetpass_username.getText().toString().trim())
								.putString("password", forgetpass_pass.getText().toString().trim())
								.commit();
								// From "login" this simply finishes. From "aclogin" it starts
								// PersonActivity with FLAG_ACTIVITY_CLEAR_TOP in
								// AccountGroupActivity.accountGroup's local activity manager under
								// the id "PersionActivity". That activity's decor view then
								// becomes the group's full-size content before this activity
								// finishes.
								if (whichlog.equals("login")) {
									finish();
								} else if (whichlog.equals("aclogin")) {
									Intent intent = new Intent(
											ForgetPassActivity.this,
											PersonActivity.class)
											.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									Window w = AccountGroupActivity.accountGroup
											.getLocalActivityManager()
											.startActivity("PersionActivity",
													intent);
									View view = w.getDecorView();
									ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
											ViewGroup.LayoutParams.MATCH_PARENT,
											ViewGroup.LayoutParams.MATCH_PARENT);
									AccountGroupActivity.accountGroup
											.setContentView(view, params);
									finish();
								}
								overridePendingTransition(0, R.anim.base_slide_right_out);
							} else if (state == 1) {
								Toast.makeText(ForgetPassActivity.this,
										"验证码错误", Toast.LENGTH_SHORT).show();
								forgetpass_ok.setEnabled(true);
							} else {
								Toast.makeText(ForgetPassActivity.this,
										data.getString("message"), Toast.LENGTH_SHORT).show();
								forgetpass_ok.setEnabled(true);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFinish() {
						super.onFinish();
						dialog.dismiss();
					}

					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
						forgetpass_ok.setEnabled(true);
					}
				});
	}

	/**
	 * Lowers count by one each second on a background thread and publishes after each step so the
	 * label updates on the UI thread. Starting at 60, the label reads 59, 58 and so on down to 0,
	 * and then onPostExecute restores the button.
	 */
	class TimeAsyntask extends AsyncTask<Void, Integer, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			while (count > 0) {
				try {
					// An interrupt only cuts that wait short; count still drops by one.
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
			// Reads the shared count field, since publishProgress passes no values.
			forgetpass_getcrephone.setText(count + "秒后将重新发送");
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// 重置倒计时，以便下次重新发送
			count = 60;
			// Restores the original label and enables the button again, ending the lock set when
			// the code was requested.
			forgetpass_getcrephone.setText("获取手机验证码");
			forgetpass_getcrephone.setEnabled(true);
		}
	}

	@Override
	public void onBackPressed() {
		// Takes the same route as the back button in onClick, so the system back key behaves the
		// same way.
		if (whichlog.equals("login")) {
			startActivity(new Intent(this, LoginActivity.class));
			finish();
		} else if (whichlog.equals("aclogin")) {
			finish();
		}
		overridePendingTransition(0, R.anim.base_slide_right_out);
	}
}

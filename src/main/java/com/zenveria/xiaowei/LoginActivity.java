/*
 * Collects a user name and password, posts them to a login endpoint, and on success stores the
 * returned token in Constant.token. When the caller tag allows it, the screen then closes, with
 * extra cleanup if it was opened from the lock screen. initView reads the caller tag "whichAty"
 * from the Intent and the saved user name from the "xiaoweishare" preferences, fills in the
 * account field, and sets up clear icons that show only while a field has focus and text. onClick
 * checks the input and calls getDataFromServer, whose response handler drives a reused loading
 * dialog and passes the JSON to jsonPaser. Only the "LockActivity" and "guoqi" tags close the
 * screen after a successful login.
 */
package com.zenveria.xiaowei;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.lock.LockActivity;

import com.zenveria.net.AsyncHttpClient;
import com.zenveria.net.JsonHttpResponseHandler;
import com.zenveria.net.RequestParams;
import com.zenveria.xiaowei.base.OtherBaseActivity;
import com.zenveria.xiaowei.constant.Constant;
import com.zenveria.xiaowei.custom.MyToast;
import com.zenveria.xiaowei.custom.SildingFinishLayout;
import com.zenveria.xiaowei.custom.SildingFinishLayout.OnSildingFinishListener;
import com.zenveria.xiaowei.utils.XiaoWeiRequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends OtherBaseActivity implements OnClickListener {
	private EditText account;
	private EditText password;
	private TextView back;
	private TextView login;
	private SildingFinishLayout login_all;
	/**
	 * Holds the caller tag taken from the launching Intent, which jsonPaser checks to decide what
	 * happens after success; if the extra is absent it becomes null and matches neither branch.
	 */
	private String whichAty = "";
	private SharedPreferences sharedPreferences;
	/**
	 * username and passwordStr hold the trimmed input of the latest attempt, and jsonPaser saves
	 * these fields, not the request parameters.
	 */
	private String username;
	private String passwordStr;
	private Intent intent;
	private ImageView login_clearname;
	private ImageView login_clearpass;
	/**
	 * The dialog is created on the first request and reused on every later one.
	 */
	private Dialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_login);
		initView();
	}

	private void initView() {
		intent = getIntent();
		whichAty = intent.getStringExtra("whichAty");
		sharedPreferences = getSharedPreferences("xiaoweishare",
				Context.MODE_PRIVATE);
		username = sharedPreferences.getString("username", null);
		// Any value loaded here is replaced in onClick before the field is used.
		passwordStr = sharedPreferences.getString("password", null);
		login_clearname = (ImageView) findViewById(R.id.login_clearname);
		login_clearpass = (ImageView) findViewById(R.id.login_clearpass);
		login_clearpass.setVisibility(View.GONE);
		login_clearname.setVisibility(View.GONE);
		back = (TextView) findViewById(R.id.login_back);
		account = (EditText) findViewById(R.id.loginusername);
		password = (EditText) findViewById(R.id.loginuserpass);
		login = (TextView) findViewById(R.id.login_ok);
		// The account field is filled before its TextWatcher is attached further down, so filling
		// it in does not make the clear icon visible.
		if (username != null && !"".equals(username)) {
			account.setText(username);
		}

		login_all = (SildingFinishLayout) findViewById(R.id.login_all);
		login_all.setOnSildingFinishListener(new OnSildingFinishListener() {

			@Override
			public void onSildingFinish() {
				LoginActivity.this.finish();
			}
		});

		// The whole layout acts as the touch view, so a swipe from anywhere in it can close the
		// screen.
		login_all.setTouchView(login_all);
		back.setOnClickListener(this);
		login.setOnClickListener(this);
		login_clearpass.setOnClickListener(this);
		login_clearname.setOnClickListener(this);
		account.addTextChangedListener(new TextWatcher() {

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
				// The clear icon follows whether the field has text; the focus listener below
				// hides it again whenever the field loses focus.
				if (name != null && !"".equals(name)) {
					login_clearname.setVisibility(View.VISIBLE);
				} else {
					login_clearname.setVisibility(View.GONE);
				}
			}
		});
		account.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// When focus leaves, the icon hides even though text remains; when focus returns,
				// it reappears only if the field is non-empty.
				if (hasFocus == false) {
					login_clearname.setVisibility(View.GONE);
				} else {
					if (account.getText().toString() != null
							&& !"".equals(account.getText().toString())) {
						login_clearname.setVisibility(View.VISIBLE);
					} else {
						login_clearname.setVisibility(View.GONE);
					}
				}

			}
		});
		password.addTextChangedListener(new TextWatcher() {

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
				String pass = s.toString();
				if (pass != null && !"".equals(pass)) {
					login_clearpass.setVisibility(View.VISIBLE);
				} else {
					login_clearpass.setVisibility(View.GONE);
				}
			}
		});
		password.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus == false) {
					login_clearpass.setVisibility(View.GONE);
				} else {
					if (password.getText().toString() != null
							&& !"".equals(password.getText().toString())) {
						login_clearpass.setVisibility(View.VISIBLE);
					} else {
						login_clearpass.setVisibility(View.GONE);
					}
				}

			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_back:

			LoginActivity.this.finish();
			LoginActivity.this.overridePendingTransition(0,
					R.anim.base_slide_right_out);
			break;

		case R.id.login_clearname:
			// setText(null) empties the field, and its watcher then hides the icon as well, so the
			// explicit GONE gives the same result either way.
			account.setText(null);
			login_clearname.setVisibility(View.GONE);
			break;
		case R.id.login_clearpass:
			password.setText(null);
			login_clearpass.setVisibility(View.GONE);
			break;
		case R.id.login_ok:
			// Both values are trimmed, so input made only of spaces counts as empty and shows a
			// toast instead of sending a request.
			username = account.getText().toString().trim();
			passwordStr = password.getText().toString().trim();
			if (!"".equals(username) && !"".equals(passwordStr)) {
				getDataFromServer(username, passwordStr);
			} else {
				MyToast.show(LoginActivity.this, "请先完善信息", Toast.LENGTH_SHORT);
			}
			break;
		default:
			break;
		}
	}

	private void getDataFromServer(final String username, final String password) {
		// Only the user name is Base64-encoded, from the platform default charset bytes; the
		// DEFAULT flag adds a trailing newline, so "abc" is sent as "YWJj\n", while the password
		// is sent as entered.
		RequestParams rp = XiaoWeiRequestParams.getRequestParams("userName",
				Base64.encodeToString(username.getBytes(), Base64.DEFAULT),
				"password", password);
		AsyncHttpClient httpClient = new AsyncHttpClient();
		httpClient.post("https://app2.lender.example:809/loginpost3.php",
				rp, new JsonHttpResponseHandler() {

					@Override
					public void onStart() {
						// On the first request, initDialog both creates and shows the dialog; on
						// later requests the existing dialog is only shown again.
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
						jsonPaser(response);
					}

					@Override
					public void onFinish() {
						super.onFinish();
						dialog.dismiss();
					}

					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
						dialog.dismiss();
					}
				});

	}

	private void jsonPaser(JSONObject response) {
		try {
			JSONObject data = response.getJSONObject("data");
			// A state of 0 means success, and any other value shows the server's "message". A
			// missing "data" object or field throws a JSONException that is only logged, so the
			// screen stays open with no feedback.
			int state = data.getInt("state");
			if (state == 0) {
				// The token is stored before the branch on whichAty, so it is set even when
				// neither tag matches and the screen stays open.
				Constant.token = data.getString("token");
				if ("LockActivity".equals(whichAty)) {
					
					// On the lock-screen path, the saved lock password and lock flag are cleared
					// both in preferences and in Constant, and then the credentials are saved;
					// each edit commits on its own.
					sharedPreferences.edit().putString("lockpass", "").commit();
					sharedPreferences.edit()
							.putBoolean("lockpage", false)
							.commit();
					Constant.isPageLock = false;
					Constant.pageLockPassword = "";
					sharedPreferences.edit()
							.putString("username", username)
							.commit();
					sharedPreferences.edit()
							.putString("password", passwordStr)
							.commit();
					LoginActivity.this.finish();
					LoginActivity.this.overridePendingTransition(0,
							R.anim.base_slide_right_out);
					// This relies on the static LockActivity.activity pointing to the lock screen
					// beneath, which is finished so the user returns past it.
					LockActivity.activity.finish();
				} else if ("guoqi".equals(whichAty)) {
					// On the "guoqi" path only this screen closes; nothing else is saved.
					LoginActivity.this.finish();
					LoginActivity.this.overridePendingTransition(0,
							R.anim.base_slide_right_out);
				}
			}else{
				Toast.makeText(LoginActivity.this, data.getString("message"), Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void initDialog() {
		dialog = new AlertDialog.Builder(this).create();
		// show() runs before setContentView because AlertDialog installs its own layout when it is
		// first shown, which would replace content set earlier.
		dialog.show();
		dialog.setContentView(R.layout.dialog_layout);

	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed() finishes the activity, and then the same slide-out animation as
		// the back button is applied.
		super.onBackPressed();
		LoginActivity.this.overridePendingTransition(0,
				R.anim.base_slide_right_out);
	}
}

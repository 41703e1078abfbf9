/*
 * Changes either the login password or the payment password, chosen by the "whichpass" extra set
 * by PassWordActivity. Confirming checks locally that all three fields are filled, that the new
 * password has at least 6 characters, and that it matches the confirmation. It then posts the
 * token and the old and new passwords to one of two endpoints. A login-password reply with state 0
 * replaces the global Constant.token and closes the screen, and -1 hands off to
 * XiaoWeiUtils.makeSure. The payment-password reply only distinguishes 0 from anything else. In
 * both cases a non-success reply shows the server's message.
 */
package com.zenveria.xiaowei;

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

/**
 * 修改密码界面
 */
public class RePasswordActivity extends OtherBaseActivity implements View.OnClickListener {
	// 返回
	private TextView repass_back;
	// 确定修改
	private TextView repass_ok;
	// 侧滑
	private SildingFinishLayout repass_all;
	// 旧密码
	private EditText repass_oldpass;
	// 新密码
	private EditText repass_newpass;
	// 再次确认密码
	private EditText repass_renewpass;
	/**
	 * Kept as a field, but it is only read once in initView to pull the "whichpass" extra.
	 */
	private Intent intent;
	// 判断是密码类型
	private String whichpass = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_repass);
		initView();
	}

	private void initView() {
		// whichpass is taken from the launching intent; PassWordActivity sends "login" or "pay".
		intent = getIntent();
		// 获取当前是登录密码还是交易密码
		whichpass = intent.getStringExtra("whichpass");
		repass_all = (SildingFinishLayout) findViewById(R.id.repass_all);
		repass_all.setOnSildingFinishListener(new SildingFinishLayout.OnSildingFinishListener() {
			@Override
			public void onSildingFinish() {
				RePasswordActivity.this.finish();
			}
		});
		repass_all.setTouchView(repass_all);
		repass_back = (TextView) findViewById(R.id.repass_back);
		repass_back.setOnClickListener(this);
		repass_ok = (TextView) findViewById(R.id.repass_ok);
		repass_ok.setOnClickListener(this);
		repass_oldpass = (EditText) findViewById(R.id.repass_oldpass);
		repass_newpass = (EditText) findViewById(R.id.repass_newpass);
		repass_renewpass = (EditText) findViewById(R.id.repass_renewpass);

	}

	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(0, R.anim.base_slide_right_out);
	}

	// 点击事件
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回按钮
		case R.id.repass_back:
			finish();
			overridePendingTransition(0, R.anim.base_slide_right_out);
			break;
		// 确定修改（判断有无修改登录密码还是交易密码）
		case R.id.repass_ok:
			// Checks run in a fixed order and only the first failure is shown: empty fields, then
			// length, then mismatch. For example, new "abc12" with confirmation "abc12" reports
			// "密码最少6位" because 5 < 6, even though the two match.
			if (!repass_oldpass.getText().toString().equals("") && !repass_newpass.getText().toString().equals("")
					&& !repass_renewpass.getText().toString().equals("")) {
				// Length is checked on the new password only. The confirmation has to equal it
				// before anything is sent, so the limit covers both fields.
				if (repass_newpass.getText().toString().length() >= 6) {
					if (repass_newpass.getText().toString().equals(repass_renewpass.getText().toString())) {
						// Any value other than "login" or "pay" passes every check but sends
						// nothing and shows no message.
						if (whichpass.equals("login")) {
							reLoginPassFromServer();
						} else if (whichpass.equals("pay")) {
							rePayPassFromServer();
						}
					} else {
						MyToast.show(RePasswordActivity.this, "两次密码不一致", Toast.LENGTH_SHORT);
					}
				} else {
					MyToast.show(RePasswordActivity.this, "密码最少6位", Toast.LENGTH_SHORT);
				}

			} else {
				MyToast.show(RePasswordActivity.this, "请完善信息", Toast.LENGTH_SHORT);
			}
			break;
		default:
			break;
		}

	}

	// 登录密码的修改
	private void reLoginPassFromServer() {
		// Builds the parameters as alternating key/value arguments: the current global token, then
		// the old and new passwords exactly as typed, untrimmed. The payment-password request
		// sends the same three keys.
		RequestParams rp = XiaoWeiRequestParams.getRequestParams("token", Constant.token, "oldPassword",
				repass_oldpass.getText().toString(), "newPassword", repass_newpass.getText().toString());

		AsyncHttpClient client = new AsyncHttpClient();
		// The post is asynchronous. The method returns at once, and the result arrives later
		// through the handler's callbacks.
		client.post("https://app2.sample-host.example:809/passpost.php", rp, new JsonHttpResponseHandler() {
			@Override
			public void onStart() {
				// called before request is started
				super.onStart();
			}

			@Override
			public void onSuccess(JSONObject response) {
				super.onSuccess(response);
				try {
					// The reply must carry a "data" object with an integer "state". If either is
					// missing, a JSONException is raised, caught and only printed, so the user
					// gets no message and the screen stays open.
					JSONObject data = response.getJSONObject("data");
					int state = data.getInt("state");

					if (state == 0) {
						// The new token from the reply overwrites the global one, so later
						// requests anywhere in the app send the new token rather than the one that
						// was just used.
						Constant.token = data.getString("token");
						Toast.makeText(RePasswordActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
						RePasswordActivity.this.finish();
						RePasswordActivity.this.overridePendingTransition(0, R.anim.base_slide_right_out);
					} else if (state == -1) {
						// State -1 is handed to XiaoWeiUtils.makeSure instead of showing a server
						// message.
						XiaoWeiUtils.makeSure(RePasswordActivity.this);
					} else {
						Toast.makeText(RePasswordActivity.this, data.getString("message"), Toast.LENGTH_SHORT).show();
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFinish() {
				super.onFinish();
			}

			// Failure only calls super, so a transport error shows nothing to the user and leaves
			// the entered values in place for another attempt.
			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
			}
		});

	}

	// 交易密码的修改
	private void rePayPassFromServer() {
		RequestParams rp = XiaoWeiRequestParams.getRequestParams("token", Constant.token, "oldPassword",
				repass_oldpass.getText().toString(), "newPassword", repass_newpass.getText().toString());

		AsyncHttpClient client = new AsyncHttpClient();
		// Differs from the login-password request only in the endpoint and in the reply handling
		// below.
		client.post("https://app2.sample-host.example:809/jypasspost.php", rp, new JsonHttpResponseHandler() {
			@Override
			public void onStart() {
				// called before request is started
				super.onStart();
			}

			@Override
			public void onSuccess(JSONObject response) {
				super.onSuccess(response);
				System.out.println("---->>" + response);
				try {
					JSONObject data = response.getJSONObject("data");
					int state = data.getInt("state");
					// No token is read here and there is no -1 branch, so every non-zero state,
					// including -1, shows the server's "message" text.
					if (state == 0) {
						Toast.makeText(RePasswordActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
						RePasswordActivity.this.finish();
						RePasswordActivity.this.overridePendingTransition(0, R.anim.base_slide_right_out);
					} else {
						Toast.makeText(RePasswordActivity.this, data.getString("message"), Toast.LENGTH_SHORT).show();
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFinish() {
				super.onFinish();
			}

			@Override
			public void onFailure(Throwable error) {
				// As with the login request, a network failure only reaches super and gives no
				// visible feedback.
				super.onFailure(error);
			}
		});

	}
}

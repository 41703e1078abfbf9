/*
 * Shows the login form inside the account container, keeps a clear button in step with each of the
 * two inputs, and posts the trimmed credentials to a login endpoint. On a reply with state 0 it
 * stores the returned token in Constant.token and saves the username and password in the
 * "xiaoweishare" preferences. It then has the container embed the personal page. State 1 shows an
 * error toast. While the request runs, a progress dialog made on first use against the container
 * is shown, and the login button stays disabled until the request finishes or fails.
 */
package com.zenveria.xiaowei;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.zenveria.utils.LogMessage;
import com.zenveria.xiaowei.base.OtherBaseActivity;
import com.zenveria.xiaowei.constant.Constant;
import com.zenveria.xiaowei.custom.MyToast;
import com.zenveria.xiaowei.utils.TabAnimCommon;
import com.zenveria.xiaowei.utils.XiaoWeiRequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountLoginActivity extends OtherBaseActivity implements View.OnClickListener {
	private SharedPreferences sharedPreferences;
	private TextView aclogin_forget,regist,login;
	private EditText account,password;
	private ImageView login_clearname,login_clearpass;
	private Dialog dialog;
	private String username;
	/**
	 * Refilled from the input on each login tap and written to preferences only after a successful
	 * login.
	 */
	private String passwordStr = "";
	//退出的时间
	private long time = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.account_login);
		initView();
	}
	private void initView() {
		sharedPreferences = getSharedPreferences("xiaoweishare", MODE_PRIVATE);
		username = sharedPreferences.getString("username", null);
		login_clearname = (ImageView) findViewById(R.id.aclogin_clearname);
		login_clearpass = (ImageView) findViewById(R.id.aclogin_clearpass);
		// Both clear icons start hidden; the focus listeners and text watchers below decide when
		// they appear.
		login_clearpass.setVisibility(View.GONE);
		login_clearname.setVisibility(View.GONE);
		aclogin_forget = (TextView) findViewById(R.id.aclogin_forget);
		regist = (TextView) findViewById(R.id.aclogin_reg);
		account = (EditText) findViewById(R.id.acloginusername);
		password = (EditText) findViewById(R.id.acloginuserpass);
		login = (TextView) findViewById(R.id.aclogin_ok);
		// Runs before the text watchers are attached, so a prefilled name leaves the clear icon
		// hidden until the field is edited or gains focus.
		if(username != null && !"".equals(username)) {
			account.setText(username);
		}
		aclogin_forget.setOnClickListener(this);
		regist.setOnClickListener(this);
		login.setOnClickListener(this);
		login_clearpass.setOnClickListener(this);
		login_clearname.setOnClickListener(this);
		//监听输入框内感知字符变化
		account.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				String name = s.toString();
				// Shows the icon whenever the text is non-empty, even if the field lost focus
				// before this edit.
				if(name !=null && !"".equals(name)) {
					login_clearname.setVisibility(View.VISIBLE);
				}else {
					login_clearname.setVisibility(View.GONE);
				}
			}
		});
		//输入框获取焦点还是失去焦点
		account.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Losing focus always hides the icon, and gaining focus shows it only if the field
				// already has text.
				if(!hasFocus) {
					login_clearname.setVisibility(View.GONE);
				}else {
					if(account.getText().toString()!=null &&!"".equals(account.getText().toString())) {
						login_clearname.setVisibility(View.VISIBLE);
					}else {
						login_clearname.setVisibility(View.GONE);
					}
					
				}
			}
		});
		//监听输入框内感知字符变化
		password.addTextChangedListener(new TextWatcher() {
					
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
						
					}
					
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {
						
					}
					
					@Override
					public void afterTextChanged(Editable s) {
						String pass = s.toString();
						if(pass !=null && !"".equals(pass)) {
							login_clearpass.setVisibility(View.VISIBLE);
						}else {
							login_clearpass.setVisibility(View.GONE);
						}
					}
				});
		//输入框获取焦点还是失去焦点
		password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
					
					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						if(!hasFocus) {
							login_clearpass.setVisibility(View.GONE);
						}else {
							if(password.getText().toString()!=null &&!"".equals(password.getText().toString())) {
								login_clearpass.setVisibility(View.VISIBLE);
							}else {
								login_clearpass.setVisibility(View.GONE);
							}
						}
					}
				});
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.aclogin_reg://注册
				Intent regintent = new Intent(this,RegistActivity.class);
				regintent.putExtra("whichreg", "personreg");
				TabAnimCommon.set(R.anim.base_slide_right_in,R.anim.base_slide_left_out);
				startActivity(regintent);
				break;
			case R.id.aclogin_clearname:
				account.setText(null);
				login_clearname.setVisibility(View.GONE);
				break;
			case R.id.aclogin_clearpass:
				password.setText(null);
				login_clearpass.setVisibility(View.GONE);
				break;
			case R.id.aclogin_ok:
				username = account.getText().toString().trim();
				passwordStr = password.getText().toString().trim();
				// Both values are trimmed first, so input made only of spaces becomes "" and gets
				// the prompt toast instead of a request. Disabling the button blocks a second
				// request until onFinish or onFailure enables it again.
				if((username !=null)&&(!"".equals(username)) && passwordStr != null && !"".equals(passwordStr)) {
					login.setEnabled(false);
					getDataFromServer(username,passwordStr);
				}else {
					MyToast.show(AccountLoginActivity.this, "请先完善信息",Toast.LENGTH_SHORT);
					login.setEnabled(true);
				}
				break;
			case R.id.aclogin_forget: 
				Intent forgetIntent = new Intent(this,ForgetPassActivity.class);
				forgetIntent.putExtra("whichlog", "aclogin");
				TabAnimCommon.set(R.anim.base_slide_right_in,R.anim.base_slide_left_out);
				startActivity(forgetIntent);
				break;
			default:
				break;
		}
	}
	//使用服务器数据
	private void getDataFromServer(String username, String password) {
		// Only the user name is Base64 encoded, and Base64.DEFAULT adds a trailing newline; the
		// password is sent as trimmed text.
		final RequestParams rp = XiaoWeiRequestParams.getRequestParams("userName",Base64.encodeToString(username.getBytes(), Base64.DEFAULT),"password",password);
		AsyncHttpClient httpClient = new AsyncHttpClient();
		httpClient.post("https://api.example:809/loginpost3.php",rp,new JsonHttpResponseHandler(){
			@Override
			public void onStart() {
				super.onStart();
				//开始登录
				LogMessage.i("AccountLoginActivity", "登录------>>>start");
				// The first request builds the dialog, which initDialog also shows, and later
				// requests show the same dialog again.
				if(dialog == null) {
					initDialog();
				}else {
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
				LogMessage.i("AccountLoginActivity", "登录------>>>onFinish");
				login.setEnabled(true);
			}
			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				dialog.dismiss();
				login.setEnabled(true);
				LogMessage.i("AccountLoginActivity", "登录------>>>onFailure");
				// Uses the container as its context, the same as the dialog.
				Toast.makeText(AccountGroupActivity.accountGroup, "网络链接超时", Toast.LENGTH_SHORT).show();
			}
		});
	}
	private void jsonPaser(JSONObject response) {
		try {
			JSONObject data = response.getJSONObject("data");
			// Only states 0 and 1 are handled, and any other value changes nothing here. A missing
			// data or state key throws JSONException, which is only printed, so the finish
			// callbacks are left to dismiss the dialog and enable the button.
			int state = data.getInt("state");
			if(state == 0) {
				// AccountGroupActivity checks this shared token when it is created to choose the
				// personal page over this form.
				Constant.token = data.getString("token");
				sharedPreferences.edit().putString("username", username)
					.putString("password", passwordStr).commit();
				dialog.dismiss();
				//跳转到个人中心
				Intent intent = new Intent(this,PersonActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// Started through the container's local manager, so the personal page replaces
				// this form inside the same host instead of opening as a separate screen.
				Window w = AccountGroupActivity.accountGroup.getLocalActivityManager().startActivity("PersionActivity",intent);
				//获取最顶端Activity视图
				View view = w.getDecorView();
				ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				//将视图显示出来
				AccountGroupActivity.accountGroup.setContentView(view, params);
			}else if(state == 1){
				Toast.makeText(AccountLoginActivity.this, "密码或帐号有误", Toast.LENGTH_SHORT).show();	
				dialog.dismiss();
				login.setEnabled(true);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	private void initDialog() {
		// Built with the container as its context rather than this embedded activity.
		dialog = (new AlertDialog.Builder(AccountGroupActivity.accountGroup)).create();
		//点击对话框外部不取消
		dialog.setCanceledOnTouchOutside(false);
		// The layout is set after show(), because AlertDialog installs its own layout the first
		// time it is shown and would overwrite an earlier setContentView.
		dialog.show();
		dialog.setContentView(R.layout.dialog_layout);
	}
	//返回键
	@Override
	public void onBackPressed() {
		// A first press, or any press more than 2000 ms after the last recorded one, shows the
		// hint and records the time, and a press within 2000 ms ends the process. For example,
		// presses at t and t+1500 exit, while presses at t and t+2500 only show the hint again.
		// Because time starts at 0, the first press always shows the hint.
		if((System.currentTimeMillis() - time) > 2000) {
			Toast.makeText(AccountLoginActivity.this, "再按一次退出应用", 2000).show();
			time = System.currentTimeMillis();
		}else {
			System.exit(0);
		}
	}
}

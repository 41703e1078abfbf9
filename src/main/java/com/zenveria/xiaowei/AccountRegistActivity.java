/*
 * Registration screen that collects a username, a password typed twice, a phone number and an SMS
 * code, and submits them in two server round trips. The first request sends the phone number and,
 * on success, keeps the returned smsTagData and starts TimeAsyntask, which counts the shared count
 * field down once a second on the get-code label. The second request sends all fields plus that
 * smsTagData, so a code must be obtained first or smsTagData goes out as null. On a successful
 * registration the returned token is stored in Constant.token and the hosting AccountGroupActivity
 * swaps its content to PersonActivity. Each text field also has a clear icon that is shown only
 * while the field has text and focus.
 */
package com.zenveria.xiaowei;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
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
 * 注册账号
 * 
 */
public class AccountRegistActivity extends OtherBaseActivity implements View.OnClickListener{

	private EditText acregist_username;
	private EditText acregist_pass;
	private EditText acregist_repass;
	private EditText acregist_phone;
	private EditText acregist_phonever;
	/**
	 * Clear icons; each one empties its own field when tapped and is hidden whenever that field is
	 * empty or loses focus.
	 */
	private ImageView acregist_clearname;
	private ImageView acregist_clearpass;
	private ImageView acregist_clearrepass;
	private ImageView acregist_clearphone;

	/**
	 * Label that starts the code request; its clickability is toggled by the phone watcher, by a
	 * successful code request and by the end of the countdown.
	 */
	private TextView acregist_getver;
	private TextView acregist_ok;
	private ImageView back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, since a window feature can no longer be requested once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉头部标题栏
		setContentView(R.layout.account_regist);
		initView();
	}
	
	/**
	 * Sliding root layout; both the back button and the back key call scrollRight on it rather
	 * than finishing directly.
	 */
	private SildingFinishLayout accregist_all;
	private void initView(){
		//最左边滑回上一页
		accregist_all = (SildingFinishLayout)findViewById(R.id.accregist_all);
		accregist_all.setOnSildingFinishListener(new SildingFinishLayout.OnSildingFinishListener() {
			@Override
			public void onSildingFinish() {
			}
		});
		accregist_all.setTouchView(accregist_all);
		
		acregist_clearname = (ImageView)findViewById(R.id.acregist_clearname);
		acregist_clearpass = (ImageView)findViewById(R.id.acregist_clearpass);
		acregist_clearrepass = (ImageView)findViewById(R.id.acregist_clearrepass);
		acregist_clearphone = (ImageView)findViewById(R.id.acregist_clearphone);
		// All fields start empty, so every clear icon starts hidden.
		acregist_clearname.setVisibility(View.GONE);
		acregist_clearpass.setVisibility(View.GONE);
		acregist_clearrepass.setVisibility(View.GONE);
		acregist_clearphone.setVisibility(View.GONE);
		back = (ImageView)findViewById(R.id.acregist_back);
		acregist_username = (EditText)findViewById(R.id.acregist_username);
		acregist_pass = (EditText)findViewById(R.id.acregist_pass);
		acregist_repass = (EditText)findViewById(R.id.acregist_repass);
		acregist_phone = (EditText)findViewById(R.id.acregist_phone);
		acregist_phonever = (EditText)findViewById(R.id.acregist_phonever);
		acregist_getver = (TextView)findViewById(R.id.acregist_getver);
		acregist_ok = (TextView)findViewById(R.id.acregist_ok);
		acregist_getver.setClickable(false);
		
		acregist_username.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void afterTextChanged(Editable s) {
            	// Any non-empty text shows the icon: typing "a" shows it, and deleting back to ""
            	// hides it again.
            	String name = s.toString();
            	if (name==null||"".equals(name)) {
            		acregist_clearname.setVisibility(View.GONE);
				}else {
					acregist_clearname.setVisibility(View.VISIBLE);
				}
            }
        });
		// Hides the icon when focus leaves and, on regaining focus, shows it only if the field
		// still has text, so at most the focused field shows its icon.
		acregist_username.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					acregist_clearname.setVisibility(View.GONE);
				}else {
					if (acregist_username.getText().toString()==null||"".equals(acregist_username.getText().toString())) {
						acregist_clearname.setVisibility(View.GONE);
					}else {
						acregist_clearname.setVisibility(View.VISIBLE);
					}
				}
			}
		});
		
		acregist_pass.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void afterTextChanged(Editable s) {
            	// Same show/hide rule as the username field, applied to the password icon.
            	String name = s.toString();
            	if (name==null||"".equals(name)) {
            		acregist_clearpass.setVisibility(View.GONE);
				}else {
					acregist_clearpass.setVisibility(View.VISIBLE);
				}
            }
        });
		acregist_pass.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					acregist_clearpass.setVisibility(View.GONE);
				}else {
					if (acregist_pass.getText().toString()==null||"".equals(acregist_pass.getText().toString())) {
						acregist_clearpass.setVisibility(View.GONE);
					}else {
						acregist_clearpass.setVisibility(View.VISIBLE);
					}
				}
			}
		});
		
		acregist_repass.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void afterTextChanged(Editable s) {
            	// Same rule again for the repeated-password icon.
            	String name = s.toString();
            	if (name==null||"".equals(name)) {
            		acregist_clearrepass.setVisibility(View.GONE);
				}else {
					acregist_clearrepass.setVisibility(View.VISIBLE);
				}
            }
        });
		acregist_repass.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					acregist_clearrepass.setVisibility(View.GONE);
				}else {
					if (acregist_repass.getText().toString()==null||"".equals(acregist_repass.getText().toString())) {
						acregist_clearrepass.setVisibility(View.GONE);
					}else {
						acregist_clearrepass.setVisibility(View.VISIBLE);
					}
				}
			}
		});
		
		acregist_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void afterTextChanged(Editable s) {
            	// Besides the icon, an empty phone field also makes the get-code label
            	// unclickable, and any text makes it clickable again.
            	String name = s.toString();
            	if (name==null||"".equals(name)) {
            		acregist_clearphone.setVisibility(View.GONE);
            		acregist_getver.setClickable(false);
				}else {
					acregist_clearphone.setVisibility(View.VISIBLE);
					acregist_getver.setClickable(true);
				}
            }
        });
		acregist_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					acregist_clearphone.setVisibility(View.GONE);
				}else {
					if (acregist_phone.getText().toString()==null||"".equals(acregist_phone.getText().toString())) {
						acregist_clearphone.setVisibility(View.GONE);
					}else {
						acregist_clearphone.setVisibility(View.VISIBLE);
					}
				}
			}
		});
		
		//返回，显示验证码，注册
		back.setOnClickListener(this);
		// All taps go to the single onClick below, which dispatches on the view id.
		acregist_getver.setOnClickListener(this);
		acregist_ok.setOnClickListener(this);
		acregist_clearname.setOnClickListener(this);
		acregist_clearpass.setOnClickListener(this);
		acregist_clearrepass.setOnClickListener(this);
		acregist_clearphone.setOnClickListener(this);
	}
	
	/**
	 * Seconds left on the countdown; reset in onClick, read by the label text and decremented by
	 * TimeAsyntask on a background thread.
	 */
	private int count = 60;// 倒计时的值
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };
	
	/**
	 * 向服务器发送数据，获取手机验证码
	 * @param phoneNum  手机号码
	 */
	private void getMsmFromServer(String phoneNum) {
		// The phone number is sent under the key "Iphone"; dialog must already exist here, which
		// onClick ensures before calling.
		RequestParams rp=XiaoWeiRequestParams.getRequestParams("Iphone", phoneNum);
		AsyncHttpClient client=new AsyncHttpClient();
		client.post("https://app2.regserver.example:809/smspost.php", rp, new JsonHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				dialog.show();
			}
			@Override
			public void onSuccess(JSONObject response) {
				super.onSuccess(response);
				JSONObject data;
				try {
					data = response.getJSONObject("data");
					int state = data.getInt("state");
					// A state of 0 means the code was sent; smsTagData from this reply is what the
					// registration request later sends back.
					if (state==0) {		//验证码成功
						smsTagData = data.getString("smsTagData");
						dialog.dismiss();
						acregist_getver.setClickable(false);
						// Shows the starting value, e.g. "60秒", before the first one-second tick
						// replaces it.
						acregist_getver.setText(count+"秒");
						new TimeAsyntask().execute();
					} else {
						// Any other state shows the server's own message text.
						Toast.makeText(AccountRegistActivity.this, data.getString("message"), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					// A reply without data or state is only logged; onFinish still closes the
					// dialog.
					e.printStackTrace();
				}
			}
			@Override
			public void onFinish() {
				super.onFinish();
				// Runs after both success and failure, so the dialog never stays open after a
				// request ends.
				dialog.dismiss();
			}
			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				Toast.makeText(AccountRegistActivity.this, "网络连接超时", Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	/**
	 * 进度对话框
	 */
	private Dialog dialog;
	private void initDialog() {
		// Built with the group activity as its context; show comes before setContentView because
		// AlertDialog installs its own layout on first show, which would replace an earlier
		// content view.
		dialog = new AlertDialog.Builder(AccountGroupActivity.accountGroup).create();
		dialog.show();
		dialog.setContentView(R.layout.dialog_layout);
	}
	
	/**
	 * Null until a code request succeeds; it is overwritten by each later successful code request.
	 */
	private String smsTagData;
	/**
	 * 刷新验证码倒数倒计时
	 */
	class TimeAsyntask extends AsyncTask<Void, Integer, Void>{
		@Override
		protected Void doInBackground(Void... params) {
			// Each pass sleeps one second, decrements count and publishes, so from 60 the label
			// reads 59 after one second and 0 after sixty, and then onPostExecute runs.
			while(count>0){
				try{
					Thread.sleep(1000);
				}catch(InterruptedException e){
					// An interrupted sleep is only logged; count is still decremented, so that
					// tick ends early.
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
			acregist_getver.setText(count+"秒后将重新发送");
		}
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Restores the label and lets the user ask for a new code.
			acregist_getver.setText("获取手机验证码");
			acregist_getver.setClickable(true);
		}
	}
	
	/**
	 * 发送注册信息到服务器
	 * @param username	账号
	 * @param psw	密码
	 * @param phoneNum 手机号码
	 * @param crenum	验证码
	 */
	private void registFromServer(String username,String psw,String phoneNum,String crenum) {
		System.out.println(username+"------"+phoneNum+"-------"+smsTagData);
		// Only the username is Base64 encoded; with DEFAULT flags a trailing newline is added, so
		// "ab" is sent as "YWI=" plus a newline, while the password, phone, smsTagData and code go
		// as typed.
		RequestParams rp=XiaoWeiRequestParams.getRequestParams("Account",android.util.Base64.encodeToString(username.getBytes(), android.util.Base64.DEFAULT),"Password",psw, "Iphone",phoneNum,"smsTagData",smsTagData,"smsNumber",crenum);
		AsyncHttpClient client=new AsyncHttpClient();
		client.post("https://app2.regserver.example:809/regpost3.php", rp, new JsonHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				dialog.show();
			}
			@Override
			public void onSuccess(JSONObject response) {
				super.onSuccess(response);
				JSONObject data;
				try {
					data = response.getJSONObject("data");
					int state = data.getInt("state");
					if (state==0) {		//注册成功
						// Token is kept in the shared static field for later screens to read.
						Constant.token = data.getString("token");	//取到之后会不会为空？
						dialog.dismiss();
						// The group's LocalActivityManager starts PersonActivity under the id
						// "PersionActivity" and returns its window; that window's decor view then
						// replaces the group's content, so the person screen appears in place of
						// this form.
						final Intent intent = new Intent(AccountRegistActivity.this, PersonActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						Window myWindow = AccountGroupActivity.accountGroup.getLocalActivityManager().startActivity("PersionActivity",intent);
						View myView = myWindow.getDecorView();
						AccountGroupActivity.accountGroup.setContentView(myView, new ViewGroup.LayoutParams(
								ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
					} else {
						// A non-zero state leaves the form as it is and shows the server's
						// message.
						Toast.makeText(AccountRegistActivity.this, data.getString("message"), Toast.LENGTH_SHORT).show();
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
				Toast.makeText(AccountRegistActivity.this, "网络连接超时", Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.acregist_back://返回
			accregist_all.scrollRight();
			break;
		case R.id.acregist_getver://获取验证码
			String phone = acregist_phone.getText().toString().trim();
			// Only the trimmed length is checked, so "1380013800" (10 chars) is rejected while any
			// 11 characters pass.
			if (phone.length() != 11) {//号码验证错误
				MyToast.show(this, "手机号码填写错误", Toast.LENGTH_SHORT);
			} else {
				// The dialog is created once and reused by both the code and registration
				// requests.
				if (dialog == null) {	//创建dialog
					initDialog();
				}
				//开始计时
				count = 60;
				//发送数据
				getMsmFromServer(phone);
			}
			break;
		case R.id.acregist_clearname:
			// Clearing the text also fires the watcher, which hides the icon; the explicit hide
			// repeats that.
			acregist_username.setText(null);
			acregist_clearname.setVisibility(View.GONE);
			break;
		case R.id.acregist_clearpass:
			acregist_pass.setText(null);
			acregist_clearpass.setVisibility(View.GONE);
			break;
		case R.id.acregist_clearrepass:
			acregist_repass.setText(null);
			acregist_clearrepass.setVisibility(View.GONE);
			break;
		case R.id.acregist_clearphone:
			acregist_phone.setText(null);
			acregist_clearphone.setVisibility(View.GONE);
			break;
		case R.id.acregist_ok:
			username = acregist_username.getText().toString().trim();
			password = acregist_pass.getText().toString().trim();
			repass = acregist_repass.getText().toString().trim();
			phoneNum = acregist_phone.getText().toString().trim();
			crenum = acregist_phonever.getText().toString().trim();
			// Registration goes ahead only when all five trimmed fields are non-empty; toString
			// never returns null, so the empty-string checks decide.
			if (username!=null&&password!=null&&repass!=null&&phoneNum!=null&&crenum!=null&&
					!"".equals(username)&&!"".equals(password)&&!"".equals(repass)&&!"".equals(phoneNum)&&!"".equals(crenum)) {
				// Compared after trimming, so "abc " and "abc" count as the same password.
				if (password.equals(repass)) {
					if (dialog == null) {	//创建dialog
						initDialog();
					}
					registFromServer(username,password,phoneNum,crenum);
				} else {
					MyToast.show(this, "两次输入密码不一致", Toast.LENGTH_SHORT);
				}
			}else {
				MyToast.show(this, "请完善注册信息", Toast.LENGTH_SHORT);
			}
			break;
		}
	}
	
	/**
	 * Values from the last tap on the register button; they are set only in onClick.
	 */
	private String username;
	private String password;
	private String repass;
	private String phoneNum;
	private String crenum;
	
	@Override
	public void onBackPressed() {
		// The back key slides the layout away the same way the back button does.
		accregist_all.scrollRight();
	}
}

/*
 * Runs the registration screen: it collects a username, a password typed twice, a phone number, an
 * SMS code and an optional inviter code, and posts them to the server. Each input has a clear
 * icon, shown only while that field has focus and text; the phone field also enables the get-code
 * button. A get-code tap with an 11-digit number requests an SMS, stores the returned smsTagData
 * and starts TimeAsyntask, which counts the shared count field down on the button. The OK tap
 * checks the fields, then posts the registration with smsTagData. On success it saves the token
 * and credentials, finishes, and navigates according to the whichreg intent extra.
 */
package com.zenveria.xiaowei;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.zenveria.utils.LogMessage;
import com.zenveria.xiaowei.base.OtherBaseActivity;
import com.zenveria.xiaowei.constant.Constant;
import com.zenveria.xiaowei.custom.MyToast;
import com.zenveria.xiaowei.custom.SildingFinishLayout;
import com.zenveria.xiaowei.utils.XiaoWeiRequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for every clickable view; onClick dispatches on the view id.
 */
public class RegistActivity extends OtherBaseActivity implements View.OnClickListener {
    private EditText regist_username, regist_pass, regist_repass, regist_phone, regist_phonever, regist_percode;
    private TextView regist_getver, regist_ok, back;
    private ImageView regist_clearname, regist_clearpass, regist_clearrepass, regist_clearphone, regist_clearpercode;
    /**
     * These are copied from the inputs only when OK is tapped. smsTagData is set only by an SMS
     * response with state 0 and is sent back with the registration.
     */
    private String username, password, repass, phoneNum, crenum, smsTagData;
    /**
     * One loading dialog is shared by both requests. The first onStart creates it through
     * initDialog, and later requests show it again.
     */
    private Dialog dialog;
    /**
     * Seconds left before another code can be requested. A get-code tap resets it to 60, the
     * countdown's background thread decrements it, and the UI thread reads it for the label.
     */
    private int count = 60;
    private SildingFinishLayout regist_all;
    /**
     * Read from the launching intent; after a successful registration it is compared with
     * "personreg" and "home" to pick where to go.
     */
    private String whichreg;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before content is set, so this must
        // stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_regist);
        initView();
    }

    private void initView() {
        whichreg = getIntent().getStringExtra("whichreg");
        regist_clearname = (ImageView) findViewById(R.id.regist_clearname);
        regist_clearpass = (ImageView) findViewById(R.id.regist_clearpass);
        regist_clearrepass = (ImageView) findViewById(R.id.regist_clearrepass);
        regist_clearphone = (ImageView) findViewById(R.id.regist_clearphone);
        regist_clearpercode = (ImageView) findViewById(R.id.regist_clearpercode);
        // The fields start empty, so every clear icon starts hidden; the watchers below show them
        // once text appears.
        regist_clearname.setVisibility(View.GONE);
        regist_clearpass.setVisibility(View.GONE);
        regist_clearrepass.setVisibility(View.GONE);
        regist_clearphone.setVisibility(View.GONE);
        regist_clearpercode.setVisibility(View.GONE);
        
        back = (TextView) findViewById(R.id.regist_back);
        regist_percode = (EditText) findViewById(R.id.regist_percode);
        regist_username = (EditText) findViewById(R.id.regist_username);
        regist_pass = (EditText) findViewById(R.id.regist_pass);
        regist_repass = (EditText) findViewById(R.id.regist_repass);
        regist_phone = (EditText) findViewById(R.id.regist_phone);
        regist_phonever = (EditText) findViewById(R.id.regist_phonever);
        regist_getver = (TextView) findViewById(R.id.regist_getver);
        regist_ok = (TextView) findViewById(R.id.regist_ok);
        // Only afterTextChanged does any work: it shows the icon when the field holds text and
        // hides it when the field is emptied. The four watchers below repeat this pattern for the
        // other fields.
        regist_percode.addTextChangedListener(new TextWatcher() {
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            
            @Override
            public void afterTextChanged(Editable s) {
                String name = s.toString();
                if(name != null && !"".equals(name)){
                    regist_clearpercode.setVisibility(View.VISIBLE);
                }else{
                    regist_clearpercode.setVisibility(View.GONE);
                }
            }
        });
        // The focus listener hides the icon when focus leaves and restores it on return if text
        // remains, so only the focused field ever shows its icon.
        regist_percode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    regist_clearpercode.setVisibility(View.GONE);
                } else{  
                    if(regist_percode.getText().toString() != null && !"".equals(regist_percode.getText().toString())){
                        regist_clearpercode.setVisibility(View.VISIBLE);
                    }else{
                        regist_clearpercode.setVisibility(View.GONE);
                    }
                  
                }  
            }
        });
        // Same show/hide pattern for the username clear icon.
        regist_username.addTextChangedListener(new TextWatcher() {
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            
            @Override
            public void afterTextChanged(Editable s) {
                String name = s.toString();
                if(name != null && !"".equals(name)){
                    regist_clearname.setVisibility(View.VISIBLE);
                }else{
                    regist_clearname.setVisibility(View.GONE);
                }
            }
        });
        // Same focus rule as the inviter field, applied to the username icon.
        regist_username.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    regist_clearname.setVisibility(View.GONE);
                } else{  
                    if(regist_username.getText().toString() != null && !"".equals(regist_username.getText().toString())){
                        regist_clearname.setVisibility(View.VISIBLE);
                    }else{
                        regist_clearname.setVisibility(View.GONE);
                    }
                  
                }  
            }
        });
        // Same show/hide pattern for the password clear icon.
        regist_pass.addTextChangedListener(new TextWatcher() {
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            
            @Override
            public void afterTextChanged(Editable s) {
                String name = s.toString();
                if(name != null && !"".equals(name)){
                    regist_clearpass.setVisibility(View.VISIBLE);
                }else{
                    regist_clearpass.setVisibility(View.GONE);
                }
            }
        });
        regist_pass.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    regist_clearpass.setVisibility(View.GONE);
                } else{  
                    if(regist_pass.getText().toString() != null && !"".equals(regist_pass.getText().toString())){
                        regist_clearpass.setVisibility(View.VISIBLE);
                    }else{
                        regist_clearpass.setVisibility(View.GONE);
                    }
                  
                }  
            }
        });
        // Same show/hide pattern for the repeat-password clear icon.
        regist_repass.addTextChangedListener(new TextWatcher() {
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            
            @Override
            public void afterTextChanged(Editable s) {
                String name = s.toString();
                if(name != null && !"".equals(name)){
                    regist_clearrepass.setVisibility(View.VISIBLE);
                }else{
                    regist_clearrepass.setVisibility(View.GONE);
                }
            }
        });
        regist_repass.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    regist_clearrepass.setVisibility(View.GONE);
                } else{  
                    if(regist_repass.getText().toString() != null && !"".equals(regist_repass.getText().toString())){
                        regist_clearrepass.setVisibility(View.VISIBLE);
                    }else{
                        regist_clearrepass.setVisibility(View.GONE);
                    }
                  
                }  
            }
        });
        // Besides toggling the clear icon, this watcher ties the get-code button's enabled state
        // to whether the phone field is empty.
        regist_phone.addTextChangedListener(new TextWatcher() {
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            
            @Override
            public void afterTextChanged(Editable s) {
                String name = s.toString();
                if(name != null && !"".equals(name)){
                    regist_clearphone.setVisibility(View.VISIBLE);
                    // Any non-empty text enables the button; the 11-digit length check happens
                    // only when it is tapped.
                    regist_getver.setEnabled(true);
                }else{
                    regist_clearphone.setVisibility(View.GONE);
                    regist_getver.setEnabled(false);
                }
            }
        });
        regist_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    regist_clearphone.setVisibility(View.GONE);
                } else{  
                    if(regist_phone.getText().toString() != null && !"".equals(regist_phone.getText().toString())){
                        regist_clearphone.setVisibility(View.VISIBLE);
                    }else{
                        regist_clearphone.setVisibility(View.GONE);
                    }
                  
                }  
            }
        });
        
        // A completed swipe on the root layout closes the screen; the layout itself is passed as
        // the touch view.
        regist_all = (SildingFinishLayout) findViewById(R.id.regist_all);
        regist_all.setOnSildingFinishListener(new SildingFinishLayout.OnSildingFinishListener() {
            
            @Override
            public void onSildingFinish() {
                RegistActivity.this.finish();
            }
        });
        regist_all.setTouchView(regist_all);
        // Every clickable view routes to onClick below.
        back.setOnClickListener(this);
        regist_getver.setOnClickListener(this);
        regist_ok.setOnClickListener(this);
        regist_clearname.setOnClickListener(this);
        regist_clearpass.setOnClickListener(this);
        regist_clearrepass.setOnClickListener(this);
        regist_clearphone.setOnClickListener(this);
        regist_clearpercode.setOnClickListener(this);
    }

    /**
     * Posts the phone number under the key "Iphone". onStart shows the dialog, onSuccess reads the
     * state and starts the countdown, and onFinish or onFailure dismiss the dialog.
     */
    private void getMsmFromServer(String phoneNum) {
        RequestParams rp = XiaoWeiRequestParams.getRequestParams("Iphone", phoneNum);
        AsyncHttpClient client = new AsyncHttpClient();
        client.post("https://app2.api-host.example:809/smspost.php", rp, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // The dialog is built on first use and reused after that.
                if (RegistActivity.this.dialog == null) {
                    initDialog();
                } else {
                    RegistActivity.this.dialog.show();
                }
            }

            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                try {
                    JSONObject data = response.getJSONObject("data");
                    int state = data.getInt("state");
                    // State 0 means the code was sent. The tag is kept for the registration, and
                    // the label shows 60 before the countdown replaces it with 59 after the first
                    // second. Any other state shows a toast and re-enables the button so the user
                    // can retry.
                    if (state == 0) {
                        smsTagData = data.getString("smsTagData");
                        dialog.dismiss();
                        regist_getver.setText(count + "秒后将重新发送");
                        new TimeAsyntask().execute();
                    } else {
                        Toast.makeText(RegistActivity.this, "短信发送失败，请点击重新发送！", Toast.LENGTH_SHORT).show();
                        // onClick disabled the button before the request, so it must be turned
                        // back on here or the user could not try again.
                        regist_getver.setEnabled(true);
                    }
                    dialog.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                RegistActivity.this.dialog.dismiss();
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                RegistActivity.this.dialog.dismiss();
                regist_getver.setEnabled(true);
            }
        });
    }

    /**
     * The layout is set after show() because AlertDialog installs its own content when first
     * shown, which would replace a layout set earlier.
     */
    private void initDialog() {
        dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        dialog.setContentView(R.layout.dialog_layout);
    }

    /**
     * Base64.DEFAULT output ends with a newline, so the encoded account value carries one. The
     * password and phone number are sent as given, and crenum travels under "smsNumber".
     */
    private void registFromServer(final String username, final String password, final String phoneNum, String crenum) {
        String encodedUsername = Base64.encodeToString(username.getBytes(), Base64.DEFAULT);
        // 这里注册要分两种，一种是有邀请人的另一种是没有邀请人的
        RequestParams rp = null;
        // The inviter code is read straight from its field, not passed in. Only when it is
        // non-empty after trimming is it Base64-encoded and added as "friId".
        if (!"".equals(regist_percode.getText().toString().trim())) {
            LogMessage.i("RegistActivity", "注册------->>>>有邀请人");
            rp = XiaoWeiRequestParams.getRequestParams("Account", encodedUsername, "Password", password, "Iphone", phoneNum, "smsTagData", smsTagData, "smsNumber", crenum, "friId", Base64.encodeToString(regist_percode.getText()
                    .toString().trim().getBytes(), Base64.DEFAULT));
        } else {
            LogMessage.i("RegistActivity", "注册------->>>>没有邀请人");
            rp = XiaoWeiRequestParams.getRequestParams("Account", encodedUsername, "Password", password, "Iphone", phoneNum, "smsTagData", smsTagData, "smsNumber", crenum);
        }
        AsyncHttpClient client = new AsyncHttpClient();
        client.post("https://app2.api-host.example:809/regpost3.php", rp, new JsonHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                // Reuses or creates the same shared dialog as the SMS request.
                if (RegistActivity.this.dialog == null) {
                    initDialog();
                } else {
                    RegistActivity.this.dialog.show();
                }
            }

            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                // 响应里带有token，不写入日志
                LogMessage.i("RegistActivity", "注册------->>>>");
                System.out.println("注册------->>>>");
                try {
                    JSONObject data = response.getJSONObject("data");
                    int state = data.getInt("state");
                    String message = data.getString("message");
                    // On state 0 the token becomes global through Constant.token. The username and
                    // password are then saved to the private "xiaoweishare" preferences, and
                    // commit() writes them synchronously.
                    if (state == 0) {
                        Constant.token = data.getString("token");
                        SharedPreferences sharedPreferences = getSharedPreferences("xiaoweishare", MODE_PRIVATE);
                        // The values are re-read and trimmed from the fields rather than taken
                        // from the method's parameters.
                        sharedPreferences.edit().putString("username", regist_username.getText().toString().trim()).putString("password", regist_pass.getText().toString().trim()).commit();
                        // finish() only schedules teardown, so the navigation code below still
                        // runs in this callback.
                        RegistActivity.this.finish();
                        regist_ok.setEnabled(true);
                        //如果是在person标签下面的界面则跳转到person标签对应的页面
                        if(whichreg.equals("personreg")){
                            Intent intentReg;
                            // The token was just assigned from the response, so an empty token
                            // sends the user to AccountLoginActivity instead of PersonActivity.
                            if(Constant.token != null && !"".equals(Constant.token)){

                                intentReg = new Intent(RegistActivity.this, PersonActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                               
                            }else{
                                intentReg = new Intent(RegistActivity.this, AccountLoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            }
                            // The chosen activity is started inside the account group's
                            // LocalActivityManager under the id "PersonActivity". Its decor view
                            // then becomes the group's full-size content.
                            Window w = AccountGroupActivity.accountGroup.getLocalActivityManager()  
                                    .startActivity("PersonActivity", intentReg);  
                            View view = w.getDecorView();  
                            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                            AccountGroupActivity.accountGroup.setContentView(view, params);
                        }else if(whichreg.equals("home")){//在首页注册，注册成功后切换到第四个标签
                            // From the home entry point it broadcasts the login action and
                            // switches the tab host to index 3, the fourth tab.
                            sendBroadcast(new Intent("com.zenveria.loginbroad"));
                            TabActivity.tabhost.setCurrentTab(3);
                        }
                    } else if (state == 2) {
                        Toast.makeText(RegistActivity.this, "手机号码已经注册过帐号", Toast.LENGTH_SHORT).show();
                        regist_ok.setEnabled(true);
                    } else {
                        Toast.makeText(RegistActivity.this, message, Toast.LENGTH_SHORT).show();
                        regist_ok.setEnabled(true);
                    } 
                    // If parsing throws, this dismissal is skipped; onFinish still dismisses the
                    // dialog and re-enables the button.
                    RegistActivity.this.dialog.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                RegistActivity.this.dialog.dismiss();
                regist_ok.setEnabled(true);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                RegistActivity.this.dialog.dismiss();
                regist_ok.setEnabled(true);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.regist_back:
            finish();
            // Passes 0 for the enter animation and a slide-right exit, the same as the system back
            // path in onBackPressed.
            this.overridePendingTransition(0, R.anim.base_slide_right_out);
            break;
        case R.id.regist_clearname:
            // Clearing the text also fires the watcher, which hides the icon; the explicit hide
            // just keeps the icon hidden at once.
            regist_username.setText(null);
            regist_clearname.setVisibility(View.GONE);
            break;
        case R.id.regist_clearpass:
            regist_pass.setText(null);
            regist_clearpass.setVisibility(View.GONE);
            break;
        case R.id.regist_clearrepass:
            regist_repass.setText(null);
            regist_clearrepass.setVisibility(View.GONE);
            break;
        case R.id.regist_clearphone:
            regist_phone.setText(null);
            regist_clearphone.setVisibility(View.GONE);
            break;
        case R.id.regist_getver:
            String phone = regist_phone.getText().toString().trim();
            // Only the length is checked: a ten-digit entry shows the error toast, and any eleven
            // characters pass.
            if (phone.length() == 11) {
                // The button is disabled before posting so repeated taps cannot send several
                // requests. Resetting count makes the next countdown start from 60.
                regist_getver.setEnabled(false);
                count = 60;
                getMsmFromServer(phone);
            } else {
                MyToast.show(this, "手机号码填写错误", Toast.LENGTH_SHORT);
            }
            break;
        case R.id.regist_clearpercode:
            regist_percode.setText(null);
            regist_clearpercode.setVisibility(View.GONE);
            break;
        case R.id.regist_ok:
            username = regist_username.getText().toString().trim();
            password = regist_pass.getText().toString().trim();
            repass = regist_repass.getText().toString().trim();
            phoneNum = regist_phone.getText().toString().trim();
            crenum = regist_phonever.getText().toString().trim();

            // The username, password, repeat, phone and code must all be non-empty after trimming;
            // the inviter code is optional and checked separately in registFromServer.
            if (username != null && password != null && repass != null && phoneNum != null && crenum != null && !"".equals(username) && !"".equals(password) && !"".equals(repass) && !"".equals(phoneNum) && !"".equals(crenum)) {
                // Both passwords are compared after trimming, so "abc " and "abc" count as a
                // match.
                if (password.equals(repass)) {
                    // Stays disabled until a response callback turns it back on.
                    regist_ok.setEnabled(false);
                    registFromServer(username, password, phoneNum, crenum);
                } else {
                    MyToast.show(this,"两次输入密码不一致", Toast.LENGTH_SHORT);
                    // Validation failed before any request was sent, so the button is left
                    // enabled.
                    regist_ok.setEnabled(true);
                }
            } else {
                MyToast.show(this,"请完善注册信息", Toast.LENGTH_SHORT);
                regist_ok.setEnabled(true);
            }

            break;
        }
    }

    @Override
    public void onBackPressed() {
        // Gives the system back key the same slide-right exit as the back button.
        super.onBackPressed();
        this.overridePendingTransition(0, R.anim.base_slide_right_out);
    }

    /**
     * Counts down the shared count field. The background loop sleeps one second, decrements and
     * publishes, and the UI-thread callbacks update the button. Starting from 60 it runs about
     * sixty seconds, showing 59 down to 0, then restores the button.
     */
    class TimeAsyntask extends AsyncTask<Void, Integer, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            while (count > 0) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    // An interrupted sleep is only logged; the decrement still happens, so the
                    // loop keeps progressing.
                    e.printStackTrace();
                }
                count--;
                // No value is passed; onProgressUpdate reads count itself when it runs.
                publishProgress();
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // Runs on the UI thread, so it may safely change the view while the loop sleeps
            // elsewhere.
            RegistActivity.this.regist_getver.setText(count + "秒后将重新发送");
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Runs once count reaches 0; it restores the original label and lets the user request
            // a new code.
            RegistActivity.this.regist_getver.setText("获取手机验证码");
            RegistActivity.this.regist_getver.setEnabled(true);
        }
    }
}

/*
 * Lets the user request a withdrawal of available balance to a bound bank card. onResume reads the
 * shared Constant.centerBean to fill in the balance, fee and card-holder fields and to mark the
 * phone, real-name and bank-card prerequisites. The withdrawal form appears only when all three
 * are met; otherwise the screen shows a notice and rows that open the screens for completing them.
 * Tapping commit checks the amount and trading password locally, disables the button and posts
 * them with the token and fee. On success it deducts the amount from the cached balances,
 * broadcasts a refresh and closes.
 */
package com.zenveria.xiaowei;

import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.zenveria.xiaowei.custom.SildingFinishLayout.OnSildingFinishListener;
import com.zenveria.xiaowei.utils.XiaoWeiRequestParams;
import com.zenveria.xiaowei.utils.XiaoWeiUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class TiXianActivity extends OtherBaseActivity implements OnClickListener {
	private TextView tixian_back, tixian_left,tixian_bank,
	tixian_need, tixian_commit,tixian_bankmsg,tixianname_state;
	private EditText tixian_money, tixian_pass;
	private SildingFinishLayout tixian_all;
	private LinearLayout tixian_phone_line,tixian_card_line,tixian_phone_name,tixian_bottom,tixian_line_bottom;
	private TextView tixian_notify;
	private ImageView tixian_phone_img,tixian_name_img,tixian_card_img;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_tixian);

		initView();
	}

	/**
	 * Created lazily by the first request's onStart and reused for later requests.
	 */
	private Dialog dialog;

	private void initDialog() {
		// The custom layout is set after show(), because the AlertDialog installs its own content
		// when it is first shown.
		dialog = new Builder(this).create();
		dialog.show();
		dialog.setContentView(R.layout.dialog_layout);
	}

	// 初始化控件
	private void initView() {
		tixian_all = (SildingFinishLayout) findViewById(R.id.tixian_all);
		tixian_all.setOnSildingFinishListener(new OnSildingFinishListener() {

			@Override
			public void onSildingFinish() {
				TiXianActivity.this.finish();
			}
		});
		tixian_all.setTouchView(tixian_all);
		//提醒
		tixian_notify=(TextView) findViewById(R.id.tixian_notify);
		tixian_line_bottom=(LinearLayout) findViewById(R.id.tixian_line_bottom);
		//手机绑定行
		tixian_phone_line = (LinearLayout) findViewById(R.id.tixian_phone_line);
		//真实姓名行
		tixian_phone_name= (LinearLayout) findViewById(R.id.tixian_phone_name);
		//银行卡号
		tixian_card_line = (LinearLayout) findViewById(R.id.tixian_card_line);
		//底部布局
		tixian_bottom= (LinearLayout) findViewById(R.id.tixian_bottom);
		//手机绑定图标
		tixian_phone_img = (ImageView) findViewById(R.id.tixian_phone_img);
		//真实姓名图标
		tixian_name_img= (ImageView) findViewById(R.id.tixian_name_img);
		//银行卡号
		tixian_card_img = (ImageView) findViewById(R.id.tixian_card_img);
		//真实姓名状态
		tixianname_state= (TextView) findViewById(R.id.tixianname_state);
		//返回
		tixian_back = (TextView) findViewById(R.id.tixian_back);
		//可用提现余额
		tixian_left = (TextView) findViewById(R.id.tixian_left);
		//提现手续费
		tixian_need = (TextView) findViewById(R.id.tixian_need);
		//银行卡
		tixian_bank = (TextView) findViewById(R.id.tixian_bank);
		//持卡人
		tixian_bankmsg = (TextView) findViewById(R.id.tixian_bankmsg);
		//提现金额
		tixian_money = (EditText) findViewById(R.id.tixian_money);
		//交易密码
		tixian_pass = (EditText) findViewById(R.id.tixian_pass);
		//确定提现
		tixian_commit = (TextView) findViewById(R.id.tixian_commit);
		
		// Captured once when the views are built. The over-balance warning below compares against
		// the balance at this moment, not a value refreshed in onResume.
		final float left=Float.parseFloat(Constant.centerBean.getAccountMsgBean().getAvailableBalance());
		
		// 提现金额输入文字监听
		tixian_money.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
			
			public void beforeTextChanged(CharSequence s, int start, int count,    
					int after) {
			}
			
			// Only warns: the text is kept and commit is not blocked. For example, with left at
			// 500, typing 6, 0, 0 warns only once the text reaches "600". Text such as "." parses
			// to 0 and never warns.
			public void afterTextChanged(Editable s) {
				String str = s.toString().trim();
				if (str != null && !"".equals(str)) {
					float now=amount(str);
					if(now>left){
						MyToast.show(TiXianActivity.this, "您的可用余额不足", Toast.LENGTH_SHORT);
					}
				}
			}
		});
		
		// 设置点击事件
		tixian_back.setOnClickListener(this);
		tixian_commit.setOnClickListener(this);
		tixian_phone_line.setOnClickListener(this);
		tixian_phone_name.setOnClickListener(this);
		tixian_card_line.setOnClickListener(this);
	}

	// 提现金额，输入的不是数字（如只有小数点）时为0
	private float amount(String str) {
		// For example, "12.5" gives 12.5, while "." throws and yields 0, which the commit check
		// then rejects as below 100.
		try {
			return Float.parseFloat(str);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// All the work below reads centerBean; when it is null, the views keep whatever they
		// showed before.
		if(Constant.centerBean!=null){
			tixian_left.setText(Constant.centerBean.getAccountMsgBean().getAvailableBalance());
			tixian_need.setText(Constant.centerBean.getBankBean().getWithdrawalFee());
			tixian_bank.setText(Constant.centerBean.getBankBean().getBank());
			tixian_bankmsg.setText(Constant.centerBean.getBankBean().getCardMaster());
			// An empty card string means no bank card is bound. Only then is the row clickable, so
			// a bound card cannot be reopened from here.
			if(!"".equals(Constant.centerBean.getBankBean().getCard())){
				tixian_card_img.setBackgroundResource(R.drawable.tixian_ok);
				tixian_card_line.setEnabled(false);				
			}else{
				tixian_card_img.setBackgroundResource(R.drawable.tixian_waite);
				tixian_card_line.setEnabled(true);				
			}
			// Same rule for the phone: an empty number leaves the row clickable and shows the
			// waiting icon.
			if(!"".equals(Constant.centerBean.getIphone())){
				tixian_phone_img.setBackgroundResource(R.drawable.tixian_ok);
				tixian_phone_line.setEnabled(false);
			}else{
				tixian_phone_img.setBackgroundResource(R.drawable.tixian_waite);
				tixian_phone_line.setEnabled(true);
			}
			// States 0 (pending review) and 1 (verified) lock the real-name row. States 2 (failed)
			// and 3 (outdated) leave it clickable so the user can resubmit. Any other value
			// changes nothing here.
			switch(Constant.centerBean.getRealNameState()){
			case 0:
				tixianname_state.setVisibility(View.VISIBLE);
				tixianname_state.setText("(待审核)");
				tixian_name_img.setBackgroundResource(R.drawable.tixian_waite);
				tixian_phone_name.setEnabled(false);
				break;
			case 1:
				tixianname_state.setVisibility(View.GONE);
				tixian_name_img.setBackgroundResource(R.drawable.tixian_ok);
				tixianname_state.setText("已认证");
				tixian_phone_name.setEnabled(false);
				break;
			case 2:
				tixianname_state.setVisibility(View.VISIBLE);
				tixianname_state.setText("认证失败");
				tixian_name_img.setBackgroundResource(R.drawable.tixian_waite);
				tixian_phone_name.setEnabled(true);
				break;
			case 3:
				tixianname_state.setVisibility(View.VISIBLE);
				tixianname_state.setText("认证过时");
				tixian_name_img.setBackgroundResource(R.drawable.tixian_waite);
				tixian_phone_name.setEnabled(true);
				break;
			}
			// The form shows only when both card and phone are bound and the real-name state is 0
			// or 1. For example, with card and phone bound but state 2, the notice shows instead.
			if("".equals(Constant.centerBean.getBankBean().getCard())||"".equals(Constant.centerBean.getIphone())){
				tixian_notify.setVisibility(View.VISIBLE);
				tixian_line_bottom.setVisibility(View.GONE);
			}else{
				if(Constant.centerBean.getRealNameState()!=0&&Constant.centerBean.getRealNameState()!=1){
					tixian_notify.setVisibility(View.VISIBLE);
					tixian_line_bottom.setVisibility(View.GONE);
				}else{
					tixian_notify.setVisibility(View.GONE);
					tixian_line_bottom.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	// 访问网络
	private void tiXianFromServer() {
		// 拼接请求参数
		RequestParams rp = XiaoWeiRequestParams.getRequestParams("token",
				Constant.token, "money", tixian_money.getText().toString()
						.trim(), "poundage", Constant.centerBean.getBankBean().getWithdrawalFee(),
				"tradingPassword", tixian_pass.getText().toString().trim());
		// The amount and password are sent trimmed, as typed. The poundage is the same fee string
		// shown in tixian_need.
		AsyncHttpClient httpClient = new AsyncHttpClient();
		httpClient.post("https://app2.example:809/tixianpost.php", rp,
				new JsonHttpResponseHandler() {

					@Override
					public void onStart() {
						super.onStart();
						// 显示进度条
						if (dialog == null) {
							initDialog();
						}
						dialog.show();
					}

					@Override
					public void onSuccess(JSONObject response) {
						super.onSuccess(response);
						LogMessage.i("TiXianActivity", "提现------>>>>" + response);
						try {
							JSONObject data = response.getJSONObject("data");
							int state = data.getInt("state");
							// State 0 means accepted and 2 means a wrong trading password. State
							// -1 is handed to XiaoWeiUtils.makeSure, and any other state shows the
							// server's message. onFinish hides the dialog and re-enables commit
							// whatever the state.
							if (state == 0) {
								dialog.dismiss();
								//刷新页面
								float oldMoney=Float.parseFloat(Constant.centerBean.getAccountMsgBean().getAvailableBalance());
								float withdrawn=Float.parseFloat(tixian_money.getText().toString().trim());
								// Balances are adjusted locally rather than fetched again. For
								// example, available "500" minus an amount of "150" stores
								// "350.0", because a float joined with "" keeps its decimal part.
								Constant.centerBean.getAccountMsgBean().setAvailableBalance((oldMoney-withdrawn)+"");
								float allBalance=Float.parseFloat(Constant.centerBean.getAccountMsgBean().getAllBalance());
								Constant.centerBean.getAccountMsgBean().setAllBalance((allBalance-withdrawn)+"");
								// 提示提现申请成功
								Toast.makeText(TiXianActivity.this, "申请已提交，请等候审核，成功后会转入所绑定的银行卡.",
										Toast.LENGTH_SHORT).show();
								// Tells receivers of this action to refresh with the reduced
								// balances before this screen closes.
								Intent intent=new Intent("com.zenveria.xiaowei.person");
								sendBroadcast(intent);
								TiXianActivity.this.finish();
							} else if (state == 2) {// 交易密码输入错误
								dialog.dismiss();
								Toast.makeText(TiXianActivity.this, "交易密码有误",
										Toast.LENGTH_SHORT).show();
							} else if (state == -1) {
								dialog.dismiss();
								XiaoWeiUtils.makeSure(TiXianActivity.this);
							} else {// 其它的请求错误
								// 提示申请提现失败
								String message = data.getString("message");
								Toast.makeText(TiXianActivity.this, message,
										Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					public void onFinish() {
						super.onFinish();
						// 取消进度条
						dialog.dismiss();
						// Re-enabled here because commit is disabled before posting; onFailure
						// does the same.
						tixian_commit.setEnabled(true);
					};

					@Override
					public void onFailure(Throwable e) {
						super.onFailure(e);
						dialog.dismiss();
						tixian_commit.setEnabled(true);
					}
				});
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// super.onBackPressed finishes first, and then the exit animation is replaced with the
		// slide-right-out used by the back text.
		overridePendingTransition(0,R.anim.base_slide_right_out);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tixian_back:
			finish();
			overridePendingTransition(0,R.anim.base_slide_right_out);
			break;
		case R.id.tixian_phone_line:
			Intent intent1=new Intent(TiXianActivity.this, NewPhoneActivity.class);
			startActivity(intent1);
			overridePendingTransition(R.anim.base_slide_right_in, 0);
			break;
		case R.id.tixian_phone_name:
			Intent intent2=new Intent(TiXianActivity.this, RealNameActivity.class);
			startActivity(intent2);
			overridePendingTransition(R.anim.base_slide_right_in, 0);
			break;
			case R.id.tixian_card_line:
			Intent intent3=new Intent(TiXianActivity.this, BangBankActivity.class);
			startActivity(intent3);
			overridePendingTransition(R.anim.base_slide_right_in, 0);
			break;		
		// Checks run in order: amount present, password present, then amount at least 100, and the
		// request is sent only when all pass. For example, "99.9" is rejected and "100" passes.
		case R.id.tixian_commit:

			// 提现金额
			if (!"".equals(tixian_money.getText().toString().trim())) {
				// 交易密码
				if (!"".equals(tixian_pass.getText().toString().trim())) {
					// 提现金额要大于或等于100
					if (amount(tixian_money.getText().toString()
							.trim()) < 100) {
						MyToast.show(TiXianActivity.this, "提现金额要大于或等于100",
								Toast.LENGTH_SHORT);
					} else {
						// Disabled until onFinish or onFailure, so a second tap cannot send a
						// duplicate request.
						tixian_commit.setEnabled(false);
						tiXianFromServer();
					}
				} else {
					// 提示输入交易密码
					MyToast.show(TiXianActivity.this, "请输入交易密码",
							Toast.LENGTH_SHORT);
					tixian_commit.setEnabled(true);
				}
			} else {//提示输入提现金额
				MyToast.show(TiXianActivity.this, "请输入提现金额",
						Toast.LENGTH_SHORT);
				tixian_commit.setEnabled(true);
			}
			break;
		}
	}
}

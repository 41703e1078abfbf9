/*
 * Runs the top-up screen: the user types an amount, and the commit button checks it is at least
 * 100, disables itself and posts the token, a timestamp transaction id and the amount in cents. A
 * reply with state 0 hands off to OrderService. The payment result then comes back through
 * onActivityResult as a pay_result string. On success getMessageFromServer reloads the balance,
 * updates the shared centerBean, broadcasts a refresh and closes. Both requests share one lazily
 * built dialog and read the static money and transId set at submit time.
 */
package com.zenveria.xiaowei;

import android.app.AlertDialog;
import android.app.Dialog;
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
import com.zenveria.xiaowei.constant.OrderService;
import com.zenveria.xiaowei.custom.MyToast;
import com.zenveria.xiaowei.custom.SildingFinishLayout;
import com.zenveria.xiaowei.utils.XiaoWeiRequestParams;
import com.zenveria.xiaowei.utils.XiaoWeiUtils;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class ChongZhiActivity extends OtherBaseActivity {
	private TextView chongzhi_account,chongzhi_yue,chongzhi_commit,chongzhi_back;
	private EditText chongzhi_money;
	private SildingFinishLayout chongzhi_all;
	/**
	 * Public and static, so it stays readable outside this class; it is overwritten on every
	 * submit with that request's millisecond timestamp.
	 */
	public static String transId;
	public static String OrderMoney= "";
	/**
	 * The last parsed amount in yuan; getMessageFromServer adds it to the total balance, so it
	 * must still hold the submitted amount when the success reply arrives.
	 */
	private static double money=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_chongzhi);
		initView();
	}

	private void initView() {
		chongzhi_all=(SildingFinishLayout)findViewById(R.id.chongzhi_all);
		chongzhi_all.setOnSildingFinishListener(new SildingFinishLayout.OnSildingFinishListener() {
			@Override
			public void onSildingFinish() {
				finish();
			}
		});
		chongzhi_all.setTouchView(chongzhi_all);
		chongzhi_account=(TextView)findViewById(R.id.chongzhi_account);
		chongzhi_yue=(TextView)findViewById(R.id.chongzhi_yue);
		chongzhi_money=(EditText)findViewById(R.id.chongzhi_money);
		chongzhi_commit=(TextView)findViewById(R.id.chongzhi_commit);
		chongzhi_back=(TextView)findViewById(R.id.chongzhi_back);
		chongzhi_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(0, R.anim.base_slide_right_out);
			}
		});
		chongzhi_commit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Blank input only shows a prompt; non-numeric text such as "abc" is parsed to 0
				// and then fails the minimum check below.
				if(!"".equals(chongzhi_money.getText().toString().trim())){
					try {
						money = Double.parseDouble(chongzhi_money.getText().toString().trim());
					} catch (NumberFormatException e) {
						money = 0;
					}
					// Only the lower bound is tested here: 99.99 is rejected, while 100 and
					// anything larger pass.
					if(money<100){
						MyToast.show(ChongZhiActivity.this, "充值金额需大于100小余199万", Toast.LENGTH_SHORT);
					}else{
				// The button stays disabled while the order is in flight; the failure, cancel and
				// error paths below re-enable it.
				chongzhi_commit.setEnabled(false);			
				chongZhiFromeDate();
					}
				}else{
					MyToast.show(ChongZhiActivity.this, "请输入充值金额", Toast.LENGTH_SHORT);
				}
			}
		});
	}


	@Override
	protected void onResume() {
		super.onResume();
		// Until the user data is loaded, both fields keep their layout text.
		if (Constant.centerBean != null) {
			chongzhi_account.setText(Constant.centerBean.getUserName());
			chongzhi_yue
					.setText(Constant.centerBean.getAccountMsgBean().getAvailableBalance());
		}
	}
	@Override  
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {  
        // With no result Intent there is no pay_result to read, so the method returns at once.
        if (data == null) {  
            return;  
        }  
        String msg = "";  
        /*** 
         * 支付控件返回字符串: success、fail、cancel 分别代表支付成功，支付失败，支付取消 
         */  
        String str = data.getExtras().getString("pay_result");  
        // The result string is compared without regard to case; only success starts the balance
        // refresh.
        if (str.equalsIgnoreCase("success")) {  
        	getMessageFromServer();
        } else if (str.equalsIgnoreCase("fail")) {  
            msg = "支付失败";  
            AlertDialog alert = new AlertDialog(this) {};  
            alert.setMessage(msg);  
            alert.show(); 
            chongzhi_commit.setEnabled(true);
        } else if (str.equalsIgnoreCase("cancel")) {  
            msg = "支付已被取消";  
            AlertDialog alert = new AlertDialog(this) {};  
            alert.setMessage(msg);  
            alert.show();
            chongzhi_commit.setEnabled(true);
        } 
    }  
	private Dialog dialog;
	/**
	 * The content view is set after show(), which swaps the dialog's default body for the custom
	 * layout.
	 */
	private void initDialog() {
		dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		dialog.setContentView(R.layout.dialog_layout);
	}
//充值发起请求
	private void chongZhiFromeDate() {
		// The current time in milliseconds serves as the transaction id, so two submits within the
		// same millisecond would share an id.
		String CurrentTime = String.valueOf(new Date().getTime());
		transId=CurrentTime;
		RequestParams rp = XiaoWeiRequestParams.getRequestParams("token", Constant.token,
				"TransID", transId,"OrderMoney", Math.round(money*100)+"");
		AsyncHttpClient httpClient = new AsyncHttpClient();
		httpClient.post("https://app.lender.example:809/baofoopost4.php", rp,
				new JsonHttpResponseHandler() {

					@Override
					public void onStart() {
						super.onStart();
						// Both requests share this one dialog, which is built on the first use and
						// shown again after that.
						if (dialog == null) {
							initDialog();
						} else {
							dialog.show();
						}
					}

					@Override
					public void onSuccess(JSONObject response) {
						super.onSuccess(response);
						System.out.println("充值-------》》》》"+response);
						try {
							JSONObject data = response.getJSONObject("data");
							int state = data.getInt("state");
							// State 0 passes the order to OrderService. State -1 calls
							// XiaoWeiUtils.makeSure. Any other state shows the server's message
							// and lets the user retry.
							if (state == 0) {
								new OrderService(ChongZhiActivity.this).execute();
								dialog.dismiss();
							} else if (state == -1) {
								XiaoWeiUtils.makeSure(ChongZhiActivity.this);
								chongzhi_commit.setEnabled(true);
							} else {
								Toast.makeText(ChongZhiActivity.this, data.getString("message"), 2000)
								.show();
								dialog.dismiss();
								chongzhi_commit.setEnabled(true);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFinish() {
						// onFinish dismisses the dialog on every outcome, so each branch's own
						// dismiss only repeats it.
						super.onFinish();
						dialog.dismiss();
					}

					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
						dialog.dismiss();
						chongzhi_commit.setEnabled(true);
					}
				});
	}

	private void getMessageFromServer() {
		RequestParams  rp = XiaoWeiRequestParams.getRequestParams("token", Constant.token);
		AsyncHttpClient client = new AsyncHttpClient();
		client.post("https://app.lender.example:809/user.php", rp, new JsonHttpResponseHandler() {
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
				System.out.println("充值成功----》》》》"+response);
				try {
					JSONObject data = response.getJSONObject("data");
					int state = data.getInt("state");
					if (state == 0) {// 成功
					     // moneyLeft becomes the new available balance. The total is the old total
					     // plus the submitted amount: a total of "500" and money 100.0 give
					     // "600.0".
					     String left=data.getString("moneyLeft");
						Constant.centerBean.getAccountMsgBean().setAvailableBalance(left);
						Constant.centerBean.getAccountMsgBean().setAllBalance(Float.parseFloat(Constant.centerBean.getAccountMsgBean().getAllBalance())+money+"");
					     chongzhi_yue.setText(left);
						dialog.dismiss();
						//发广播 修改余额
						Intent localIntent = new Intent();
						// Receivers registered for this action are told that the balance has
						// changed.
						localIntent.setAction("com.zenveria.xiaowei.person");
						ChongZhiActivity.this.sendBroadcast(localIntent); 
						
						// The screen closes only after a successful refresh; any other state
						// leaves it open with a toast.
						finish();
					} else {
						dialog.dismiss();
						Toast.makeText(ChongZhiActivity.this, "数据获取失败", Toast.LENGTH_SHORT)
								.show();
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
				dialog.dismiss();
			}

		});
	}
	
	@Override
	public void onBackPressed() {
		// Matches the back button, finishing with the same slide-out animation.
		finish();
		overridePendingTransition(0, R.anim.base_slide_right_out);
		
	}
}

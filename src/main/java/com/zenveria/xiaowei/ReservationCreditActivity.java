/*
 * Booking form for a loan: name, amount, repay time, phone and SMS code, plus the extra details
 * returned by ReserMoreMsgActivity. Three server calls chain through shared fields.
 * getMsmFromServer sends the SMS and stores the returned smsTagData. checkMsgFromeServer posts
 * that tag with the typed code, and only when it gets state 0 does it call yuYueFromServer, which
 * posts the booking and closes the page on success. All three requests share one lazily created
 * dialog, and count drives the 60-second resend countdown run by TimeAsyntask.
 */
package com.zenveria.xiaowei;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RelativeLayout;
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
 * 预约信息页面
 */
public class ReservationCreditActivity extends OtherBaseActivity implements View.OnClickListener {

	private SildingFinishLayout reservation_all;
	private TextView reser_moreshow, reser_getphone, reser_now_ll, reser_back;
	private RelativeLayout reser_condition_ll, reser_process_ll, reser_pay_ll, reser_moremsg;
	private EditText reser_name, reser_money_count, reser_retime, reser_phonenum, reser_phonecre;
	/**
	 * These are filled from ReserMoreMsgActivity's result and stay empty until then, so the joined
	 * content stays empty and submit is refused.
	 */
	private String province = "", city = "", area = "", job = "", tiaojian = "";
	private Intent intent;
	private Dialog dialog;
	/**
	 * This tag comes from a successful SMS send and is sent back with the code check. While it is
	 * empty, submit is refused.
	 */
	private String smsTagData = "";// 手机号验证接口请求参数3
	/**
	 * Seconds left before a code can be requested again. It is reset to 60 before each send and
	 * counted down by TimeAsyntask.
	 */
	private int count = 60;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_reservation);
		initView();
	}

	private void initView() {

		/*******  滑动返回上一个页面 *******/
		reservation_all = (SildingFinishLayout) findViewById(R.id.reservation_all);
		reservation_all.setOnSildingFinishListener(new SildingFinishLayout.OnSildingFinishListener() {
			@Override
			public void onSildingFinish() {
				ReservationCreditActivity.this.finish();
			}
		});
		reservation_all.setTouchView(reservation_all);

		/********* xml ********/
		reser_moreshow = (TextView) findViewById(R.id.reser_moreshow);
		reser_condition_ll = (RelativeLayout) findViewById(R.id.reser_condition_ll);
		reser_process_ll = (RelativeLayout) findViewById(R.id.reser_process_ll);
		reser_pay_ll = (RelativeLayout) findViewById(R.id.reser_pay_ll);

		reser_name = (EditText) findViewById(R.id.reser_name);
		reser_money_count = (EditText) findViewById(R.id.reser_money_count);
		reser_retime = (EditText) findViewById(R.id.reser_retime);
		reser_phonenum = (EditText) findViewById(R.id.reser_phonenum);
		reser_phonecre = (EditText) findViewById(R.id.reser_phonecre);

		reser_getphone = (TextView) findViewById(R.id.reser_getphone);
		reser_now_ll = (TextView) findViewById(R.id.reser_now_ll);
		reser_back = (TextView) findViewById(R.id.reser_back);

		reser_moremsg = (RelativeLayout) findViewById(R.id.reser_moremsg);

		// One intent is reused for the condition, process and pay rows; only Constant.whichTab
		// differs between them.
		intent = new Intent(this, CreditonditionActivity.class);

		/* 监听器 */
		reser_moremsg.setOnClickListener(this);
		reser_condition_ll.setOnClickListener(this);
		reser_process_ll.setOnClickListener(this);
		reser_pay_ll.setOnClickListener(this);
		reser_getphone.setOnClickListener(this);
		reser_now_ll.setOnClickListener(this);
		reser_back.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.reser_back:
			ReservationCreditActivity.this.finish();
			overridePendingTransition(0, R.anim.base_slide_right_out);
			break;
		case R.id.reser_condition_ll:
			// Each row sets a different Constant.whichTab (1, 2 or 3) before starting the same
			// CreditonditionActivity intent.
			Constant.whichTab = 1;
			startActivity(intent);
			overridePendingTransition(R.anim.base_slide_right_in, 0);
			break;
		case R.id.reser_process_ll:
			Constant.whichTab = 2;
			startActivity(intent);
			overridePendingTransition(R.anim.base_slide_right_in, 0);
			break;
		case R.id.reser_pay_ll:
			Constant.whichTab = 3;
			startActivity(intent);
			overridePendingTransition(R.anim.base_slide_right_in, 0);
			break;
		case R.id.reser_getphone:
			String phone = reser_phonenum.getText().toString().trim();
			// Only the length is checked. Any 11 characters pass, while 10 digits show the error
			// toast and send nothing.
			if (phone.length() != 11) {
				MyToast.show(ReservationCreditActivity.this, "手机号码填写有误", Toast.LENGTH_SHORT);
			} else {
				// The button stays disabled until the countdown ends or the send fails, so a
				// second send cannot start while one is pending.
				reser_getphone.setEnabled(false);
				count = 60;
				getMsmFromServer(phone);
			}
			break;
		case R.id.reser_moremsg:
			Intent intentMore = new Intent(this, ReserMoreMsgActivity.class);
			// Request code 23 pairs with the result code 23 that ReserMoreMsgActivity sets on OK.
			startActivityForResult(intentMore, 23);
			overridePendingTransition(R.anim.base_slide_right_in, 0);
			break;
		case R.id.reser_now_ll:
			String name = reser_name.getText().toString();
			String money = reser_money_count.getText().toString();
			String time = reser_retime.getText().toString();
			String phonenum = reser_phonenum.getText().toString();
			String phoneCre = reser_phonecre.getText().toString();
			// The five extra details are joined with no separator, so content is empty only if
			// none has been filled in.
			String content = province + city + area + job + tiaojian;
			// Submit needs a successful SMS send (a non-empty smsTagData) and every field filled.
			// The fields are not trimmed, so a single space counts as filled.
			if (!"".equals(smsTagData) && !"".equals(name) && !"".equals(money) && !"".equals(time)
					&& !"".equals(phonenum) && !"".equals(phoneCre) && !"".equals(content)) {
				// Submit is disabled to stop double submits. It is enabled again on a wrong code,
				// a refused booking or a network failure.
				reser_now_ll.setEnabled(false);
				checkMsgFromeServer(phonenum, phoneCre, name, money, time, content);
			}else{
				MyToast.show(ReservationCreditActivity.this, "请完善信息", Toast.LENGTH_SHORT);
			}
			break;
		default:
			break;
		}
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both codes must be 23 and data must be present. Leaving the extra page by back or swipe
		// returns no data, so the earlier values and label stay.
		if(requestCode == 23 && resultCode == 23 && data != null){
			province = data.getStringExtra("province");
			city = data.getStringExtra("city");
			area = data.getStringExtra("area");
			job = data.getStringExtra("job");
			tiaojian = data.getStringExtra("tiaojian");
			reser_moreshow.setText("已填写");
		}
	}

	/** 后台预约接口 */
	private void yuYueFromServer(String name, String money, String time, String phonenum, String content) {
		// Name and content are Base64-encoded from their default-charset bytes, and Base64.DEFAULT
		// also appends a line break. Phone, time and amount are sent as typed.
		RequestParams params = XiaoWeiRequestParams.getRequestParams("RealName", Base64.encodeToString(name.getBytes(), Base64.DEFAULT), "Iphone",
				phonenum, "LP", time, "LA", money, "contents", Base64.encodeToString(content.getBytes(), Base64.DEFAULT));
		String serverUrl = "https://app2.api-server.example:809/yypost.php";
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(serverUrl, params, new JsonHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				// The first request builds and shows the shared dialog; later requests show it
				// again if it was dismissed.
				if (dialog == null) {
					initDialog();
				} else {
					if (!dialog.isShowing()) {
						dialog.show();
					}
				}
			}

			@Override
			public void onSuccess(JSONObject response) {
				super.onSuccess(response);
				LogMessage.i("ReservationCreditActivity", "预约----->" + response);
				try {
					JSONObject data = response.getJSONObject("data");
					int state = data.getInt("state");
					switch (state) {
					// State 0 means the booking succeeded and the page closes. Any other state
					// keeps the page open and enables submit again.
					case 0:
						Toast.makeText(ReservationCreditActivity.this, "预约成功", Toast.LENGTH_SHORT).show();
						finish();
						overridePendingTransition(0, R.anim.base_slide_right_out);
						dialog.dismiss();
						break;
					default:
						dialog.dismiss();
						Toast.makeText(ReservationCreditActivity.this, "预约失败", Toast.LENGTH_SHORT).show();
						reser_now_ll.setEnabled(true);
						break;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// Dismisses the shared dialog once the booking request ends.
				dialog.dismiss();
			}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				dialog.dismiss();
				Toast.makeText(ReservationCreditActivity.this, "网络连接超时，预约失败", Toast.LENGTH_SHORT).show();
				reser_now_ll.setEnabled(true);
			}
		});
	}

	/** 后台验证验证码的有效性 */
	private void checkMsgFromeServer(final String phonenum, String phoneCre, final String name, final String money,
			final String time, final String content) {
		// Sends the typed code together with the phone and the smsTagData saved by the last
		// successful send.
		RequestParams params = XiaoWeiRequestParams.getRequestParams("smsNumber", phoneCre, "Iphone", phonenum, "smsTagData", smsTagData);
		String serverUrl = "https://app2.api-server.example:809/smscheck.php";
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(serverUrl, params, new JsonHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				if (dialog == null) {
					initDialog();
				} else {
					if (!dialog.isShowing()) {
						dialog.show();
					}
				}
			}

			@Override
			public void onSuccess(JSONObject response) {
				super.onSuccess(response);
				LogMessage.i("ReservationCreditActivity", "checkmsm----->" + response);
				try {
					JSONObject data = response.getJSONObject("data");
					int state = data.getInt("state");

					switch (state) {
					case 0:
						// Only a verified code leads to the booking post. The dialog is not
						// dismissed here, and the next request shows it again if needed.
						yuYueFromServer(name, money, time, phonenum, content);
						break;
					default:
						dialog.dismiss();
						Toast.makeText(ReservationCreditActivity.this, "验证码有误", Toast.LENGTH_SHORT).show();
						reser_now_ll.setEnabled(true);
						break;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFinish() {
				// Unlike the other two handlers, this one leaves the dialog alone, so it can stay
				// up into the booking request.
				super.onFinish();
			}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				dialog.dismiss();
				reser_now_ll.setEnabled(true);
			}
		});
	}

	/** 后台获取短信认证 */
	private void getMsmFromServer(String phoneNum) {
		RequestParams params = XiaoWeiRequestParams.getRequestParams("Iphone", phoneNum);
		String serverUrl = "https://app2.api-server.example:809/smspost.php";
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(serverUrl, params, new JsonHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				if (dialog == null) {
					initDialog();
				} else {
					if (!dialog.isShowing()) {
						dialog.show();
					}
				}
			}

			@Override
			public void onSuccess(JSONObject response) {
				super.onSuccess(response);
				LogMessage.i("ReservationCreditActivity", "msm----->" + response);
				try {
					JSONObject data = response.getJSONObject("data");
					int state = data.getInt("state");
					switch (state) {
					case 0:
						// Saves the tag needed for the code check, then shows the first countdown
						// value (60) and starts the timer.
						smsTagData = data.getString("smsTagData");
						dialog.dismiss();
						reser_getphone.setText(count + "秒后将重新发送");
						new TimeAsyntask().execute();
						break;
					default:
						// A refused send enables the button again at once, with no countdown.
						reser_getphone.setEnabled(true);
						Toast.makeText(ReservationCreditActivity.this, "短信发送失败，请点击重新发送！", Toast.LENGTH_SHORT).show();
						break;
					}
					dialog.dismiss();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				LogMessage.i("ReservationCreditActivity", "msmfinish");
				dialog.dismiss();
			}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				LogMessage.i("ReservationCreditActivity", "msmonFailure");
				dialog.dismiss();
				reser_getphone.setEnabled(true);
			}
		});
	}

	/*
	 * 定时异步任务
	 */
	class TimeAsyntask extends AsyncTask<Void, Integer, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			// Ticks once a second on a background thread. Starting from 60 it sleeps 60 times and
			// publishes 59 down to 0; an interrupted sleep still decrements.
			while (count > 0) {
				try {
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
			// Runs on the UI thread and shows the current count, for example 59秒后将重新发送 after the
			// first tick.
			reser_getphone.setText(count + "秒后将重新发送");
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// At zero the label text is restored and the button is enabled, so a new code can be
			// requested.
			reser_getphone.setText("获取手机验证码");
			reser_getphone.setEnabled(true);
		}
	}

	private void initDialog() {
		// The dialog is shown before its content view is set. This one instance is kept in the
		// field and reused by every request.
		dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		dialog.setContentView(R.layout.dialog_layout);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(0, R.anim.base_slide_right_out);
	}
}

/*
 * Runs the splash screen. It checks connectivity and, when online, fires requests whose answers
 * land in static fields of Constant. After three seconds it picks the next screen from those
 * fields and the saved preferences. When offline it shows a retry dialog that repeats the same
 * check until the user gives up. Push setup runs on every launch whatever the network state.
 * Nothing waits for the server replies: the timer's onFinish reads Constant.PageUrl,
 * Constant.isPageLock and Constant.pageLockPassword as they stand at that moment.
 */
package com.zenveria.xiaowei;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.lock.LockActivity;

import com.baidu.android.pushservice.CustomPushNotificationBuilder;
import com.baidu.android.pushservice.PushManager;
import com.zenveria.net.AsyncHttpClient;
import com.zenveria.net.JsonHttpResponseHandler;
import com.zenveria.net.RequestParams;
import com.zenveria.utils.LogMessage;
import com.zenveria.utils.NetworkUtils;
import com.zenveria.xiaowei.bean.HomeBean;
import com.zenveria.xiaowei.constant.Constant;
import com.zenveria.xiaowei.utils.TuiSongUtils;
import com.zenveria.xiaowei.utils.XiaoWeiImageUtils;
import com.zenveria.xiaowei.utils.XiaoWeiRequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WelcomeActivity extends Activity
{

	/**
	 * Opened in netAbleCaoZuo and read again by the timer, so it stays null on the offline path
	 * until a retry succeeds.
	 */
	private SharedPreferences sharedPreferences;
	private Dialog netDialog;
	/**
	 * Created only on the online path; onDestroy cancels it so onFinish cannot start a screen
	 * after this activity is gone.
	 */
	private CountDownTimer timer;

	/**
	 * Package name and resources are cached by tuisong for the getIdentifier lookups of the
	 * notification layout and view ids.
	 */
	private String pkgName;
	private Resources resource;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_welcome);
		// initView runs before tuisong, so the retry dialog may already be showing while push
		// setup happens.
		initView();
		tuisong();
	}

	/**
	 * 初始化控件布局
	 */
	private void initView()
	{
		XiaoWeiImageUtils.writeImgToSDCard(WelcomeActivity.this);

		// 判断网络状态
		int netWorkState = NetworkUtils.getNetworkState(WelcomeActivity.this);
		LogMessage.i("NETWORK", "当前网络状态" + netWorkState);
		// A state of 0 is treated as offline and any other value as online; the result is kept in
		// Constant.isNetWorkAble for other screens.
		if (netWorkState == 0)
		{// 没网
			Constant.isNetWorkAble = false;

		} else
		{// 有网
			Constant.isNetWorkAble = true;
		}

		if (Constant.isNetWorkAble)
		{// 如果有网，就进行如下操作
			netAbleCaoZuo();
		} else
		{// 没网就提示
			initNetDialog();
		}

	}

	/**
	 * 如果有网，就进行如下操作
	 */
	private void netAbleCaoZuo()
	{
		// 在这里获取服务器的数据
		getWebDataFromServer();
		// Both requests run asynchronously and fill Constant.PageUrl and Constant.homeBean in
		// their callbacks; the timer below sees those values only if the replies arrive within
		// three seconds.
		getHomeDataFromServer();

		sharedPreferences = getSharedPreferences(
				"xiaoweishare", MODE_PRIVATE);
		// Lock settings default to off with an empty password when they were never saved.
		Constant.isPageLock = sharedPreferences.getBoolean("lockpage", false);
		Constant.pageLockPassword = sharedPreferences.getString("lockpass", "");

		// The login request runs only when the page lock is on and the password is non-empty, the
		// same condition that later routes to LockActivity.
		if (Constant.isPageLock && !Constant.pageLockPassword.equals(""))
		{
			getDataFromServer();
		}

		// 实例化倒计时，计时三秒钟
		timer = new CountDownTimer(3000, 1000)
		{

			// The timer ticks every second but does nothing per tick; only onFinish has an effect.
			@Override
			public void onTick(long millisUntilFinished)
			{
			}

			@Override
			public void onFinish()
			{
				// Routing order is a non-empty PageUrl first, then the page lock, then first-run
				// guide versus main tabs. Example: with PageUrl empty, the lock on and a password
				// set, LockActivity opens with whichlock=welcomepassword.
				if (!Constant.PageUrl.equals(""))
				{
					Intent intent = new Intent(WelcomeActivity.this,
							WebAPPActivity.class);
					overridePendingTransition(R.anim.base_slide_bottom_in,
							R.anim.base_slide_top_out);
					startActivity(intent);
					finish();
				} else if (Constant.isPageLock && !Constant.pageLockPassword.equals(""))
				{
					Intent intent = new Intent(WelcomeActivity.this,
							LockActivity.class);
					intent.putExtra("whichlock", "welcomepassword");
					startActivity(intent);
					finish();
				} else
				{
					// is_first defaults to true, so a fresh install goes to GuideActivity once.
					// The flag is written false right after, so later launches reach TabActivity.
					boolean isFirst = sharedPreferences.getBoolean("is_first",
							true);
					if (isFirst)
					{
						startActivity(new Intent(WelcomeActivity.this,
								GuideActivity.class));
						sharedPreferences.edit().putBoolean("is_first", false)
								.commit();
						finish();
					} else
					{
						startActivity(new Intent(WelcomeActivity.this,
								TabActivity.class));
						overridePendingTransition(R.anim.base_slide_bottom_in,
								R.anim.base_slide_top_out);
						finish();
					}
				}

			}
		}.start();

	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// timer is null when the activity closes from the offline dialog without a successful
		// retry.
		if (timer != null)
		{
			timer.cancel();
		}
	}

	/**
	 * 提示对话框
	 */
	private void initNetDialog()
	{
		netDialog = new AlertDialog.Builder(this).create();
		View view = LayoutInflater.from(this)
				.inflate(R.layout.netdialog, null);

		// 描述
		((TextView) view.findViewById(R.id.netdialog_tv)).setText("网络连接失败，小微金融必须连接网络才能使用，是否重试？");
		// 确定
		TextView netdialog_ok = (TextView) view.findViewById(R.id.netdialog_ok);
		netdialog_ok.setText("是");
		// 取消
		TextView netdialog_cancle = (TextView) view.findViewById(R.id.netdialog_cancle);
		netdialog_cancle.setText("否");

		// Choosing no closes the dialog and the whole activity, which ends the launch.
		netdialog_cancle.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				LogMessage.i("HomeActivity", "点击消失dialog");
				netDialog.dismiss();
				finish();
			}
		});

		// Choosing yes repeats the network check from initView. Each failed retry builds a fresh
		// dialog through a recursive call, and a success runs netAbleCaoZuo.
		netdialog_ok.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				LogMessage.i("HomeActivity", "点击确定后消失dialog");
				netDialog.dismiss();

				// 判断网络状态
				int netWorkState = NetworkUtils
						.getNetworkState(WelcomeActivity.this);
				LogMessage.i("NETWORK", "当前网络状态" + netWorkState);
				if (netWorkState == 0)
				{// 没网
					Constant.isNetWorkAble = false;

				} else
				{// 有网
					Constant.isNetWorkAble = true;
				}

				if (Constant.isNetWorkAble)
				{// 如果有网，就进行如下操作
					netAbleCaoZuo();
				} else
				{// 没网就提示
					initNetDialog();
				}

			}
		});

		// AlertDialog sets up its own window content on show, so the custom view is installed
		// after show to replace it. Touches outside are ignored, so only the two buttons close the
		// dialog.
		netDialog.show();
		netDialog.setCanceledOnTouchOutside(false);
		netDialog.setContentView(view);
	}

	/**
	 * 推送
	 */
	private void tuisong()
	{
		pkgName = this.getPackageName();
		resource = this.getResources();
		// Push: 以api key方式初始化（登录类型 0）
		if (!TuiSongUtils.hasBind(getApplicationContext()))
		{
			// startWork is skipped when TuiSongUtils reports an existing bind. The 0 is the
			// api-key login type, and the key is read through TuiSongUtils.getMetaValue under the
			// name api_key.
			PushManager.startWork(getApplicationContext(),
					0,
					TuiSongUtils.getMetaValue(WelcomeActivity.this, "api_key"));
		}

		// Push: 设置自定义的通知样式
		CustomPushNotificationBuilder cBuilder = new CustomPushNotificationBuilder(
				getApplicationContext(),
				resource.getIdentifier("notification_custom_builder", "layout",
						pkgName),
				resource.getIdentifier("notification_icon", "id", pkgName),
				resource.getIdentifier("notification_title", "id", pkgName),
				resource.getIdentifier("notification_text", "id", pkgName));
		// The builder's layout and view ids are looked up by name, and getIdentifier returns 0 for
		// a missing name. Notifications clear when tapped and use the default sound and vibration;
		// the builder is then registered under id 1.
		cBuilder.setNotificationFlags(Notification.FLAG_AUTO_CANCEL);
		cBuilder.setNotificationDefaults(Notification.DEFAULT_SOUND
				| Notification.DEFAULT_VIBRATE);
		cBuilder.setStatusbarIcon(R.drawable.ios_logo);
		cBuilder.setLayoutDrawable(resource.getIdentifier(
				"simple_notification_icon", "drawable", pkgName));
		// 推送高级设置，通知栏样式设置为下面的ID
		PushManager.setNotificationBuilder(this, 1, cBuilder);
	}

	/************************************************************************/
	/****************************** 网络连接 *********************************/
	/************************************************************************/

	/**
	 * 通过网络获得参数
	 */
	private void getDataFromServer()
	{
		String username = getSharedPreferences(
				"xiaoweishare", MODE_PRIVATE).getString(
				"username", "");
		// Only the user name is Base64-encoded before sending, while the password goes as stored;
		// both default to empty strings.
		username = Base64.encodeToString(username.getBytes(), Base64.DEFAULT);

		String password = getSharedPreferences(
				"xiaoweishare", MODE_PRIVATE).getString(
				"password", "");
		RequestParams rp = XiaoWeiRequestParams.getRequestParams("userName",
				username, "password", password);
		AsyncHttpClient httpClient = new AsyncHttpClient();
		httpClient.post("https://app2.example:809/loginpost3.php", rp, new JsonHttpResponseHandler()
		{

			@Override
			public void onStart()
			{
				super.onStart();
			}

			@Override
			public void onSuccess(JSONObject response)
			{
				super.onSuccess(response);

				try
				{
					// A data.state of 0 marks success, and only then is data.token copied into
					// Constant.token. A missing key throws JSONException, which is printed and
					// otherwise ignored.
					JSONObject data = response.getJSONObject("data");
					int state = data.getInt("state");
					if (state == 0)
					{

						Constant.token = data.getString("token");

					}
				} catch (JSONException e)
				{
					e.printStackTrace();
				}
			}

			@Override
			public void onFinish()
			{
				super.onFinish();

			}

			@Override
			public void onFailure(Throwable error)
			{
				super.onFailure(error);
			}

		});
	}

	// 获取服务器首页数据
	private void getHomeDataFromServer()
	{

		// The home request sends only the common parameters built by XiaoWeiRequestParams.
		RequestParams rp = XiaoWeiRequestParams.getRequestParams();
		AsyncHttpClient client = new AsyncHttpClient(2000);
		client.post("https://app2.example:809/index.php", rp, new JsonHttpResponseHandler()
		{

			@Override
			public void onStart()
			{
				super.onStart();
			}

			@Override
			public void onSuccess(JSONObject response)
			{
				super.onSuccess(response);

				try
				{
					JSONObject data = response.getJSONObject("data");
					int state = data.getInt("state");
					if (state == 0)
					{
						// 服务器数据数据没问题
						Constant.homeBean = new HomeBean();

						// On state 0 a fresh HomeBean replaces Constant.homeBean, so its image
						// lists start empty before the loops below append to them.
						Constant.homeBean.setMessage(data.getString("message"));

						Constant.homeBean.setCOPAI(data.getString("COPAI"));

						Constant.homeBean.setTotalLoans(data
								.getString("TotalLoans"));

						Constant.homeBean.setVN(data.getString("VN"));

						Constant.homeBean.setVNLink(data.getString("VNLink"));

						LogMessage.i("HomeActivity", data.getString("VNLink"));
						LogMessage.i("HomeActivity", data.getString("VN"));

						// Each OtherPic entry is appended in order to the home image list, and
						// each OtherUrl entry likewise to the content link list.
						JSONArray otherPic = data.getJSONArray("OtherPic");
						for (int i = 0; i < otherPic.length(); i++)
						{
							Constant.homeBean.getHomeImgUrls().add(
									otherPic.getString(i));
						}

						JSONArray OtherUrl = data.getJSONArray("OtherUrl");
						for (int i = 0; i < OtherUrl.length(); i++)
						{
							Constant.homeBean.getHomeimgContentUrls().add(
									OtherUrl.getString(i));
						}

					}

				} catch (JSONException e)
				{
					e.printStackTrace();
				}

			}

			@Override
			public void onFinish()
			{
				super.onFinish();

			}

			@Override
			public void onFailure(Throwable error)
			{
				super.onFailure(error);
			}

		});
	}

	/**
	 * 获取web端数据
	 */
	private void getWebDataFromServer()
	{
		// 网络连接
		AsyncHttpClient client = new AsyncHttpClient(2000);
		// This request carries its parameters in the query string and sends no RequestParams body.
		client.post("https://web.example/Gateway?appType=99&version=2.0&isJson=1", new JsonHttpResponseHandler()
		{
			@Override
			public void onStart()
			{
				super.onStart();
			}

			@Override
			public void onSuccess(JSONObject response)
			{
				super.onSuccess(response);

				try
				{
					JSONObject data = response.getJSONObject("data");
					int state = data.getInt("state");
					if (state == 0)
					{// 无异常

						// resultData is read from the top-level response, not from data. Each
						// entry overwrites Constant.PageUrl, so the last one wins: with two
						// entries the second's PageUrl is kept, and an empty array leaves the old
						// value.
						JSONArray resultData = response
								.getJSONArray("resultData");
						for (int i = 0; i < resultData.length(); i++)
						{
							Constant.PageUrl = resultData.getJSONObject(i)
									.getString("PageUrl");
						}

					}
				} catch (JSONException e)
				{
					e.printStackTrace();
				}
			}

			@Override
			public void onFinish()
			{
				super.onFinish();
			}

			@Override
			public void onFailure(Throwable error)
			{
				super.onFailure(error);
			}
		});
	}

}

/*
 * Shows the signed-in user's profile screen and keeps it in step with the server. On every resume
 * it posts the session token, copies the JSON reply into the shared Constant.centerBean, and fills
 * the name, VIP badge, counters, balances and a two-series twelve-month chart from that bean. A
 * broadcast receiver registered in initView re-reads the same shared bean to refresh the counters
 * without a network call. Tapping the avatar opens a popup to pick a gallery image or take a
 * photo; the chosen image is written as a JPEG to external storage, downsampled, shown and
 * uploaded as Base64. Logout asks for confirmation, posts the user id, and on success clears the
 * token and swaps the hosting AccountGroupActivity's content to the login activity.
 */
package com.zenveria.xiaowei;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.zenveria.net.AsyncHttpClient;
import com.zenveria.net.JsonHttpResponseHandler;
import com.zenveria.net.RequestParams;
import com.zenveria.xiaowei.base.OtherBaseActivity;
import com.zenveria.xiaowei.constant.Constant;
import com.zenveria.xiaowei.custom.MyChartItem;
import com.zenveria.xiaowei.custom.MyChartView;
import com.zenveria.xiaowei.custom.RoundImageView;
import com.zenveria.xiaowei.utils.TabAnimCommon;
import com.zenveria.xiaowei.utils.XiaoWeiImageUtils;
import com.zenveria.xiaowei.utils.XiaoWeiRequestParams;
import com.zenveria.xiaowei.utils.XiaoWeiUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs embedded in AccountGroupActivity.accountGroup, so its dialogs and some toasts use that
 * group as their context, and pickers are launched through getParent().
 */
public class PersonActivity extends OtherBaseActivity implements OnClickListener {
	private TextView person_leave_count;
	private TextView person_get_count;
	private TextView person_pay_count;
	private TextView person_borrow_count;
	private TextView person_invest_count;
	private TextView person_name;
	private TextView person_friends;
	private TextView person_user_id;
	private TextView person_grade;
	private TextView person_out;
	private RelativeLayout persion_leave;
	private RelativeLayout persion_get;
	private RelativeLayout persion_pay;
	private RoundImageView person_icon;
	private ImageView person_vip;
	/**
	 * Progress dialog shown while the logout request runs; created lazily by initDialog on the
	 * first logout and reused afterwards.
	 */
	private Dialog dialog;
	/**
	 * Built on the first avatar tap by showPOP and reused, so its listeners and layout are created
	 * only once per activity instance.
	 */
	private PopupWindow popIcon;
	private LinearLayout person_all;
	private LinearLayout person_msg;
	/**
	 * Recreated on every call to makeSure, so each exit confirmation gets a fresh dialog and view.
	 */
	private Dialog makeSureDialog;
	/**
	 * Time of the last accepted back press in milliseconds; starting at 0 makes the first press
	 * always exceed the 2000 ms window and show the hint.
	 */
	private long time = 0;
	private ImageLoader imageLoader;
	private MyChartView person_chart_line;
	private DisplayImageOptions displayImageOptions;
	/**
	 * Registered in initView and unregistered in onDestroy, so it receives updates for the whole
	 * life of the activity, including while it is in the background.
	 */
	private PersonBroadCastRecever broadCastRecever;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, otherwise Android throws when
		// the content is already set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_person);
		// Needs the layout set above, because initView looks every view up with findViewById.
		initView();
	}

	@SuppressWarnings("deprecation")
	private void initView() {
		// 初始化ImageLoader
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				this).threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs()
				.build();
		// The loader is a process-wide singleton; the configuration uses lowered thread priority,
		// MD5-hashed disk cache file names and last-in-first-out task order.
		ImageLoader.getInstance().init(config);
		// Kept in a field because jsonParser uses it to load the avatar URL from the server reply.
		imageLoader = ImageLoader.getInstance();
		// Empty avatar URIs show the launcher icon and failed loads show slid_nor; images are
		// scaled exactly to the view, decoded as RGB_565 (two bytes per pixel) and faded in over
		// 300 ms.
		displayImageOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.ic_launcher)
				.showImageOnFail(R.drawable.slid_nor).resetViewBeforeLoading(true)
				.cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new FadeInBitmapDisplayer(300)).build();
		person_vip = (ImageView) findViewById(R.id.person_vip);
		person_user_id = (TextView) findViewById(R.id.person_user_id);
		person_chart_line = (MyChartView) findViewById(R.id.person_chart_line);
		person_all = (LinearLayout) findViewById(R.id.person_all);
		person_leave_count = (TextView) findViewById(R.id.person_leave_count);
		person_get_count = (TextView) findViewById(R.id.person_get_count);
		person_pay_count = (TextView) findViewById(R.id.person_pay_count);
		person_out = (TextView) findViewById(R.id.person_out);
		person_msg = (LinearLayout) findViewById(R.id.person_msg);
		person_name = (TextView) findViewById(R.id.person_name);
		person_icon = (RoundImageView) findViewById(R.id.person_icon);
		person_friends = (TextView) findViewById(R.id.person_friends);
		person_grade = (TextView) findViewById(R.id.person_grade);
		person_borrow_count = (TextView) findViewById(R.id.person_borrow_count);
		person_invest_count = (TextView) findViewById(R.id.person_invest_count);

		// These three rows open the balance, earnings statistics and borrowing statistics screens
		// in onClick.
		persion_leave = (RelativeLayout) findViewById(R.id.persion_leave);
		persion_get = (RelativeLayout) findViewById(R.id.persion_get);
		persion_pay = (RelativeLayout) findViewById(R.id.persion_pay);

		// All six clickable views share this activity as listener, and onClick tells them apart by
		// view id.
		person_icon.setOnClickListener(this);
		person_msg.setOnClickListener(this);
		persion_leave.setOnClickListener(this);
		persion_get.setOnClickListener(this);
		persion_pay.setOnClickListener(this);
		person_out.setOnClickListener(this);

		// 注册广播接收，更新数据
		broadCastRecever = new PersonBroadCastRecever();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.zenveria.xiaowei.person");
		registerReceiver(broadCastRecever, filter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refetched on every resume, so returning from any detail screen shows the latest server
		// values.
		getUserDataFromServer();
	}

	/**
	 * Reads only from Constant.centerBean and makes no request, so it shows whatever jsonParser or
	 * other code last stored there.
	 */
	class PersonBroadCastRecever extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The integer counts are concatenated with "" because TextView.setText(int) would
			// treat the number as a string resource id.
			person_invest_count
					.setText(Constant.centerBean.getBidRecord() + "");
			person_borrow_count.setText(Constant.centerBean
					.getBrowwerRecord() + "");
			person_friends.setText(Constant.centerBean.getFriendNum());
			person_leave_count.setText(Constant.centerBean
					.getAccountMsgBean().getAvailableBalance());// 可用余额
			person_get_count.setText(Constant.centerBean.getInterestBean()
					.getEarnedInterest());
			person_pay_count.setText(Constant.centerBean.getDaihuanBenXiBean()
					.getWaitRecPriInt());
		}
	}

	private void makeSure() {
		// Built on the hosting group rather than on this embedded activity, so the dialog attaches
		// to the group's window.
		makeSureDialog = new AlertDialog.Builder(AccountGroupActivity.accountGroup).create();

		View view = LayoutInflater.from(this).inflate(R.layout.netdialog, null);
		((TextView) view.findViewById(R.id.netdialog_tv)).setText("是否退出应用？");
		TextView netdialog_cancle = (TextView) view
				.findViewById(R.id.netdialog_cancle);
		TextView netdialog_ok = (TextView) view.findViewById(R.id.netdialog_ok);

		netdialog_cancle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				makeSureDialog.dismiss();
			}
		});
		netdialog_ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The confirm dialog closes first; the logout request's onStart then shows the
				// progress dialog in its place.
				makeSureDialog.dismiss();
				unRegistFromServer();
			}
		});
		// Taps outside are ignored, so only the cancel or OK text views close the dialog.
		makeSureDialog.setCanceledOnTouchOutside(false);
		makeSureDialog.show();
		// The custom view is set after show(), once the dialog's window exists, replacing the
		// default alert content.
		makeSureDialog.setContentView(view);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.person_out:
			makeSure();
			break;
		case R.id.person_msg:
			Intent intent = new Intent(this, PersionMessageActivity.class);
			TabAnimCommon.set(R.anim.base_slide_right_in,
					R.anim.base_slide_left_out);
			startActivity(intent);
			break;
		case R.id.person_icon:
			// The popup is built on the first tap; from then on each tap toggles it, showing it at
			// the bottom of person_all or dismissing it if already visible.
			if (popIcon == null) {
				showPOP();
			}
			if (popIcon.isShowing()) {
				popIcon.dismiss();
			} else {
				popIcon.showAtLocation(person_all, Gravity.BOTTOM, 0, 0);
			}
			break;
		case R.id.persion_leave:
			Intent intentLeave = new Intent(this, PersonLeaveActivity.class);
			TabAnimCommon.set(R.anim.base_slide_right_in,
					R.anim.base_slide_left_out);
			startActivity(intentLeave);
			break;
		case R.id.persion_get:
			Intent intentGet = new Intent(this, InvestStaticActivity.class);
			TabAnimCommon.set(R.anim.base_slide_right_in,
					R.anim.base_slide_left_out);
			startActivity(intentGet);
			break;
		case R.id.persion_pay:
			Intent intentBorrow = new Intent(this,
					BorrowStaticActivity.class);
			TabAnimCommon.set(R.anim.base_slide_right_in,
					R.anim.base_slide_left_out);
			startActivity(intentBorrow);
			break;
		default:
			break;
		}
	}

	/**
	 * Sends appType "2", the home screen's version code, isJson "1" and the stored user id; the
	 * token is not part of this request.
	 */
	private void unRegistFromServer() {
		RequestParams rp = new RequestParams();
		rp.put("appType", "2");
		rp.put("version", HomeActivity.versioncode);
		rp.put("isJson", "1");
		rp.put("userID", Constant.centerBean.getUserId());
		AsyncHttpClient client = new AsyncHttpClient();
		client.post("https://web.lending.example/LoginOut.aspx", rp,
				new JsonHttpResponseHandler() {
					@Override
					public void onStart() {
						super.onStart();
						// The progress dialog is created once and reused for any later logout
						// attempt.
						if (dialog == null) {
							initDialog();
						}
						dialog.show();
					}

					@Override
					public void onSuccess(JSONObject response) {
						super.onSuccess(response);
						System.out.println("注销-----》" + response);
						try {
							// Only state 0 counts as a logged-out reply; any other state leaves
							// the user on this screen without a message.
							int state = response.getJSONObject("data").getInt(
									"state");
							if (state == 0) {
								// Emptying the shared token means later requests that read
								// Constant.token, such as getUserDataFromServer, send an empty
								// token.
								Constant.token = "";
								// The login activity is started inside the group's
								// LocalActivityManager under the id "AccountLoginActivity" with
								// CLEAR_TOP, and its decor view then replaces the group's whole
								// content.
								Intent intentOut = new Intent(PersonActivity.this, AccountLoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								Window wOut = AccountGroupActivity.accountGroup.getLocalActivityManager().startActivity("AccountLoginActivity", intentOut);
								View viewOut = wOut.getDecorView();
								LayoutParams paramsOut = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
								AccountGroupActivity.accountGroup.setContentView(viewOut, paramsOut);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFinish() {
						super.onFinish();
						// Both onFinish and onFailure dismiss the dialog, so it closes whichever
						// callback ends the request.
						dialog.dismiss();
					}

					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
						dialog.dismiss();
					}
				});
	}

	private void initDialog() {
		// Shows the dialog before setting its layout, since the custom layout can only be placed
		// once the window exists.
		dialog = new AlertDialog.Builder(AccountGroupActivity.accountGroup).create();
		dialog.show();
		dialog.setContentView(R.layout.dialog_layout);
	}

	/**
	 * Redraws the chart from a posted message, so invalidate runs on the main thread after
	 * jsonParser has finished setting the chart's data and colors; the message's what value is
	 * ignored.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			person_chart_line.invalidate();
		};
	};

	private void getUserDataFromServer() {
		// Sends only the session token; the empty onStart, onFinish and onFailure mean a failed
		// request leaves the previously shown values on screen.
		RequestParams rp = XiaoWeiRequestParams.getRequestParams("token",
				Constant.token);
		AsyncHttpClient client = new AsyncHttpClient();
		client.post("https://app2.lending.example:809/userall.php", rp, new JsonHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(JSONObject response) {
				System.out.println("person---->>" + response);
				super.onSuccess(response);
				jsonParser(response);
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
			}
		});
	}

	private void jsonParser(JSONObject response) {
		// Every getString, getInt and getJSONObject throws JSONException on a missing key, so one
		// absent field stops the update at that point: bean fields set before it keep their new
		// values and none of the views below are updated.
		try {
			JSONObject data = response.getJSONObject("data");
			int state = data.getInt("state");
			// State 0 fills the bean and views, -1 is passed to XiaoWeiUtils.makeSure with the
			// group, and any other state shows the server's message in a toast.
			if (state == 0) {
				Constant.centerBean.setIsVip(data.getString("isVip"));
				Constant.centerBean.setFriendNum(data.getString("friendNum"));// 好友数量
				Constant.centerBean.setBidRecord(data.getInt("bidRecord"));// 投资记录数
				Constant.centerBean.setBrowwerRecord(data
						.getInt("browwerRecord"));// 借款记录数
				Constant.centerBean.setIphone(data.getString("Iphone"));
				Constant.centerBean.setHeadImage(data.getString("headImage"));
				Constant.centerBean.setUserId(data.getString("userId"));
				Constant.centerBean.setUserType(data.getString("userType"));
				Constant.centerBean.setFriendUrl(data.getString("friendUrl"));
				Constant.centerBean.setFriendWord(data.getString("friendWord"));
				Constant.centerBean.setID(data.getString("ID"));

				Constant.centerBean.setUserName(data.getString("userName"));
				Constant.centerBean.setRealName(data.getString("realName"));
				Constant.centerBean.setRealNameState(data
						.getInt("realNameState"));

				// accoutInfo
				JSONObject accoutInfo = data.getJSONObject("accoutInfo");
				Constant.centerBean.getAccountMsgBean().setAllBalance(
						accoutInfo.getString("allBalance"));
				Constant.centerBean.getAccountMsgBean().setAvailableBalance(
						accoutInfo.getString("availableBalance"));
				Constant.centerBean.getAccountMsgBean().setAvailableCredit(
						accoutInfo.getString("availableCredit"));
				Constant.centerBean.getAccountMsgBean().setBlockingBalance(
						accoutInfo.getString("blockingBalance"));
				Constant.centerBean.getAccountMsgBean().setCredit(
						accoutInfo.getString("credit"));
				Constant.centerBean.getAccountMsgBean().setManualRecharge(
						accoutInfo.getString("manualRecharge"));
				Constant.centerBean.getAccountMsgBean().setMentionSucBalance(
						accoutInfo.getString("mentionSucBalance"));
				Constant.centerBean.getAccountMsgBean().setOnlineRecharge(
						accoutInfo.getString("onlineRecharge"));
				Constant.centerBean.getAccountMsgBean().setWaitBalance(
						accoutInfo.getString("waitBalance"));

				// bankCard
				JSONObject bankCard = data.getJSONObject("bankCard");
				Constant.centerBean.getBankBean().setBank(
						bankCard.getString("bank"));
				Constant.centerBean.getBankBean().setCard(
						bankCard.getString("card"));
				Constant.centerBean.getBankBean().setCardMaster(
						bankCard.getString("cardMaster"));
				Constant.centerBean.getBankBean().setLocation(
						bankCard.getString("location"));
				Constant.centerBean.getBankBean().setWithdrawalFee(
						bankCard.getString("withdrawalFee"));

				// waitRecPriInterest
				JSONObject waitRecPriInterest = data
						.getJSONObject("waitRecPriInterest");
				Constant.centerBean.getDaihuanBenXiBean().setAllBrowwed(
						waitRecPriInterest.getString("allBrowwed"));
				Constant.centerBean.getDaihuanBenXiBean().setBorrowerIncPay(
						waitRecPriInterest.getString("borrowerIncPay"));
				Constant.centerBean.getDaihuanBenXiBean().setEarlyRepayDedit(
						waitRecPriInterest.getString("earlyRepayDedit"));
				Constant.centerBean.getDaihuanBenXiBean().setEarlyRepayNum(
						waitRecPriInterest.getString("earlyRepayNum"));
				Constant.centerBean.getDaihuanBenXiBean().setLatePenalty(
						waitRecPriInterest.getString("latePenalty"));
				Constant.centerBean.getDaihuanBenXiBean().setLateTimes(
						waitRecPriInterest.getString("lateTimes"));
				// The server key recoveredPriInt2 goes to the repayment bean, while
				// recoveredPriInt1 goes to the interest bean further down, both through setters
				// named setRecoveredPriInt.
				Constant.centerBean.getDaihuanBenXiBean().setRecoveredPriInt(
						waitRecPriInterest.getString("recoveredPriInt2"));
				Constant.centerBean.getDaihuanBenXiBean().setWaitRecNum(
						waitRecPriInterest.getString("waitRecNum"));
				Constant.centerBean.getDaihuanBenXiBean().setWaitRecPriInt(
						waitRecPriInterest.getString("waitRecPriInt"));

				JSONArray lastInsertRecord = data
						.getJSONArray("lastInsertRecord");
				// One slot per month; monthly values arrive as strings and are parsed to floats,
				// for example "1520.5" becomes 1520.5f, and if fewer than 12 arrive the remaining
				// months stay at 0f.
				float[] lastrecordarr = new float[12];
				for (int i = 0; i < lastInsertRecord.length(); i++) {
					lastrecordarr[i] = Float.parseFloat(lastInsertRecord.getString(i));
				}
				Constant.centerBean.setLastInsertRecord(lastrecordarr);

				JSONArray lastRepaymentRecord = data
						.getJSONArray("lastRepaymentRecord");
				// Same month-per-slot layout as lastrecordarr, filled from the repayment history.
				float[] lastRepaymentRecordarr = new float[12];
				for (int i = 0; i < lastRepaymentRecord.length(); i++) {
					lastRepaymentRecordarr[i] = Float.parseFloat(lastRepaymentRecord
							.getString(i));
				}
				Constant.centerBean.setLastRepaymentRecord(lastRepaymentRecordarr);

				JSONObject earnedInterest = data
						.getJSONObject("earnedInterest");
				Constant.centerBean.getInterestBean().setAllLoan(
						earnedInterest.getString("allLoan"));
				Constant.centerBean.getInterestBean().setEarnedAwards(
						earnedInterest.getString("earnedAwards"));
				Constant.centerBean.getInterestBean().setEarnedDedit(
						earnedInterest.getString("earnedDedit"));
				Constant.centerBean.getInterestBean().setEarnedInterest(
						earnedInterest.getString("earnedInterest"));
				Constant.centerBean.getInterestBean().setEarnedPenalty(
						earnedInterest.getString("earnedPenalty"));
				Constant.centerBean.getInterestBean().setRecoveredNum(
						earnedInterest.getString("recoveredNum"));
				Constant.centerBean.getInterestBean().setRecoveredPriInt(
						earnedInterest.getString("recoveredPriInt1"));
				Constant.centerBean.getInterestBean().setTotalBadDebt(
						earnedInterest.getString("totalBadDebt"));
				Constant.centerBean.getInterestBean().setWaitRecoverNum(
						earnedInterest.getString("waitRecoverNum"));
				Constant.centerBean.getInterestBean().setWaitRecoverPriInt(
						earnedInterest.getString("waitRecoverPriInt"));
				Constant.centerBean.getInterestBean().setWeightedAverageYield(
						earnedInterest.getString("weightedAverageYield"));
				person_name.setText(Constant.centerBean.getUserName());
				// An isVip of "0" shows the plain-user grade text and hides the VIP image; any
				// other value hides the text and shows the image.
				if (Constant.centerBean.getIsVip().equals("0")) {
					person_grade.setText("普通用户");
					person_grade.setVisibility(View.VISIBLE);
					person_vip.setVisibility(View.GONE);
				} else {
					person_grade.setVisibility(View.GONE);
					person_vip.setVisibility(View.VISIBLE);
				}
				person_user_id.setText(Constant.centerBean.getUserId());
				person_friends.setText(Constant.centerBean.getFriendNum());
				// Concatenated with "" for the same reason as in the receiver: setText(int) would
				// look up a resource id.
				person_borrow_count.setText(Constant.centerBean.getBrowwerRecord() + "");
				person_invest_count.setText(Constant.centerBean.getBidRecord() + "");
				// Loaded asynchronously with the options from initView, so an empty URL shows the
				// launcher icon and a failed load shows slid_nor.
				imageLoader.displayImage(Constant.centerBean.getHeadImage(),
						person_icon, displayImageOptions);

				person_leave_count.setText(Constant.centerBean.getAccountMsgBean().getAvailableBalance());
				person_get_count.setText(Constant.centerBean.getInterestBean().getEarnedInterest());
				person_pay_count.setText(Constant.centerBean.getDaihuanBenXiBean().getWaitRecPriInt());

				// Two series indexed alike: series 0 is the invest record drawn in orange, series
				// 1 the repayment record drawn in blue, matching colors[0] and colors[1] below;
				// each label is a month name and takes the array slot for month minus one.
				ArrayList<ArrayList<MyChartItem>> itemsList = new ArrayList<ArrayList<MyChartItem>>();
				ArrayList<MyChartItem> list = new ArrayList<MyChartItem>();
				list.add(new MyChartItem("一月", lastrecordarr[0]));
				list.add(new MyChartItem("二月", lastrecordarr[1]));
				list.add(new MyChartItem("三月", lastrecordarr[2]));
				list.add(new MyChartItem("四月", lastrecordarr[3]));
				list.add(new MyChartItem("五月", lastrecordarr[4]));
				list.add(new MyChartItem("六月", lastrecordarr[5]));
				list.add(new MyChartItem("七月", lastrecordarr[6]));
				list.add(new MyChartItem("八月", lastrecordarr[7]));
				list.add(new MyChartItem("九月", lastrecordarr[8]));
				list.add(new MyChartItem("十月", lastrecordarr[9]));
				list.add(new MyChartItem("十一月", lastrecordarr[10]));
				list.add(new MyChartItem("十二月", lastrecordarr[11]));
				ArrayList<MyChartItem> list2 = new ArrayList<MyChartItem>();
				list2.add(new MyChartItem("一月", lastRepaymentRecordarr[0]));
				list2.add(new MyChartItem("二月", lastRepaymentRecordarr[1]));
				list2.add(new MyChartItem("三月", lastRepaymentRecordarr[2]));
				list2.add(new MyChartItem("四月", lastRepaymentRecordarr[3]));
				list2.add(new MyChartItem("五月", lastRepaymentRecordarr[4]));
				list2.add(new MyChartItem("六月", lastRepaymentRecordarr[5]));
				list2.add(new MyChartItem("七月", lastRepaymentRecordarr[6]));
				list2.add(new MyChartItem("八月", lastRepaymentRecordarr[7]));
				list2.add(new MyChartItem("九月", lastRepaymentRecordarr[8]));
				list2.add(new MyChartItem("十月", lastRepaymentRecordarr[9]));
				list2.add(new MyChartItem("十一月", lastRepaymentRecordarr[10]));
				list2.add(new MyChartItem("十二月", lastRepaymentRecordarr[11]));
				itemsList.add(list);
				itemsList.add(list2);
				person_chart_line.setDivide("三月");
				person_chart_line.SetTuView(itemsList);
				int[] colors = new int[2];
				colors[0] = getResources().getColor(R.color.chart_line_orange);
				colors[1] = getResources().getColor(R.color.chart_line_blue);
				person_chart_line.setColor(colors);
				// Triggers the chart redraw through the handler once the data, divider and colors
				// are all set.
				handler.sendEmptyMessage(0);
			} else if (state == -1) {
				XiaoWeiUtils.makeSure(AccountGroupActivity.accountGroup);
			} else {
				Toast.makeText(this, data.getString("message"), Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void showPOP() {
		View popView = LayoutInflater.from(this).inflate(R.layout.pop_idpic,
				null);
		TextView idpid_xc = (TextView) popView.findViewById(R.id.idpid_xc);
		TextView idpid_pic = (TextView) popView.findViewById(R.id.idpid_pic);
		TextView idpid_cancle = (TextView) popView
				.findViewById(R.id.idpid_cancle);
		// Gallery pick uses request code 2 and camera capture uses request code 1;
		// onActivityResult branches on these two codes.
		idpid_xc.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent picture = new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI); // 调用android的图库
				// Started through the parent activity because this activity is embedded in the
				// group; the popup is closed right after launching.
				getParent().startActivityForResult(picture, 2);
				popIcon.dismiss();
			}
		});
		idpid_pic.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent cameraIntent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				getParent().startActivityForResult(cameraIntent, 1);
				popIcon.dismiss();
			}
		});
		idpid_cancle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popIcon.dismiss();
			}
		});

		popIcon = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		popIcon.setAnimationStyle(R.anim.popidpicanim);
		popIcon.setFocusable(true);
		popIcon.setAnimationStyle(R.anim.popanim);
		// A background drawable is set together with outside-touchable so that a touch outside the
		// popup dismisses it.
		popIcon.setBackgroundDrawable(new BitmapDrawable());
		popIcon.setOutsideTouchable(true);
	}

	private void sendUserIconToService(String imgPath) {
		// The image goes up as a Base64 JPEG next to the token; the whole upload body is built in
		// memory before the request starts.
		RequestParams rp = XiaoWeiRequestParams.getRequestParams("token",
				Constant.token, "image", imgBase64(imgPath));
		AsyncHttpClient httpClient = new AsyncHttpClient();
		httpClient.post("https://www.lending.example/data/txpost.php", rp,
				new JsonHttpResponseHandler() {
					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(JSONObject response) {
						super.onSuccess(response);
						try {
							int state = response.getJSONObject("data").getInt(
									"state");
							// Only state 0 shows the success toast, on the group context; other
							// states and network failures give no feedback.
							if (state == 0) {
								Toast.makeText(
										AccountGroupActivity.accountGroup, "头像更改成功", Toast.LENGTH_SHORT)
										.show();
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
						super.onFailure(error);
					}
				});
	}

	/**
	 * Encodes the downsampled image from dealWithImg, not the full file, as a JPEG at quality 100
	 * in Base64.DEFAULT form, which inserts line breaks in the output.
	 */
	private String imgBase64(String imgPath){
		Bitmap rawBitmap1 = dealWithImg(imgPath);
		ByteArrayOutputStream baos = null;
		try {
			baos = new ByteArrayOutputStream();
			rawBitmap1.compress(CompressFormat.JPEG, 100, baos);
			baos.flush();
			baos.close();
			return Base64.encodeToString(baos.toByteArray(),
					Base64.DEFAULT);
		} catch (Exception e) {
			return null;
		} finally {
			try {
				baos.flush();
				baos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled pickers are ignored, and nothing is saved unless external storage is mounted.
		if (resultCode == RESULT_OK) {
			String sdStatus = Environment.getExternalStorageState();
			if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
				Log.v("TestFile",
						"SD card is not avaiable/writeable right now.");
				return;
			}
			// Both branches write the image to xiaowei/<userName>.jpg on external storage,
			// overwriting any earlier avatar of that user, then read that file back downsampled,
			// show it and upload it.
			if (requestCode == 1) {
				// Without an output URI the camera returns only a small thumbnail bitmap in the
				// "data" extra, which is what gets saved here.
				Bitmap bitmap = (Bitmap) data.getExtras().get("data");
				FileOutputStream b = null;
				String path = Environment.getExternalStorageDirectory()
						.toString();
				File destDir = new File(path + "/xiaowei/");
				// mkdirs just returns false when the folder already exists, so repeated saves
				// reuse it.
				destDir.mkdirs();
				String fileName = path + "/xiaowei/"
						+ Constant.centerBean.getUserName() + ".jpg";
				try {
					b = new FileOutputStream(new File(fileName));
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, b);// 把数据写入文件
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} finally {
					try {
						if (b != null) {
							b.flush();
							b.close();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				// The file is decoded again so the displayed and uploaded image go through the
				// same downsampling.
				bitmap = dealWithImg(fileName);
				person_icon.setImageBitmap(bitmap);
				sendUserIconToService(fileName);
			} else if (requestCode == 2) {
				// The picked content URI is resolved to a file path through the MediaStore DATA
				// column of the first cursor row.
				Uri selectedImage = data.getData();
				String[] filePathColumns = { MediaStore.Images.Media.DATA };
				Cursor c = getContentResolver().query(selectedImage,
						filePathColumns, null, null, null);
				c.moveToFirst();
				int columnIndex = c.getColumnIndex(filePathColumns[0]);
				String picturePath = c.getString(columnIndex);
				c.close();
				Bitmap rawBitmap1 = BitmapFactory.decodeFile(picturePath, null);
				// Falls back to reading through the content resolver when the path cannot be
				// decoded, for example when the provider gives no local file.
				if (rawBitmap1 == null) { // 没有本地路径时从内容提供者读取
					rawBitmap1 = XiaoWeiImageUtils.decodeFromProvider(this, selectedImage);
				}
			
				FileOutputStream b = null;
				String path = Environment.getExternalStorageDirectory()
						.toString();
				File destDir = new File(path + "/xiaowei/");
				destDir.mkdirs();
				String fileName = path + "/xiaowei/"
						+ Constant.centerBean.getUserName() + ".jpg";
				try {
					b = new FileOutputStream(new File(fileName));
					rawBitmap1.compress(Bitmap.CompressFormat.JPEG, 100, b);// 把数据写入文件
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} finally {
					try {
						if (b != null) {
							b.flush();
							b.close();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				rawBitmap1 = dealWithImg(fileName);
				person_icon.setImageBitmap(rawBitmap1);
				sendUserIconToService(fileName);
			}
		}
	}

	/**
	 * 处理图片
	 */
	private Bitmap dealWithImg(String fileName) {
		// Decodes in two passes: the first reads only the bounds, the second decodes pixels with
		// inSampleSize equal to the width divided by 250, truncated, with a minimum of 1.
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		newOpts.inJustDecodeBounds = true;//只读边,不读内容
		BitmapFactory.decodeFile(fileName, newOpts);
		newOpts.inJustDecodeBounds = false;
		int w = newOpts.outWidth;
		int h = newOpts.outHeight;
		float ww = 250f;// 目标宽度
		// For a 1000 px wide image be is 4, giving about 250 px; for 600 px, 2.4 truncates to 2,
		// giving 300 px; the decoder rounds other values down to a power of two, so 800 px gives
		// 3, used as 2, about 400 px.
		int be = (int) (newOpts.outWidth / ww);// 按宽度计算缩放比例
		// Images narrower than 250 px give 0 here and are decoded at full size.
		if (be <= 0)
			be = 1;
		newOpts.inSampleSize = be;// 设置缩放比例
		return BitmapFactory.decodeFile(fileName, newOpts);
	}

	@Override
	public void onBackPressed() {
		// A press more than 2000 ms after the last recorded one shows the hint and records the
		// time; a second press within 2000 ms ends the whole process, not just this activity.
		if (System.currentTimeMillis() - time > 2000) {
			Toast.makeText(this, "再按一次退出应用", 2000).show();
			time = System.currentTimeMillis();
		} else {
			System.exit(0);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Balances the registration made in initView; the receiver stays registered until this
		// point.
		unregisterReceiver(broadCastRecever);
	}

}

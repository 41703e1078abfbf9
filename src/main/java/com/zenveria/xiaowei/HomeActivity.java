/*
 * Home tab screen that shows a total-loan figure counting up from zero, an image slideshow with
 * indicator dots, shortcut buttons to other screens, and the signed-in user's summary. Its data
 * comes from Constant.homeBean, a shared cache. If the cache is already filled and the network is
 * up, onCreate draws from it directly; otherwise getDataFromServer posts a request, jsonParse
 * fills the cache and draws the same views, and getVersion may then offer an update. A
 * connectivity receiver fetches once the network returns while the cache is still empty, and
 * onResume redraws the user block and restarts the count each time the screen comes back.
 */
package com.zenveria.xiaowei;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.zenveria.custom.CustomHomeGallery;
import com.zenveria.net.AsyncHttpClient;
import com.zenveria.net.JsonHttpResponseHandler;
import com.zenveria.net.RequestParams;
import com.zenveria.utils.LogMessage;
import com.zenveria.utils.NetworkUtils;
import com.zenveria.xiaowei.adp.HomeSlideAdapter;
import com.zenveria.xiaowei.base.BaseActivity;
import com.zenveria.xiaowei.bean.HomeBean;
import com.zenveria.xiaowei.constant.Constant;
import com.zenveria.xiaowei.custom.MyToast;
import com.zenveria.xiaowei.utils.Laiwang;
import com.zenveria.xiaowei.utils.TabAnimCommon;
import com.zenveria.xiaowei.utils.XiaoWeiRequestParams;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页
 */
public class HomeActivity extends BaseActivity implements OnClickListener{
	
	/**
	 * Holds the installed package's versionName once getVersion has run; it is null before that.
	 */
	public static String versioncode;
	
	/**
	 * Multiplies both the step and the current value in the loop test; the shown code never
	 * changes it from 1.
	 */
	private int rate=1;//增长倍率
	private double mCurValue;//当前总交易额
	private double mGalValue;//目标总交易额
	/**
	 * Step added per 20 ms tick: one fiftieth of the target, rounded to two decimals by setValue.
	 */
	private double mRate;//每次变化的值
	/**
	 * Formats every displayed total with exactly two decimals, so 1234.5 shows as 1234.50.
	 */
	DecimalFormat fnum = new DecimalFormat("0.00");
	
	private TextView home_publish,home_top,home_tools,home_auto,home_tixain,home_chongzhi,home_error,home_total_credit;
	private TextView home_user_count,home_user_loan,home_user_friends;
	private ProgressBar home_total_credit_pb,home_user_count_pb,home_user_loan_pb,home_user_friends_pb;
	private ImageView home_slid_img,home_addfriend;
	private LinearLayout home_out,home_user_btn,home_user_msg,dots_ll;
	private RelativeLayout regist,login;
	private CustomHomeGallery slidview;
	private HomeSlideAdapter homeSlideAdapter;
	private List<ImageView> dots;
	private Dialog netDialog;
	private Dialog versionDialog;
	
	// 总交易额滚动显示，每20毫秒增加一次直到目标值
	private Handler mHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// Each message draws the current value, adds one step and schedules the next tick 20
			// ms later. Once the value reaches the target, the exact target is drawn and the chain
			// stops, so step rounding never shows in the final figure. Example: a target of 1000
			// gives a step of 20.00, so the text shows 0.00, 20.00 and so on up to 980.00, then
			// 1000.00 after about 50 ticks.
			if (rate*mCurValue<mGalValue) {
				home_total_credit.setText(fnum.format(mCurValue));
				mCurValue=mCurValue+mRate*rate;
				mHandler.sendEmptyMessageDelayed(0, 20);
			}else {
				home_total_credit.setText(fnum.format(mGalValue));
			}
		}
	};
	
	/**
	 * Prepares the count-up without starting it; callers post the first message themselves.
	 * Example: a value of 1234.56 gives a raw step of 24.6912, which is rounded half up to 24.69.
	 */
	private void setValue(double value) {
		mCurValue=0.0;
		mGalValue=value;
		mRate=value/50.0;
		home_total_credit.setText(fnum.format(mCurValue));
		mRate=new BigDecimal(mRate).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because window features cannot be requested once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_home);
		initView();
	}
	
	private void initView() {
		// Registered on every creation; the receiver fetches the home data when connectivity
		// returns, as described in NetBroadcast.
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		NetBroadcast mReceiver = new NetBroadcast();
		registerReceiver(mReceiver, mFilter);
		home_publish=(TextView) findViewById(R.id.home_publish);
		home_top=(TextView) findViewById(R.id.home_top);
		home_tools=(TextView) findViewById(R.id.home_tools);
		home_auto=(TextView) findViewById(R.id.home_auto);
		home_total_credit_pb=(ProgressBar) findViewById(R.id.home_total_credit_pb);
		home_slid_img=(ImageView) findViewById(R.id.home_slid_img);
		home_addfriend=(ImageView) findViewById(R.id.home_addfriend);
		home_tixain=(TextView) findViewById(R.id.home_tixain);
		home_chongzhi=(TextView) findViewById(R.id.home_chongzhi);
		home_user_count_pb=(ProgressBar) findViewById(R.id.home_user_count_pb);
		home_user_loan_pb=(ProgressBar) findViewById(R.id.home_user_loan_pb);
		home_user_friends_pb=(ProgressBar) findViewById(R.id.home_user_friends_pb);
		home_error=(TextView) findViewById(R.id.home_error);
		home_out=(LinearLayout) findViewById(R.id.home_out);
		home_user_btn=(LinearLayout) findViewById(R.id.home_user_btn);
		home_user_msg=(LinearLayout) findViewById(R.id.home_user_msg);
		// The user block starts with the summary shown; onResume then chooses between it and the
		// login and register buttons.
		home_user_btn.setVisibility(View.GONE);
		home_user_msg.setVisibility(View.VISIBLE);
		home_user_count=(TextView) findViewById(R.id.home_user_count);
		home_user_loan=(TextView) findViewById(R.id.home_user_loan);
		home_user_friends=(TextView) findViewById(R.id.home_user_friends);
		slidview=(CustomHomeGallery) findViewById(R.id.home_slid_show);
		dots_ll=(LinearLayout) findViewById(R.id.home_slid_dots);
		regist=(RelativeLayout) findViewById(R.id.home_reg_ll);
		login=(RelativeLayout) findViewById(R.id.home_login_rl);
		home_total_credit=(TextView) findViewById(R.id.home_total_credit);
		// Keeps exactly one indicator dot enabled, the one at the slide's position. The dots list
		// must already exist, and it is built only when home data is drawn.
		slidview.setOnItemChanged(new CustomHomeGallery.ItemChange() {
			@Override
			public void change(int position) {
				for (int i = 0; i < dots.size(); i++) {
					if (position==i) {
						dots.get(i).setEnabled(true);
					}else {
						dots.get(i).setEnabled(false);
					}
				}
			}
		});
		slidview.setOnItemClick(new CustomHomeGallery.OnItemClick() {
			@Override
			public void click(int position) {
				// The position indexes the content-URL list, which runs parallel to the image
				// list; an empty URL means the slide opens nothing.
				if (!"".equals(Constant.homeBean.getHomeimgContentUrls().get(position))) {
					Intent intent=new Intent(HomeActivity.this,EventsDetailActivity.class);
					intent.putExtra("url", Constant.homeBean.getHomeimgContentUrls().get(position));
					TabAnimCommon.set(R.anim.base_slide_right_in,R.anim.base_slide_left_out);
					startActivity(intent);
				}
			}
		});
		regist.setOnClickListener(this);
		login.setOnClickListener(this);
		home_tixain.setOnClickListener(this);
		home_chongzhi.setOnClickListener(this);
		home_addfriend.setOnClickListener(this);
		home_publish.setOnClickListener(this);
		home_top.setOnClickListener(this);
		home_tools.setOnClickListener(this);
		home_auto.setOnClickListener(this);
		// A state of 0 is treated as no connection and any other value as connected.
		int netState = NetworkUtils.getNetworkState(this);
		LogMessage.i("NETWORK", "当前网络状态" + netState);
		if (netState != 0) {
			Constant.isNetWorkAble = true;
		} else {
			Constant.isNetWorkAble = false;
		}
		if (Constant.isNetWorkAble) {
			// Cached data from an earlier load is reused without a new request, drawing the same
			// views that jsonParse draws after a fetch.
			if (Constant.homeBean!=null) {
				LogMessage.i("HomeActivity", "没有再次请求数据");
				home_slid_img.setVisibility(View.GONE);
				home_out.setVisibility(View.VISIBLE);
				home_error.setVisibility(View.GONE);
				home_total_credit_pb.setVisibility(View.GONE);
				home_total_credit.setVisibility(View.VISIBLE);
				// An empty TotalLoans skips the count-up and leaves the text as laid out.
				if (!"".equals(Constant.homeBean.getTotalLoans())) {
					setValue(Double.parseDouble(Constant.homeBean.getTotalLoans()));
					// The first tick is delayed by one second, and the 20 ms steps run after that.
					mHandler.sendEmptyMessageDelayed(0, 1000);
				}
				homeSlideAdapter=new HomeSlideAdapter(this, Constant.homeBean.getHomeImgUrls());
				slidview.setAdapter(homeSlideAdapter);
				// 初始化点
				dots = new ArrayList<ImageView>();
				dots.clear();
				dots_ll.removeAllViews();
				// One dot per slide image, each with a 10 px right margin and disabled. The first
				// dot is then enabled to match slide 0; with no images the row stays empty.
				for (int i = 0; i < Constant.homeBean.getHomeImgUrls().size(); i++) {
					ImageView imageView = new ImageView(this);
					LayoutParams lp = new LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					lp.setMargins(0, 0, 10, 0);
					imageView.setLayoutParams(lp);
					imageView.setBackgroundResource(R.drawable.dot);
					imageView.setEnabled(false);
					dots_ll.addView(imageView);
					dots.add(imageView);
				}
				if (!dots.isEmpty()) {
					dots.get(0).setEnabled(true);
				}
				// The update check runs only once home data exists, because it compares against
				// the server's VN.
				getVersion();
			}else {
				LogMessage.i("HomeActivity", "请求数据");
				getDataFromServer();
			}
		}else {
			LogMessage.i("HomeActivity", "当前网络状态不可用");
			// Without a network no request is made. The dialog offers the wireless settings, and
			// the receiver fetches later if connectivity returns.
			initNetDialog();
		}
		// ShareSDK setup runs on every path: it registers the Laiwang platform class and sets a 5
		// s connect timeout and a 10 s read timeout.
		ShareSDK.initSDK(this);
		ShareSDK.registerPlatform(Laiwang.class);
		ShareSDK.setConnTimeout(5000);
		ShareSDK.setReadTimeout(10000);
	}
	
	private void getVersion() {
		PackageManager manager = getPackageManager();
		try {
			PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
			versioncode = info.versionName;
			// The server's VN is compared with the installed versionName prefixed by "V"; any
			// difference, older or newer, opens the prompt. The dialog is built once and shown
			// again later if it is hidden.
			if (Constant.homeBean!=null && !Constant.homeBean.getVN().equals("V"+versioncode)) {
				if (versionDialog==null) {
					versionDialog = new AlertDialog.Builder(this).create();
					View versionview =LayoutInflater.from(this).inflate(R.layout.netdialog, null);
					((TextView) versionview.findViewById(R.id.netdialog_tv)).setText("发现新的版本，点击更新");
					TextView netdialog_ok=(TextView) versionview.findViewById(R.id.netdialog_ok);
					netdialog_ok.setText("立即更新");
					TextView netdialog_cancle=(TextView) versionview.findViewById(R.id.netdialog_cancle);
					netdialog_cancle.setText("稍后更新");
					netdialog_cancle.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							versionDialog.dismiss();
						}
					});
					netdialog_ok.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// An empty link makes the tap do nothing and leaves the dialog open;
							// otherwise the link opens in whatever app handles ACTION_VIEW for it.
							if (!"".equals(Constant.homeBean.getVNLink())) {
								Intent intent = new Intent();
								intent.setAction(Intent.ACTION_VIEW);
								Uri uri = Uri.parse(Constant.homeBean.getVNLink());
								intent.setData(uri);
								startActivity(intent);
							}
						}
					});
					// setContentView comes after show() so the custom view replaces the layout
					// that AlertDialog installs when first shown; touches outside the dialog do
					// not dismiss it.
					versionDialog.show();
					versionDialog.setCanceledOnTouchOutside(false);
					versionDialog.setContentView(versionview);
				}else if (!versionDialog.isShowing()) {
					versionDialog.show();
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// A non-empty token means the user is signed in. The spinners are hidden, and the user's
		// name, balance and friend count come from Constant.centerBean.
		if (Constant.token!=null && !"".equals(Constant.token)) {
			home_user_btn.setVisibility(View.GONE);
			home_user_msg.setVisibility(View.VISIBLE);
			home_user_loan_pb.setVisibility(View.GONE);
			home_user_loan.setVisibility(View.VISIBLE);
			home_user_friends_pb.setVisibility(View.GONE);
			home_user_friends.setVisibility(View.VISIBLE);
			home_user_count_pb.setVisibility(View.GONE);
			home_user_count.setVisibility(View.VISIBLE);
			home_user_loan.setText(Constant.centerBean.getAccountMsgBean().getAvailableBalance());
			home_user_friends.setText(Constant.centerBean.getFriendNum());
			home_user_count.setText(Constant.centerBean.getUserName());
		}else {
			home_user_btn.setVisibility(View.VISIBLE);
			home_user_msg.setVisibility(View.GONE);
		}
		// Whenever user data exists, the balance is rewritten with a ￥ prefix, overriding the
		// plain value set just above.
		if (Constant.centerBean!=null) {
			home_user_loan.setText("￥"+Constant.centerBean.getAccountMsgBean().getAvailableBalance());
		}
		// Every resume restarts the count-up from zero when a total is known. Because setValue
		// resets the current value, returning to the tab replays the animation.
		if (Constant.homeBean==null || "".equals(Constant.homeBean.getTotalLoans())) {
			
		}else {
			setValue(Double.parseDouble(Constant.homeBean.getTotalLoans()));
			mHandler.sendEmptyMessageDelayed(0, 1000);
		}
		
	}
	/**
	 * Built anew on each call. The confirm button dismisses the dialog and opens the system
	 * wireless settings; cancel only dismisses it.
	 */
	private void initNetDialog() {
		netDialog = new AlertDialog.Builder(this).create();
		View netview =LayoutInflater.from(this).inflate(R.layout.netdialog, null);
		TextView netdialog_ok=(TextView) netview.findViewById(R.id.netdialog_ok);
		TextView netdialog_cancle=(TextView) netview.findViewById(R.id.netdialog_cancle);
		netdialog_cancle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				LogMessage.i("HomeActivity","点击消失dialog");
				netDialog.dismiss();
			}
		});
		netdialog_ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				LogMessage.i("HomeActivity","点击确定后消失dialog");
				netDialog.dismiss();
				startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
			}
		});
		netDialog.show();
		netDialog.setCanceledOnTouchOutside(false);
		netDialog.setContentView(netview);
		
	}
	/**
	 * Request parameters come from XiaoWeiRequestParams. On success the JSON goes to jsonParse; on
	 * failure the content area is replaced by an error message.
	 */
	private void getDataFromServer() {
		RequestParams rp=XiaoWeiRequestParams.getRequestParams();
		
		
		AsyncHttpClient client = new AsyncHttpClient();
		
		client.post("https://app2.lender.example:809/index.php", rp, new JsonHttpResponseHandler(){
			@Override
			public void onStart() {
				super.onStart();
			}
			@Override
			public void onSuccess(JSONObject response) {
				super.onSuccess(response);
				jsonParse(response);
			}
			
			@Override
			public void onFinish() {
				super.onFinish();
			}
			
			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				home_out.setVisibility(View.GONE);
				home_error.setVisibility(View.VISIBLE);
				home_error.setText("数据请求失败");
			}
		});		
	}
	
	/**
	 * Only a state of 0 inside the data object counts as success; any other state hides the
	 * content and shows the server's message. A missing key throws JSONException, which is only
	 * printed, so the cache may be left partly filled.
	 */
	private void jsonParse(JSONObject response) {
		
		try {
			JSONObject data=response.getJSONObject("data");
			int state=data.getInt("state");
			if (state==0) {
				home_slid_img.setVisibility(View.GONE);
				home_out.setVisibility(View.VISIBLE);
				home_error.setVisibility(View.GONE);
				home_total_credit_pb.setVisibility(View.GONE);
				home_total_credit.setVisibility(View.VISIBLE);
				// A fresh HomeBean replaces the shared cache, so later creations of this screen
				// skip the request.
				Constant.homeBean=new HomeBean();
				Constant.homeBean.setMessage(data.getString("message"));
				Constant.homeBean.setCOPAI(data.getString("COPAI"));
				Constant.homeBean.setTotalLoans(data.getString("TotalLoans"));
				Constant.homeBean.setVN(data.getString("VN"));
				Constant.homeBean.setVNLink(data.getString("VNLink"));
				LogMessage.i("HomeActivity", data.getString("VNLink"));
				
				LogMessage.i("HomeActivity", data.getString("VN"));
				JSONArray otherPic=data.getJSONArray("OtherPic");
				LogMessage.i("NETWORK", "获取幻灯片");
				// Images and content URLs are filled in server order; slide clicks depend on both
				// arrays lining up by position.
				Constant.homeBean.getHomeImgUrls().clear();
				for (int i = 0; i < otherPic.length(); i++) {
					Constant.homeBean.getHomeImgUrls().add(otherPic.getString(i));
				}

				JSONArray OtherUrl=data.getJSONArray("OtherUrl");
				for (int i = 0; i < OtherUrl.length(); i++) {
					Constant.homeBean.getHomeimgContentUrls().add(OtherUrl.getString(i));
				}
				if (!"".equals(Constant.homeBean.getTotalLoans())) {
					setValue(Double.parseDouble(Constant.homeBean.getTotalLoans()));
					mHandler.sendEmptyMessageDelayed(0, 1000);
				}
				homeSlideAdapter=new HomeSlideAdapter(this, Constant.homeBean.getHomeImgUrls());
				slidview.setAdapter(homeSlideAdapter);
				// 初始化点
				dots = new ArrayList<ImageView>();
				dots.clear();
				dots_ll.removeAllViews();
				for (int i = 0; i < Constant.homeBean.getHomeImgUrls().size(); i++) {
					ImageView imageView = new ImageView(this);
					LayoutParams lp = new LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					lp.setMargins(0, 0, 10, 0);
					imageView.setLayoutParams(lp);
					imageView.setBackgroundResource(R.drawable.dot);
					imageView.setEnabled(false);
					dots_ll.addView(imageView);
					dots.add(imageView);

				}

				if (!dots.isEmpty()) {
					dots.get(0).setEnabled(true);
				}
				// Runs only after the cache is filled, so the version prompt sees the VN just
				// parsed.
				getVersion();
			}else {
				home_slid_img.setVisibility(View.VISIBLE);
				home_out.setVisibility(View.GONE);
				home_error.setVisibility(View.VISIBLE);
				home_error.setText(data.getString("message"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	/**
	 * The login button switches the host tab to index 3 instead of starting an activity, and the
	 * automatic option only shows a not-yet-open toast. Registration passes whichreg=home. Every
	 * other button sets the slide animation pair through TabAnimCommon before starting its screen.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.home_login_rl:
			TabActivity.tabhost.setCurrentTab(3);
			break;
		case R.id.home_reg_ll:
			Intent intentReg=new Intent(this,RegistActivity.class);
			intentReg.putExtra("whichreg", "home");
			TabAnimCommon.set(R.anim.base_slide_right_in,R.anim.base_slide_left_out);
			startActivity(intentReg);
			break;
		case R.id.home_chongzhi:
			Intent intentChongzhi=new Intent(this,ChongZhiActivity.class);
			TabAnimCommon.set(R.anim.base_slide_right_in,R.anim.base_slide_left_out);
			startActivity(intentChongzhi);
			break;
		case R.id.home_addfriend:
			Intent intentFriends=new Intent(this,FriendsActivity.class);
			TabAnimCommon.set(R.anim.base_slide_right_in,R.anim.base_slide_left_out);
			startActivity(intentFriends);
			break;
		case R.id.home_tixain:
			Intent intentTixian=new Intent(this,TiXianActivity.class);
			TabAnimCommon.set(R.anim.base_slide_right_in,R.anim.base_slide_left_out);
			startActivity(intentTixian);
			break;
		case R.id.home_publish:
			Intent intentGonggao=new Intent(this,XiaoWeiGongGaoActivity.class);
			TabAnimCommon.set(R.anim.base_slide_right_in,R.anim.base_slide_left_out);
			startActivity(intentGonggao);
			break;
		case R.id.home_top:
			Intent intentPaiHang=new Intent(this,PaiHangActivity.class);
			TabAnimCommon.set(R.anim.base_slide_right_in,R.anim.base_slide_left_out);
			startActivity(intentPaiHang);
			break;
		case R.id.home_tools:
			Intent intentTools=new Intent(this,XiaoWeiToolsActivity.class);
			TabAnimCommon.set(R.anim.base_slide_right_in,R.anim.base_slide_left_out);
			startActivity(intentTools);
			break;
		case R.id.home_auto:
			MyToast.show(this, "暂未开放，敬请期待", Toast.LENGTH_SHORT);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Updates the shared Constant.isNetWorkAble flag on each connectivity change and requests home
	 * data when connected while nothing is cached. Once the cache exists, later changes do not
	 * trigger a fetch.
	 */
	class NetBroadcast extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(
					ConnectivityManager.CONNECTIVITY_ACTION)) {
				int netState = NetworkUtils.getNetworkState(HomeActivity.this);
				LogMessage.i("NETWORK", "当前网络状态" + netState);
				if (netState != 0) {
					Constant.isNetWorkAble = true;
				} else {
					Constant.isNetWorkAble = false;
				}
				
				if (Constant.isNetWorkAble) {
					LogMessage.i("HomeActivity", "设置网络回来后请求数据");
					if (Constant.homeBean==null) {
						getDataFromServer();
					}
				}else {
					LogMessage.i("HomeActivity", "设置网络回来后没设好");
				}
								
			}
		}

	}
	
	
}

/*
 * Shows two leaderboards, this week and last week, as the two pages of a ViewPager, with a
 * half-width underline under the tabs that slides to the selected page. Startup configures the
 * shared ImageLoader, inflates both page views and requests leaderboardType 1. Only after that
 * reply succeeds does the handler switch weekPage to 2 and request the second board, so the two
 * fetches run one after the other. Each reply's entries are Base64-decoded into PaiHangBean
 * objects: the first entry fills the page header and the whole list feeds a PaiHangAdp. Tab
 * clicks, page swipes and the underline animation share currentPage and oldPage.
 */
package com.zenveria.xiaowei;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ListView;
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
import com.zenveria.xiaowei.adp.PaiHangAdp;
import com.zenveria.xiaowei.adp.PaiHangPageAdp;
import com.zenveria.xiaowei.bean.PaiHangBean;
import com.zenveria.xiaowei.custom.SildingFinishLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaiHangActivity extends Activity implements View.OnClickListener,
		ViewPager.OnPageChangeListener {

	private TextView paihang_back, paihang_week, paihang_lastweek, paihang_week_username, paihang_week_money, paihang_week_timeshow, paihang_lastweek_username, paihang_lastweek_money, paihang_lastweek_timeshow;
	private SildingFinishLayout paihang_all;
	private ImageView paibang_line, paihang_week_user, paihang_lastweek_user;
	/**
	 * Half the screen width in pixels. It is both the underline's width and the distance the
	 * underline moves per page.
	 */
	private float lineWidth;
	/**
	 * currentPage is the page being shown. oldPage is where the underline last ended and is the
	 * start point of the next animation.
	 */
	private int currentPage = 0, oldPage = 0;
	private List<View> paihangViews;
	private ViewPager paihang_pager;
	private PaiHangPageAdp hangPageAdp;
	private ListView paihang_week_list, paihang_lastweek_list;
	private List<PaiHangBean> weekBeans = new ArrayList();
	private List<PaiHangBean> lastWeekBeans = new ArrayList();
	/**
	 * Decides which board the next reply belongs to: 1 for this week, 2 for last week. The reply
	 * handler routes entries by this field, not by its page parameter.
	 */
	private int weekPage = 1;
	private PaiHangAdp paihangAdp;
	private DisplayImageOptions displayImageOptions;
	private ImageLoader imageLoader;
	private Dialog dialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_mark);
		initView();
	}

	private void initView() {
		// Initialises the process-wide ImageLoader singleton each time this screen is created. The
		// newest queued loads run first (LIFO), and each image is cached in memory at one size
		// only.
		ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(
				this).threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs()
				.build();
		ImageLoader.getInstance().init(configuration);
		imageLoader = ImageLoader.getInstance();
		// Header avatars fall back to slid_nor when the URL is empty or loading fails, are cached
		// on disc, and fade in over 300 ms.
		displayImageOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.slid_nor)
				.showImageOnFail(R.drawable.slid_nor)
				.resetViewBeforeLoading(true).cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new FadeInBitmapDisplayer(300)).build();
		paihang_pager = (ViewPager) findViewById(R.id.paihang_pager);
		paihang_week = (TextView) findViewById(R.id.paihang_week);
		paihang_lastweek = (TextView) findViewById(R.id.paihang_lastweek);
		paibang_line = (ImageView) findViewById(R.id.paibang_line);
		paihang_week.setOnClickListener(this);
		paihang_lastweek.setOnClickListener(this);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;
		// On a 1080-pixel-wide screen, for example, lineWidth is 540, so the underline covers one
		// tab and page 1 starts at x = 540.
		lineWidth = screenW / 2f;
		ViewGroup.LayoutParams lineParams = paibang_line.getLayoutParams();
		lineParams.width = (int) lineWidth;
		paibang_line.setLayoutParams(lineParams);
		paihangViews = new ArrayList<View>();
		View weekPaiHang = LayoutInflater.from(this).inflate(
				R.layout.paihang_week, null);
		paihang_week_user = (ImageView) weekPaiHang.findViewById(R.id.paihang_week_user);
		paihang_week_username = (TextView) weekPaiHang.findViewById(R.id.paihang_week_username);
		paihang_week_money = (TextView) weekPaiHang.findViewById(R.id.paihang_week_money);
		paihang_week_timeshow = (TextView) weekPaiHang.findViewById(R.id.paihang_week_timeshow);
		paihang_week_list = (ListView) weekPaiHang.findViewById(R.id.paihang_week_list);
		View lastWeekPaiHang = LayoutInflater.from(this).inflate(
				R.layout.paihang_lastweek, null);
		paihang_lastweek_user = (ImageView) lastWeekPaiHang.findViewById(R.id.paihang_lastweek_user);
		paihang_lastweek_username = (TextView) lastWeekPaiHang.findViewById(R.id.paihang_lastweek_username);
		paihang_lastweek_money = (TextView) lastWeekPaiHang.findViewById(R.id.paihang_lastweek_money);
		paihang_lastweek_timeshow = (TextView) lastWeekPaiHang.findViewById(R.id.paihang_lastweek_timeshow);
		paihang_lastweek_list = (ListView) lastWeekPaiHang.findViewById(R.id.paihang_lastweek_list);
		// Index 0 is this week and index 1 is last week, matching the tab handling in onClick and
		// the colour switch in onPageSelected.
		paihangViews.add(weekPaiHang);
		paihangViews.add(lastWeekPaiHang);
		hangPageAdp = new PaiHangPageAdp(paihangViews);
		paihang_pager.setAdapter(hangPageAdp);
		paihang_pager.setCurrentItem(0);
		paihang_pager.setOnPageChangeListener(this);
		// Page 0 is shown first, so its tab starts highlighted. Later colour changes happen only
		// in onPageSelected.
		paihang_week.setTextColor(getResources().getColor(R.color.red));
		paihang_back = (TextView) findViewById(R.id.paihang_back);
		paihang_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
				overridePendingTransition(0, R.anim.base_slide_right_out);
			}
		});
		paihang_all = (SildingFinishLayout) findViewById(R.id.paihang_all);
		paihang_all.setOnSildingFinishListener(new SildingFinishLayout.OnSildingFinishListener() {
			
			@Override
			public void onSildingFinish() {
				finish();
			}
		});
		paihang_all.setTouchView(paihang_all);
		getDataFromServer(weekPage);
	}

	/**
	 * page is sent only as leaderboardType. appType and isJson are fixed, and version comes from
	 * HomeActivity.versioncode.
	 */
	private void getDataFromServer(final int page) {
		RequestParams rp = new RequestParams();
		rp.put("appType", "2");
		rp.put("version", HomeActivity.versioncode);
		rp.put("isJson", "1");
		rp.put("leaderboardType", page+"");
		AsyncHttpClient client = new AsyncHttpClient();
		client.post("https://web.backend.example/Leaderboard.aspx", rp, new JsonHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
				// Created once on first use and shown at the start of each of the two requests.
				// onFinish and onFailure both dismiss it.
				if(dialog == null) {
					initDialog();
				}
				dialog.show();
			}

			@Override
			public void onSuccess(JSONObject response) {
				super.onSuccess(response);
				try {
					JSONObject resObject = response.getJSONObject("data");
					int state = resObject.getInt("state");
					if(state == 0) {
						// The success state is read from the data object, but the rows come from
						// the top-level resultData array.
						JSONArray resArray = response.getJSONArray("resultData");
						for(int i = 0; i < resArray.length(); i++) {
							JSONObject object = resArray.getJSONObject(i);
							PaiHangBean bean = new PaiHangBean();
							// Every text field except userID arrives Base64-encoded and is decoded
							// with the platform default charset before it is stored.
							bean.setUserAccount(new String(Base64.decode(object.getString("userAccount").getBytes(), Base64.DEFAULT)));
							bean.setUserDateTime(new String(Base64.decode(object.getString("userDateTime").getBytes(), Base64.DEFAULT)));
							bean.setUserID(object.getString("userID"));
							bean.setUserImageURL(new String(Base64.decode(object.getString("userImageURL").getBytes(), Base64.DEFAULT)));
							bean.setUserMoney(new String(Base64.decode(object.getString("userMoney").getBytes(), Base64.DEFAULT)));
							if(weekPage == 1) {
								weekBeans.add(bean);
							} else if(weekPage == 2) {
								lastWeekBeans.add(bean);
							}
						}
						// The header shows the first entry, and the list adapter gets every entry
						// including it. An empty array leaves that page's header and list
						// untouched.
						if(weekPage == 1) {
							if(weekBeans.size() > 0) {
								paihangAdp = new PaiHangAdp(PaiHangActivity.this, weekBeans);
								paihang_week_list.setAdapter(paihangAdp);
								paihang_week_username.setText(weekBeans.get(0).getUserAccount());
								paihang_week_money.setText(weekBeans.get(0).getUserMoney());
								paihang_week_timeshow.setText(weekBeans.get(0).getUserDateTime());
								imageLoader.displayImage(weekBeans.get(0).getUserImageURL(), paihang_week_user, displayImageOptions);
							}
							// Starts the last-week request from inside the this-week reply. If the
							// first request fails, returns a nonzero state or throws
							// JSONException, weekPage stays 1 and the second board is never
							// requested.
							weekPage = 2;
							getDataFromServer(weekPage);
						} else if(weekPage == 2) {
							if(lastWeekBeans.size() > 0) {
								// paihangAdp is overwritten with the last-week adapter, while the
								// week list keeps the adapter already set on it.
								paihangAdp = new PaiHangAdp(PaiHangActivity.this, lastWeekBeans);
								paihang_lastweek_list.setAdapter(paihangAdp);
								paihang_lastweek_username.setText(lastWeekBeans.get(0).getUserAccount());
								paihang_lastweek_money.setText(lastWeekBeans.get(0).getUserMoney());
								paihang_lastweek_timeshow.setText(lastWeekBeans.get(0).getUserDateTime());
								imageLoader.displayImage(lastWeekBeans.get(0).getUserImageURL(), paihang_lastweek_user, displayImageOptions);
							}
						}
					} else {
						// A nonzero state shows a toast. A JSONException is only logged and gives
						// the user no message.
						Toast.makeText(PaiHangActivity.this, "数据请求失败", Toast.LENGTH_SHORT).show();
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
	
	private void initDialog() {
		dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		dialog.setContentView(R.layout.dialog_layout);
	}

	private void initAnimation() {
		// Moves the underline from oldPage * lineWidth to currentPage * lineWidth over 500 ms;
		// with lineWidth 540, going from page 0 to 1 slides it from 0 to 540. setFillAfter keeps
		// it at the end position, and oldPage is updated so the next move starts there.
		TranslateAnimation translateAnimation = new TranslateAnimation(oldPage
				* lineWidth, currentPage * lineWidth, 0, 0);
		translateAnimation.setFillAfter(true);
		translateAnimation.setDuration(500);
		paibang_line.startAnimation(translateAnimation);
		oldPage = currentPage;
	}

	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(0, R.anim.base_slide_right_out);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.paihang_week:
			// A page change made here also reaches onPageSelected, which recolours the tabs. This
			// branch only records the page and moves the underline.
			paihang_pager.setCurrentItem(0);
			currentPage = 0;
			initAnimation();
			break;
		case R.id.paihang_lastweek:
			paihang_pager.setCurrentItem(1);
			currentPage = 1;
			initAnimation();
			break;
		}

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {
		paihang_pager.setCurrentItem(arg0);
		currentPage = arg0;
		initAnimation();
		if (arg0 == 0) {
			paihang_week.setTextColor(getResources().getColor(R.color.red));
			paihang_lastweek.setTextColor(getResources().getColor(R.color.black));
		} else if (arg0 == 1) {
			paihang_week.setTextColor(getResources().getColor(R.color.black));
			paihang_lastweek.setTextColor(getResources().getColor(R.color.red));
		}

	}

}

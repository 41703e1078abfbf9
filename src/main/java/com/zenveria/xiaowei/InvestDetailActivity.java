/*
 * Shows one investment item, fetched by the ID passed in the launching intent. onCreate sets up
 * the image loader, binds the views and posts the ID to the server. jsonParser then fills the
 * fields, tag icons, progress bar and credit panel from the reply, and only after that enables the
 * buy button. The four tab labels switch between the description text and the credit panel, or
 * open the record and album screens. The buy button opens the bidding screen when Constant.token
 * is set and a login prompt otherwise. iRBeans and isTou are public static, so code outside this
 * class can read or set them.
 */
package com.zenveria.xiaowei;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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
import com.zenveria.xiaowei.bean.CridetPersonBean;
import com.zenveria.xiaowei.bean.IRbean;
import com.zenveria.xiaowei.constant.Constant;
import com.zenveria.xiaowei.custom.MyToast;
import com.zenveria.xiaowei.custom.SildingFinishLayout;
import com.zenveria.xiaowei.utils.XiaoWeiRequestParams;
import com.zenveria.xiaowei.utils.XiaoWeiUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 理财详情页
 * 
 * 
 */
public class InvestDetailActivity extends OtherBaseActivity implements
		View.OnClickListener {
	private ImageView invest_detail_top;
	private TextView detail_name;
	private ImageView detail_tag, detail_tag1, detail_tag2, detail_tag3,
			detail_tag4;
	private TextView detail_endtime_show;
	private TextView investdetail_progress;
	private ProgressBar investdetail_pb;
	private TextView investdetail_borow;
	private TextView investdetail_out;
	private TextView investdetail_rap;
	private TextView investdetail_time;
	private TextView investdetail_pay;
	private TextView investdetail_describe;
	private TextView investdetail_record;
	private TextView investdetail_person;
	private TextView investdetail_pics;
	private TextView detail_commit;
	private TextView detail_bottom_money;
	private TextView investdetail_des_show;// 项目描述
	private RelativeLayout invest_detail_buyrl;
	private LinearLayout investdetail_permsg;// 信用档案
	private TextView investdetail_account, investdetail_jiecount,
			investdetail_jieaccess, investdetail_paysuccess,
			investdetail_paylate, investdetail_paywaite, investdetail_latemoney;
	private TextView investdetail_back;
	/**
	 * tip1 to tip4 are tag codes from the reply, each choosing the icon for detail_tag1 to
	 * detail_tag4. A code of -1 hides its tag, and a value outside -1 to 5 leaves the tag as laid
	 * out.
	 */
	private int tip1;
	private int tip2;
	private int tip3;
	private int tip4;
	private String TACBC;// 投资金额
	private String TB;
	private String APR;// 年利率
	private String EndTime;// 到期时间
	private String pic;
	private String title;
	/**
	 * Holds only the last entry of the BI array, because every pass of that loop replaces it.
	 */
	private CridetPersonBean cridetPersonBean;
	private String pd;
	private String tt;
	private SildingFinishLayout invest_detail_all;
	private Intent intent;
	private String investID;
	private Dialog dialog;
	private ImageLoader imageLoader;
	private DisplayImageOptions displayImageOptions;
	/**
	 * Chooses the detail_tag icon: 1 and 2 select two different drawables, -1 hides the tag.
	 */
	private int CPTip;
	private String LA;
	private String id;
	/**
	 * Funding progress as a percent string such as "45%"; its last character is cut off to drive
	 * the progress bar.
	 */
	private String oc;
	/**
	 * Cleared at the start of each successful parse, so reloads do not duplicate entries, and
	 * passed as "urls" to the album screen.
	 */
	private ArrayList<String> OtherPicList = new ArrayList<String>();// 相册
	/**
	 * When true, every onResume requests the data again; this class never sets it.
	 */
	public static boolean isTou = false;
	/**
	 * Rebuilt on each successful parse with the IR entries of every money element; this class
	 * never reads it.
	 */
	public static List<IRbean> iRBeans;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_investdetail);
		// Runs before initView so that imageLoader and displayImageOptions exist before any
		// response reaches jsonParser.
		initImage();
		initView();
	}

	/**
	 * 初始化
	 */
	private void initView() {
		intent = getIntent();
		// The only request parameter; it is also forwarded to the bidding screen.
		investID = intent.getStringExtra("investID");
		invest_detail_all = (SildingFinishLayout) findViewById(R.id.invest_detail_all);
		invest_detail_all
				.setOnSildingFinishListener(new SildingFinishLayout.OnSildingFinishListener() {

					@Override
					public void onSildingFinish() {
						finish();
					}
				});
		investdetail_pb = (ProgressBar) findViewById(R.id.investdetail_pb);
		// The layout watches touches on itself, and a completed slide calls the finish listener
		// above.
		invest_detail_all.setTouchView(invest_detail_all);
		invest_detail_buyrl = (RelativeLayout) findViewById(R.id.invest_detail_buyrl);
		investdetail_permsg = (LinearLayout) findViewById(R.id.investdetail_permsg);

		investdetail_account = (TextView) findViewById(R.id.investdetail_account);
		investdetail_jiecount = (TextView) findViewById(R.id.investdetail_jiecount);
		investdetail_jieaccess = (TextView) findViewById(R.id.investdetail_jieaccess);
		investdetail_paysuccess = (TextView) findViewById(R.id.investdetail_paysuccess);
		investdetail_paylate = (TextView) findViewById(R.id.investdetail_paylate);
		investdetail_paywaite = (TextView) findViewById(R.id.investdetail_paywaite);
		investdetail_latemoney = (TextView) findViewById(R.id.investdetail_latemoney);
		investdetail_back = (TextView) findViewById(R.id.investdetail_back);
		invest_detail_top = (ImageView) findViewById(R.id.invest_detail_top);
		detail_name = (TextView) findViewById(R.id.detail_name);
		detail_tag = (ImageView) findViewById(R.id.detail_tag);
		detail_endtime_show = (TextView) findViewById(R.id.detail_endtime_show);
		detail_tag1 = (ImageView) findViewById(R.id.detail_tag1);
		detail_tag2 = (ImageView) findViewById(R.id.detail_tag2);
		detail_tag3 = (ImageView) findViewById(R.id.detail_tag3);
		detail_tag4 = (ImageView) findViewById(R.id.detail_tag4);
		investdetail_progress = (TextView) findViewById(R.id.investdetail_progress);
		investdetail_borow = (TextView) findViewById(R.id.investdetail_borow);
		investdetail_out = (TextView) findViewById(R.id.investdetail_out);
		investdetail_rap = (TextView) findViewById(R.id.investdetail_rap);
		investdetail_time = (TextView) findViewById(R.id.investdetail_time);
		investdetail_pay = (TextView) findViewById(R.id.investdetail_pay);
		investdetail_describe = (TextView) findViewById(R.id.investdetail_describe);
		investdetail_record = (TextView) findViewById(R.id.investdetail_record);
		investdetail_person = (TextView) findViewById(R.id.investdetail_person);
		investdetail_pics = (TextView) findViewById(R.id.investdetail_pics);
		investdetail_des_show = (TextView) findViewById(R.id.investdetail_des_show);
		// Starts on the description tab with the credit panel hidden, the same state onResume
		// restores.
		investdetail_des_show.setVisibility(View.VISIBLE);
		investdetail_permsg.setVisibility(View.GONE);

		detail_bottom_money = (TextView) findViewById(R.id.detail_bottom_money);
		detail_commit = (TextView) findViewById(R.id.detail_commit);

		investdetail_back.setOnClickListener(this);
		investdetail_describe.setOnClickListener(this);
		investdetail_record.setOnClickListener(this);
		investdetail_person.setOnClickListener(this);
		investdetail_pics.setOnClickListener(this);
		detail_commit.setOnClickListener(this);
		// Stays disabled until a parse has filled LA, TACBC and title, which the buy click
		// forwards.
		detail_commit.setEnabled(false);
		getDataFromeServer();
	}

	/**
	 * 连接网络获取数据
	 */
	private void getDataFromeServer() {
		// Only onSuccess does any work, so a failed request leaves the screen as laid out with the
		// buy button disabled.
		RequestParams rp = XiaoWeiRequestParams.getRequestParams("ID",
				investID);
		AsyncHttpClient client = new AsyncHttpClient();
		client.post("https://app.example:809/touziinfo.php", rp,
				new JsonHttpResponseHandler() {
					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(JSONObject response) {
						super.onSuccess(response);
						System.out.println("理财猜详情-------》》》》》" + response);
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

	/**
	 * 解析json
	 * 
	 * @param response
	 */
	private void jsonParser(JSONObject response) {
		try {
			JSONObject data = response.getJSONObject("data");
			// Only state 0 is handled; any other value changes no field or view.
			int state = data.getInt("state");
			if (state == 0) {
				JSONArray money = data.getJSONArray("money");
				// A fresh list on each parse, and OtherPicList is emptied, so repeated loads from
				// onResume do not pile up records or pictures.
				iRBeans = new ArrayList<IRbean>();
				OtherPicList.clear();
				// Each money element overwrites the single-value fields and views, so with several
				// elements the last one is shown. IR and OtherPic entries, by contrast, accumulate
				// across all elements.
				for (int i = 0; i < money.length(); i++) {

					JSONObject obj = money.getJSONObject(i);
					JSONArray IR = obj.getJSONArray("IR");
					for (int j = 0; j < IR.length(); j++) {
						JSONObject irObj = IR.getJSONObject(j);
						IRbean bean = new IRbean();
						bean.setAccount(irObj.getString("AC"));
						bean.setMoney(irObj.getString("money"));
						bean.setTime(irObj.getString("time"));
						iRBeans.add(bean);
					}
					tip1 = obj.getInt("tip1");
					pic = obj.getString("pic");
					APR = obj.getString("APR");
					LA = obj.getString("LA");
					JSONArray OtherPic = obj.getJSONArray("OtherPic");
					for (int j = 0; j < OtherPic.length(); j++) {
						OtherPicList.add(OtherPic.getString(j));
					}
					title = obj.getString("title");
					JSONArray BI = obj.getJSONArray("BI");
					for (int j = 0; j < BI.length(); j++) {
						JSONObject personObj = BI.getJSONObject(j);
						cridetPersonBean = new CridetPersonBean();
						cridetPersonBean.setAccount(personObj
								.getString("AC"));
						cridetPersonBean.setOa(personObj.getString("OA"));
						cridetPersonBean.setOd(personObj.getInt("OD"));
						cridetPersonBean.setPb(personObj.getString("PB"));
						cridetPersonBean.setPoi(personObj.getString("POI"));
						cridetPersonBean.setPr(personObj.getString("PR"));
						cridetPersonBean.setSc(personObj.getInt("SC"));
					}
					CPTip = obj.getInt("CPTip");
					tip2 = obj.getInt("Tip2");
					pd = obj.getString("PD");
					// PD arrives Base64 encoded and is decoded with the platform default charset
					// into the description text.
					pd = new String(Base64.decode(pd.getBytes(), Base64.DEFAULT));
					id = obj.getString("ID");
					oc = obj.getString("OC");
					TACBC = obj.getString("TACBC");
					EndTime = obj.getString("EndTime");
					tip3 = obj.getInt("Tip3");
					tip4 = obj.getInt("Tip4");
					TB = obj.getString("TB");
					tt = obj.getString("TT");

					// For CPTip and each tip, a value with no case leaves the view's visibility
					// and background unchanged.
					switch (CPTip) {
					case -1:
						detail_tag.setVisibility(View.GONE);
						break;
					case 1:
						detail_tag.setBackgroundResource(R.drawable.invest_per);
						break;
					case 2:
						detail_tag.setBackgroundResource(R.drawable.invest_company);
						break;
					}
					// tip1 to tip4 share one mapping: 1 to 5 choose five drawables and -1 hides
					// the view.
					switch (tip1) {
					case -1:
						detail_tag1.setVisibility(View.GONE);
						break;
					case 1:
						detail_tag1.setBackgroundResource(R.drawable.invest_miao);
						break;
					case 2:
						detail_tag1.setBackgroundResource(R.drawable.invest_jiang);
						break;
					case 3:
						detail_tag1.setBackgroundResource(R.drawable.invest_mi);
						break;
					case 4:
						detail_tag1.setBackgroundResource(R.drawable.invest_xin);
						break;
					case 5:
						detail_tag1.setBackgroundResource(R.drawable.invest_di);
						break;
					}
					switch (tip2) {
					case -1:
						detail_tag2.setVisibility(View.GONE);
						break;
					case 1:
						detail_tag2.setBackgroundResource(R.drawable.invest_miao);
						break;
					case 2:
						detail_tag2.setBackgroundResource(R.drawable.invest_jiang);
						break;
					case 3:
						detail_tag2.setBackgroundResource(R.drawable.invest_mi);
						break;
					case 4:
						detail_tag2.setBackgroundResource(R.drawable.invest_xin);
						break;
					case 5:
						detail_tag2.setBackgroundResource(R.drawable.invest_di);
						break;
					}
					switch (tip3) {
					case -1:
						detail_tag3.setVisibility(View.GONE);
						break;
					case 1:
						detail_tag3.setBackgroundResource(R.drawable.invest_miao);
						break;
					case 2:
						detail_tag3.setBackgroundResource(R.drawable.invest_jiang);
						break;
					case 3:
						detail_tag3.setBackgroundResource(R.drawable.invest_mi);
						break;
					case 4:
						detail_tag3.setBackgroundResource(R.drawable.invest_xin);
						break;
					case 5:
						detail_tag3.setBackgroundResource(R.drawable.invest_di);
						break;
					}
					switch (tip4) {
					case -1:
						detail_tag4.setVisibility(View.GONE);
						break;
					case 1:
						detail_tag4.setBackgroundResource(R.drawable.invest_miao);
						break;
					case 2:
						detail_tag4.setBackgroundResource(R.drawable.invest_jiang);
						break;
					case 3:
						detail_tag4.setBackgroundResource(R.drawable.invest_mi);
						break;
					case 4:
						detail_tag4.setBackgroundResource(R.drawable.invest_xin);
						break;
					case 5:
						detail_tag4.setBackgroundResource(R.drawable.invest_di);
						break;
					}
					// The picture loads asynchronously, with the slid_nor stub shown meanwhile and
					// on failure.
					imageLoader.displayImage(pic, invest_detail_top,
							displayImageOptions);
					detail_name.setText(title);
					detail_endtime_show.setText(EndTime);
					investdetail_progress.setText(oc);
					// Drops the trailing percent sign: for oc "45%", substring(0, 2) gives "45",
					// so the bar is set to 45.
					investdetail_pb.setProgress(Integer.parseInt(oc.substring(
							0, oc.length() - 1)));
					// Only the exact string "100%" hides the buy bar; any other value shows it.
					if (oc.equals("100%")) {
						invest_detail_buyrl.setVisibility(View.GONE);
					} else {
						invest_detail_buyrl.setVisibility(View.VISIBLE);
					}
					// The amount passes through XiaoWeiUtils.dealNum and gets a yuan sign in
					// front.
					investdetail_borow.setText("￥" + XiaoWeiUtils.dealNum(LA));
					investdetail_out.setText("￥" + XiaoWeiUtils.dealNum(TACBC));
					detail_bottom_money.setText("￥"
							+ XiaoWeiUtils.dealNum(TACBC));
					investdetail_rap.setText(APR);
					investdetail_time.setText(tt);
					investdetail_pay.setText(TB);
					investdetail_des_show.setText(pd);
					// The credit panel shows the last BI entry; the int values get appended to ""
					// so they become strings for setText.
					investdetail_account.setText(cridetPersonBean.getAccount());
					investdetail_jiecount.setText(cridetPersonBean.getPb()
							+ "");
					investdetail_jieaccess.setText(cridetPersonBean.getSc()
							+ "");
					investdetail_paysuccess.setText(cridetPersonBean.getPoi()
							+ "");
					investdetail_paylate.setText(cridetPersonBean.getOd() + "");
					investdetail_paywaite.setText(cridetPersonBean.getPr() + "");
					investdetail_latemoney
							.setText(cridetPersonBean.getOa() + "");
					// Enabled only after every view above has been filled.
					detail_commit.setEnabled(true);
				}
			}
		} catch (JSONException e) {
			// A missing key or wrong type stops the parse at that point. Fields read so far keep
			// their new values, and the button keeps whatever enabled state it had.
			e.printStackTrace();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Resets to the description tab each time the screen comes back, for example after the
		// record or album tab left its own highlight on.
		investdetail_des_show.setVisibility(View.VISIBLE);
		investdetail_permsg.setVisibility(View.GONE);
		investdetail_describe
				.setBackgroundResource(R.drawable.invest_detail_chose);
		investdetail_record
				.setBackgroundResource(R.drawable.invest_detail_cabg);
		investdetail_person
				.setBackgroundResource(R.drawable.invest_detail_cabg);
		investdetail_pics.setBackgroundResource(R.drawable.invest_detail_cabg);
		// Reload only when the static flag asks for it.
		if (isTou) {

			getDataFromeServer();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Same exit as onBackPressed: finish, then the slide-right-out animation.
		case R.id.investdetail_back:
			finish();
			overridePendingTransition(0, R.anim.base_slide_right_out);
			break;
		// Description tab: shows the decoded PD text and highlights only this label.
		case R.id.investdetail_describe:
			investdetail_des_show.setVisibility(View.VISIBLE);
			investdetail_permsg.setVisibility(View.GONE);
			investdetail_describe
					.setBackgroundResource(R.drawable.invest_detail_chose);
			investdetail_record
					.setBackgroundResource(R.drawable.invest_detail_cabg);
			investdetail_person
					.setBackgroundResource(R.drawable.invest_detail_cabg);
			investdetail_pics
					.setBackgroundResource(R.drawable.invest_detail_cabg);
			break;
		// Credit tab: shows investdetail_permsg, filled from cridetPersonBean during parsing.
		case R.id.investdetail_person:
			investdetail_des_show.setVisibility(View.GONE);
			investdetail_permsg.setVisibility(View.VISIBLE);
			investdetail_describe
					.setBackgroundResource(R.drawable.invest_detail_cabg);
			investdetail_record
					.setBackgroundResource(R.drawable.invest_detail_cabg);
			investdetail_person
					.setBackgroundResource(R.drawable.invest_detail_chose);
			investdetail_pics
					.setBackgroundResource(R.drawable.invest_detail_cabg);
			break;
		// Opens the record screen with no extras; the highlight stays on this tab until onResume
		// resets it.
		case R.id.investdetail_record:
			startActivity(new Intent(this, InvestDetaiCodeActivity.class));
			overridePendingTransition(R.anim.base_slide_right_in,
					R.anim.base_slide_left_out);
			investdetail_describe
					.setBackgroundResource(R.drawable.invest_detail_cabg);
			investdetail_record
					.setBackgroundResource(R.drawable.invest_detail_chose);
			investdetail_person
					.setBackgroundResource(R.drawable.invest_detail_cabg);
			investdetail_pics
					.setBackgroundResource(R.drawable.invest_detail_cabg);
			break;
		case R.id.investdetail_pics:
			// The album opens only when the reply listed pictures, otherwise a toast appears;
			// either way the album tab gets highlighted.
			if (OtherPicList.size() > 0) {
				Intent intent = new Intent(this, InvestDetailPicActivity.class);
				intent.putStringArrayListExtra("urls", OtherPicList);
				startActivity(intent);
				overridePendingTransition(R.anim.base_slide_right_in,
						R.anim.base_slide_left_out);
			} else {
				MyToast.show(this, "没有相册", Toast.LENGTH_SHORT);
			}
			investdetail_describe
					.setBackgroundResource(R.drawable.invest_detail_cabg);
			investdetail_record
					.setBackgroundResource(R.drawable.invest_detail_cabg);
			investdetail_person
					.setBackgroundResource(R.drawable.invest_detail_cabg);
			investdetail_pics
					.setBackgroundResource(R.drawable.invest_detail_chose);
			break;
		case R.id.detail_commit:
			// A null or empty token counts as not logged in.
			if (Constant.token == null || "".equals(Constant.token)) {
				initDialog();

			} else {
				Intent intent = new Intent(this, TouBiaoActivity.class);
				// Forwards the borrow amount LA, the amount TACBC, the title and the item ID.
				intent.putExtra("borrow", LA);
				intent.putExtra("tou", TACBC);
				intent.putExtra("title", title);
				intent.putExtra("investID", investID);
				startActivity(intent);
				overridePendingTransition(R.anim.base_slide_right_in,
						R.anim.base_slide_left_out);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 初始化图片
	 */
	private void initImage() {
		// Configures the global ImageLoader singleton. Lowered thread priority, LIFO order so the
		// newest requests load first, and MD5-hashed names for disk cache files.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				this)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs()
				.build();
		ImageLoader.getInstance().init(config);
		imageLoader = ImageLoader.getInstance();
		// slid_nor stands in while loading, for empty URIs and on failure. RGB_565 uses two bytes
		// per pixel, and images fade in over 300 ms.
		displayImageOptions = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.slid_nor)
				.showImageForEmptyUri(R.drawable.slid_nor)
				.showImageOnFail(R.drawable.slid_nor).resetViewBeforeLoading(true)
				.cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new FadeInBitmapDisplayer(300)).build();
	}

	/**
	 * 当尚未登录时弹出的提示框
	 */
	private void initDialog() {
		// A new dialog is built on each buy tap made while logged out.
		dialog = new AlertDialog.Builder(this).create();
		View view = LayoutInflater.from(this).inflate(R.layout.netdialog, null);
		((TextView) view.findViewById(R.id.netdialog_tv)).setText("您还没有登录，是否去往登录");
		TextView netdialog_cancle = (TextView) view
				.findViewById(R.id.netdialog_cancle);
		TextView netdialog_ok = (TextView) view.findViewById(R.id.netdialog_ok);
		netdialog_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		netdialog_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Asks whether to go and log in; OK closes the dialog and this screen and switches
				// TabActivity.tabhost to tab index 3.
				dialog.dismiss();
				InvestDetailActivity.this.finish();
				TabActivity.tabhost.setCurrentTab(3);
			}
		});
		// A touch outside the dialog does not dismiss it; only the two buttons do.
		dialog.setCanceledOnTouchOutside(false);

		dialog.show();
		// The custom view is set after show() so it replaces the content the AlertDialog puts up
		// when shown.
		dialog.setContentView(view);
	}

	/**
	 * 返回键
	 */
	@Override
	public void onBackPressed() {
		// Finishes with the same slide-right-out animation as the back label.
		finish();
		overridePendingTransition(0, R.anim.base_slide_right_out);
	}
}

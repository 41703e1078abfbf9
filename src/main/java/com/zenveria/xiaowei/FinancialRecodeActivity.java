/*
 * Shows the user's financial records fetched from the server, lets the user filter them through a
 * popup into all records, typeID 1 records or typeID 0 records, and opens a detail screen for a
 * tapped record. initView wires the views and starts a single POST. Its success handler rebuilds
 * three lists (all, typeID 0, typeID 1), which the filter popup and the item click listener read
 * later. The shared typeID field holds the current filter: it is sent with the request and decides
 * which list a tapped position indexes into. A swipe, the back text or the back key closes the
 * screen.
 */
package com.zenveria.xiaowei;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenveria.net.AsyncHttpClient;
import com.zenveria.net.JsonHttpResponseHandler;
import com.zenveria.net.RequestParams;
import com.zenveria.xiaowei.adp.FinancialAdapter;
import com.zenveria.xiaowei.base.OtherBaseActivity;
import com.zenveria.xiaowei.bean.FinancialbBean;
import com.zenveria.xiaowei.constant.Constant;
import com.zenveria.xiaowei.custom.SildingFinishLayout;
import com.zenveria.xiaowei.utils.XiaoWeiRequestParams;
import com.zenveria.xiaowei.utils.XiaoWeiUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FinancialRecodeActivity extends OtherBaseActivity {

	private ListView finan_list;
	private FinancialAdapter finanadp;
	private Dialog dialog;
	private List<FinancialbBean> finanBeans;
	private List<FinancialbBean> type0Beans;
	private List<FinancialbBean> type1Beans;
	private TextView finan_show;
	private TextView financial_back;
	private ImageView financial_right;
	private RelativeLayout financial_title;
	private PopupWindow pop;
	private SildingFinishLayout financial_all;
	private Intent intent;
	private String url;
	/**
	 * Read from the launching Intent and used only to choose url.
	 */
	private String borrowortou;
	/**
	 * Current filter: 2 shows every record, while 1 and 0 show only records with that typeID. It
	 * starts at 2, so the request and the first list shown cover everything; it is also posted as
	 * the typeID parameter.
	 */
	private int typeID=2;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must come before setContentView, because window features cannot be requested once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_financial);

		initView();

	}

	private void initView() {
		intent = getIntent();
		borrowortou = intent.getStringExtra("borrowortou");
		if (borrowortou.equals("toubiao")) {
			url = "https://app2.lending.example:809/toubiaolog.php";
		} else if (borrowortou.equals("borrow")) {
			url = "https://app2.lending.example:809/toubiaolog.php";
		}
		financial_all = (SildingFinishLayout) findViewById(R.id.financial_all);
		financial_all
				.setOnSildingFinishListener(new SildingFinishLayout.OnSildingFinishListener() {

					@Override
					public void onSildingFinish() {
						finish();
					}
				});
		financial_all.setTouchView(financial_all);

		finan_show = (TextView) findViewById(R.id.finan_show);
		finan_show.setVisibility(View.GONE);

		financial_back = (TextView) findViewById(R.id.financial_back);
		financial_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(0, R.anim.base_slide_right_out);
			}
		});
		financial_right = (ImageView) findViewById(R.id.financial_right);
		financial_title = (RelativeLayout) findViewById(R.id.financial_title);
		financial_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The popup is built lazily on the first tap; after showPop returns, pop is
				// non-null, so the toggle below always has a window to act on.
				if (pop == null) {
					showPop();
				}
				if (pop.isShowing()) {
					pop.dismiss();
				} else {
					// Anchored directly under the title bar with no offset.
					pop.showAsDropDown(financial_title, 0, 0);
				}
			}
		});
		finan_list = (ListView) findViewById(R.id.finan_list);
		finan_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent = new Intent(FinancialRecodeActivity.this,
						FinancialRecodeDetailActivity.class);
				// the list currently shown depends on the selected filter
				List<FinancialbBean> shown = finanBeans;
				if (typeID == 1) {
					shown = type1Beans;
				} else if (typeID == 0) {
					shown = type0Beans;
				}
				// The bean travels as an extra and is read back with getSerializableExtra in the
				// detail screen.
				intent.putExtra("data", shown.get(arg2));
				startActivity(intent);
				overridePendingTransition(R.anim.base_slide_right_in, 0);
			}
		});

		getDataFromServer();
	}

	private void initDialog() {
		// setContentView is called after show so the custom layout replaces the content
		// AlertDialog installs when it is first shown.
		dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		dialog.setContentView(R.layout.dialog_layout);
	}

	private void getDataFromServer() {
		// Posts the session token and the current filter as form parameters; typeID goes as its
		// decimal string, e.g. "2".
		RequestParams rp = XiaoWeiRequestParams.getRequestParams("token",
				Constant.token, "typeID", typeID + "");
		AsyncHttpClient httpClient = new AsyncHttpClient();
		httpClient.post(url, rp, new JsonHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
				// The loading dialog is created on the first request and reused afterwards.
				if (dialog == null) {
					initDialog();
				} else {
					dialog.show();
				}
				finan_list.setVisibility(View.VISIBLE);
				finan_show.setVisibility(View.GONE);
			}

			@Override
			public void onSuccess(JSONObject response) {
				super.onSuccess(response);

				try {
					JSONObject data = response.getJSONObject("data");
					int state = data.getInt("state");
					// state 0 means success, -1 is handed to XiaoWeiUtils.makeSure, and any other
					// value shows a failure toast and the empty view.
					if (state == 0) {
						// New lists on every successful response, so a repeated response replaces
						// the data rather than appending to it. A record whose typeID is neither 0
						// nor 1 appears only under the all filter.
						finanBeans = new ArrayList<FinancialbBean>();
						type0Beans = new ArrayList<FinancialbBean>();
						type1Beans = new ArrayList<FinancialbBean>();
						JSONArray dataArray = data.getJSONArray("data");

						// Each key is read with getString/getInt, which throw JSONException when
						// it is missing; that ends the loop and skips setting the adapter for this
						// response.
						for (int i = 0; i < dataArray.length(); i++) {
							JSONObject obj = dataArray.getJSONObject(i);
							FinancialbBean bean = new FinancialbBean();
							bean.setBlocking(obj.getString("blocking"));
							bean.setCollection(obj.getString("collection"));
							bean.setDate(obj.getString("date"));
							bean.setMuch(obj.getString("much"));
							bean.setNum(obj.getString("num"));
							bean.setRemark(obj.getString("remark"));
							bean.setType(obj.getString("type"));
							bean.setTypeID(obj.getInt("typeID"));
							finanBeans.add(bean);
							if (obj.getInt("typeID") == 0) {
								type0Beans.add(bean);
							} else if (obj.getInt("typeID") == 1) {
								type1Beans.add(bean);
							}
						}
						// The adapter is given the full list.
						finanadp = new FinancialAdapter(
								FinancialRecodeActivity.this, finanBeans);
						finan_list.setAdapter(finanadp);
						dialog.dismiss();
						finan_list.setVisibility(View.VISIBLE);
						finan_show.setVisibility(View.GONE);
					}else if(state==-1){
						// The dialog is not dismissed here; onFinish closes it.
						XiaoWeiUtils.makeSure(FinancialRecodeActivity.this);						
					}
					 else {
						Toast.makeText(FinancialRecodeActivity.this, "数据请求失败",
								Toast.LENGTH_SHORT).show();
						dialog.dismiss();
						finan_list.setVisibility(View.GONE);
						finan_show.setVisibility(View.VISIBLE);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// Runs after both success and failure, so the dialog also closes on the state -1
				// path and after a JSONException.
				dialog.dismiss();
			}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				// A failed request hides the list and shows finan_show in its place.
				dialog.dismiss();
				finan_list.setVisibility(View.GONE);
				finan_show.setVisibility(View.VISIBLE);
			}
		});
	}

	@Override
	public void onBackPressed() {
		// Uses the same slide-out animation as the back text.
		super.onBackPressed();
		overridePendingTransition(0, R.anim.base_slide_right_out);
	}

	/**
	 * Builds the filter popup once. Each of its three rows sets typeID, shows only its own check
	 * icon and installs a new adapter over the matching list. A list that is still null (no
	 * successful response yet) or empty shows finan_show instead of the list.
	 */
	private void showPop() {
		View popView = LayoutInflater.from(this).inflate(R.layout.finan_pop,
				null);
		RelativeLayout finanpop_all_ll = (RelativeLayout) popView
				.findViewById(R.id.finanpop_all_ll);
		final ImageView finanpop_all = (ImageView) popView
				.findViewById(R.id.finanpop_all);
		RelativeLayout finanpop_out_ll = (RelativeLayout) popView
				.findViewById(R.id.finanpop_out_ll);
		final ImageView finanpop_out = (ImageView) popView
				.findViewById(R.id.finanpop_out);
		RelativeLayout finanpop_int_ll = (RelativeLayout) popView
				.findViewById(R.id.finanpop_int_ll);
		final ImageView finanpop_in = (ImageView) popView
				.findViewById(R.id.finanpop_in);
		finanpop_all_ll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				typeID = 2;
				finanpop_all.setVisibility(View.VISIBLE);
				finanpop_out.setVisibility(View.GONE);
				finanpop_in.setVisibility(View.GONE);
				pop.dismiss();
				// finanBeans may still be null here if no successful response has arrived; the
				// check below then shows the empty view.
				finanadp = new FinancialAdapter(FinancialRecodeActivity.this,
						finanBeans);
				finan_list.setAdapter(finanadp);
				if (finanBeans != null) {
					if (finanBeans.size() != 0) {
						finan_list.setVisibility(View.VISIBLE);
						finan_show.setVisibility(View.GONE);
					} else {
						finan_list.setVisibility(View.GONE);
						finan_show.setVisibility(View.VISIBLE);
					}
				} else {
					finan_list.setVisibility(View.GONE);
					finan_show.setVisibility(View.VISIBLE);
				}

			}
		});
		finanpop_out_ll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Filter 1 pairs with type1Beans, the records the detail screen shows with a red
				// "-" amount.
				typeID = 1;
				finanpop_all.setVisibility(View.GONE);
				finanpop_out.setVisibility(View.VISIBLE);
				finanpop_in.setVisibility(View.GONE);
				pop.dismiss();
				finanadp = new FinancialAdapter(FinancialRecodeActivity.this,
						type1Beans);
				finan_list.setAdapter(finanadp);
				if (type1Beans != null) {
					if (type1Beans.size() != 0) {
						finan_list.setVisibility(View.VISIBLE);
						finan_show.setVisibility(View.GONE);
					} else {
						finan_list.setVisibility(View.GONE);
						finan_show.setVisibility(View.VISIBLE);
					}
				} else {
					finan_list.setVisibility(View.GONE);
					finan_show.setVisibility(View.VISIBLE);
				}
			}
		});
		finanpop_int_ll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Filter 0 pairs with type0Beans, the records the detail screen shows with a green
				// "+" amount.
				typeID = 0;
				finanpop_all.setVisibility(View.GONE);
				finanpop_out.setVisibility(View.GONE);
				finanpop_in.setVisibility(View.VISIBLE);
				pop.dismiss();
				finanadp = new FinancialAdapter(FinancialRecodeActivity.this,
						type0Beans);
				finan_list.setAdapter(finanadp);
				if (type0Beans != null) {
					if (type0Beans.size() != 0) {
						finan_list.setVisibility(View.VISIBLE);
						finan_show.setVisibility(View.GONE);
					} else {
						finan_list.setVisibility(View.GONE);
						finan_show.setVisibility(View.VISIBLE);
					}
				} else {
					finan_list.setVisibility(View.GONE);
					finan_show.setVisibility(View.VISIBLE);
				}
			}
		});
		pop = new PopupWindow(popView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		// Focus, a background drawable and outside-touch together let a tap outside the popup or
		// the back key dismiss it.
		pop.setFocusable(true);
		pop.setAnimationStyle(R.anim.popanim);
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setOutsideTouchable(true);
	}
}

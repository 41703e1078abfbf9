/*
 * Shows the user's borrowings in five categories. On creation it posts the token and the static
 * typeID to the server and shows a wait dialog while the request runs. It then sorts each returned
 * item by its own typeID into one of five bean lists, and shows the type-0 list or, if that list
 * is empty, the myborrow_show view. The title-bar image opens a full-screen popup whose five rows
 * switch the list to another category using the lists already held, without a new request. Sliding
 * the layout, tapping the back text and pressing the back key all finish the activity.
 */
package com.zenveria.xiaowei;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenveria.net.AsyncHttpClient;
import com.zenveria.net.JsonHttpResponseHandler;
import com.zenveria.net.RequestParams;
import com.zenveria.xiaowei.adp.MyBorrow0Adapter;
import com.zenveria.xiaowei.adp.MyBorrow1Adapter;
import com.zenveria.xiaowei.adp.MyBorrow2Adapter;
import com.zenveria.xiaowei.adp.MyBorrow3Adapter;
import com.zenveria.xiaowei.adp.MyBorrow4Adapter;
import com.zenveria.xiaowei.base.OtherBaseActivity;
import com.zenveria.xiaowei.bean.MyBorrowType0Bean;
import com.zenveria.xiaowei.bean.MyBorrowType1Bean;
import com.zenveria.xiaowei.bean.MyBorrowType2Bean;
import com.zenveria.xiaowei.bean.MyBorrowType3Bean;
import com.zenveria.xiaowei.bean.MyBorrowType4Bean;
import com.zenveria.xiaowei.constant.Constant;
import com.zenveria.xiaowei.custom.SildingFinishLayout;
import com.zenveria.xiaowei.utils.XiaoWeiRequestParams;
import com.zenveria.xiaowei.utils.XiaoWeiUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyBorrowActivity extends OtherBaseActivity {
	private TextView myborrow_back;
	private TextView myborrow_tv;
	private ImageView myborrow_right;
	private ListView myborrow_list;
	private RelativeLayout myborrow_title;
	/**
	 * Created lazily by showPop on the first tap of myborrow_right and reused afterwards, so the
	 * row listeners and each row's enabled state and check image persist between openings.
	 */
	private PopupWindow pop;
	/**
	 * Built by initDialog on the first request's onStart and reshown on later requests; onFinish
	 * and onFailure dismiss it.
	 */
	private Dialog dialog;
	/**
	 * Static, so the last chosen category outlives this activity instance and is what the next
	 * instance sends in its first request; the popup rows set it to a value from 0 to 4.
	 */
	public static int typeID = 0;
	/**
	 * All five lists are filled from one response, each holding only the items whose typeID field
	 * matched its number. They stay null until the first state-0 response, which is why the popup
	 * handlers check for null before building an adapter.
	 */
	private List<MyBorrowType0Bean> myBorrowBeans0;
	private List<MyBorrowType1Bean> myBorrowBeans1;
	private List<MyBorrowType2Bean> myBorrowBeans2;
	private List<MyBorrowType3Bean> myBorrowBeans3;
	private List<MyBorrowType4Bean> myBorrowBeans4;
	/**
	 * Root layout; a completed slide gesture on it finishes the activity the same way the back
	 * text does.
	 */
	private SildingFinishLayout myborrow_all;
	/**
	 * Empty-state view, shown in place of the list whenever the chosen category has no items or no
	 * data has loaded.
	 */
	private TextView myborrow_show;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because window features can't be requested once the
		// content has been set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_myborrow);
		initView();
	}
	
	/**
	 * 初始化控件
	 */
	private void initView() {
		myborrow_all = (SildingFinishLayout)findViewById(R.id.myborrow_all);
		myborrow_all.setOnSildingFinishListener(new SildingFinishLayout.OnSildingFinishListener() {

			@Override
			public void onSildingFinish() {
				finish();
			}
		});
		myborrow_all.setTouchView(myborrow_all);
		myborrow_show = (TextView)findViewById(R.id.myborrow_show);
		myborrow_back = (TextView)findViewById(R.id.myborrow_back);
		myborrow_tv = (TextView)findViewById(R.id.myborrow_tv);
		myborrow_right = (ImageView)findViewById(R.id.myborrow_right);
		myborrow_list = (ListView)findViewById(R.id.myborrow_list);
		myborrow_title = (RelativeLayout)findViewById(R.id.myborrow_title);
		//返回
		myborrow_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				// Zero enter animation and a slide-right exit. This is called right after finish
				// so that it applies to this transition.
				overridePendingTransition(0, R.anim.base_slide_right_out);
			}
		});
		myborrow_right.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//加pop窗口
				if (pop == null) {
					showPop();
				}
				if (pop.isShowing()) {
					pop.dismiss();
				}else{
					pop.showAsDropDown(myborrow_title, 0, 0);
				}
			}
		});
		myborrow_list = (ListView)findViewById(R.id.myborrow_list);
		//获取网络数据
		getDataFromServer();
	}
	
	/**
	 * 创建自定义等待框
	 */
	private void initDialog() {
		// setContentView follows show so that the custom layout replaces the alert's default
		// content after the dialog window has been set up.
		dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		dialog.setContentView(R.layout.dialog_layout);
	}
	
	/**
	 * 获取网络数据
	 */
	private void getDataFromServer() {
		// Both values are sent as strings; for example, typeID 3 is sent as "3".
		RequestParams rp = XiaoWeiRequestParams.getRequestParams("token",
				Constant.token, "typeID", typeID+"");
		AsyncHttpClient httpClient = new AsyncHttpClient();
		httpClient.post("https://api.example:809/myborrow.php", rp, new JsonHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
	          // The first request builds the dialog; later requests reuse it and show it only if
	          // it is hidden.
	          if (dialog == null) {
	            initDialog();	
	          }else {
				if(!dialog.isShowing()){
				dialog.show();
				}
	          }
			}
			@Override
			public void onSuccess(JSONObject response) {
				super.onSuccess(response);
				try {
					// Expected shape: an outer data object holding an int state and, when state is
					// 0, its own data array of items.
					JSONObject jsonObject = response.getJSONObject("data");
					int state = jsonObject.getInt("state");
					if (state == 0) {
						// New lists are built for every state-0 response, so a repeat request
						// replaces earlier results instead of appending to them.
						myBorrowBeans0 = new ArrayList<MyBorrowType0Bean>();
						myBorrowBeans1 = new ArrayList<MyBorrowType1Bean>();
						myBorrowBeans2 = new ArrayList<MyBorrowType2Bean>();
						myBorrowBeans3 = new ArrayList<MyBorrowType3Bean>();
						myBorrowBeans4 = new ArrayList<MyBorrowType4Bean>();
						JSONArray jsonArray = jsonObject.getJSONArray("data");
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonItem = jsonArray.getJSONObject(i);
							//新建bean判断typeID
							if (Integer.parseInt(jsonItem.getString("typeID")) == 0) {
								MyBorrowType0Bean mbs0 = new MyBorrowType0Bean();
								// Every field is read with getString, so a missing key throws
								// JSONException and stops the parse for the rest of the response.
								mbs0.setBrowwerMoney(jsonItem.getString("browwerMoney"));
								mbs0.setBrowwerType(jsonItem.getString("browwerType"));
								mbs0.setDiedline(jsonItem.getString("diedline"));
								mbs0.setPublish(jsonItem.getString("publish"));
								mbs0.setRate(jsonItem.getString("rate"));
								mbs0.setRepaymentMode(jsonItem.getString("repaymentMode"));
								mbs0.setSchedule(jsonItem.getString("schedule"));
								mbs0.setState(jsonItem.getString("state"));
								mbs0.setTitle(jsonItem.getString("title"));
								mbs0.setTypeID(jsonItem.getString("typeID"));
								// Each remark string is appended to the list returned by
								// getRemark, in array order; an empty array adds nothing.
								JSONArray jsonArray2 = jsonItem.getJSONArray("remark");
								for (int j = 0; j < jsonArray2.length(); j++) {
									mbs0.getRemark().add(jsonArray2.getString(j));
								}
								myBorrowBeans0.add(mbs0);
							}else if (Integer.parseInt(jsonItem.getString("typeID")) == 1) {
								// Type 1 items carry a borrow date and principal-and-interest
								// amounts (needed, not yet paid, received) instead of the publish,
								// schedule and state fields of type 0.
								MyBorrowType1Bean mbs1 = new MyBorrowType1Bean();
								mbs1.setBrowwerDate(jsonItem.getString("browwerDate"));
								mbs1.setBrowwerMoney(jsonItem.getString("browwerMoney"));
								mbs1.setDiedline(jsonItem.getString("diedline"));
								mbs1.setNeedPriInt(jsonItem.getString("needPriInt"));
								mbs1.setNoPriInt(jsonItem.getString("noPriInt"));
								mbs1.setRate(jsonItem.getString("rate"));
								mbs1.setRecPriInt(jsonItem.getString("recPriInt"));
								mbs1.setTitle(jsonItem.getString("title"));
								mbs1.setTypeID(jsonItem.getString("typeID"));
								JSONArray jsonArray2 = jsonItem.getJSONArray("remark");
								for (int j = 0; j < jsonArray2.length(); j++) {
									mbs1.getRemark().add(jsonArray2.getString(j));
								}
								myBorrowBeans1.add(mbs1);
							}else if (Integer.parseInt(jsonItem.getString("typeID")) == 2) {
								// Type 2 items describe one repayment period: due date, late days
								// and late interest, plus interest and principal-and-interest
								// amounts.
								MyBorrowType2Bean mbs2 = new MyBorrowType2Bean();
								mbs2.setEarlyAllRec(jsonItem.getString("earlyAllRec"));
								mbs2.setLateDays(jsonItem.getString("lateDays"));
								mbs2.setLateInterest(jsonItem.getString("lateInterest"));
								mbs2.setPeriods(jsonItem.getString("periods"));
								mbs2.setRecDate(jsonItem.getString("recDate"));
								mbs2.setState(jsonItem.getString("state"));
								mbs2.setTheInterest(jsonItem.getString("theInterest"));
								mbs2.setThePriInt(jsonItem.getString("thePriInt"));
								mbs2.setTitle(jsonItem.getString("title"));
								mbs2.setTypeID(jsonItem.getString("typeID"));
								JSONArray jsonArray2 = jsonItem.getJSONArray("remark");
								for (int j = 0; j < jsonArray2.length(); j++) {
									mbs2.getRemark().add(jsonArray2.getString(j));
								}
								myBorrowBeans2.add(mbs2);
							}else if (Integer.parseInt(jsonItem.getString("typeID")) == 3) {
								// Type 3 items hold per-investor totals for borrowed, repaid and
								// awaited amounts, along with interest and penalty received.
								MyBorrowType3Bean mbs3 = new MyBorrowType3Bean();
								mbs3.setBrowwerTotal(jsonItem.getString("browwerTotal"));
								mbs3.setInvester(jsonItem.getString("invester"));
								mbs3.setRecInt(jsonItem.getString("recInt"));
								mbs3.setRecPenalty(jsonItem.getString("recPenalty"));
								mbs3.setRepayTotal(jsonItem.getString("repayTotal"));
								mbs3.setTitle(jsonItem.getString("title"));
								mbs3.setTypeID(jsonItem.getString("typeID"));
								mbs3.setWaitRecInt(jsonItem.getString("waitRecInt"));
								mbs3.setWaitRecTotal(jsonItem.getString("waitRecTotal"));
								JSONArray jsonArray2 = jsonItem.getJSONArray("remark");
								for (int j = 0; j < jsonArray2.length(); j++) {
									mbs3.getRemark().add(jsonArray2.getString(j));
								}
								myBorrowBeans3.add(mbs3);
							}else if (Integer.parseInt(jsonItem.getString("typeID")) == 4) {
								// Type 4 items match type 1 except that noPriInt is replaced by
								// recLatePenalty.
								MyBorrowType4Bean mbs4 = new MyBorrowType4Bean();
								mbs4.setBrowwerDate(jsonItem.getString("browwerDate"));
								mbs4.setBrowwerMoney(jsonItem.getString("browwerMoney"));
								mbs4.setDiedline(jsonItem.getString("diedline"));
								mbs4.setNeedPriInt(jsonItem.getString("needPriInt"));
								mbs4.setRate(jsonItem.getString("rate"));
								mbs4.setRecLatePenalty(jsonItem.getString("recLatePenalty"));
								mbs4.setRecPriInt(jsonItem.getString("recPriInt"));
								mbs4.setTitle(jsonItem.getString("title"));
								mbs4.setTypeID(jsonItem.getString("typeID"));
								JSONArray jsonArray2 = jsonItem.getJSONArray("remark");
								for (int j = 0; j < jsonArray2.length(); j++) {
									mbs4.getRemark().add(jsonArray2.getString(j));
								}
								myBorrowBeans4.add(mbs4);
							}
						}
						// After loading, only the type-0 list is displayed, whatever typeID was
						// sent; the other lists wait for a popup selection. The dialog is closed
						// here in the non-empty case, and onFinish closes it in every case.
						if (myBorrowBeans0.size() != 0) {
							myborrow_list.setVisibility(View.VISIBLE);
							myborrow_show.setVisibility(View.GONE);
							//加载适配器
							MyBorrow0Adapter mba0 = new MyBorrow0Adapter(MyBorrowActivity.this, myBorrowBeans0);
							myborrow_list.setAdapter(mba0);
							dialog.dismiss();
						}else{
							myborrow_list.setVisibility(View.GONE);
							myborrow_show.setVisibility(View.VISIBLE);
						}
					}else if(state == -1){
						// For state -1, control passes to XiaoWeiUtils.makeSure, and the dialog is
						// left for onFinish to close.
						XiaoWeiUtils.makeSure(MyBorrowActivity.this);
					}else{
						// Any other state value shows a timeout message.
						Toast.makeText(MyBorrowActivity.this, "网络链接超时", Toast.LENGTH_SHORT).show();
						dialog.dismiss();
					}
				} catch (JSONException e) {
					// On a parse error the fields keep the lists as filled up to the failing item,
					// so the popup can still show those partial results, but the list view is not
					// updated here.
					e.printStackTrace();
				}
			}
			@Override
			public void onFinish() {
				super.onFinish();
				// Runs after both success and failure, so the dialog is closed after every
				// completed request, including the branches above that don't close it themselves.
				dialog.dismiss();
			}
			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				// onFinish dismisses the dialog again afterwards; a second dismiss of a hidden
				// dialog has no further effect.
				dialog.dismiss();
			}
		});
	}
	
	/**
	 * 弹出pop窗口
	 */
	private void showPop() {
		// Inflated with no parent, so the root layout params of myborrow_pop are not applied; the
		// PopupWindow sets the size instead.
		View view = LayoutInflater.from(this).inflate(R.layout.myborrow_pop, null);
		final RelativeLayout myborrow_touborrow = (RelativeLayout)view.findViewById(R.id.myborrow_touborrow);
		final RelativeLayout myborrow_getborrow = (RelativeLayout)view.findViewById(R.id.myborrow_getborrow);
		final RelativeLayout myborrow_nodetail = (RelativeLayout)view.findViewById(R.id.myborrow_nodetail);
		final RelativeLayout myborrow_getdetail = (RelativeLayout)view.findViewById(R.id.myborrow_getdetail);
		final RelativeLayout myborrow_allget = (RelativeLayout)view.findViewById(R.id.myborrow_allget);
		final ImageView myborrow_touborrow_img = (ImageView)view.findViewById(R.id.myborrow_touborrow_img);
		final ImageView myborrow_getnorrow_img = (ImageView)view.findViewById(R.id.myborrow_getnorrow_img);
		final ImageView myborrow_nodatail_img = (ImageView)view.findViewById(R.id.myborrow_nodatail_img);
		final ImageView myborrow_getdatail_img = (ImageView)view.findViewById(R.id.myborrow_getdatail_img);
		final ImageView myborrow_allget_img = (ImageView)view.findViewById(R.id.myborrow_allget_img);
		//投标中的借款
		myborrow_touborrow.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Each row follows the same steps: set the title text, store its typeID, disable
				// itself and enable the other four so the current row can't be picked again, show
				// only its own check image, close the popup, then either rebuild the adapter from
				// the stored list or show the empty view.
				myborrow_tv.setText("投标中的借款");
				//接口里0是投标中的借款
				typeID = 0;
				myborrow_touborrow.setEnabled(false);
				myborrow_getborrow.setEnabled(true);
				myborrow_nodetail.setEnabled(true);
				myborrow_getdetail.setEnabled(true);
				myborrow_allget.setEnabled(true);
				myborrow_touborrow_img.setVisibility(View.VISIBLE);
				myborrow_getnorrow_img.setVisibility(View.GONE);
				myborrow_nodatail_img.setVisibility(View.GONE);
				myborrow_getdatail_img.setVisibility(View.GONE);
				myborrow_allget_img.setVisibility(View.GONE);
				pop.dismiss();
				// A null list means no state-0 response has arrived yet, and an empty list means
				// the response had no items of this type; both show myborrow_show.
				if (myBorrowBeans0 != null && myBorrowBeans0.size() != 0) {
					myborrow_list.setVisibility(View.VISIBLE);
					myborrow_show.setVisibility(View.GONE);
					//加载适配器
					MyBorrow0Adapter mba0 = new MyBorrow0Adapter(MyBorrowActivity.this, myBorrowBeans0);
					myborrow_list.setAdapter(mba0);
				}else{
					myborrow_list.setVisibility(View.GONE);
					myborrow_show.setVisibility(View.VISIBLE);
				}
			}
		});
		//偿还中的借款
		myborrow_getborrow.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				myborrow_tv.setText("偿还中的借款");
				// Row for typeID 1, using the same steps with myBorrowBeans1 and MyBorrow1Adapter.
				typeID = 1;
				myborrow_touborrow.setEnabled(true);
				myborrow_getborrow.setEnabled(false);
				myborrow_nodetail.setEnabled(true);
				myborrow_getdetail.setEnabled(true);
				myborrow_allget.setEnabled(true);
				myborrow_touborrow_img.setVisibility(View.GONE);
				myborrow_getnorrow_img.setVisibility(View.VISIBLE);
				myborrow_nodatail_img.setVisibility(View.GONE);
				myborrow_getdatail_img.setVisibility(View.GONE);
				myborrow_allget_img.setVisibility(View.GONE);
				pop.dismiss();
				if (myBorrowBeans1 != null && myBorrowBeans1.size() != 0) {
					myborrow_list.setVisibility(View.VISIBLE);
					myborrow_show.setVisibility(View.GONE);
					//加载适配器
					MyBorrow1Adapter mba1 = new MyBorrow1Adapter(MyBorrowActivity.this, myBorrowBeans1);
					myborrow_list.setAdapter(mba1);
				}else{
					myborrow_list.setVisibility(View.GONE);
					myborrow_show.setVisibility(View.VISIBLE);
				}
			}
		});
		//还款明细帐
		myborrow_nodetail.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				myborrow_tv.setText("还款明细帐");
				// Row for typeID 2, backed by myBorrowBeans2.
				typeID = 2;
				myborrow_touborrow.setEnabled(true);
				myborrow_getborrow.setEnabled(true);
				myborrow_nodetail.setEnabled(false);
				myborrow_getdetail.setEnabled(true);
				myborrow_allget.setEnabled(true);
				myborrow_touborrow_img.setVisibility(View.GONE);
				myborrow_getnorrow_img.setVisibility(View.GONE);
				myborrow_nodatail_img.setVisibility(View.VISIBLE);
				myborrow_getdatail_img.setVisibility(View.GONE);
				myborrow_allget_img.setVisibility(View.GONE);
				pop.dismiss();
				if (myBorrowBeans2 != null && myBorrowBeans2.size() != 0) {
					myborrow_list.setVisibility(View.VISIBLE);
					myborrow_show.setVisibility(View.GONE);
					//加载适配器
					MyBorrow2Adapter mba2 = new MyBorrow2Adapter(MyBorrowActivity.this, myBorrowBeans2);
					myborrow_list.setAdapter(mba2);
				}else{
					myborrow_list.setVisibility(View.GONE);
					myborrow_show.setVisibility(View.VISIBLE);
				}
			}
		});
		//借款明细帐
		myborrow_getdetail.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				myborrow_tv.setText("借款款明细帐");
				// Row for typeID 3, backed by myBorrowBeans3.
				typeID = 3;
				myborrow_touborrow.setEnabled(true);
				myborrow_getborrow.setEnabled(true);
				myborrow_nodetail.setEnabled(true);
				myborrow_getdetail.setEnabled(false);
				myborrow_allget.setEnabled(true);
				myborrow_touborrow_img.setVisibility(View.GONE);
				myborrow_getnorrow_img.setVisibility(View.GONE);
				myborrow_nodatail_img.setVisibility(View.GONE);
				myborrow_getdatail_img.setVisibility(View.VISIBLE);
				myborrow_allget_img.setVisibility(View.GONE);
				pop.dismiss();
				if (myBorrowBeans3 != null && myBorrowBeans3.size() != 0) {
					myborrow_list.setVisibility(View.VISIBLE);
					myborrow_show.setVisibility(View.GONE);
					//加载适配器
					MyBorrow3Adapter mba3 = new MyBorrow3Adapter(MyBorrowActivity.this, myBorrowBeans3);
					myborrow_list.setAdapter(mba3);
				}else{
					myborrow_list.setVisibility(View.GONE);
					myborrow_show.setVisibility(View.VISIBLE);
				}
			}
		});
		//已还清的借款
		myborrow_allget.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				myborrow_tv.setText("已还清的借款");
				// Row for typeID 4, backed by myBorrowBeans4.
				typeID = 4;
				myborrow_touborrow.setEnabled(true);
				myborrow_getborrow.setEnabled(true);
				myborrow_nodetail.setEnabled(true);
				myborrow_getdetail.setEnabled(true);
				myborrow_allget.setEnabled(false);
				myborrow_touborrow_img.setVisibility(View.GONE);
				myborrow_getnorrow_img.setVisibility(View.GONE);
				myborrow_nodatail_img.setVisibility(View.GONE);
				myborrow_getdatail_img.setVisibility(View.GONE);
				myborrow_allget_img.setVisibility(View.VISIBLE);
				pop.dismiss();
				if (myBorrowBeans4 != null && myBorrowBeans4.size() != 0) {
					myborrow_list.setVisibility(View.VISIBLE);
					myborrow_show.setVisibility(View.GONE);
					//加载适配器
					MyBorrow4Adapter mba4 = new MyBorrow4Adapter(MyBorrowActivity.this, myBorrowBeans4);
					myborrow_list.setAdapter(mba4);
				}else{
					myborrow_list.setVisibility(View.GONE);
					myborrow_show.setVisibility(View.VISIBLE);
				}
			}
		});
				
		// Full-screen size, so when dropped from the title bar the popup covers everything below
		// it.
		pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// Focusable so the popup takes key events and the back key closes it before reaching the
		// activity.
		pop.setFocusable(true);
		//动画
		pop.setAnimationStyle(R.anim.popanim);
		//设置点击窗口，窗口消失
		pop.setBackgroundDrawable(new BitmapDrawable());
		//设置此项可用
		pop.setOutsideTouchable(true);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Uses the same slide-right exit as the back text, applied after the default back handling
		// has finished the activity.
		overridePendingTransition(0, R.anim.base_slide_right_out);
	}
	

}

/*
 * Shows the user's investment records in one list and switches among five categories picked from a
 * drop-down popup. On start, initView wires the views and calls getDataFromServer, which posts the
 * token and the current static typeID and shows a loading dialog while the request runs.
 * jsonParser sorts the reply's data array into five bean lists by each item's typeID, then binds
 * the adapter for the selected category or shows an empty-state message. Later popup choices only
 * rebind from those cached lists and send no new request. The lists stay null until the first
 * successful reply with state 0.
 */
package com.zenveria.xiaowei;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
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
import com.zenveria.xiaowei.adp.MyToubiaoBorrowAdapter;
import com.zenveria.xiaowei.adp.MyToubiaoHuiShouAdapter;
import com.zenveria.xiaowei.adp.MyToubiaoOverAdapter;
import com.zenveria.xiaowei.adp.MyToubiaoWeiShouAdapter;
import com.zenveria.xiaowei.adp.MyToubiaoYiShouAdapter;
import com.zenveria.xiaowei.base.OtherBaseActivity;
import com.zenveria.xiaowei.bean.TouBiaoBorrowBean0;
import com.zenveria.xiaowei.bean.TouBiaoBorrowBean1;
import com.zenveria.xiaowei.bean.TouBiaoBorrowBean2;
import com.zenveria.xiaowei.bean.TouBiaoBorrowBean3;
import com.zenveria.xiaowei.bean.TouBiaoBorrowBean4;
import com.zenveria.xiaowei.constant.Constant;
import com.zenveria.xiaowei.custom.SildingFinishLayout;
import com.zenveria.xiaowei.utils.XiaoWeiRequestParams;
import com.zenveria.xiaowei.utils.XiaoWeiUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen listing the user's bids, with a title-bar popup that changes which category of records is
 * shown.
 */
public class MyTouBiaoActivity extends OtherBaseActivity {
	private SildingFinishLayout mytoubiao_all;
	private TextView mytoubiao_tv; //标题文本
	/**
	 * The lists for indexes 0 to 4 match the item typeID and the category index kept in typeID,
	 * and jsonParser fills all five from one reply. Each stays null until the first state-0 reply,
	 * which is why the popup handlers check for null.
	 */
	private List<TouBiaoBorrowBean0> biaoBorrowBeans0;  
	private List<TouBiaoBorrowBean1> biaoBorrowBeans1;
	private List<TouBiaoBorrowBean2> biaoBorrowBeans2;
	private List<TouBiaoBorrowBean3> biaoBorrowBeans3;
	private List<TouBiaoBorrowBean4> biaoBorrowBeans4;
	private TextView mytoubiao_back;
	private MyToubiaoBorrowAdapter myToubiaoBorrowAdapter;
	private ImageView mytoubiao_right;
	private RelativeLayout mytoubiao_title; //标题布局
	/**
	 * Created lazily by showPop on the first tap of the right icon and reused after that, so the
	 * enabled rows and check marks persist while the activity lives.
	 */
	private PopupWindow pop;
	private ListView mytoubiao_list;
	/**
	 * Loading dialog, created by initDialog when the first request starts and reused for later
	 * requests.
	 */
	private Dialog dialog;
	private TextView mytoubiao_show;
	/**
	 * Static, so the chosen category outlives this activity instance, and a new instance requests
	 * and displays the last category picked. 0 is bids in progress, 1 loans being recovered, 2
	 * unreceived detail, 3 received detail and 4 fully recovered, matching the titles set in
	 * showPop.
	 */
	public static int typeID=0;//取得是那类数据
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because requesting a window feature after the content is
		// set throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 隐藏标题栏
		setContentView(R.layout.activity_mytoubiao);
		initView();
	}

	private void initView() {
		mytoubiao_all=(SildingFinishLayout) findViewById(R.id.mytoubiao_all);
		// A completed swipe gesture on the root layout closes the screen.
		mytoubiao_all.setOnSildingFinishListener(new SildingFinishLayout.OnSildingFinishListener() {
			
			@Override
			public void onSildingFinish() {
				finish();
			}
		});
		mytoubiao_all.setTouchView(mytoubiao_all);
		mytoubiao_show=(TextView) findViewById(R.id.mytoubiao_show);
		// The empty-state message starts hidden; jsonParser and the popup handlers always show it
		// or the list, never both.
		mytoubiao_show.setVisibility(View.GONE);
		mytoubiao_back = (TextView) findViewById(R.id.mytoubiao_back);
		mytoubiao_tv=(TextView) findViewById(R.id.mytoubiao_tv);
		mytoubiao_right =(ImageView) findViewById(R.id.mytoubiao_right);
		mytoubiao_list=(ListView) findViewById(R.id.mytoubiao_list);
		mytoubiao_title=(RelativeLayout) findViewById(R.id.mytoubiao_title);
		mytoubiao_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				// Runs after finish so the closing uses the slide-right-out exit animation, with
				// no enter animation for the screen underneath.
				MyTouBiaoActivity.this.overridePendingTransition(0,R.anim.base_slide_right_out);  
			}
		});
		
		mytoubiao_right.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The popup is built on the first tap only, and pop is set before the check below
				// runs. Later taps toggle between dismissing it and showing it just below the
				// title bar.
				if(pop==null){
					showPop();
				}
				if(pop.isShowing()){
					pop.dismiss();
				}else{
					pop.showAsDropDown(mytoubiao_title, 0, 0); 
				}
			}
		});
		mytoubiao_list=(ListView) findViewById(R.id.mytoubiao_list);
		// Starts loading only after every view field is assigned, because jsonParser writes into
		// those views.
		getDataFromServer();
	}
	
	/**
	 * The AlertDialog is shown before its content view is replaced. Setting the layout before show
	 * would be overwritten when the dialog builds its own content on first show.
	 */
	private void initDialog() {
		dialog = new AlertDialog.Builder(MyTouBiaoActivity.this).create();
		dialog.show();
		dialog.setContentView(R.layout.dialog_layout);
	}
	/**
	 * 获取服务器数据
	 */
	private void getDataFromServer() {
		// Sends the session token and the current category as a decimal string; for example,
		// typeID 3 is sent as "3".
		RequestParams rp=XiaoWeiRequestParams.getRequestParams("token", Constant.token,"typeID",typeID+"");
		AsyncHttpClient httpClient=new AsyncHttpClient();
		httpClient.post("https://app.example:809/mytoubiaopost.php", rp, new JsonHttpResponseHandler(){

			@Override
			public void onStart() {
				super.onStart();
				// Reuses one dialog across requests: it is created on first use, otherwise shown
				// again if an earlier request dismissed it.
				if(dialog==null){
					initDialog();
				}else if(!dialog.isShowing()){
					dialog.show();
				}
			}
			
			@Override
			public void onSuccess(JSONObject response) {
				super.onSuccess(response);
				// Only JSON-object replies reach the parser; the dialog is closed in onFinish
				// afterwards.
				jsonParser(response);
			}
			
			@Override
			public void onFinish() {
				super.onFinish();
				// Closes the loading dialog whatever the outcome; dismissing a dialog that is
				// already hidden does nothing.
				dialog.dismiss();
			}
			
			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				dialog.dismiss();
			}
		});
	}

	/**
	 * 解析jsonObject
	 * @param response
	 */
	private void jsonParser(JSONObject response) {
		try {
			// Expects a reply shaped like {data:{state, data:[...]}}. A missing key or a wrong
			// type throws JSONException, which is only logged, so the screen keeps whatever it
			// showed before.
			JSONObject data = response.getJSONObject("data");
			int state=data.getInt("state");
		// state 0 means success and fills the lists. -1 is handed to XiaoWeiUtils.makeSure, and
		// any other value shows a short toast and closes the dialog.
		if(state==0){	
			// All five lists are replaced on every successful reply, so earlier results are
			// discarded rather than merged.
			biaoBorrowBeans0=new ArrayList<TouBiaoBorrowBean0>();
			biaoBorrowBeans1=new ArrayList<TouBiaoBorrowBean1>();
			biaoBorrowBeans2=new ArrayList<TouBiaoBorrowBean2>();
			biaoBorrowBeans3=new ArrayList<TouBiaoBorrowBean3>();
			biaoBorrowBeans4=new ArrayList<TouBiaoBorrowBean4>();
			JSONArray dataArray = data.getJSONArray("data");
			// Each item goes into the list for its own typeID, whichever category was requested,
			// so one reply can fill several lists. Items with any other typeID are ignored.
			for(int i=0;i<dataArray.length();i++){
				JSONObject obj = dataArray.getJSONObject(i);
				if(obj.getInt("typeID")==0){
					TouBiaoBorrowBean0 bean=new TouBiaoBorrowBean0();
					bean.setBrowwerMoney(obj.getString("browwerMoney"));//借款总额
					bean.setBrowwerType(obj.getString("browwerType"));//还款方式
					bean.setDiedline(obj.getString("diedline"));//投标剩余时间
					bean.setRate(obj.getString("rate"));//利率
					bean.setSchedule(obj.getString("schedule"));//筹款进度
					bean.setTitle(obj.getString("title"));//借款标题
					bean.setState(obj.getString("state"));//状态
					bean.setTypeID(obj.getInt("typeID"));
					// remark must be present as an array. Its strings are appended in order to the
					// list returned by getRemark, so the bean has to create that list itself.
					JSONArray remark = obj.getJSONArray("remark");
					for(int j=0;j<remark.length();j++){
						bean.getRemark().add(remark.getString(j));
					}
					biaoBorrowBeans0.add(bean);
				}else if(obj.getInt("typeID")==1){
					TouBiaoBorrowBean1 bean=new TouBiaoBorrowBean1();
					bean.setBrowwerMoney(obj.getString("browwerMoney"));
					bean.setDiedline(obj.getString("diedline"));
					bean.setInvestMoney(obj.getString("investMoney"));
					bean.setRate(obj.getString("rate"));
					bean.setRecMoney(obj.getString("recMoney"));
					bean.setRecPriInt(obj.getString("recPriInt"));
					bean.setTitle(obj.getString("title"));
					bean.setTypeID(obj.getInt("typeID"));
					JSONArray remark = obj.getJSONArray("remark");
					for(int j=0;j<remark.length();j++){
						bean.getRemark().add(remark.getString(j));
					}
					biaoBorrowBeans1.add(bean);
				}else if(obj.getInt("typeID")==2){
					TouBiaoBorrowBean2 bean=new TouBiaoBorrowBean2();
					bean.setBrowwer(obj.getString("browwer"));
					bean.setLatePenalty(obj.getString("latePenalty"));
					bean.setPeriods(obj.getString("periods"));
					bean.setRecDate(obj.getString("recDate"));
					bean.setRecInt(obj.getString("recInt"));
					bean.setRecPriInt(obj.getString("recPriInt"));
					bean.setTitle(obj.getString("title"));
					bean.setTypeID(obj.getString("typeID"));
					JSONArray remark = obj.getJSONArray("remark");
					for(int j=0;j<remark.length();j++){
						bean.getRemark().add(remark.getString(j));
					}
					biaoBorrowBeans2.add(bean);
				}else if(obj.getInt("typeID")==3){
					TouBiaoBorrowBean3 bean=new TouBiaoBorrowBean3();
					bean.setBrowwer(obj.getString("browwer"));
					bean.setLatePenalty(obj.getString("latePenalty"));
					bean.setPeriods(obj.getString("periods"));
					bean.setRecDate(obj.getString("recDate"));
					bean.setRecInt(obj.getString("recInt"));
					bean.setTitle(obj.getString("title"));
					bean.setTypeID(obj.getString("typeID"));
					bean.setRecPriInt(obj.getString("recPriInt"));
					JSONArray remark = obj.getJSONArray("remark");
					for(int j=0;j<remark.length();j++){
						bean.getRemark().add(remark.getString(j));
					}
					biaoBorrowBeans3.add(bean);	
				}else if(obj.getInt("typeID")==4){
					TouBiaoBorrowBean4 bean=new TouBiaoBorrowBean4();
					bean.setBrowwerMoney(obj.getString("browwerMoney"));
					bean.setBrowwerType(obj.getString("browwerType"));
					bean.setInvestMoney(obj.getString("investMoney"));
					bean.setRate(obj.getString("rate"));
					bean.setRecPeople(obj.getString("recPeople"));
					bean.setRecPriInt(obj.getString("recPriInt"));
					bean.setTitle(obj.getString("title"));
					bean.setTypeID(obj.getString("typeID"));
					JSONArray remark = obj.getJSONArray("remark");
					for(int j=0;j<remark.length();j++){
						bean.getRemark().add(remark.getString(j));
					}
					biaoBorrowBeans4.add(bean);
				}
			}
			
			// Binds only the list for the selected category. For typeID 0 it also chooses between
			// the list and the empty message; the other categories bind their adapter directly,
			// even when the list is empty.
			if(typeID==0){
				if(biaoBorrowBeans0.size()==0){
					mytoubiao_show.setText("投标中的借款,没有数据"); 
					mytoubiao_list.setVisibility(View.GONE);
					mytoubiao_show.setVisibility(View.VISIBLE);
				}else{
					mytoubiao_list.setVisibility(View.VISIBLE);
					mytoubiao_show.setVisibility(View.GONE);
					myToubiaoBorrowAdapter = new MyToubiaoBorrowAdapter(this,biaoBorrowBeans0);
					mytoubiao_list.setAdapter(myToubiaoBorrowAdapter);
				}
				dialog.dismiss();
				return;
			}else if(typeID==1){
				MyToubiaoHuiShouAdapter myToubiaoHuiShouAdapter = new MyToubiaoHuiShouAdapter(this, biaoBorrowBeans1);
				mytoubiao_list.setAdapter(myToubiaoHuiShouAdapter);
				return;
			}else if(typeID==2){
				 MyToubiaoWeiShouAdapter myToubiaoWeiShouAdapter= new MyToubiaoWeiShouAdapter(this, biaoBorrowBeans2);
					mytoubiao_list.setAdapter(myToubiaoWeiShouAdapter);
				return;
			}else if(typeID==3){
				 MyToubiaoYiShouAdapter myToubiaoYiShouAdapter = new MyToubiaoYiShouAdapter(this, biaoBorrowBeans3);
					mytoubiao_list.setAdapter(myToubiaoYiShouAdapter);
				return;
			}else if(typeID==4){
				 MyToubiaoOverAdapter myToubiaoOverAdapter= new MyToubiaoOverAdapter(this, biaoBorrowBeans4);
					mytoubiao_list.setAdapter(myToubiaoOverAdapter);
				return;
			}
			
		  }else if(state==-1){
			  // For state -1 the activity itself is passed to XiaoWeiUtils.makeSure, and closing
			  // the loading dialog is left to onFinish.
			  XiaoWeiUtils.makeSure(this);
		  }else{
			 Toast.makeText(MyTouBiaoActivity.this, "网络链接超时", Toast.LENGTH_SHORT).show();
			 dialog.dismiss(); 
		  }  
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}


	
	/**
	 * 显示popuwindow
	 */
	private void showPop() {
		// Inflated with a null parent, so the popup's size comes from the PopupWindow dimensions
		// set at the end of this method.
		View inflate = LayoutInflater.from(MyTouBiaoActivity.this).inflate(R.layout.mytoubiao_pop, null);  
		 final RelativeLayout mytbpop_touborrow=(RelativeLayout) inflate.findViewById(R.id.mytbpop_touborrow);
		 final RelativeLayout mytbpop_getborrow=(RelativeLayout) inflate.findViewById(R.id.mytbpop_getborrow);
		 final RelativeLayout mytbpop_nodetail=(RelativeLayout) inflate.findViewById(R.id.mytbpop_nodetail);
		 final RelativeLayout mytbpop_getdetail=(RelativeLayout) inflate.findViewById(R.id.mytbpop_getdetail);
		 final RelativeLayout mytbpop_allget=(RelativeLayout) inflate.findViewById(R.id.mytbpop_allget);
		 final ImageView mytbpop_touborrow_img=(ImageView) inflate.findViewById(R.id.mytbpop_touborrow_img);
		 final ImageView mytbpop_getnorrow_img=(ImageView) inflate.findViewById(R.id.mytbpop_getnorrow_img);
		 final ImageView mytbpop_nodatail_img=(ImageView) inflate.findViewById(R.id.mytbpop_nodatail_img);
		 final ImageView mytbpop_getdatail_img=(ImageView) inflate.findViewById(R.id.mytbpop_getdatail_img);
		 final ImageView mytbpop_allget_img=(ImageView) inflate.findViewById(R.id.mytbpop_allget_img);
		 // Each of the five rows selects one category. It sets the title and the static typeID,
		 // disables its own row, and shows only its own check image so the current choice cannot
		 // be picked again. It then rebinds the list from the cached data.
		 mytbpop_touborrow.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mytoubiao_tv.setText("投标中的借款");
				typeID=0;
				mytbpop_touborrow.setEnabled(false);
				mytbpop_getborrow.setEnabled(true); 
				mytbpop_nodetail.setEnabled(true);
				mytbpop_getdetail.setEnabled(true);
				mytbpop_allget.setEnabled(true);
				mytbpop_touborrow_img.setVisibility(View.VISIBLE);
				mytbpop_getnorrow_img.setVisibility(View.GONE);
				mytbpop_nodatail_img.setVisibility(View.GONE);
				mytbpop_getdatail_img.setVisibility(View.GONE);
				mytbpop_allget_img.setVisibility(View.GONE);
				//显示投资中的借款
				if(biaoBorrowBeans0==null||biaoBorrowBeans0.size()==0){
					mytoubiao_show.setText("投标中的借款,没有数据"); 
					mytoubiao_list.setVisibility(View.GONE);
					mytoubiao_show.setVisibility(View.VISIBLE);
				}else{
					mytoubiao_list.setVisibility(View.VISIBLE);
					mytoubiao_show.setVisibility(View.GONE);
					myToubiaoBorrowAdapter = new MyToubiaoBorrowAdapter(MyTouBiaoActivity.this,biaoBorrowBeans0);
					mytoubiao_list.setAdapter(myToubiaoBorrowAdapter);
				}
				// pop is assigned at the end of showPop, before any row can be clicked, so it is
				// never null here.
				pop.dismiss();
			}
		});
		 
		 // Same pattern for category 1: row and check mark are switched, and the list is rebound
		 // from biaoBorrowBeans1.
		 mytbpop_getborrow.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mytoubiao_tv.setText("回收中的借款");
				typeID=1;
				mytbpop_touborrow.setEnabled(true);
				mytbpop_getborrow.setEnabled(false); 
				mytbpop_nodetail.setEnabled(true);
				mytbpop_getdetail.setEnabled(true);
				mytbpop_allget.setEnabled(true);
				mytbpop_touborrow_img.setVisibility(View.GONE);
				mytbpop_getnorrow_img.setVisibility(View.VISIBLE);
				mytbpop_nodatail_img.setVisibility(View.GONE);
				mytbpop_getdatail_img.setVisibility(View.GONE);
				mytbpop_allget_img.setVisibility(View.GONE);
				//显示回收中的借款
				if(biaoBorrowBeans1==null||biaoBorrowBeans1.size()==0){
					mytoubiao_show.setText("投标中的借款,没有数据"); 
					mytoubiao_list.setVisibility(View.GONE);
					mytoubiao_show.setVisibility(View.VISIBLE);
				}else{
					mytoubiao_list.setVisibility(View.VISIBLE);
					mytoubiao_show.setVisibility(View.GONE);
					MyToubiaoHuiShouAdapter myToubiaoHuiShouAdapter = new MyToubiaoHuiShouAdapter(MyTouBiaoActivity.this, biaoBorrowBeans1);
					mytoubiao_list.setAdapter(myToubiaoHuiShouAdapter);
				}
				pop.dismiss();
			}
		});
		 
		 // Category 2 uses the same enable and check-mark pattern and binds the WeiShou adapter.
		 mytbpop_nodetail.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mytoubiao_tv.setText("未收款明细帐");
				typeID=2;
				mytbpop_touborrow.setEnabled(true);
				mytbpop_getborrow.setEnabled(true); 
				mytbpop_nodetail.setEnabled(false);
				mytbpop_getdetail.setEnabled(true);
				mytbpop_allget.setEnabled(true);
				mytbpop_touborrow_img.setVisibility(View.GONE);
				mytbpop_getnorrow_img.setVisibility(View.GONE);
				mytbpop_nodatail_img.setVisibility(View.VISIBLE);
				mytbpop_getdatail_img.setVisibility(View.GONE);
				mytbpop_allget_img.setVisibility(View.GONE);
				//进入未收款明细帐
				if(biaoBorrowBeans2==null||biaoBorrowBeans2.size()==0){
					mytoubiao_show.setText("投标中的借款,没有数据"); 
					mytoubiao_list.setVisibility(View.GONE);
					mytoubiao_show.setVisibility(View.VISIBLE);
				}else{
					mytoubiao_list.setVisibility(View.VISIBLE);
					mytoubiao_show.setVisibility(View.GONE);
					 MyToubiaoWeiShouAdapter myToubiaoWeiShouAdapter= new MyToubiaoWeiShouAdapter(MyTouBiaoActivity.this, biaoBorrowBeans2);
					mytoubiao_list.setAdapter(myToubiaoWeiShouAdapter);
				}
				pop.dismiss();
			}
		});
		 
		 // Category 3 uses the same enable and check-mark pattern and binds the YiShou adapter.
		 mytbpop_getdetail.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mytoubiao_tv.setText("已收款明细帐");
				typeID=3;
				mytbpop_touborrow.setEnabled(true);
				mytbpop_getborrow.setEnabled(true); 
				mytbpop_nodetail.setEnabled(true);
				mytbpop_getdetail.setEnabled(false);
				mytbpop_allget.setEnabled(true);
				mytbpop_touborrow_img.setVisibility(View.GONE);
				mytbpop_getnorrow_img.setVisibility(View.GONE);
				mytbpop_nodatail_img.setVisibility(View.GONE);
				mytbpop_getdatail_img.setVisibility(View.VISIBLE);
				mytbpop_allget_img.setVisibility(View.GONE);
				//进入已收款明细帐
				if(biaoBorrowBeans3==null||biaoBorrowBeans3.size()==0){
					mytoubiao_show.setText("投标中的借款,没有数据"); 
					mytoubiao_list.setVisibility(View.GONE);
					mytoubiao_show.setVisibility(View.VISIBLE);
				}else{
					mytoubiao_list.setVisibility(View.VISIBLE);
					mytoubiao_show.setVisibility(View.GONE);
					 MyToubiaoYiShouAdapter myToubiaoYiShouAdapter = new MyToubiaoYiShouAdapter(MyTouBiaoActivity.this, biaoBorrowBeans3);
					mytoubiao_list.setAdapter(myToubiaoYiShouAdapter);
				}
				pop.dismiss();
			}
		});
		 
		 // Category 4 uses the same enable and check-mark pattern and binds the Over adapter.
		 mytbpop_allget.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mytoubiao_tv.setText("回收完的借款");
				typeID=4;
				mytbpop_touborrow.setEnabled(true);
				mytbpop_getborrow.setEnabled(true); 
				mytbpop_nodetail.setEnabled(true);
				mytbpop_getdetail.setEnabled(true);
				mytbpop_allget.setEnabled(false);
				mytbpop_touborrow_img.setVisibility(View.GONE);
				mytbpop_getnorrow_img.setVisibility(View.GONE);
				mytbpop_nodatail_img.setVisibility(View.GONE);
				mytbpop_getdatail_img.setVisibility(View.GONE);
				mytbpop_allget_img.setVisibility(View.VISIBLE);
				//进入已经回收完的借款
				if(biaoBorrowBeans4==null||biaoBorrowBeans4.size()==0){
					mytoubiao_show.setText("投标中的借款,没有数据"); 
					mytoubiao_list.setVisibility(View.GONE);
					mytoubiao_show.setVisibility(View.VISIBLE);
				}else{
					mytoubiao_list.setVisibility(View.VISIBLE);
					mytoubiao_show.setVisibility(View.GONE);
				MyToubiaoOverAdapter myToubiaoOverAdapter= new MyToubiaoOverAdapter(MyTouBiaoActivity.this, biaoBorrowBeans4);
				mytoubiao_list.setAdapter(myToubiaoOverAdapter);
				}
				pop.dismiss();
			}
		});
		 
		   // Fills the screen in both directions, so the area below the menu items is part of the
		   // popup window too.
		   pop = new PopupWindow(inflate, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);  
		   // Focusable, so the popup takes key events and the back key closes it before it reaches
		   // the activity.
		   pop.setFocusable(true);  
		   pop.setAnimationStyle(R.anim.popanim);  
		   // A background drawable is set so that outside touches and the back key can dismiss the
		   // popup; some platform versions ignore them when no background is set.
		   pop.setBackgroundDrawable(new BitmapDrawable());  
		   pop.setOutsideTouchable(true);
	}
	
	
	/**
	 * Default back handling finishes the activity, and then the same slide-right-out exit used by
	 * the back text button is applied.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(0,R.anim.base_slide_right_out);  
	}
}

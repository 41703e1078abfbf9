/*
 * Shows a pull-to-refresh list of bids loaded from a server, narrowed by four drop-down filter
 * tabs. onCreate builds the views and fires the first getDataFromServer. Each response goes
 * through jsonParser, which rebuilds the static investmentBeans list, attaches or notifies
 * InvestmentAdapter, and switches between the status text invest_show and the list container
 * invest_pull_line. Each tab builds its PopupWindow on first use; tapping a row stores a code in
 * type, time, borrow or payback, sets isFresh and requests again with all four codes. The isFresh
 * flag is shared by pull-to-refresh, filter picks and the response callbacks. It decides whether
 * the loading placeholder is shown, whether the adapter is replaced or notified, and when the
 * refresh animation ends.
 */
package com.zenveria.xiaowei;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenveria.net.AsyncHttpClient;
import com.zenveria.net.JsonHttpResponseHandler;
import com.zenveria.net.RequestParams;
import com.zenveria.pull.base.PullToRefreshBase.OnLastItemVisibleListener;
import com.zenveria.pull.base.PullToRefreshBase.OnRefreshListener;
import com.zenveria.pull.base.PullToRefreshListView;
import com.zenveria.xiaowei.adp.InvestmentAdapter;
import com.zenveria.xiaowei.base.BaseActivity;
import com.zenveria.xiaowei.bean.InvestmentBean;
import com.zenveria.xiaowei.utils.TabAnimCommon;
import com.zenveria.xiaowei.utils.XiaoWeiRequestParams;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 正在投标 */
public class InvestmentActivity extends BaseActivity implements OnClickListener{
	public static int typePosition = 0;
	/**
	 * Pull-to-refresh wrapper; invest_list below is the ListView inside it, fetched in initView,
	 * and it is the view that gets the adapter and the item clicks.
	 */
	private PullToRefreshListView invest_listpull;
	private ListView invest_list;
	/**
	 * Stays null until the first response with state 0, which is why onResume and the refresh
	 * branch of jsonParser check it before use.
	 */
	private InvestmentAdapter investmentAdapter;
	/** 选项卡布局 */
	private RelativeLayout invest_type_ll,invest_time_ll,invest_count_ll,invest_return_ll;
	/**
	 * Tab captions: a tapped tab's caption turns pop_chose in onClick, and the popup's dismiss
	 * listener sets it back to black.
	 */
	private TextView invest_type,invest_time,invest_count,invest_return; 
	/**
	 * Arrow icons beside the captions: switched to invest_up when a popup opens and back to
	 * invest_arrow by the dismiss listener.
	 */
	private ImageView invest_type_img,invest_time_img,invest_count_img,invest_return_img;
	/**
	 * Each popup is built once, on the first tap of its tab, and then reused, so the highlighted
	 * row inside it persists between openings and keeps matching the stored filter code.
	 */
	private PopupWindow typePop,timePop,countPop,payPop;
	/** 标识是否为刷新 */
	private boolean isFresh = false;
	/**
	 * Filter codes sent with every request as strings; -1 is the no-limit row in all four popups.
	 * type takes -1, 1 or 2, and the other three take -1 through 4. Example: picking the
	 * timepop_six row sets time to 2, so if nothing else was picked the next request carries
	 * loanPeriod "2" with biaoType, loanMoney and repayment still "-1".
	 */
	private int type = -1 , time = -1 , borrow = -1 , payback = -1; 
	/** 信息提示和实际显示的布局 */
	private LinearLayout invest_pull_line;
	/**
	 * Status text shown in place of the list while a plain load runs, after a failure, or when the
	 * result is empty; it is enabled, and so tappable for a retry, only after a failure or a
	 * non-zero state.
	 */
	private TextView invest_show;
	/** 数据集 */
	public static List<InvestmentBean> investmentBeans = new ArrayList<>();
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because the platform rejects window feature requests
		// once content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_investment);
		initView();
		// Runs after initView because every response callback touches views that initView looks
		// up.
		getDataFromServer();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Rebinds the rows whenever the screen returns to the foreground, for example from the
		// detail screen; skipped until a successful response has created the adapter.
		if(investmentAdapter != null){
			investmentAdapter.notifyDataSetChanged();
		}
	}
	/**
	 * 初始化布局文件;
	 */
	private void initView(){
		invest_type_img = (ImageView) findViewById(R.id.invest_type_img);	
		invest_time_img = (ImageView) findViewById(R.id.invest_time_img);	
		invest_count_img = (ImageView) findViewById(R.id.invest_count_img);	
		invest_return_img = (ImageView) findViewById(R.id.invest_return_img);	
		invest_pull_line = (LinearLayout) findViewById(R.id.invest_pull_line);
		invest_show = (TextView) findViewById(R.id.invest_show);
		// Disabled while the first load runs so a tap on the placeholder does nothing; it is only
		// enabled again by a failure or a non-zero state.
		invest_show.setEnabled(false);
		invest_show.setOnClickListener(this);
		invest_show.setVisibility(View.VISIBLE);
		//点击选项卡；
		invest_type_ll = (RelativeLayout) findViewById(R.id.invest_type_ll);
		invest_time_ll = (RelativeLayout) findViewById(R.id.invest_time_ll);
		invest_count_ll = (RelativeLayout) findViewById(R.id.invest_count_ll);
		invest_return_ll = (RelativeLayout) findViewById(R.id.invest_return_ll);
		//选项卡TextView选项；
		invest_type = (TextView) findViewById(R.id.invest_type);
		invest_time = (TextView) findViewById(R.id.invest_time);
		invest_count = (TextView) findViewById(R.id.invest_count);
		invest_return = (TextView) findViewById(R.id.invest_return);
		//初始化颜色设置
		invest_type.setTextColor(getResources().getColor(R.color.black));
		invest_time.setTextColor(getResources().getColor(R.color.black));
		invest_count.setTextColor(getResources().getColor(R.color.black));
		invest_return.setTextColor(getResources().getColor(R.color.black));
		//listView初始化;
		invest_listpull = (PullToRefreshListView) findViewById(R.id.invest_listpull);
		// The list container stays hidden until jsonParser has items to show.
		invest_pull_line.setVisibility(View.GONE);
		invest_list = invest_listpull.getRefreshableView();
		invest_list.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				Intent intent = new Intent(InvestmentActivity.this,InvestDetailActivity.class);
				// The clicked position indexes straight into investmentBeans, and that bean's ID
				// goes to InvestDetailActivity as the "investID" extra.
				intent.putExtra("investID",investmentBeans.get(arg2).getID());
				TabAnimCommon.set(R.anim.base_slide_right_in, R.anim.base_slide_left_out);
				startActivity(intent);
			}
		});
		//设置最后刷新时间格式
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
		Date date = new Date();
		// Seeds the refresh header's last-update stamp with the time the screen was built.
		invest_listpull.setRefreshLastTime(date, sdf);
		
		OnRefreshListener onRefreshListener = new OnRefreshListener() {

			@Override
			public void onRefresh() {
				// Setting isFresh first keeps onStart from hiding the list behind the placeholder,
				// and makes jsonParser notify the existing adapter and close the pull header.
				isFresh = true;
				getDataFromServer();
			}
			
		};
		invest_listpull.setOnRefreshListener(onRefreshListener);
		OnLastItemVisibleListener onLastItemVisibleListener = new OnLastItemVisibleListener() {
			
			@Override
			public void onLastItemVisible() {
				
			}
		};
		invest_listpull.setOnLastItemVisibleListener(onLastItemVisibleListener);
		//点击监听；
		invest_type_ll.setOnClickListener(this);
		invest_time_ll.setOnClickListener(this);
		invest_count_ll.setOnClickListener(this);
		invest_return_ll.setOnClickListener(this);
		
	}

	
	
	@Override
	public void onClick(View v) {
		// Each tab case colors its own caption pop_chose and the other three black, creates its
		// popup if needed, then either closes it or opens it.
		switch (v.getId()) {
		case R.id.invest_type_ll:
			invest_type.setTextColor(getResources().getColor(R.color.pop_chose));
			invest_time.setTextColor(getResources().getColor(R.color.black));
			invest_count.setTextColor(getResources().getColor(R.color.black));
			invest_return.setTextColor(getResources().getColor(R.color.black));
			// showPopType assigns typePop, so the field is non-null by the isShowing check that
			// follows.
			if(typePop == null){
				showPopType();
			}
			// A second tap on the tab while its popup is up closes it; the dismiss listener then
			// restores black text and the down arrow, and the break skips showAsDropDown.
			if(typePop.isShowing()){
				typePop.dismiss();
				break;
			}else{
				invest_type_img.setBackgroundResource(R.drawable.invest_up);				
			}
			// Opens directly below the type tab with no offset; the popup is MATCH_PARENT, so it
			// covers the screen from there down.
			typePop.showAsDropDown(invest_type_ll,0,0);
			break;
		case R.id.invest_time_ll:
			invest_type.setTextColor(getResources().getColor(R.color.black));
			invest_time.setTextColor(getResources().getColor(R.color.pop_chose));
			invest_count.setTextColor(getResources().getColor(R.color.black));
			invest_return.setTextColor(getResources().getColor(R.color.black));
			if(timePop == null){
				showPopTime();
			}
			if(timePop.isShowing()){
				timePop.dismiss();
				break;
			}else{
				invest_time_img.setBackgroundResource(R.drawable.invest_up);				
			}
			// The time popup is also anchored below invest_type_ll, so every filter popup opens at
			// the same position whichever tab was tapped.
			timePop.showAsDropDown(invest_type_ll,0,0);
			break;
		case R.id.invest_count_ll:
			invest_type.setTextColor(getResources().getColor(R.color.black));
			invest_time.setTextColor(getResources().getColor(R.color.black));
			invest_count.setTextColor(getResources().getColor(R.color.pop_chose));
			invest_return.setTextColor(getResources().getColor(R.color.black));
			if(countPop== null){
				showPopCount();
			}
			if(countPop.isShowing()){
				countPop.dismiss();
				break;
			}else{
				invest_count_img.setBackgroundResource(R.drawable.invest_up);				
			}
			// Same anchor as the other popups, below invest_type_ll.
			countPop.showAsDropDown(invest_type_ll,0,0);
			break;
		case R.id.invest_return_ll:
			invest_type.setTextColor(getResources().getColor(R.color.black));
			invest_time.setTextColor(getResources().getColor(R.color.black));
			invest_count.setTextColor(getResources().getColor(R.color.black));
			invest_return.setTextColor(getResources().getColor(R.color.pop_chose));
			if(payPop == null){
				showPopPayback();
			}
			if(payPop.isShowing()){
				payPop.dismiss();
				break;
			}else{
				invest_return_img.setBackgroundResource(R.drawable.invest_up);				
			}
			// Same anchor as the other popups, below invest_type_ll.
			payPop.showAsDropDown(invest_type_ll,0,0);
			break;
		case R.id.invest_show:
			// Only reachable when invest_show is enabled, which is after a failure or a non-zero
			// state; the text changes to a loading message before the new request starts.
			invest_show.setText("数据努力加载中。。。");
			getDataFromServer();
			break;
		default:
			break;
		}
		
	}
	/**
	 * 获取网络数据
	 */
	private void getDataFromServer(){
		
		// Four keys are passed with their values in alternating order: type as biaoType, time as
		// loanPeriod, borrow as loanMoney and payback as repayment. Each int is joined with "" to
		// make a string, for example -1 becomes "-1".
		RequestParams requestParams = XiaoWeiRequestParams.getRequestParams("biaoType"
				,type+"","loanPeriod",time+"","loanMoney",borrow+"","repayment",payback+"");
		// A new client is made for every call, and nothing here cancels an earlier request, so two
		// quick filter picks each reach jsonParser when their responses arrive.
		AsyncHttpClient client = new AsyncHttpClient();
		client.post("https://app.lending.example:809/touzi.php", requestParams, new JsonHttpResponseHandler(){
			@Override
			public void onStart() {
				super.onStart();
				// Only a plain load, the first one or a retry, swaps to the disabled placeholder;
				// refreshes and filter picks leave the current list on screen.
				if(!isFresh){
				invest_show.setVisibility(View.VISIBLE);
				invest_pull_line.setVisibility(View.GONE);
				invest_show.setEnabled(false);
				}
			}
			@Override
			public void onSuccess(JSONObject response) {
				super.onSuccess(response);
				System.out.println("type---->>>"+type+"---->>>"+response);
				// All parsing and screen updates for a response happen in jsonParser.
				jsonParser(response);
			}
			@Override
			public void onFinish() {
				super.onFinish();
				// Catches the cases jsonParser leaves isFresh set, such as a non-zero state, a
				// parse error or a failure. The flag is cleared and the pull header closed so the
				// next plain load shows the placeholder again.
				if(isFresh){
					isFresh = false;
					invest_listpull.onRefreshComplete();
				}
			}
			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				// Visibility is not changed here, so the retry text is only seen if invest_show
				// was already visible, as it is during a plain load; enabling it lets a tap reach
				// the invest_show case in onClick.
				invest_show.setText("数据请求失败，点击重试");
				invest_show.setEnabled(true);
			}
				
			});
	}
	/**
	 * 解析json数据;
	 */
	private void jsonParser(JSONObject response) {
		// Expects data.state as an int and data.money as an array of objects; a missing key or
		// wrong type throws JSONException and jumps to the catch.
		try {
			JSONObject object = response.getJSONObject("data");
			int state = object.getInt("state");
			// Only state 0 counts as success; any other value leads to the retry text in the else
			// branch.
			if(state == 0){
				// Cleared before the loop, so a response replaces the previous items rather than
				// appending to them. If parsing stops partway, the shared list keeps only the
				// items read so far and the adapter is not told.
				investmentBeans.clear();
				JSONArray array = object.getJSONArray("money");
				for (int i = 0; i < array.length(); i++) {
					JSONObject object1 = array.getJSONObject(i);
					InvestmentBean investmentBean = new InvestmentBean();
					// Every field is read with getInt or getString, which throw on a missing key,
					// so one incomplete item aborts the whole response.
					investmentBean.setTip1(object1.getInt("tip1"));
					investmentBean.setTip2(object1.getInt("tip2"));
					investmentBean.setTip3(object1.getInt("tip3"));
					investmentBean.setTip4(object1.getInt("tip4"));
					investmentBean.setTip5(object1.getInt("tip5"));
					investmentBean.setPic(object1.getString("pic"));
					investmentBean.setAPR(object1.getString("APR"));
					investmentBean.setLA(object1.getString("LA"));
					JSONArray OtherPic = object1.getJSONArray("OtherPic");
					// Copies each OtherPic entry into the list the bean returns from getOtherPic.
					for (int j = 0; j < OtherPic.length() ; j++) {
						investmentBean.getOtherPic().add(OtherPic.getString(j));
					}
					investmentBean.setTitle(object1.getString("title"));
					investmentBean.setID(object1.getString("ID"));
					investmentBean.setOC(object1.getString("OC"));
					investmentBean.setTACBC(object1.getString("TACBC"));
					investmentBean.setTT(object1.getString("TT"));
					investmentBeans.add(investmentBean);
				}
				// For a plain load a new adapter is created and set each time; for a refresh or
				// filter pick the existing adapter is reused and notified. An adapter is also
				// created here if a refresh or filter pick comes before any successful plain load.
				if(!isFresh){
					investmentAdapter = new InvestmentAdapter(InvestmentActivity.this);
					invest_list.setAdapter(investmentAdapter);
					invest_show.setVisibility(View.GONE);
					invest_pull_line.setVisibility(View.VISIBLE);
				}else{
					isFresh = false;
					// isFresh is cleared and the pull header closed here, so when onFinish runs it
					// finds the flag false and does nothing more.
					invest_listpull.onRefreshComplete();
					if(investmentAdapter == null){
						investmentAdapter = new InvestmentAdapter(InvestmentActivity.this);
						invest_list.setAdapter(investmentAdapter);
					}
					investmentAdapter.notifyDataSetChanged();
					}
				
				// Runs after either branch and overrides the visibility set above. An empty result
				// shows invest_show with the no-data text, still disabled, so a tap on it does not
				// retry.
				if(investmentBeans.size()>0){
					invest_show.setVisibility(View.GONE);
					invest_pull_line.setVisibility(View.VISIBLE);
					invest_show.setEnabled(false);
				}else{
					invest_show.setVisibility(View.VISIBLE);
					invest_pull_line.setVisibility(View.GONE);
					invest_show.setEnabled(false);
					invest_show.setText("没有数据哟");
				}
				}else{
					// Any non-zero state gets the same tappable retry text as a network failure.
					invest_show.setText("数据请求失败，点击重试");
					invest_show.setEnabled(true);
				}
		}catch (JSONException e) {
			// The exception is only printed; the screen stays as onStart left it, so during a
			// plain load the disabled loading placeholder remains.
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Builds the type popup from three rows. The chosen row shows pop_chose text and its check
	 * image, and it is disabled so tapping it again cannot repeat the same request. The popup
	 * starts with the no-limit row chosen, matching the initial type of -1. Each row listener
	 * updates the highlights, stores its code in type, sets isFresh, requests again and closes the
	 * popup.
	 */
	private void showPopType(){
		View popView = LayoutInflater.from(this).inflate(R.layout.investtypepop, null);
		final RelativeLayout typepop_nolimit = (RelativeLayout) popView.findViewById(R.id.typepop_nolimit);
		final RelativeLayout typepop_xinyong = (RelativeLayout) popView.findViewById(R.id.typepop_xinyong);
		final RelativeLayout typepop_diya = (RelativeLayout) popView.findViewById(R.id.typepop_diya);
		typepop_nolimit.setEnabled(false);
		typepop_xinyong.setEnabled(true);
		typepop_diya.setEnabled(true);
		final TextView typepop_nolimit_tv = (TextView) popView.findViewById(R.id.typepop_nolimit_tv);
		final TextView typepop_diya_tv = (TextView) popView.findViewById(R.id.typepop_diya_tv);
		final TextView typepop_xinyong_tv = (TextView) popView.findViewById(R.id.typepop_xinyong_tv);
		typepop_nolimit_tv.setTextColor(getResources().getColor(R.color.pop_chose));
		final ImageView typepop_nolimit_img = (ImageView) popView.findViewById(R.id.typepop_nolimit_img);
		final ImageView typepop_xinyong_img = (ImageView) popView.findViewById(R.id.typepop_xinyong_img);
		final ImageView typepop_diya_img = (ImageView) popView.findViewById(R.id.typepop_diya_img);
		typepop_nolimit_img.setVisibility(View.VISIBLE);
		typepop_xinyong_img.setVisibility(View.GONE);
		typepop_diya_img.setVisibility(View.GONE);
		typepop_nolimit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				typepop_nolimit_tv.setTextColor(getResources().getColor(R.color.pop_chose));
				typepop_diya_tv.setTextColor(getResources().getColor(R.color.pop_nor));
				typepop_xinyong_tv.setTextColor(getResources().getColor(R.color.pop_nor));
				typepop_nolimit_img.setVisibility(View.VISIBLE);
				typepop_xinyong_img.setVisibility(View.GONE);
				typepop_diya_img.setVisibility(View.GONE);
				typepop_nolimit.setEnabled(false);
				typepop_xinyong.setEnabled(true);
				typepop_diya.setEnabled(true);
				// Codes for this popup: no-limit row -1, typepop_xinyong row 2, typepop_diya row
				// 1.
				type = -1;
				// Marking the request as a refresh keeps the current list visible while it reloads
				// and makes jsonParser notify the existing adapter.
				isFresh = true;
				getDataFromServer();
				// Closing the popup runs the dismiss listener registered below, which puts the tab
				// back to black text and the down arrow.
				typePop.dismiss();
			}
		});
		typepop_xinyong.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				typepop_nolimit_tv.setTextColor(getResources().getColor(R.color.pop_nor));
				typepop_diya_tv.setTextColor(getResources().getColor(R.color.pop_nor));
				typepop_xinyong_tv.setTextColor(getResources().getColor(R.color.pop_chose));
				typepop_nolimit_img.setVisibility(View.GONE);
				typepop_xinyong_img.setVisibility(View.VISIBLE);
				typepop_diya_img.setVisibility(View.GONE);
				typepop_nolimit.setEnabled(true);
				typepop_xinyong.setEnabled(false);
				typepop_diya.setEnabled(true);
				type = 2;
				isFresh = true;
				getDataFromServer();
				typePop.dismiss();
			}
		});
		typepop_diya.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				typepop_nolimit_tv.setTextColor(getResources().getColor(R.color.pop_nor));
				typepop_diya_tv.setTextColor(getResources().getColor(R.color.pop_chose));
				typepop_xinyong_tv.setTextColor(getResources().getColor(R.color.pop_nor));
				typepop_nolimit_img.setVisibility(View.GONE);
				typepop_xinyong_img.setVisibility(View.GONE);
				typepop_diya_img.setVisibility(View.VISIBLE);
				typepop_nolimit.setEnabled(true);
				typepop_xinyong.setEnabled(true);
				typepop_diya.setEnabled(false);
				type = 1;
				isFresh = true;
				getDataFromServer();
				typePop.dismiss();
			}
		});
		
		// typePop is always null here, since onClick only calls this method under that condition;
		// the popup wraps popView and fills the available width and height.
		if(typePop == null){
			typePop = new PopupWindow(popView,LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		}
		// A focusable popup takes key input, so the back key closes it.
		typePop.setFocusable(true);
		typePop.setAnimationStyle(R.anim.popanim);
		// A non-null background is what lets the popup react to outside touches and the back key
		// on older platform versions.
		typePop.setBackgroundDrawable(new BitmapDrawable()); 
		typePop.setOutsideTouchable(true);
		typePop.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				invest_type.setTextColor(getResources().getColor(R.color.black));
				invest_type_img.setBackgroundResource(R.drawable.invest_arrow);
			}
		});
		// The popup covers the screen, so touches on its empty area reach the content view; this
		// closes it on any such touch and consumes the event. Row taps are not affected, because
		// the rows' own click listeners get the touch before the parent's listener.
		typePop.getContentView().setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				if (typePop.isShowing()) {
					typePop.setFocusable(false);
					typePop.dismiss();

				}
				return true;
			}
		});
	}
	/**
	 * Same pattern as showPopType, with five rows whose picks are stored in time. The no-limit row
	 * starts chosen, matching the initial time of -1.
	 */
	private void showPopTime(){
		View popView = LayoutInflater.from(this).inflate(R.layout.investtimepop, null);
		final RelativeLayout timepop_nolimit = (RelativeLayout) popView.findViewById(R.id.timepop_nolimit);
		final RelativeLayout timepop_three = (RelativeLayout) popView.findViewById(R.id.timepop_three);
		final RelativeLayout timepop_six = (RelativeLayout) popView.findViewById(R.id.timepop_six);
		final RelativeLayout timepop_tweenty = (RelativeLayout) popView.findViewById(R.id.timepop_tweenty);
		final RelativeLayout timepop_above = (RelativeLayout) popView.findViewById(R.id.timepop_above);
		timepop_nolimit.setEnabled(false);
		timepop_three.setEnabled(true);
		timepop_six.setEnabled(true);
		timepop_tweenty.setEnabled(true);
		timepop_above.setEnabled(true);
		final TextView timepop_nolimit_tv = (TextView) popView.findViewById(R.id.timepop_nolimit_tv);
		final TextView timepop_three_tv = (TextView) popView.findViewById(R.id.timepop_three_tv);
		final TextView timepop_six_tv = (TextView) popView.findViewById(R.id.timepop_six_tv);
		final TextView timepop_tweenty_tv = (TextView) popView.findViewById(R.id.timepop_tweenty_tv);
		final TextView timepop_above_tv = (TextView) popView.findViewById(R.id.timepop_above_tv);
		timepop_nolimit_tv.setTextColor(getResources().getColor(R.color.pop_chose));
		final ImageView timepop_nolimit_img = (ImageView) popView.findViewById(R.id.timepop_nolimit_img);
		final ImageView timepop_three_img = (ImageView) popView.findViewById(R.id.timepop_three_img);
		final ImageView timepop_six_img = (ImageView) popView.findViewById(R.id.timepop_six_img);
		final ImageView timepop_tweenty_img = (ImageView) popView.findViewById(R.id.timepop_tweenty_img);
		final ImageView timepop_above_img = (ImageView) popView.findViewById(R.id.timepop_above_img);
		timepop_nolimit_img.setVisibility(View.VISIBLE);
		timepop_three_img.setVisibility(View.GONE);
		timepop_six_img.setVisibility(View.GONE);
		timepop_tweenty_img.setVisibility(View.GONE);
		timepop_above_img.setVisibility(View.GONE);
		timepop_nolimit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				timepop_nolimit_tv.setTextColor(getResources().getColor(R.color.pop_chose));
				timepop_three_tv.setTextColor(getResources().getColor(R.color.pop_nor));
				timepop_six_tv.setTextColor(getResources().getColor(R.color.pop_nor));
				timepop_tweenty_tv.setTextColor(getResources().getColor(R.color.pop_nor));
				timepop_above_tv.setTextColor(getResources().getColor(R.color.pop_nor));
				timepop_nolimit_img.setVisibility(View.VISIBLE);
				timepop_three_img.setVisibility(View.GONE);
				timepop_six_img.setVisibility(View.GONE);
				timepop_tweenty_img.setVisibility(View.GONE);
				timepop_above_img.setVisibility(View.GONE);
				timepop_nolimit.setEnabled(false);
				timepop_three.setEnabled(true);
				timepop_six.setEnabled(true);
				timepop_tweenty.setEnabled(true);
				timepop_above.setEnabled(true);
				// Codes for this popup: no-limit row -1, timepop_three 1, timepop_six 2,
				// timepop_tweenty 3, timepop_above 4.
				time = -1 ;
				isFresh = true;
				getDataFromServer();
				timePop.dismiss();
			}
		});
		timepop_three.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				timepop_nolimit_tv.setTextColor(getResources().getColor(R.color.pop_nor));
				timepop_three_tv.setTextColor(getResources().getColor(R.color.pop_chose));
				timepop_six_tv.setTextColor(getResources().getColor(R.color.pop_nor));
				timepop_tweenty_tv.setTextColor(getResources().getColor(R.color.pop_nor));
				timepop_above_tv.setTextColor(getResources().getColor(R.color.pop_nor));
				timepop_nolimit_img.setVisibility(View.GONE);
				timepop_three_img.setVisibility(View.VISIBLE);
				timepop_six_img.setVisibility(View.GONE);
				timepop_tweenty_img.setVisibility(View.GONE);
				timepop_above_img.setVisibility(View.GONE);
				timepop_nolimit.setEnabled(true);
				timepop_three.setEnabled(false);
				timepop_six.setEnabled(true);
				timepop_tweenty.setEnabled(true);
				timepop_above.setEnabled(true);
				// The timepop_three row sends loanPeriod "1".
				time = 1 ;
				isFresh = true;
				getDataFromServer();
				timePop.dismiss();
			}
		});
		timepop_six.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				timepop_nolimit_tv.setTextColor(getResources().getColor(R.color.pop_nor));
				timepop_three_tv.setTextColor(getResources().getColor(R.color.pop_nor));
				timepop_six_tv.setTextColor(getResources().getColor(R.color.pop_chose));
				timepop_tweenty_tv.setTextColor(getResources().getColor(R.color.pop_nor));
				timepop_above_tv.setTextColor(getResources().getColor(R.color.pop_nor));
				timepop_nolimit_img.setVisibility(View.GONE);
				timepop_three_img.setVisibility(View.GONE);
				timepop_six_img.setVisibility(View.VISIBLE);
				timepop_tweenty_img.setVisibility(View.GONE);
				timepop_above_img.setVisibility(View.GONE);
				timepop_nolimit.setEnabled(true);
				timepop_three.setEnabled(true);
				timepop_six.setEnabled(false);
				timepop_tweenty.setEnabled(true);
				timepop_above.setEnabled(true);
				// The timepop_six row sends loanPeriod "2".
				time = 2 ;
				isFresh = true;
				getDataFromServer();
				timePop.dismiss();
			}
		});
		timepop_tweenty.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				timepop_nolimit_tv.setTextColor(getResources().getColor(R.color.pop_nor));
				timepop_three_tv.setTextColor(getResources().getColor(R.color.pop_nor));
				timepop_six_tv.setTextColor(getResources().getColor(R.color.pop_nor));
				timepop_tweenty_tv.setTextColor(getResources().getColor(R.color.pop_chose));
				timepop_above_tv.setTextColor(getResources().getColor(R.color.pop_nor));
				timepop_nolimit_img.setVisibility(View.GONE);
				timepop_three_img.setVisibility(View.GONE);
				timepop_six_img.setVisibility(View.GONE);
				timepop_tweenty_img.setVisibility(View.VISIBLE);
				timepop_above_img.setVisibility(View.GONE);
				timepop_nolimit.setEnabled(true);
				timepop_three.setEnabled(true);
				timepop_six.setEnabled(true);
				timepop_tweenty.setEnabled(false);
				timepop_above.setEnabled(true);
				// The timepop_tweenty row sends loanPeriod "3".
				time = 3 ;
				isFresh = true;
				getDataFromServer();
				timePop.dismiss();
			}
		});
		timepop_above.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				timepop_nolimit_tv.setTextColor(getResources().getColor(R.color.pop_nor));
				timepop_three_tv.setTextColor(getResources().getColor(R.color.pop_nor));
				timepop_six_tv.setTextColor(getResources().getColor(R.color.pop_nor));
				timepop_tweenty_tv.setTextColor(getResources().getColor(R.color.pop_nor));
				timepop_above_tv.setTextColor(getResources().getColor(R.color.pop_chose));
				timepop_nolimit_img.setVisibility(View.GONE);
				timepop_three_img.setVisibility(View.GONE);
				timepop_six_img.setVisibility(View.GONE);
				timepop_tweenty_img.setVisibility(View.GONE);
				timepop_above_img.setVisibility(View.VISIBLE);
				timepop_nolimit.setEnabled(true);
				timepop_three.setEnabled(true);
				timepop_six.setEnabled(true);
				timepop_tweenty.setEnabled(true);
				timepop_above.setEnabled(false);
				// The timepop_above row sends loanPeriod "4".
				time = 4 ;
				isFresh = true;
				getDataFromServer();
				timePop.dismiss();
			}
		});
		
		// Null on every call for the same reason as typePop, so the time popup is built once and
		// reused.
		if(timePop == null){
			timePop = new PopupWindow(popView,LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		}
		timePop.setFocusable(true);
		timePop.setAnimationStyle(R.anim.popanim);
		timePop.setBackgroundDrawable(new BitmapDrawable()); 
		timePop.setOutsideTouchable(true);
		// Restores the time tab's caption and arrow however the popup was closed: row pick, tab
		// tap, outside touch or back key.
		timePop.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				invest_time.setTextColor(getResources().getColor(R.color.black));
				invest_time_img.setBackgroundResource(R.drawable.invest_arrow);
			}
		});
		// Closes the popup on a touch in its empty area, as in the type popup.
		timePop.getContentView().setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				if (timePop.isShowing()) {
					timePop.setFocusable(false);
					timePop.dismiss();

				}
				return true;
			}
		});
	}
	/**
	 * Same pattern as showPopType, with five rows whose picks are stored in borrow and sent as
	 * loanMoney. The no-limit row starts chosen, matching the initial borrow of -1.
	 */
	private void showPopCount(){
		View popView = LayoutInflater.from(this).inflate(R.layout.investcountpop, null);
		final RelativeLayout countpop_nolimit = (RelativeLayout) popView.findViewById(R.id.countpop_nolimit);
		final RelativeLayout countpop_five = (RelativeLayout) popView.findViewById(R.id.countpop_five);
		final RelativeLayout countpop_ten = (RelativeLayout) popView.findViewById(R.id.countpop_ten);
		final RelativeLayout countpop_fifty = (RelativeLayout) popView.findViewById(R.id.countpop_fifty);
		final RelativeLayout countpop_above = (RelativeLayout) popView.findViewById(R.id.countpop_above);
		countpop_nolimit.setEnabled(false);
		countpop_five.setEnabled(true);
		countpop_ten.setEnabled(true);
		countpop_fifty.setEnabled(true);
		countpop_above.setEnabled(true);
		final TextView countpop_nolimit_tv = (TextView) popView.findViewById(R.id.countpop_nolimit_tv);
		final TextView countpop_five_tv = (TextView) popView.findViewById(R.id.countpop_five_tv);
		final TextView countpop_ten_tv = (TextView) popView.findViewById(R.id.countpop_ten_tv);
		final TextView countpop_fifty_tv = (TextView) popView.findViewById(R.id.countpop_fifty_tv);
		final TextView countpop_above_tv = (TextView) popView.findViewById(R.id.countpop_above_tv);
		countpop_nolimit_tv.setTextColor(getResources().getColor(R.color.pop_chose));
		final ImageView countpop_nolimit_img = (ImageView) popView.findViewById(R.id.countpop_nolimit_img);
		final ImageView countpop_five_img = (ImageView) popView.findViewById(R.id.countpop_five_img);
		final ImageView countpop_ten_img = (ImageView) popView.findViewById(R.id.countpop_ten_img);
		final ImageView countpop_fifty_img = (ImageView) popView.findViewById(R.id.countpop_fifty_img);
		final ImageView countpop_above_img = (ImageView) popView.findViewById(R.id.countpop_above_img);
		countpop_nolimit_img.setVisibility(View.VISIBLE);
		countpop_five_img.setVisibility(View.GONE);
		countpop_ten_img.setVisibility(View.GONE);
		countpop_fifty_img.setVisibility(View.GONE);
		countpop_above_img.setVisibility(View.GONE);
		countpop_nolimit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				countpop_nolimit_tv.setTextColor(getResources().getColor(R.color.pop_chose));
				countpop_five_tv.setTextColor(getResources().getColor(R.color.pop_nor));
				countpop_ten_tv.setTextColor(getResources().getColor(R.color.pop_nor));
				countpop_fifty_tv.setTextColor(getResources().getColor(R.color.pop_nor));
				countpop_above_tv.setTextColor(getResources().getColor(R.color.pop_nor));
				countpop_nolimit_img.setVisibility(View.VISIBLE);
				countpop_five_img.setVisibility(View.GONE);
				countpop_ten_img.setVisibility(View.GONE);
				countpop_fifty_img.setVisibility(View.GONE);
				countpop_above_img.setVisibility(View.GONE);
				countpop_nolimit.setEnabled(false);
				countpop_five.setEnabled(true);
				countpop_ten.setEnabled(true);
				countpop_fifty.setEnabled(true);
				countpop_above.setEnabled(true);
				// Codes for this popup: no-limit row -1, countpop_five 1, countpop_ten 2,
				// countpop_fifty 3, countpop_above 4.
				borrow = -1 ;
				isFresh = true;
				getDataFromServer();
				countPop.dismiss();
			}
		});
		countpop_five.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				countpop_nolimit_tv.setTextColor(getResources().getColor(R.color.pop_nor));
				countpop_five_tv.setTextColor(getResources().getColor(R.color.pop_chose));
				countpop_ten_tv.setTextColor(getResources().getColor(R.color.pop_nor));
				countpop_fifty_tv.setTextColor(getResources().getColor(R.color.pop_nor));
				countpop_above_tv.setTextColor(getResources().getColor(R.color.pop_nor));
				countpop_nolimit_img.setVisibility(View.GONE);
				countpop_five_img.setVisibility(View.VISIBLE);
				countpop_ten_img.setVisibility(View.GONE);
				countpop_fifty_img.setVisibility(View.GONE);
				countpop_above_img.setVisibility(View.GONE);
				countpop_nolimit.setEnabled(true);
				countpop_five.setEnabled(false);
				countpop_ten.setEnabled(true);
				countpop_fifty.setEnabled(true);
				countpop_above.setEnabled(true);
				// The countpop_five row sends loanMoney "1".
				borrow = 1 ;
				isFresh = true;
				getDataFromServer();
				countPop.dismiss();
			}
		});
		countpop_ten.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				countpop_nolimit_tv.setTextColor(getResources().getColor(R.color.pop_nor));
				countpop_five_tv.setTextColor(getResources().getColor(R.color.pop_nor));
				countpop_ten_tv.setTextColor(getResources().getColor(R.color.pop_chose));
				countpop_fifty_tv.setTextColor(getResources().getColor(R.color.pop_nor));
				countpop_above_tv.setTextColor(getResources().getColor(R.color.pop_nor));
				countpop_nolimit_img.setVisibility(View.GONE);
				countpop_five_img.setVisibility(View.GONE);
				countpop_ten_img.setVisibility(View.VISIBLE);
				countpop_fifty_img.setVisibility(View.GONE);
				countpop_above_img.setVisibility(View.GONE);
				countpop_nolimit.setEnabled(true);
				countpop_five.setEnabled(true);
				countpop_ten.setEnabled(false);
				countpop_fifty.setEnabled(true);
				countpop_above.setEnabled(true);
				// The countpop_ten row sends loanMoney "2".
				borrow = 2 ;
				isFresh = true;
				getDataFromServer();
				countPop.dismiss();
			}
		});
		countpop_fifty.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				countpop_nolimit_tv.setTextColor(getResources().getColor(R.color.pop_nor));
				countpop_five_tv.setTextColor(getResources().getColor(R.color.pop_nor));
				countpop_ten_tv.setTextColor(getResources().getColor(R.color.pop_nor));
				countpop_fifty_tv.setTextColor(getResources().getColor(R.color.pop_chose));
				countpop_above_tv.setTextColor(getResources().getColor(R.color.pop_nor));
				countpop_nolimit_img.setVisibility(View.GONE);
				countpop_five_img.setVisibility(View.GONE);
				countpop_ten_img.setVisibility(View.GONE);
				countpop_fifty_img.setVisibility(View.VISIBLE);
				countpop_above_img.setVisibility(View.GONE);
				countpop_nolimit.setEnabled(true);
				countpop_five.setEnabled(true);
				countpop_ten.setEnabled(true);
				countpop_fifty.setEnabled(false);
				countpop_above.setEnabled(true);
				// The countpop_fifty row sends loanMoney "3".
				borrow = 3 ;
				isFresh = true;
				getDataFromServer();
				countPop.dismiss();
			}
		});
		countpop_above.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				countpop_nolimit_tv.setTextColor(getResources().getColor(R.color.pop_nor));
				countpop_five_tv.setTextColor(getResources().getColor(R.color.pop_nor));
				countpop_ten_tv.setTextColor(getResources().getColor(R.color.pop_nor));
				countpop_fifty_tv.setTextColor(getResources().getColor(R.color.pop_nor));
				countpop_above_tv.setTextColor(getResources().getColor(R.color.pop_chose));
				countpop_nolimit_img.setVisibility(View.GONE);
				countpop_five_img.setVisibility(View.GONE);
				countpop_ten_img.setVisibility(View.GONE);
				countpop_fifty_img.setVisibility(View.GONE);
				countpop_above_img.setVisibility(View.VISIBLE);
				countpop_nolimit.setEnabled(true);
				countpop_five.setEnabled(true);
				countpop_ten.setEnabled(true);
				countpop_fifty.setEnabled(true);
				countpop_above.setEnabled(false);
				// The countpop_above row sends loanMoney "4".
				borrow = 4 ;
				isFresh = true;
				getDataFromServer();
				countPop.dismiss();
			}
		});
		
		// Built once, on the first tap of the count tab, like the other popups.
		if(countPop == null){
			countPop = new PopupWindow(popView,LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		}
		countPop.setFocusable(true);
		countPop.setAnimationStyle(R.anim.popanim);
		countPop.setBackgroundDrawable(new BitmapDrawable()); 
		countPop.setOutsideTouchable(true);
		// Restores the count tab's caption and arrow whenever the popup closes.
		countPop.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				invest_count.setTextColor(getResources().getColor(R.color.black));
				invest_count_img.setBackgroundResource(R.drawable.invest_arrow);
			}
		});
		// Closes the popup on a touch in its empty area, as in the type popup.
		countPop.getContentView().setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				if (countPop.isShowing()) {
					countPop.setFocusable(false);
					countPop.dismiss();

				}
				return true;
			}
		});
	}
	/**
	 * Same pattern as showPopType, with five rows whose picks are stored in payback and sent as
	 * repayment. The no-limit row starts chosen, matching the initial payback of -1. The
	 * paypop_onmonth listener is registered first, but registration order has no effect on which
	 * code a row sends.
	 */
	private void showPopPayback(){
		View popView = LayoutInflater.from(this).inflate(R.layout.investpaypop, null);
		final RelativeLayout paypop_nolimit = (RelativeLayout) popView.findViewById(R.id.paypop_nolimit);
		final RelativeLayout paypop_month = (RelativeLayout) popView.findViewById(R.id.paypop_month);
		final RelativeLayout paypop_jidu = (RelativeLayout) popView.findViewById(R.id.paypop_jidu);
		final RelativeLayout paypop_ontime = (RelativeLayout) popView.findViewById(R.id.paypop_ontime);
		final RelativeLayout paypop_onmonth = (RelativeLayout) popView.findViewById(R.id.paypop_onmonth);
		paypop_onmonth.setEnabled(true);
		paypop_nolimit.setEnabled(false);
		paypop_month.setEnabled(true);
		paypop_jidu.setEnabled(true);
		paypop_ontime.setEnabled(true);
		final TextView paypop_nolimit_tv = (TextView) popView.findViewById(R.id.paypop_nolimit_tv);
		final TextView paypop_month_tv = (TextView) popView.findViewById(R.id.paypop_month_tv);
		final TextView paypop_jidu_tv = (TextView) popView.findViewById(R.id.paypop_jidu_tv);
		final TextView paypop_ontime_tv = (TextView) popView.findViewById(R.id.paypop_ontime_tv);
		final TextView paypop_onmonth_tv = (TextView) popView.findViewById(R.id.paypop_onmonth_tv);
		paypop_nolimit_tv.setTextColor(getResources().getColor(R.color.pop_chose));
		final ImageView paypop_nolimit_img = (ImageView) popView.findViewById(R.id.paypop_nolimit_img);
		final ImageView paypop_month_img = (ImageView) popView.findViewById(R.id.paypop_month_img);
		final ImageView paypop_jidu_img = (ImageView) popView.findViewById(R.id.paypop_jidu_img);
		final ImageView paypop_ontime_img = (ImageView) popView.findViewById(R.id.paypop_ontime_img);
		final ImageView paypop_onmonth_img = (ImageView) popView.findViewById(R.id.paypop_onmonth_img);
		paypop_nolimit_img.setVisibility(View.VISIBLE);
		paypop_month_img.setVisibility(View.GONE);
		paypop_jidu_img.setVisibility(View.GONE);
		paypop_ontime_img.setVisibility(View.GONE);
		paypop_onmonth_img.setVisibility(View.GONE);
		paypop_onmonth.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				paypop_onmonth_tv.setTextColor(getResources().getColor(R.color.pop_chose));
				paypop_nolimit_tv.setTextColor(getResources().getColor(R.color.pop_nor));
				paypop_month_tv.setTextColor(getResources().getColor(R.color.pop_nor));
				paypop_jidu_tv.setTextColor(getResources().getColor(R.color.pop_nor));
				paypop_ontime_tv.setTextColor(getResources().getColor(R.color.pop_nor));
				paypop_nolimit_img.setVisibility(View.GONE);
				paypop_month_img.setVisibility(View.GONE);
				paypop_jidu_img.setVisibility(View.GONE);
				paypop_ontime_img.setVisibility(View.GONE);
				paypop_onmonth_img.setVisibility(View.VISIBLE);
				paypop_nolimit.setEnabled(true);
				paypop_month.setEnabled(true);
				paypop_jidu.setEnabled(true);
				paypop_ontime.setEnabled(true);
				paypop_onmonth.setEnabled(false);
				// The paypop_onmonth row sends repayment "4".
				payback = 4 ;
				isFresh = true;
				getDataFromServer();
				payPop.dismiss();
			}
		});
		paypop_nolimit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				paypop_nolimit_tv.setTextColor(getResources().getColor(R.color.pop_chose));
				paypop_month_tv.setTextColor(getResources().getColor(R.color.pop_nor));
				paypop_jidu_tv.setTextColor(getResources().getColor(R.color.pop_nor));
				paypop_ontime_tv.setTextColor(getResources().getColor(R.color.pop_nor));
				paypop_onmonth_tv.setTextColor(getResources().getColor(R.color.pop_nor));
				paypop_nolimit_img.setVisibility(View.VISIBLE);
				paypop_month_img.setVisibility(View.GONE);
				paypop_jidu_img.setVisibility(View.GONE);
				paypop_ontime_img.setVisibility(View.GONE);
				paypop_onmonth_img.setVisibility(View.GONE);
				paypop_nolimit.setEnabled(false);
				paypop_month.setEnabled(true);
				paypop_jidu.setEnabled(true);
				paypop_ontime.setEnabled(true);
				paypop_onmonth.setEnabled(true);
				// Codes for this popup: no-limit row -1, paypop_month 1, paypop_jidu 2,
				// paypop_ontime 3, paypop_onmonth 4.
				payback = -1 ;
				isFresh = true;
				getDataFromServer();
				payPop.dismiss();
			}
		});
		paypop_month.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				paypop_nolimit_tv.setTextColor(getResources().getColor(R.color.pop_nor));
				paypop_month_tv.setTextColor(getResources().getColor(R.color.pop_chose));
				paypop_jidu_tv.setTextColor(getResources().getColor(R.color.pop_nor));
				paypop_ontime_tv.setTextColor(getResources().getColor(R.color.pop_nor));
				paypop_onmonth_tv.setTextColor(getResources().getColor(R.color.pop_nor));
				paypop_nolimit_img.setVisibility(View.GONE);
				paypop_month_img.setVisibility(View.VISIBLE);
				paypop_jidu_img.setVisibility(View.GONE);
				paypop_ontime_img.setVisibility(View.GONE);
				paypop_onmonth_img.setVisibility(View.GONE);
				paypop_nolimit.setEnabled(true);
				paypop_month.setEnabled(false);
				paypop_jidu.setEnabled(true);
				paypop_ontime.setEnabled(true);
				paypop_onmonth.setEnabled(true);
				// The paypop_month row sends repayment "1".
				payback = 1 ;
				isFresh = true;
				getDataFromServer();
				payPop.dismiss();
			}
		});
		paypop_jidu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				paypop_nolimit_tv.setTextColor(getResources().getColor(R.color.pop_nor));
				paypop_month_tv.setTextColor(getResources().getColor(R.color.pop_nor));
				paypop_jidu_tv.setTextColor(getResources().getColor(R.color.pop_chose));
				paypop_ontime_tv.setTextColor(getResources().getColor(R.color.pop_nor));
				paypop_onmonth_tv.setTextColor(getResources().getColor(R.color.pop_nor));
				paypop_nolimit_img.setVisibility(View.GONE);
				paypop_month_img.setVisibility(View.GONE);
				paypop_jidu_img.setVisibility(View.VISIBLE);
				paypop_ontime_img.setVisibility(View.GONE);
				paypop_onmonth_img.setVisibility(View.GONE);
				paypop_nolimit.setEnabled(true);
				paypop_month.setEnabled(true);
				paypop_jidu.setEnabled(false);
				paypop_ontime.setEnabled(true);
				paypop_onmonth.setEnabled(true);
				// The paypop_jidu row sends repayment "2".
				payback = 2 ;
				isFresh = true;
				getDataFromServer();
				payPop.dismiss();
			}
		});
		paypop_ontime.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				paypop_nolimit_tv.setTextColor(getResources().getColor(R.color.pop_nor));
				paypop_month_tv.setTextColor(getResources().getColor(R.color.pop_nor));
				paypop_jidu_tv.setTextColor(getResources().getColor(R.color.pop_nor));
				paypop_ontime_tv.setTextColor(getResources().getColor(R.color.pop_chose));
				paypop_onmonth_tv.setTextColor(getResources().getColor(R.color.pop_nor));
				paypop_nolimit_img.setVisibility(View.GONE);
				paypop_month_img.setVisibility(View.GONE);
				paypop_jidu_img.setVisibility(View.GONE);
				paypop_ontime_img.setVisibility(View.VISIBLE);
				paypop_onmonth_img.setVisibility(View.GONE);
				paypop_nolimit.setEnabled(true);
				paypop_month.setEnabled(true);
				paypop_jidu.setEnabled(true);
				paypop_ontime.setEnabled(false);
				paypop_onmonth.setEnabled(true);
				// The paypop_ontime row sends repayment "3".
				payback = 3 ;
				isFresh = true;
				getDataFromServer();
				payPop.dismiss();
			}
		});
		
		// Built once, on the first tap of the return tab, like the other popups.
		if(payPop == null){
			payPop = new PopupWindow(popView,LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		}
		payPop.setFocusable(true);
		payPop.setAnimationStyle(R.anim.popanim);
		payPop.setBackgroundDrawable(new BitmapDrawable()); 
		payPop.setOutsideTouchable(true);
		// Restores the return tab's caption and arrow whenever the popup closes.
		payPop.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				invest_return.setTextColor(getResources().getColor(R.color.black));
				invest_return_img.setBackgroundResource(R.drawable.invest_arrow);
			}
		});
		// Closes the popup on a touch in its empty area, as in the type popup.
		payPop.getContentView().setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				if (payPop.isShowing()) {
					payPop.setFocusable(false);
					payPop.dismiss();

				}
				return true;
			}
		});
	}

}

/*
 * Shows the user's invite link and invite text, lets them copy or share the link, and lists the
 * friends they have brought in. On creation the views are bound, the link and text are read from
 * Constant.centerBean, and the friend list is then requested with Constant.token. The response's
 * state field decides the path: 0 fills the list or shows the empty notice, and -1 hands off to
 * XiaoWeiUtils.makeSure. A loading dialog is shown when the request starts and dismissed when it
 * ends.
 */
package com.zenveria.xiaowei;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.text.ClipboardManager;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.zenveria.net.AsyncHttpClient;
import com.zenveria.net.JsonHttpResponseHandler;
import com.zenveria.net.RequestParams;
import com.zenveria.xiaowei.adp.FriendsAdapter;
import com.zenveria.xiaowei.base.OtherBaseActivity;
import com.zenveria.xiaowei.bean.FriendsBean;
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
 * 我的好友信息
 */
public class FriendsActivity extends OtherBaseActivity implements View.OnClickListener 
{
	private TextView friends_back;
	private SildingFinishLayout friends_all;
	private TextView friends_no;
	private TextView friends_url;
	private LinearLayout friends_copy;
	private LinearLayout friends_share;
	private ListView friends_list;
	/**
	 * Loading dialog, null until the first request starts; after that it is created once and
	 * reused by later requests.
	 */
	private Dialog dialog;
	/**
	 * Replaced by a new list on each state-0 response, so entries from an earlier response never
	 * pile up.
	 */
	private List<FriendsBean> friendsBeans;
	private FriendsAdapter friendsAdapter;
	private TextView friends_word;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, because Android rejects window
		// features once content has been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_friends);
		
		initView();
	}

	/**
	 * 初始化界面
	 */
	private void initView() 
	{
		friends_word = (TextView) findViewById(R.id.friends_word);
		
		friends_all = (SildingFinishLayout) findViewById(R.id.friends_all);
		friends_all.setOnSildingFinishListener(new SildingFinishLayout.OnSildingFinishListener() 
		{
			@Override
			public void onSildingFinish() 
			{
				finish();
			}
		});
		
		friends_no = (TextView) findViewById(R.id.friends_no);
		
		friends_all.setTouchView(friends_all);
		friends_back = (TextView) findViewById(R.id.friends_back);
		friends_copy = (LinearLayout) findViewById(R.id.friends_copy);
		friends_share = (LinearLayout) findViewById(R.id.friends_share);
		friends_list = (ListView) findViewById(R.id.friends_list);

		friends_url = (TextView) findViewById(R.id.friends_url);
		
		// Constant.centerBean must already be filled when this screen opens; the copy and share
		// actions read the same friend URL later.
		friends_url.setText(Constant.centerBean.getFriendUrl());
		friends_word.setText(Constant.centerBean.getFriendWord());
		
		friends_copy.setOnClickListener(this);
		friends_share.setOnClickListener(this);
		friends_back.setOnClickListener(this);
		
		// Called last, after every view is bound, because the response callbacks write to
		// friends_no, friends_list and the dialog.
		getFriendsFromServer();
	}

	
	/**
     * 初始化弹出框
     */
    private void initDialog()
    {
    	 // The layout is set after show() because AlertDialog builds its own content on first
    	 // show, which would replace a layout set earlier.
    	 dialog = new AlertDialog.Builder(this).create();
		 dialog.show();
		 dialog.setContentView(R.layout.dialog_layout);
    }
	
	
	/**
	 * 请求接口需要的数据
	 */
	private void getFriendsFromServer() 
	{
		RequestParams rp = XiaoWeiRequestParams.getRequestParams("token", Constant.token);
		
		AsyncHttpClient client = new AsyncHttpClient();
		
		client.post("https://app2.lending-app.example:809/friendpost.php", rp,
				new JsonHttpResponseHandler() 
				{
					
					@Override
					public void onStart() {
						super.onStart();
						if (dialog == null) {
							
							initDialog();
						}
						dialog.show();
					}

					@Override
					public void onSuccess(JSONObject response) 
					{
						super.onSuccess(response);
						try 
						{
							JSONObject data = response.getJSONObject("data");
							
							// state 0 means the friend entries follow under data.data, and -1 goes
							// to XiaoWeiUtils.makeSure; any other value changes nothing on screen
							// except the dialog being dismissed in onFinish.
							int state = data.getInt("state");
							
							if (state == 0)
							{
								friendsBeans = new ArrayList<FriendsBean>();
								JSONArray dataArray = data.getJSONArray("data");
								
								for (int i = 0; i < dataArray.length(); i++) 
								{
									JSONObject obj = dataArray.getJSONObject(i);
									
									FriendsBean friendsBean = new FriendsBean();
									
									// A missing key throws JSONException, which skips the rest of
									// this block, including the visibility switch.
									friendsBean.setAdwards(obj.getString("adwards"));
									friendsBean.setDate(obj.getString("date"));
									friendsBean.setFriName(obj.getString("friName"));
									
									friendsBeans.add(friendsBean);
									
								}
								
								// Example: an empty data.data array gives size 0, so the
								// no-friends text shows and the list is hidden; three entries give
								// an adapter over those three beans.
								if (friendsBeans.size() > 0) 
								{
									friends_no.setVisibility(View.GONE);
									friends_list.setVisibility(View.VISIBLE);
									friendsAdapter = new FriendsAdapter(FriendsActivity.this, friendsBeans);
									friends_list.setAdapter(friendsAdapter);
								}
								else
								{
									friends_no.setVisibility(View.VISIBLE);
									friends_list.setVisibility(View.GONE);
								}
								
								// onFinish dismisses the loading dialog on the other paths too.
								dialog.dismiss();
								
							}
							else if (state == -1) 
							{
								XiaoWeiUtils.makeSure(FriendsActivity.this);
							}
							
						} catch (JSONException e) {
							// A malformed response is only logged, so the screen keeps its earlier
							// state.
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
						// Only a toast is shown; the list and the empty notice keep the visibility
						// they already had.
						MyToast.show(FriendsActivity.this, "数据请求失败", Toast.LENGTH_SHORT);
					}

				});
	}

	@Override
	public void onClick(View v) 
	{
		switch (v.getId()) 
		{
		case R.id.friends_back://返回
			finish();
			
			// The slide-out animation is set after finish() so that it replaces the default exit
			// transition.
			overridePendingTransition(0,R.anim.base_slide_right_out);
			
			break;
			
		case R.id.friends_copy://复制链接
			
			// This is the older android.text.ClipboardManager, whose setText stores plain text.
			// The link is trimmed so surrounding whitespace is not copied, though the shown and
			// shared link is not trimmed.
			ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE); 
			
			cmb.setText(Constant.centerBean.getFriendUrl().trim());
			
			MyToast.show(this, "复制链接成功", Toast.LENGTH_SHORT);
			 
			break;
			
		case R.id.friends_share://分享
			showShare();
			break;
		}
	}
	

	@Override
	public void onBackPressed() 
	{
		super.onBackPressed();
		
		// Uses the same exit animation as the back button.
		overridePendingTransition(0,R.anim.base_slide_right_out);
	}
	
	
	/**
     * 分享
     */
	private void showShare() 
	{	    
		// The SDK is initialised on every share, before OnekeyShare is configured.
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		
		//关闭sso授权
		oks.disableSSOWhenAuthorize(); 
		
		// 分享时Notification的图标和文字
		 oks.setNotification(R.drawable.ios_logo, getString(R.string.app_name));
		// title标题
		oks.setTitle(getString(R.string.share));	
		// titleUrl是标题的网络链接
		oks.setTitleUrl(Constant.centerBean.getFriendUrl());
		
		// text是分享文本
		oks.setText("你不理财财不理你，小微金融，让你的财富滚动起来---http://lending-app.example/?user&q=reg");  
		
		// imagePath是图片的本地路径
		oks.setImagePath(Environment.getExternalStorageDirectory().toString() + "/xiaowei/log.png");

		// The title link, content link and site link all use the invite URL, while the share text
		// carries its own fixed link; the image comes from xiaowei/log.png under external storage.
		oks.setUrl(Constant.centerBean.getFriendUrl());
		
		// comment是我对这条分享的评论
		oks.setComment("我是测试评论文本");
		
		// site是分享此内容的网站名称
		oks.setSite(getString(R.string.app_name));
				
		// siteUrl是分享此内容的网站地址
		oks.setSiteUrl(Constant.centerBean.getFriendUrl());
		// 启动分享GUI
		oks.show(this);
	}
}

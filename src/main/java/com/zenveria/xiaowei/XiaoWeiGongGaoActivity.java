/*
 * Shows a pull-to-refresh list of announcements loaded page by page from the server. Base64 fields
 * in the response are decoded into GonggaoBean objects kept in the public static gonggaoBeans
 * list. After each load that leaves the list non-empty, a new GongGaoAdp is attached. Tapping a
 * row opens GongGaoDetailActivity with that bean's url. A loading dialog appears only for the
 * first request, and pulling to refresh reloads page 1.
 */
package com.zenveria.xiaowei;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenveria.net.AsyncHttpClient;
import com.zenveria.net.JsonHttpResponseHandler;
import com.zenveria.net.RequestParams;
import com.zenveria.pull.base.PullToRefreshBase;
import com.zenveria.pull.base.PullToRefreshListView;
import com.zenveria.xiaowei.adp.GongGaoAdp;
import com.zenveria.xiaowei.base.OtherBaseActivity;
import com.zenveria.xiaowei.bean.GonggaoBean;
import com.zenveria.xiaowei.custom.SildingFinishLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 功   能：公告
 *
 */
public class XiaoWeiGongGaoActivity extends OtherBaseActivity
{

	private SildingFinishLayout gonggao_all;
	private TextView gonggao_back;
	private PullToRefreshListView gonggao_listpull;
	private ListView gonggaoList;
	private GongGaoAdp gongGaoAdp;
	/**
	 * Public and static, and recreated in initView each time the activity is created; the row
	 * click indexes into it by position.
	 */
	public static List<GonggaoBean> gonggaoBeans;

	/**
	 * Stays 1 here because the last-item listener loads nothing. A page of 1 makes the next
	 * successful response clear the list first.
	 */
	private int currentPage = 1;
	private Dialog dialog;
	/**
	 * Set false in the first onStart, so pull-to-refresh reloads run without the loading dialog.
	 */
	private boolean isFirst = true;
	
	private int count = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_gonggao);

		initView();
	}

	private void initView()
	{

		gonggaoBeans = new ArrayList<GonggaoBean>();

		gonggao_listpull = (PullToRefreshListView) findViewById(R.id.gonggao_listpull);

		gonggaoList = gonggao_listpull.getRefreshableView();
		gonggaoList.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3)
			{
				Intent intent = new Intent(XiaoWeiGongGaoActivity.this,
						GongGaoDetailActivity.class);
				intent.putExtra("url", gonggaoBeans.get(arg2).getUrl());
				overridePendingTransition(R.anim.base_slide_right_in,
						R.anim.base_slide_left_out);
				startActivity(intent);
			}
		});

		// Records the current time as the last refresh time passed to the pull header.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
		Date date = new Date();
		gonggao_listpull.setRefreshLastTime(date, sdf);

		PullToRefreshBase.OnRefreshListener refreshListener = new PullToRefreshBase.OnRefreshListener()
		{
			@Override
			public void onRefresh()
			{
				// Refresh resets to page 1 so the success handler replaces the list instead of
				// appending to it.
				currentPage = 1;
				getDataFromServer(currentPage);
			}
		};
		gonggao_listpull.setOnRefreshListener(refreshListener);

		PullToRefreshBase.OnLastItemVisibleListener lastItemVisibleListener = new PullToRefreshBase.OnLastItemVisibleListener()
		{

			@Override
			public void onLastItemVisible()
			{
				// 上拉加载暂不处理
			}
		};
		gonggao_listpull.setOnLastItemVisibleListener(lastItemVisibleListener);

		gonggao_back = (TextView) findViewById(R.id.gonggao_back);
		gonggao_back.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				finish();
				overridePendingTransition(0, R.anim.base_slide_right_out);
			}
		});

		gonggao_all = (SildingFinishLayout) findViewById(R.id.gonggao_all);
		gonggao_all.setOnSildingFinishListener(new SildingFinishLayout.OnSildingFinishListener()
		{

			@Override
			public void onSildingFinish()
			{
				finish();
			}
		});
		gonggao_all.setTouchView(gonggao_all);

		getDataFromServer(currentPage);

	}

	/**
	 * 获取服务器公告数据
	 */
	private void getDataFromServer(int page)
	{
		// 封装请求参数
		RequestParams rp = new RequestParams();
		rp.put("appType", "2");
		rp.put("version", HomeActivity.versioncode);
		rp.put("isJson", "1");
		// The page number is sent as a string, so page 1 becomes pageIndex=1; version comes from
		// HomeActivity.versioncode.
		rp.put("pageIndex", page + "");

		AsyncHttpClient client = new AsyncHttpClient();
		client.post("https://web.example/Announcement.aspx", rp,
				new JsonHttpResponseHandler()
				{
					@Override
					public void onStart()
					{
						super.onStart();
						if (isFirst)
						{
							// The dialog is built lazily, on the first request only.
							if (dialog == null)
							{
								initDialog();
							}
							dialog.show();
							isFirst = false;
						}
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
							{// 数据获取成功

								JSONArray resultData = response
										.getJSONArray("resultData");

								// The check uses currentPage, not the page argument; both are 1 in
								// every call made here.
								if (currentPage == 1)
								{
									gonggaoBeans.clear();
								}

								for (int i = 0; i < resultData.length(); i++)
								{
									JSONObject obj = resultData
											.getJSONObject(i);
									GonggaoBean gonggaoBean = new GonggaoBean();
									gonggaoBean.setId(obj.getString("id"));
									// Each of content, dateTime, title and url arrives
									// Base64-encoded and is decoded to a String with the platform
									// default charset.
									gonggaoBean
											.setContent(new String(
													Base64.decode(
															obj.getString(
																	"content")
																	.getBytes(),
															Base64.DEFAULT)));
									gonggaoBean.setDateTime(new String(Base64
											.decode(obj.getString("dateTime")
													.getBytes(),
													Base64.DEFAULT)));
									gonggaoBean.setTitle(new String(Base64
											.decode(
													obj.getString("title")
															.getBytes(),
													Base64.DEFAULT)));
									gonggaoBean.setUrl(new String(Base64
											.decode(
													obj.getString("url")
															.getBytes(),
													Base64.DEFAULT)));
									gonggaoBeans.add(gonggaoBean);
								}

								// With an empty result the previous adapter stays attached;
								// otherwise a new adapter is set, which redraws the list from the
								// top.
								if (gonggaoBeans.size() > 0)
								{
									gongGaoAdp = new GongGaoAdp(XiaoWeiGongGaoActivity.this);

									gonggaoList.setAdapter(gongGaoAdp);
									
									//记录当前的数目
									count = gonggaoBeans.size();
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
						// dialog is non-null here because the first request's onStart created it.
						// onRefreshComplete then stops the pull header's refresh state.
						dialog.dismiss();
						gonggao_listpull.onRefreshComplete();
					}

					@Override
					public void onFailure(Throwable error)
					{
						super.onFailure(error);
						dialog.dismiss();
					}

				});
	}

	/**
	 * 初始化dialog
	 */
	private void initDialog()
	{
		dialog = new AlertDialog.Builder(this).create();
		// AlertDialog builds its own content on show, so the loading layout is set after show; the
		// caller shows it again right after this returns.
		dialog.show();
		dialog.setContentView(R.layout.dialog_layout);
	}

	@Override
	public void onBackPressed()
	{
		finish();
		overridePendingTransition(0, R.anim.base_slide_right_out);
	}

}

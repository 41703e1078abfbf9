/*
 * Collects either a real name or an ID number, chosen by the nameornum extra, and shows only that
 * input row. On commit it stores the trimmed text in a static Constant field, broadcasts
 * com.zenveria.realnamebroad so a receiver can pick the value up, and closes with a slide-out. The
 * back button, the system back key and a swipe on SildingFinishLayout all simply finish.
 */
package com.zenveria.xiaowei;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenveria.xiaowei.base.OtherBaseActivity;
import com.zenveria.xiaowei.constant.Constant;
import com.zenveria.xiaowei.custom.MyToast;
import com.zenveria.xiaowei.custom.SildingFinishLayout;

/**
 * 
 * 功   能：输入姓名和身份证号
 *
 */
public class WriteNameActivity extends OtherBaseActivity implements
		View.OnClickListener
{

	private String nameornum;
	private Intent intent;
	private TextView writename_back;
	private TextView writename_commit;
	private SildingFinishLayout writename_all;
	private EditText writename_name_et;
	private EditText writename_num_et;
	private LinearLayout writename_name_ll;
	private LinearLayout writename_num_ll;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_writename);

		initView();
	}

	private void initView()
	{
		intent = getIntent();
		// nameornum must be name or num. Any other value hides neither row and makes commit do
		// nothing, and a missing extra makes the equals calls throw.
		nameornum = intent.getStringExtra("nameornum");

		writename_back = (TextView) findViewById(R.id.writename_back);
		writename_commit = (TextView) findViewById(R.id.writename_commit);

		writename_name_et = (EditText) findViewById(R.id.writename_name_et);
		writename_num_et = (EditText) findViewById(R.id.writename_num_et);

		writename_name_ll = (LinearLayout) findViewById(R.id.writename_name_ll);
		writename_num_ll = (LinearLayout) findViewById(R.id.writename_num_ll);

		if (nameornum.equals("name"))
		{
			writename_name_ll.setVisibility(View.VISIBLE);
			writename_num_ll.setVisibility(View.GONE);
		} else if (nameornum.equals("num"))
		{
			writename_name_ll.setVisibility(View.GONE);
			writename_num_ll.setVisibility(View.VISIBLE);
		}

		writename_all = (SildingFinishLayout) findViewById(R.id.writename_all);
		writename_all.setOnSildingFinishListener(new SildingFinishLayout.OnSildingFinishListener()
		{

			@Override
			public void onSildingFinish()
			{
				finish();
			}
		});
		// The whole layout serves as its own touch view, so a swipe anywhere on it finishes the
		// screen.
		writename_all.setTouchView(writename_all);

		writename_back.setOnClickListener(this);
		writename_commit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.writename_back:
				finish();
				overridePendingTransition(0, R.anim.base_slide_right_out);
				break;
			case R.id.writename_commit:
				if (nameornum.equals("name"))
				{
					// The value is stored in Constant before it is checked, so an empty name still
					// overwrites Constant.realname while the toast is shown.
					Constant.realname = writename_name_et.getText().toString()
							.trim();
					if ("".equals(Constant.realname))
					{
						MyToast.show(this, "请先填写姓名", Toast.LENGTH_SHORT);
					} else
					{
						Intent intent = new Intent("com.zenveria.realnamebroad");
						sendBroadcast(intent);
						finish();
						overridePendingTransition(0, R.anim.base_slide_right_out);
					}
				} else if (nameornum.equals("num"))
				{
					Constant.IDNum = writename_num_et.getText().toString()
							.trim();
					// Only a length under 18 is rejected. For example, 17 characters shows the
					// error toast, while 18 or more passes with no check on content.
					if (Constant.IDNum.length() < 18)
					{
						MyToast.show(this, "你输入的身份证号码有误",
								Toast.LENGTH_SHORT);
					} else
					{
						Intent intent = new Intent("com.zenveria.realnamebroad");
						sendBroadcast(intent);
						finish();
						overridePendingTransition(0, R.anim.base_slide_right_out);
					}
				}
				break;
		}
	}

	@Override
	public void onBackPressed()
	{
		finish();
		overridePendingTransition(0, R.anim.base_slide_right_out);
	}

}

/*
 * Offers two entries, one for the login password and one for the payment password. Each opens
 * RePasswordActivity with a "whichpass" extra of "login" or "pay", and that value decides which
 * server request the next screen sends. The screen closes on the back label, the system back key,
 * or a completed swipe on the SildingFinishLayout, and all three only finish the activity.
 */
package com.zenveria.xiaowei;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.zenveria.xiaowei.base.OtherBaseActivity;
import com.zenveria.xiaowei.constant.Constant;
import com.zenveria.xiaowei.custom.SildingFinishLayout;
import com.zenveria.xiaowei.custom.SlipButton;

/**
 * 密码管理界面
 */
public class PassWordActivity extends OtherBaseActivity implements View.OnClickListener {
	// 返回
	private TextView password_back;
	// 登录密码
	private TextView pass_loginpass;
	// 交易密码
	private TextView pass_paypass;
	// 隐私
	private SlipButton pass_slipbtn;
	// 侧滑
	private SildingFinishLayout password_all;

	private SharedPreferences sharedPreferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so this line has to stay ahead
		// of the layout inflation on the next line.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_password);
		initView();
	}

	private void initView() {
		sharedPreferences = getSharedPreferences("xiaoweishare", Context.MODE_PRIVATE);

		pass_loginpass = (TextView) findViewById(R.id.pass_loginpass);
		pass_paypass = (TextView) findViewById(R.id.pass_paypass);
		password_all = (SildingFinishLayout) findViewById(R.id.password_all);
		password_all.setOnSildingFinishListener(new SildingFinishLayout.OnSildingFinishListener() {
			@Override
			public void onSildingFinish() {
				PassWordActivity.this.finish();
			}
		});
		// The layout is its own touch view, so a swipe that starts anywhere on the screen can
		// trigger onSildingFinish and close it.
		password_all.setTouchView(password_all);
		password_back = (TextView) findViewById(R.id.password_back);
		password_back.setOnClickListener(this);
		pass_loginpass.setOnClickListener(this);
		pass_paypass.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		boolean isPageLock = Constant.isPageLock;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.password_back:
			finish();
			// Exit animation only: this screen slides out to the right, and 0 means the screen
			// underneath appears without its own animation.
			overridePendingTransition(0, R.anim.base_slide_right_out);
			break;
		case R.id.pass_loginpass:
			Intent intentReLoginpass = new Intent(PassWordActivity.this, RePasswordActivity.class);
			// The literal must match RePasswordActivity's check exactly; with any other value,
			// that screen's confirm button validates the input but sends no request.
			intentReLoginpass.putExtra("whichpass", "login");
			overridePendingTransition(R.anim.base_slide_right_in, 0);
			startActivity(intentReLoginpass);
			break;
		case R.id.pass_paypass:
			Intent intentRePaypass = new Intent(PassWordActivity.this, RePasswordActivity.class);
			intentRePaypass.putExtra("whichpass", "pay");
			overridePendingTransition(R.anim.base_slide_right_in, 0);
			startActivity(intentRePaypass);
			break;
		default:
			break;
		}

	}

	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(0, R.anim.base_slide_right_out);
	}
}

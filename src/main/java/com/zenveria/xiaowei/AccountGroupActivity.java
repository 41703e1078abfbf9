/*
 * Hosts one embedded child activity as its whole content: the personal page when a login token is
 * present, or the login form otherwise. It then switches to the personal page when a login
 * broadcast arrives. The static accountGroup reference lets child activities reach this host,
 * start siblings in its local activity manager and replace its content view. Back presses and
 * activity results are passed on to whichever child is current.
 */
package com.zenveria.xiaowei;

import android.app.ActivityGroup;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.zenveria.xiaowei.constant.Constant;

public class AccountGroupActivity extends ActivityGroup {
	private Intent intent;
	/**
	 * Set in onCreate before any child starts, so children that read it get the most recently
	 * created host.
	 */
	public static ActivityGroup accountGroup;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		accountGroup = this;
		// A null or empty token counts as logged out, so the login form is embedded instead of the
		// personal page.
		if(Constant.token!=null && !"".equals(Constant.token)) {
			intent = new Intent(this,PersonActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		}else {
			intent = new Intent(this,AccountLoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		}
		// Both branches start under the same id "PersonActivity", which is also the id the
		// receiver below uses.
		Window w = accountGroup.getLocalActivityManager().startActivity("PersonActivity",intent);
		//获取最顶端Activity视图
		View view = w.getDecorView();
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		//将视图显示出来
		accountGroup.setContentView(view, params);
		IntentFilter filter = new IntentFilter();
		// Any broadcast with this action embeds the personal page, and its extras are ignored.
		filter.addAction("com.zenveria.loginbroad");
		LoginBroadcastReserver broadcastReserver = new LoginBroadcastReserver();
		registerReceiver(broadcastReserver, filter);
	}
	@Override
	public void onBackPressed() {
		accountGroup.getLocalActivityManager().getCurrentActivity().onBackPressed();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The result is handed to the current child, which this code casts to the personal page.
		PersonActivity currentActivity = (PersonActivity)getLocalActivityManager().getCurrentActivity();
		currentActivity.onActivityResult(requestCode, resultCode, data);
	}
	class LoginBroadcastReserver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			Intent intentBroad = new Intent(AccountGroupActivity.this,PersonActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			Window w = accountGroup.getLocalActivityManager().startActivity("PersonActivity",intentBroad);
			//获取最顶端Activity视图
			View view = w.getDecorView();
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			//将视图显示出来
			accountGroup.setContentView(view, params);
		}
	}
}

package com.zenveria.xiaowei.base;

import android.view.KeyEvent;

/**
 * 二级页面的基类：与BaseActivity一样在锁屏和按home键返回时显示手势密码，
 * 返回键交给各页面的onBackPressed处理
 */
public class OtherBaseActivity extends BaseActivity {

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBackPressed();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}

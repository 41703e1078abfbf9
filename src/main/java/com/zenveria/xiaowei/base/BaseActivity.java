/*
 * Base activity that adds a page lock and a press-back-twice exit. On its first start it watches
 * for the screen turning off and for home presses. When the screen turns off, it opens
 * LockActivity at once. A home press only sets the shared static Constant.isLock flag, and
 * onRestart then opens LockActivity. Both paths pass "password" as the whichlock extra.
 */
package com.zenveria.xiaowei.base;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.lock.HomeWatcher;
import cn.sharesdk.onekeyshare.lock.LockActivity;
import cn.sharesdk.onekeyshare.lock.ScreenListener;

import com.zenveria.xiaowei.constant.Constant;

public class BaseActivity extends Activity {

    private ScreenListener screenListener;
    private HomeWatcher mHomeWatcher;

    @Override
    protected void onStart() {
        super.onStart();
        // The ScreenListener and HomeWatcher are created on the first onStart only, so returning to
        // the screen registers no second pair of receivers.
        if (screenListener == null) {
            setListener();
        }
    }

    private void setListener() {
        screenListener = new ScreenListener(this);
        screenListener.begin(new ScreenListener.ScreenStateListener() {// 返回屏幕状态

            @Override
            public void onUserPresent() {// 解锁
                Log.e("onUserPresent", "onUserPresent");
                Log.i("MainActivity", "解锁");
            }

            @Override
            public void onScreenOn() {// 开屏
                Log.e("onScreenOn", "onScreenOn");
            }

            @Override
            public void onScreenOff() {// 锁屏
                Log.e("onScreenOff", "onScreenOff");
                // Skipped when isLock is already set by a home press, because onRestart will then
                // start LockActivity, so the two paths do not both start it.
                if (Constant.isPageLock && !Constant.pageLockPassword.equals("") && !Constant.isLock) {
                    Intent i = new Intent( BaseActivity.this, LockActivity.class);
                    i.putExtra("whichlock", "password");
                    startActivity(i);
                }

            }

        });
        // 监听home键
        mHomeWatcher = new HomeWatcher(BaseActivity.this);
        mHomeWatcher
                .setOnHomePressedListener(new HomeWatcher.OnHomePressedListener() {
                    @Override
                    public void onHomePressed() {
                        // This only marks the lock as pending; LockActivity is started later in
                        // onRestart.
                        Constant.isLock= true;
                    }
                    @Override
                    public void onHomeLongPressed() {
                    }
                });
        mHomeWatcher.startWatch();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both watchers are created together in setListener, so this one null check covers both.
        if (screenListener != null) {
            screenListener.unregisterListener();
            mHomeWatcher.stopWatch();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // isLock is cleared right after LockActivity starts, so later restarts lock again only
        // after another home press.
        if (Constant.isPageLock && !Constant.pageLockPassword.equals("")) {
            if (Constant.isLock) {
                Intent i = new Intent(BaseActivity.this, LockActivity.class);
                i.putExtra("whichlock", "password");
                startActivity(i);
                Constant.isLock = false;
            }
        }
    }

    /**
     * Time of the last back press that showed the exit hint. It starts at 0, so the first press
     * always shows the hint.
     */
    private long time = 0;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: a press at 10000 ms shows the hint and stores 10000. A press at 11500 gives
            // 1500 and exits. A press at 12500 would give 2500, show the hint again and store
            // 12500.
            if (System.currentTimeMillis() - time > 2000) {
                Toast.makeText(BaseActivity.this, "再按一次退出应用",
                        2000).show();
                time = System.currentTimeMillis();
            }else {
                System.exit(0);
            }
            // Back is always consumed here, so the default back handling never runs.
            return true;
        }else{
            return super.onKeyDown(keyCode, event);

        }
    }
}

package com.zenveria.xiaowei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.lock.LockActivity;

import com.zenveria.xiaowei.constant.Constant;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTabHost;

/** Issue 5: the start (welcome, guide, tabs, pattern lock, web mode). */
public class StartTest extends AppTest {

    private SharedPreferences prefs;

    @Before
    public void freshShell() {
        TabActivity.tabhost = null;
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("xiaoweishare", Context.MODE_PRIVATE);
    }

    /** Launches WelcomeActivity, lets its requests answer and its 3 s pass; returns the screen it opened. */
    private Intent welcome() {
        WelcomeActivity a = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        advance(3000);
        assertTrue(a.isFinishing());
        return shadowOf(a).getNextStartedActivity();
    }


    private static void assertOpens(Class<?> c, Intent i) {
        assertEquals(c.getName(), i.getComponent().getClassName());
    }

    @Test
    public void firstRunGoesThroughGuideToTabs() {
        assertOpens(GuideActivity.class, welcome());
        assertFalse(prefs.getBoolean("is_first", true));
        assertNotNull(Constant.homeBean);
        GuideActivity g = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ((ViewPager) g.findViewById(R.id.viewPagePic)).setCurrentItem(3);
        g.findViewById(R.id.guide_item4_tv).performClick();
        assertOpens(TabActivity.class, next(g));
        assertTrue(g.isFinishing());
    }

    @Test
    public void guidePagesMoveTheDots() {
        GuideActivity g = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = (ViewPager) g.findViewById(R.id.viewPagePic);
        ViewGroup dots = (ViewGroup) g.findViewById(R.id.ll_dot);
        assertEquals(4, pager.getAdapter().getCount());
        assertTrue(dots.getChildAt(0).isEnabled());
        pager.setCurrentItem(2);
        assertTrue(dots.getChildAt(2).isEnabled());
        assertFalse(dots.getChildAt(0).isEnabled());
        pager.setCurrentItem(3);
        assertEquals(View.GONE, dots.getVisibility());
    }

    private static Intent tabContent(ShadowTabHost tabs, String tag) {
        return ((ShadowTabHost.ShadowTabSpec) Shadow.extract(tabs.getSpecByTag(tag))).getContentAsIntent();
    }

    @Test
    public void laterRunOpensTabsWithHomeData() {
        prefs.edit().putBoolean("is_first", false).commit();
        assertOpens(TabActivity.class, welcome());
        Robolectric.buildActivity(TabActivity.class).setup();
        // Robolectric's TabHost keeps the specs but starts no tab content, so Home is started as the tab would.
        ShadowTabHost tabs = shadowOf(TabActivity.tabhost);
        assertEquals("account", TabActivity.tabhost.getCurrentTabTag());
        assertOpens(AccountGroupActivity.class, tabContent(tabs, "account"));
        Intent homeTab = tabContent(tabs, "home");
        assertOpens(HomeActivity.class, homeTab);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, homeTab).setup().get();
        advance(2000);
        assertEquals(Constant.homeBean.getHomeImgUrls().size(),
                ((ViewGroup) home.findViewById(R.id.home_slid_dots)).getChildCount());
        assertEquals(View.VISIBLE, home.findViewById(R.id.home_user_btn).getVisibility());
        assertEquals(new java.text.DecimalFormat("0.00").format(Double.parseDouble(Constant.homeBean.getTotalLoans())),
                ((TextView) home.findViewById(R.id.home_total_credit)).getText().toString());
    }

    private LockActivity lockOnStart() {
        prefs.edit().putBoolean("lockpage", true).putString("lockpass", "036")
                .putString("username", "investor").putString("password", "invest123").commit();
        Intent i = welcome();
        assertOpens(LockActivity.class, i);
        assertFalse("".equals(Constant.token));
        return Robolectric.buildActivity(LockActivity.class, i).setup().get();
    }

    /** Draws a pattern on lock_bg through touch events: nodes 0-8 row by row, as LocusPassWordView documents. */
    private static void draw(LockActivity a, String pattern) {
        View v = a.findViewById(R.id.lock_bg);
        float c = Math.min(v.getWidth(), v.getHeight()) / 3f;
        for (int k = 0; k <= pattern.length(); k++) {
            int node = pattern.charAt(Math.min(k, pattern.length() - 1)) - '0';
            float x = (v.getWidth() - 3 * c) / 2 + c * (node % 3 + 0.5f);
            float y = (v.getHeight() - 3 * c) / 2 + c * (node / 3 + 0.5f);
            int action = k == 0 ? MotionEvent.ACTION_DOWN : k == pattern.length() ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent e = MotionEvent.obtain(0, 0, action, x, y, 0);
            v.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    @Test
    public void lockOnStartRightPatternOpensTabs() {
        LockActivity a = lockOnStart();
        draw(a, "036");
        assertOpens(TabActivity.class, next(a));
        assertTrue(a.isFinishing());
    }

    @Test
    public void fiveWrongPatternsOpenLoginThatDropsTheLock() {
        LockActivity a = lockOnStart();
        for (int n = 1; n <= 4; n++) {
            draw(a, "012");
            advance(1200);
        }
        assertEquals("密码错误，还可以再试1次", ((TextView) a.findViewById(R.id.lock_tv)).getText().toString());
        assertEquals(null, next(a));
        draw(a, "012");
        Intent i = next(a);
        assertOpens(LoginActivity.class, i);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, i).setup().get();
        ((TextView) login.findViewById(R.id.loginusername)).setText("investor");
        ((TextView) login.findViewById(R.id.loginuserpass)).setText("invest123");
        login.findViewById(R.id.login_ok).performClick();
        settle();
        assertTrue(login.isFinishing());
        assertTrue(a.isFinishing());
        assertFalse(prefs.getBoolean("lockpage", true));
    }

    @Test
    public void webModeOpensTheGatewayPage() {
        String page = server.pageUrl("app");
        server.setWebMode(page);
        Intent i = welcome();
        assertOpens(WebAPPActivity.class, i);
        WebAPPActivity w = Robolectric.buildActivity(WebAPPActivity.class, i).setup().get();
        assertEquals(page, shadowOf((WebView) w.findViewById(R.id.webchongzhi_web)).getLastLoadedUrl());
    }

    @Test
    public void noNetworkAsksToRetry() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo net = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        WelcomeActivity a = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("网络连接失败，小微金融必须连接网络才能使用，是否重试？",
                ((TextView) d.findViewById(R.id.netdialog_tv)).getText().toString());
        shadowOf(cm).setActiveNetworkInfo(net);
        d.findViewById(R.id.netdialog_ok).performClick();
        advance(3000);
        assertOpens(GuideActivity.class, next(a));
    }
}

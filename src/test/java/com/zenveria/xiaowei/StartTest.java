/*
 * Drives the app's start-up screens under Robolectric: the welcome screen, the guide, the tab
 * shell, Home, the pattern lock in its check, set and reset modes, and the web mode. Most tests go
 * through welcome(), which builds WelcomeActivity, advances 3000 ms and returns the intent it
 * started. Its outcome therefore depends on the 'is_first' and 'lockpage' flags and the server
 * settings put in place before the call. State crosses screens through statics such as
 * TabActivity.tabhost and Constant fields and through the 'xiaoweishare' preferences. The server
 * and the helpers advance, settle, next, text, click and offline come from AppTest.
 */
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
import android.view.KeyEvent;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowToast;

/** Issues 5 and 16: the start (welcome, guide, tabs, Home, pattern lock and its set and reset modes, web mode). */
public class StartTest extends AppTest {

    /**
     * The app's own preferences file. Tests write it to choose the start path before the welcome
     * runs, and read it back to check what the start and lock screens saved.
     */
    private SharedPreferences prefs;

    @Before
    public void freshShell() {
        // tabhost is static, so a host left by an earlier test would carry into the next one.
        // Clearing it means each test sees only the host its own TabActivity sets.
        TabActivity.tabhost = null;
        // The name and mode must be the ones the app reads, or the flags written here would never
        // reach it.
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("xiaoweishare", Context.MODE_PRIVATE);
    }

    /** Launches WelcomeActivity, lets its requests answer and its 3 s pass; returns the screen it opened. */
    private Intent welcome() {
        // setup takes the welcome through create, start and resume, and advance(3000) then covers
        // its 3 s wait.
        WelcomeActivity a = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        advance(3000);
        // The welcome must close itself once it has handed off; if it is still alive here, the
        // start never left it.
        assertTrue(a.isFinishing());
        // Robolectric returns the oldest started intent not yet read and removes it, which is the
        // one the welcome opened.
        return shadowOf(a).getNextStartedActivity();
    }


    /**
     * Compares by class name, so the intent must name an explicit component; an implicit intent
     * has a null component and fails with a NullPointerException here.
     */
    private static void assertOpens(Class<?> c, Intent i) {
        assertEquals(c.getName(), i.getComponent().getClassName());
    }

    @Test
    public void firstRunGoesThroughGuideToTabs() {
        // With no 'is_first' saved, the default true picks the guide, and the welcome then stores
        // false so later runs skip it.
        assertOpens(GuideActivity.class, welcome());
        assertFalse(prefs.getBoolean("is_first", true));
        // The welcome also fills the static Constant.homeBean before leaving, and Home reads that
        // later.
        assertNotNull(Constant.homeBean);
        GuideActivity g = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ((ViewPager) g.findViewById(R.id.viewPagePic)).setCurrentItem(3);
        // The start button sits on the fourth page (index 3), so the pager is moved there first;
        // clicking it opens the tabs and closes the guide.
        g.findViewById(R.id.guide_item4_tv).performClick();
        assertOpens(TabActivity.class, next(g));
        assertTrue(g.isFinishing());
    }

    @Test
    public void guidePagesMoveTheDots() {
        GuideActivity g = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = (ViewPager) g.findViewById(R.id.viewPagePic);
        ViewGroup dots = (ViewGroup) g.findViewById(R.id.ll_dot);
        // Four guide pages; the dot row follows the current page, with only the shown page's dot
        // enabled.
        assertEquals(4, pager.getAdapter().getCount());
        assertTrue(dots.getChildAt(0).isEnabled());
        pager.setCurrentItem(2);
        assertTrue(dots.getChildAt(2).isEnabled());
        assertFalse(dots.getChildAt(0).isEnabled());
        pager.setCurrentItem(3);
        // On the last page the dot row is hidden instead of moving on to a fourth dot.
        assertEquals(View.GONE, dots.getVisibility());
    }

    /**
     * Reads the content intent a tab was given through the TabSpec shadow, so a test can see which
     * activity the tab would start.
     */
    private static Intent tabContent(ShadowTabHost tabs, String tag) {
        return ((ShadowTabHost.ShadowTabSpec) Shadow.extract(tabs.getSpecByTag(tag))).getContentAsIntent();
    }

    @Test
    public void laterRunOpensTabsWithHomeData() {
        // With 'is_first' false the welcome skips the guide and goes straight to the tabs.
        prefs.edit().putBoolean("is_first", false).commit();
        assertOpens(TabActivity.class, welcome());
        ActivityController<TabActivity> shell = Robolectric.buildActivity(TabActivity.class).setup();
        // Robolectric's TabHost keeps the specs but starts no tab content, so Home is started as the tab would.
        ShadowTabHost tabs = shadowOf(TabActivity.tabhost);
        // The shell opens on the account tab, not on home.
        assertEquals("account", TabActivity.tabhost.getCurrentTabTag());
        assertOpens(AccountGroupActivity.class, tabContent(tabs, "account"));
        Intent homeTab = tabContent(tabs, "home");
        assertOpens(HomeActivity.class, homeTab);
        // Home is built with the tab's own intent, so it gets the same extras the tab would pass.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, homeTab).setup().get();
        advance(2000);
        // One slide dot per banner image URL in the home data.
        assertEquals(Constant.homeBean.getHomeImgUrls().size(),
                ((ViewGroup) home.findViewById(R.id.home_slid_dots)).getChildCount());
        assertEquals(View.VISIBLE, home.findViewById(R.id.home_user_btn).getVisibility());
        assertEquals(null, ShadowDialog.getLatestDialog()); // the latest version: no update dialog
        // The total-loans string is parsed and shown with two decimals; for example "12345.6" is
        // shown as "12345.60".
        assertEquals(new java.text.DecimalFormat("0.00").format(Double.parseDouble(Constant.homeBean.getTotalLoans())),
                ((TextView) home.findViewById(R.id.home_total_credit)).getText().toString());
        // The shell closed and opened again in the same process sets up its own tabs.
        shell.pause().stop().destroy();
        TabActivity again = Robolectric.buildActivity(TabActivity.class).setup().get();
        // The static tabhost must now be the new shell's host, not the destroyed shell's.
        assertEquals(again.findViewById(android.R.id.tabhost), TabActivity.tabhost);
        assertNotNull(shadowOf(TabActivity.tabhost).getSpecByTag("home"));
    }

    @Test
    public void homeOpensWithNoTotalAndNoBanners() {
        prefs.edit().putBoolean("is_first", false).commit();
        welcome();
        // Both edits go to the shared Constant.homeBean that the welcome just loaded, so Home sees
        // them when it is built: no banners gives no dots, and an empty total gives an empty text.
        Constant.homeBean.setTotalLoans("");
        Constant.homeBean.getHomeImgUrls().clear();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        advance(2000);
        assertEquals(0, ((ViewGroup) home.findViewById(R.id.home_slid_dots)).getChildCount());
        assertEquals("", text(home, R.id.home_total_credit));
    }

    @Test
    public void homeDataFailureShowsAnError() {
        // A one-slot array lets the lambda hand the activity out, because a captured local must be
        // effectively final.
        HomeActivity[] home = new HomeActivity[1];
        offline(() -> {
            home[0] = Robolectric.buildActivity(HomeActivity.class).setup().get();
            settle();
        });
        // With the data request failing, Home shows this error text and hides home_out.
        assertEquals("数据请求失败", text(home[0], R.id.home_error));
        assertEquals(View.GONE, home[0].findViewById(R.id.home_out).getVisibility());
    }

    @Test
    public void screenOffAfterReturningToHomeOpensOneLock() {
        // Turns the page lock on with a known pattern through the same statics the start fills.
        Constant.isPageLock = true;
        Constant.pageLockPassword = "036";
        ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class).setup();
        settle();
        // A full leave-and-return cycle before the screen goes off; exactly one LockActivity must
        // start, so the second next() is null.
        c.pause().stop().restart().start().resume();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        settle();
        assertOpens(LockActivity.class, next(c.get()));
        assertEquals(null, next(c.get()));
    }

    @Test
    public void bannerWithALinkOpensItsPage() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        settle();
        View banner = home.findViewById(R.id.home_slid_show);
        // A down and an up at (20, 20) make a tap on the first banner, whose link opens the detail
        // page.
        banner.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 20, 0));
        banner.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 20, 20, 0));
        Intent i = next(home);
        assertOpens(EventsDetailActivity.class, i);
        EventsDetailActivity page = Robolectric.buildActivity(EventsDetailActivity.class, i).setup().get();
        // The detail page loads the link into its WebView; the shadow records the last URL loaded.
        assertEquals(server.pageUrl("banner1"), shadowOf((WebView) page.findViewById(R.id.eventdetail_web)).getLastLoadedUrl());
    }

    @Test
    public void homeOffersANewerVersionInADialog() {
        // A latest version newer than the app's makes Home show the update dialog.
        server.setLatestVersion("V2.1");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        settle();
        Dialog d = ShadowDialog.getLatestDialog();
        View v = d.getWindow().getDecorView();
        assertEquals("发现新的版本，点击更新", text(v, R.id.netdialog_tv));
        // OK opens the download page through a VIEW intent carrying its URL; cancel then dismisses
        // the dialog.
        v.findViewById(R.id.netdialog_ok).performClick();
        Intent i = next(home);
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals(server.pageUrl("download"), i.getDataString());
        v.findViewById(R.id.netdialog_cancle).performClick();
        assertFalse(d.isShowing());
    }

    private LockActivity lockOnStart() {
        // Lock on with pattern "036" plus saved credentials; the welcome then opens the lock in
        // place of the tabs.
        prefs.edit().putBoolean("lockpage", true).putString("lockpass", "036")
                .putString("username", "investor").putString("password", "invest123").commit();
        Intent i = welcome();
        assertOpens(LockActivity.class, i);
        // A non-empty token shows the start signed in with the saved user before it showed the
        // lock.
        assertFalse("".equals(Constant.token));
        return Robolectric.buildActivity(LockActivity.class, i).setup().get();
    }

    /** Draws a pattern on lock_bg or lock_setcanvas by touches: nodes 0-8 row by row, as LocusPassWordView documents. */
    private static void draw(LockActivity a, int canvas, String pattern) {
        View v = a.findViewById(canvas);
        // The grid is taken as a square of three cells on the shorter side, centred in the view.
        // For example, a 300 x 450 view gives c = 100, an x offset of 0 and a y offset of 75.
        float c = Math.min(v.getWidth(), v.getHeight()) / 3f;
        // The loop runs one step past the last node so that step can be the UP, at the last node's
        // place again. For example, "036" gives DOWN at 0, MOVE at 3, MOVE at 6, UP at 6.
        for (int k = 0; k <= pattern.length(); k++) {
            int node = pattern.charAt(Math.min(k, pattern.length() - 1)) - '0';
            // Node n is at column n % 3 and row n / 3; with c = 100, node 5 is at x = 250 and y =
            // 150, plus the offsets.
            float x = (v.getWidth() - 3 * c) / 2 + c * (node % 3 + 0.5f);
            float y = (v.getHeight() - 3 * c) / 2 + c * (node / 3 + 0.5f);
            int action = k == 0 ? MotionEvent.ACTION_DOWN : k == pattern.length() ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent e = MotionEvent.obtain(0, 0, action, x, y, 0);
            v.dispatchTouchEvent(e);
            // Each event is returned to MotionEvent's pool once it has been dispatched.
            e.recycle();
        }
    }

    @Test
    public void lockOnStartRightPatternOpensTabs() {
        LockActivity a = lockOnStart();
        draw(a, R.id.lock_bg, "036");
        // The right pattern opens the tabs and closes the lock.
        assertOpens(TabActivity.class, next(a));
        assertTrue(a.isFinishing());
    }

    @Test
    public void fiveWrongPatternsOpenLoginThatDropsTheLock() {
        LockActivity a = lockOnStart();
        // Four wrong tries leave one. advance(1200) after each lets the lock's delayed work for a
        // wrong try finish before the next draw.
        for (int n = 1; n <= 4; n++) {
            draw(a, R.id.lock_bg, "012");
            advance(1200);
        }
        assertEquals("密码错误，还可以再试1次", ((TextView) a.findViewById(R.id.lock_tv)).getText().toString());
        // Nothing opens before the fifth wrong try.
        assertEquals(null, next(a));
        draw(a, R.id.lock_bg, "012");
        Intent i = next(a);
        assertOpens(LoginActivity.class, i);
        advance(1200);
        draw(a, R.id.lock_bg, "036"); // back from the login: the pattern no longer unlocks
        // After the login has been opened, even the right pattern only sends the user to login
        // again, and the lock stays open.
        assertOpens(LoginActivity.class, next(a));
        assertFalse(a.isFinishing());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, i).setup().get();
        ((TextView) login.findViewById(R.id.loginusername)).setText("investor");
        ((TextView) login.findViewById(R.id.loginuserpass)).setText("invest123");
        // Signing in from the lock's login closes both screens and saves 'lockpage' as false.
        login.findViewById(R.id.login_ok).performClick();
        settle();
        assertTrue(login.isFinishing());
        assertTrue(a.isFinishing());
        assertFalse(prefs.getBoolean("lockpage", true));
    }

    @Test
    public void forgottenPatternOpensLoginForTheLock() {
        LockActivity a = lockOnStart();
        assertEquals("忘记手势密码？", text(a, R.id.lock_forgetpass));
        click(a, R.id.lock_forgetpass);
        Intent i = next(a);
        assertOpens(LoginActivity.class, i);
        // The 'whichAty' extra tells the login that it was opened from the lock.
        assertEquals("LockActivity", i.getStringExtra("whichAty"));
    }

    @Test
    public void setModeSavesAPatternDrawnTwiceThatTheStartThenChecks() {
        // "setPass" in 'whichlock' opens the lock in set mode, where patterns are drawn on
        // lock_setcanvas.
        LockActivity a = Robolectric.buildActivity(LockActivity.class, new Intent().putExtra("whichlock", "setPass")).setup().get();
        draw(a, R.id.lock_setcanvas, "01"); // under 3 points: no pattern
        click(a, R.id.lock_set_next);
        // Next with no pattern of at least three points gives this toast and stays on the first
        // draw.
        assertEquals("请先绘制密码", ShadowToast.getTextOfLatestToast());
        draw(a, R.id.lock_setcanvas, "0125");
        click(a, R.id.lock_set_next);
        assertEquals("请再次绘制密码", text(a, R.id.lock_set_show));
        // A second pattern that differs from the first keeps the screen open; the matching one
        // closes it and saves the pattern as 'lockpass'.
        draw(a, R.id.lock_setcanvas, "0124");
        assertFalse(a.isFinishing());
        draw(a, R.id.lock_setcanvas, "0125");
        assertTrue(a.isFinishing());
        assertEquals("0125", prefs.getString("lockpass", ""));
        Intent i = welcome();
        // The start now opens the lock in check mode ("welcomepassword"), and the saved pattern
        // unlocks it.
        assertEquals("welcomepassword", i.getStringExtra("whichlock"));
        LockActivity check = Robolectric.buildActivity(LockActivity.class, i).setup().get();
        draw(check, R.id.lock_bg, "0125");
        assertOpens(TabActivity.class, next(check));
    }

    @Test
    public void resetModeAsksForTheOldPatternFirst() {
        Constant.pageLockPassword = "036"; // as the start loads it when the lock is on
        LockActivity a = Robolectric.buildActivity(LockActivity.class, new Intent().putExtra("whichlock", "rePass")).setup().get();
        assertEquals("请绘制旧密码", text(a, R.id.lock_tv));
        // A wrong old pattern keeps the set panel hidden.
        draw(a, R.id.lock_bg, "0125");
        assertEquals(View.GONE, a.findViewById(R.id.lock_setpass).getVisibility());
        // The right old pattern shows the set canvas once settled, and the new pattern is then
        // drawn twice as in set mode.
        draw(a, R.id.lock_bg, "036");
        settle();
        assertTrue(a.findViewById(R.id.lock_setcanvas).isShown());
        draw(a, R.id.lock_setcanvas, "258");
        click(a, R.id.lock_set_next);
        draw(a, R.id.lock_setcanvas, "258");
        assertTrue(a.isFinishing());
        assertEquals("258", prefs.getString("lockpass", ""));
    }

    @Test
    public void webModeOpensTheGatewayPage() {
        String page = server.pageUrl("app");
        // In web mode the start opens WebAPPActivity on the given page instead of the native
        // screens.
        server.setWebMode(page);
        Intent i = welcome();
        assertOpens(WebAPPActivity.class, i);
        WebAPPActivity w = Robolectric.buildActivity(WebAPPActivity.class, i).setup().get();
        assertEquals(page, shadowOf((WebView) w.findViewById(R.id.webchongzhi_web)).getLastLoadedUrl());
        // Only back leaves: volume up keeps the page open, and back finishes it.
        w.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(w.isFinishing());
        w.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(w.isFinishing());
    }

    @Test
    public void backOnWelcomeOpensNothingLater() {
        ActivityController<WelcomeActivity> c = Robolectric.buildActivity(WelcomeActivity.class).setup();
        // Back during the welcome's wait finishes it; after destroy, the 3 s hand-off must start
        // nothing.
        c.get().onBackPressed();
        assertTrue(c.get().isFinishing());
        c.pause().stop().destroy();
        advance(3000);
        assertEquals(null, next(c.get()));
    }

    @Test
    public void noNetworkAsksToRetry() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the network can be put back before the retry.
        NetworkInfo net = cm.getActiveNetworkInfo();
        // With no active network, the welcome shows the retry dialog instead of going on.
        shadowOf(cm).setActiveNetworkInfo(null);
        WelcomeActivity a = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("网络连接失败，小微金融必须连接网络才能使用，是否重试？",
                ((TextView) d.findViewById(R.id.netdialog_tv)).getText().toString());
        // The network is restored before OK, so the retry goes through and, with 'is_first' unset,
        // opens the guide after 3 s.
        shadowOf(cm).setActiveNetworkInfo(net);
        d.findViewById(R.id.netdialog_ok).performClick();
        advance(3000);
        assertOpens(GuideActivity.class, next(a));
    }
}

/*
 * Gives the app's Robolectric screen tests a shared base. One PlatformServer per test class is
 * made the JVM proxy, and before each test the server and every static field in Constant are
 * reset. Tests drive screens with the type, click and text helpers, then call settle or advance.
 * These pump the main looper until the HTTP client's in-flight counter, read by reflection,
 * reaches zero. offline points the HTTPS proxy at a closed port for one step and then restores it.
 * After each test, 100 ms of queued work runs so late callbacks land while the activity still
 * exists.
 */
package com.zenveria.xiaowei;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.zenveria.xiaowei.bean.PersonCenterBean;
import com.zenveria.xiaowei.constant.Constant;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import stub.server.PlatformServer;

/** Base of the app's tests: the server stand-in on a free port, reached through the JVM proxy settings and trusted for HTTPS. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public abstract class AppTest {

    protected static PlatformServer server;

    @BeforeClass
    public static void startServer() {
        server = PlatformServer.start(0);
        // offline overwrites https.proxyPort and relies on this same call to put the proxy back.
        server.useAsProxy();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void resetState() {
        // The server goes back first, so each test sees its initial accounts and balances together
        // with a logged-out app.
        server.reset();
        // Constant is static state that screens read and write; without these lines a token, tab
        // or lock flag from one test would carry into the next.
        Constant.token = "";
        Constant.whichCredit = "";
        Constant.whichTab = 1;
        Constant.isBank = false;
        Constant.homeBean = null;
        Constant.userid = "";
        Constant.Iphone = "";
        // A fresh empty bean, not null as homeBean is, so code reading its sub-beans finds an
        // object.
        Constant.centerBean = new PersonCenterBean();
        Constant.realname = "";
        Constant.IDNum = "";
        Constant.isNetWorkAble = true;
        Constant.isPageLock = false;
        Constant.isLock = false;
        Constant.pageLockPassword = "";
        Constant.PageUrl = "";
    }

    /** Runs what the test left queued (a dialog's first layout, a late answer) while its app still stands. */
    @After
    public void finishQueuedWork() {
        // Through advance, this settles, moves 100 ms, settles again, and fails the test if
        // requests are still running after 15 s.
        advance(100);
    }

    /** Runs the step with every request failing: the HTTPS proxy points at a port where nothing answers. */
    protected static void offline(Runnable step) {
        // Port 0 binds any free port. The socket is closed before the step runs, so the proxy port
        // points where nothing listens and every HTTPS request fails to connect.
        try (ServerSocket s = new ServerSocket(0)) {
            System.setProperty("https.proxyPort", String.valueOf(s.getLocalPort()));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        try {
            step.run();
        } finally {
            server.useAsProxy();
        }
    }

    /** Runs the main looper until no request is in flight and nothing due is queued. */
    protected static void settle() {
        // Real time, not looper time, because requests run on real threads while the main looper's
        // clock is simulated.
        long end = System.currentTimeMillis() + 15000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            // Both checks are needed: a request can finish and post its callback after the idle
            // above, so a zero counter alone does not mean the answer was handled.
            if (running().get() == 0 && shadowOf(Looper.getMainLooper()).isIdle()) {
                return;
            }
            try {
                // Gives the request threads time to progress. An interrupt is kept as the thread's
                // flag, and the loop keeps going until the deadline.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } while (System.currentTimeMillis() < end);
        fail("requests still running");
    }

    /** Moves the clock on by ms, runs what became due, then settles. */
    protected static void advance(long ms) {
        settle();
        // Settling before means answers are handled at the current time. Settling after lets
        // requests started by newly due tasks finish too.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        settle();
    }

    protected static String text(View v, int id) {
        // Throws ClassCastException if the id is not a TextView, and NullPointerException if it is
        // not found.
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    protected static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /**
     * setText runs the field's text watchers at once; MoneyTest relies on this to see a toast
     * without any click.
     */
    protected static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    /** Clicks the view, then settles. */
    protected static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // performClick runs the listener synchronously; settle then waits for any request it
        // started.
        settle();
    }

    protected static Intent next(Activity a) {
        // Each call takes one started intent off the queue, so repeated calls see successive
        // starts; null when none is left.
        return shadowOf(a).getNextStartedActivity();
    }

    private static AtomicInteger running() {
        try {
            // Looked up on every call; the counter is the private static RUNNING of the app's HTTP
            // client.
            Field f = Class.forName("com.zenveria.net.AsyncHttpClient").getDeclaredField("RUNNING");
            f.setAccessible(true);
            return (AtomicInteger) f.get(null);
        } catch (ReflectiveOperationException e) {
            // A missing field fails whichever settle call needed it.
            throw new IllegalStateException(e);
        }
    }
}

/*
 * Drives the More tab with Robolectric. Each test first runs the welcome screen so the home data
 * and the server's latest version are loaded, then builds the More screen. It checks the version
 * row, the About screen and the agreement screen through view text, toasts and the next started
 * intent.
 */
package com.zenveria.xiaowei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Issue 16: the More tab: the version row, About, the user agreement. */
public class MoreTest extends AppTest {

    /** The start loads the home data (with the latest version), then the More tab opens as the shell starts it. */
    private static MoreActivity more() {
        // The welcome screen is set up and settled before More is built, because the version row
        // reads the home data that start loads.
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        settle();
        return Robolectric.buildActivity(MoreActivity.class).setup().get();
    }

    @Test
    public void versionRowSaysLatestOrOpensTheUpdate() {
        MoreActivity m = more();
        assertEquals("小微金融V2.0", text(m, R.id.more_version_now));
        assertEquals("已经是最新版本", text(m, R.id.more_version_tv));
        click(m, R.id.more_version_ll);
        assertEquals("已经是最新版本", ShadowToast.getTextOfLatestToast());
        // With no newer version, tapping the row only shows a toast, so no intent is started and
        // next() returns null.
        assertEquals(null, next(m));

        // Raising the server's latest version and rebuilding through more() switches the row to
        // its update text. The same tap now starts an ACTION_VIEW intent on the server's download
        // page.
        server.setLatestVersion("V2.1");
        m = more();
        assertEquals("发现最新版本点击更新", text(m, R.id.more_version_tv));
        click(m, R.id.more_version_ll);
        Intent i = next(m);
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals(server.pageUrl("download"), i.getDataString());
    }

    @Test
    public void aboutOpens() {
        MoreActivity m = more();
        click(m, R.id.more_company);
        Intent i = next(m);
        assertEquals(AboutActivity.class.getName(), i.getComponent().getClassName());
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, i).setup().get();
        assertEquals("关于我们", text(about, R.id.about_title));
        click(about, R.id.about_back);
        // The back button finishes About rather than starting another screen.
        assertTrue(about.isFinishing());
    }

    @Test
    public void agreementShowsTheAgreeTextAsset() {
        MoreActivity m = more();
        click(m, R.id.more_aggree);
        Intent i = next(m);
        assertEquals(AggreeActivity.class.getName(), i.getComponent().getClassName());
        String shown = text(Robolectric.buildActivity(AggreeActivity.class, i).setup().get(), R.id.aggree_show);
        // agree.txt is HTML: its bold title first, its sixth clause last, every line read.
        assertTrue(shown, shown.startsWith("小微金融用户协议\n\n1. 用户注册时应提供真实"));
        assertTrue(shown, shown.contains("3. 投资有风险"));
        assertTrue(shown, shown.endsWith("用户继续使用即视为同意。"));
    }
}

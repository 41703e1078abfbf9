/*
 * Checks the investment and loan record screens and the fund records against the server, plus how
 * the list adapters handle recycled row views. Screens are reached as a user reaches them: log in,
 * open the account centre, tap an entry, then build the activity from the intent it started. Each
 * build is followed by settle() so its requests finish. A right-hand popup, driven by pick from
 * InvestmentTest, switches each list among five views. The last test feeds beans to the ten
 * adapters directly and does not use the server.
 */
package com.zenveria.xiaowei;

import static com.zenveria.xiaowei.InvestmentTest.pick;
import static com.zenveria.xiaowei.InvestmentTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.zenveria.xiaowei.adp.MyBorrow0Adapter;
import com.zenveria.xiaowei.adp.MyBorrow1Adapter;
import com.zenveria.xiaowei.adp.MyBorrow2Adapter;
import com.zenveria.xiaowei.adp.MyBorrow3Adapter;
import com.zenveria.xiaowei.adp.MyBorrow4Adapter;
import com.zenveria.xiaowei.adp.MyToubiaoBorrowAdapter;
import com.zenveria.xiaowei.adp.MyToubiaoHuiShouAdapter;
import com.zenveria.xiaowei.adp.MyToubiaoOverAdapter;
import com.zenveria.xiaowei.adp.MyToubiaoWeiShouAdapter;
import com.zenveria.xiaowei.adp.MyToubiaoYiShouAdapter;
import com.zenveria.xiaowei.bean.MyBorrowType0Bean;
import com.zenveria.xiaowei.bean.MyBorrowType1Bean;
import com.zenveria.xiaowei.bean.MyBorrowType2Bean;
import com.zenveria.xiaowei.bean.MyBorrowType3Bean;
import com.zenveria.xiaowei.bean.MyBorrowType4Bean;
import com.zenveria.xiaowei.bean.TouBiaoBorrowBean0;
import com.zenveria.xiaowei.bean.TouBiaoBorrowBean1;
import com.zenveria.xiaowei.bean.TouBiaoBorrowBean2;
import com.zenveria.xiaowei.bean.TouBiaoBorrowBean3;
import com.zenveria.xiaowei.bean.TouBiaoBorrowBean4;
import com.zenveria.xiaowei.constant.Constant;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/** Issue 9: my investments, my loans, their totals, fund records. */
public class RecordsTest extends AppTest {

    @Before
    public void firstViews() {
        // typeID is static on both activities and outlives a test. It is reset to view 0 before
        // each test so a previous pick cannot decide which list a screen opens with.
        MyTouBiaoActivity.typeID = 0;
        MyBorrowActivity.typeID = 0;
    }

    /** Logs in, lets the account centre load, taps one of its entries and opens the screen it starts. */
    private <T extends Activity> T fromAccountCentre(String user, String pass, int entry, Class<T> screen) {
        Constant.token = server.login(user, pass);
        PersonActivity p = Robolectric.buildActivity(PersonActivity.class).setup().get();
        // settle() lets the account centre's load finish before its entry is tapped.
        settle();
        p.findViewById(entry).performClick();
        Intent i = next(p);
        // The entry must start exactly the expected screen, so a wrong route fails here rather
        // than at a later lookup.
        assertEquals(screen.getName(), i.getComponent().getClassName());
        T a = Robolectric.buildActivity(screen, i).setup().get();
        settle();
        return a;
    }

    private static <T extends Activity> T open(Activity from, int entry, Class<T> screen) {
        from.findViewById(entry).performClick();
        T a = Robolectric.buildActivity(screen, next(from)).setup().get();
        settle();
        return a;
    }

    private static String cell(Activity a, int list, int id) {
        // Reads one view from the first row of the list, as built by the list's current adapter.
        return text(row((ListView) a.findViewById(list), 0), id);
    }

    @Test
    public void investmentTotalsLeadToMyInvestmentsInFiveViews() {
        InvestStaticActivity s = fromAccountCentre("investor", "invest123", R.id.persion_get, InvestStaticActivity.class);
        assertEquals("185000.00", text(s.getWindow().getDecorView(), R.id.investstatic_allcount));
        MyTouBiaoActivity m = open(s, R.id.investstatic_mine, MyTouBiaoActivity.class);
        int list = R.id.mytoubiao_list;
        assertEquals(1, ((ListView) m.findViewById(list)).getAdapter().getCount());
        assertEquals("车辆抵押借款", cell(m, list, R.id.tbb_item_name));
        assertEquals("66%", cell(m, list, R.id.tbb_progress));
        // Each pick switches the list to another view with its own adapter and row layout. That is
        // why the cell ids change after every pick while the list id stays the same.
        View right = m.findViewById(R.id.mytoubiao_right);
        pick(right, R.id.mytbpop_getborrow);
        assertEquals("150000.00", cell(m, list, R.id.huishou_type));
        pick(right, R.id.mytbpop_nodetail);
        assertEquals("1/1", cell(m, list, R.id.weishou_rate));
        pick(right, R.id.mytbpop_getdetail);
        assertEquals("1/3", cell(m, list, R.id.yishou_rate));
        pick(right, R.id.mytbpop_allget);
        assertEquals("20000.00", cell(m, list, R.id.over_time));
        // The header text follows the last view chosen.
        assertEquals("回收完的借款", text(m.getWindow().getDecorView(), R.id.mytoubiao_tv));
    }

    @Test
    public void loanTotalsLeadToMyLoansWithARowInEachView() {
        BorrowStaticActivity s = fromAccountCentre("borrower", "borrow123", R.id.persion_pay, BorrowStaticActivity.class);
        assertEquals("220000.00", text(s.getWindow().getDecorView(), R.id.borrowstatic_allcount));
        MyBorrowActivity m = open(s, R.id.borrowstatic_mine, MyBorrowActivity.class);
        int list = R.id.myborrow_list;
        // In the first view the borrower has four loans. Each later view is checked only at row 0.
        assertEquals(4, ((ListView) m.findViewById(list)).getAdapter().getCount());
        assertEquals("车辆抵押借款", cell(m, list, R.id.myborrow1_name));
        View right = m.findViewById(R.id.myborrow_right);
        pick(right, R.id.myborrow_getborrow);
        View r = row((ListView) m.findViewById(list), 0);
        assertEquals("房产抵押借款", text(r, R.id.myborrow2_name));
        assertEquals("12个月", text(r, R.id.myborrow2_start)); // 借款期限
        assertTrue(text(r, R.id.myborrow2_time).matches("\\d{4}-\\d{2}-\\d{2}")); // 截止日期
        // Badges are drawn as view backgrounds. For this loan img4 is set and img1 is null, so
        // each row shows only the badges its own remarks name.
        assertNotNull(r.findViewById(R.id.myborrow2_img4).getBackground());
        pick(right, R.id.myborrow_nodetail);
        r = row((ListView) m.findViewById(list), 0);
        assertEquals("待还", text(r, R.id.myborrow3_process));
        assertNotNull(r.findViewById(R.id.myborrow3_img4).getBackground());
        assertNull(r.findViewById(R.id.myborrow3_img1).getBackground());
        pick(right, R.id.myborrow_getdetail);
        assertEquals("2", cell(m, list, R.id.myborrow4_money));
        pick(right, R.id.myborrow_allget);
        assertEquals("短期周转借款", cell(m, list, R.id.myborrow5_name));
    }

    @Test
    public void fundRecordsFilterAndShowOneRecord() {
        // The 500 deposit adds one incoming record. The "toubiao" fund list then holds five
        // records: three outgoing and two incoming, as the filters below show.
        server.deposit("lucky", 500);
        Constant.token = server.login("lucky", "lucky123");
        FinancialRecodeActivity f = Robolectric.buildActivity(FinancialRecodeActivity.class,
                new Intent().putExtra("borrowortou", "toubiao")).setup().get();
        settle();
        ListView l = (ListView) f.findViewById(R.id.finan_list);
        assertEquals(5, l.getAdapter().getCount());
        View right = f.findViewById(R.id.financial_right);
        pick(right, R.id.finanpop_out_ll);
        assertEquals(3, l.getAdapter().getCount());
        assertEquals("-50000.00", text(row(l, 0), R.id.financial_get));
        pick(right, R.id.finanpop_int_ll);
        assertEquals(2, l.getAdapter().getCount());
        // Row 1 of the incoming list is the 500 deposit. Its detail shows 8500.00 left after it,
        // so the balance before it was 8000.00.
        l.performItemClick(row(l, 1), 1, 1);
        FinancialRecodeDetailActivity d = Robolectric.buildActivity(FinancialRecodeDetailActivity.class, next(f)).setup().get();
        View v = d.getWindow().getDecorView();
        assertEquals("充值", text(v, R.id.finandetail_type));
        assertEquals("+500.00", text(v, R.id.finandetail_inout));
        assertEquals("8500.00", text(v, R.id.finandetail_yue));
    }

    /**
     * These are the remark strings the adapters map to badge images. Putting all four on a bean
     * lights every badge in its row.
     */
    private static final List<String> BADGES = Arrays.asList("miao", "mima", "jiangli", "qiye");

    /** Row 0 has every badge; its view, recycled for row 1 with no remarks, must show none. */
    private static void recycle(BaseAdapter a, int... badges) {
        // Row 0 is built with no convertView, so every badge must have a background.
        View v = a.getView(0, null, null);
        for (int id : badges) {
            assertNotNull(v.findViewById(id).getBackground());
        }
        // Passing v as convertView for row 1 must return that same view. Row 1's bean has no
        // remarks, so every background row 0 set must now be cleared.
        assertTrue(v == a.getView(1, v, null));
        for (int id : badges) {
            assertNull(v.findViewById(id).getBackground());
        }
    }

    @Test
    public void recycledRowsShowOnlyTheirOwnBadges() {
        Context c = RuntimeEnvironment.getApplication();
        MyBorrowType0Bean b0 = new MyBorrowType0Bean();
        MyBorrowType1Bean b1 = new MyBorrowType1Bean();
        MyBorrowType2Bean b2 = new MyBorrowType2Bean();
        MyBorrowType3Bean b3 = new MyBorrowType3Bean();
        MyBorrowType4Bean b4 = new MyBorrowType4Bean();
        TouBiaoBorrowBean0 t0 = new TouBiaoBorrowBean0();
        TouBiaoBorrowBean1 t1 = new TouBiaoBorrowBean1();
        TouBiaoBorrowBean2 t2 = new TouBiaoBorrowBean2();
        TouBiaoBorrowBean3 t3 = new TouBiaoBorrowBean3();
        TouBiaoBorrowBean4 t4 = new TouBiaoBorrowBean4();
        // getRemark() is filled in place, so each bean's own list gains all four badges. The fresh
        // beans used as row 1 keep empty lists.
        for (List<String> r : Arrays.asList(b0.getRemark(), b1.getRemark(), b2.getRemark(), b3.getRemark(),
                b4.getRemark(), t0.getRemark(), t1.getRemark(), t2.getRemark(), t3.getRemark(), t4.getRemark())) {
            r.addAll(BADGES);
        }
        recycle(new MyBorrow0Adapter(c, Arrays.asList(b0, new MyBorrowType0Bean())),
                R.id.myborrow1_img1, R.id.myborrow1_img2, R.id.myborrow1_img3, R.id.myborrow1_img4);
        recycle(new MyBorrow1Adapter(c, Arrays.asList(b1, new MyBorrowType1Bean())),
                R.id.myborrow2_img1, R.id.myborrow2_img2, R.id.myborrow2_img3, R.id.myborrow2_img4);
        recycle(new MyBorrow2Adapter(c, Arrays.asList(b2, new MyBorrowType2Bean())),
                R.id.myborrow3_img1, R.id.myborrow3_img2, R.id.myborrow3_img3, R.id.myborrow3_img4);
        recycle(new MyBorrow3Adapter(c, Arrays.asList(b3, new MyBorrowType3Bean())),
                R.id.myborrow4_img1, R.id.myborrow4_img2, R.id.myborrow4_img3, R.id.myborrow4_img4);
        recycle(new MyBorrow4Adapter(c, Arrays.asList(b4, new MyBorrowType4Bean())),
                R.id.myborrow5_img1, R.id.myborrow5_img2, R.id.myborrow5_img3, R.id.myborrow5_img4);
        recycle(new MyToubiaoBorrowAdapter(c, Arrays.asList(t0, new TouBiaoBorrowBean0())),
                R.id.tbb_item_img1, R.id.tbb_item_img2, R.id.tbb_item_img3, R.id.tbb_item_img4);
        // In the investment adapters the fourth badge id ends in img5, not img4.
        recycle(new MyToubiaoHuiShouAdapter(c, Arrays.asList(t1, new TouBiaoBorrowBean1())),
                R.id.huishou_item_img1, R.id.huishou_item_img2, R.id.huishou_item_img3, R.id.huishou_item_img5);
        recycle(new MyToubiaoWeiShouAdapter(c, Arrays.asList(t2, new TouBiaoBorrowBean2())),
                R.id.weishou_item_img1, R.id.weishou_item_img2, R.id.weishou_item_img3, R.id.weishou_item_img5);
        recycle(new MyToubiaoYiShouAdapter(c, Arrays.asList(t3, new TouBiaoBorrowBean3())),
                R.id.yishou_item_img1, R.id.yishou_item_img2, R.id.yishou_item_img3, R.id.yishou_item_img5);
        recycle(new MyToubiaoOverAdapter(c, Arrays.asList(t4, new TouBiaoBorrowBean4())),
                R.id.over_item_img1, R.id.over_item_img2, R.id.over_item_img3, R.id.over_item_img5);
    }
}

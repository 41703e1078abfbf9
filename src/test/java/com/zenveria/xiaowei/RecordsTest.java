package com.zenveria.xiaowei;

import static com.zenveria.xiaowei.InvestmentTest.pick;
import static com.zenveria.xiaowei.InvestmentTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.zenveria.xiaowei.constant.Constant;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Issue 9: my investments, my loans, their totals, fund records. */
public class RecordsTest extends AppTest {

    @Before
    public void firstViews() {
        MyTouBiaoActivity.typeID = 0;
        MyBorrowActivity.typeID = 0;
    }

    /** Logs in, lets the account centre load, taps one of its entries and opens the screen it starts. */
    private <T extends Activity> T fromAccountCentre(String user, String pass, int entry, Class<T> screen) {
        Constant.token = server.login(user, pass);
        PersonActivity p = Robolectric.buildActivity(PersonActivity.class).setup().get();
        settle();
        p.findViewById(entry).performClick();
        Intent i = next(p);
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
        View right = m.findViewById(R.id.mytoubiao_right);
        pick(right, R.id.mytbpop_getborrow);
        assertEquals("150000.00", cell(m, list, R.id.huishou_type));
        pick(right, R.id.mytbpop_nodetail);
        assertEquals("1/1", cell(m, list, R.id.weishou_rate));
        pick(right, R.id.mytbpop_getdetail);
        assertEquals("1/3", cell(m, list, R.id.yishou_rate));
        pick(right, R.id.mytbpop_allget);
        assertEquals("20000.00", cell(m, list, R.id.over_time));
        assertEquals("回收完的借款", text(m.getWindow().getDecorView(), R.id.mytoubiao_tv));
    }

    @Test
    public void loanTotalsLeadToMyLoansWithARowInEachView() {
        BorrowStaticActivity s = fromAccountCentre("borrower", "borrow123", R.id.persion_pay, BorrowStaticActivity.class);
        assertEquals("220000.00", text(s.getWindow().getDecorView(), R.id.borrowstatic_allcount));
        MyBorrowActivity m = open(s, R.id.borrowstatic_mine, MyBorrowActivity.class);
        int list = R.id.myborrow_list;
        assertEquals(4, ((ListView) m.findViewById(list)).getAdapter().getCount());
        assertEquals("车辆抵押借款", cell(m, list, R.id.myborrow1_name));
        View right = m.findViewById(R.id.myborrow_right);
        pick(right, R.id.myborrow_getborrow);
        View r = row((ListView) m.findViewById(list), 0);
        assertEquals("房产抵押借款", text(r, R.id.myborrow2_name));
        assertEquals("12个月", text(r, R.id.myborrow2_start)); // 借款期限
        assertTrue(text(r, R.id.myborrow2_time).matches("\\d{4}-\\d{2}-\\d{2}")); // 截止日期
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
        l.performItemClick(row(l, 1), 1, 1);
        FinancialRecodeDetailActivity d = Robolectric.buildActivity(FinancialRecodeDetailActivity.class, next(f)).setup().get();
        View v = d.getWindow().getDecorView();
        assertEquals("充值", text(v, R.id.finandetail_type));
        assertEquals("+500.00", text(v, R.id.finandetail_inout));
        assertEquals("8500.00", text(v, R.id.finandetail_yue));
    }
}

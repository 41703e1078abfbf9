/*
 * Checks loan booking from the Credit tab. book taps a loan kind and builds the booking screen
 * from the intent that tap started. moreDetails runs the result-returning details screen, turns
 * its wheels and hands its result back to the booking screen by hand. The tests cover several
 * things: the booking form's checks, the SMS code compared by the server, and the booking string
 * the server records. They also check that the region database is closed after use, that the
 * region texts follow the wheels, and that the conditions screen shows text for the chosen loan
 * kind.
 */
package com.zenveria.xiaowei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.widget.TextView;

import com.zenveria.xiaowei.constant.Constant;
import com.zenveria.xiaowei.utils.GetData;
import com.zenveria.xiaowei.wheels.WheelView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

/** Issue 12: the Credit tab, booking a loan, its more details and its loan conditions. */
public class CreditTest extends AppTest {

    /**
     * Used both to request the SMS code and to read it back with lastSmsCode; it must also appear
     * in the recorded booking.
     */
    private static final String PHONE = "13912345678";

    /** Credit tab: taps a loan kind; returns the booking screen it opens. */
    private ReservationCreditActivity book(int kind) {
        CreditActivity credit = Robolectric.buildActivity(CreditActivity.class).setup().get();
        // The tap is expected to set Constant.whichCredit (for the car kind, the first test
        // expects "haveCar") and to start the booking screen.
        credit.findViewById(kind).performClick();
        return Robolectric.buildActivity(ReservationCreditActivity.class, next(credit)).setup().get();
    }




    /** More details from the booking screen: turns the region, job and condition wheels, then OK. */
    private ReserMoreMsgActivity moreDetails(ReservationCreditActivity res) {
        res.findViewById(R.id.reser_moremsg).performClick();
        // The details screen is started for a result, so its intent is taken from the for-result
        // queue, not through next.
        IntentForResult started = shadowOf(res).getNextStartedActivityForResult();
        ReserMoreMsgActivity more = Robolectric.buildActivity(ReserMoreMsgActivity.class, started.intent).setup().get();
        // Each wheel is turned only after tapping the row that opens it. The province is set
        // before city and district because changing the province resets the city shown, as
        // regionTextsFollowTheShownCityAndProvince shows.
        more.findViewById(R.id.resermore_place).performClick();
        ((WheelView) more.findViewById(R.id.resermore_sheng)).setCurrentItem(3);
        ((WheelView) more.findViewById(R.id.resermore_shi)).setCurrentItem(2);
        ((WheelView) more.findViewById(R.id.resermore_qu)).setCurrentItem(0);
        more.findViewById(R.id.resermore_job).performClick();
        ((WheelView) more.findViewById(R.id.wv_job)).setCurrentItem(3);
        more.findViewById(R.id.resermore_con).performClick();
        ((WheelView) more.findViewById(R.id.wv_condition)).setCurrentItem(2);
        more.findViewById(R.id.resermore_ok).performClick();
        // Activities built separately get no results from each other, so the code and data the
        // details screen set on finishing are delivered to the booking screen here.
        shadowOf(res).receiveResult(started.intent, shadowOf(more).getResultCode(), shadowOf(more).getResultIntent());
        return more;
    }

    /** How many of this process's open files are the region database the wheels read. */
    private static long regionDbOpen() throws IOException {
        // toRealPath resolves links so the path compares equal to the targets under /proc/self/fd.
        // It throws if the database has not been copied yet.
        Path db = RuntimeEnvironment.getApplication().getDatabasePath("china_province_city_zone.db").toPath().toRealPath();
        // Lists this process's descriptors by their link targets; this needs a Linux /proc file
        // system.
        try (Stream<Path> fds = Files.list(Paths.get("/proc/self/fd"))) {
            return fds.filter(fd -> {
                try {
                    return Files.readSymbolicLink(fd).equals(db);
                } catch (IOException e) {
                    return false; // closed meanwhile
                }
            }).count();
        }
    }

    @Test
    public void bookingNeedsEveryFieldAndTheSmsCode() throws IOException {
        ReservationCreditActivity res = book(R.id.credit_car_ll);
        assertEquals("haveCar", Constant.whichCredit);
        res.findViewById(R.id.reser_now_ll).performClick();
        // An empty form is refused with a toast before any request is sent.
        assertEquals("请完善信息", ShadowToast.getTextOfLatestToast());

        type(res, R.id.reser_name, "李四");
        type(res, R.id.reser_money_count, "50000");
        type(res, R.id.reser_retime, "12");
        type(res, R.id.reser_phonenum, PHONE);
        res.findViewById(R.id.reser_getphone).performClick();
        // Lets the SMS request reach the server before its code is read.
        settle();
        String code = server.lastSmsCode(PHONE);
        assertEquals(23, shadowOf(moreDetails(res)).getResultCode());
        assertEquals("已填写", text(res, R.id.reser_moreshow));
        // Every handle the wheels opened on the region database must be closed by now.
        assertEquals(0, regionDbOpen());

        // Appending a digit gives a code that cannot match the one sent.
        type(res, R.id.reser_phonecre, code + "0");
        res.findViewById(R.id.reser_now_ll).performClick();
        settle();
        assertEquals("验证码有误", ShadowToast.getTextOfLatestToast());
        // A wrong code records no booking and leaves the screen open.
        assertNull(server.lastBooking());
        assertFalse(res.isFinishing());

        type(res, R.id.reser_phonecre, code);
        res.findViewById(R.id.reser_now_ll).performClick();
        settle();
        assertEquals("预约成功", ShadowToast.getTextOfLatestToast());
        // Name, phone, term 12 and amount 50000, then the province, city and district at wheel
        // positions 3, 2 and 0, and the job and condition at positions 3 and 2, joined without
        // separators.
        assertEquals("李四|" + PHONE + "|12|50000|四川省德阳市旌阳区上班族有车有房", server.lastBooking());
        assertTrue(res.isFinishing());
    }

    @Test
    public void regionTextsFollowTheShownCityAndProvince() {
        ReservationCreditActivity res = book(R.id.credit_car_ll);
        // Opening the database makes it exist on disk; the handle is closed at once so only the
        // copied file matters.
        GetData.openDatabase(res).close(); // copies the region database in place
        SQLiteDatabase db = SQLiteDatabase.openDatabase(res.getDatabasePath("china_province_city_zone.db").getPath(), null,
                SQLiteDatabase.OPEN_READWRITE);
        // Renaming the city with CitySort 2 makes two cities share a name, so the test tells apart
        // wheel positions that show the same text.
        db.execSQL("update T_City set CityName = ? where CitySort = ?", new Object[] { "广州市", 2 });
        // Closed before the details screen opens the same file.
        db.close();
        res.findViewById(R.id.reser_moremsg).performClick();
        ReserMoreMsgActivity more = Robolectric.buildActivity(ReserMoreMsgActivity.class,
                shadowOf(res).getNextStartedActivityForResult().intent).setup().get();
        more.findViewById(R.id.resermore_place).performClick();
        ((WheelView) more.findViewById(R.id.resermore_sheng)).setCurrentItem(0); // 广东省: 广州市 twice, then 珠海市
        // Each wheel is moved to 0 and then to 1, so a change is registered even when it already
        // stood at 0.
        for (int id : new int[] { R.id.resermore_shi, R.id.resermore_qu }) {
            ((WheelView) more.findViewById(id)).setCurrentItem(0);
            ((WheelView) more.findViewById(id)).setCurrentItem(1);
        }
        // resermore_city and resermore_are are static fields of ReserMoreMsgActivity, read here
        // directly.
        assertEquals("珠海市", ReserMoreMsgActivity.resermore_city.getText().toString());
        assertEquals("斗门区", ReserMoreMsgActivity.resermore_are.getText().toString());
        ((WheelView) more.findViewById(R.id.resermore_sheng)).setCurrentItem(3); // another province: its first city
        assertEquals("成都市", ReserMoreMsgActivity.resermore_city.getText().toString());
        assertEquals("锦江区", ReserMoreMsgActivity.resermore_are.getText().toString());
    }

    @Test
    public void loanConditionsOfTheChosenKind() {
        ReservationCreditActivity res = book(R.id.credit_companyll);
        res.findViewById(R.id.reser_condition_ll).performClick();
        // The conditions screen is started with a plain start, so next consumes it.
        CreditonditionActivity c = Robolectric.buildActivity(CreditonditionActivity.class, next(res)).setup().get();
        assertEquals("申请条件", text(c, R.id.condition_title_text));
        assertTrue(text(c, R.id.condition_msg).contains("营业执照、税务登记证等"));
    }
}

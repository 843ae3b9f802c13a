/*
 * Drives the book reservation, seat reservation and appointment sign-in screens against the stub
 * server, checking toasts, shown texts and the records the server keeps in its data object.
 * Readers are fetched from the server with a direct OkHttp call, then either set as MyApp.userInfo
 * or passed to a screen as the data extra. The public static helpers serve as shared steps: click
 * lays out a RecyclerView so one of its rows can be clicked, and tap runs a click's animation and
 * waits for its replies. tearDown calls logOut, so neither a logged-in reader nor old bus
 * subscribers carry into the next test.
 */
package com.tormeno.glt.home.ui.activity.bookreservation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.tormeno.glt.home.MyApp;
import com.tormeno.glt.home.Pty;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.TestServer;
import com.tormeno.glt.home.gsonAdapter.MyGson;
import com.tormeno.glt.home.ui.activity.appointmentsign.AppointmentSignActivity;
import com.tormeno.glt.home.ui.activity.seatreservation.SeatReservationActivity;
import com.tormeno.glt.home.ui.activity.seatreservation.myseatreserve.MySeatReserveActivity;
import com.tormeno.glt.home.ui.activity.setting.AppointmentSignSetActivity;
import com.tormeno.glt.home.ui.activity.bookreservation.bookreservationrecord.BookReservationRecordActivity;
import com.tormeno.glt.home.ui.activity.bookreservation.reservation.ReservationActivity;
import com.tormeno.glt.home.ui.activity.login.UserInfoBean;
import com.tormeno.glt.home.utils.SpUtils;
import com.tormeno.stubs.server.StubServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

@RunWith(RobolectricTestRunner.class)
public class ReservationsTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
        TestServer.behindGate(server, "kiosk-0001");
    }

    @After
    public void tearDown() throws Exception {
        logOut();
        server.stop();
    }

    /** No reader logged in, and no screen of this test left to hear the next test's login. */
    public static void logOut() throws Exception {
        MyApp.userInfo = null;
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** The reader as the login looks it up on the server. */
    public static UserInfoBean.DataBean reader(StubServer server, String barCode) throws Exception {
        String body = new OkHttpClient().newCall(new Request.Builder()
                .url(server.baseUrl() + "micro/dc/open/cloud/user/getbybarcode?barcode=" + barCode)
                .header("Authorization", SpUtils.getToken()).header("schoolID", SpUtils.getCode()).build()).execute().body().string();
        return new MyGson().fromJson(body, UserInfoBean.class).getData();
    }

    /**
     * position is the adapter position and id the child view to click, where 0 means the row
     * itself.
     */
    public static void click(View root, int position, int id) throws Exception {
        RecyclerView rcv = (RecyclerView) root;
        rcv.scrollToPosition(position);
        // Measuring with 0 specs and laying out at 1000 by 4000 pixels gives the list a size;
        // without it no rows are attached and findViewByPosition returns null.
        rcv.measure(0, 0);
        rcv.layout(0, 0, 1000, 4000);
        TestServer.settle(100);
        View item = rcv.getLayoutManager().findViewByPosition(position);
        (id == 0 ? item : item.findViewById(id)).performClick();
        // A longer wait than the one before finding the row, for the request the click starts.
        TestServer.settle(700);
    }

    /** A click, its press animation run to the end, and the replies it asks for. */
    public static void tap(View v) throws Exception {
        v.performClick();
        // The 500 ms of looper time runs the press animation that a plain performClick leaves
        // pending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        TestServer.settle(1000);
    }

    /** A marked book is reserved for the logged-in reader at the chosen pick-up place. */
    @Test
    public void reservesMarkedBookAtPickUpPlace() throws Exception {
        BookReservationActivity search = Robolectric.buildActivity(BookReservationActivity.class).setup().get();
        TestServer.settle(1500);
        click(search.findViewById(R.id.rcv), 0, R.id.tv_add);
        search.findViewById(R.id.tv_yuyue).performClick();
        ReservationActivity reserve = Robolectric.buildActivity(ReservationActivity.class,
                shadowOf(search).getNextStartedActivity()).setup().get();
        TestServer.settle(1000);
        // The pick-up place is chosen before MyApp.userInfo is set, so the reader exists only for
        // the OK tap. The assertion below expects location 12 for row 1.
        click(reserve.findViewById(R.id.rcv_address), 1, 0);
        MyApp.userInfo = reader(server, "R0001");
        tap(reserve.findViewById(R.id.bt_ok));
        assertEquals("预约成功", ShadowToast.getTextOfLatestToast());
        JsonObject made = last(server.data.getAsJsonArray("bookReservations"));
        // The three IDs are joined with spaces so one assertion checks reader, catalogue and
        // location: userID 1001, catalogueID 101, locationID 12.
        assertEquals("1001 101 12", made.get("userID").getAsString() + " " + made.get("catalogueID").getAsString()
                + " " + made.get("locationID").getAsString());
    }

    /** The reader's waiting reservation is listed and cancelled. */
    @Test
    public void listsAndCancelsOwnReservation() throws Exception {
        Intent intent = new Intent().putExtra("data", reader(server, "R0001"));
        BookReservationRecordActivity records = Robolectric.buildActivity(BookReservationRecordActivity.class, intent).setup().get();
        TestServer.settle(1000);
        assertTrue(TestServer.texts(records).containsAll(List.of("时间简史", "预约中")));
        click(records.findViewById(R.id.rcv_book), 0, R.id.bt_qx);
        // The cancel click opens a confirm popup, whose button is found through the application's
        // latest popup window.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.bt_confirm).performClick();
        TestServer.settle(1000);
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        // Element 1 of the stored reservations is this reader's waiting one, and the test takes
        // state 2 after the confirm as cancelled.
        assertEquals(2, server.data.getAsJsonArray("bookReservations").get(1).getAsJsonObject().get("state").getAsInt());
        assertTrue(TestServer.texts(records).contains("已取消"));
    }

    /** The reader takes a seat in a slot, sees it in my reservations and cancels it there. */
    @Test
    public void reservesSeatAndCancelsItInMyReservations() throws Exception {
        SeatReservationActivity seats = Robolectric.buildActivity(SeatReservationActivity.class,
                new Intent().putExtra("data", reader(server, "R0001"))).setup().get();
        TestServer.settle(1500);
        click(seats.findViewById(R.id.rcv_seat), 0, 0);
        tap(seats.findViewById(R.id.bt_ok));
        assertEquals("1", ((TextView) seats.findViewById(R.id.tv_yyy)).getText().toString());
        JsonObject made = last(server.data.getAsJsonArray("seatReserves"));
        assertEquals("P1 S1 R0001", made.get("PlaceOID").getAsString() + " " + made.get("PlaceSeatOID").getAsString()
                + " " + made.get("UserBarCode").getAsString());
        seats.findViewById(R.id.ll_wdyy).performClick();
        MySeatReserveActivity mine = Robolectric.buildActivity(MySeatReserveActivity.class,
                shadowOf(seats).getNextStartedActivity()).setup().get();
        TestServer.settle(1000);
        assertTrue(TestServer.texts(mine).containsAll(List.of("自习室A", "NO.A01")));
        click(mine.findViewById(R.id.rcv), 0, R.id.bt_clear);
        // made is read again after the cancel, so this check holds only while the stub changes
        // that stored object in place.
        assertEquals(2, made.get("State").getAsInt());
        assertTrue(TestServer.texts(mine).contains("已取消"));
    }

    /** A seat another reader holds in that slot shows taken and can't be reserved again. */
    @Test
    public void takenSeatCannotBeReservedTwice() throws Exception {
        String taken = null;
        for (String who : new String[]{"R0001", "R0002"}) {
            SeatReservationActivity seats = Robolectric.buildActivity(SeatReservationActivity.class,
                    new Intent().putExtra("data", reader(server, who))).setup().get();
            TestServer.settle(1500);
            click(seats.findViewById(R.id.rcv_seat), 0, 0);
            // The toast is read after the seat is picked and before the OK tap. The first pass's
            // value is overwritten, so the assertion sees what R0002 is shown for the seat R0001
            // just took.
            taken = ShadowToast.getTextOfLatestToast();
            tap(seats.findViewById(R.id.bt_ok));
        }
        assertEquals("该座位已预约", taken);
        // A single stored seat reservation proves the second reader's OK tap made none.
        assertEquals(1, server.data.getAsJsonArray("seatReserves").size());
    }

    /** A room whose days have no time slots yet shows its own details, and no slot or seats. */
    @Test
    public void placeWithoutTimeSlotsShowsNoSlot() throws Exception {
        // The second place loses its time slots before the screen starts, so only switching to it
        // (row 1 of rcv_guang) empties the time label.
        server.data.getAsJsonArray("places").get(1).getAsJsonObject().add("timeslots", new com.google.gson.JsonArray());
        SeatReservationActivity seats = Robolectric.buildActivity(SeatReservationActivity.class,
                new Intent().putExtra("data", reader(server, "R0001"))).setup().get();
        TextView time = seats.findViewById(R.id.tv_time);
        // Waiting for the first place's slot to show means the later empty label comes from the
        // switch, not from a screen still loading.
        Pty.runUntil(() -> time.length() > 0, 10000);
        click(seats.findViewById(R.id.rcv_guang), 1, 0);
        Pty.runUntil(() -> time.length() == 0, 10000);
        assertEquals("", time.getText().toString());
        assertTrue(TestServer.texts(seats).contains("周一至周五"));
        assertEquals(0, ((BaseQuickAdapter<?, ?>) ((RecyclerView) seats.findViewById(R.id.rcv_seat)).getAdapter()).getData().size());
    }

    /** In the times the settings save, a logged-in reader makes the day's appointment, then signs in. */
    @Test
    public void appointsThenSignsIn() throws Exception {
        AppointmentSignSetActivity set = Robolectric.buildActivity(AppointmentSignSetActivity.class).setup().get();
        ((TextView) set.findViewById(R.id.et_number)).setText("5");
        ((TextView) set.findViewById(R.id.tv_yuyue)).setText("00:00-23:58");
        ((TextView) set.findViewById(R.id.tv_sign)).setText("23:59-23:59");
        // Saving through the settings screen applies its check. With 00:00-23:58 for appointments
        // and 23:59-23:59 for sign-in, almost any test time falls in the appointment window.
        set.findViewById(R.id.btn_save).performClick();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        MyApp.userInfo = reader(server, "R0001");
        AppointmentSignActivity sign = Robolectric.buildActivity(AppointmentSignActivity.class).setup().get();
        TestServer.settle(800);
        tap(sign.findViewById(R.id.btn_center));
        assertEquals("预约成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", ((TextView) sign.findViewById(R.id.tv_number_1)).getText().toString());
        // These setters bypass the settings screen's check. With appointment 00:00-00:00 and
        // sign-in 00:01-23:59, the current minute now falls in the sign-in window, which the new
        // screen reads.
        SpUtils.setAppointmentRangeTime("00:00-00:00");
        SpUtils.setSignRangeTime("00:01-23:59");
        sign = Robolectric.buildActivity(AppointmentSignActivity.class).setup().get();
        TestServer.settle(800);
        tap(sign.findViewById(R.id.btn_center));
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
        assertTrue(last(server.data.getAsJsonArray("appointments")).get("signIn").getAsBoolean());
    }

    /** The settings refuse a sign-in time not after the appointment time; outside both times nothing can be done. */
    @Test
    public void appointmentTimesAreKept() throws Exception {
        AppointmentSignSetActivity set = Robolectric.buildActivity(AppointmentSignSetActivity.class).setup().get();
        ((TextView) set.findViewById(R.id.tv_yuyue)).setText("00:00-12:00");
        ((TextView) set.findViewById(R.id.tv_sign)).setText("12:00-23:59");
        set.findViewById(R.id.btn_save).performClick();
        // A sign-in window that starts at 12:00, the very end of the appointment window, is
        // refused, so the sign-in start must be later than the appointment end.
        assertEquals("签到时间不能早于预约时间", ShadowToast.getTextOfLatestToast());
        assertNotEquals("00:00-12:00", SpUtils.getAppointmentRangeTime());
        // With windows of 00:00-00:00 and 00:01-00:01, almost no time of day is in either, so the
        // tap is refused and neither endpoint is requested.
        SpUtils.setAppointmentRangeTime("00:00-00:00");
        SpUtils.setSignRangeTime("00:01-00:01");
        MyApp.userInfo = reader(server, "R0001");
        AppointmentSignActivity sign = Robolectric.buildActivity(AppointmentSignActivity.class).setup().get();
        TestServer.settle(800);
        tap(sign.findViewById(R.id.btn_center));
        assertEquals("该时间段无法预约和签到", ShadowToast.getTextOfLatestToast());
        assertFalse(server.received.contains("micro/dc/book/seatreserve") || server.received.contains("micro/dc/book/seatreservesignin"));
    }

    /** From a label with no times, the picker's submit puts the times it shows into the label. */
    @Test
    public void appointmentTimePickedFromEmptyLabel() throws Exception {
        AppointmentSignSetActivity set = Robolectric.buildActivity(AppointmentSignSetActivity.class).setup().get();
        TextView yuyue = set.findViewById(R.id.tv_yuyue);
        yuyue.setText("");
        tap(set.findViewById(R.id.ll_yuyue));
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.submitBtn).performClick();
        // The label text is also passed as the failure message. The expected form has spaces
        // around the dash, unlike the times typed in the other tests.
        assertTrue(yuyue.getText().toString(), yuyue.getText().toString().matches("\\d\\d:\\d\\d - \\d\\d:\\d\\d"));
    }

    /**
     * Expects a non-empty array; on an empty one, get(-1) throws.
     */
    public static JsonObject last(com.google.gson.JsonArray a) {
        return a.get(a.size() - 1).getAsJsonObject();
    }
}

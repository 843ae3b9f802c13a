/*
 * Runs the gym screens against a stub server started fresh for each test and set behind the gate
 * for device kiosk-0001. Teardown logs out and stops that server. Tests build activities with
 * Robolectric, follow the intent each tap starts into the next screen, and set `MyApp.userInfo` to
 * a reader just before the step that needs one. The tap, click, last, reader and logOut helpers
 * come from ReservationsTest. Results are checked through the latest toast and the last rows of
 * `server.data` tables.
 */
package com.tormeno.glt.home.ui.activity.gymreservation;

import static com.tormeno.glt.home.ui.activity.bookreservation.ReservationsTest.click;
import static com.tormeno.glt.home.ui.activity.bookreservation.ReservationsTest.last;
import static com.tormeno.glt.home.ui.activity.bookreservation.ReservationsTest.logOut;
import static com.tormeno.glt.home.ui.activity.bookreservation.ReservationsTest.reader;
import static com.tormeno.glt.home.ui.activity.bookreservation.ReservationsTest.tap;
import static com.tormeno.glt.home.TestServer.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.tormeno.glt.home.MyApp;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.TestServer;
import com.tormeno.glt.home.ui.activity.gymreservation.activity.GymNoticeActivity;
import com.tormeno.glt.home.ui.activity.gymreservation.activity.GymSiteintroductionActivity;
import com.tormeno.glt.home.ui.activity.gymreservation.gym_confirm.GymConfirmActivity;
import com.tormeno.glt.home.ui.activity.gymreservation.gymmy.GymmyActivity;
import com.tormeno.glt.home.ui.activity.gymsignin.GymSignInActivity;
import com.tormeno.glt.home.ui.activity.gymsignin.gymsigninrecord.GymSignInrecordActivity;
import com.tormeno.glt.home.ui.activity.gymvolunteer.GymvolunteerActivity;
import com.tormeno.stubs.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GymTest {
    private StubServer server;

    /**
     * A new server per test means changes to `server.data` in one test never reach another.
     */
    @Before
    public void setUp() {
        server = TestServer.start();
        TestServer.behindGate(server, "kiosk-0001");
    }

    @After
    public void tearDown() throws Exception {
        // `logOut` runs before the server stops because tests assign the static `MyApp.userInfo`,
        // which outlives a single test.
        logOut();
        server.stop();
    }

    /** From the venue's sites, notice and site introduction, a logged-in reader books tomorrow's first slot on a court. */
    @Test
    public void booksCourtForLoggedInReader() throws Exception {
        // The first site's reservable window is widened to 00:00–23:59 so booking is open whatever
        // the time of the run.
        JsonObject site = server.data.getAsJsonArray("gymSites").get(0).getAsJsonObject();
        site.addProperty("reserveBtime", "00:00");
        site.addProperty("reserveEtime", "23:59");
        GymreservationActivity gym = Robolectric.buildActivity(GymreservationActivity.class).setup().get();
        TestServer.settle(1500);
        assertTrue(texts(gym).containsAll(List.of("体育馆", "羽毛球馆", "乒乓球室")));
        tap(gym.findViewById(R.id.rl_gym_reservation_notice));
        GymNoticeActivity notice = Robolectric.buildActivity(GymNoticeActivity.class, shadowOf(gym).getNextStartedActivity()).setup().get();
        TestServer.settle(800);
        assertTrue(texts(notice).toString().contains("请提前十分钟入场"));
        tap(gym.findViewById(R.id.rl_gym_siteintroduction));
        GymSiteintroductionActivity sites = Robolectric.buildActivity(GymSiteintroductionActivity.class, shadowOf(gym).getNextStartedActivity()).setup().get();
        assertTrue(texts(sites).toString().contains("四片标准场地"));
        click(gym.findViewById(R.id.rcv_gym_reservation), 0, R.id.bt_gym_reservation_selector);
        GymConfirmActivity confirm = Robolectric.buildActivity(GymConfirmActivity.class, shadowOf(gym).getNextStartedActivity()).setup().get();
        TestServer.settle(1000);
        // Row 1 of the date list, row 0 of the time slots and row 1 of the seats are chosen. That
        // is why the record must show the second court, tomorrow and 08:00.
        click(confirm.findViewById(R.id.rcv_gym_reservation_in_riqi), 1, R.id.cw_gym_reservation_in_riqi);
        click(confirm.findViewById(R.id.rcv_gym_reservation_in_shijianduan), 0, R.id.cw_gym_reservation_in_date);
        click(confirm.findViewById(R.id.rcv_seat), 1, 0);
        // The reader is set only here, after the choices, and R0001 is expected to resolve to
        // userID 1001.
        MyApp.userInfo = reader(server, "R0001");
        tap(confirm.findViewById(R.id.bt_gym_reservation_confirm));
        assertEquals("预约成功", ShadowToast.getTextOfLatestToast());
        JsonObject made = last(server.data.getAsJsonArray("stadiumRecords"));
        // Joining the three fields into one string lets a single failure message show all of them.
        assertEquals("1001 2号场 " + tomorrow() + " 08:00", made.get("userID").getAsString() + " "
                + made.get("seatNumber").getAsString() + " " + made.get("openBtime").getAsString());
        assertEquals(GymmyActivity.class.getName(), shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
    }

    /** My waiting reservation is listed and cancelled. */
    @Test
    public void listsAndCancelsMyReservation() throws Exception {
        // The first seeded record is moved to tomorrow 08:00–10:00 so it is still waiting and can
        // be cancelled. The list shows the times with seconds.
        JsonObject rec = server.data.getAsJsonArray("stadiumRecords").get(0).getAsJsonObject();
        rec.addProperty("openBtime", tomorrow() + " 08:00");
        rec.addProperty("openEtime", tomorrow() + " 10:00");
        GymmyActivity my = Robolectric.buildActivity(GymmyActivity.class,
                new Intent().putExtra("data", reader(server, "R0002"))).setup().get();
        TestServer.settle(1000);
        assertTrue(texts(my).containsAll(List.of("待入场", "羽毛球馆", "08:00:00-10:00:00")));
        click(my.findViewById(R.id.rcv_gym_my), 0, R.id.bt_gym_reservation_my_zhuangtai);
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        assertEquals("已取消", rec.get("state").getAsString());
    }

    /** A waiting reservation whose time has passed shows as a no-show, with nothing to cancel. */
    @Test
    public void passedReservationShowsAsNoShow() throws Exception {
        // No date is moved here, so R0002's seeded record stays in the past. On the all tab it
        // must show as a no-show, with no cancel text anywhere on the screen.
        GymmyActivity my = Robolectric.buildActivity(GymmyActivity.class,
                new Intent().putExtra("data", reader(server, "R0002"))).setup().get();
        TestServer.settle(1000);
        tap(my.findViewById(R.id.bt_gym_reservation_my_quanbu));
        List<String> shown = texts(my);
        assertTrue(shown.contains("未到场"));
        assertFalse(shown.contains("取消预约"));
    }

    /** A reader signs in and out, and the record lists the stay. */
    @Test
    public void signsInAndOut() throws Exception {
        // Clock-in must toast the reader's name, and clock-out must leave the last sign-in row
        // with `isInorLeave` 2. The records screen's student tab must then list the reader, the
        // class and that row's `exitTime`.
        GymSignInActivity sign = Robolectric.buildActivity(GymSignInActivity.class).setup().get();
        TestServer.settle(800);
        MyApp.userInfo = reader(server, "R0001");
        tap(sign.findViewById(R.id.bt_gym_signin_clockin));
        assertEquals("李小明打卡成功", ShadowToast.getTextOfLatestToast());
        tap(sign.findViewById(R.id.bt_gym_signin_clockout));
        JsonObject stay = last(server.data.getAsJsonArray("gymSignins"));
        assertEquals(2, stay.get("isInorLeave").getAsInt());
        tap(sign.findViewById(R.id.bt_gym_signin_record));
        GymSignInrecordActivity records = Robolectric.buildActivity(GymSignInrecordActivity.class, shadowOf(sign).getNextStartedActivity()).setup().get();
        tap(records.findViewById(R.id.bt_gym_signin_record_student));
        assertTrue(texts(records).containsAll(List.of("李小明", "初一(1)班", stay.get("exitTime").getAsString())));
    }

    /** A logged-in reader books a free duty slot of today. */
    @Test
    public void booksVolunteerDuty() throws Exception {
        GymvolunteerActivity duty = Robolectric.buildActivity(GymvolunteerActivity.class).setup().get();
        TestServer.settle(1500);
        RecyclerView days = duty.findViewById(R.id.rcv_gym_volunteer);
        // The first day is clicked open, and its nested slot list is then found through the layout
        // manager. Row 1 of that list is booked. `dutyDate` is stored as today at 00:00:00.
        click(days, 0, 0);
        View day = days.getLayoutManager().findViewByPosition(0);
        MyApp.userInfo = reader(server, "R0001");
        click(day.findViewById(R.id.rcv_gym_volunteer_child), 1, R.id.rl_gym_volunteer_child_add);
        assertEquals("预约成功", ShadowToast.getTextOfLatestToast());
        JsonObject booked = last(server.data.getAsJsonArray("stadiumManagers"));
        assertEquals("1001 " + new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + " 00:00:00",
                booked.get("userID").getAsString() + " " + booked.get("dutyDate").getAsString());
    }

    /**
     * Adds 86,400,000 ms (24 hours) to now and formats the result as yyyy-MM-dd in the default
     * time zone. A run at 23:30 on the 9th gives the 10th.
     */
    private static String tomorrow() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 86400000L));
    }
}

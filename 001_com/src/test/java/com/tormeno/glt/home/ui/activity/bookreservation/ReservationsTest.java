package com.tormeno.glt.home.ui.activity.bookreservation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.tormeno.glt.home.MyApp;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.TestServer;
import com.tormeno.glt.home.gsonAdapter.MyGson;
import com.tormeno.glt.home.ui.activity.bookreservation.bookreservationrecord.BookReservationRecordActivity;
import com.tormeno.glt.home.ui.activity.bookreservation.reservation.ReservationActivity;
import com.tormeno.glt.home.ui.activity.login.UserInfoBean;
import com.tormeno.glt.home.utils.SpUtils;
import com.tormeno.stubs.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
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
    public void tearDown() {
        MyApp.userInfo = null;
        server.stop();
    }

    /** The reader as the login looks it up on the server. */
    static UserInfoBean.DataBean reader(StubServer server, String barCode) throws Exception {
        String body = new OkHttpClient().newCall(new Request.Builder()
                .url(server.baseUrl() + "micro/dc/open/cloud/user/getbybarcode?barcode=" + barCode)
                .header("Authorization", SpUtils.getToken()).header("schoolID", SpUtils.getCode()).build()).execute().body().string();
        return new MyGson().fromJson(body, UserInfoBean.class).getData();
    }

    static void click(View root, int position, int id) throws Exception {
        RecyclerView rcv = (RecyclerView) root;
        rcv.measure(0, 0);
        rcv.layout(0, 0, 1000, 4000);
        TestServer.settle(100);
        View item = rcv.getLayoutManager().findViewByPosition(position);
        (id == 0 ? item : item.findViewById(id)).performClick();
        TestServer.settle(700);
    }

    /** A click, its press animation run to the end, and the replies it asks for. */
    static void tap(View v) throws Exception {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        TestServer.settle(1000);
    }

    static List<String> texts(android.app.Activity a) {
        List<String> t = new ArrayList<>();
        TestServer.visibleTexts(a.getWindow().getDecorView(), t);
        return t;
    }

    /** J49: a marked book is reserved for the logged-in reader at the chosen pick-up place. */
    @Test
    public void reservesMarkedBookAtPickUpPlace() throws Exception {
        BookReservationActivity search = Robolectric.buildActivity(BookReservationActivity.class).setup().get();
        TestServer.settle(1500);
        click(search.findViewById(R.id.rcv), 0, R.id.tv_add);
        search.findViewById(R.id.tv_yuyue).performClick();
        ReservationActivity reserve = Robolectric.buildActivity(ReservationActivity.class,
                shadowOf(search).getNextStartedActivity()).setup().get();
        TestServer.settle(1000);
        click(reserve.findViewById(R.id.rcv_address), 1, 0);
        MyApp.userInfo = reader(server, "R0001");
        tap(reserve.findViewById(R.id.bt_ok));
        assertEquals("预约成功", ShadowToast.getTextOfLatestToast());
        JsonObject made = last(server.data.getAsJsonArray("bookReservations"));
        assertEquals("1001 101 12", made.get("userID").getAsString() + " " + made.get("catalogueID").getAsString()
                + " " + made.get("locationID").getAsString());
    }

    /** J50: the reader's waiting reservation is listed and cancelled. */
    @Test
    public void listsAndCancelsOwnReservation() throws Exception {
        Intent intent = new Intent().putExtra("data", reader(server, "R0001"));
        BookReservationRecordActivity records = Robolectric.buildActivity(BookReservationRecordActivity.class, intent).setup().get();
        TestServer.settle(1000);
        assertTrue(texts(records).containsAll(List.of("时间简史", "预约中")));
        click(records.findViewById(R.id.rcv_book), 0, R.id.bt_qx);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.bt_confirm).performClick();
        TestServer.settle(1000);
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, server.data.getAsJsonArray("bookReservations").get(1).getAsJsonObject().get("state").getAsInt());
        assertTrue(texts(records).contains("已取消"));
    }

    static JsonObject last(com.google.gson.JsonArray a) {
        return a.get(a.size() - 1).getAsJsonObject();
    }
}

/*
 * Robolectric tests of the reader account screens: loans and history, the bill, points records and
 * exchange, purchase suggestions, registration with face enrolment, and the e-library link. Each
 * test runs against a stub server that setUp starts behind the kiosk-0001 gate. A reader is
 * fetched by bar code through ReservationsTest.reader. It reaches a screen either directly as the
 * "data" extra (as) or through the intent that LoginActivity.start produces once MyApp.userInfo is
 * set (afterLogin). Tests act through views, popups and toasts, then check both the screen's texts
 * and what the server's data recorded.
 */
package com.tormeno.glt.home.ui.activity.usersearch.userinfo;

import static com.tormeno.glt.home.ui.activity.bookreservation.ReservationsTest.click;
import static com.tormeno.glt.home.ui.activity.bookreservation.ReservationsTest.last;
import static com.tormeno.glt.home.ui.activity.bookreservation.ReservationsTest.logOut;
import static com.tormeno.glt.home.ui.activity.bookreservation.ReservationsTest.reader;
import static com.tormeno.glt.home.TestServer.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.hardware.camera2.CameraManager;
import android.graphics.Bitmap;
import android.media.FaceDetector;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tormeno.glt.home.MyApp;
import com.tormeno.glt.home.Pty;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.ui.activity.login.LoginActivity;
import com.tormeno.glt.home.TestServer;
import com.tormeno.glt.home.circlecamera.FaceDetectTextureView;
import com.tormeno.glt.home.circlecamera.FaceDetectView;
import com.tormeno.glt.home.ui.activity.bookrecommendbuy.BookRecommendBuyActivity;
import com.tormeno.glt.home.ui.activity.bookrecommendbuy.myrecommend.MyRecommendActivity;
import com.tormeno.glt.home.ui.activity.bookrecommendbuy.publishrecommend.PublishRecommendActivity;
import com.tormeno.glt.home.ui.activity.chineseonline.ChineseOnlineActivity;
import com.tormeno.glt.home.ui.activity.integralrecord.IntegralRecordActivity;
import com.tormeno.glt.home.ui.activity.mybill.MyBillActivity;
import com.tormeno.glt.home.ui.activity.pointsexchange.PointsExchangeActivity;
import com.tormeno.glt.home.ui.activity.userregister.UserRegisterActivity;
import com.tormeno.glt.home.ui.activity.web.WebActivity;
import com.tormeno.stubs.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReaderAccountTest {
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

    /**
     * The intent carries only the reader bean and no component; buildActivity sets the target
     * class.
     */
    private Intent as(String barCode) throws Exception {
        return new Intent().putExtra("data", reader(server, barCode));
    }

    /** What the program starts when a reader is logged in and the login is asked for that type. */
    private Intent afterLogin(String type, String barCode) throws Exception {
        // A bare activity serves only as a host whose next started intent can be read.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // The reader is stored as logged in before start is called, so the returned intent is the
        // target screen itself with that reader.
        MyApp.userInfo = reader(server, barCode);
        LoginActivity.start(home, type);
        return shadowOf(home).getNextStartedActivity();
    }

    /** The reader's loans, quota and points show; a loan is renewed; the history lists returned books. */
    @Test
    public void showsLoansRenewsAndHistory() throws Exception {
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class, as("T0001")).setup().get();
        TestServer.settle(1500);
        // Name, points, a current loan and its due time for reader T0001 all show after loading.
        assertTrue(texts(info).containsAll(List.of("王丽", "积分：300", "三国演义", "2099-12-31 23:59:59")));
        click(info.findViewById(R.id.rcv), 0, R.id.net_tv_xj);
        assertEquals("续借成功", ShadowToast.getTextOfLatestToast());
        // The renewal is checked on the server side: the loan at index 1 of the server's loans
        // ends with renewTimes 1.
        assertEquals(1, server.data.getAsJsonArray("loans").get(1).getAsJsonObject().get("renewTimes").getAsInt());
        // The second tag switches the list to borrowing history.
        click(info.findViewById(R.id.rcv_tag), 1, 0);
        assertTrue(texts(info).containsAll(List.of("历史借阅", "西游记", "B0001")));
    }

    /** The bill shows the balance and points, and the transactions with their running balance. */
    @Test
    public void billShowsBalanceAndTransactions() throws Exception {
        MyBillActivity bill = Robolectric.buildActivity(MyBillActivity.class, as("R0001")).setup().get();
        TestServer.settle(1500);
        // For R0001 the header shows 120 points and a 37.50 balance.
        assertTrue(texts(bill).containsAll(List.of("120", "37.50")));
        bill.findViewById(R.id.tv_jyzd).performClick();
        TestServer.settle(1000);
        // Balances run back in time: 50.00 after the reading reward, minus the 12.5 purchase,
        // gives the 37.50 shown.
        assertTrue(texts(bill).containsAll(List.of("购买书签(书签)", "-12.5", "余额:37.50", "阅读奖励", "余额:50.00")));
    }

    /** The points tab tapped as the bill opens, before the platform list is there: all platforms, and the bill still loads. */
    @Test
    public void pointsTabTappedBeforePlatformsArrive() throws Exception {
        // The controller stops short of visible(), so the points tab is tapped while the opening
        // requests are still outstanding.
        ActivityController<MyBillActivity> opening = Robolectric.buildActivity(MyBillActivity.class, as("R0001"))
                .create().start().postCreate(null).resume();
        opening.get().findViewById(R.id.tv_jfzd).performClick();
        MyBillActivity bill = opening.visible().get();
        // Waits, up to 10000, for the points-bill request to reach the server.
        Pty.runUntil(() -> server.received.contains("micro/bank/api/app/personalbill/integralbill"), 10000);
        assertFalse(bill.isFinishing());
        // With no platform picked yet, the list falls back to the all-platforms entry, and the
        // reader header still loads.
        assertTrue(texts(bill).containsAll(List.of("全部", "李小明", "120", "37.50")));
    }

    /** The points records of the reader the login hands on. */
    @Test
    public void pointsRecordsOfLoggedInReader() throws Exception {
        // The screen is built from the intent that the login step hands on.
        IntegralRecordActivity records = Robolectric.buildActivity(IntegralRecordActivity.class,
                afterLogin("积分记录", "R0001")).setup().get();
        TestServer.settle(1500);
        assertTrue(texts(records).containsAll(List.of("李小明", "120", "+20", "+100")));
    }

    /** Goods are reserved with points, which are taken off; not enough points is refused; my exchanges list it. */
    @Test
    public void exchangesGoodsForPointsAndRefusesWhenShort() throws Exception {
        PointsExchangeActivity exchange = Robolectric.buildActivity(PointsExchangeActivity.class, as("R0001")).setup().get();
        TestServer.settle(1500);
        // The first goods is reserved with R0001's points; the second is refused with the
        // not-enough-points toast.
        for (int goods = 0; goods < 2; goods++) {
            click(exchange.findViewById(R.id.rcv), goods, R.id.bt_yydh);
            // The reservation is confirmed in the popup that the button opens.
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_qd).performClick();
            TestServer.settle(1000);
            assertEquals(goods == 0 ? "预约成功" : "积分不足", ShadowToast.getTextOfLatestToast());
        }
        // The reservation took 50 points off, so 120 becomes 70.
        assertEquals("70", ((TextView) exchange.findViewById(R.id.tv_points)).getText().toString());
        // Only the successful reservation is stored; the refused one adds nothing.
        assertEquals(1, server.data.getAsJsonArray("commodityReserves").size());
        exchange.findViewById(R.id.tv_wdyy).performClick();
        TestServer.settle(1000);
        assertTrue(texts(exchange).containsAll(List.of("书签套装", "50积分")));
    }

    /** A purchase suggestion is published and listed under my suggestions as waiting. */
    @Test
    public void publishesSuggestionAndListsIt() throws Exception {
        // The "type" extra carries the reader's bar code.
        BookRecommendBuyActivity home = Robolectric.buildActivity(BookRecommendBuyActivity.class,
                new Intent().putExtra("type", reader(server, "R0001").getUserBarCode())).setup().get();
        home.findViewById(R.id.card_jgfb).performClick();
        // Each child screen is built from the intent the home screen started, so it gets the same
        // extras.
        PublishRecommendActivity publish = Robolectric.buildActivity(PublishRecommendActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ((TextView) publish.findViewById(R.id.et_tstm)).setText("红楼梦");
        ((TextView) publish.findViewById(R.id.et_jgly)).setText("经典");
        publish.findViewById(R.id.bt_tj).performClick();
        TestServer.settle(1000);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        JsonObject made = last(server.data.getAsJsonArray("recommends"));
        // The suggestion is stored with the reader's bar code and the typed title.
        assertEquals("R0001 红楼梦", made.get("userBarCode").getAsString() + " " + made.get("itemName").getAsString());
        home.findViewById(R.id.card_wdjg).performClick();
        MyRecommendActivity mine = Robolectric.buildActivity(MyRecommendActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        TestServer.settle(1000);
        assertTrue(texts(mine).containsAll(List.of("红楼梦", "待处理")));
    }

    /** A new reader registers with the texted code, and the face the camera hands on is enrolled. */
    @Test
    public void registersReaderAndEnrolsFace() throws Exception {
        // A camera is registered with both the camera2 service and the older Camera API, so the
        // screen's face view can open one.
        CameraManager cameras = (CameraManager) RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE);
        shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        UserRegisterActivity register = Robolectric.buildActivity(UserRegisterActivity.class).setup().get();
        ((TextView) register.findViewById(R.id.et_name)).setText("赵新");
        ((TextView) register.findViewById(R.id.et_phone)).setText("13900000009");
        register.findViewById(R.id.tv_send).performClick();
        // After the code request settles, the newest entry in veriCodes holds the code that is
        // typed into et_yzm next.
        TestServer.settle(800);
        ((TextView) register.findViewById(R.id.et_yzm)).setText(last(server.data.getAsJsonArray("veriCodes")).get("code").getAsString());
        register.findViewById(R.id.tv_zhuce).performClick();
        TestServer.settle(1500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        FaceDetectView camera = register.findViewById(R.id.rootLayout);
        // mListener is private, so it is read by reflection to feed the camera view a frame
        // directly.
        Field frames = FaceDetectView.class.getDeclaredField("mListener");
        frames.setAccessible(true);
        // The face from test resources is passed as both frames, with a one-entry face array and a
        // count of 1.
        Bitmap face = BitmapFactory.decodeStream(getClass().getResourceAsStream("/face.png"));
        ((FaceDetectTextureView.IFramePreViewListener) frames.get(camera)).onFaceFrame(face, face, new FaceDetector.Face[1], 1);
        TestServer.settle(1500);
        assertEquals("录入成功", ShadowToast.getTextOfLatestToast());
        JsonObject reader = last(server.data.getAsJsonArray("users"));
        // The phone number entered at registration is stored as the new reader's bar code.
        assertEquals("赵新 13900000009", reader.get("userName").getAsString() + " " + reader.get("userBarCode").getAsString());
        // The enrolled face is stored as a non-empty string.
        assertFalse(reader.get("face").getAsString().isEmpty());
    }

    /** The e-library opens in the web screen at its address, for the logged-in reader. */
    @Test
    public void opensElibraryForLoggedInReader() throws Exception {
        ChineseOnlineActivity online = Robolectric.buildActivity(ChineseOnlineActivity.class,
                afterLogin("中文在线", "R0001")).setup().get();
        TestServer.settle(1000);
        Intent web = shadowOf(online).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The e-library address is the server base plus "zwzx/home" followed directly by the bar
        // code.
        assertEquals(server.baseUrl() + "zwzx/homeR0001", web.getStringExtra("url"));
    }
}

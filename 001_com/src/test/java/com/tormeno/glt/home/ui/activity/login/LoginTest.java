/*
 * Drives the login screen and the pops and fragment that identify a reader under Robolectric,
 * against a stub server started fresh for each test. Each test seeds the server's JSON data,
 * places the app behind a device with TestServer.behindGate, and opens LoginActivity with a
 * feature type, or a host for a pop or fragment. It then feeds in a scanned code, a card field
 * file, a camera frame or an EventBus event. Finally it lets the main looper and the server
 * replies run, then checks the shown name, the paths the server received, toasts and the next
 * started screen.
 */
package com.tormeno.glt.home.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.hardware.camera2.CameraManager;
import android.media.FaceDetector;
import android.os.Looper;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.tormeno.glt.home.MyApp;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.TestServer;
import com.tormeno.glt.home.bean.GetUsetInfoMsg;
import com.tormeno.glt.home.circlecamera.FaceDetectTextureView;
import com.tormeno.glt.home.circlecamera.FaceDetectView;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.widget.pop.PopFaceAcountCheckOld;
import com.tormeno.glt.home.widget.pop.ReadFacePop;
import com.tormeno.glt.home.ui.activity.main.MainActivity;
import com.tormeno.glt.home.ui.activity.splash.HomeListBean;
import com.tormeno.glt.home.ui.activity.usersearch.userinfo.UserInfoActivity;
import com.tormeno.glt.home.ui.fragment.getuserinfo.GetUserInfoFragment;
import com.tormeno.glt.home.utils.SpUtils;
import com.tormeno.stubs.server.StubServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Assigned in setUp and stopped in tearDown, so no test sees another's requests or edited
     * data.
     */
    private StubServer server;
    /**
     * JUnit makes a new instance for each test method, so this is read again for every test.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Filled by onIdentified only while this instance is registered on the default EventBus; only
     * embeddedIdentifyHandsOnTheScannedUser registers.
     */
    private final List<UserInfoBean.DataBean> identified = new ArrayList<>();

    @Before
    public void setUp() {
        server = TestServer.start();
        // The logged-in user is a static on MyApp; without clearing it, a login from an earlier
        // test would carry over into this one.
        MyApp.userInfo = null;
    }

    @After
    public void tearDown() {
        server.stop();
        // Removes this instance from the process-wide bus, so a later test's instance is the only
        // subscriber for GetUsetInfoMsg.
        EventBus.getDefault().unregister(this);
        SpUtils.setFaceValue("0.8"); // the default threshold: the stored settings outlive a test
    }

    @Subscribe
    public void onIdentified(GetUsetInfoMsg msg) {
        identified.add(msg.getDataBean());
    }

    /** The barcode scanner types the code as keys and ends it with Enter. */
    private static void scan(Activity activity, String code) {
        // getEvents turns each character into its key down and up events, adding shift events for
        // capitals such as the R in R0001, as a keyboard-emulating scanner would send them.
        for (KeyEvent e : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(code.toCharArray())) {
            activity.dispatchKeyEvent(e);
        }
        // Only the Enter down event is sent, with no up event, so the screen has to act on the
        // down event to submit the code.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    private static void idleFor(long millis) {
        // The main looper is paused under Robolectric; this moves its clock forward and runs the
        // tasks that fall due, with no real waiting, so replies made on other threads are not
        // awaited here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private LoginActivity login(String type) {
        // The "type" extra names the feature that asked for the login; the values used are the
        // same names the home tiles show.
        Intent intent = new Intent(app, LoginActivity.class).putExtra("type", type);
        // setup() takes the activity through create, start, post-create and resume and makes it
        // visible, so its views can be found at once.
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    /** Picks the login tab at that position, as a touch on it does. */
    private static void tab(LoginActivity activity, int position) {
        // A RecyclerView has no child views until it is measured and laid out; without these two
        // calls getChildAt returns null.
        RecyclerView tabs = activity.findViewById(R.id.rcv);
        // Zero is an UNSPECIFIED measure spec, so the list sizes itself; the 1000 by 100 layout
        // then gives the tab items room to be attached.
        tabs.measure(0, 0);
        tabs.layout(0, 0, 1000, 100);
        // getChildAt counts attached children, so the position matches the adapter position only
        // while every tab fits with none scrolled off.
        tabs.getChildAt(position).performClick();
        // Runs the work the click posts to the main looper.
        idleFor(10);
    }

    /**
     * Appends a key and settingValue pair to every device whose code matches; an existing key is
     * not replaced, and an unknown device code changes nothing.
     */
    private static void setting(StubServer server, String device, String key, String value) {
        for (com.google.gson.JsonElement e : server.data.getAsJsonArray("devices")) {
            JsonObject d = e.getAsJsonObject();
            if (d.get("code").getAsString().equals(device)) {
                JsonObject s = new JsonObject();
                s.addProperty("key", key);
                s.addProperty("settingValue", value);
                d.getAsJsonArray("settings").add(s);
            }
        }
    }

    @Test
    public void scannedReaderCodeLogsInAndOpensTheFeature() throws Exception {
        TestServer.behindGate(server, "kiosk-0001");
        LoginActivity activity = login("读者查询");
        // These tests pick tab 2 before scanning a code and tab 1 before sending a face frame.
        tab(activity, 2);
        scan(activity, "R0001");
        TestServer.settle(1000);
        assertEquals("李小明", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        assertTrue(server.received.contains("micro/dc/open/cloud/user/getbybarcode"));
        // The switch to the feature screen comes only after the name is shown, so the looper clock
        // has to move on before the next started activity exists.
        idleFor(3000);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), next.getComponent().getClassName());
        // The identified reader reaches UserInfoActivity as a Serializable under "data", keeping
        // the scanned barcode.
        assertEquals("R0001", ((UserInfoBean.DataBean) next.getSerializableExtra("data")).getUserBarCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cardOnTheReaderLogsIn() throws Exception {
        java.io.File field = java.io.File.createTempFile("field", ".txt");
        // The field file holds what the reader sees on its antenna: a protocol tag and the card
        // UID D4C3B2A1.
        java.nio.file.Files.write(field.toPath(), "14443a D4C3B2A1\n".getBytes());
        System.setProperty("reader.field", field.getPath());
        // the library registered the card by the number printed on it
        server.data.getAsJsonArray("users").get(0).getAsJsonObject().addProperty("rfid", "2712847316");
        HomeListBean.DataBean home = TestServer.behindGate(server, "kiosk-0001");
        // Selects the HF reader for both card and book reading, the stored settings a device with
        // that reader has after start-up.
        SpUtils.setReadCardState(1);
        SpUtils.setReadBookState(1);
        SpUtils.setCardDeviceUsb(SpUtils.getHfDevName());
        SpUtils.setBookDeviceUsb(SpUtils.getHfDevName());
        Intent intent = new Intent(app, MainActivity.class).putExtra("data", home);
        // The hub is what opens the readers, so it has to be running before LoginActivity can
        // receive a card read.
        org.robolectric.android.controller.ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        // The readers open about 2 s after the hub starts, so the clock is moved past that before
        // the login screen opens.
        idleFor(2000);
        TestServer.settle(500);
        LoginActivity activity = login("个人账单");
        idleFor(1000);
        TestServer.settle(1500);
        // The property is cleared and the hub destroyed before the assertion, so a failing check
        // does not leave the reader field set for later tests.
        System.clearProperty("reader.field");
        main.pause().stop().destroy();
        assertEquals("李小明", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
    }

    /** A camera on the device, and the reader's face enrolled as that picture; returns the picture. */
    private Bitmap camera(int userIndex) throws Exception {
        // Registers camera "0" with both the camera2 service and the legacy Camera API, so the
        // preview finds a camera whichever API it uses.
        shadowOf((CameraManager) app.getSystemService(Context.CAMERA_SERVICE)).addCamera("0",
                ShadowCameraCharacteristics.newCameraCharacteristics());
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        // A flat-coloured 64 by 64 picture; its Base64 form is stored as the user's face, so
        // sending the same bitmap as a frame gives an exact match.
        Bitmap picture = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(200, 160, 140));
        server.data.getAsJsonArray("users").get(userIndex).getAsJsonObject().addProperty("face", CommonUtil.bitmapToBase64(picture));
        return picture;
    }

    /** The camera's frame reaches the preview's frame listener with the one face found in it. */
    private static void frame(FaceDetectView view, Bitmap picture) throws Exception {
        // mListener is private, so reflection reaches the frame listener that the screen or pop
        // installed on the preview's texture view.
        Field listener = FaceDetectTextureView.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((FaceDetectTextureView.IFramePreViewListener) listener.get(view.getTextureView()))
                .onFaceFrame(picture, picture, new FaceDetector.Face[1], 1);
    }

    @Test
    public void faceBeforeTheCameraLogsIn() throws Exception {
        Bitmap picture = camera(2);
        TestServer.behindGate(server, "kiosk-0001");
        LoginActivity activity = login("个人账单");
        tab(activity, 1);
        // Gives the face tab time to open the preview and install its listener before the frame is
        // delivered.
        idleFor(800);
        frame(activity.findViewById(R.id.rootLayout), picture);
        TestServer.settle(1000);
        assertEquals("王丽", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        assertTrue(server.received.contains("micro/dc/open/cloud/user/getbyface"));
    }

    @Test
    public void strangersFaceIsRefusedAtTheDefaultThreshold() throws Exception {
        camera(2);
        Bitmap stranger = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        // A fixed seed makes the noise the same in every run, so the refusal does not depend on
        // chance.
        java.util.Random noise = new java.util.Random(7);
        // ORing in 0xff000000 sets the alpha byte, so every ARGB pixel is opaque.
        for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) stranger.setPixel(x, y, noise.nextInt() | 0xff000000);
        TestServer.behindGate(server, "kiosk-0001");
        LoginActivity activity = login("个人账单");
        tab(activity, 1);
        idleFor(800);
        frame(activity.findViewById(R.id.rootLayout), stranger);
        TestServer.settle(1500);
        // The threshold in force is the default 0.8 that tearDown restores after each test.
        assertEquals("识别失败，相似度过低", ShadowToast.getTextOfLatestToast());
        assertEquals(android.view.View.GONE, activity.findViewById(R.id.rl_userInfo).getVisibility());
    }

    @Test
    public void facePopHandsOnTheRecognisedReader() throws Exception {
        Bitmap picture = camera(0);
        TestServer.behindGate(server, "kiosk-0001");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ReadFacePop pop = new ReadFacePop(host);
        List<UserInfoBean.DataBean> found = new ArrayList<>();
        // The pop reports the recognised reader through this callback; found collects it.
        pop.show(found::add);
        idleFor(800);
        frame(pop.findViewById(R.id.rootLayout), picture);
        TestServer.settle(2000);
        assertEquals("李小明", found.get(0).getUserName());
    }

    @Test
    public void accountCheckPopHandsOnTheFourDigitCode() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PopFaceAcountCheckOld pop = new PopFaceAcountCheckOld(host);
        List<String> codes = new ArrayList<>();
        // The callback receives the typed code.
        pop.show(host.getWindow().getDecorView(), codes::add);
        // The pop is a PopupWindow, so its content is reached through the application shadow's
        // latest popup window.
        android.widget.EditText input = findEditText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        input.setText("12");
        // Two digits do not fire the callback; it fires at four, and the pop is then no longer
        // showing.
        assertTrue(codes.isEmpty());
        input.setText("1234");
        assertEquals(java.util.Collections.singletonList("1234"), codes);
        assertTrue(!pop.isShow());
    }

    private static android.widget.EditText findEditText(android.view.View view) {
        // Searches depth-first in child order and returns the first EditText, or null if the tree
        // has none.
        if (view instanceof android.widget.EditText) return (android.widget.EditText) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.widget.EditText e = findEditText(((android.view.ViewGroup) view).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }

    @Test
    public void accountLoginRefusesANameThatIsNotTheAccounts() throws Exception {
        TestServer.behindGate(server, "kiosk-0001");
        LoginActivity activity = login("读者查询");
        // The event carries a name and a barcode, as the account login form sends them; here the
        // name does not belong to account R0001.
        EventBus.getDefault().post(new com.tormeno.glt.home.bean.MsgInputAccountLogin("张华", "R0001"));
        TestServer.settle(1000);
        assertEquals("姓名和账号不匹配", ShadowToast.getTextOfLatestToast());
        // The reader panel stays hidden, so no login took place.
        assertEquals(android.view.View.GONE, activity.findViewById(R.id.rl_userInfo).getVisibility());
    }

    @Test
    public void deviceWithoutLoginMethodsRefusesTheLogin() throws Exception {
        // Removes the first setting of the second device, which the test expects to leave
        // counter-0002 with no login method.
        server.data.getAsJsonArray("devices").get(1).getAsJsonObject().getAsJsonArray("settings").remove(0);
        TestServer.behindGate(server, "counter-0002");
        LoginActivity activity = login("个人账单");
        TestServer.settle(200);
        assertEquals("未授权登录方式", ShadowToast.getTextOfLatestToast());
        // With no login method, the screen shows the toast and finishes itself.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void embeddedIdentifyHandsOnTheScannedUser() throws Exception {
        TestServer.behindGate(server, "kiosk-0001");
        // Registers so that onIdentified collects what the fragment posts.
        EventBus.getDefault().register(this);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GetUserInfoFragment fragment = new GetUserInfoFragment();
        // commitNow attaches the fragment at once, so its views exist before the keys arrive.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // The same keys as scan, but handed straight to the fragment's handler rather than
        // dispatched through an activity.
        for (KeyEvent e : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents("T0001".toCharArray())) {
            fragment.onKeyDownChild(e);
        }
        fragment.onKeyDownChild(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        TestServer.settle(1000);
        assertEquals(1, identified.size());
        assertEquals("王丽", identified.get(0).getUserName());
    }

    @Test
    public void kioskSessionLogsInOnceAndOutWhenIdle() throws Exception {
        // With UseByLogin set to 1, the hub shows a login button; the assertions below check the
        // button and its label.
        setting(server, "kiosk-0001", "UseByLogin", "1");
        HomeListBean.DataBean home = TestServer.behindGate(server, "kiosk-0001");
        SpUtils.setReadCardState(1);
        SpUtils.setReadBookState(1);
        Intent intent = new Intent(app, MainActivity.class).putExtra("data", home);
        org.robolectric.android.controller.ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        MainActivity main = controller.get();
        TestServer.settle(500);
        TextView button = main.findViewById(R.id.bt_login_out);
        assertTrue(button.isShown());
        assertEquals("登录", button.getText().toString());
        button.performClick();
        Intent toLogin = shadowOf(main).getNextStartedActivity();
        assertEquals("学习亭", toLogin.getStringExtra("type"));
        // Built from the very intent the hub started, so the login screen gets the type the button
        // set.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        tab(activity, 2);
        scan(activity, "R0002");
        TestServer.settle(1000);
        // Login and hand-back run on the looper clock; after 3 s the hub shows the user and MyApp
        // holds them.
        idleFor(3000);
        assertEquals("张华", ((TextView) main.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals("R0002", MyApp.userInfo.getUserBarCode());
        // logged in: a feature asking for a login goes straight on
        LoginActivity.start(main, "读者查询");
        // While a session is active, no login screen opens in between.
        assertEquals(UserInfoActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // More than a minute of looper time with no input ends the session: the user is cleared
        // and the hub shows its placeholder text again.
        idleFor(61000);
        assertNull(MyApp.userInfo);
        assertEquals("请先登录", ((TextView) main.findViewById(R.id.tv_user_name)).getText().toString());
        controller.pause().stop().destroy();
    }
}

/*
 * Runs the settings screens against a stub server behind the gate and, where hardware is involved,
 * against Pty ports and a reader field file. Every activity built by open is kept in opened and
 * torn down in tearDown, which ignores lifecycle errors so that the server still stops and the
 * 2881 default prefix is restored. Tests check what lands in SpUtils, which screen starts next and
 * the texts shown. Some check the exact hex frames written to a port and answer them with reply
 * frames. Helpers click the first view holding a text and write the field file that is found
 * through the reader.field property.
 */
package com.tormeno.glt.home.ui.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.tormeno.glt.home.Pty;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.TestServer;
import com.tormeno.glt.home.constant.UrlsConstant;
import com.tormeno.glt.home.ui.activity.login.UserInfoBean;
import com.tormeno.glt.home.ui.activity.splash.FirstActivity;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import butterknife.internal.DebouncingOnClickListener;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {
    private StubServer server;
    /**
     * Every controller built by open, so tearDown can destroy each screen a test opened, including
     * those the test no longer refers to.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        // ButterKnife's click debounce is re-enabled by a message that an earlier test's looper reset dropped
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        server = TestServer.start();
        // Every test runs behind the gate of kiosk-0001; the home data returned is not used here.
        TestServer.behindGate(server, "kiosk-0001");
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : opened) {
            try {
                // A screen that is already finished may throw while being driven down; the error
                // is ignored so the rest are destroyed and the server stops.
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
            }
        }
        server.stop();
        SpUtils.setRFID2881Default("E0"); // SpUtils keeps its prefs across tests: the 2881 prefix would change later tag numbers
    }

    private <T extends Activity> T open(Class<T> c) {
        return open(c, new Intent(RuntimeEnvironment.getApplication(), c));
    }

    private <T extends Activity> T open(Class<T> c, Intent i) {
        // setup takes the screen through create, start, resume and visible before it is handed
        // back.
        ActivityController<T> controller = Robolectric.buildActivity(c, i).setup();
        opened.add(controller);
        return controller.get();
    }

    /**
     * Clicks the first view in the window whose text contains the given string; with no match,
     * get(0) throws and fails the test.
     */
    private static void click(Activity a, String text) {
        List<android.view.View> found = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText((ArrayList<android.view.View>) found, text, android.view.View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    /**
     * Pops the next started intent and returns its class name, or null when nothing was started.
     */
    private static String nextStarted(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    /** The daily password (yesterday's date) opens the settings; the restart button's long press picks the test server. */
    @Test
    public void settingsPasswordThenTestServer() throws Exception {
        // With the password on, the settings screen asks for it when its window gains focus, which
        // the next line triggers by hand.
        SpUtils.setOpenSystemPwd(true);
        SettingListActivity a = open(SettingListActivity.class);
        a.onWindowFocusChanged(true);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        ((EditText) pop.getContentView().findViewById(R.id.et_mm)).setText("20000101");
        pop.getContentView().findViewById(R.id.tv_qd).performClick();
        TestServer.settle(100);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(pop.isShowing());
        ((EditText) pop.getContentView().findViewById(R.id.et_mm))
                .setText(new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis() - 86400000L)));
        pop.getContentView().findViewById(R.id.tv_qd).performClick();
        assertFalse(pop.isShowing());
        click(a, "功能开关");
        assertEquals(FunctionSwitchActivity.class.getName(), nextStarted(a));
        // A long press on restart switches both the personal base URL and the client ID to their
        // test server constants.
        a.findViewById(R.id.bt_restart).performLongClick();
        assertEquals(UrlsConstant.PERSONAL_BASE_URL_CS, SpUtils.getPERSONAL_BASE_URL());
        assertEquals(UrlsConstant.ClientIdCs, SpUtils.getClientId());
    }

    /** A function switch is stored at once, a typed value by its button; the location list and the school's branch libraries come from the server. */
    @Test
    public void functionSwitchStoresAndListsLocations() throws Exception {
        FunctionSwitchActivity a = open(FunctionSwitchActivity.class);
        TestServer.settle(1000);
        // While settling, the screen must have asked the server for the location list.
        assertTrue(server.received.toString(), server.received.toString().contains("micro/dc/open/cloud/location/all"));
        ((Switch) a.findViewById(R.id.switch_system_pwd)).setChecked(true);
        assertTrue(SpUtils.isOpenSystemPwd());
        ((EditText) a.findViewById(R.id.et_borrow_tx_time)).setText("8");
        ((EditText) a.findViewById(R.id.et_2881rfid_default)).setText("07");
        ((EditText) a.findViewById(R.id.et_2881rfid_baojing)).setText("C2");
        // Each typed value is saved only by the button next to it, so all three are clicked before
        // the stored values are read.
        click(a, "借书提示");
        click(a, "默认AFI");
        click(a, "报警AFI");
        // The tip time is typed in seconds and stored in milliseconds: 8 becomes 8000.
        assertEquals(8000, SpUtils.getBorrowTipTime());
        assertEquals("07", SpUtils.getRFID2881Default());
        assertEquals("C2", SpUtils.getRFID2881Warn());
        // The branch library dialog must list 全部 as well as the server's 总馆.
        click(a, "分馆");
        TestServer.settle(1000);
        List<String> shown = new ArrayList<>();
        TestServer.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), shown);
        assertTrue(shown.toString(), shown.contains("全部") && shown.contains("总馆"));
    }

    /** An administrator logged in is added to the stored list and shown; delete removes it. */
    @Test
    public void adminAddedAndDeleted() {
        AdminListActivity a = open(AdminListActivity.class);
        UserInfoBean.DataBean user = new UserInfoBean.DataBean();
        user.setUserName("张老师");
        user.setUserBarCode("T0001");
        // The second post of the same barcode is refused with 管理员已存在, so the stored list holds it
        // once.
        EventBus.getDefault().post(user);
        EventBus.getDefault().post(user);
        assertEquals("管理员已存在", ShadowToast.getTextOfLatestToast());
        assertTrue(SpUtils.getAdmin().contains("T0001"));
        // The list is measured and laid out by hand so that its rows exist for the text search and
        // the view holder lookup.
        a.rcv.measure(0, 0);
        a.rcv.layout(0, 0, 1000, 1000);
        assertTrue(TestServer.texts(a).toString(), TestServer.texts(a).toString().contains("张老师"));
        a.rcv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_del).performClick();
        assertFalse(SpUtils.getAdmin().contains("T0001"));
        // New admins come from a login, so this button must open the login screen.
        click(a, "新增管理员");
        assertEquals(com.tormeno.glt.home.ui.activity.login.LoginActivity.class.getName(), nextStarted(a));
    }

    /** A new home style is stored and the app restarts. */
    @Test
    public void homeStyleStoredAndRestarts() {
        SpUtils.setHomeStyle(0);
        AppTypeSetActivity a = open(AppTypeSetActivity.class);
        // Picking the second style and confirming stores index 1 and restarts the app at
        // FirstActivity.
        a.findViewById(R.id.iv_style_2).performClick();
        click(a, "确定");
        assertEquals(1, SpUtils.getHomeStyle());
        assertEquals(FirstActivity.class.getName(), nextStarted(a));
    }

    /** The face thresholds are stored from the bars; the token test shows the server's token. */
    @Test
    public void faceThresholdsAndTokenTest() throws Exception {
        FaceSettingActivity f = open(FaceSettingActivity.class);
        ((SeekBar) f.findViewById(R.id.progress)).setProgress(7);
        ((SeekBar) f.findViewById(R.id.progress1)).setProgress(9);
        click(f, "保存");
        assertEquals("0.7", SpUtils.getFaceValue());
        assertEquals("0.9", SpUtils.getFaceProbability());
        SettingActivity s = open(SettingActivity.class);
        click(s, "获取token");
        TestServer.settle(1000);
        // The token test must write the server's reply, which holds an access_token key, into the
        // screen.
        assertTrue(TestServer.texts(s).toString(), TestServer.texts(s).toString().contains("access_token"));
    }

    /** The screensaver choices come from the device's app list; a tap stores the choice. */
    @Test
    public void screensaverChosen() throws Exception {
        ScreenSaverManageActivity a = open(ScreenSaverManageActivity.class);
        TestServer.settle(1000);
        // At least one screensaver choice must be listed before the first row is tapped.
        assertTrue(a.adapter.getData().size() > 0);
        a.rcv.measure(0, 0);
        a.rcv.layout(0, 0, 1000, 1000);
        a.rcv.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The stored screensaver is the url of the tapped entry.
        assertEquals(a.adapter.getData().get(0).getUrl(), SpUtils.getScreenSaver());
    }

    /** The counter settings are stored; the MCU test sends the shutdown frame over the port. */
    @Test
    public void counterAndOnOffConfig() throws Exception {
        CountConfigActivity c = open(CountConfigActivity.class);
        ((EditText) c.findViewById(R.id.et_count)).setText("-5");
        ((EditText) c.findViewById(R.id.et_interval)).setText("30");
        c.findViewById(R.id.btn_save).performClick();
        // A negative count of -5 is stored as 0, while the interval keeps the 30 typed.
        assertEquals(0, SpUtils.getCountFrequency());
        assertEquals(30, SpUtils.getInfraredInterval());
        Pty mcu = new Pty();
        try {
            // The MCU port path is stored before the on-off screen opens, so its connect goes to
            // this Pty.
            SpUtils.setMCUDevicePath(mcu.path);
            OnOffTimeConfigActivity o = open(OnOffTimeConfigActivity.class);
            o.findViewById(R.id.btn_connect).performClick();
            // Connect must write EE01FF; the reply 820183 is sent before shutdown is pressed,
            // which must then write A200003CA3, each wait lasting up to 10 s.
            assertTrue(mcu.expect("EE01FF", 10000));
            mcu.send("820183");
            o.findViewById(R.id.btn_shutdown).performClick();
            assertTrue(mcu.expect("A200003CA3", 10000));
        } finally {
            // Closed in finally so that a failed expect does not leave the port open.
            mcu.close();
        }
    }

    /**
     * Writes the lines to a temp file deleted at exit and points the reader.field system property
     * at it; each line holds a tag type and a UID, e.g. 15693 E00401501234ABCD.
     */
    private static java.io.File field(String lines) throws java.io.IOException {
        java.io.File f = java.io.File.createTempFile("field", ".txt");
        f.deleteOnExit();
        java.nio.file.Files.write(f.toPath(), lines.getBytes());
        System.setProperty("reader.field", f.getPath());
        return f;
    }

    /** The reader configuration screen for a card and book reader of the given types, with one card or tag in the field. */
    private com.tormeno.glt.home.ui.activity.setting.deviceconfig.DeviceConfigActivity readerConfig(String inField, int cardState, int bookState) throws Exception {
        // Adds the trailing newline so a single entry is a full line, and stores the card and book
        // reader types before the screen opens.
        field(inField + "\n");
        SpUtils.setReadCardState(cardState);
        SpUtils.setReadBookState(bookState);
        return open(com.tormeno.glt.home.ui.activity.setting.deviceconfig.DeviceConfigActivity.class);
    }

    /** The card reader connects, reads the card in its field, and the configuration restarts the app. */
    @Test
    public void readerConfigReadsCard() throws Exception {
        com.tormeno.glt.home.ui.activity.setting.deviceconfig.DeviceConfigActivity a = readerConfig("14443a 1A2B3C4D", 1, 0);
        // Before any card has been read, this button only shows the prompt to place an identity
        // card; after the read, the same button restarts the app.
        a.findViewById(R.id.bt_qr).performClick();
        assertEquals("请将身份卡置于感应区完成测试", ShadowToast.getTextOfLatestToast());
        // Connect and start each get time on the Pty loop; the test then waits up to 10 s for the
        // card message to show the number expected for UID 1A2B3C4D.
        Pty.run(100);
        a.findViewById(R.id.bt_card_connect).performClick();
        Pty.run(500);
        a.findViewById(R.id.bt_card_start).performClick();
        Pty.runUntil(() -> ((TextView) a.findViewById(R.id.tv_card_msg)).getText().toString().contains("1295788826"), 10000);

        assertTrue(TestServer.texts(a).toString(), ((TextView) a.findViewById(R.id.tv_card_msg)).getText().toString().contains("1295788826"));
        a.findViewById(R.id.bt_qr).performClick();
        assertEquals(FirstActivity.class.getName(), nextStarted(a));
    }

    /** An RD04 card reader's connect leaves the RD01 book reader to connect on its own, and it reads the book. */
    @Test
    public void readerConfigConnectsBookReaderOfOtherType() throws Exception {
        // With a 15693 tag in the field, card state 2 and book state 1 give readers of two
        // different types.
        com.tormeno.glt.home.ui.activity.setting.deviceconfig.DeviceConfigActivity a = readerConfig("15693 E00401501234ABCD", 2, 1);
        // Card connect, book connect, then book start, with 500 ms before each click so each step
        // can finish before the next.
        for (int id : new int[]{R.id.bt_card_connect, R.id.bt_book_connect, R.id.bt_book_start}) {
            Pty.run(500);
            a.findViewById(id).performClick();
        }
        Pty.runUntil(() -> ((TextView) a.findViewById(R.id.tv_book_msg)).getText().toString().contains("E00401501234ABCD"), 10000);
        assertTrue(TestServer.texts(a).toString(), ((TextView) a.findViewById(R.id.tv_book_msg)).getText().toString().contains("E00401501234ABCD"));
    }

    /** With the hub running its readers, the read test lists the book tags in the field. */
    @Test
    public void rfidReadTestListsBooks() throws Exception {
        // Two book tags, so the size check can tell a read of the whole field from a read of one
        // tag.
        field("15693 E00401501234ABCD\n15693 E004015012340001\n");
        SpUtils.setReadCardState(0);
        SpUtils.setReadBookState(1);
        // The main hub is opened first with home data from the gate and given 2.5 s before the
        // read test screen opens.
        Intent hub = new Intent(RuntimeEnvironment.getApplication(), com.tormeno.glt.home.ui.activity.main.MainActivity.class)
                .putExtra("data", TestServer.behindGate(server, "kiosk-0001"));
        open(com.tormeno.glt.home.ui.activity.main.MainActivity.class, hub);
        Pty.run(2500);
        RfidReadActivity a = open(RfidReadActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RfidReadActivity.class).putExtra("type", 0));
        // Waits up to 10 s until both tags are listed.
        Pty.runUntil(() -> a.adapter.getData().size() == 2, 10000);
        assertEquals(2, a.adapter.getData().size());
        assertTrue(a.adapter.getData().toString(), a.adapter.getData().toString().contains("E00401501234ABCD"));
    }

    /** The reading list page shows its list; the LED test sends its frames to the chosen port and shows the reply; the up-down test drives the MCU. */
    @Test
    public void diagnosticsScreens() throws Exception {
        // The reading list page is only checked for the 逃家小兔 title.
        assertTrue(TestServer.texts(open(HtmlTextActivity.class)).toString().contains("逃家小兔"));
        Pty led = new Pty();
        Pty mcu = new Pty();
        try {
            LedScreenTestActivity l = open(LedScreenTestActivity.class);
            // The device picker opened by tv_device is answered by choosing the LED port's path.
            l.findViewById(R.id.tv_device).performClick();
            Pty.choose(led.path);
            l.findViewById(R.id.bt_connect).performClick();
            l.findViewById(R.id.bt_init).performClick();
            // Init must write EE00FF010700FF, and the reply AA01 must then appear in the log as
            // 2>>hex:AA01.
            assertTrue(led.expect("EE00FF010700FF", 10000));
            led.send("AA01");
            Pty.runUntil(() -> TestServer.texts(l).toString().contains("2>>hex:AA01"), 10000);
            assertTrue(TestServer.texts(l).toString(), TestServer.texts(l).toString().contains("2>>hex:AA01"));
            SpUtils.setMCUDevicePath(mcu.path);
            // The MCU port utility is opened on the stored path before the up-down screen is
            // built.
            com.tormeno.glt.home.ui.activity.driftCabinet.MCUSerialPortUtils.getInstance().open();
            com.tormeno.glt.home.ui.testupdown.TestUpDownActivity t = open(com.tormeno.glt.home.ui.testupdown.TestUpDownActivity.class);
            t.findViewById(R.id.ll_up).performClick();
            // Up must write EE01010100FF; the reply 820101020083 must then bring the toast
            // 屏幕正在收纳，请等待.
            assertTrue(mcu.expect("EE01010100FF", 10000));
            mcu.send("820101020083");
            Pty.runUntil(() -> "屏幕正在收纳，请等待".equals(ShadowToast.getTextOfLatestToast()), 10000);
            assertEquals("屏幕正在收纳，请等待", ShadowToast.getTextOfLatestToast());
        } finally {
            led.close();
            mcu.close();
        }
    }

    /** The USB camera plugged in is previewed, picked with a type, and its product name stored for that type. */
    @Test
    public void tableCameraPreviewedAndStored() throws Exception {
        // Builds a USB video class device named DocCam at /dev/bus/usb/001/002 and attaches it to
        // the shadow USB manager with permission granted.
        android.hardware.usb.UsbDevice cam = new android.hardware.usb.UsbDevice.Builder("/dev/bus/usb/001/002", 0x0c45, 0x6366,
                android.hardware.usb.UsbConstants.USB_CLASS_VIDEO, 0, 0, "Sonix", "DocCam", "1.0",
                new android.hardware.usb.UsbConfiguration[0], "SN1", false, false, false, false, true).build(new android.hardware.usb.IUsbSerialReader.Default());
        shadowOf((android.hardware.usb.UsbManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.USB_SERVICE))
                .addOrUpdateUsbDevice(cam, true);
        // Names a test image for uvccamera.picture; the preview's picture field is non-null while
        // a camera shows.
        System.setProperty("uvccamera.picture", new java.io.File(getClass().getResource("/face.png").toURI()).getPath());
        // The HDMI camera ID and the learning table flag are saved here and restored in finally,
        // since SpUtils keeps its prefs across tests.
        String hdmi = SpUtils.getHdmiCameraId();
        boolean table = SpUtils.isLearningTable();
        try {
            // With learning table mode on, the 相机 entry in settings must lead to the table camera
            // screen.
            SpUtils.setLearningTable(true);
            SettingListActivity s = open(SettingListActivity.class);
            click(s, "相机");
            assertEquals(TableCameraSetActivity.class.getName(), nextStarted(s));
            TableCameraSetActivity a = open(TableCameraSetActivity.class);
            TestServer.settle(100);
            assertTrue(ReflectionHelpers.getField(a.mTextureView, "picture") != null); // the preview shows the picture
            a.findViewById(R.id.tv_camera_id).performClick();
            TestServer.settle(50);
            // Choosing the recognised DocCam entry clears the preview picture until a camera is
            // opened again.
            Pty.choose("[已识别]DocCam/dev/bus/usb/001/002");
            assertTrue(ReflectionHelpers.getField(a.mTextureView, "picture") == null);
            a.findViewById(R.id.tv_camera_type).performClick();
            TestServer.settle(50);
            // With type HDMI投屏 chosen, opening the camera shows a picture again.
            Pty.choose("HDMI投屏");
            a.findViewById(R.id.bt_open).performClick();
            TestServer.settle(100);
            assertTrue(ReflectionHelpers.getField(a.mTextureView, "picture") != null);
            // Setting stores the product name DocCam as the HDMI camera ID and confirms with 设置成功.
            a.findViewById(R.id.bt_setting).performClick();
            assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
            assertEquals("DocCam", SpUtils.getHdmiCameraId());
        } finally {
            SpUtils.setHdmiCameraId(hdmi);
            SpUtils.setLearningTable(table);
            System.clearProperty("uvccamera.picture");
        }
    }
}

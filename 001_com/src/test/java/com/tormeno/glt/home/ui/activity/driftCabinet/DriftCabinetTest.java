/*
 * Exercises the drift cabinet screens: borrowing and returning through the door, the loan list,
 * the shutdown countdown, the configuration screen, the idle home and the start-up self test.
 * setUp stores a Pty's path as the MCU port and opens MCUSerialPortUtils on it, and publishes a
 * temporary file through reader.field. tags rewrites that file with one line per tag UID, so a
 * test can change which books the reader sees partway through. Every activity is built through
 * open, which records its controller for tearDown, and foreground makes the ActivityManager shadow
 * report a given screen as top of the task. Tests that change SpUtils or LitePal state undo it in
 * finally blocks.
 */
package com.tormeno.glt.home.ui.activity.driftCabinet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.tormeno.glt.home.Pty;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.TestServer;
import com.tormeno.glt.home.ui.activity.bookmanager.bookborrow.UserBookTypeBean;
import com.tormeno.glt.home.ui.activity.driftCabinet.activity.BorrowAndReturnActivity;
import com.tormeno.glt.home.ui.activity.driftCabinet.activity.BorrowQueryActivity;
import com.tormeno.glt.home.ui.activity.driftCabinet.activity.BorrowReturnInfoActivity;
import com.tormeno.glt.home.ui.activity.driftCabinet.activity.ShutdownCountdownActivity;
import com.tormeno.glt.home.ui.activity.login.UserInfoBean;
import com.tormeno.glt.home.utils.DateUtils;
import com.tormeno.glt.home.utils.SpUtils;
import com.tormeno.glt.home.utils.readerScanManager.Reader;
import com.tormeno.glt.home.utils.readerScanManager.ReaderScanManager;
import com.tormeno.stubs.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import butterknife.internal.DebouncingOnClickListener;

@RunWith(RobolectricTestRunner.class)
public class DriftCabinetTest {
    private StubServer server;
    private Pty mcu;
    private File field;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // The static debouncing flag is set to true before every test.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        server = TestServer.start();
        TestServer.behindGate(server, "kiosk-0001");
        mcu = new Pty();
        SpUtils.setMCUDevicePath(mcu.path);
        // Opened after its path is stored, so every test starts with the MCU port already open on
        // this Pty.
        MCUSerialPortUtils.getInstance().open();
        field = File.createTempFile("field", ".txt");
        field.deleteOnExit();
        System.setProperty("reader.field", field.getPath());
    }

    @After
    public void tearDown() {
        // Each destroy is caught on its own, so one screen that throws while shutting down does
        // not stop the others or the closing below.
        for (ActivityController<?> c : opened) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
            }
        }
        // the singletons outlive the test as they would not outlive the app's process
        ReaderScanManager.getInstance().closeDevice();
        MCUSerialPortUtils.getInstance().close();
        mcu.close();
        server.stop();
    }

    private <T extends Activity> T open(Class<T> c, Intent i) {
        // setClass overwrites the component, so callers may pass a bare Intent; the passed intent
        // itself is changed, including one taken from getNextStartedActivity.
        ActivityController<T> controller = Robolectric.buildActivity(c, i.setClass(RuntimeEnvironment.getApplication(), c)).setup();
        opened.add(controller);
        return controller.get();
    }

    /** The host's part: Android reports the screen on top of the task. */
    private static void foreground(Activity a) {
        android.app.ActivityManager.RunningTaskInfo task = new android.app.ActivityManager.RunningTaskInfo();
        task.topActivity = a.getComponentName();
        // The single task replaces the shadow's task list, so a is reported as the only running
        // task's top screen.
        shadowOf((android.app.ActivityManager) a.getSystemService(Activity.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }

    private void tags(String... uids) throws Exception {
        StringBuilder b = new StringBuilder();
        // tags("A","B") writes "15693 A ant=1\n15693 B ant=1\n"; Files.write replaces the whole
        // file, so a UID left out of a later call disappears from the field.
        for (String uid : uids) b.append("15693 ").append(uid).append(" ant=1\n");
        Files.write(field.toPath(), b.toString().getBytes());
    }

    /**
     * Only the bar code and name are filled; every other field of the bean stays at its default.
     */
    private static UserInfoBean.DataBean reader(String barcode, String name) {
        UserInfoBean.DataBean user = new UserInfoBean.DataBean();
        user.setUserBarCode(barcode);
        user.setUserName(name);
        return user;
    }

    /** The door opens by the MCU; the book taken out is borrowed and the one put back returned on the server. */
    @Test
    public void openDoorBorrowAndReturn() throws Exception {
        tags("E0040150A1B2C301", "E0F6BAF734239A0C");
        ReaderScanManager.getInstance().connectTest("/dev/ttyS0");
        // The two tags are in the file before the reader connects on /dev/ttyS0, and 500 ms gives
        // the connection time to read them.
        Pty.run(500);
        Reader cabinet = new Reader();
        HashMap<String, String> antenna = new HashMap<>();
        antenna.put("antennaId", "1");
        antenna.put("antennaName", "A1");
        cabinet.setAntennaList(Collections.singletonList(antenna));
        // Gson's lenient parsing accepts the unquoted key; only count is set, to 3.
        UserBookTypeBean.DataBean.ListBean right = new com.google.gson.Gson().fromJson("{count:3}", UserBookTypeBean.DataBean.ListBean.class);
        BorrowAndReturnActivity a = open(BorrowAndReturnActivity.class, new Intent().putExtra("reader", cabinet)
                .putExtra("userInfo", reader("R0002", "张华")).putExtra("userBookType", right).putExtra("doorNumber", 12));
        // Set before the waits below, so code that checks the top screen finds this activity.
        foreground(a);
        assertTrue(mcu.expect("EE12FF", 10000));
        // The text must contain 共有2本图书, matching the two tags written above.
        assertTrue(TestServer.texts(a).toString(), TestServer.texts(a).toString().contains("共有2本图书"));
        mcu.send("821283");
        // The field goes from {…301, …302} to {…302, …305}: …301 is gone and …305 is new, which is
        // why one borrow and one return are expected below.
        tags("E0F6BAF734239A0C", "E04BCF52A6903689");
        assertTrue(mcu.expect("EE22FF", 10000));
        // Polls until both counters read 1; the assertions after it repeat the check so a timeout
        // fails with a clear message.
        Pty.runUntil(() -> "1".equals(((android.widget.TextView) a.findViewById(R.id.tv_borrow_books)).getText().toString())
                && "1".equals(((android.widget.TextView) a.findViewById(R.id.tv_return_books)).getText().toString()), 10000);
        assertEquals("1", ((android.widget.TextView) a.findViewById(R.id.tv_borrow_books)).getText().toString());
        assertEquals("1", ((android.widget.TextView) a.findViewById(R.id.tv_return_books)).getText().toString());
        mcu.send("822383");
        // peekNextStartedActivity leaves the intent in the queue, so getNextStartedActivity can
        // still take it on the next line.
        Pty.runUntil(() -> shadowOf(a).peekNextStartedActivity() != null, 10000);
        Intent result = shadowOf(a).getNextStartedActivity();
        assertEquals(BorrowReturnInfoActivity.class.getName(), result.getComponent().getClassName());
        BorrowReturnInfoActivity info = open(BorrowReturnInfoActivity.class, result);
        // Two seconds for the borrow and return requests before server.received is read.
        TestServer.settle(2000);
        String received = server.received.toString();
        assertTrue(received, received.contains("micro/dc/open/cloud/itemscollection/borrow"));
        assertTrue(received, received.contains("micro/dc/open/cloud/itemscollection/return"));
        assertTrue(TestServer.texts(info).toString(), TestServer.texts(info).toString().contains("您本次借出1本图书，归还1本图书"));
        // The summary must list both bar codes, B0001 and B0005.
        assertTrue(TestServer.texts(info).toString(), TestServer.texts(info).toString().contains("B0001") && TestServer.texts(info).toString().contains("B0005"));
    }

    /** The reader's current loans are listed. */
    @Test
    public void myLoansListed() throws Exception {
        // This screen takes its user under the extra key userInfoBean, not userInfo as
        // BorrowAndReturnActivity does.
        BorrowQueryActivity a = open(BorrowQueryActivity.class, new Intent().putExtra("userInfoBean", reader("R0002", "张华")));
        TestServer.settle(1500);
        assertTrue(server.received.toString().contains("getmyborrowlist"));
        assertTrue(TestServer.texts(a).toString(), TestServer.texts(a).toString().contains("三国演义"));
    }

    /** When the countdown ends the MCU gets the seconds until the next power-on. */
    @Test
    public void shutdownSendsWakeTime() throws Exception {
        // The next start time is three hours ahead (10,800,000 ms), formatted with
        // FORMATTER_YMDHM.
        String next = DateUtils.FORMATTER_YMDHM.format(System.currentTimeMillis() + 3 * 3600 * 1000L);
        open(ShutdownCountdownActivity.class, new Intent().putExtra("startTime", next));
        // Idling 31 s of looper time lets the countdown run out without waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        long seconds = DateUtils.calDateDifferent(DateUtils.getDateTime(next, DateUtils.FORMATTER_YMDHM), System.currentTimeMillis());
        // The seconds go out as six hex digits and only the first four are compared: 10800 gives
        // 002A30, so the frame must start with A2002A. A few seconds' difference between the
        // screen's computation and this one still matches unless it crosses a 256 boundary.
        assertTrue(mcu.expect("A2" + String.format("%06X", seconds).substring(0, 4), 10000));
    }

    /** The MCU and reader tests pass on the chosen ports, the reader is stored, saving asks for the location, and with a location and cabinet number picked in the dialogs and a cabinet added on an antenna the configuration is saved and the app restarts. */
    @Test
    public void configTestsMcuAndStoresReader() throws Exception {
        com.tormeno.glt.home.ui.activity.setting.driftCabinet.DriftCabinetConfigActivity a =
                open(com.tormeno.glt.home.ui.activity.setting.driftCabinet.DriftCabinetConfigActivity.class, new Intent());
        foreground(a);
        Pty.run(500);
        a.findViewById(R.id.tv_serial_port).performClick();
        // Pty.choose picks the Pty's own path in the port list that the click opened.
        Pty.choose(mcu.path);
        Pty.run(100);
        a.findViewById(R.id.btn_connect).performClick();
        assertTrue(mcu.expect("EE01FF", 10000));
        // Answers the MCU test frame so the MCU test passes before the reader is set up.
        mcu.send("820183");
        Pty.run(100);
        a.findViewById(R.id.tv_reader_serial_port).performClick();
        // The reader is pointed at the same Pty path as the MCU.
        Pty.choose(mcu.path);
        Pty.run(100);
        a.findViewById(R.id.bt_reader_connect).performClick();
        Pty.runUntil(() -> "读写器连接成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()), 10000);
        // The reader test must have saved a ReaderBean whose serial is the chosen port.
        assertEquals(mcu.path, org.litepal.LitePal.findAll(com.tormeno.glt.home.database.ReaderBean.class).get(0).getSerial());
        a.findViewById(R.id.bt_qd).performClick();
        // Saving before a location is picked only shows this toast; the dialogs below supply the
        // location.
        assertEquals("请选择馆藏地", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        try {
            Pty.run(100);
            a.findViewById(R.id.tv_select_location).performClick();
            // Takes the first row of the location dialog, then of the location number dialog.
            pick(0);
            a.findViewById(R.id.tv_select_location_num).performClick();
            pick(0);
            a.findViewById(R.id.bt_add_cabinet).performClick();
            android.view.View pop = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            pop.findViewById(R.id.tv_select_antenna).performClick();
            pick(0);
            // Confirms the antenna choice in the latest dialog before the popup's tv_add adds the
            // cabinet.
            org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_right_menu).performClick();
            pop.findViewById(R.id.tv_add).performClick();
            a.findViewById(R.id.bt_qd).performClick();
            // With both first rows picked, saving stores N11 as the cabinet location number and
            // restarts into FirstActivity.
            assertEquals("N11", SpUtils.getCabinetLocationNumId());
            assertEquals(com.tormeno.glt.home.ui.activity.splash.FirstActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        } finally {
            // Clears the stored location number and the saved cabinets even when an assertion
            // above fails.
            SpUtils.setCabinetLocationNumId("");
            org.litepal.LitePal.deleteAll(com.tormeno.glt.home.database.DriftCabinetBean.class);
        }
    }

    /** Taps that row of the list in the dialog the screen has just shown. */
    private static void pick(int row) throws Exception {
        // The 500 ms wait lets the dialog appear and lay out its list before a row is tapped.
        Pty.run(500);
        ((androidx.recyclerview.widget.RecyclerView) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialog_rcv)).getChildAt(row).performClick();
        Pty.run(500);
    }

    /** The idle cabinet home puts the door lights to sleep through the MCU; borrow and return goes to the login of type 漂流柜. */
    @Test
    public void cabinetHomeSleepsLightsAndLogsIn() throws Exception {
        SpUtils.setOpenLightSleep(true);
        // Idling 31 s below goes just past the 30 set here, so the lights go to sleep within the
        // test.
        SpUtils.setLightSleepTime(30);
        com.tormeno.glt.home.ui.activity.driftCabinet.activity.DriftCabinetActivity a =
                open(com.tormeno.glt.home.ui.activity.driftCabinet.activity.DriftCabinetActivity.class, new Intent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertTrue(mcu.expect("EE51FF", 10000));
        // The login button opens LoginActivity with type 漂流柜.
        a.findViewById(R.id.tv_login).performClick();
        Pty.run(1000);
        Intent login = shadowOf(a).getNextStartedActivity();
        assertEquals(com.tormeno.glt.home.ui.activity.login.LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("漂流柜", login.getStringExtra("type"));
    }

    /** With the MCU, the door, the readers and the antenna answering, the self test puts the cabinet's books on its shelf, lights the cabinet and shows its home. */
    @Test
    public void selfTestShelvesBooksThenHome() throws Exception {
        tags("E0040150A1B2C301", "E0F6BAF734239A0C");
        com.tormeno.glt.home.database.ReaderBean reader = new com.tormeno.glt.home.database.ReaderBean();
        reader.setSerial("/dev/ttyS0");
        reader.setBps(19200);
        // The reader is saved first because the cabinet's readerInfo below needs its generated id.
        reader.save();
        com.tormeno.glt.home.database.DriftCabinetBean cabinet = new com.tormeno.glt.home.database.DriftCabinetBean();
        // The cabinet refers to the reader by id and lists one antenna, id 1 named A1.
        cabinet.setReaderInfo("{driftCabinetId:1,readerId:" + reader.getId() + ",antennaInfo:[{antennaId:'1',antennaName:'A1'}]}");
        cabinet.save();
        Intent hub = new Intent().putExtra("data", TestServer.behindGate(server, "kiosk-0001"));
        // The current application name is kept so finally can restore it.
        String name = SpUtils.getApplicationVersionName();
        // what the start chain stores for a cabinet: its application, its 漂流柜 app, both reader states (FirstFragment)
        SpUtils.setApplicationVersionName("图书漂流柜");
        SpUtils.setDriftingCabinet(true);
        SpUtils.setReadCardState(1);
        SpUtils.setReadBookState(1);
        SpUtils.setCabinetLocationNumId("N12");
        try {
            com.tormeno.glt.home.ui.activity.main.MainActivity a = open(com.tormeno.glt.home.ui.activity.main.MainActivity.class, hub);
            // The self test's first two MCU exchanges must each be answered before the next frame
            // is sent.
            assertTrue(mcu.expect("EE01FF", 10000));
            mcu.send("820183");
            assertTrue(mcu.expect("EE21FF", 10000));
            mcu.send("822183");
            // the cabinet count and the reader's opening race on two threads; when the reader wins, the
            // antenna check finds no reader yet and the fragment's own retry at 60 s runs it again
            if (!mcu.expect("EE43FF", 8000)) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
            assertTrue(mcu.expect("EE43FF", 8000));
            // Waits until the return request has gone out and DriftCabinetFragment appears among
            // the fragments.
            Pty.runUntil(() -> server.received.toString().contains("micro/dc/open/cloud/itemscollection/return")
                    && a.getSupportFragmentManager().getFragments().toString().contains("DriftCabinetFragment"), 10000);
            assertTrue(server.received.toString().contains("micro/dc/open/cloud/itemscollection/return"));
            // The second item on the server must carry N12, the location number stored above.
            assertEquals("N12", server.data.getAsJsonArray("items").get(1).getAsJsonObject().get("locationNumID").getAsString());
            assertTrue(a.getSupportFragmentManager().getFragments().toString().contains("DriftCabinetFragment"));
        } finally {
            // Undoes the stored settings and saved rows so later tests start without a configured
            // cabinet.
            SpUtils.setApplicationVersionName(name);
            SpUtils.setDriftingCabinet(false);
            SpUtils.setReadCardState(-1);
            SpUtils.setReadBookState(-1);
            SpUtils.setCabinetLocationNumId("");
            org.litepal.LitePal.deleteAll(com.tormeno.glt.home.database.ReaderBean.class);
            org.litepal.LitePal.deleteAll(com.tormeno.glt.home.database.DriftCabinetBean.class);
        }
    }
}

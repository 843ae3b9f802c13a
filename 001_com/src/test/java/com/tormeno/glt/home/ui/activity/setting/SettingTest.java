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
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
        TestServer.behindGate(server, "kiosk-0001");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static <T extends Activity> T open(Class<T> c) {
        return Robolectric.buildActivity(c, new Intent(RuntimeEnvironment.getApplication(), c)).setup().get();
    }

    private static String texts(Activity a) {
        List<String> t = new ArrayList<>();
        TestServer.visibleTexts(a.getWindow().getDecorView(), t);
        return t.toString();
    }

    private static String nextStarted(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    /** J71: the daily password (yesterday's date) opens the settings; the restart button's long press picks the test server. */
    @Test
    public void settingsPasswordThenTestServer() throws Exception {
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
        a.findViewById(R.id.bt_restart).performLongClick();
        assertEquals(UrlsConstant.PERSONAL_BASE_URL_CS, SpUtils.getPERSONAL_BASE_URL());
        assertEquals(UrlsConstant.ClientIdCs, SpUtils.getClientId());
    }

    /** J73: a function switch is stored at once; the location list comes from the server. */
    @Test
    public void functionSwitchStoresAndListsLocations() throws Exception {
        FunctionSwitchActivity a = open(FunctionSwitchActivity.class);
        TestServer.settle(1000);
        assertTrue(server.received.toString(), server.received.toString().contains("micro/dc/open/cloud/location/all"));
        ((Switch) a.findViewById(R.id.switch_system_pwd)).setChecked(true);
        assertTrue(SpUtils.isOpenSystemPwd());
    }

    /** J74: an administrator logged in is added to the stored list and shown; delete removes it. */
    @Test
    public void adminAddedAndDeleted() {
        AdminListActivity a = open(AdminListActivity.class);
        UserInfoBean.DataBean user = new UserInfoBean.DataBean();
        user.setUserName("张老师");
        user.setUserBarCode("T0001");
        EventBus.getDefault().post(user);
        EventBus.getDefault().post(user);
        assertEquals("管理员已存在", ShadowToast.getTextOfLatestToast());
        assertTrue(SpUtils.getAdmin().contains("T0001"));
        a.rcv.measure(0, 0);
        a.rcv.layout(0, 0, 1000, 1000);
        assertTrue(texts(a), texts(a).contains("张老师"));
        a.rcv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_del).performClick();
        assertFalse(SpUtils.getAdmin().contains("T0001"));
    }

    /** J75: a new home style is stored and the app restarts. */
    @Test
    public void homeStyleStoredAndRestarts() {
        SpUtils.setHomeStyle(0);
        AppTypeSetActivity a = open(AppTypeSetActivity.class);
        a.select2(null);
        a.qd(null);
        assertEquals(1, SpUtils.getHomeStyle());
        assertEquals(FirstActivity.class.getName(), nextStarted(a));
    }

    /** J76: the face thresholds are stored from the bars; the token test shows the server's token. */
    @Test
    public void faceThresholdsAndTokenTest() throws Exception {
        FaceSettingActivity f = open(FaceSettingActivity.class);
        ((SeekBar) f.findViewById(R.id.progress)).setProgress(7);
        ((SeekBar) f.findViewById(R.id.progress1)).setProgress(9);
        f.changeFaceValue(null);
        assertEquals("0.7", SpUtils.getFaceValue());
        assertEquals("0.9", SpUtils.getFaceProbability());
        SettingActivity s = open(SettingActivity.class);
        s.getToken((android.view.View) null);
        TestServer.settle(1000);
        assertTrue(texts(s), texts(s).contains("access_token"));
    }

    /** J77: the screensaver choices come from the device's app list; a tap stores the choice. */
    @Test
    public void screensaverChosen() throws Exception {
        ScreenSaverManageActivity a = open(ScreenSaverManageActivity.class);
        TestServer.settle(1000);
        assertTrue(a.adapter.getData().size() > 0);
        a.rcv.measure(0, 0);
        a.rcv.layout(0, 0, 1000, 1000);
        a.rcv.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(a.adapter.getData().get(0).getUrl(), SpUtils.getScreenSaver());
    }

    /** J78: the counter settings are stored; the MCU test sends the shutdown frame over the port. */
    @Test
    public void counterAndOnOffConfig() throws Exception {
        CountConfigActivity c = open(CountConfigActivity.class);
        ((EditText) c.findViewById(R.id.et_count)).setText("-5");
        ((EditText) c.findViewById(R.id.et_interval)).setText("30");
        c.findViewById(R.id.btn_save).performClick();
        assertEquals(0, SpUtils.getCountFrequency());
        assertEquals(30, SpUtils.getInfraredInterval());
        Pty mcu = new Pty();
        try {
            SpUtils.setMCUDevicePath(mcu.path);
            OnOffTimeConfigActivity o = open(OnOffTimeConfigActivity.class);
            o.findViewById(R.id.btn_connect).performClick();
            assertTrue(mcu.expect("EE01FF", 3000));
            mcu.send("820183");
            o.findViewById(R.id.btn_shutdown).performClick();
            assertTrue(mcu.expect("A200003CA3", 3000));
        } finally {
            mcu.close();
        }
    }
}

/*
 * Runs DisinfectActivity against a Pty whose path is stored as the disinfect device port. The
 * tests read the frames that the activity writes with expect and answer with send, both as hex
 * strings. setUp sets butterknife's static enabled flag, starts the server behind a gate and opens
 * the Pty before any activity exists. start builds the activity and waits for its first frame. The
 * tests then alternate expect and send, idling the main looper to run delayed handler steps
 * without waiting in real time.
 */
package com.tormeno.glt.home.ui.activity.disinfect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;

import com.tormeno.glt.home.Pty;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.TestServer;
import com.tormeno.glt.home.ui.activity.login.LoginActivity;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import butterknife.internal.DebouncingOnClickListener;

@RunWith(RobolectricTestRunner.class)
public class DisinfectTest {
    private StubServer server;
    private Pty cabinet;
    private ActivityController<DisinfectActivity> controller;

    @Before
    public void setUp() throws Exception {
        // DebouncingOnClickListener keeps its enabled flag in a static field, so it is set to true
        // before every test.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        server = TestServer.start();
        TestServer.behindGate(server, "kiosk-0001");
        cabinet = new Pty();
        // The port is stored before start builds the activity, so the activity opens this Pty.
        SpUtils.setDisinfectDeviceUsb(cabinet.path);
    }

    @After
    public void tearDown() {
        // controller stays null when a test fails before start, so only a built activity is
        // destroyed.
        if (controller != null) controller.pause().stop().destroy();
        cabinet.close();
        server.stop();
    }

    private DisinfectActivity start() throws Exception {
        controller = Robolectric.buildActivity(DisinfectActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DisinfectActivity.class)).setup();
        // Waits up to 10 s for the first frame; start returns the activity only once that frame
        // has arrived.
        assertTrue(cabinet.expect("EE01FF", 10000));
        return controller.get();
    }

    /** A logged-in user's cycle closes the door, disinfects and dilutes for the chosen time, then the door opens. */
    @Test
    public void cycleRunsToOpenDoor() throws Exception {
        DisinfectActivity a = start();
        cabinet.send("820183");
        a.findViewById(R.id.btn_start).performClick();
        // The start button opens LoginActivity with type 消毒仓 instead of starting the cycle.
        Intent login = shadowOf(a).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("消毒仓", login.getStringExtra("type"));
        // No login screen runs; posting an empty user bean on EventBus stands in for its result
        // and lets the cycle continue.
        EventBus.getDefault().post(new UserInfoBean.DataBean());
        assertTrue(cabinet.expect("EE21FF", 10000));
        cabinet.send("822283");
        assertTrue(cabinet.expect("EE41FF", 10000));
        cabinet.send("821183");
        // The cycle's timed steps run on the fragment's handler; once a message with what 3 is
        // queued, idling five minutes of looper time delivers it at once.
        DisinfectFragment f = (DisinfectFragment) a.getSupportFragmentManager().getFragments().get(0);
        Pty.runUntil(() -> f.handler.hasMessages(3), 10000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        assertTrue(cabinet.expect("EE31FF", 10000));
        cabinet.send("823183");
        // The same wait for message 4 lets the second timed step finish before the screen text is
        // checked.
        Pty.runUntil(() -> f.handler.hasMessages(4), 10000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        // The collected screen texts are the failure message, so a missing line shows what was on
        // screen.
        assertTrue(TestServer.texts(a).toString(), TestServer.texts(a).toString().contains("稀释完成，可以开启舱门"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.bt_open).getVisibility());
        a.findViewById(R.id.bt_open).performClick();
        assertTrue(cabinet.expect("EE42FF", 10000));
    }

    /** The stop button's confirmation stops both ozone and dilution. */
    @Test
    public void stopSendsBothStops() throws Exception {
        DisinfectActivity a = start();
        cabinet.send("820183");
        a.findViewById(R.id.bt_stop).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The popup has its own bt_stop, different from the activity's button clicked above.
        pop.getContentView().findViewById(R.id.bt_stop).performClick();
        // Both frames are expected back to back in one read, in this order.
        assertTrue(cabinet.expect("EE31FFEE32FF", 10000));
    }

    /** A cabinet that never answers sends the user to the port configuration. */
    @Test
    public void silentCabinetOpensConfig() throws Exception {
        DisinfectActivity a = start();
        // No reply is sent after start; 2500 ms of waiting is enough for the activity to give up,
        // open the configuration and finish.
        Pty.run(2500);
        assertEquals(DisinfectConfigActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }
}

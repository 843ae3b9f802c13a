/*
 * Robolectric tests of the app's broadcast receivers and background services. Each test gets a
 * fresh in-process stub server as its backend, a python3 pseudo-terminal that plays a serial
 * device, or an embedded MQTT broker. Each test first stores the settings the component reads,
 * then builds the activity or service and runs the main looper with idleFor, TestServer.settle or
 * Pty.runUntil, so delayed messages and network replies arrive. It then checks the outcome in four
 * places: the activities, services and broadcasts the application shadow recorded, the stub
 * server's received log and data, the hex lines a pty read back, and the messages heard on a
 * broker topic.
 */
package com.tormeno.glt.home.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.tormeno.glt.home.TestServer;
import com.tormeno.glt.home.backFloat.service.BackHomeMsg;
import com.tormeno.glt.home.backFloat.service.FloatWindowService;
import com.tormeno.glt.home.ui.activity.main.MainActivity;
import com.tormeno.glt.home.ui.activity.splash.FirstActivity;
import com.tormeno.glt.home.utils.SpUtils;
import com.tormeno.stubs.server.StubServer;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ReceiversServicesTest {
    /**
     * A new server is started in each setUp and stopped in tearDown. TestServer.start stores its
     * URL as the app's base URL, so the app's requests in a test go to this instance.
     */
    private StubServer server;
    /**
     * Broadcasts are sent on this application to reach the receivers. Its shadow records each
     * started activity, each started service and each sent broadcast, and the tests read those
     * records back.
     */
    private Application app;

    @Before
    public void setUp() {
        server = TestServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A pseudo-terminal played by python3: what the app writes is read back as hex lines. */
    static class Pty implements AutoCloseable {
        /**
         * The python3 child process. close() destroys it, which ends the script's loop around the
         * pty.
         */
        final Process p;
        /**
         * The child's stdout. Its first line is the slave device name. After that, each read of up
         * to 512 bytes from the master arrives as one upper-case hex line.
         */
        final BufferedReader out;
        /**
         * Flushes on each println. Each line sent is one hex string, which the script turns into
         * bytes and writes to the master, so the app reads those bytes as input from the device.
         */
        final PrintWriter in;
        final String path;

        Pty() throws Exception {
            // With -u the child's output is unbuffered, so the path and each hex line reach the
            // reader as soon as they are printed. select waits on both the master and stdin, and
            // an empty readline, which happens only at EOF, ends the loop.
            p = new ProcessBuilder("python3", "-u", "-c", "import pty,os,sys,select\nm,s=pty.openpty()\n"
                    + "print(os.ttyname(s))\nwhile True:\n r=select.select([m,0],[],[])[0]\n"
                    + " if m in r: print(os.read(m,512).hex().upper())\n"
                    + " if 0 in r:\n  l=sys.stdin.readline()\n  if not l: break\n  os.write(m,bytes.fromhex(l))\n").start();
            out = new BufferedReader(new InputStreamReader(p.getInputStream()));
            in = new PrintWriter(p.getOutputStream(), true);
            // Reading the path here means construction blocks until the script has opened the pty.
            path = out.readLine();
        }

        @Override
        public void close() {
            p.destroy();
        }
    }

    @Test
    public void bootRelaunchesLauncherAfterDelayWhenSet() throws Exception {
        // The delay is 5 seconds. The auto-start flag has not been set yet, so the first boot
        // broadcast must start nothing, even after 10 seconds of looper time.
        SpUtils.setSystemOpenStartTime(5);
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertNull(shadowOf(app).getNextStartedActivity());
        SpUtils.setKaijiStart(true);
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // After 4 of the 5 seconds nothing has started. One more second crosses the delay, and
        // only then is FirstActivity started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(shadowOf(app).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(FirstActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    // Other apps drive the MCU through the kiosk's broadcasts and get its replies; the heartbeat
    // reports the device; the battery level shows; the floating button shows off the home screen and leads back
    @Test
    public void mainScreenReceiversAndServices() throws Exception {
        // The pty plays the MCU, and its slave path is stored as the serial device the app opens.
        try (Pty mcu = new Pty()) {
            SpUtils.setMCUDevicePath(mcu.path);
            SpUtils.setShowBackView(true);
            ShadowSettings.setCanDrawOverlays(true);
            // Stores what the gate would store and passes the resulting home list to MainActivity
            // as its data extra.
            Intent home = new Intent(app, MainActivity.class).putExtra("data", TestServer.behindGate(server, "kiosk-0001"));
            // readers configured (off), as the start chain leaves them; unconfigured ones open DeviceConfigActivity
            SpUtils.setReadCardState(0);
            SpUtils.setReadBookState(0);
            MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
            // Robolectric only records startService calls. This loop drains the recorded intents
            // and builds by hand the two services this test needs. LoopService also gets a start
            // command with flags 0 and startId 1.
            for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
                if (started.getComponent().getClassName().equals(LoopService.class.getName()))
                    Robolectric.buildService(LoopService.class, started).create().startCommand(0, 1);
                if (started.getComponent().getClassName().equals(FloatWindowService.class.getName()))
                    Robolectric.buildService(FloatWindowService.class, started).create();
            }
            // Another app's request to the MCU. The hex should come out on the pty.
            app.sendBroadcast(new Intent("com.tormeno.mcu.sendHex").putExtra("hex", "A1B2C3"));
            // A level of 50 on a scale of 100 should show on screen as 50%.
            app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 50).putExtra("scale", 100));
            TestServer.settle(300);
            while (!mcu.out.readLine().contains("A1B2C3")) ;
            // The device's reply, written to the master so that the app reads it from the serial
            // port.
            mcu.in.println("822183");
            // Waits up to 10 seconds, running the main looper, for two things: the heartbeat
            // request at the stub server, and a broadcast carrying the reply hex.
            com.tormeno.glt.home.Pty.runUntil(() -> server.received.toString().contains("updateonlinetime") && shadowOf(app).getBroadcastIntents()
                    .stream().anyMatch(i -> "822183".equals(i.getStringExtra("hex"))), 10000);
            boolean back = false;
            // Passes only if the reply came back on the backdata action, not merely on some
            // broadcast with the same hex.
            for (Intent i : shadowOf(app).getBroadcastIntents())
                back |= "com.tormeno.mcu.backdata".equals(i.getAction()) && "822183".equals(i.getStringExtra("hex"));
            assertTrue(back);
            assertTrue(server.received.toString(), server.received.toString().contains("updateonlinetime"));
            java.util.List<String> texts = TestServer.texts(main);
            assertTrue(texts.toString(), texts.contains("50%"));

            android.view.WindowManager wm = (android.view.WindowManager) app.getSystemService(android.content.Context.WINDOW_SERVICE);
            // Counts the windows added so far, so the floating button can be picked out as the
            // next one.
            int shown = ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews().size();
            // Posted sticky, so a subscriber that registers after the post still receives it.
            EventBus.getDefault().postSticky(new BackHomeMsg(false));
            TestServer.settle(100);
            java.util.List<android.view.View> windows = ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
            // Exactly one new window appears, and it is the floating button labelled 首页.
            assertEquals(shown + 1, windows.size());
            android.view.View button = windows.get(shown);
            assertEquals("首页", ((android.widget.TextView) button).getText().toString());
            // Clicking the button must start MainActivity.
            button.performClick();
            assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
    }

    // The keep-alive app's watchdog gets the kiosk's label while FirstActivity's receiver answers, and relaunches it once it is silent
    @Test
    public void keepAliveRelaunchesKioskOnlyWhenSilent() throws Exception {
        // Builds FirstActivity so that its static keepAliveReceiver is registered. Later the test
        // unregisters that receiver to make the kiosk go silent.
        Robolectric.buildActivity(FirstActivity.class).setup();
        com.tormeno.keepAlive.MyApp keeper = new com.tormeno.keepAlive.MyApp();
        // attachBaseContext is protected, so reflection gives the keep-alive MyApp the kiosk's
        // base context. Both apps then run in one Robolectric context, and the instance is also
        // set in the static myApp field.
        ReflectionHelpers.callInstanceMethod(android.content.ContextWrapper.class, keeper, "attachBaseContext",
                ReflectionHelpers.ClassParameter.from(android.content.Context.class, app.getBaseContext()));
        com.tormeno.keepAlive.MyApp.myApp = keeper;
        com.tormeno.keepAlive.SpUtils.getInstance(keeper).init();
        com.tormeno.keepAlive.CheckAppBroadcast watchdog = new com.tormeno.keepAlive.CheckAppBroadcast();
        // The watchdog's thread is fetched before init, so the finally block can stop it whether
        // or not the assertions pass.
        Thread thread = ReflectionHelpers.getField(watchdog, "checkThread");
        try {
            watchdog.init();
            TestServer.settle(500);
            assertEquals(app.getString(com.tormeno.glt.home.R.string.app_name), com.tormeno.keepAlive.SpUtils.getCheckApp());
            while (shadowOf(app).getNextStartedActivity() != null) ;
            // With checkCount forced to 2 and the receiver still answering, 11 seconds pass
            // without a relaunch.
            ReflectionHelpers.setField(watchdog, "checkCount", 2);
            TestServer.settle(11000);
            assertNull(shadowOf(app).getNextStartedActivity());
            // Unregistering the receiver silences the kiosk. With checkCount then set to 3,
            // FirstActivity must be started within 5.5 seconds.
            app.unregisterReceiver(ReflectionHelpers.getStaticField(FirstActivity.class, "keepAliveReceiver"));
            ReflectionHelpers.setField(watchdog, "checkCount", 3);
            TestServer.settle(5500);
            assertEquals(FirstActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        } finally {
            thread.stop();
        }
    }
    // The infrared sensor's readings count a visitor and upload the window; the counter display shows the server's count
    @Test
    public void infraredCountsVisitorAndCounterShowsServerCount() throws Exception {
        // One pty plays the MCU that sends the sensor readings, and the other plays the counter
        // display.
        try (Pty mcu = new Pty(); Pty counter = new Pty()) {
            TestServer.behindGate(server, "kiosk-0001");
            SpUtils.setMCUDevicePath(mcu.path);
            SpUtils.isShowCountPeopleNum(true);
            SpUtils.setCountFrequency(2);
            // Starting from a stored count of 0 means the one visitor these readings make leaves
            // exactly 1.
            SpUtils.setCountPeopleNum(0);
            Robolectric.buildService(InfraredInductionService.class).create();
            // Three readings, each sent after 300 ms of settling. Together they must count one
            // visitor and upload one window.
            for (String hex : new String[]{"822183", "822183", "822083"}) {
                TestServer.settle(300);
                mcu.in.println(hex);
            }
            // The upload shows up as a woodDataCubes array appearing in the stub's data.
            com.tormeno.glt.home.Pty.runUntil(() -> server.data.has("woodDataCubes"), 10000);
            assertEquals(1, SpUtils.getCountPeopleNum());
            assertEquals(1, server.data.getAsJsonArray("woodDataCubes").size());
            // The stored count becomes 7 and the counter type becomes 1. The first frame on the
            // counter pty carries 7, and after a second the next frame carries 1, which is the
            // number of windows uploaded above.
            SpUtils.setCountPeopleNum(7);
            SpUtils.setCounterType(1);
            SpUtils.setCountDevPath(counter.path);
            Robolectric.buildService(CountPeopleNumService.class).create();
            assertTrue(counter.out.readLine().startsWith("010600000007"));
            TestServer.settle(1000);
            // then the count the server answers for the device: the one window it uploaded
            assertTrue(counter.out.readLine().startsWith("010600000001"));
        }
    }
    // Once connected to the broker on the server's host, the kiosk announces project learning on its topic and leaves it on 退出课程
    @Test
    public void mqttAnnouncesAndLeavesProjectLearning() throws Exception {
        // A Moquette broker on loopback port 1883, with anonymous access and persistence switched
        // off, so that nothing is kept on disk between runs.
        java.util.Properties config = new java.util.Properties();
        config.setProperty("host", "127.0.0.1");
        config.setProperty("port", "1883");
        config.setProperty("allow_anonymous", "true");
        config.setProperty("persistence_enabled", "false");
        io.moquette.broker.Server broker;
        // the app's broker port is fixed, and a suite running beside this one may hold it for a while
        for (long end = System.currentTimeMillis() + 60000; ; Thread.sleep(200)) {
            try {
                (broker = new io.moquette.broker.Server()).startServer(config);
                break;
            } catch (RuntimeException busy) {
                if (System.currentTimeMillis() > end) throw busy;
            }
        }
        // The client named teacher plays the other side of the kiosk's topic.
        MqttClient teacher = new MqttClient("tcp://127.0.0.1:1883", "teacher", new MemoryPersistence());
        try {
            Intent home = new Intent(app, MainActivity.class).putExtra("data", TestServer.behindGate(server, "kiosk-0001"));
            // The topic and a status of 1 are set before the service starts. Receiving 退出课程 must
            // bring the status back to 0.
            SpUtils.setPBLpubliceTopic("PBL_kiosk-0001");
            SpUtils.setPBLDevicesStatus(1);
            teacher.connect();
            java.util.concurrent.BlockingQueue<String> heard = new java.util.concurrent.LinkedBlockingQueue<>();
            // The callback runs on the MQTT client's thread. It decodes each payload as UTF-8 and
            // queues it for the test thread to poll.
            teacher.subscribe("PBL_kiosk-0001", (topic, m) -> heard.add(new String(m.getPayload(), "UTF-8")));
            Robolectric.buildActivity(MainActivity.class, home).setup();
            Robolectric.buildService(MyMqttService.class).create().startCommand(0, 1);
            String said = null;
            // At most 100 rounds. Each round settles 100 ms of real time and then moves the looper
            // clock 100 ms more, and the loop stops at the first message heard.
            for (int i = 0; i < 100 && said == null; i++) {
                TestServer.settle(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                said = heard.poll();
            }
            assertTrue(said, said.contains("项目化学习启动") && said.contains("kiosk-0001"));
            // Published at QoS 1 and not retained.
            teacher.publish("PBL_kiosk-0001", "{\"type\":\"退出课程\"}".getBytes("UTF-8"), 1, false);
            TestServer.settle(1000);
            assertEquals(0, SpUtils.getPBLDevicesStatus());
        } finally {
            // Closes the client first and the broker last, which frees the fixed port for whoever
            // takes it next.
            teacher.disconnectForcibly();
            teacher.close();
            broker.stopServer();
        }
    }
}

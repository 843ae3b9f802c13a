package com.tormeno.glt.home.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.tormeno.glt.home.TestServer;
import com.tormeno.glt.home.ui.activity.main.MainActivity;
import com.tormeno.glt.home.ui.activity.splash.FirstActivity;
import com.tormeno.glt.home.utils.SpUtils;
import com.tormeno.stubs.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ReceiversServicesTest {
    private StubServer server;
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
        final Process p;
        final BufferedReader out;
        final PrintWriter in;
        final String path;

        Pty() throws Exception {
            p = new ProcessBuilder("python3", "-u", "-c", "import pty,os,sys,select\nm,s=pty.openpty()\n"
                    + "print(os.ttyname(s))\nwhile True:\n r=select.select([m,0],[],[])[0]\n"
                    + " if m in r: print(os.read(m,512).hex().upper())\n"
                    + " if 0 in r:\n  l=sys.stdin.readline()\n  if not l: break\n  os.write(m,bytes.fromhex(l))\n").start();
            out = new BufferedReader(new InputStreamReader(p.getInputStream()));
            in = new PrintWriter(p.getOutputStream(), true);
            path = out.readLine();
        }

        @Override
        public void close() {
            p.destroy();
        }
    }

    // J116
    @Test
    public void bootRelaunchesLauncherAfterDelayWhenSet() throws Exception {
        SpUtils.setSystemOpenStartTime(5);
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertNull(shadowOf(app).getNextStartedActivity());
        SpUtils.setKaijiStart(true);
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(shadowOf(app).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(FirstActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    // J117, J120: other apps drive the MCU through the kiosk's broadcasts and get its replies; the heartbeat reports the device
    @Test
    public void mcuBroadcastsAndHeartbeat() throws Exception {
        try (Pty mcu = new Pty()) {
            SpUtils.setMCUDevicePath(mcu.path);
            Intent home = new Intent(app, MainActivity.class).putExtra("data", TestServer.behindGate(server, "kiosk-0001"));
            Robolectric.buildActivity(MainActivity.class, home).setup();
            Intent loop;
            while ((loop = shadowOf(app).getNextStartedService()) != null && !loop.getComponent().getClassName().equals(LoopService.class.getName())) ;
            Robolectric.buildService(LoopService.class, loop).create().startCommand(0, 1);
            app.sendBroadcast(new Intent("com.tormeno.mcu.sendHex").putExtra("hex", "A1B2C3"));
            TestServer.settle(300);
            String written;
            while (!(written = mcu.out.readLine()).contains("A1B2C3")) ;
            mcu.in.println("822183");
            TestServer.settle(1500);
            boolean back = false;
            for (Intent i : shadowOf(app).getBroadcastIntents())
                back |= "com.tormeno.mcu.backdata".equals(i.getAction()) && "822183".equals(i.getStringExtra("hex"));
            assertTrue(back);
            assertTrue(server.received.toString(), server.received.toString().contains("updateonlinetime"));
        }
    }
    // J118: the keep-alive app's watchdog gets the kiosk's label while FirstActivity's receiver answers, and relaunches it once it is silent
    @Test
    public void keepAliveRelaunchesKioskOnlyWhenSilent() throws Exception {
        Robolectric.buildActivity(FirstActivity.class).setup();
        com.tormeno.keepAlive.MyApp keeper = new com.tormeno.keepAlive.MyApp();
        ReflectionHelpers.callInstanceMethod(android.content.ContextWrapper.class, keeper, "attachBaseContext",
                ReflectionHelpers.ClassParameter.from(android.content.Context.class, app.getBaseContext()));
        com.tormeno.keepAlive.MyApp.myApp = keeper;
        com.tormeno.keepAlive.SpUtils.getInstance(keeper).init();
        com.tormeno.keepAlive.CheckAppBroadcast watchdog = new com.tormeno.keepAlive.CheckAppBroadcast();
        Thread thread = ReflectionHelpers.getField(watchdog, "checkThread");
        try {
            watchdog.init();
            TestServer.settle(500);
            assertEquals(app.getString(com.tormeno.glt.home.R.string.app_name), com.tormeno.keepAlive.SpUtils.getCheckApp());
            while (shadowOf(app).getNextStartedActivity() != null) ;
            ReflectionHelpers.setField(watchdog, "checkCount", 2);
            TestServer.settle(11000);
            assertNull(shadowOf(app).getNextStartedActivity());
            app.unregisterReceiver(ReflectionHelpers.getStaticField(FirstActivity.class, "keepAliveReceiver"));
            ReflectionHelpers.setField(watchdog, "checkCount", 3);
            TestServer.settle(5500);
            assertEquals(FirstActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        } finally {
            thread.stop();
        }
    }
}

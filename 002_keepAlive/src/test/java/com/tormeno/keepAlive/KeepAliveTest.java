/*
 * Checks the keep-alive app under Robolectric. Its launcher activity must start MyService and
 * finish. The CheckAppBroadcast watchdog must store the watched app's label from a start
 * broadcast. After its check counter is set to 3, the watchdog must send the 声阅程序保活 broadcast and
 * launch that app.
 */
package com.tormeno.keepAlive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class KeepAliveTest {

    /** K1: the launcher starts the watchdog's service and closes. */
    @Test
    public void launcherStartsServiceAndFinishes() {
        // setup() runs the activity through create, start and resume; by then it must already be
        // finishing.
        ActivityController<DefaultActivity> controller = Robolectric.buildActivity(DefaultActivity.class).setup();
        assertTrue(controller.get().isFinishing());
        Intent service = shadowOf(MyApp.myApp).getNextStartedService();
        assertEquals(MyService.class.getName(), service.getComponent().getClassName());
    }

    /** K2: the watched app's label is kept from its start broadcast, and it is relaunched when it stops answering. */
    @Test
    public void watchdogRelaunchesSilentApp() throws Exception {
        ComponentName launcher = new ComponentName("com.tormeno.glt.home", "com.tormeno.glt.home.FirstActivity");
        PackageInfo info = new PackageInfo();
        info.packageName = launcher.getPackageName();
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.nonLocalizedLabel = "校阅通";
        // The watched app is installed with the label 校阅通 and a MAIN/LAUNCHER activity, and the
        // test expects that activity to be the one the watchdog starts.
        shadowOf(MyApp.myApp.getPackageManager()).installPackage(info);
        shadowOf(MyApp.myApp.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(MyApp.myApp.getPackageManager()).addIntentFilterForActivity(launcher, filter);

        CheckAppBroadcast watchdog = new CheckAppBroadcast();
        watchdog.init();
        // The kiosk holds the start permission, so its broadcast arrives.
        shadowOf(MyApp.myApp).grantPermissions(Constant.声阅程序启动权限);
        MyApp.myApp.sendBroadcast(new Intent(Constant.声阅程序启动).putExtra("data", "校阅通"));
        ShadowLooper.idleMainLooper();
        assertEquals("校阅通", SpUtils.getCheckApp());
        // Receiving the start broadcast leaves the check counter at 0.
        assertEquals(0, watchdog.checkCount);

        // The counter is set straight to 3. The loop then waits up to 80 × 100 ms of real time,
        // draining the main looper each time, for an activity start.
        watchdog.checkCount = 3;
        Intent started = null;
        for (int i = 0; i < 80 && started == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            started = shadowOf(MyApp.myApp).getNextStartedActivity();
        }
        assertEquals(launcher, started.getComponent());
        // Besides the relaunch, at least one 声阅程序保活 broadcast must have been sent.
        boolean asked = false;
        for (Intent sent : shadowOf(MyApp.myApp).getBroadcastIntents()) {
            asked |= Constant.声阅程序保活.equals(sent.getAction());
        }
        assertTrue(asked);
    }
}

package com.tormeno.glt.home.ui.activity.bookmanager;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.tormeno.glt.home.TestServer;
import com.tormeno.glt.home.bean.ChangeRfidReadStateMsg;
import com.tormeno.glt.home.bean.SpeekMsg;
import com.tormeno.glt.home.ui.activity.main.MainActivity;
import com.tormeno.glt.home.utils.SpUtils;
import com.tormeno.stubs.server.StubServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * What the reader screens' tests share: the stub server behind the licence gate, the kiosk hub
 * (MainActivity) running the reader stand-ins over a field file of this test's own, and the texts
 * spoken. A separate card reader (RD04) and book reader (RD01) are set, as on a kiosk.
 */
public abstract class ReaderScreens {
    protected StubServer server;
    protected File field;
    protected ActivityController<MainActivity> main;
    protected final List<String> spoken = new ArrayList<>();
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        field = File.createTempFile("field", ".txt");
        System.setProperty("reader.field", field.getPath());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("data", TestServer.behindGate(server, "kiosk-0001"));
        SpUtils.setReadCardState(2);
        SpUtils.setReadBookState(1);
        SpUtils.setWriteAfi(true);
        SpUtils.setDjjWorkModel(0); // online; the settings outlive a test, and offline tests set 2
        main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        EventBus.getDefault().register(this);
        run(3000);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().removeStickyEvent(ChangeRfidReadStateMsg.class); // a reader pause left posted would reach the next test's screen
        for (ActivityController<?> screen : screens) screen.destroy();
        main.destroy();
        server.stop();
        field.delete();
    }

    @Subscribe
    public void speak(SpeekMsg msg) {
        spoken.add(msg.getMsg());
    }

    /** Starts that screen; it is destroyed after the test, so no screen stays subscribed to the reader events. */
    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        screens.add(0, controller);
        return controller.get();
    }

    protected void put(String... lines) throws Exception {
        Files.write(field.toPath(), List.of(lines), StandardCharsets.UTF_8);
    }

    /** Runs the main looper with its clock for about that time, while the reader thread and the network answer. */
    static void run(long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }
}

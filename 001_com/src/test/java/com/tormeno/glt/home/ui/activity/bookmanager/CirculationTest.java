package com.tormeno.glt.home.ui.activity.bookmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.TestServer;
import com.tormeno.glt.home.bean.SpeekMsg;
import com.tormeno.glt.home.ui.activity.main.MainActivity;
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
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Self-service borrow and return (issue 16): cards and tags come from the reader stand-in's field file. */
@RunWith(RobolectricTestRunner.class)
public class CirculationTest {
    private StubServer server;
    private File field;
    private ActivityController<MainActivity> main;
    private final List<String> spoken = new ArrayList<>();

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
        main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        EventBus.getDefault().register(this);
        run(2500);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        main.destroy();
        server.stop();
        field.delete();
    }

    @Subscribe
    public void speak(SpeekMsg msg) {
        spoken.add(msg.getMsg());
    }

    /** J20: books on the pad and a reader card: the loans are recorded, the tags' AFI is set to borrowed, the result spoken. */
    @Test
    public void borrowRecordsLoansAndWritesAfi() throws Exception {
        put("15693 E0040150A1B2C303", "15693 E0040150A1B2C304");
        open("借书");
        run(3000);
        put("15693 E0040150A1B2C303", "15693 E0040150A1B2C304", "14443a A1B2C3D4");
        run(5000);
        assertEquals(2, openLoans("R0001"));
        assertTrue(Files.readString(field.toPath()).contains("afi=C2"));
        assertTrue(spoken.toString(), spoken.contains("李小明,借书成功"));
    }

    /** J21: switched from borrow to return, the books on the pad are returned at the server and their AFI set back. */
    @Test
    public void switchToReturnGivesBooksBack() throws Exception {
        BookManagerActivity activity = open("借书");
        activity.findViewById(R.id.tv_qhs).performClick();
        put("15693 E0040150A1B2C306 afi=C2");
        run(4000);
        assertEquals(0, openLoans("T0001"));
        assertTrue(Files.readString(field.toPath()).contains("afi=07"));
        assertTrue(spoken.toString(), spoken.contains("归还成功"));
        assertTrue(server.received.contains("micro/dc/book/getmyborrowlist"));
    }

    private BookManagerActivity open(String type) {
        BookManagerActivity.start(main.get(), type, null);
        return Robolectric.buildActivity(BookManagerActivity.class, shadowOf(main.get()).getNextStartedActivity()).setup().get();
    }

    private int openLoans(String user) {
        int n = 0;
        for (JsonElement e : server.data.getAsJsonArray("loans")) {
            JsonObject loan = e.getAsJsonObject();
            if (loan.get("userBarCode").getAsString().equals(user) && loan.get("returnTime").getAsString().isEmpty()) n++;
        }
        return n;
    }

    private void put(String... lines) throws Exception {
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

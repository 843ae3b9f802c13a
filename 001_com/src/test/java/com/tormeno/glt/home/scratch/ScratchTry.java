package com.tormeno.glt.home.scratch;

import android.app.Activity;
import android.content.Intent;
import com.tormeno.glt.home.TestServer;
import com.tormeno.stubs.server.StubServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScratchTry {
    @Test
    public void tryAll() throws Exception {
        StubServer server = TestServer.start();
        TestServer.behindGate(server, "kiosk-0001");
        String[] names = System.getProperty("try.classes", "").split(",");
        for (String n : names) {
            try {
                Class<? extends Activity> c = (Class<? extends Activity>) Class.forName("com.tormeno.glt.home." + n);
                Activity a = Robolectric.buildActivity(c, new Intent(RuntimeEnvironment.getApplication(), c)).setup().get();
                TestServer.settle(1500);
                java.util.List<String> t = new java.util.ArrayList<>();
                TestServer.visibleTexts(a.getWindow().getDecorView(), t);
                System.out.println("TRY OK " + n + " " + t);
            } catch (Throwable e) {
                System.out.println("TRY FAIL " + n + " " + e);
                e.printStackTrace(System.out);
            }
        }
        server.stop();
    }
}

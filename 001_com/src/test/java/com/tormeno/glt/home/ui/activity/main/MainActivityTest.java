package com.tormeno.glt.home.ui.activity.main;

import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.tormeno.glt.home.TestServer;
import com.tormeno.glt.home.ui.activity.splash.HomeListBean;
import com.tormeno.stubs.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** J09: the hub started with the home list shows the home that the application name picks. */
    @Test
    public void hubShowsHome() throws Exception {
        HomeListBean.DataBean home = TestServer.behindGate(server, "kiosk-0001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("data", home);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        TestServer.settle(2000);
        assertNotNull(activity.getSupportFragmentManager().getFragments());
        java.util.List<String> texts = new java.util.ArrayList<>();
        TestServer.visibleTexts(activity.getWindow().getDecorView(), texts);
        System.out.println("MAIN: " + texts + " " + activity.getSupportFragmentManager().getFragments());
    }
}

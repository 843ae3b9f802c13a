package com.tormeno.glt.home;

import com.tormeno.stubs.server.StubServer;

import org.junit.After;
import org.junit.Before;

/** What the area tests that need no more than the gate share: the stub server behind the licence gate, and the screens they open closed after each test. */
public abstract class BehindGate {
    protected StubServer server;
    protected final TestServer.Screens screens = new TestServer.Screens();

    @Before
    public void setUp() {
        server = TestServer.start();
        TestServer.behindGate(server, "kiosk-0001");
    }

    @After
    public void tearDown() {
        screens.close();
        server.stop();
    }
}

package com.tormeno.glt.home;

import com.tormeno.glt.home.utils.SpUtils;
import com.tormeno.stubs.server.StubServer;

import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * Test helper: starts the cloud-server stand-in (stubs/server) in this process on a free loopback
 * port, with fresh seed data, and points the app at it through the stored base URL setting. The
 * caller stops it with {@code server.stop()}.
 */
public final class TestServer {

    private TestServer() {
    }

    public static StubServer start() {
        try {
            StubServer server = new StubServer().start(0);
            SpUtils.setPERSONAL_BASE_URL(server.baseUrl());
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}

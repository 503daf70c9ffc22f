/*
 * Starts the stub news server on port 8360 before each test and stops whichever instance the field
 * holds afterwards.
 */
package com.valrora.main;

import org.junit.After;
import org.junit.Before;

import stubs.server.NewsServer;

/** Runs the replacement backend on the app's base address around each test. */
public abstract class BackendTest {
    protected NewsServer server;

    @Before
    public void startServer() {
        server = NewsServer.start(8360);
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }
}

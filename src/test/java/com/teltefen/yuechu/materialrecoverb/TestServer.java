package com.teltefen.yuechu.materialrecoverb;

import java.io.IOException;
import java.io.UncheckedIOException;

import recoverserver.RecoverServer;

/**
 * Starts the stand-in API server once per test JVM on a free local port and points the app's
 * address (base.Constant reads the "recover.api" property) at it before the app touches it.
 */
public final class TestServer {

    private static RecoverServer server;

    private TestServer() {
    }

    public static synchronized RecoverServer get() {
        if (server == null) {
            try {
                // Port 0 lets the system pick a free port.
                server = RecoverServer.start(0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            // Set only after start, when the port is known, and before any app code reads the
            // address.
            System.setProperty("recover.api", "http://127.0.0.1:" + server.port() + "/");
        }
        return server;
    }

    /** Runs the action while nothing answers at the server's address, then starts a new server there. */
    public static synchronized void offline(Runnable action) {
        // The new server reuses this port, so the address already in the property stays valid.
        int port = get().port();
        server.stop();
        try {
            action.run();
        } finally {
            // Restarts even if the action throws, so later tests still find a server.
            try {
                server = RecoverServer.start(port);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }
}

package com.torlevo.five;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.torlevo.five.httpcore.okhttp.client.CommonOkhttpClient;
import com.torlevo.five.server.standin.FiveServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

/** Tests that reach the server stand-in: it runs on 127.0.0.1 and the app is pointed at it. */
public abstract class StandInTest {
    protected FiveServer server;

    @Before
    public void startServer() {
        // Each test gets a fresh server, and the app is pointed at its address before the test
        // body runs.
        server = FiveServer.start();
        System.setProperty(CommonOkhttpClient.SERVER_PROPERTY, server.baseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
        // Cleared after stopping, so a later test without this setup doesn't reach a stopped
        // server.
        System.clearProperty(CommonOkhttpClient.SERVER_PROPERTY);
    }

    /** Runs the main looper until the condition holds (answers arrive from okhttp's threads). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // Gives up after 20 s; the last RuntimeException seen becomes the failure's cause.
        // Exceptions of any other kind from the condition propagate at once.
        long end = System.currentTimeMillis() + 20000;
        RuntimeException last = null;
        while (System.currentTimeMillis() < end) {
            // Runs what okhttp's threads have posted to the main looper before each check.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                if (condition.call()) {
                    return;
                }
            } catch (RuntimeException notYet) {   // e.g. a row that isn't there yet
                last = notYet;
            }
            // The real sleep lets the network threads make progress between rounds.
            Thread.sleep(25);
        }
        throw new AssertionError("timed out", last);
    }

    /** The page a web view gets from this address of the stand-in (an error answer throws). */
    protected static String page(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Waits for a toast with this text. */
    protected static void waitForToast(final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }
}

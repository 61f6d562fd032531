package com.torlarex.app;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.torlarex.stub.server.BackendServer;

import java.util.concurrent.Callable;

/** Test helper: the stand-in backend in-process on the port the app's settings name, and waiting for callbacks. */
public final class Backend {

    private Backend() {
    }

    public static void start() {
        try {
            BackendServer.start(18080);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        BackendServer.reset();
    }

    /** Idles the main looper until the condition holds (network callbacks arrive from OkHttp's threads). */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        fail("timed out waiting");
    }
}

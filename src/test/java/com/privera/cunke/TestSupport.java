package com.privera.cunke;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPausedLooper;

import stubserver.AppServer;

/** Shared by the tests: the server stand-in on the sample data, and waiting for async results. */
public final class TestSupport {

    /** Starts the server stand-in on the sample data and points the base-URL setting at it. */
    public static AppServer startServer() throws Exception {
        AppServer server = AppServer.start("stubs/java/stubserver/sample-data.json", 0);
        System.setProperty("cunke.base_url", server.baseUrl());
        return server;
    }

    /** Runs the main looper, letting worker threads answer, until the condition holds (10 s at most). */
    public static void await(Callable<Boolean> done) throws Exception {
        ShadowPausedLooper looper = Shadow.extract(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            looper.idle();
            if (done.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            looper.poll(50);
        }
    }

    /** Runs the main looper for that long and fails on an error given to its thread's uncaught handler, which ends an app. */
    public static void awaitNoCrash(long millis) throws Exception {
        Thread main = Thread.currentThread();
        Thread.UncaughtExceptionHandler before = main.getUncaughtExceptionHandler();
        List<Throwable> crashes = new ArrayList<>();
        main.setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            long end = System.currentTimeMillis() + millis;
            await(() -> System.currentTimeMillis() > end);
        } finally {
            main.setUncaughtExceptionHandler(before);
        }
        if (!crashes.isEmpty()) {
            throw new AssertionError("the app would crash", crashes.get(0));
        }
    }
}

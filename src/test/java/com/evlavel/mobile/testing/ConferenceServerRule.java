package com.evlavel.mobile.testing;

import android.os.AsyncTask;
import com.evlavel.stub.server.ConferenceServer;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.rules.ExternalResource;

/**
 * Starts a fresh conference-server stand-in (stubs/server) on a free port of 127.0.0.1 for each
 * test and points the JVM's proxy setting at it, so that every request of the app, whatever host
 * or address its URL names, reaches the stand-in. Its seeded account is {@link #MOBILE} /
 * {@link #PASSWORD}. After the test it also stops the services the app started (App.startServices).
 */
public class ConferenceServerRule extends ExternalResource {
    public static final String MOBILE = "13800138000";
    public static final String PASSWORD = "123456";

    public ConferenceServer server;

    @Override
    protected void before() throws Throwable {
        server = new ConferenceServer(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
    }

    @Override
    protected void after() {
        App.stopServices();
        // Lets the requests that the app's tasks still have queued (a call screen's status poll, say)
        // finish while the stand-in answers. One cut off by the stop waits out its 10 s read timeout
        // on the serial executor, ahead of the next test's login.
        CountDownLatch drained = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(drained::countDown);
        try {
            drained.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // The proxy setting stays on the stopped stand-in's port: a request that a background task
        // of the app still makes is refused here, and reaches no host or address that the code names.
        server.stop();
    }
}

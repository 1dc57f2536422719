package com.evlavel.mobile.testing;

import com.evlavel.stub.server.ConferenceServer;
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
        // The proxy setting stays on the stopped stand-in's port: a request that a background task
        // of the app still makes is refused here, and reaches no host or address that the code names.
        server.stop();
    }
}

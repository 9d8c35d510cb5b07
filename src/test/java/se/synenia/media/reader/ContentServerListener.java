/*
 * A JUnit RunListener that owns the test server for the whole run. testRunStarted starts a
 * StubServer unless an address is already set, stores it in the system properties and sets the
 * properties the app reads. testRunFinished stops the server. The static helpers fetch it from
 * that property and call it by reflection, because tests use another class loader.
 */
package se.synenia.media.reader;

import java.net.URI;
import java.util.List;
import java.util.Map;

import org.junit.function.ThrowingRunnable;
import org.junit.runner.Description;
import org.junit.runner.Result;
import org.junit.runner.notification.RunListener;

import stubs.host.StartApp;
import stubs.server.StubServer;

/**
 * Starts the content server stand-in once for the whole test run, before the first test makes the app's
 * Application (which builds the repository singleton against reader.baseUrl), and points the app at it.
 * Tests reach it through {@link #grant(String)}, {@link #configure(String)}, {@link #whileStopped} and {@link #purchaseReports()}: they run in Robolectric's class loader, the server in this one.
 */
public class ContentServerListener extends RunListener {

    /**
     * This is the key of the server object in System.getProperties, the one store both class
     * loaders see.
     */
    private static final String SERVER = "reader.test.server";
    private StubServer server;

    @Override
    public void testRunStarted(Description description) throws Exception {
        // An address set from outside means that server is used, so nothing starts and the field
        // stays null.
        if (System.getProperty("reader.baseUrl") != null) {
            return;
        }
        server = StubServer.start(0);
        // put is used rather than setProperty because the value is an object, not a string.
        System.getProperties().put(SERVER, server);
        System.setProperty("reader.baseUrl", server.baseUrl());
        StartApp.offline(server.baseUrl());
        System.setProperty("reader.clientId", "reader-client");
        System.setProperty("reader.clientSecret", "reader-secret");
        // the account signed in on this device with the spid and expressen modules' sign-in service (stubs/signin)
        System.setProperty("reader.signin.account", "reader@example.com");
    }

    @Override
    public void testRunFinished(Result result) {
        // The property is read rather than the field, because whileStopped may have replaced the
        // server.
        if (server != null) {
            ((StubServer) System.getProperties().get(SERVER)).stop();
        }
    }

    /** The test's own grant of an issue to the stand-in's user. */
    public static void grant(String issueUid) throws Exception {
        Object server = System.getProperties().get(SERVER);
        // The method is looked up by name on the server's runtime class, so a renamed method fails
        // only when called, with NoSuchMethodException.
        server.getClass().getMethod("grant", String.class).invoke(server, issueUid);
    }

    /** The test's own switch of the stand-in's config to config.json with config-VARIANT.json over it (null: back). */
    public static void configure(String variant) throws Exception {
        Object server = System.getProperties().get(SERVER);
        server.getClass().getMethod("configure", String.class).invoke(server, variant);
    }

    /** The test's own steps with the stand-in stopped (its address refuses), then a new stand-in at that address. */
    public static void whileStopped(ThrowingRunnable steps) throws Throwable {
        Object server = System.getProperties().get(SERVER);
        server.getClass().getMethod("stop").invoke(server);
        try {
            steps.run();
        } finally {
            // The old port is reused, so the address the app already holds stays valid.
            int port = URI.create(System.getProperty("reader.baseUrl")).getPort();
            System.getProperties().put(SERVER, server.getClass().getMethod("start", int.class).invoke(null, port));
        }
    }

    /** The purchases the app reported to the stand-in (the params of each Device.purchase call). */
    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> purchaseReports() throws Exception {
        Object server = System.getProperties().get(SERVER);
        return (List<Map<String, Object>>) server.getClass().getMethod("purchaseReports").invoke(server);
    }
}

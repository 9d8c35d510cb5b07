/*
 * Stand-in for the Android device: starts the content server stand-in on this machine, installs the Play store
 * stand-in (stubs/playstore), then launches the app from its manifest under Robolectric (the manifest's Application
 * and content providers, then the launcher activity), lets it load, prints the visible text of the screen and writes
 * a screenshot with Robolectric's native graphics.
 * Run: mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false   (screenshot: target/screenshot.png)
 */
package stubs.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URI;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Comparator;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import stubs.playstore.PlayStore;
import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(Integer.getInteger("stub.port", 0));
        System.setProperty("reader.baseUrl", server.baseUrl());
        offline(server.baseUrl());
        System.setProperty("reader.clientId", System.getProperty("reader.clientId", "reader-client"));
        System.setProperty("reader.clientSecret", System.getProperty("reader.clientSecret", "reader-secret"));
        System.out.println("content server stand-in at " + server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // as on a device, the graphics are up before the app's threads draw: Robolectric's native graphics set up
        // their buffer classes on first use, and that setup aborts the JVM when it first runs on an app thread
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(ByteBuffer.allocate(4));
        // as on a device, the storage that holds the app's files (app_config.json, ...) is mounted
        ShadowEnvironment.setExternalStorageState(new File("/"), Environment.MEDIA_MOUNTED);
        createProviders(context);
        // as on a device with Play's store: the billing service the app binds to (an unpaid stand-in)
        PlayStore.install();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher =
                (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        long end = System.currentTimeMillis() + Long.getLong("load.millis", 8000);
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + launcher.getName() + ": visible text");
        printText(root);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("target/screenshot.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot: target/screenshot.png");
    }

    /**
     * The device reaches nothing beyond this machine: HTTPS to any other host (Firebase's servers, which the SDKs call
     * once the user consents) is sent to the content server stand-in at {@code standIn} as a proxy, which refuses it.
     */
    public static void offline(String standIn) {
        URI uri = URI.create(standIn);
        System.setProperty("https.proxyHost", uri.getHost());
        System.setProperty("https.proxyPort", String.valueOf(uri.getPort()));
    }

    /**
     * As a device does when it starts the app's process, every content provider of the manifest is created
     * (Robolectric makes one only when the app first asks for it): androidx.startup's starts WorkManager, Firebase's
     * makes the default FirebaseApp. A device's package manager names the app's default process after its package
     * (WorkManager schedules its jobs in that process only).
     */
    public static void createProviders(Context context) throws Exception {
        context.getApplicationInfo().processName = context.getPackageName();
        ProviderInfo[] providers = context.getPackageManager()
                .getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        providers = providers != null ? providers : new ProviderInfo[0];
        // the higher initOrder first, as the system installs them
        Arrays.sort(providers, Comparator.comparingInt(provider -> -provider.initOrder));
        for (ProviderInfo provider : providers) {
            context.getContentResolver().acquireContentProviderClient(provider.authority).close();
        }
    }

    private static void printText(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printText(group.getChildAt(i));
            }
        }
    }
}

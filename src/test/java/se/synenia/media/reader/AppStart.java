/*
 * Starts the app under Robolectric as a device would. startProcess drops library singletons kept
 * from an earlier test's app and creates the manifest's content providers. launch mounts storage,
 * calls PlayStore.install and builds the launcher activity through its lifecycle. shows searches a
 * view tree for an exact text.
 */
package se.synenia.media.reader;

import static se.synenia.media.reader.AppRun.waitFor;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.startup.AppInitializer;
import androidx.work.impl.WorkManagerImpl;

import com.google.firebase.FirebaseApp;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import se.synenia.media.reader.activity.StartPageActivity;
import stubs.playstore.PlayStore;

import stubs.host.StartApp;

/** The app's start as the system makes it (the launcher's Intent), and a bounded wait for the app's threads. */
public final class AppStart {

    private AppStart() {
    }

    public static StartPageActivity launch() {
        Context context = RuntimeEnvironment.getApplication();
        // This is done before the activity is built, so whatever runs during setup finds storage
        // mounted.
        mountStorage();
        PlayStore.install();
        // This is the MAIN launcher intent the manifest declares, as a home screen would send it.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // setup runs create, start, postCreate, resume and visible, so the returned activity is on
        // screen.
        return Robolectric.buildActivity(StartPageActivity.class, launch).setup().get();
    }

    /**
     * The app's process as a device starts it, with the manifest's content providers (as the start command,
     * {@link StartApp#createProviders}). Robolectric runs every test's app in one process, so the libraries' own
     * process-wide instances made for an earlier test's app (WorkManager's, androidx.startup's, FirebaseApp's) are
     * dropped first, as a new process would not have them.
     */
    public static void startProcess() throws Exception {
        for (Class<?> holder : new Class<?>[] {WorkManagerImpl.class, AppInitializer.class}) {
            for (Field field : holder.getDeclaredFields()) {
                // Only static fields typed exactly as the holder class are cleared, which is its
                // own singleton slot, and other statics stay.
                if (Modifier.isStatic(field.getModifiers()) && field.getType() == holder) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        // Drops every FirebaseApp made for an earlier test, so initialisation can run again.
        FirebaseApp.clearInstancesForTest();
        StartApp.createProviders(RuntimeEnvironment.getApplication());
    }

    /** As on a device, the storage that holds the app's files is mounted (the app keeps its files' root in a static). */
    public static void mountStorage() {
        ShadowEnvironment.setExternalStorageState(new File("/"), Environment.MEDIA_MOUNTED);
    }

    /** Whether a shown TextView under view holds exactly this text. */
    public static boolean shows(View view, String text) {
        // A hidden view, or one under a hidden ancestor, ends the search for its whole subtree.
        if (view == null || !view.isShown()) {
            return false;
        }
        // This is whole-string equality, unlike the contains match in AppRun.awaitText.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}

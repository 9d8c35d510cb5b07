/*
 * Fetches the config online once and checks that it is then served from storage. It then marks the
 * app as started before at migration version 0 and runs the application's onCreate twice. The
 * first run must raise the migration version and make the next config request go online; the
 * second must leave the stored config alone.
 */
package se.synenia.media.reader.appupdatemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static se.synenia.media.reader.AppStart.mountStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import se.synenia.media.reader.appconfigurationmanager.AppConfigurationManager;
import se.synenia.media.reader.utils.Preferences;

@RunWith(RobolectricTestRunner.class)
public class SyneniaUpdateManagerTest {

    /** The start after an update from before migration 1 fetches the config anew, once; a migrated app keeps its stored config. */
    @Test
    public void updateRunsPendingMigrationOnce() {
        mountStorage();
        AppConfigurationManager configs = AppConfigurationManager.getInstance();
        // true forces an online fetch that stores the config; the false request after it must be
        // answered from the store.
        configs.requestAppConfiguration(true).blockingFirst();
        assertFalse(configs.requestAppConfiguration(false).blockingFirst().fetchedOnline);
        // These two preferences set up an app that has started before but has run no migration.
        Preferences.setAppStartedBefore(true);
        Preferences.setAppMigrationVersion(0);

        // Calling onCreate again on the same application runs its start once more, as a launch
        // after an update does.
        RuntimeEnvironment.getApplication().onCreate();
        assertEquals(SyneniaUpdateManager.APP_MIGRATION_VERSION, Preferences.getAppMigrationVersion());
        assertTrue(configs.requestAppConfiguration(false).blockingFirst().fetchedOnline);

        RuntimeEnvironment.getApplication().onCreate();
        // After the second start the version is already current, so nothing is fetched anew and
        // the store answers again.
        assertFalse(configs.requestAppConfiguration(false).blockingFirst().fetchedOnline);
    }
}

/*
 * Declares the single entry point that runs any pending app data migrations.
 */
package se.synenia.media.reader.appupdatemanager;

public interface AppUpdateManager {
    /**
     * @return true when migrations have occurred, else false
     */
    boolean migrateIfNeeded();
}

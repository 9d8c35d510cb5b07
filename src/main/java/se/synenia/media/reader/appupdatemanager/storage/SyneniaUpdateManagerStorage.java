/*
 * Implements the migration storage by passing each call straight to the static Preferences helper.
 * It holds no state of its own, so every instance reads and writes the same values.
 */
package se.synenia.media.reader.appupdatemanager.storage;

import se.synenia.media.reader.utils.Preferences;

/**
 * Keeps the completed migration version in the app's preferences. An install counts as new
 * until the app has been started before.
 */
public class SyneniaUpdateManagerStorage implements AppUpdateManagerStorage {
    @Override
    public int getAppMigrationVersion() {
        return Preferences.getAppMigrationVersion();
    }

    @Override
    public void setAppMigrationVersion(int version) {
        Preferences.setAppMigrationVersion(version);
    }

    @Override
    public boolean isNewInstall() {
        return !Preferences.hasAppStartedBefore();
    }
}

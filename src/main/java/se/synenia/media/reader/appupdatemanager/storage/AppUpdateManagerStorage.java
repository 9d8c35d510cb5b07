/*
 * Persists the completed migration version and tells whether the install is new.
 */
package se.synenia.media.reader.appupdatemanager.storage;

public interface AppUpdateManagerStorage {
    int getAppMigrationVersion();

    void setAppMigrationVersion(int version);

    boolean isNewInstall();
}

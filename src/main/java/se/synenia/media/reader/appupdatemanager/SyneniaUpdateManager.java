/*
 * Runs one-time upgrade steps keyed by a stored migration number; an upgrade from below 1 marks
 * the app config cache stale so the next config request refetches.
 */
package se.synenia.media.reader.appupdatemanager;

import se.synenia.media.reader.appconfigurationmanager.AppConfigurationManager;
import se.synenia.media.reader.appupdatemanager.storage.AppUpdateManagerStorage;

import unnamed.AppLogger;

public class SyneniaUpdateManager implements AppUpdateManager {
	public static final int APP_MIGRATION_VERSION = 1;

	private static final String TAG = "AppUpdater";

	private final AppUpdateManagerStorage storage;
	private final AppConfigurationManager appConfigurationManager;

	public SyneniaUpdateManager(AppUpdateManagerStorage storageService, AppConfigurationManager appConfigurationManager) {
		this.appConfigurationManager = appConfigurationManager;
		this.storage = storageService;
	}

	/**
	 * Updates the app
	 * @return true when migrations have occurred, else false
	 */
	@Override
	public boolean migrateIfNeeded() {
		// Read before the overwrite below, because the checks need the old value.
		final int completedVersion = storage.getAppMigrationVersion();

		// Mark as completed in any case, including for first time installation
		storage.setAppMigrationVersion(APP_MIGRATION_VERSION);

		// New installs and already-migrated stores return false without running any step.
		if (storage.isNewInstall() || completedVersion >= APP_MIGRATION_VERSION) return false;

		if (completedVersion < 1) {
			appConfigurationManager.setCacheAsStale();
			AppLogger.logger.info("Updating to archive search, clearing AppConfig");
		}

		return true;
	}
}

/*
 * Loads the app configuration, choosing between a stored copy and a fresh backend fetch, and
 * broadcasts each config it emits to long-lived observers. requestAppConfiguration reads the
 * stored JSON through fetchOffline. It then checks a saved timestamp and version code in the
 * "Cache" preferences against a fifteen-minute window and the current build, and either fetches or
 * reuses the stored copy. Each result goes to the caller's stream and, when it carries a config,
 * to a shared BehaviorSubject. setCacheAsStale zeroes the timestamp so the next request refetches.
 */
package se.synenia.media.reader.appconfigurationmanager;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import io.reactivex.rxjava3.subjects.Subject;
import android.content.Context;
import android.content.SharedPreferences;

import se.synenia.domain.model.AppConfig;
import se.synenia.domain.model.AppConfigResult;
import se.synenia.domain.model.net.DataResult;
import se.synenia.media.reader.FlavorConfigHolder;
import se.synenia.media.reader.activity.SyneniaReaderApplication;
import se.synenia.media.reader.consentmanagement.ConsentManagementModuleHolder;
import se.synenia.media.reader.net.authorization.AuthorityFactory;
import se.synenia.media.reader.utils.AppConfigUtil;
import se.synenia.media.reader.utils.RepositoryFactory;
import se.synenia.media.reader.utils.StorageUtils;

import unnamed.AppLogger;

@SuppressWarnings("unused")
public class AppConfigurationManager {
	public static final String PREF_CACHE = "Cache";
	public static final String KEY_APP_CONFIG_UPDATED_AT = "AppConfig_UpdatedAt";
	public static final String KEY_APP_CONFIG_UPDATED_AT_VERSION_CODE = "AppConfig_UpdatedAtVersionCode";
	/**
	 * 1000 * 60 * 15 = 900000 ms, i.e. fifteen minutes.
	 */
	private static final long CACHE_DURATION = 1000 * 60 * 15;

	private final SharedPreferences preferences;
	private final Subject<AppConfig> appConfigurationSubject = BehaviorSubject.create();
	/**
	 * Every config that is emitted, fetched or stored, is also pushed here. Subscribers get the
	 * latest config first, so screens made after the fetch still see it.
	 */
	public final Observable<AppConfig> observeAppConfiguration =
		appConfigurationSubject.hide().observeOn(Schedulers.io());

	public final Observable<Boolean> favoritesEnabledStream = observeAppConfiguration
		.map(AppConfigurationManager::getFavoritesTitlesEnabled)
		.observeOn(Schedulers.io());
	private static AppConfigurationManager instance;

	/**
	 * Stored configs are reported with the second flag false, while backend results use true; the
	 * config is also pushed to the shared subject.
	 */
	private void emitPreviouslyStoredAppConfig(ObservableEmitter<AppConfigResult> emitter, AppConfig appConfig, boolean isManuallyTriggered) {
		final AppConfigResult.Success storedAppConfig = new AppConfigResult.Success(appConfig, false, isManuallyTriggered);
		emitter.onNext(storedAppConfig);
		appConfigurationSubject.onNext(appConfig);
	}

	/**
	 * Created lazily on the first call; synchronized so concurrent first calls share one instance.
	 */
	public static synchronized AppConfigurationManager getInstance() {
		if(instance == null) {
			instance = new AppConfigurationManager();
		}

		return instance;
	}

	private AppConfigurationManager() {
		preferences = SyneniaReaderApplication.getContext().getSharedPreferences(PREF_CACHE, Context.MODE_PRIVATE);
	}

	/**
	 * Returns null when nothing is stored or parsing throws; the exception is only logged, so
	 * callers just see null.
	 */
	public AppConfig fetchOffline() {
		try {
			// Try fetching app configuration from storage
			final String appConfigFromStorage = StorageUtils.loadAppConfig();
			if (appConfigFromStorage == null) return null;

			return AppConfigUtil.INSTANCE.domainAppConfigFromJson(appConfigFromStorage);
		} catch (Exception e) {
			AppLogger.logException(e);
		}

		return null;
	}

	public Observable<AppConfigResult> requestAppConfiguration(final boolean isManuallyTriggered) {
		return Observable.<AppConfigResult>create(emitter -> {
			final AppConfig appConfigFromStorage = fetchOffline();

			// Try to fetch app configuration from backend if cache was too old
			final long cacheLastUpdated = preferences.getLong(KEY_APP_CONFIG_UPDATED_AT, 0);
			// Both keys default to 0 when absent; a timestamp of 0 makes the elapsed time far
			// exceed the window.
			final long cacheLastUpdatedWithVersionCode = preferences.getInt(KEY_APP_CONFIG_UPDATED_AT_VERSION_CODE, 0);
			final long currentAppVersionCode = FlavorConfigHolder.flavorConfig.getVersionCode();

			// Math.abs also treats a clock that moved backward as stale, e.g. a stored time 20
			// minutes ahead gives 1200000 > 900000.
			boolean needsToBeRefreshed = Math.abs(System.currentTimeMillis() - cacheLastUpdated) > CACHE_DURATION;
			needsToBeRefreshed |= cacheLastUpdatedWithVersionCode != currentAppVersionCode;
			needsToBeRefreshed |= appConfigFromStorage == null;

			if (isManuallyTriggered || needsToBeRefreshed) {
				DataResult response = RepositoryFactory.INSTANCE.obtainRepo().requestAppConfiguration();
				if (response.indicatesSuccess()) {
					final AppConfig appConfig = (AppConfig) response.getData();
					final AppConfigResult.Success newAppConfig = new AppConfigResult.Success(appConfig, true, isManuallyTriggered);
					emitter.onNext(newAppConfig);
					appConfigurationSubject.onNext(appConfig);
				} else {
					AppLogger.logger.error(response.error, "Error requesting app config");

					// On a failed fetch the stored copy, if any, is emitted instead of an error;
					// only with nothing stored does the caller get an Error, and the shared
					// subject is then not updated.
					if (appConfigFromStorage != null) {
						emitPreviouslyStoredAppConfig(emitter, appConfigFromStorage, isManuallyTriggered);
					} else {
						final AppConfigResult.Error appConfigError = new AppConfigResult.Error(response.error, true, isManuallyTriggered);
						emitter.onNext(appConfigError);
					}
				}
			} else {
				// Reaching here means needsToBeRefreshed was false, so appConfigFromStorage is
				// non-null, and the branch condition means the call was not manual.
				emitPreviouslyStoredAppConfig(emitter, appConfigFromStorage, false);
			}

			// Each path above emits one result before completion.
			emitter.onComplete();
		})
			.subscribeOn(Schedulers.io());
	}

	/**
	 * The next request then sees an elapsed time far above fifteen minutes and refetches, while
	 * the stored JSON stays as a fallback.
	 */
	public void setCacheAsStale() {
		preferences.edit().putLong(KEY_APP_CONFIG_UPDATED_AT, 0).apply();
	}

	public static void updateAuthorityAndCmpModule(AppConfigResult appConfig) {
		AuthorityFactory.updateAuthorityFromConfig(appConfig);
		ConsentManagementModuleHolder.updateCmpModule(appConfig);
	}

	/**
	 * A config without a favorites section counts as disabled.
	 */
	public static Boolean getFavoritesTitlesEnabled(AppConfig config) {
		if (config.favorites != null) {
			return config.favorites.getTitlesEnabled();
		} else {
			return false;
		}
	}
}

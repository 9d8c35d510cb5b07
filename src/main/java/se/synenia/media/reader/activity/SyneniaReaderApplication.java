/*
 * The Application singleton wires up the reader's services when the process starts and holds
 * process-wide state. onCreate first checks that the flavor configuration was set. It then starts
 * analytics, crash reporting, consent, the render cache, the device UUID, text-to-speech, titles,
 * issues, ads and push messages, and finally runs any pending update migration. Static accessors
 * all go through getInstance() to reach the current activity, the context and current issues, the
 * device id and a lazily loaded app config. If the stored config cannot be loaded or parsed, the
 * app schedules a relaunch of StartPageActivity and ends the process.
 */
package se.synenia.media.reader.activity;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.UUID;

import se.synenia.domain.model.AppConfig;
import se.synenia.domain.model.Issue;
import se.synenia.domain.model.Repository;
import se.synenia.media.reader.ApplicationVariantConfiguration;
import se.synenia.media.reader.FlavorConfigHolder;
import se.synenia.media.reader.ads.AdsManager;
import se.synenia.media.reader.ads.api.AdsRouterApi;
import se.synenia.media.reader.ads.hasadsloader.AppConfigHasAdsLoader;
import se.synenia.media.reader.ads.storage.AdsDbStorage;
import se.synenia.media.reader.appconfigurationmanager.AppConfigurationManager;
import se.synenia.media.reader.appupdatemanager.SyneniaUpdateManager;
import se.synenia.media.reader.appupdatemanager.storage.SyneniaUpdateManagerStorage;
import se.synenia.media.reader.archivefiltermanager.ArchiveFilterManagerImpl;
import se.synenia.media.reader.automaticdownloadmanager.AutomaticDownloadManagerImpl;
import se.synenia.media.reader.automaticdownloadmanager.storage.AutomaticDownloadPreferenceStorage;
import se.synenia.media.reader.consentmanagement.ConsentManagementModuleHolder;
import se.synenia.media.reader.issuemanager.PrenlyIssueManager;
import se.synenia.media.reader.net.authorization.AuthorityFactory;
import se.synenia.media.reader.pushmessages.PushDispatcherInstanceHolder;
import se.synenia.media.reader.replica.renderer.cache.RenderCache;
import se.synenia.media.reader.reporting.Crashlytics;
import se.synenia.media.reader.time.SystemTimeManager;
import se.synenia.media.reader.titlemanager.TitleManagerImpl;
import se.synenia.media.reader.titlemanager.api.TitleApiImpl;
import se.synenia.media.reader.titlemanager.storage.TitleStoragePreferences;
import se.synenia.media.reader.utils.AppConfigUtil;
import se.synenia.media.reader.utils.DeviceUuidFactory;
import se.synenia.media.reader.utils.RepositoryFactory;
import se.synenia.media.reader.utils.StorageUtils;
import se.synenia.media.reader.utils.analytics.Analytics;
import se.synenia.tts.AudioPlayer;
import se.synenia.tts.TtsService;

import unnamed.AppLogger;
import unnamed.TtsManager;
import unnamed.TtsStartCallback;
import unnamed.TtsVoiceListener;
import unnamed.TtsEngineCallback;

public class SyneniaReaderApplication extends Application {

    /**
     * Assigned in the constructor, so it points at the platform-created Application once Android
     * builds it; getInstance() constructs one only while this is still null.
     */
    private static SyneniaReaderApplication instance;
    private DeviceUuidFactory deviceUuidFactory = null;
    private UUID deviceUuid = null;
    private Activity currentActivity = null;
    /**
     * The context issue and current issue are always assigned together through setCurrentIssue.
     */
    private Issue contextIssue = null;
    private Issue currentIssue = null;
    /**
     * Null until the first successful lazy load in doGetAppConfig or a call to setAppConfig; once
     * set, later reads return it without touching storage.
     */
    private AppConfig appConfig = null;

    private TtsManager ttsManager = null;
    public AdsManager adsManager = null;

    public SyneniaReaderApplication() {
        instance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        setupTimberDebugTree();

        // Fails fast with IllegalStateException before any other setup runs if the host app has
        // not set the flavor configuration.
        if (!FlavorConfigHolder.INSTANCE.getConfigSet()) {
            throw new IllegalStateException(
                "App module consuming reader lib must initialize the library with FlavorConfigurationBase");
        }

        Analytics.init(this);

        Crashlytics.init();

        ConsentManagementModuleHolder.init(this);

        // Remove any active filters
        new ArchiveFilterManagerImpl().resetIssueFilters();

        // Pre-init the renderer cache on app start
        RenderCache.instance.init(this);

        deviceUuidFactory = new DeviceUuidFactory(this);
        // Read once here; getDeviceUuidString dereferences it, so it depends on onCreate having
        // run first.
        deviceUuid = deviceUuidFactory.getDeviceUuid();

        TtsManager ttsManager = TtsManager.getInstance();
        this.ttsManager = ttsManager;
        ttsManager.defaultTtsVoice = ApplicationVariantConfiguration.defaultTtsVoice;
        ttsManager.ttsPreferences = this.getSharedPreferences("text_to_speech",
            Context.MODE_PRIVATE);
        // A service is built and started only when the shared TtsManager has none yet. The default
        // voice and preferences are set just above, so they are in place before the callbacks are
        // attached.
        if (ttsManager.ttsService == null) {
            TtsService ttsService = new TtsService(this, new AudioPlayer(this),
                new TtsEngineCallback(ttsManager, this), false);
            ttsService.addVoiceConfigurationListener(new TtsVoiceListener(ttsManager));
            ttsService.start(new TtsStartCallback());
            ttsManager.ttsService = ttsService;
        }

        Repository repository = RepositoryFactory.INSTANCE.obtainRepo();

        TitleManagerImpl.getInstance().setup(
            new TitleStoragePreferences(getContext()),
            new AutomaticDownloadManagerImpl(new AutomaticDownloadPreferenceStorage()),
            new TitleApiImpl(repository)
        );

        PrenlyIssueManager.getInstance().setup();

        AdsDbStorage adsDbStorage = new AdsDbStorage(new SystemTimeManager());
        adsManager = new AdsManager(
            new AdsRouterApi(),
            adsDbStorage,
            new AppConfigHasAdsLoader(AppConfigurationManager.getInstance())
        );

        // Obtains the repository again rather than reusing the local one, and hands the dispatcher
        // the application context.
        PushDispatcherInstanceHolder.Companion.pushMessagesDispatcher(
                RepositoryFactory.INSTANCE.obtainRepo()
        ).onApplicationOnCreateInit(
                (Application) getApplicationContext()
        );

        // Runs the update migration last, after every manager above has been set up.
        updateAppIfNeeded();
    }

    private void updateAppIfNeeded() {
        SyneniaUpdateManager appUpdateManager = new SyneniaUpdateManager(
                new SyneniaUpdateManagerStorage(),
                AppConfigurationManager.getInstance()
        );

        appUpdateManager.migrateIfNeeded();
    }

    /**
     * Loads the config JSON from storage, parses it into the domain model and updates the
     * authority from it. An exception at any of these steps goes to doHandleMissingAppConfig,
     * which ends the process instead of returning.
     */
    private AppConfig doGetAppConfig() {
        if (appConfig == null) {
            try {
                String configJson = StorageUtils.loadAppConfig();

                appConfig = AppConfigUtil.INSTANCE.domainAppConfigFromJson(configJson);
                AuthorityFactory.updateAuthorityFromConfig(appConfig);
            } catch (Exception e) {
                doHandleMissingAppConfig();
            }
        }
        return appConfig;
    }

    /**
     * Recovers from an unusable config by restarting. It schedules StartPageActivity, with a
     * "crash" extra, about 100 ms ahead through AlarmManager. It then finishes the current
     * activity's task affinity and exits with status 2.
     */
    private void doHandleMissingAppConfig() {
        Intent mStartActivity = new Intent(getApplicationContext(), StartPageActivity.class);
        mStartActivity.putExtra("crash", true);
        // NEW_TASK together with CLEAR_TASK makes the relaunch start in a fresh task and drop the
        // old activity stack.
        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
            | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        PendingIntent mPendingIntent = null;
        // From API 23 on the PendingIntent is marked immutable as well as one-shot; older versions
        // get only FLAG_ONE_SHOT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mPendingIntent =
                PendingIntent.getActivity(getInstance().getBaseContext(), 0, mStartActivity,
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            mPendingIntent =
                PendingIntent.getActivity(getInstance().getBaseContext(), 0, mStartActivity,
                    PendingIntent.FLAG_ONE_SHOT);
        }
        AlarmManager mgr =
            (AlarmManager) getInstance().getBaseContext().getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, mPendingIntent);
        // Relies on setCurrentActivity having recorded a non-null activity before this point.
        getCurrentActivity().finishAffinity();
        System.exit(2);
    }

    /**
     * Returns the instance recorded by the constructor, and builds and logs a new one only when
     * none exists yet.
     */
    public static SyneniaReaderApplication getInstance() {
        if (instance == null) {
            instance = new SyneniaReaderApplication();
            AppLogger.tree.d("Application was create in an unconventional way.");
        }
        return instance;
    }

    public static Context getContext() {
        return getInstance().getApplicationContext();
    }

    public static void setCurrentActivity(Activity currentActivity) {
        getInstance().currentActivity = currentActivity;
    }

    public static Activity getCurrentActivity() {
        return getInstance().currentActivity;
    }

    public static String getDeviceUuidString() {
        // Joins the device UUID and the variant's client id with an underscore, giving
        // "<uuid>_<clientId>".
        return getInstance().deviceUuid.toString() + "_" + ApplicationVariantConfiguration.clientId;
    }

    public static Issue getContextIssue() {
        return getInstance().contextIssue;
    }

    public static Issue getCurrentIssue() {
        return getInstance().currentIssue;
    }

    public static void setCurrentIssue(Issue contextIssue, Issue currentIssue) {
        getInstance().contextIssue = contextIssue;
        getInstance().currentIssue = currentIssue;
    }

    public static AppConfig getAppConfig() {
        return getInstance().doGetAppConfig();
    }

    /**
     * Replaces the cached config directly, without the AuthorityFactory update that the lazy load
     * path performs.
     */
    public static void setAppConfig(AppConfig appConfig) {
        getInstance().appConfig = appConfig;
    }

    public static void handleMissingAppConfig() {
        getInstance().doHandleMissingAppConfig();
    }

    private void setupTimberDebugTree() {

    }
}

/*
 * Implements StorageUtilsProvider for the repository by routing each call to the app's storage
 * helpers. Issue files, the app config and title groups go to StorageUtils, and user and token
 * settings go to the static Preferences class. Cache timestamps go to a private SharedPreferences
 * file named Cache, and offline download titles go to an AutomaticDownloadStorage. Both static
 * fields are set when the class loads, which needs the application context. Most methods pass
 * straight through; the ones with logic are the deferred issue save, the purchase resource id and
 * the two cache stamps.
 */
package se.synenia.media.reader.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.joda.time.LocalDate;

import se.synenia.domain.model.AppConfig;
import se.synenia.domain.model.Issue;
import se.synenia.domain.model.IssueIdentifier;
import se.synenia.domain.model.IssueInfo;
import se.synenia.domain.model.JsonInputException;
import se.synenia.domain.model.User;
import se.synenia.media.reader.FlavorConfigHolder;
import se.synenia.media.reader.activity.SyneniaReaderApplication;
import se.synenia.media.reader.automaticdownloadmanager.storage.AutomaticDownloadPreferenceStorage;
import se.synenia.media.reader.automaticdownloadmanager.storage.AutomaticDownloadStorage;
import se.synenia.media.reader.thread.Dispatch;

import unnamed.StorageUtilsProvider;

public final class RepositoryStorageUtilsProvider implements StorageUtilsProvider {
    @Nullable
    private static SharedPreferences preferences = SyneniaReaderApplication.getContext().getSharedPreferences("Cache", Context.MODE_PRIVATE);
    @Nullable
    private static AutomaticDownloadStorage automaticDownloadStorage = new AutomaticDownloadPreferenceStorage();

    /**
     * The issue file is saved under the identifier held by the IssueInfo.
     */
    private static final void storeIssueResponse(IssueInfo issueInfo, String responseString) {
        StorageUtils.saveIssueToDisk(issueInfo.getIdentifier(), responseString);
    }

    @Override
    public void saveIssueToDisk(
            @NotNull IssueIdentifier identifier,
            @NotNull String responseString,
            @NotNull IssueInfo finalInfo
    ) {
        // The save is handed to Dispatch.async.main as a lambda rather than written during this
        // call. The identifier used is the one taken from finalInfo, and when the write happens
        // depends on that dispatcher.
        Dispatch.async.main(() -> storeIssueResponse(finalInfo, responseString));
    }

    @Nullable
    @Override
    public Issue loadIssueFromDisk(@NotNull IssueIdentifier issueIdentifier)
            throws IOException, JsonInputException {
        return StorageUtils.loadIssueFromDisk(issueIdentifier);
    }

    @Nullable
    @Override
    public String resourceIdForPurchaseValidation() {
        // Returns the current purchase's issue id only when its sku type is set and is not "subs".
        // For example, sku type "inapp" yields the issue id, while "subs" or a null sku type
        // yields null. getCurrentPurchase is called up to three times, so it must return the same
        // purchase each time.
        return Preferences.getCurrentPurchase().getSkuType() != null && !"subs".equals(Preferences.getCurrentPurchase().getSkuType()) ? Preferences.getCurrentPurchase().getIssueIdentifier().getIssueId() : null;
    }

    @Nullable
    @Override
    public AppConfig readStoredAppConfig() {
        // Reads the app config JSON stored by StorageUtils and converts it into the domain
        // AppConfig.
        return AppConfigUtil.INSTANCE.domainAppConfigFromJson(StorageUtils.loadAppConfig());
    }

    @Override
    public void updateCacheDate() {
        // Stamps the cache with System.currentTimeMillis() under AppConfig_UpdatedAt. apply()
        // makes the value visible at once and writes the file in the background.
        SharedPreferences cachePreferences = preferences;
        if (cachePreferences != null) {
            SharedPreferences.Editor editor = cachePreferences.edit();
            if (editor != null) {
                SharedPreferences.Editor updatedEditor = editor.putLong("AppConfig_UpdatedAt", System.currentTimeMillis());
                if (updatedEditor != null) {
                    updatedEditor.apply();
                }
            }
        }
    }

    @Override
    public void updateCachedAppConfigVersionCode() {
        // Records the flavor's version code for the cached app config under
        // AppConfig_UpdatedAtVersionCode.
        SharedPreferences cachePreferences = preferences;
        if (cachePreferences != null) {
            SharedPreferences.Editor editor = cachePreferences.edit();
            if (editor != null) {
                SharedPreferences.Editor updatedEditor = editor.putInt(
                        "AppConfig_UpdatedAtVersionCode",
                        FlavorConfigHolder.INSTANCE.getFlavorConfig().getVersionCode()
                );
                if (updatedEditor != null) {
                    updatedEditor.apply();
                }
            }
        }
    }

    public long getCurityExpireTimestampSec() {
        return Preferences.getCurityExpireTimestampSec();
    }

    @NotNull
    public String getCurityId() {
        String curityId = Preferences.getCurityId();
        return curityId;
    }

    @NotNull
    public String getCurityRefreshToken() {
        String curityRefreshToken = Preferences.getCurityRefreshToken();
        return curityRefreshToken;
    }

    @NotNull
    public String getCuritySecret() {
        String curitySecret = Preferences.getCuritySecret();
        return curitySecret;
    }

    @Override
    public void saveAppConfig(@NotNull AppConfig appConfigurationString) {
        StorageUtils.saveAppConfig(appConfigurationString);
    }

    public void setCurityExpireTimestampSec(long securityExpireTimestampSec) {
        Preferences.setCurityExpireTimestampSec(securityExpireTimestampSec);
    }

    public void setCurityRefreshToken(@NotNull String refreshToken) {
        Preferences.setCurityRefreshToken(refreshToken);
    }

    @Override
    public void setGlobalEventData(@NotNull Map<String, String> globalEventData) {
        Preferences.setGlobalEventData(globalEventData);
    }

    @Override
    public void setNotificationsActivated(boolean activated) {
        Preferences.setNotificationsActivated(activated);
    }

    @Override
    public void setPrenlyToken(@NotNull String token) {
        Preferences.setPrenlyToken(token);
    }

    @Override
    public void setSharingEnabled(boolean enabled) {
        Preferences.setSharingEnabled(enabled);
    }

    @Override
    public void setUser(@NotNull User user) {
        Preferences.setUser(user);
    }

    @Override
    public void setUserCheckDate() {
        // Stores today's date in the default time zone, so only the day of the last user check is
        // kept, not the time.
        Preferences.setUserCheckDate(LocalDate.now());
    }

    @Override
    public void updateCachedUserInfoVersionCode() {
        Preferences.updatedCachedUserInfoVersionCode();
    }

    @Override
    public void saveTitleGroupList(@NotNull String responseString) {
        StorageUtils.saveTitleGroupList(responseString);
    }

    @Override
    public void clearDownloadOfflineTitles() {
        AutomaticDownloadStorage downloadStorage = automaticDownloadStorage;
        if (downloadStorage != null) {
            // Clearing means storing an empty list rather than null.
            downloadStorage.setDownloadOfflineTitles(new ArrayList<>());
        }
    }

    @NotNull
    public static final RepositoryStorageUtilsProvider INSTANCE = new RepositoryStorageUtilsProvider();

    private RepositoryStorageUtilsProvider() {
    }
}

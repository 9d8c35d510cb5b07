/*
 * Declares the storage operations the repository relies on: saving and reloading issues, storing
 * the app config with its cache markers, user and preference values, title group lists, and
 * clearing offline downloads. The write methods return nothing, and the reads return nullable
 * values that callers must check before use.
 */
package unnamed;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import se.synenia.domain.model.AppConfig;
import se.synenia.domain.model.Issue;
import se.synenia.domain.model.IssueIdentifier;
import se.synenia.domain.model.IssueInfo;
import se.synenia.domain.model.User;

/**
 * Files and preferences the repository reads and writes.
 */
public interface StorageUtilsProvider {
    void saveIssueToDisk(@NotNull IssueIdentifier identifier, @NotNull String responseString, @NotNull IssueInfo finalInfo);

    /**
     * This is the only method declared to throw a checked exception, so callers must handle both a
     * thrown failure and a null result.
     */
    @Nullable
    Issue loadIssueFromDisk(@NotNull IssueIdentifier issueIdentifier) throws Exception;

    @Nullable
    String resourceIdForPurchaseValidation();

    @Nullable
    AppConfig readStoredAppConfig();

    void updateCacheDate();

    void updateCachedAppConfigVersionCode();

    void saveAppConfig(@NotNull AppConfig appConfig);

    void setGlobalEventData(@NotNull Map<String, String> globalEventData);

    void setNotificationsActivated(boolean activated);

    void setPrenlyToken(@NotNull String token);

    void setSharingEnabled(boolean enabled);

    void setUser(@NotNull User user);

    void setUserCheckDate();

    void updateCachedUserInfoVersionCode();

    void saveTitleGroupList(@NotNull String responseString);

    void clearDownloadOfflineTitles();
}

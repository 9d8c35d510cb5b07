/*
 * Persists the reader's settings, session values, purchase state, archive filters and small
 * rolling logs in one private SharedPreferences store, reached through the application instance.
 * Every public getter asks getPreferences for the store. Many fall back to a fixed default when it
 * returns null, while others dereference it directly and so need the application instance to
 * exist. Writes go through getEditor and the put helpers, each committing with apply. The
 * in-memory store therefore reflects a write at once, while the disk write happens later. Maps,
 * lists, the user and the billing model are kept as Gson JSON strings, and integer sets are kept
 * as string sets.
 */
package se.synenia.media.reader.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.jetbrains.annotations.NotNull;
import org.joda.time.LocalDate;

import se.synenia.domain.model.IssueIdentifier;
import se.synenia.domain.model.User;
import se.synenia.media.reader.FlavorConfigHolder;
import se.synenia.media.reader.R;
import se.synenia.media.reader.activity.SyneniaReaderApplication;
import se.synenia.media.reader.utils.billing.BillingModel;


public class Preferences {

    /**
     * Archive status filter choices. id is the value persisted under the selected-filter key and
     * matched back by getArchiveFilterSelected, so changing an id makes previously saved choices
     * fall back to ALL; filterNameRes is the string resource used to label the choice.
     */
    public enum StatusFilter {
        ALL(1, se.synenia.media.reader.base.R.string.filter_show_all),
        UNREAD(2, se.synenia.media.reader.base.R.string.filter_show_unread),
        READ(3, se.synenia.media.reader.base.R.string.filter_show_read),
        DOWNLOADED(4, se.synenia.media.reader.base.R.string.filter_show_downloaded),
        BOUGHT(5, se.synenia.media.reader.base.R.string.filter_show_bought);

        private final int id;
        public final int filterNameRes;

        StatusFilter(int id, int filterNameRes) {
            this.id = id;
            this.filterNameRes = filterNameRes;
        }
    }

    /**
     * The string values are the keys on disk: renaming a constant is harmless, but changing its
     * value orphans data already stored under the old key. The favorite-titles and
     * transfer-favorites keys are public, so other code may read or observe them directly.
     */
    private static final String CMP_SETTINGS_DATA = "cmp_settings";
    private static final String FONT_INDEX = "font_index";
    private static final String PREF_APP_MIGRATION_VERSION = "pref_app_migration_nr";
    private static final String PREF_APP_STARTED_BEFORE = "started_before";
    private static final String PREF_AUTHORIZATION_METHOD = "authorization_method";
    private static final String PREF_AUTOMATIC_DOWNLOAD = "download_automatically";
    private static final String PREF_APP_VERSION = "appVersion";
    private static final String PREF_ARCHIVE_FILTER_SELECTED = "archive_status_filter_selected";
    private static final String PREF_ARCHIVE_FILTER_FROM_DATE = "archive_filter_from_date";
    private static final String PREF_ARCHIVE_FILTER_TO_DATE = "archive_filter_to_date";
    private static final String PREF_ARCHIVE_FILTER_TITLES = "selected_archive_titles";
    private static final String PREF_AUTO_DELETE_DAYS = "auto_delete_days";
    private static final String PREF_BACKGROUND_DOWNLOAD_PROGRESS = "background_download_progress";
    private static final String PREF_CURITY_EXPIRE_TIME = "curity_expire_time";
    private static final String PREF_CURITY_ID = "curity_id";
    private static final String PREF_CURITY_REFRESH_TOKEN = "curity_refresh_token";
    private static final String PREF_CURITY_SECRET = "curity_secret";
    private static final String PREF_CURRENT_PURCHASE = "resource_id_to_buy";
    private static final String PREF_DOWNLOAD_OFFLINE_TITLES = "download_offline_titles";
    private static final String PREF_DOWNLOADED_PUSH_TITLES = "downloaded_push_titles";
    public static final String PREF_FAVORITE_TITLES = "favorite_titles";
    private static final String PREF_FIREBASE_INSTANCE_ID = "firebase_instance_id";
    private static final String PREF_NOTIFICATIONS_ACTIVATED = "notifications_activated";
    private static final String PREF_SILENT_NOTIFICATIONS_ACTIVATED = "silent_notifications_activated";
    private static final String PREF_ONLY_WIFI = "auto_download_wifi_only";
    private static final String PREF_FROM_MINUTE = "from_minute";
    private static final String PREF_FROM_HOUR = "from_hour";
    private static final String PREF_GLOBAL_EVENT_DATA = "global_event_data";
    private static final String PREF_HAS_PRODUCTS = "has_purchases";
    private static final String PREF_IN_APP_PRODUCTS = "in_app_products";
    private static final String PREF_IS_CONNECTION_OK = "is_connection_ok";
    private static final String PREF_PENDING_ISSUE_ID = "pending_issue_id";
    private static final String PREF_PENDING_TITLE_ID = "pending_title_id";
    private static final String PREF_PUSH_DOWNLOAD_PROGRESS = "push_download_progress";
    private static final String PREF_REG_ID = "registration_fcm_id";
    private static final String PREF_ALLOW_NEWSFLASH = "allow_newsflash";
    private static final String PREF_SAVED_ISSUES_MAX = "saved_issues_max";
    private static final String PREF_SHARING_ENABLED = "sharing_enabled";
    public static final String PREF_SHOW_TRANSFER_FAVORITES = "show_transfer_favorites";
    private static final String PREF_TITLES = "titles";
    private static final String PREF_TOKEN = "token";
    private static final String PREF_TOPBAR_COLOR = "topbar_color";
    private static final String PREF_TO_HOUR = "to_hour";
    private static final String PREF_TO_MINUTE = "to_minute";
    private static final String PREF_TTS_SPEED = "tts_speed";
    private static final String PREF_USER = "user";
    private static final String PREF_USER_CHECK_DATE = "user_check_date";
    private static final String PREF_USER_SET_OFFLINE_TITLES = "user_set_offline_titles";
    private static final String PREF_USER_INFO_CHECK_APP_VERSION = "user_info_check_app_version";

    /**
     * Returns an empty LinkedHashMap when the key is absent, holds an empty string, or the store
     * is unavailable; otherwise deserializes the JSON, keeping the stored key order.
     */
    private static Map<String, Boolean> getMap(String name) {
        String str = getPreferences() != null ? getPreferences().getString(name, "") : "";
        if (!str.isEmpty()) {
            // The TypeToken carries the generic type past erasure so Gson builds a LinkedHashMap
            // of String to Boolean rather than a map of its default value types.
            Type type = new TypeToken<LinkedHashMap<String, Boolean>>(){}.getType();
            return new Gson().fromJson(str, type);
        } else {
            return new LinkedHashMap<>();
        }
    }
    private static void putMap(String name, Map<String, Boolean> purchases) {
        putString(name, new Gson().toJson(purchases));
    }

    /**
     * Same scheme as getMap but for String values; backs getGlobalEventData, which therefore
     * returns an empty map rather than null when nothing is stored.
     */
    private static Map<String, String> getStringMap(String name) {
        String str = getPreferences() != null ? getPreferences().getString(name, "") : "";

        if (!str.isEmpty()) {
            Type type = new TypeToken<LinkedHashMap<String, String>>(){}.getType();
            return new Gson().fromJson(str, type);
        } else {
            return new LinkedHashMap<>();
        }
    }
    private static void putStringMap(String name, Map<String, String> map) {
        putString(name, new Gson().toJson(map));
    }

    // Null when the application instance is not available
    public static SharedPreferences getPreferences() {
        Context context = SyneniaReaderApplication.getInstance();
        // The file name is the package name and the mode is private, so every accessor in this
        // class reads and writes the same single store.
        return context != null ? context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE) : null;
    }

    /**
     * No null check: every put helper goes through here, so writing requires the application
     * instance to exist or a NullPointerException is thrown.
     */
    private static SharedPreferences.Editor getEditor() {
        return getPreferences().edit();
    }

    private static void putString(String name, String value) {
        // Each put helper opens its own editor and applies it, so two consecutive puts are two
        // independent commits rather than one atomic update.
        getEditor().putString(name, value).apply();
    }

    private static void putBoolean(String name, Boolean value) {
        getEditor().putBoolean(name, value).apply();
    }

    private static void putInt(String name, int value) {
        getEditor().putInt(name, value).apply();
    }

    private static void putLong(String name, long value) {
        getEditor().putLong(name, value).apply();
    }

    private static void putCurrentBillingObject(BillingModel model) {
        String jsonObject = new Gson().toJson(model);
        putString(PREF_CURRENT_PURCHASE, jsonObject);
    }

    /**
     * SharedPreferences has no integer-set type, so each int is stored as its decimal string; the
     * set is unordered, so any insertion order is lost.
     */
    private static void putIntSet(String name, Set<Integer> intSet) {
        Set<String> stringSet = new HashSet<>();
        for (int i : intSet) {
            stringSet.add(String.valueOf(i));
        }
        getEditor().putStringSet(name, stringSet).apply();
    }
    /**
     * Parses each stored string back with Integer.valueOf, e.g. {"3","12"} becomes {3,12}; an
     * entry that is not a decimal integer throws NumberFormatException.
     */
    private static Set<Integer> getIntSet(String name) {
        Set<String> stringSet = getPreferences().getStringSet(name, new HashSet<String>());
        Set<Integer> intSet = new HashSet<>();

        for (String s : stringSet) {
            intSet.add(Integer.valueOf(s));
        }

        return intSet;
    }

    private static BillingModel getCurrentBillingObject() {
        // When no purchase is stored, the default JSON yields a BillingModel whose only populated
        // field is a placeholder purchaseToken. When the store is unavailable, the empty string is
        // passed to Gson, which returns null for empty input.
        String str = getPreferences() != null ? getPreferences().getString(PREF_CURRENT_PURCHASE, "{\"purchaseToken\":\"Could not get json string\"}") : "";
        BillingModel model = new Gson().fromJson(str, BillingModel.class);
        return model;
    }



    /* Publika metoder */
    public static boolean getAllowNewsFlash() {
        // Newsflash is allowed by default, both when the key was never written and when the store
        // is unavailable.
        if (getPreferences() != null) {
            return getPreferences().getBoolean(PREF_ALLOW_NEWSFLASH, true);
        } else {
            return true;
        }
    }

    public static void setAppVersion(int newVersion) {
        putInt(PREF_APP_VERSION, newVersion);
    }

    public static int getAppVersion() {
        // Integer.MIN_VALUE marks "never stored", keeping it distinct from any real version number
        // a caller might save.
        return getPreferences() != null ? getPreferences().getInt(PREF_APP_VERSION, Integer.MIN_VALUE) : Integer.MIN_VALUE;
    }

    public static void setAppMigrationVersion(int newVersion) {
        putInt(PREF_APP_MIGRATION_VERSION, newVersion);
    }

    /**
     * Uses the same MIN_VALUE sentinel as getAppVersion, so an install that never ran a migration
     * reads as below every migration number.
     */
    public static int getAppMigrationVersion() {
        SharedPreferences preferences = getPreferences();
        return preferences != null ? preferences.getInt(PREF_APP_MIGRATION_VERSION, Integer.MIN_VALUE) : Integer.MIN_VALUE;
    }

    public static void setAppStartedBefore(boolean started) {
        putBoolean(PREF_APP_STARTED_BEFORE, started);
    }

    public static boolean hasAppStartedBefore() {
        // Reports false when the store is unavailable, so an unreadable store looks the same as a
        // first start.
        return getPreferences() != null && getPreferences().getBoolean(PREF_APP_STARTED_BEFORE, false);
    }

    public static void setOnlyWifi(boolean onOff) {
        putBoolean(PREF_ONLY_WIFI, onOff);
    }

    public static boolean isOnlyWifi() {
        return getPreferences() != null && getPreferences().getBoolean(PREF_ONLY_WIFI, false);
    }
    public static void setAutomaticDownload(boolean onOff) {
        putBoolean(PREF_AUTOMATIC_DOWNLOAD, onOff);
    }
    public static boolean isAutomaticDownload() {
        return getPreferences() != null && getPreferences().getBoolean(PREF_AUTOMATIC_DOWNLOAD, false);
    }

    public static void setFontIndex(int index) {
        putInt(FONT_INDEX, index);
    }
    //Default index comes from the R.integer.default_font_index resource
    public static int getFontIndex() {
        // The default is looked up from resources on each call; unlike most getters, neither the
        // context nor the store is null-checked here.
        int index = SyneniaReaderApplication.getContext().getResources().getInteger(R.integer.default_font_index);
        return getPreferences().getInt(FONT_INDEX, index);
    }

    public static void setSpeechRate(int speed) {
        putInt(PREF_TTS_SPEED, speed);
    }

    public static int getSpeechRate() {
        // Defaults to 50 when the rate was never set or the store is unavailable.
        return getPreferences() != null ? getPreferences().getInt(PREF_TTS_SPEED, 50) : 50;
    }

    public static int getFromHour() {
        // The four defaults describe a window from 21:30 to 05:30, so the start time is later in
        // the day than the end time and the window crosses midnight.
        return getPreferences() != null ? getPreferences().getInt(PREF_FROM_HOUR, 21) : 21;
    }

    public static int getFromMinute() {
        return getPreferences() != null ? getPreferences().getInt(PREF_FROM_MINUTE, 30) : 30;
    }

    public static int getToHour() {
        return getPreferences() != null ? getPreferences().getInt(PREF_TO_HOUR, 5) : 5;
    }

    public static int getToMinute() {
        return getPreferences() != null ? getPreferences().getInt(PREF_TO_MINUTE, 30) : 30;
    }

    public static void setTopbarColor(int color) {
        putInt(PREF_TOPBAR_COLOR, color);
    }

    public static int getTopbarColor() {
        // The default is an ARGB int with full alpha (FF) and equal grey channels (44).
        return getPreferences() != null ? getPreferences().getInt(PREF_TOPBAR_COLOR, 0xFF444444) : 0xFF444444;
    }

    public static void setNotificationsActivated(boolean activated) {
        putBoolean(PREF_NOTIFICATIONS_ACTIVATED, activated);
    }

    public static boolean notificationsActivated() {
        // Defaults to true when the key was never written, but the && makes it false when the
        // store is unavailable.
        return getPreferences() != null && getPreferences().getBoolean(PREF_NOTIFICATIONS_ACTIVATED, true);
    }

    public static void setSilentPushUseMobileData(boolean activate) {
        putBoolean(PREF_SILENT_NOTIFICATIONS_ACTIVATED, activate);
    }

    public static boolean getSilentPushUseMobileData() {
        // Defaults to false, so mobile data is only used for silent pushes after an explicit
        // opt-in.
        return getPreferences() != null && getPreferences().getBoolean(PREF_SILENT_NOTIFICATIONS_ACTIVATED, false);
    }

    public static void setFirebaseInstanceId(String id) {
        putString(PREF_FIREBASE_INSTANCE_ID, id);
    }

    public static String getFirebaseInstanceId() {
        return getPreferences() != null ? getPreferences().getString(PREF_FIREBASE_INSTANCE_ID, "") : "";
    }

    // Stores the version code the user info was last checked with
    public static void updatedCachedUserInfoVersionCode() {
        // Records the running build's version code; comparing it with
        // getCachedUserInfoVersionCode, which reads 0 when never stored, tells whether user info
        // was last checked under this build.
        putInt(Preferences.PREF_USER_INFO_CHECK_APP_VERSION, FlavorConfigHolder.flavorConfig.getVersionCode());
    }

    public static int getCachedUserInfoVersionCode() {
        SharedPreferences preferences = getPreferences();
        return preferences != null ? preferences.getInt(PREF_USER_INFO_CHECK_APP_VERSION, 0) : 0;
    }

    public static void setPrenlyToken(String prenlyToken) {
        putString(PREF_TOKEN, prenlyToken);
    }

    public static String getPrenlyToken() {
        // The empty string, not null, stands for "no token stored", both when unset and when the
        // store is unavailable.
        return getPreferences() != null ? getPreferences().getString(PREF_TOKEN, "") : "";
    }

    public static void setRegistrationdId(String regId) {
        putString(PREF_REG_ID, regId);
    }

    public static String getRegistrationId() {
        return getPreferences() != null ? getPreferences().getString(PREF_REG_ID, "") : "";
    }

    public static void setProducts(boolean hasProducts) {putBoolean(PREF_HAS_PRODUCTS, hasProducts);}

    public static boolean hasProducts() {return getPreferences() != null && getPreferences().getBoolean(PREF_HAS_PRODUCTS, false );}

    public static void setSharingEnabled(boolean enabled) {putBoolean(PREF_SHARING_ENABLED, enabled);}

    public static boolean isSharingEnabled() {return getPreferences() != null && getPreferences().getBoolean(PREF_SHARING_ENABLED, false);}

    public static void setShowTransferFavorites(boolean show) {putBoolean(PREF_SHOW_TRANSFER_FAVORITES, show);}

    public static boolean showTransferFavorites() {return getPreferences() != null && getPreferences().getBoolean(PREF_SHOW_TRANSFER_FAVORITES, false);}

    public static void setUser(User user) {
        String jsonObject = new Gson().toJson(user);
        putString(PREF_USER, jsonObject);
    }

    public static User getUser() {
        String str = getPreferences() != null ? getPreferences().getString(PREF_USER, "") : "";
        // An absent entry yields a fresh User instead of null; a stored entry is rebuilt from the
        // JSON written by setUser.
        return str.isEmpty() ? new User() : new Gson().fromJson(str, User.class);
    }

    public static void setUserCheckDate(LocalDate date) {
        // LocalDate.toString writes the ISO yyyy-MM-dd form, which LocalDate.parse in
        // getUserCheckDate reads back.
        putString(PREF_USER_CHECK_DATE, date.toString());
    }

    public static LocalDate getUserCheckDate() {
        String dateStr = getPreferences().getString(PREF_USER_CHECK_DATE, "");

        // On the first read with nothing stored, yesterday is saved and returned. The stored date
        // is therefore never empty afterwards and reads as earlier than today.
        if (dateStr.isEmpty()) {
            LocalDate date = LocalDate.now().minusDays(1);
            setUserCheckDate(date);
            return date;
        } else {
            return LocalDate.parse(dateStr);
        }
    }

    public static void setFavoriteTitles(List<Integer> favorites) {
        // Passing through a HashSet drops duplicates and order: saving [5, 5, 2] stores two
        // entries, and getFavoriteTitles returns them in the set's iteration order.
        putIntSet(PREF_FAVORITE_TITLES, new HashSet<>(favorites));
    }

    public static List<Integer> getFavoriteTitles() {
        return getPreferences() != null ? new ArrayList<>(getIntSet(PREF_FAVORITE_TITLES)) : new ArrayList<>();
    }

    public static Set<String> getTitles() {
        // A TreeSet is the default when the key is absent, so an empty result iterates in sorted
        // order like any TreeSet.
        return getPreferences() != null ?  getPreferences().getStringSet(PREF_TITLES, new TreeSet<String>()) : new TreeSet<String>();
    }

    public static Map<String, String> getGlobalEventData() {
        return getStringMap(PREF_GLOBAL_EVENT_DATA);
    }

    public static void setGlobalEventData(@NotNull Map<String, String> map) {
        putStringMap(PREF_GLOBAL_EVENT_DATA, map);
    }

    //Auto delete days
    public static int getAutoDeleteDays() {
        // Defaults to 7 when unset or when the store is unavailable.
        return getPreferences() != null ? getPreferences().getInt(PREF_AUTO_DELETE_DAYS, 7) : 7;
    }
    public static void setAutoDeleteDays(int n) {
        putInt(PREF_AUTO_DELETE_DAYS, n);
    }

    //Current purchase
    public static void setCurrentPurchase(BillingModel model) { putCurrentBillingObject(model);}

    public static BillingModel getCurrentPurchase() { return getCurrentBillingObject();}

    //SET OF DOWNLOADED TITLES FOR PUSH LOG
    public static List<Integer> getDownloadedTitles() {
        // The "[]" default makes Gson return an empty mutable list rather than null;
        // setDownloadedTitles relies on being able to add to it.
        String str = getPreferences().getString(PREF_DOWNLOADED_PUSH_TITLES, "[]");
        List<Integer> downloadList = new Gson().fromJson(str, new TypeToken<List<Integer>>() {
        }.getType());
        return downloadList;
    }

    /**
     * A titleId of -1 resets the log to an empty list; any other id is appended to the stored list
     * with no size cap. For example, stored [4] plus 9 gives [4, 9], and a following -1 gives [].
     */
    public static void setDownloadedTitles(int titleId) {
        List<Integer> downloadList = new ArrayList<>();
        if (titleId != -1) {
            downloadList = getDownloadedTitles();
            downloadList.add(titleId);
        }
        putString(PREF_DOWNLOADED_PUSH_TITLES, new Gson().toJson(downloadList));
    }

    //BACKGROUND DOWNLOAD PROGRESS LOG
    public static List<String> getBackgroundDownloadProgressLog() {
        String str = getPreferences().getString(PREF_BACKGROUND_DOWNLOAD_PROGRESS, "[]");
        List<String> downloadProgressList = new Gson().fromJson(str, new TypeToken<List<String>>() {
        }.getType());
        return downloadProgressList;
    }

    public static void setBackgroundDownloadProgressLog(String logText) {
        List<String> downloadProgressList;
        downloadProgressList = getBackgroundDownloadProgressLog();

        // Keeps at most ten entries: with ten stored, the oldest at index 0 is dropped before the
        // new text is appended, so the size stays at ten.
        if (downloadProgressList.size() >= 10) {
            downloadProgressList.remove(0);
        }
        downloadProgressList.add(logText);
        putString(PREF_BACKGROUND_DOWNLOAD_PROGRESS, new Gson().toJson(downloadProgressList));
    }

    //SET OF PUSH RECEIVED FOR PUSH LOG
    public static List<String> getPushRecived() {
        String str = getPreferences().getString(PREF_PUSH_DOWNLOAD_PROGRESS, "[]");
        List<String> downloadList = new Gson().fromJson(str, new TypeToken<List<String>>() {
        }.getType());
        return downloadList;
    }

    public static void setPushReceived(String issueInfo) {
        List<String> pushList;
            pushList = getPushRecived();

            // Same ten-entry rolling limit as the background download log, oldest entry removed
            // first.
            if (pushList.size() >= 10) {
                pushList.remove(0);
            }
            pushList.add(issueInfo);
            putString(PREF_PUSH_DOWNLOAD_PROGRESS, new Gson().toJson(pushList));
    }

    //SET OF TITLES TO BE OFFLINE READABLE
    public static List<Integer> getOfflineTitles() {
        // Returns an empty list when nothing is stored; the stored JSON list keeps the order it
        // was saved in.
        String str = getPreferences().getString(PREF_DOWNLOAD_OFFLINE_TITLES, "[]");
        List<Integer> downloadList = new Gson().fromJson(str, new TypeToken<List<Integer>>() {
        }.getType());
        return downloadList;
    }

    public static void setDownloadOfflineTitles(List<Integer> offlineTitles) {
        putString(PREF_DOWNLOAD_OFFLINE_TITLES, new Gson().toJson(offlineTitles));
    }

    public static boolean hasDownloadOfflineTitles() {
        // Tests for the key rather than its content, so saving an empty list still counts as
        // having offline titles.
        return getPreferences().contains(PREF_DOWNLOAD_OFFLINE_TITLES);
    }

    private static boolean isUserSetOfflineTitlesIsConfigured() {
        // Distinguishes "flag never written" from a stored false, which getBoolean alone cannot
        // do.
        return getPreferences().contains(PREF_USER_SET_OFFLINE_TITLES);
    }

    public static boolean hasUserSetOfflineTitles() {
        // When the flag was never written, it is seeded from whether an offline-titles list
        // exists, so a stored list with no flag counts as user-set. Later reads return the
        // persisted flag regardless of the list.
        if (!isUserSetOfflineTitlesIsConfigured()) {
            setUserSetOfflineTitles(hasDownloadOfflineTitles());
        }
        return getPreferences().getBoolean(PREF_USER_SET_OFFLINE_TITLES, false);
    }

    public static void setUserSetOfflineTitles(boolean hasSet) {
        getPreferences().edit().putBoolean(PREF_USER_SET_OFFLINE_TITLES, hasSet).apply();
    }

    //CURITY PREF
    public static String getCurityId() {
        // These credential getters dereference the store without a null check and return the empty
        // string, or 0 for the expiry, when nothing is stored.
        return getPreferences().getString(PREF_CURITY_ID, "");
    }

    public static void setCurityId(String curityId) {
        putString(PREF_CURITY_ID, curityId);
    }

    public static String getCuritySecret() {
        return getPreferences().getString(PREF_CURITY_SECRET, "");
    }

    public static void setCuritySecret(String curitySecret) {
        putString(PREF_CURITY_SECRET, curitySecret);
    }

    public static String getCurityRefreshToken() {
        return getPreferences().getString(PREF_CURITY_REFRESH_TOKEN, "");
    }

    public static void setCurityRefreshToken(String curityRefreshToken) {
        putString(PREF_CURITY_REFRESH_TOKEN, curityRefreshToken);
    }

    public static long getCurityExpireTimestampSec() {
        // Zero is returned when no expiry was stored.
        return getPreferences().getLong(PREF_CURITY_EXPIRE_TIME, 0);
    }

    public static void setCurityExpireTimestampSec(long timestampSec) {
        putLong(PREF_CURITY_EXPIRE_TIME, timestampSec);
    }

    /**
     * Maps the stored id back to an enum constant by linear search, e.g. a stored 3 returns READ;
     * a missing key (-1) or an id no constant has falls back to ALL.
     */
    public static StatusFilter getArchiveFilterSelected() {
        if (getPreferences() == null) {
            return StatusFilter.ALL;
        }
        int id = getPreferences().getInt(PREF_ARCHIVE_FILTER_SELECTED, -1);
        StatusFilter filter = StatusFilter.ALL;
        for (StatusFilter f : StatusFilter.values()) {
            if (f.id == id) {
                filter =  f;
                break;
            }
        }
        return filter;
    }
    public static void setArchiveFilterSelected(StatusFilter filter) {
        putInt(PREF_ARCHIVE_FILTER_SELECTED, filter.id);
    }
    public static void setArchiveFilterTitles(Set<String> titles) {
        // Writes the given set directly as the stored string set, unlike the favorites, which are
        // converted from integers first.
        getPreferences().edit().putStringSet(PREF_ARCHIVE_FILTER_TITLES, titles).apply();
    }
    public static Set<String> getArchiveFilterTitles() {
        return getPreferences().getStringSet(PREF_ARCHIVE_FILTER_TITLES, new HashSet<>());
    }
    public static boolean hasArchiveFilterTitles() {
        // Distinguishes "no title selection saved" from a saved empty selection;
        // clearArchiveFilterTitles removes the key, so this returns false afterwards.
        return getPreferences().contains(PREF_ARCHIVE_FILTER_TITLES);
    }
    public static void clearArchiveFilterTitles() {
        getPreferences().edit().remove(PREF_ARCHIVE_FILTER_TITLES).apply();
    }
    public static void resetIssueFilters() {
        // Resetting writes ALL and removes the title selection as two separate commits.
        setArchiveFilterSelected(StatusFilter.ALL);
        clearArchiveFilterTitles();
    }

    // Pending issue open
    public static void setPendingIssueIdentifier(IssueIdentifier issueIdentifier) {
        // A null identifier removes both pending keys in a single editor commit; a non-null one is
        // written as two separate commits.
        if (issueIdentifier == null) {
            SharedPreferences.Editor editor = getEditor();
            editor.remove(PREF_PENDING_TITLE_ID);
            editor.remove(PREF_PENDING_ISSUE_ID);
            editor.apply();
        } else {
            putInt(PREF_PENDING_TITLE_ID, issueIdentifier.getTitleId());
            putString(PREF_PENDING_ISSUE_ID, issueIdentifier.getIssueId());
        }
    }
    public static IssueIdentifier getPendingIssueIdentifier() {
        // Both parts must be present; a missing title id reads as -1 and a missing issue id as
        // null, either of which yields null. A title id that really is -1 therefore cannot be
        // stored as pending.
        int titleId = getPreferences().getInt(PREF_PENDING_TITLE_ID, -1);
        String issueId = getPreferences().getString(PREF_PENDING_ISSUE_ID, null);
        if (titleId == -1 || issueId == null) {
            return null;
        }
        return new IssueIdentifier(titleId, issueId);
    }
}

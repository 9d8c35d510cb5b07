package se.synenia.media.reader.utils;

import android.content.Context;
import android.content.SharedPreferences;

import org.jetbrains.annotations.NotNull;

import se.synenia.media.reader.activity.SyneniaReaderApplication;

import unnamed.ContextTokenStorage;

/**
 * Persists the context token, the user token it was saved with and the token's expiry in a private
 * SharedPreferences file named ContextToken. getPrenlyToken is the exception: it reads from the
 * shared Preferences class instead. The static block creates INSTANCE first and then opens the
 * preferences file through it, so the application context must be available when the class loads.
 * saveContextTokenInfo writes all three values in one editor, and clearCacheTokenInfo empties the
 * whole file.
 */
public final class RepositoryContextTokenStorageProvider implements ContextTokenStorage {
    @NotNull
    private static final String PREF_CONTEXT_TOKEN = "ContextToken";
    @NotNull
    private static final String KEY_TOKEN = "ContextToken";
    @NotNull
    private static final String KEY_USER_TOKEN = "UserToken";
    @NotNull
    private static final String KEY_TOKEN_EXPIRE_DATE = "TokenExpireDate";
    @NotNull
    private static final SharedPreferences preferences;

    @NotNull
    @Override
    public String getPrenlyToken() {
        String prenlyToken = Preferences.getPrenlyToken();
        return prenlyToken;
    }

    @NotNull
    @Override
    public String getUserToken() {
        // Missing values come back as the empty string rather than null.
        String userToken = INSTANCE.getPreferences().getString(KEY_USER_TOKEN, "");
        return userToken != null ? userToken : "";
    }

    @NotNull
    @Override
    public String getContextToken() {
        String contextToken = INSTANCE.getPreferences().getString(KEY_TOKEN, "");
        return contextToken != null ? contextToken : "";
    }

    @Override
    public long getTokenExpirationDate() {
        // Returns 0 when no expiry has been saved.
        return INSTANCE.getPreferences().getLong(KEY_TOKEN_EXPIRE_DATE, 0L);
    }

    @Override
    public void saveContextTokenInfo(@NotNull String tokenValue, long expirationDate) {
        // Stores the current Prenly token as the user token, which ties the saved context token to
        // the user token that was current when it was stored. apply() updates the in-memory values
        // at once and writes the file in the background.
        INSTANCE.getPreferences().edit().putString(KEY_TOKEN, tokenValue).putString(KEY_USER_TOKEN, Preferences.getPrenlyToken()).putLong(KEY_TOKEN_EXPIRE_DATE, expirationDate).apply();
    }

    @Override
    public void clearCacheTokenInfo() {
        // Removes every key in the file, not only the three token entries.
        INSTANCE.getPreferences().edit().clear().apply();
    }

    @NotNull
    public final SharedPreferences getPreferences() {
        return preferences;
    }

    @NotNull
    public static final RepositoryContextTokenStorageProvider INSTANCE;

    static {
        // Order matters here: createPreference is an instance method, so the instance must exist
        // before preferences can be assigned.
        RepositoryContextTokenStorageProvider instance = new RepositoryContextTokenStorageProvider();
        INSTANCE = instance;
        Context context = SyneniaReaderApplication.getContext();
        SharedPreferences sharedPreferences = instance.createPreference(context);
        preferences = sharedPreferences;
    }

    private RepositoryContextTokenStorageProvider() {
    }

    private SharedPreferences createPreference(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                PREF_CONTEXT_TOKEN,
                Context.MODE_PRIVATE
        );
        return sharedPreferences;
    }
}

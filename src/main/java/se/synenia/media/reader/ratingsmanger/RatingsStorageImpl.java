/*
 * Keeps the time the rating prompt was last shown as a long in a private SharedPreferences file.
 * Writes use apply(), so they are saved asynchronously.
 */
package se.synenia.media.reader.ratingsmanger;

import android.content.Context;
import android.content.SharedPreferences;

public class RatingsStorageImpl implements RatingsStorage {
    private static final String PREF_RATINGS = "ratings";
    private static final String KEY_LAST_ASK_RATE_APP = "last_ask_rate_app";
    private final SharedPreferences preferenceManager;

    public RatingsStorageImpl(Context context) {
        this.preferenceManager = context.getSharedPreferences(PREF_RATINGS, Context.MODE_PRIVATE);
    }

    @Override
    public void clear() {
        preferenceManager.edit()
            .clear()
            .apply();
    }

    @Override
    public void setLastTimeRateAppShowed(long time) {
        preferenceManager.edit()
            .putLong(KEY_LAST_ASK_RATE_APP, time)
            .apply();
    }

    @Override
    public long lastTimeRateAppShowed() {
        // Returns 0 when nothing is stored, so the first check measures from the epoch and passes
        // the 60-day threshold.
        return preferenceManager.getLong(KEY_LAST_ASK_RATE_APP, 0L);
    }
}

/*
 * Keeps usage days in one preferences file per name. Callers format epoch millis with formatDate,
 * check shouldRecord against last-used-date, and add days with markRecorded; clear drops the whole
 * dates set.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

/**
 * The days the app was used, kept in preferences; one record a day.
 */
public final class UsageStorage {
    public final SharedPreferences preferences;

    public UsageStorage(Context context, String name) {
        this.preferences = context.getSharedPreferences("FirebaseHeartBeat" + name, Context.MODE_PRIVATE);
    }

    public String formatDate(long millis) {
        // UTC and Locale.US make the day key the same on every device; 0 millis gives 1970-01-01.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }

    public boolean shouldRecord(long millis) {
        // True when no last-used-date is stored, because a formatted date never equals null.
        return !formatDate(millis).equals(this.preferences.getString("last-used-date", null));
    }

    public void markRecorded(String date) {
        // Copied because the set returned by getStringSet must not be changed in place.
        Set<String> dates = new HashSet<>(this.preferences.getStringSet("dates", new HashSet<>()));
        dates.add(date);
        // commit writes synchronously, so the set is stored by the time this returns.
        this.preferences.edit().putStringSet("dates", dates).commit();
    }

    public Set<String> recordedDates() {
        return this.preferences.getStringSet("dates", new HashSet<>());
    }

    public void clear() {
        this.preferences.edit().remove("dates").commit();
    }
}

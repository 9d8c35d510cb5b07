/*
 * Stores Boolean preferences: it reads with a default, and it writes the value, or removes the key
 * on null, then commits asynchronously with apply.
 */
package se.synenia.media.reader.utils.rxpreferences.datafetcher;

import android.content.SharedPreferences;

public class BooleanDataFetcher implements DataFetcher<Boolean> {

    @Override
    public Boolean getValue(SharedPreferences preferences, String key, Boolean defaultValue) {
        // getBoolean takes a primitive, so defaultValue is unboxed and must not be null.
        return preferences.getBoolean(key, defaultValue);
    }

    @Override
    public void setValue(SharedPreferences preferences, String key, Boolean newValue) {
        SharedPreferences.Editor edit = preferences.edit();
        if (newValue != null) {
            edit.putBoolean(key, newValue);
        } else {
            edit.remove(key);
        }
        edit.apply();
    }
}

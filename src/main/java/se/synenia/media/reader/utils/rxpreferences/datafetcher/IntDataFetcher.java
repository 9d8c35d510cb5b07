/*
 * Stores Integer preferences: it reads with a default, and it writes the value, or removes the key
 * on null, then commits asynchronously with apply.
 */
package se.synenia.media.reader.utils.rxpreferences.datafetcher;

import android.content.SharedPreferences;

public class IntDataFetcher implements DataFetcher<Integer> {

    @Override
    public Integer getValue(SharedPreferences preferences, String key, Integer defaultValue) {
        // getInt takes a primitive, so defaultValue is unboxed and must not be null.
        return preferences.getInt(key, defaultValue);
    }

    @Override
    public void setValue(SharedPreferences preferences, String key, Integer newValue) {
        SharedPreferences.Editor edit = preferences.edit();
        if (newValue != null) {
            edit.putInt(key, newValue);
        } else {
            edit.remove(key);
        }
        edit.apply();
    }
}

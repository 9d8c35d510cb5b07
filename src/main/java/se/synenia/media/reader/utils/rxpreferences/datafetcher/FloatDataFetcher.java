/*
 * Stores Float preferences: it reads with a default, and it writes the value, or removes the key
 * on null, then commits asynchronously with apply.
 */
package se.synenia.media.reader.utils.rxpreferences.datafetcher;

import android.content.SharedPreferences;

public class FloatDataFetcher implements DataFetcher<Float> {

    @Override
    public Float getValue(SharedPreferences preferences, String key, Float defaultValue) {
        // getFloat takes a primitive, so defaultValue is unboxed and must not be null.
        return preferences.getFloat(key, defaultValue);
    }

    @Override
    public void setValue(SharedPreferences preferences, String key, Float newValue) {
        SharedPreferences.Editor edit = preferences.edit();
        if (newValue != null) {
            edit.putFloat(key, newValue);
        } else {
            edit.remove(key);
        }
        edit.apply();
    }
}

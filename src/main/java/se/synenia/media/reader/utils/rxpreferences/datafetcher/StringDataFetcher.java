/*
 * Stores String preferences: it reads with a default, and it writes the value, or removes the key
 * on null, then commits asynchronously with apply.
 */
package se.synenia.media.reader.utils.rxpreferences.datafetcher;

import android.content.SharedPreferences;

public class StringDataFetcher implements DataFetcher<String> {

    @Override
    public String getValue(SharedPreferences preferences, String key, String defaultValue) {
        // Unlike the primitive fetchers, this one accepts a null default, which is returned when
        // the key is absent.
        return preferences.getString(key, defaultValue);
    }

    @Override
    public void setValue(SharedPreferences preferences, String key, String newValue) {
        SharedPreferences.Editor edit = preferences.edit();
        if (newValue != null) {
            edit.putString(key, newValue);
        } else {
            edit.remove(key);
        }
        edit.apply();
    }
}

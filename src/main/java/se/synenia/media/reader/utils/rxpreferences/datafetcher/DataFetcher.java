/*
 * Contract for typed access to SharedPreferences by key, implemented once for each stored value
 * type by the fetcher classes.
 */
package se.synenia.media.reader.utils.rxpreferences.datafetcher;

import android.content.SharedPreferences;

/**
 * Reads and writes one value type under a key; a null value removes the key, so the default is read back.
 */
public interface DataFetcher<T> {

    T getValue(SharedPreferences preferences, String key, T defaultValue);

    void setValue(SharedPreferences preferences, String key, T newValue);
}

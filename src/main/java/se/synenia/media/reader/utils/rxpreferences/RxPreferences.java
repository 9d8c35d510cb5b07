/*
 * Binds one SharedPreferences instance to typed Preference objects, each pairing a key and default
 * with a fetcher for its type. Two set fetchers are defined here: one stores string sets directly,
 * and the other stores integers as decimal strings inside a string set. Each factory call builds a
 * new Preference and a new fetcher; nothing is cached.
 */
package se.synenia.media.reader.utils.rxpreferences;

import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

import se.synenia.media.reader.utils.rxpreferences.datafetcher.BooleanDataFetcher;
import se.synenia.media.reader.utils.rxpreferences.datafetcher.DataFetcher;
import se.synenia.media.reader.utils.rxpreferences.datafetcher.FloatDataFetcher;
import se.synenia.media.reader.utils.rxpreferences.datafetcher.IntDataFetcher;
import se.synenia.media.reader.utils.rxpreferences.datafetcher.StringDataFetcher;

public class RxPreferences {

    private SharedPreferences preferences;

    public RxPreferences(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public Preference<Boolean> getBoolean(String key, boolean defaultValue) {
        return new Preference<>(preferences, new BooleanDataFetcher(), key, defaultValue);
    }

    public Preference<Float> getFloat(String key, float defaultValue) {
        return new Preference<>(preferences, new FloatDataFetcher(), key, defaultValue);
    }

    public Preference<Integer> getInt(String key, int defaultValue) {
        return new Preference<>(preferences, new IntDataFetcher(), key, defaultValue);
    }

    /**
     * Underneath, the key holds a string set, so reading it with getStringSet returns decimal
     * strings, for example {"1", "42"} for {1, 42}.
     */
    public Preference<Set<Integer>> getIntegerSet(String key, Set<Integer> defaultValue) {
        return new Preference<>(preferences, new IntegerSetDataFetcher(), key, defaultValue);
    }

    public Preference<String> getString(String key, String defaultValue) {
        return new Preference<>(preferences, new StringDataFetcher(), key, defaultValue);
    }

    public Preference<Set<String>> getStringSet(String key, Set<String> defaultValue) {
        return new Preference<>(preferences, new StringSetDataFetcher(), key, defaultValue);
    }


    public static class StringSetDataFetcher implements DataFetcher<Set<String>> {

        /**
         * Private, but the enclosing class can still call it, so only RxPreferences creates these
         * fetchers.
         */
        private StringSetDataFetcher() {
        }

        @Override
        public Set<String> getValue(SharedPreferences preferences, String key, Set<String> defaultValue) {
            // Returns the stored set, or defaultValue when the key is absent.
            return preferences.getStringSet(key, defaultValue);
        }

        @Override
        public void setValue(SharedPreferences preferences, String key, Set<String> newValue) {
            SharedPreferences.Editor edit = preferences.edit();
            // A null value removes the key, so the next read returns the caller's default.
            if (newValue != null) {
                edit.putStringSet(key, newValue);
            } else {
                edit.remove(key);
            }
            // apply updates the in-memory values at once and writes to disk asynchronously,
            // without reporting failure.
            edit.apply();
        }

    }

    /**
     * Stores a set of ints as a set of String in preferences
     */
    public static class IntegerSetDataFetcher implements DataFetcher<Set<Integer>> {

        private IntegerSetDataFetcher() {
        }

        @Override
        public Set<Integer> getValue(SharedPreferences preferences, String key, Set<Integer> defaultValue) {
            // null is the probe default so an absent key can be told apart from a stored empty
            // set, which yields an empty result rather than the default.
            Set<String> stringSet = preferences.getStringSet(key, null);
            if (stringSet == null) {
                return defaultValue;
            }
            Set<Integer> intSet = new HashSet<>();
            for (String s : stringSet) {
                // Each stored string must parse as an int; Integer.valueOf throws
                // NumberFormatException otherwise, for example on "abc".
                int val = Integer.valueOf(s);
                intSet.add(val);
            }
            return intSet;
        }

        @Override
        public void setValue(SharedPreferences preferences, String key, Set<Integer> newValue) {
            SharedPreferences.Editor edit = preferences.edit();
            if (newValue != null) {
                // A fresh string set is built, so the caller's set is never stored itself. A null
                // element throws NullPointerException at intValue.
                Set<String> stringSet = new HashSet<>();
                for (Integer val : newValue) {
                    stringSet.add(String.valueOf(val.intValue()));
                }
                edit.putStringSet(key, stringSet);
            } else {
                edit.remove(key);
            }
            edit.apply();
        }


    }


}

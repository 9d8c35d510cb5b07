/*
 * Names one option, gives the value used when none is set, and holds the Updater that feeds key
 * bytes and a value into a MessageDigest.
 */
package unnamed;

import java.security.MessageDigest;

/**
 * Key of an Options entry: its name, default value and the updater that writes an entry into a
 * cache key digest (lost name).
 */
public final class OptionKey<T> {
    public final String name;
    public final T defaultValue;
    public final Updater<T> updater;
    /**
     * Null until some caller fills it; being volatile, a byte form stored by one thread is seen by
     * the others.
     */
    public volatile byte[] nameBytes;

    public OptionKey(String name, T defaultValue, Updater<T> updater) {
        this.name = name;
        this.defaultValue = defaultValue;
        this.updater = updater;
    }

    public interface Updater<T> {
        void update(byte[] keyBytes, T value, MessageDigest messageDigest);
    }
}

/*
 * Store for a single timestamp, the last rating prompt; clear resets it.
 */
package se.synenia.media.reader.ratingsmanger;

/**
 * Keeps the time the app last asked for a rating.
 */
public interface RatingsStorage {
    void clear();

    void setLastTimeRateAppShowed(long time);

    long lastTimeRateAppShowed();
}

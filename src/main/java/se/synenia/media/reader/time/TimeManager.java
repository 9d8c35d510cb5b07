/*
 * Abstracts the clock; SystemTimeManager reads the system time.
 */
package se.synenia.media.reader.time;

public interface TimeManager {
    /** The current time in seconds since the epoch. */
    long getCurrentUnixTimestamp();
}

/*
 * Reads wall-clock time; integer division truncates milliseconds to whole seconds, so 1500 ms
 * gives 1.
 */
package se.synenia.media.reader.time;

/**
 * Reads the time from the system clock.
 */
public class SystemTimeManager implements TimeManager {
    @Override
    public long getCurrentUnixTimestamp() {
        return System.currentTimeMillis() / 1000;
    }
}

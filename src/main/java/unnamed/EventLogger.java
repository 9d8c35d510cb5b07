/*
 * Interface only: one call logs one event with its origin and timestamp.
 */
package unnamed;

import android.os.Bundle;

/**
 * Logs measurement events.
 */
public interface EventLogger {
    void logEvent(String origin, String name, Bundle params, long timestamp);
}

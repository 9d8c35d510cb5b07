/*
 * Contract for logging one named event with a source, Bundle parameters and a long time value.
 */
package unnamed;

import android.os.Bundle;

public interface AnalyticsLogger {
    void logEvent(String source, String name, Bundle bundle, long time);
}

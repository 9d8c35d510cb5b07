/*
 * Subclasses log an event from its origin, name, Bundle params and timestamp; the public executor
 * field is assigned from outside.
 */
package unnamed;

import android.os.Bundle;

import java.util.concurrent.Executor;

/**
 * Logs events that reach it through its callback, on its executor.
 */
public abstract class AnalyticsService {
    public Executor executor;

    public abstract void logEvent(String origin, String name, Bundle params, long timestamp);
}

/*
 * Combines fields that are set directly (clock, config, dataStore) with abstract accessors. getLog
 * and getLogger both return the MeasurementLog type, and isEnabled here is its own method, apart
 * from config.isEnabled.
 */
package unnamed;

import com.google.android.gms.common.util.Clock;

/**
 * Measurement's core: its log, clock, settings, scheduler and local data.
 */
public abstract class MeasurementCore {
    public Clock clock;
    public MeasurementConfig config;
    public LocalDataStore dataStore;

    public abstract MeasurementLog getLog();

    public abstract MeasurementLog getLogger();

    public abstract MeasurementPrefs getPrefs();

    public abstract MeasurementScheduler getScheduler();

    public abstract EventLoggers eventLoggers();

    public abstract boolean isEnabled();

    public abstract void ensureInitialized();
}

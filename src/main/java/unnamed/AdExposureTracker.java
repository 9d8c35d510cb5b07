/*
 * Keeps per-ad-unit counts and start times in two untyped maps, next to the time of the first
 * exposure. Subclasses implement initialization and the two logging calls, which write through an
 * EventLogger.
 */
package unnamed;

import java.util.Map;

/**
 * Counts ad unit exposures and logs how long they lasted.
 */
public abstract class AdExposureTracker {
    public MeasurementCore host;
    public Map adUnitCounts;
    public Map adUnitStartTimes;
    public long firstExposureTime;

    public abstract void ensureInitialized();

    public abstract void logAdUnitExposure(String adUnitId, long durationMillis, EventLogger eventLogger);

    public abstract void logAdExposure(long durationMillis, EventLogger eventLogger);
}

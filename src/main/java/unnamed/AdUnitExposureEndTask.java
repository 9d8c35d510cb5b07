/*
 * Records the end of one exposure of an ad unit against counters shared on the tracker. The count
 * for the unit in adUnitCounts goes down by one. When it reaches zero, the unit is removed and its
 * exposure duration is logged from its start time in adUnitStartTimes. If that leaves no units
 * exposed, the whole exposure since firstExposureTime is logged and that field is reset. Unknown
 * ids and missing start times only produce error log entries, and no exception is thrown.
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;

public final class AdUnitExposureEndTask implements Runnable
{
    public final AdExposureTracker            tracker;
    public final String adUnitId   ;
    public final long   timestamp  ;

    public AdUnitExposureEndTask(AdExposureTracker tracker,
                                   String adUnitId,
                                   long           timestamp)
    {
        this.tracker   = tracker;
        this.adUnitId = adUnitId;
        this.timestamp  = timestamp;
    }

    @Override
    public final void run()
    {
        final AdExposureTracker tracker = this.tracker;
        final String adUnitId = this.adUnitId;
        final long timestamp = this.timestamp;
        // The tracker is initialized before its maps are read. checkNotEmpty throws for a null or
        // empty id, so nothing below runs for such an id.
        tracker.ensureInitialized();
        Preconditions.checkNotEmpty(adUnitId);

        // A null count means no exposure was started for this id, so the end call is logged as an
        // error and ignored.
        final Integer count = (Integer) tracker.adUnitCounts.getOrDefault(adUnitId, null);

        if (count == null)
        {
            tracker.host.getLog().errorLog.logWithValue("Call to endAdUnitExposure for unknown ad unit id", adUnitId);
            return;
        }

        final EventLogger eventLogger = tracker.host.eventLoggers().current(false);

        final int exposures = count;
        final int remaining = exposures - 1;
        // Example: a stored count of 2 becomes 1 and is written back. A count of 1 becomes 0 and
        // closes the unit, logging timestamp minus its start, e.g. 5000 - 2000 = 3000.
        if (remaining == 0)
        {
            tracker.adUnitCounts.remove(adUnitId);
            final Long startTime = (Long) tracker.adUnitStartTimes.getOrDefault(adUnitId, null);

            if (startTime == null)
            {
                tracker.host.getLog().errorLog.log("First ad unit exposure time was never set");
            }
            else
            {
                final long start = startTime;
                tracker.adUnitStartTimes.remove(adUnitId);
                tracker.logAdUnitExposure(adUnitId, timestamp - start, eventLogger);
            }

            // The overall exposure is logged only after the last open unit closes.
            if (tracker.adUnitCounts.isEmpty())
            {
                final long firstExposure = tracker.firstExposureTime;
                // Zero stands for "unset", which is why the field is set back to 0 once the
                // overall exposure is logged.
                if (firstExposure == 0)
                {
                    tracker.host.getLog().errorLog.log("First ad exposure time was never set");
                }
                else
                {
                    tracker.logAdExposure(timestamp - firstExposure, eventLogger);
                    tracker.firstExposureTime = 0L;
                }
            }
        }
        else
        {
            tracker.adUnitCounts.put(adUnitId, remaining);
        }
    }

}

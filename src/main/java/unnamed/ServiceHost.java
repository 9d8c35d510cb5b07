/*
 * Interface through which implementers hand out a config, a clock, app info, a logger and an
 * Android Context.
 */
package unnamed;

import android.content.Context;

/**
 * What a measurement service part reaches through its host.
 */
public interface ServiceHost {
    ServiceConfig getConfig();

    TimeSource getClock();

    AppInfo getAppInfo();

    MeasurementLog getLogger();

    Context getContext();
}

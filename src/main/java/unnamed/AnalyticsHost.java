/*
 * Wraps one AppMeasurementSdk, fixed at construction and exposed as a final public field.
 */
package unnamed;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

/**
 * The analytics connector's hold on the measurement SDK.
 */
public final class AnalyticsHost {
    public final AppMeasurementSdk sdk;

    public AnalyticsHost(AppMeasurementSdk sdk) {
        this.sdk = sdk;
    }
}

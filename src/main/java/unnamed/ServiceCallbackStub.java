/*
 * Receives event callbacks and queues each one as an EventTask on the service's executor, so the
 * handling runs there and not inside onEvent.
 */
package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

public final class ServiceCallbackStub extends EventCallbackStub {

    public final AnalyticsService service;

    public ServiceCallbackStub(AnalyticsService analyticsService) {
        this.service = analyticsService;
    }

    @Override
    public final void onEvent(String origin, String name, Bundle bundle, long timestamp) throws RemoteException {
        // The key is origin followed by an empty string, so it has the same text as origin. The
        // capacity is computed by StringLengths from origin and 4.
        int capacity = StringLengths.lengthPlus(origin, 4);
        String key = new StringBuilder(capacity).append(origin).append("").toString();
        this.service.executor.execute(new EventTask(this, name, bundle, key, timestamp, origin));
    }
}

/*
 * Asks the remote measurement service for the user properties that match an origin and a name, and
 * delivers them to a result listener; the boolean decides whether internal properties are
 * included. If the task fails, the listener receives null instead.
 */
package unnamed;

import android.os.RemoteException;

import java.util.Objects;

public final class GetUserPropertiesTask extends RemoteTask {
    public final MeasurementClient measurement;
    public final String origin;
    public final String name;
    public final boolean includeInternal;
    public final TaskResultListener callback;

    public GetUserPropertiesTask(MeasurementClient measurement, String origin, String name, boolean includeInternal, TaskResultListener callback) {
        super(measurement, true);
        this.measurement = measurement;
        this.origin = origin;
        this.name = name;
        this.includeInternal = includeInternal;
        this.callback = callback;
    }

    @Override
    public final void runRemote() throws RemoteException {
        MeasurementService service = this.measurement.service;
        // The service reference is read from the client when the task runs and must already be
        // set; otherwise a NullPointerException stops the call before anything is sent.
        Objects.requireNonNull(service, "null reference");
        service.getUserProperties(this.origin, this.name, this.includeInternal, this.callback);
    }

    @Override
    public final void fail() {
        this.callback.onResult(null);
    }
}

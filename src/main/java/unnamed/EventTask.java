/*
 * Captures everything one log call needs so that it can run later on another thread.
 */
package unnamed;

import android.os.Bundle;

/**
 * Logs one event that reached a ServiceCallbackStub, on the service's executor.
 */
public final class EventTask implements Runnable {
    public final ServiceCallbackStub stub;
    public final String name;
    public final Bundle bundle;
    public final String key;
    public final long timestamp;
    public final String origin;

    public EventTask(ServiceCallbackStub stub, String name, Bundle bundle, String key, long timestamp, String origin) {
        this.stub = stub;
        this.name = name;
        this.bundle = bundle;
        this.key = key;
        this.timestamp = timestamp;
        this.origin = origin;
    }

    @Override
    public void run() {
        // The service is read from the stub when the task runs, not at construction, and key goes
        // in the first argument position.
        this.stub.service.logEvent(this.key, this.name, this.bundle, this.timestamp);
    }
}

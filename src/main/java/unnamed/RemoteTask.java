/*
 * Pairs a measurement client with a flag for waiting on the service; subclasses put the remote
 * call in runRemote, which may throw RemoteException, and their fallback in fail.
 */
package unnamed;

import android.os.RemoteException;

/**
 * A call on the remote measurement service; fail() answers when the call cannot be made.
 */
public abstract class RemoteTask {
    public final MeasurementClient client;
    public final boolean waitForService;

    public RemoteTask(MeasurementClient client, boolean waitForService) {
        this.client = client;
        this.waitForService = waitForService;
    }

    public abstract void runRemote() throws RemoteException;

    public abstract void fail();
}

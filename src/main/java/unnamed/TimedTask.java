/*
 * Runnable base that records wall-clock and elapsed start times at construction, then runs the
 * subclass's execute unless the host is shut down. A shut-down host skips execute and gets
 * onComplete. An exception from execute goes to the host's handleError with the silent flag,
 * followed by onComplete. A normal return does not call onComplete here.
 */
package unnamed;

import android.os.RemoteException;
import android.os.SystemClock;

import java.util.Objects;

public abstract class TimedTask implements Runnable {
    public final boolean silent;
    public final TaskHost target;
    public final long startElapsed;
    public final long startWallTime;

    public TimedTask(TaskHost host, boolean silent) {
        this.target = host;
        Objects.requireNonNull(host);
        this.startWallTime = System.currentTimeMillis();
        // elapsedRealtime keeps counting through deep sleep and ignores wall-clock changes, unlike
        // startWallTime.
        this.startElapsed = SystemClock.elapsedRealtime();
        this.silent = silent;
    }

    public abstract void execute() throws RemoteException;

    @Override
    public final void run() {
        if (this.target.isShutdown) {
            onComplete();
            return;
        }
        try {
            execute();
        } catch (Exception e) {
            this.target.handleError(e, false, this.silent);
            onComplete();
        }
    }

    public void onComplete() {
    }
}

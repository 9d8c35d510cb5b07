/*
 * Runs a Runnable as a Callable that can be disposed, and keeps the Future that schedules it in
 * its own atomic reference. The state moves from null to the scheduled Future through setFuture.
 * It then moves to FINISHED once call completes, or to DISPOSED when dispose wins, and both of
 * these are terminal. A Future handed to setFuture after disposal is cancelled at once, while one
 * arriving after the run is left alone.
 */
package unnamed;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.functions.Functions;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicReference;

public final class DisposableRunnableTask extends AtomicReference<Future<?>> implements Callable, Disposable {
    /**
     * Both sentinels are compared only by reference, as terminal states.
     */
    public static final FutureTask<Void> DISPOSED;
    public static final FutureTask<Void> FINISHED = new FutureTask(Functions.EMPTY_RUNNABLE, null);
    public final boolean interruptOnCancel = true;
    public final Runnable runnable;
    public Thread runner;

    public DisposableRunnableTask(Runnable runnable) {
        this.runnable = runnable;
    }

    static {
        DISPOSED = new FutureTask(Functions.EMPTY_RUNNABLE, null);
    }

    public final void setFuture(Future<?> future) {
        // Retries the compareAndSet so that a concurrent dispose or finish is never overwritten; a
        // failed swap rereads the state.
        while (true) {
            Future future2 = (Future) get();
            if (future2 != FINISHED) {
                if (future2 == DISPOSED) {
                    break;
                } else if (compareAndSet(future2, future)) {
                    return;
                }
            } else {
                return;
            }
        }
        // Never interrupt the thread that is running this task itself
        if (this.runner == Thread.currentThread()) {
            future.cancel(false);
        } else {
            future.cancel(this.interruptOnCancel);
        }
    }

    @Override
    public final Object call() throws Exception {
        try {
            this.runner = Thread.currentThread();
            try {
                this.runnable.run();
                return null;
            } finally {
                // Runs in finally, so a failed run also ends as FINISHED, and a later setFuture or
                // dispose then leaves its Future alone.
                lazySet(FINISHED);
                this.runner = null;
            }
        } catch (Throwable th) {
            // The failure is reported and then rethrown, so the executor still sees it.
            ErrorReporter.reportError(th);
            throw th;
        }
    }

    @Override
    public final void dispose() {
        Future future = (Future) get();
        // Only the thread that swaps in DISPOSED cancels anything. A null state means no Future
        // exists yet, so setFuture cancels it when it arrives.
        if (future != FINISHED && future != DISPOSED && compareAndSet(future, DISPOSED) && future != null) {
            if (this.runner == Thread.currentThread()) {
                future.cancel(false);
            } else {
                future.cancel(this.interruptOnCancel);
            }
        }
    }

    @Override
    public final boolean isDisposed() {
        Future future = (Future) get();
        if (future == FINISHED || future == DISPOSED) {
            return true;
        }
        return false;
    }

    @Override
    public final String toString() {
        String str;
        Future future = (Future) get();
        if (future == FINISHED) {
            str = "Finished";
        } else if (future == DISPOSED) {
            str = "Disposed";
        } else if (this.runner != null) {
            StringBuilder stringBuilder = new StringBuilder("Running on ");
            stringBuilder.append(this.runner);
            str = stringBuilder.toString();
        } else {
            str = "Waiting";
        }
        StringBuilder stringBuilder2 = new StringBuilder();
        stringBuilder2.append(getClass().getSimpleName());
        stringBuilder2.append("[");
        stringBuilder2.append(str);
        stringBuilder2.append("]");
        return stringBuilder2.toString();
    }
}

/*
 * Single-thread executor (core and maximum size 1, zero keep-alive) that passes any throwable a
 * task ends with, together with the stored Android context, to IntrinsicChecks.logUncaught.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ContextThreadPoolExecutor extends ThreadPoolExecutor {
    public final Context context;

    public ContextThreadPoolExecutor(Context context, BlockingQueue<Runnable> blockingQueue, ThreadFactory threadFactory) {
        super(1, 1, 0, TimeUnit.MILLISECONDS, blockingQueue, threadFactory);
        this.context = context;
    }

    @Override
    public final void afterExecute(Runnable runnable, Throwable th) {
        // th is null when a task completes normally, and also for tasks wrapped by submit(), which
        // capture their own exceptions, so only those cases are skipped.
        if (th != null) {
            IntrinsicChecks.logUncaught("Uncaught exception: ", th, this.context);
        }
    }
}

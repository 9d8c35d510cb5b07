/*
 * Kotlin one-argument function that ignores its argument, cancels the held task on every
 * invocation and returns Unit.
 */
package unnamed;

import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CancelJobOnFailure extends Lambda implements Function1 {
    public final CancellableTask job;

    public CancelJobOnFailure(CancellableTask task) {
        super(1);
        this.job = task;
    }

    @Override
    public final Object invoke(Object obj) {
        this.job.cancel();
        return Unit.INSTANCE;
    }
}

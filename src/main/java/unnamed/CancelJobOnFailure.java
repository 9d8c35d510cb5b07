package unnamed;

import kotlin.jvm.internal.Lambda;

public final class CancelJobOnFailure extends Lambda implements UnaryFunction {
    public final CancellableTask job;

    public CancelJobOnFailure(CancellableTask task) {
        super(1);
        this.job = task;
    }

    @Override
    public final Object invoke(Object obj) {
        this.job.cancel();
        return KotlinUnit.INSTANCE;
    }
}

package unnamed;

import org.jetbrains.annotations.NotNull;

public interface ScopedSource extends ExecutionContext.Element {
    public static final int INITIAL_VALUE = initialValue();

    static int initialValue() {
        return 0;
    }

    public static final class Companion implements ExecutionContext.Key<ScopedSource> {
        public static final Companion INSTANCE = new Companion();
    }

    @NotNull
    <T> ContinuationHandle<T> adapt(@NotNull ContinuationHandle<? super T> continuation);

    void release(@NotNull ContinuationHandle<?> continuation);
}

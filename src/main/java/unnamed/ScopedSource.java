/*
 * Coroutine context element that can wrap a continuation via adapt and later release one;
 * Companion serves as its context key.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.Continuation;

public interface ScopedSource extends CoroutineContext.Element {
    /**
     * Always 0, since initialValue returns a constant.
     */
    public static final int INITIAL_VALUE = initialValue();

    static int initialValue() {
        return 0;
    }

    public static final class Companion implements CoroutineContext.Key<ScopedSource> {
        public static final Companion INSTANCE = new Companion();
    }

    @NotNull
    <T> Continuation<T> adapt(@NotNull Continuation<? super T> continuation);

    void release(@NotNull Continuation<?> continuation);
}

/*
 * Wraps a continuation so that resuming never runs it inline: the result goes to the dispatcher,
 * which decides where the wrapped continuation goes on.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.Continuation;

/**
 * A continuation resumed through its dispatcher.
 */
public final class DispatchedContinuation<T> implements Continuation<T> {
    public final CoroutineDispatcher dispatcher;
    public final Continuation<? super T> continuation;

    public DispatchedContinuation(CoroutineDispatcher dispatcher, Continuation<? super T> continuation) {
        this.dispatcher = dispatcher;
        this.continuation = continuation;
    }

    @Override
    public CoroutineContext getContext() {
        return continuation.getContext();
    }

    @Override
    public void resumeWith(Object result) {
        // The dispatch uses the wrapped continuation's own context, and the result object is
        // passed on as given, whether it is a success or a failure.
        dispatcher.dispatch(getContext(), () -> continuation.resumeWith(result));
    }

    /** Nothing is kept for reuse here, so there is nothing to release. */
    public void releaseReusable() {
    }
}

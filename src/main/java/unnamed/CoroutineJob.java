package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import java.util.concurrent.CancellationException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.Continuation;

/**
 * Job held in a CoroutineContext and found there by Key.
 */
public interface CoroutineJob extends CoroutineContext.Element {
    // Always 0.
    int keyIndex = defaultKeyIndex();

    static int defaultKeyIndex() {
        return 0;
    }

    /**
     * Lookup key for a job in a CoroutineContext; compare by the single INSTANCE.
     */
    public static final class Key implements CoroutineContext.Key<CoroutineJob> {
        public static final Key INSTANCE = new Key();
    }

    /**
     * Cancels this job with an optional cancellation {@code cause}.
     *
     * @param cause the cause of cancellation.
     */
    void cancel(@Nullable CancellationException cause);

    @NotNull
    CancellationException getCancellationException();

    boolean isActive();

    /**
     * @return {@code true} if this call actually started the job
     */
    boolean start();

    /**
     * Suspends until this job is complete.
     */
    @Nullable
    Object join(@NotNull Continuation<? super Unit> continuation);

    /**
     * Registers a handler that is invoked on completion of this job.
     *
     * @param handler handler to invoke on completion
     */
    @NotNull
    CompletionHandle invokeOnCompletion(boolean onCancelling, boolean invokeImmediately, @NotNull Function1<? super Throwable, Unit> handler);

    /**
     * Attaches a child job to this job.
     */
    @NotNull
    ChildJobHandle attachChild(@NotNull AttachableChild child);

    public final class CoroutineJobDefaultsKt {
        // The given cause and mask are ignored; the job is always cancelled without a cause.
        public static void cancelWithDefaults(CoroutineJob job, CancellationException cause, int mask, Object unused) {
            job.cancel(null);
        }

        public static CompletionHandle invokeOnCompletionWithDefaults(CoroutineJob job, boolean onCancelling, boolean invokeImmediately, Function1 handler, int mask, Object unused) {
            // Bit 1 of mask resets onCancelling to false.
            if ((mask & 1) != 0) {
                onCancelling = false;
            }

            // Bit 2 of mask resets invokeImmediately to true; otherwise the passed value is kept.
            if ((mask & 2) != 0) {
                invokeImmediately = true;
            }

            return job.invokeOnCompletion(onCancelling, invokeImmediately, handler);
        }
    }

}

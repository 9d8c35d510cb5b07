/*
 * Acts as a completable observer that keeps one upstream Disposable in an atomic slot, so
 * disposing the observer cancels that upstream. onSubscribe fills the slot once, and dispose and
 * isDisposed both work on the same slot through DisposableHelper's DISPOSED marker.
 */
package unnamed;

import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

public abstract class AbstractResourceDisposable
        implements CompletableObserver, Disposable {

    public final AtomicReference<Disposable> resource = new AtomicReference<Disposable>();

    @Override
    public final void onSubscribe(Disposable next) {
        AtomicReference<Disposable> current = resource;
        Class<?> c = getClass();
        Objects.requireNonNull(next, "next is null");
        // If the slot is already taken, the incoming Disposable is disposed at once. An error is
        // reported only when the slot does not hold DISPOSED, which means a real second
        // subscription rather than one arriving after dispose.
        if (!current.compareAndSet(null, next)) {
            next.dispose();
            if (current.get() != DisposableHelper.DISPOSED) {
                String name = c.getName();
                ErrorReporter.reportError(new AppStateException("It is not allowed to subscribe with a(n) " + name + " multiple times. Please create a fresh"
                        + " instance of " + name + " and subscribe that to the target source instead."));
            }
        }
    }

    @Override
    public final void dispose() {
        DisposableHelper.dispose(resource);
    }

    @Override
    public final boolean isDisposed() {
        return resource.get() == DisposableHelper.DISPOSED;
    }
}

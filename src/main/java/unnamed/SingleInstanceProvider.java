/*
 * Wraps a Provider so its value is produced at most once and then cached. It uses double-checked
 * locking on the volatile instance field, with UNINITIALIZED as the not-yet-set marker. The static
 * of method avoids wrapping a provider twice. checkRecursiveResult rejects a delegate that
 * re-enters get and produces a different value.
 */
package unnamed;

import dagger.Lazy;
import javax.inject.Provider;

public final class SingleInstanceProvider<T> implements Provider<T>, Lazy<T> {
    public static final Object UNINITIALIZED;
    public volatile Object instance;
    public volatile Provider<T> delegate;

    public SingleInstanceProvider(final Provider<T> delegate0) {
        super();

        this.instance = SingleInstanceProvider.UNINITIALIZED;
        this.delegate = delegate0;
    }

    public static <P extends Provider<T>, T> Provider<T> of(final P delegate0) {
        // A provider that is already a SingleInstanceProvider is returned unchanged, so repeated
        // calls never stack wrappers.
        return (delegate0 instanceof SingleInstanceProvider) ? delegate0 : new SingleInstanceProvider<>(delegate0);
    }

    public static Object checkRecursiveResult(final Object a, final Object b) {
        if (a != SingleInstanceProvider.UNINITIALIZED && a != b) {
            final StringBuilder t = new StringBuilder();
            t.append("Scoped provider was invoked recursively returning different results: ");
            t.append(a);
            t.append(" & ");
            t.append(b);
            t.append(". ");
            t.append("This is likely due to a circular dependency.");

            throw new IllegalStateException(t.toString());
        }
        return b;
    }

    @Override
    public final T get() {
        Object result = this.instance;

        if (result == SingleInstanceProvider.UNINITIALIZED) {
            synchronized (this) {
                result = this.instance;

                if (result == SingleInstanceProvider.UNINITIALIZED) {
                    result = this.delegate.get();
                    // If delegate.get() re-entered this provider on the same thread, instance may
                    // already be set, because the monitor is reentrant. A different result then
                    // throws IllegalStateException, while an identical one is accepted.
                    checkRecursiveResult(this.instance, result);

                    this.instance = result;
                    // After the value is cached, the delegate is no longer referenced here. A null
                    // result is stored as a valid cached value, because only UNINITIALIZED
                    // triggers a new computation.
                    this.delegate = null;
                }
            }
        }

        return (T) result;
    }

    static {
        UNINITIALIZED = new Object();
    }
}

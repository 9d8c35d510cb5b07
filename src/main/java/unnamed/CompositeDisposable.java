package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Holds disposables until disposed; after that, anything added is disposed immediately instead of
 * stored.
 */
public final class CompositeDisposable implements DisposableResource, DisposableGroup {
    public HashedSet<DisposableResource> set;

    public volatile boolean disposed;

    @Override
    public boolean add(DisposableResource disposable) {
        // Double-checked on the volatile flag so the common disposed case skips the lock.
        if (!disposed) {
            synchronized (this) {
                if (!disposed) {
                    HashedSet<DisposableResource> set = this.set;
                    if (set == null) {
                        set = new HashedSet<>();
                        this.set = set;
                    }
                    set.add(disposable);
                    return true;
                }
            }
        }
        // Reached only once the group is disposed, so the caller's resource is still released.
        disposable.dispose();
        return false;
    }

    @Override
    public boolean remove(DisposableResource disposable) {
        // Only a resource actually removed from the set is disposed; an absent one is left alone.
        if (delete(disposable)) {
            ((DisposableOperation) disposable).dispose();
            return true;
        }
        return false;
    }

    @Override
    public boolean delete(DisposableResource disposable) {
        Objects.requireNonNull(disposable, "disposable is null");
        if (disposed) return false;

        synchronized (this) {
            if (disposed) return false;

            HashedSet<DisposableResource> set = this.set;
            if (set == null) return false;

            // open-addressing lookup with linear probing over the set's slots
            Object[] keys = set.keys;
            int mask = set.mask;
            // Probing must start at the same mixed hash the set used on insert, or present entries
            // are missed.
            int pos = HashedSet.mix(disposable.hashCode()) & mask;
            Object current = keys[pos];
            if (current == null) return false;
            if (current.equals(disposable)) {
                set.removeEntry(pos, keys, mask);
                return true;
            }
            for (;;) {
                pos = (pos + 1) & mask;
                current = keys[pos];
                // An empty slot ends the probe chain, so the entry is not in the set.
                if (current == null) return false;
                if (current.equals(disposable)) {
                    set.removeEntry(pos, keys, mask);
                    return true;
                }
            }
        }
    }

    @Override
    public void dispose() {
        if (disposed) return;

        HashedSet<DisposableResource> set;
        synchronized (this) {
            if (disposed) return;

            // Flag and set are swapped under the lock, so disposal of children happens outside it
            // and runs at most once.
            disposed = true;
            set = this.set;
            this.set = null;
        }

        if (set == null) return;

        List<Throwable> errors = null;
        for (Object o : set.keys) {
            if (o instanceof DisposableResource) {
                try {
                    ((DisposableResource) o).dispose();
                } catch (Throwable ex) {
                    // Errors are collected so one failing child does not stop the rest from being
                    // disposed.
                    ErrorHelper.checkError(ex);
                    if (errors == null) {
                        errors = new ArrayList<>();
                    }
                    errors.add(ex);
                }
            }
        }

        if (errors != null) {
            // A single failure is rethrown alone; several are wrapped together.
            if (errors.size() == 1) {
                throw ErrorWrapping.toRuntime(errors.get(0));
            }
            throw new MultipleErrorsException(errors);
        }
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }
}

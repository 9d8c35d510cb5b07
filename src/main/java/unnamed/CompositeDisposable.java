/*
 * Holds a group of Disposable resources that are disposed together, and creates its hash set only
 * on the first add. The volatile disposed flag is checked once without the lock and again under
 * this object's monitor. An add or removal that races with dispose therefore either reaches the
 * set before dispose detaches it or sees disposed and backs out. Once disposed, the container
 * stays disposed, and later adds dispose their argument at once.
 */
package unnamed;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.disposables.DisposableContainer;
import io.reactivex.rxjava3.exceptions.CompositeException;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.internal.util.ExceptionHelper;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class CompositeDisposable implements Disposable, DisposableContainer {
    /**
     * Null until the first successful add and set back to null by dispose; it is read and written
     * only while holding this object's lock.
     */
    public HashedSet<Disposable> set;

    public volatile boolean disposed;

    @Override
    public boolean add(Disposable disposable) {
        if (!disposed) {
            synchronized (this) {
                if (!disposed) {
                    HashedSet<Disposable> set = this.set;
                    if (set == null) {
                        set = new HashedSet<>();
                        this.set = set;
                    }
                    set.add(disposable);
                    return true;
                }
            }
        }
        // Reached when the container is already disposed, so the newcomer is disposed immediately
        // instead of being kept; false tells the caller it was not stored.
        disposable.dispose();
        return false;
    }

    @Override
    public boolean remove(Disposable disposable) {
        // remove differs from delete only in also disposing the element after it has been taken
        // out of the set.
        if (delete(disposable)) {
            ((Disposable) disposable).dispose();
            return true;
        }
        return false;
    }

    @Override
    public boolean delete(Disposable disposable) {
        Objects.requireNonNull(disposable, "disposable is null");
        if (disposed) return false;

        synchronized (this) {
            if (disposed) return false;

            HashedSet<Disposable> set = this.set;
            if (set == null) return false;

            // open-addressing lookup with linear probing over the set's slots
            Object[] keys = set.keys;
            int mask = set.mask;
            // Probing starts at the element's mixed-hash slot and steps forward one slot at a
            // time, wrapping through the mask; reaching an empty slot means the element is not
            // present.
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

        HashedSet<Disposable> set;
        synchronized (this) {
            if (disposed) return;

            disposed = true;
            set = this.set;
            this.set = null;
        }

        // Members are disposed outside the lock, after the set has been detached, so their dispose
        // callbacks do not run while this monitor is held.
        if (set == null) return;

        List<Throwable> errors = null;
        // The raw slot array is scanned, so null slots fail the instanceof check and are skipped;
        // every member is disposed even if an earlier one threw.
        for (Object o : set.keys) {
            if (o instanceof Disposable) {
                try {
                    ((Disposable) o).dispose();
                } catch (Throwable ex) {
                    Exceptions.throwIfFatal(ex);
                    if (errors == null) {
                        errors = new ArrayList<>();
                    }
                    errors.add(ex);
                }
            }
        }

        // A single failure is rethrown on its own through ExceptionHelper.wrapOrThrow; two or more
        // are bundled into one CompositeException.
        if (errors != null) {
            if (errors.size() == 1) {
                throw ExceptionHelper.wrapOrThrow(errors.get(0));
            }
            throw new CompositeException(errors);
        }
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }
}

/*
 * Collects Disposables so they can be disposed together. add stores items while the container is
 * live, remove and deleteAndDispose take one item back out, and dispose hands over the whole list
 * exactly once. Every change to the list and to the disposed flag happens under the instance lock,
 * and once the flag is true it never turns back.
 */
package unnamed;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.CompositeException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

/**
 * Holds disposables until it is itself disposed. After that, added items are disposed immediately
 * instead of stored.
 */
public final class ListCompositeDisposable implements Disposable, DisposableContainer {
    /**
     * Created on the first add and set to null by dispose. LinkedList keeps add order and allows
     * duplicates, so an item added twice is also disposed twice.
     */
    public LinkedList disposables;
    public volatile boolean disposed;

    @Override
    public final boolean deleteAndDispose(Disposable disposable) {
        // Only an item still held gets disposed. The cast requires a Disposable.
        if (!remove(disposable)) {
            return false;
        }
        ((Disposable) disposable).dispose();
        return true;
    }

    /**
     * Starts live and empty; no list exists until the first add.
     */
    public ListCompositeDisposable() {
    }

    @Override
    public final void dispose() {
        // The volatile read skips the lock once disposed. The check under the lock lets only one
        // caller take the list.
        if (!this.disposed) {
            List list;
            synchronized (this) {
                if (this.disposed) {
                    return;
                }
                this.disposed = true;
                list = this.disposables;
                this.disposables = null;
            }
            // Disposal runs outside the lock and tries every item. A single failure is rethrown as
            // is; several are wrapped in CompositeException.
            if (list != null) {
                // The failure list is created only on the first failure, so a run without failures
                // allocates nothing.
                List arrayList = null;
                // Items are disposed in the order they were added.
                for (Disposable next : (List<Disposable>) list) {
                    try {
                        next.dispose();
                    } catch (Throwable th) {
                        // Fatal throwables are rethrown here at once, which leaves the remaining
                        // items undisposed.
                        io.reactivex.rxjava3.exceptions.Exceptions.throwIfFatal(th);
                        if (arrayList == null) {
                            arrayList = new ArrayList();
                        }
                        arrayList.add(th);
                    }
                }
                if (arrayList != null) {
                    if (arrayList.size() == 1) {
                        throw Exceptions.propagate((Throwable) arrayList.get(0));
                    }
                    throw new CompositeException(arrayList);
                }
            }
        }
    }

    /**
     * A plain volatile read; it can turn true right after returning false if dispose runs
     * concurrently.
     */
    @Override
    public final boolean isDisposed() {
        return this.disposed;
    }

    /**
     * Returns true when the item is stored and false when the container was already disposed.
     */
    @Override
    public final boolean add(Disposable disposable) {
        if (!this.disposed) {
            synchronized (this) {
                if (!this.disposed) {
                    LinkedList list = this.disposables;
                    if (list == null) {
                        list = new LinkedList();
                        this.disposables = list;
                    }
                    list.add(disposable);
                    return true;
                }
            }
        }
        // Reached when already disposed, so the item is still disposed.
        disposable.dispose();
        return false;
    }

    @Override
    public final boolean remove(Disposable disposable) {
        // Null is rejected even after disposal. Removal never disposes the item.
        Objects.requireNonNull(disposable, "Disposable item is null");
        // Fast path without the lock: after disposal there is nothing left to remove.
        if (this.disposed) {
            return false;
        }
        synchronized (this) {
            if (this.disposed) {
                return false;
            }
            LinkedList list = this.disposables;
            // LinkedList.remove compares with equals and drops only the first match, so a
            // duplicate stays held.
            if (list == null || !list.remove(disposable)) {
                return false;
            }
            return true;
        }
    }
}

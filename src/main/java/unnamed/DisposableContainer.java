/*
 * Lets code collect RxJava disposables through an interface instead of one concrete container
 * class.
 */
package unnamed;

import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Container of disposables as ListCompositeDisposable implements it: remove only takes an item out,
 * deleteAndDispose also disposes it (lost name).
 */
public interface DisposableContainer {
    boolean add(Disposable disposable);

    boolean remove(Disposable disposable);

    boolean deleteAndDispose(Disposable disposable);
}

package unnamed;

import io.reactivex.rxjava3.operators.SimpleQueue;

/**
 * Queue interface that redeclares {@link #poll()}.
 */
public interface Pollable<T> extends SimpleQueue<T> {
    /**
     * Redeclared here so that it returns T.
     */
    @Override
    T poll();
}

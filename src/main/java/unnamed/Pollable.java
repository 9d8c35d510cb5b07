package unnamed;

/**
 * Queue interface that redeclares {@link #poll()}.
 */
public interface Pollable<T> extends a82<T> {
    /**
     * Redeclared here so that it returns T.
     */
    @Override
    T poll();
}

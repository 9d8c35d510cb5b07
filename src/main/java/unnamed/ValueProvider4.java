package unnamed;

/**
 * Narrows get so it declares no checked exception.
 */
@FunctionalInterface
public interface ValueProvider4<T> extends ThrowingSupplier<T> {
    @Override
    T get();
}

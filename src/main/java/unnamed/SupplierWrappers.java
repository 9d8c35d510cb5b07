/*
 * The anonymous wrapper in memoize keeps its cache in two fields that are touched only inside the
 * synchronized get, so concurrent first calls wait for a single delegate call.
 */
package unnamed;

/**
 * Wraps a supplier so that it is asked once.
 */
public final class SupplierWrappers {
    private SupplierWrappers() {
    }

    public static ValueSupplier memoize(ValueSupplier delegate) {
        return new ValueSupplier() {
            private Object value;
            private boolean initialized;

            @Override
            public synchronized Object get() {
                // The flag, not the value, marks completion, so a null result is cached too. If
                // the delegate throws, the flag stays unset and the next get retries.
                if (!this.initialized) {
                    this.value = delegate.get();
                    this.initialized = true;
                }
                return this.value;
            }
        };
    }
}

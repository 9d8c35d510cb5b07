/*
 * lazy returns a Provider that stores the wrapped provider's first answer.
 */
package unnamed;

import javax.inject.Provider;

/**
 * Wraps a provider so that it is asked once, on first use.
 */
public final class LazyProviders {
    private LazyProviders() {
    }

    public static Provider lazy(Provider provider) {
        return new Provider() {
            private Object value;
            // A flag is used instead of a null check, so a null answer is kept too and the wrapped
            // provider is not asked again.
            private boolean resolved;

            @Override
            public synchronized Object get() {
                if (!this.resolved) {
                    this.value = provider.get();
                    this.resolved = true;
                }
                return this.value;
            }
        };
    }
}

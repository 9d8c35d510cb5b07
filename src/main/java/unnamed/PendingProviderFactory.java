/*
 * Deferred constructor: each invoke builds a new PendingProvider, inner to outer, from the stored
 * dependency and scope.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class PendingProviderFactory implements Function0 {
    public final ProviderHost outer;
    public final DependencyKey dependency;
    public final ProvisionScope scope;

    public PendingProviderFactory(ProviderHost outer, DependencyKey dependency, ProvisionScope scope) {
        this.outer = outer;
        this.dependency = dependency;
        this.scope = scope;
    }

    @Override
    public final Object invoke() {
        // Makes a fresh instance on every call and never caches it; outer must be non-null for the
        // inner-class creation.
        return outer.new PendingProvider(dependency, scope);
    }
}

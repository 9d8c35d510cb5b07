/*
 * PendingProvider pairs a dependency key with a scope. Because it is an inner class, each instance
 * belongs to an enclosing ProviderHost and is made through host.new PendingProvider(...).
 */
package unnamed;

/**
 * Host of the pending providers that PendingProviderFactory creates (lost name).
 */
public abstract class ProviderHost {
    public class PendingProvider {
        public final DependencyKey dependency;
        public final ProvisionScope scope;

        public PendingProvider(DependencyKey dependency, ProvisionScope scope) {
            this.dependency = dependency;
            this.scope = scope;
        }
    }
}

/*
 * Exposes a single ClassifierRef through declarationDescriptor().
 */
package unnamed;

public interface ParameterResolver {
    ClassifierRef declarationDescriptor();
}

/*
 * Plain holder with a single public mutable field, appContext, of type WrappedHost.
 */
package unnamed;

/**
 * A measurement service's configuration and its host.
 */
public class ServiceConfig {
    public WrappedHost appContext;
}

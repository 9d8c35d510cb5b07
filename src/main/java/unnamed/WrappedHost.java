/*
 * Exposes two ServiceLifecycle objects, one as the configuration and one as the component.
 */
package unnamed;

/**
 * The host a ServiceWrapper wraps.
 */
public interface WrappedHost {
    ServiceLifecycle getConfig();

    ServiceLifecycle getComponent();
}

package unnamed;

/**
 * The host a ServiceWrapper wraps.
 */
public interface ListItemHost {
    ServiceLifecycle getConfig();

    ServiceLifecycle getComponent();
}

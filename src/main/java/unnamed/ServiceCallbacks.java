package unnamed;

/**
 * Passed to a remote service call.
 */
public interface ServiceCallbacks {
}

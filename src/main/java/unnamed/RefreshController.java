/*
 * Subclasses implement refresh, and pendingRequest is a mutable public slot for the request
 * waiting to run.
 */
package unnamed;

/**
 * Refreshes when a pending request runs.
 */
public abstract class RefreshController {
    public RefreshRequest pendingRequest;

    public abstract void refresh();
}

package unnamed;

import autodispose2.OutsideScopeException;

/**
 * Exception thrown when lifecycle hits a dead end.
 */
public final class LifecycleEndedException extends OutsideScopeException {

    /**
     * Thrown by LifecycleHelpers.apply when an event has no matching end event.
     */
    public LifecycleEndedException(String detailMessage) {
        super(detailMessage);
    }
}

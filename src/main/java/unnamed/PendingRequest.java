/*
 * Mutable holder for one value, null until assigned, with no synchronization.
 */
package unnamed;

/**
 * Holder of a value set later, read by NotifyTask (lost name).
 */
public final class PendingRequest {
    public Object value;
}

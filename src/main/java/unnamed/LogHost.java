/*
 * A mutable holder of one untyped target, null until set.
 */
package unnamed;

/**
 * Holds the logger that the script's log function writes to.
 */
public final class LogHost {
    public Object target;
}

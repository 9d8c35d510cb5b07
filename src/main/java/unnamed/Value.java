/*
 * Subclasses carry the payload; abrupt is a mutable flag that starts false.
 */
package unnamed;

/**
 * A value of the measurement scripts; abrupt marks one that ends a block (break, continue, return).
 */
public abstract class Value<T> {
    public boolean abrupt;
}

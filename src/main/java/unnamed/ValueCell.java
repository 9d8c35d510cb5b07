/*
 * A public mutable field with no locking and no notice of change.
 */
package unnamed;

/**
 * Holds a value, null until one is set; LastValueObserver reads it (lost name; not kotlin-reflect's
 * ValueHolder).
 */
public final class ValueCell<T> {
    public T value;
}

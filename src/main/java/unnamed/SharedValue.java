/*
 * Single untyped getter, so callers cast the returned Object themselves.
 */
package unnamed;

/**
 * A supplied flag value.
 */
public interface SharedValue {
    Object get();
}

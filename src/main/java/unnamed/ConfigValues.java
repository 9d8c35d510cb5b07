/*
 * A supplier with one method, get, which returns the value as an Object.
 */
package unnamed;

/**
 * A supplied flag value.
 */
public interface ConfigValues {
    Object get();
}

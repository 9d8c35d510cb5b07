/*
 * Its one method returns the flag's value as an untyped Object that callers must cast.
 */
package unnamed;

/**
 * A measurement flag's current value.
 */
public interface Flag {
    Object get();
}

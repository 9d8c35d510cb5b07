/*
 * Unchecked wrapper for a cause thrown while reading a property.
 */
package unnamed;

public final class PropertyAccessError extends RuntimeException {
    public PropertyAccessError(Throwable cause) {
        super(cause);
    }
}

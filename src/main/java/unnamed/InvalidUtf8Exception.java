/*
 * Unchecked because it extends IllegalArgumentException, so callers need not declare it.
 */
package unnamed;

/**
 * A string that cannot be encoded as UTF-8 (an unpaired surrogate).
 */
public final class InvalidUtf8Exception extends IllegalArgumentException {
    public InvalidUtf8Exception(String message) {
        super(message);
    }
}

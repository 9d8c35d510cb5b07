/*
 * Unchecked exception for API errors, built from a message and optionally an underlying cause.
 */
package unnamed;

public final class ApiException extends RuntimeException {
    public ApiException(final String message) {
        super(message);
    }

    public ApiException(final String message, final Throwable cause) {
        super(message, cause);
    }

}

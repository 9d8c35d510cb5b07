/*
 * Unchecked exception that carries a message and the handler's failure as its cause.
 */
package unnamed;

public final class UndeliveredElementException extends RuntimeException {
    public UndeliveredElementException(String message, Throwable cause) {
        super(message, cause);
    }
}

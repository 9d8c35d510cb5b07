/*
 * Unchecked base exception built from either a message or a cause.
 */
package unnamed;

public abstract class ProcessingException extends RuntimeException {
    public ProcessingException(String msg) {
        super(msg);
    }

    public ProcessingException(Throwable t) {
        super(t);
    }
}

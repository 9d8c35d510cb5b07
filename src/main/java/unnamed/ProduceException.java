/*
 * Unchecked exception that carries only a message, so it needs no throws clause.
 */
package unnamed;

/**
 * Unchecked exception that ErrorThrower throws with its stored message (lost name).
 */
public final class ProduceException extends RuntimeException {
    public ProduceException(String message) {
        super(message);
    }
}

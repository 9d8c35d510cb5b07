/*
 * Two flags on a finished response: whether it was handled and whether it succeeded.
 */
package unnamed;

/**
 * A finished task's response.
 */
public interface Response {
    boolean isHandled();

    boolean isSuccessful();
}

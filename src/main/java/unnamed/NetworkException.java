/*
 * Checked exception that carries only a cause; its message comes from that cause.
 */
package unnamed;

/**
 * The server could not be reached or answered with something other than JSON-RPC.
 */
public final class NetworkException extends Exception {
    public NetworkException(Throwable cause) {
        super(cause);
    }
}

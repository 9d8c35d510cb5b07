/*
 * Mutable settings holder; its fields hold Java defaults, false and zero, until set.
 */
package unnamed;

/**
 * Connection settings of the JSON-RPC client; timeouts in milliseconds.
 */
public final class ClientConfig {
    public boolean debug;
    public int connectTimeout;
    public int readTimeout;
    public boolean retry;
}

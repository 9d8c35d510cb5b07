/*
 * Mutable record of a pooled socket, the calls using it, and the moment it went idle.
 */
package unnamed;

import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

/**
 * Connection kept in an IdleConnectionPool: its socket, the calls on it and when it became idle
 * (lost name).
 */
public final class PooledConnection {
    public final List<Object> calls = new ArrayList<>();
    public Socket socket;
    public long idleAtNanos = Long.MAX_VALUE;
    public boolean noNewExchanges;
}

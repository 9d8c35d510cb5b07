/*
 * Base for a pool whose connections sit in a lock-free concurrent queue that several threads may
 * read and change. The keep-alive limit, idle-connection limit and cleanup queue are plain mutable
 * fields; subclasses supply the allocation count.
 */
package unnamed;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Pool of connections that ConnectionCleanupTask evicts once they idle too long or too many idle
 * (lost name).
 */
public abstract class IdleConnectionPool {
    public final ConcurrentLinkedQueue<PooledConnection> connections = new ConcurrentLinkedQueue<>();
    public long keepAliveNanos;
    public int maxIdleConnections;
    public CleanupQueue cleanupQueue;

    /** Number of calls still using the connection, after dropping those that leaked. */
    public abstract int pruneAndCountAllocations(PooledConnection connection, long now);

    public interface CleanupQueue {
        void cancelAll();
    }
}

/*
 * Runs one pass of idle-connection eviction over a pool and returns how many nanoseconds to wait
 * before the next pass, or -1 when the pool holds no connections. Each connection is checked under
 * its own lock, and the pool's pruneAndCountAllocations decides whether it is in use. At most one
 * connection is evicted per pass: the one idle longest.
 */
package unnamed;

import okhttp3.internal.Util;
import kotlin.jvm.internal.Intrinsics;
import java.net.Socket;

public final class ConnectionCleanupTask extends ScheduledTask {
    public final IdleConnectionPool pool;

    public ConnectionCleanupTask(IdleConnectionPool pool, String name) {
        super(name, true);
        this.pool = pool;
    }

    @Override
    public final long runOnce() {
        IdleConnectionPool pool = this.pool;
        long nanoTime = System.nanoTime();
        int idleCount = 0;
        int inUseCount = 0;
        long longestIdle = Long.MIN_VALUE;
        PooledConnection longestIdleConnection = null;
        for (PooledConnection connection : pool.connections) {
            Intrinsics.checkNotNull(connection, "connection");
            synchronized (connection) {
                if (pool.pruneAndCountAllocations(connection, nanoTime) > 0) {
                    inUseCount++;
                } else {
                    idleCount++;
                    long idleDuration = nanoTime - connection.idleAtNanos;
                    if (idleDuration > longestIdle) {
                        longestIdle = idleDuration;
                        longestIdleConnection = connection;
                    }
                }
            }
        }
        long keepAlive = pool.keepAliveNanos;
        // Nothing is evicted while the oldest idle time is under keep-alive and the idle count
        // fits the limit. For example, keep-alive 300s with the oldest connection idle 120s
        // returns 180s, when that connection would expire.
        if (longestIdle < keepAlive && idleCount <= pool.maxIdleConnections) {
            if (idleCount > 0) {
                return keepAlive - longestIdle;
            }
            // With only in-use connections, check again after a full keep-alive; with no
            // connections at all, return -1.
            return inUseCount > 0 ? keepAlive : -1;
        }
        Intrinsics.checkNotNull(longestIdleConnection);
        synchronized (longestIdleConnection) {
            if (!longestIdleConnection.calls.isEmpty()) {
                return 0;
            }
            // If the connection was used and went idle again since the scan, its idleAtNanos moved
            // and this sum no longer equals nanoTime, so it is left open and 0 is returned.
            if (longestIdleConnection.idleAtNanos + longestIdle != nanoTime) {
                return 0;
            }
            // Marked before removal so no new exchanges start on it; the socket is closed after
            // the lock is released.
            longestIdleConnection.noNewExchanges = true;
            pool.connections.remove(longestIdleConnection);
        }
        Socket socket = longestIdleConnection.socket;
        Intrinsics.checkNotNull(socket);
        Util.closeQuietly(socket);
        // Once the pool is empty, pending cleanup work is cancelled.
        if (pool.connections.isEmpty()) {
            pool.cleanupQueue.cancelAll();
        }
        return 0;
    }
}

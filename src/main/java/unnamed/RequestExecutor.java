/*
 * Holds two thread pools, reached through a volatile static instance that starts null.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Runs the repository's background requests: queued ones on a few threads in the order posted,
 * immediate ones at once on a thread of their own.
 */
public final class RequestExecutor {
    /** Created on first use by the repository. */
    @Nullable
    public static volatile RequestExecutor instance;
    /**
     * Four threads at most; further tasks wait in an unbounded queue and start in the order they
     * were submitted.
     */
    @NotNull
    public final ExecutorService executor = Executors.newFixedThreadPool(4);
    /**
     * Adds a thread whenever none is idle, so a task here never waits behind another.
     */
    @NotNull
    public final ExecutorService immediateExecutor = Executors.newCachedThreadPool();
}

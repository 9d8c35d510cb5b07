/*
 * A ThreadFactory whose threads all start at one fixed priority, given at construction.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

/**
 * Makes the worker threads of StaticHelpers's executor at the priority given (lost name).
 */
public final class WorkerThreadFactory implements ThreadFactory {
    public final int priority;

    public WorkerThreadFactory(int priority) {
        this.priority = priority;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable);
        // A priority outside 1 to 10 makes this throw IllegalArgumentException, and one above the
        // thread group's maximum is lowered to that maximum.
        thread.setPriority(priority);
        return thread;
    }
}

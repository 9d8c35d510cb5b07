/*
 * Thread factory that names each thread glide-active-resources; priority and daemon status come
 * from the thread that creates it.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

/**
 * Makes the thread on which ActiveResources drains its reference queue (lost name).
 */
public final class CleanupThreadFactory implements ThreadFactory {
    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, "glide-active-resources");
    }
}

/*
 * Shares one JDK default thread factory, which makes non-daemon, normal-priority threads; the
 * private constructor prevents instances.
 */
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The thread factory of the usage tracker's executor.
 */
public final class ThreadFactories {
    public static final ThreadFactory DEFAULT_FACTORY = Executors.defaultThreadFactory();

    private ThreadFactories() {
    }
}

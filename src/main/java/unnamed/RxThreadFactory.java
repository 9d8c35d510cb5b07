package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The factory's own AtomicLong value is the thread counter, so the first thread gets suffix 1.
 */
public final class RxThreadFactory extends AtomicLong implements ThreadFactory {
  public final String namePrefix;

  public final int priority;

  public final boolean useCustomThread;

  public RxThreadFactory(String prefix, int priority, boolean useCustomThread) {
    this.namePrefix = prefix;
    this.priority = priority;
    this.useCustomThread = useCustomThread;
  }

  @Override
  public final Thread newThread(Runnable runnable) {
    Thread thread;
    // Names run prefix, dash, counter, e.g. "io-1", then "io-2".
    String newName = new StringBuilder(namePrefix).append('-').append(incrementAndGet()).toString();

    if (useCustomThread) {
      thread = new CustomThread(runnable, newName);
    } else {
      thread = new Thread(runnable, newName);
    }

    thread.setPriority(priority);
    // Every thread is a daemon, so these threads never keep the JVM alive.
    thread.setDaemon(true);
    return thread;
  }

  @Override
  public final String toString() {
    return StringHelper.appendAndBuild(LogMessagesKt.newStringBuilder("RxThreadFactory["), namePrefix, "]");
  }

  /** Thread type created when {@code useCustomThread} is set. */
  public static final class CustomThread extends Thread {
    /**
     * Creates the thread with the given Runnable and name.
     *
     * @param run the runnable to execute in this thread
     * @param name the name of the thread
     */
    public CustomThread(Runnable run, String name) {
      super(run, name);
    }
  }
}

package unnamed;

/**
 * Scheduler passed to ResultSource.subscribeOn (lost name, no members used).
 */
public interface TaskScheduler {
}

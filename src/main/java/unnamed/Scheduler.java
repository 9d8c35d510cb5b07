package unnamed;

/**
 * Runs delayed work.
 */
public interface Scheduler {
}

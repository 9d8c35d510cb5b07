package unnamed;

/**
 * Context handed to SizedTask.run (lost name, no members used).
 */
public interface TaskContext {
}

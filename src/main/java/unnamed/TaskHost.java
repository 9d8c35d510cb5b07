/*
 * Subclasses implement handleError; isShutdown is a plain mutable flag that the host exposes.
 */
package unnamed;

/**
 * Runs TimedTasks and hears of their failures.
 */
public abstract class TaskHost {
    public boolean isShutdown;

    public abstract void handleError(Exception e, boolean fatal, boolean silent);
}

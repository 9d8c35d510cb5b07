/*
 * Carries a name and whether the task may be cancelled; subclasses do the work in runOnce and
 * return its long result.
 */
package unnamed;

/**
 * Named task of a task queue; runOnce runs it and gives the delay in nanoseconds until it runs again,
 * -1 for never (lost name).
 */
public abstract class ScheduledTask {
    public final String name;
    public final boolean cancelable;

    public ScheduledTask(String name, boolean cancelable) {
        this.name = name;
        this.cancelable = cancelable;
    }

    public abstract long runOnce();
}

/*
 * Abstract timer that holds an owner and a pending task; subclasses decide how goToBackground uses
 * the start time and the interval.
 */
package unnamed;

/**
 * Waits after an activity pauses; the pending DelayedRunnable moves the app to the background.
 */
public abstract class PauseTimer {
    public Object owner;
    public Object pending;

    public abstract void goToBackground(long startTime, long interval);
}

/*
 * Subclasses implement update(timeMillis, fromBackground), and owner is a public mutable field set
 * from outside.
 */
package unnamed;

/**
 * Starts and continues measurement sessions.
 */
public abstract class SessionTracker {
    public ActivityStateMonitor owner;

    public abstract void update(long timeMillis, boolean fromBackground);
}

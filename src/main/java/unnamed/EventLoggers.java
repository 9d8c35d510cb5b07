/*
 * Interface only; what the create flag changes is left to implementations.
 */
package unnamed;

/**
 * Gives the event logger of the current screen.
 */
public interface EventLoggers {
    EventLogger current(boolean create);
}

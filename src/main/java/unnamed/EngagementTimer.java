/*
 * A timer that can be reset; it offers nothing else.
 */
package unnamed;

/**
 * The engagement timer.
 */
public interface EngagementTimer {
    void reset();
}

/*
 * Has a private constructor and no members, so no instance can be made outside the class.
 */
package unnamed;

/**
 * Only selects a constructor overload.
 */
public final class SchedulingMarker {
    private SchedulingMarker() {
    }
}

/*
 * Its only constructor is private, so it has no instances and callers can pass only null.
 */
package unnamed;

/**
 * Only selects a constructor overload.
 */
public final class AccessMarker {
    private AccessMarker() {
    }
}

/*
 * A shared HashSet, empty at the start; HashSet is unsynchronized, so writes from several threads
 * need outside locking.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

/**
 * Event names that are not forwarded to the analytics connector's listener.
 */
public final class EventFilters {
    public static final Set<String> excludedEvents = new HashSet<>();

    private EventFilters() {
    }
}

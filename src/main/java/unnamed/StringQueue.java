/*
 * ArrayDeque is unsynchronized and rejects null elements, so callers must do the locking and add
 * only non-null strings.
 */
package unnamed;

import java.util.ArrayDeque;

/**
 * Queue of stored strings; code touching it holds the queue's lock.
 */
public final class StringQueue {
    public final ArrayDeque<String> queue = new ArrayDeque<>();
}

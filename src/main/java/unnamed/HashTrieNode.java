/*
 * A copy-on-write map from int keys: each with copies every entry into a new map, so a write costs
 * time linear in the size and old nodes, EMPTY included, never change.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/** An immutable map from int keys; with gives a new node and leaves this one as it is. */
public final class HashTrieNode {
    public static final HashTrieNode EMPTY = new HashTrieNode(new HashMap<>());

    private final Map<Integer, Object> entries;

    private HashTrieNode(Map<Integer, Object> entries) {
        this.entries = entries;
    }

    public HashCollisionNode get(int key) {
        // Gives null for a missing key; a stored value that is not a HashCollisionNode throws
        // ClassCastException.
        return (HashCollisionNode) entries.get(key);
    }

    public HashTrieNode with(int key, Object value) {
        Map<Integer, Object> copy = new HashMap<>(entries);
        copy.put(key, value);
        return new HashTrieNode(copy);
    }
}

/*
 * Wraps one trie node as a root; EMPTY reuses the shared empty node.
 */
package unnamed;

public final class HashTrieRoot<T> {
    public static final HashTrieRoot<Object> EMPTY = new HashTrieRoot<>(HashTrieNode.EMPTY);

    public final HashTrieNode tree;

    public HashTrieRoot(HashTrieNode tree) {
        this.tree = tree;
    }
}

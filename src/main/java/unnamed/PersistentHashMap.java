/*
 * Immutable hash map built on a hash trie whose slots hold chains of entries that share a hash
 * code. put never changes this map. It finds the chain for the key's hash, drops any entry with an
 * equal key, puts the new entry at the front and stores that chain in a new trie. The result is a
 * new map whose size shifts by the change in the chain's length.
 */
package unnamed;

import java.util.NoSuchElementException;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public final class PersistentHashMap<K, V>
{

    public final HashTrieRoot<HashCollisionNode<MapEntry<K, V>>> root;
    public final int size;
    public static final PersistentHashMap<Object, Object> EMPTY;

    static
    {
        final HashTrieRoot<Object> empty = HashTrieRoot.EMPTY;
        // Shared empty map with size 0.
        EMPTY = new PersistentHashMap<>((HashTrieRoot) HashTrieRoot.EMPTY, 0);
    }

    public PersistentHashMap(HashTrieRoot<HashCollisionNode<MapEntry<K, V>>> root, int size) {
        this.root = root;
        this.size = size;
    }

    @NotNull
    public final PersistentHashMap<K, V> put(final K key, final V value) {
        // The key must be non-null, since hashCode on null throws NullPointerException.
        final int hashCode = key.hashCode();
        HashCollisionNode collisionNodeWithKey = this.root.tree.get(hashCode);
        if (collisionNodeWithKey == null)
        {
            // A hash with no chain yet is treated as an empty chain of size 0.
            collisionNodeWithKey = HashCollisionNode.EMPTY;
        }

        final int previousSize = collisionNodeWithKey.size;
        HashCollisionNode collisionNodeRest = collisionNodeWithKey;

        // position of the key inside the collision node, or -1 when absent
        int index = 0;
        // Walks the chain comparing keys with equals. Example: a key found in the second entry
        // leaves index at 1, and a key not in the chain sets it to -1.
        while (true)
        {
            if (collisionNodeRest == null || collisionNodeRest.size <= 0)
            {
                index = -1;
                break;
            }
            if (((MapEntry) collisionNodeRest.first).key.equals(key))
            {
                break;
            }
            collisionNodeRest = collisionNodeRest.rest;
            index++;
        }

        if (index != -1)
        {
            if (index < 0 || index > collisionNodeWithKey.size)
            {
                throw new IndexOutOfBoundsException();
            }
            Object replaced;
            try
            {
                replaced = collisionNodeWithKey.drop(index).first;
            }
            catch (NoSuchElementException e)
            {
                throw new IndexOutOfBoundsException("Index: " + index);
            }
            // Removing the old entry keeps each key in the chain only once.
            collisionNodeWithKey = collisionNodeWithKey.without(replaced);
        }

        final MapEntry entry = new MapEntry<>(key, value);
        Objects.requireNonNull(collisionNodeWithKey);
        final HashCollisionNode newCollisionWithContent =
                new HashCollisionNode<>(entry, collisionNodeWithKey);

        final HashTrieRoot<HashCollisionNode<MapEntry<K, V>>> currentRoot = this.root;
        final int hashCode1 = key.hashCode();
        final HashTrieNode rootWithNewCollision =
                currentRoot.tree.with(hashCode1, newCollisionWithContent);
        final HashTrieRoot<HashCollisionNode<MapEntry<K, V>>> newRoot =
                rootWithNewCollision != currentRoot.tree ? new HashTrieRoot<>(rootWithNewCollision) : currentRoot;

        // Example: a chain of 2 that holds the key drops to 1 and goes back to 2 after prepending,
        // so size is unchanged. A new key makes the chain 3, so size grows by one.
        return new PersistentHashMap<>(newRoot
                                              , this.size
                                                        - previousSize
                                                + newCollisionWithContent.size);
    }

}

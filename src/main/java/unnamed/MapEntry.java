/*
 * An immutable key-value pair; equals and hashCode are inherited from Object, so they compare by
 * identity.
 */
package unnamed;

public final class MapEntry<K, V> {
    public final K key;
    public final V value;

    public MapEntry(K key, V value) {
        this.key = key;
        this.value = value;
    }
}

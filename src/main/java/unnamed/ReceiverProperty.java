/*
 * A generic marker type with parameters T and V and no members.
 */
package unnamed;

public interface ReceiverProperty<T, V> {
}

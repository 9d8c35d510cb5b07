/*
 * Generic marker interface that declares no members.
 */
package unnamed;

public interface TypeTag<T> {
}

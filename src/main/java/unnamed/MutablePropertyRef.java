/*
 * Property type with a nested Setter; neither declares any members here.
 */
package unnamed;

public interface MutablePropertyRef<V> {
    interface Setter<V> {
    }
}

/*
 * Groups a single nested Callback interface that declares no methods.
 */
package unnamed;

public interface Callbacks {
    interface Callback {}
}

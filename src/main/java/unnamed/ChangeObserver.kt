/*
 * Single-method callback that receives each new value, which may be null.
 */
package unnamed

/** Lost name: told of a new value. */
interface ChangeObserver {
    fun accept(value: Any?)
}

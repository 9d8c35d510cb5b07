/*
 * Its single method takes no arguments and is called when readiness changes.
 */
package unnamed

/** Lost name: told when the Didomi SDK's connection comes back. */
interface ReadyCallback {
    fun onReadinessChanged()
}

/*
 * Running it hands itself to the adapter's focus callback, and does nothing while that callback is
 * null.
 */
package unnamed

/** Lost name: the Didomi TV vendor detail's row that shows the IAB transparency information, which its host does. */
internal class IabTransparencyAction(private val adapter: VendorListAdapter) : Runnable {
    override fun run() {
        adapter.focusCallback?.onActionSelected(this)
    }
}

/*
 * Passes itself to the adapter's callback so the host can tell which action fired; when there is
 * no callback, nothing happens.
 */
package unnamed

/** Lost name: the Didomi TV vendor detail's row that opens the vendor's essential purposes, which its host does. */
internal class EssentialPurposesAction(private val adapter: VendorListAdapter) : Runnable {
    override fun run() {
        adapter.focusCallback?.onActionSelected(this)
    }
}

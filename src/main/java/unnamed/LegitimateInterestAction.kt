/*
 * Running it passes itself to the adapter's focus callback if one is set, and otherwise does
 * nothing.
 */
package unnamed

/** Lost name: the Didomi TV vendor detail's row that opens the vendor's legitimate interest page, which its host does. */
internal class LegitimateInterestAction(private val adapter: VendorListAdapter) : Runnable {
    override fun run() {
        adapter.focusCallback?.onActionSelected(this)
    }
}

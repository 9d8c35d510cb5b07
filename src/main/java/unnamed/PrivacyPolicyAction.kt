/*
 * When run, tells the adapter's focus callback that this action was selected; with no callback
 * set, it does nothing.
 */
package unnamed

/** Lost name: the Didomi TV vendor detail's row that opens the vendor's privacy policy, which its host does. */
internal class PrivacyPolicyAction(private val adapter: VendorListAdapter) : Runnable {
    override fun run() {
        adapter.focusCallback?.onActionSelected(this)
    }
}

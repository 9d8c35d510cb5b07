/*
 * Both methods default to no-ops, so implementers override only what they need.
 */
package unnamed

/** Lost name: a Didomi TV vendor screen, told when its list is to be refreshed or its selection focused. */
interface VendorDetailListener {
    fun refreshAll() {
    }

    fun focusSelectedItem() {
    }
}

/*
 * addFragment takes a page and its tag; DEFAULT_INDEX is the constant 0.
 */
package unnamed

import androidx.fragment.app.Fragment

/** Lost name: the Didomi TV vendor screen, which shows the vendor's pages. */
interface VendorOwner {
    fun addFragment(fragment: Fragment, tag: String)

    companion object {
        const val DEFAULT_INDEX = 0
    }
}

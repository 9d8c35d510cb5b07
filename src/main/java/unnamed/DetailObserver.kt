/*
 * Ignores the new value itself: any change asks the listener to refocus its selected item.
 */
package unnamed

import androidx.lifecycle.Observer

/** Lost name: focuses a Didomi TV vendor screen's selected row when its detail state changes. */
class DetailObserver(private val listener: VendorDetailListener, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        listener.focusSelectedItem()
    }
}

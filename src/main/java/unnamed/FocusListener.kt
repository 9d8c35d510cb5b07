/*
 * Callback for a list item gaining focus, given its view and position.
 */
package unnamed

import android.view.View

/** Lost name: told when an item of a Didomi TV list gets the focus. */
interface FocusListener {
    fun onItemFocused(view: View, position: Int)
}

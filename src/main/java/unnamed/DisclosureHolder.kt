/*
 * A row for one storage disclosure whose text view is the whole item view, and which reports
 * gaining focus together with its adapter position.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** Lost name: a device storage disclosure row of the Didomi TV vendor detail. */
class DisclosureHolder(val view: TextView) : RecyclerView.ViewHolder(view) {
    fun titleText(): TextView = view

    companion object {
        @JvmStatic
        fun create(parent: ViewGroup, focusListener: FocusListener): DisclosureHolder {
            val view = TextView(parent.context).apply { isFocusable = true }
            val holder = DisclosureHolder(view)
            // Only gaining focus is reported; the position is read at that moment, so it is
            // RecyclerView.NO_POSITION if the holder is unbound.
            view.setOnFocusChangeListener { focused, hasFocus ->
                if (hasFocus) focusListener.onItemFocused(focused, holder.bindingAdapterPosition)
            }
            return holder
        }
    }
}

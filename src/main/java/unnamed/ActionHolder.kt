/*
 * A view holder whose only view is a TextView; create builds that view, makes it focusable for key
 * or remote navigation, and reports when it gains focus.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** Lost name: a row of the Didomi TV vendor detail that opens something when it is clicked. */
class ActionHolder(val view: TextView) : RecyclerView.ViewHolder(view) {
    fun text(): TextView = view

    companion object {
        @JvmStatic
        fun create(parent: ViewGroup, focusListener: FocusListener): ActionHolder {
            val view = TextView(parent.context).apply { isFocusable = true }
            val holder = ActionHolder(view)
            // The position is read when focus arrives, not when the holder is made, so it follows
            // rebinding, and an unbound holder reports RecyclerView.NO_POSITION. Losing focus
            // reports nothing.
            view.setOnFocusChangeListener { focused, hasFocus ->
                if (hasFocus) focusListener.onItemFocused(focused, holder.bindingAdapterPosition)
            }
            return holder
        }
    }
}

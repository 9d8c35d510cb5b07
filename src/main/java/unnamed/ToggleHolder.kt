/*
 * Builds a row in code with a title, a status text and a switch, exposing each child for callers
 * to bind.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.didomi.sdk.view.ctv.DidomiTVSwitch

/** Lost name: the consent switch row of the Didomi TV vendor detail. */
class ToggleHolder(val view: View, private val title: TextView, private val status: TextView, private val switch: DidomiTVSwitch) :
    RecyclerView.ViewHolder(view) {
    fun titleText(): TextView = title

    fun statusText(): TextView = status

    fun toggle(): DidomiTVSwitch = switch

    companion object {
        @JvmStatic
        fun create(parent: ViewGroup, focusListener: FocusListener): ToggleHolder {
            // The container is made focusable so the row itself takes remote focus and fires the
            // listener set below.
            val layout = android.widget.LinearLayout(parent.context).apply { isFocusable = true }
            val title = TextView(parent.context).also { layout.addView(it) }
            val status = TextView(parent.context).also { layout.addView(it) }
            val switch = DidomiTVSwitch(parent.context).also { layout.addView(it) }
            val holder = ToggleHolder(layout, title, status, switch)
            // The position is read when focus arrives, not at creation, so a recycled row reports
            // its current slot; it is RecyclerView.NO_POSITION while unbound.
            layout.setOnFocusChangeListener { focused, hasFocus ->
                if (hasFocus) focusListener.onItemFocused(focused, holder.bindingAdapterPosition)
            }
            return holder
        }
    }
}

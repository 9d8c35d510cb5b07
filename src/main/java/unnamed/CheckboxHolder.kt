/*
 * View holder for a focusable row built in code: a horizontal layout holding a check box, a title
 * and a status text, each exposed through a getter. create() builds the views and reports each
 * gain of focus to the listener with the holder's adapter position.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.appcompat.widget.AppCompatCheckBox

/** Lost name: the check box row of the Didomi TV vendor detail (objecting to legitimate interest). */
class CheckboxHolder(view: View, private val title: TextView, private val status: TextView, private val box: AppCompatCheckBox) :
    RecyclerView.ViewHolder(view) {
    fun titleText(): TextView = title

    fun statusText(): TextView = status

    fun checkbox(): AppCompatCheckBox = box

    companion object {
        @JvmStatic
        fun create(parent: ViewGroup, focusListener: FocusListener): CheckboxHolder {
            val layout = android.widget.LinearLayout(parent.context).apply { isFocusable = true }
            // The order of the children sets the row's layout: box first, then title, then status.
            val box = AppCompatCheckBox(parent.context).also { layout.addView(it) }
            val title = TextView(parent.context).also { layout.addView(it) }
            val status = TextView(parent.context).also { layout.addView(it) }
            val holder = CheckboxHolder(layout, title, status, box)
            // Only gaining focus is reported; bindingAdapterPosition is read when focus arrives,
            // so it follows rebinds, and it is NO_POSITION (-1) while the holder is unbound.
            layout.setOnFocusChangeListener { focused, hasFocus ->
                if (hasFocus) focusListener.onItemFocused(focused, holder.bindingAdapterPosition)
            }
            return holder
        }
    }
}

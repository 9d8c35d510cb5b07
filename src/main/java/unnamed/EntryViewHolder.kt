/*
 * A two-line row built in code: a vertical layout with a name text above a value text.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** Lost name: the row of a Didomi TV vendor legal page with the vendor's name and the page's title. */
class EntryViewHolder(view: View, private val name: TextView, private val value: TextView) : RecyclerView.ViewHolder(view) {
    /**
     * Both texts are replaced on each bind, so recycled rows keep nothing from earlier items.
     */
    fun bind(name: String, value: String) {
        this.name.text = name
        this.value.text = value
    }

    companion object {
        @JvmStatic
        fun create(parent: ViewGroup): EntryViewHolder {
            val layout = android.widget.LinearLayout(parent.context).apply { orientation = android.widget.LinearLayout.VERTICAL }
            val name = TextView(parent.context).also { layout.addView(it) }
            val value = TextView(parent.context).also { layout.addView(it) }
            return EntryViewHolder(layout, name, value)
        }
    }
}

/*
 * create builds the row in code rather than from a layout: a vertical LinearLayout with a title
 * TextView above a description TextView. The holder keeps both views, so binding needs no
 * findViewById.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** Lost name: the title row of the Didomi TV vendor detail: the vendor's name and description. */
class VendorTitleHolder(view: View, val title: TextView, val description: TextView) : RecyclerView.ViewHolder(view) {
    companion object {
        @JvmStatic
        fun create(parent: ViewGroup): VendorTitleHolder {
            val layout = android.widget.LinearLayout(parent.context).apply { orientation = android.widget.LinearLayout.VERTICAL }
            val title = TextView(parent.context).also { layout.addView(it) }
            val description = TextView(parent.context).also { layout.addView(it) }
            // The layout becomes itemView and is not attached to parent here, which leaves
            // attaching to RecyclerView.
            return VendorTitleHolder(layout, title, description)
        }
    }
}

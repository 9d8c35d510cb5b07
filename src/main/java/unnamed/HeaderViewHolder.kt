/*
 * A list row with nothing to bind; create wraps a new empty View made with the parent's context,
 * with nothing else set on it.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/** Lost name: the header row of a Didomi TV vendor legal page, which shows nothing of its own. */
class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    companion object {
        @JvmStatic
        fun create(parent: ViewGroup): HeaderViewHolder = HeaderViewHolder(View(parent.context))
    }
}

/*
 * Does nothing unless the view is a RecyclerView. After scrolling, the row's holder is null until
 * it is laid out, and then no focus is requested.
 */
package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Lost name: moves the focus to a Didomi TV list's row, once the list has laid it out. */
class RecyclerFocusRunnable(private val list: View, private val position: Int, private val kind: Int) : Runnable {
    override fun run() {
        val recyclerView = list as? RecyclerView ?: return
        recyclerView.scrollToPosition(position)
        recyclerView.findViewHolderForAdapterPosition(position)?.itemView?.requestFocus()
    }
}

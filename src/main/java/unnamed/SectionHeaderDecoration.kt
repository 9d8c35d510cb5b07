/*
 * Item decoration that adds a top gap above every item the isHeader predicate marks, except the
 * first item.
 */
package unnamed

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Lost name: sets the Didomi TV vendor list's section headers apart with space above them. */
class SectionHeaderDecoration(private val list: RecyclerView, private val isHeader: (Int) -> Boolean) :
    RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position > 0 && isHeader(position)) {
            // Density is cut to an int first, so density 2.75 gives 2 * 16 = 32 px rather than 44.
            outRect.top = view.resources.displayMetrics.density.toInt() * 16
        }
    }
}

/*
 * View holder wrapping a bare View built in code and sized by its minimum height rather than by an
 * inflated layout.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/** Lost name: a small divider of the Didomi TV vendor detail. */
class SmallDividerHolder(view: View) : RecyclerView.ViewHolder(view) {
    companion object {
        /**
         * The height is 1 times the density cut to an int, so density 2.75 gives a 2 px minimum
         * height.
         */
        @JvmStatic
        fun create(parent: ViewGroup): SmallDividerHolder =
            SmallDividerHolder(View(parent.context).apply { minimumHeight = 1 * resources.displayMetrics.density.toInt() })
    }
}

/*
 * View holder wrapping a bare View built in code, with no content of its own.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/** Lost name: a blank space at the end of a section of the Didomi TV vendor detail. */
class SpacerHolder(view: View) : RecyclerView.ViewHolder(view) {
    companion object {
        /**
         * The factor is 0, so minimumHeight is always 0 whatever the density.
         */
        @JvmStatic
        fun create(parent: ViewGroup): SpacerHolder =
            SpacerHolder(View(parent.context).apply { minimumHeight = 0 * resources.displayMetrics.density.toInt() })
    }
}

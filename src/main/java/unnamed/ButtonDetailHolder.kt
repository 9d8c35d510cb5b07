/*
 * Abstract view holder with a nullable focus listener, a lazily created detail image assigned
 * after construction, and a title view that subclasses provide.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** Lost name: a Didomi TV list item with a detail button. */
abstract class ButtonDetailHolder(view: View, @JvmField val focusListener: FocusListener?) : RecyclerView.ViewHolder(view) {
    lateinit var detailButton: Lazy<ImageView>

    abstract fun getTitleView(): TextView

    companion object {
        const val VIEW_TYPE = 0
    }
}

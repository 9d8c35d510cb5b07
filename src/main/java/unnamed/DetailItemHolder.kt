/*
 * A list row base that leaves its check box, title and status views to subclasses; the focus
 * listener and the icon are set after construction.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.RecyclerView

/** Lost name: a Didomi TV list item with a check box and a detail icon. */
abstract class DetailItemHolder(view: View) : RecyclerView.ViewHolder(view) {
    lateinit var focusListener: FocusListener
    /**
     * The icon view is obtained on first access.
     */
    lateinit var detailIcon: Lazy<ImageView>

    abstract fun getCheckBox(): AppCompatCheckBox

    abstract fun getTitleView(): TextView

    abstract fun getStatusView(): TextView
}

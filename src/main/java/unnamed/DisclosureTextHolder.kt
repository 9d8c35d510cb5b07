/*
 * Shows one summary string in a plain text view created without layout parameters.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** Lost name: the storage summary text of the Didomi TV vendor detail. */
class DisclosureTextHolder(private val view: TextView) : RecyclerView.ViewHolder(view) {
    fun bind(text: String) {
        // Each bind replaces the previous text, so a recycled holder shows only the latest string.
        view.text = text
    }

    companion object {
        @JvmStatic
        fun create(parent: ViewGroup): DisclosureTextHolder = DisclosureTextHolder(TextView(parent.context))
    }
}

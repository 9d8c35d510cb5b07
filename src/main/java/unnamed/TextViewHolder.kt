/*
 * Wraps a bare TextView, built in code from the parent's context, as a list row whose bind
 * replaces the shown text.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** Lost name: the text row of a Didomi TV vendor legal page. */
class TextViewHolder(private val view: TextView) : RecyclerView.ViewHolder(view) {
    fun bind(text: String) {
        view.text = text
    }

    companion object {
        @JvmStatic
        fun create(parent: ViewGroup): TextViewHolder = TextViewHolder(TextView(parent.context))
    }
}

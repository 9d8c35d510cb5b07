/*
 * Link movement method that, when a finger lifts, finds the URL span under the touch and hands its
 * URL to the listener instead of opening it; other touches go to the default handling.
 */
package unnamed

import android.text.Selection
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.MotionEvent
import android.widget.TextView

/** Lost name: lets a Didomi SDK text's links be clicked, telling the listener instead of opening them. */
class ClickableLinkMovementMethod(private val listener: Listener) : LinkMovementMethod() {
    /** Told of a clicked link. */
    interface Listener {
        fun onLinkClicked(url: String)
    }

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            val layout = widget.layout
            // Touch coordinates are moved from view space into text-layout space by removing
            // padding and adding scroll; y 120 with top padding 20 and scroll 0 is layout y 100.
            val line = layout.getLineForVertical(event.y.toInt() - widget.totalPaddingTop + widget.scrollY)
            val offset = layout.getOffsetForHorizontal(line, event.x - widget.totalPaddingLeft + widget.scrollX)
            // Where links overlap, only the first span at that offset counts.
            val link = buffer.getSpans(offset, offset, URLSpan::class.java).firstOrNull()
            if (link != null) {
                // Clears any selection the press left before the listener runs.
                Selection.removeSelection(buffer)
                listener.onLinkClicked(link.url)
                return true
            }
        }
        // Down and move events, and lifts away from any link, keep the default behaviour.
        return super.onTouchEvent(widget, buffer, event)
    }
}

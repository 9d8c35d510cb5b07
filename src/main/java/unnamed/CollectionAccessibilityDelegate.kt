/*
 * Describes a RecyclerView to accessibility services as a single-column list with a fixed number
 * of rows. When a child row gains accessibility focus, it first scrolls the linear layout manager
 * to that row's adapter position and then lets the event continue as usual.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class CollectionAccessibilityDelegate(private val recyclerView: RecyclerView, private val rowCount: Int): AccessibilityDelegateCompat() {
    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
        super.onInitializeAccessibilityNodeInfo(host, info)

        // Reports rowCount rows by one column with hierarchical set to true. The count comes from
        // the constructor rather than the adapter, so it only stays correct if the caller passes
        // the current item count.
        AccessibilityNodeInfo.CollectionInfo.obtain(rowCount, 1, true).also {
            info.unwrap().collectionInfo = it
        }
    }

    override fun onRequestSendAccessibilityEvent(host: ViewGroup?, child: View?, event: AccessibilityEvent?): Boolean {
        // Scroll to the row that gains accessibility focus
        if (event?.eventType == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED) {
            (recyclerView.layoutManager as LinearLayoutManager).scrollToPosition(recyclerView.getChildAdapterPosition(child as View))
        }
        // Returns the superclass result, so scrolling never stops the focus event from being sent.
        return super.onRequestSendAccessibilityEvent(host, child, event)
    }
}

package unnamed

import androidx.core.view.AccessibilityDelegateCompat
import androidx.recyclerview.widget.RecyclerView

/** Lost name: the accessibility delegate of a Didomi SDK screen's header, which belongs to the list under it. */
class HeaderAccessibilityDelegate(val list: RecyclerView) : AccessibilityDelegateCompat()

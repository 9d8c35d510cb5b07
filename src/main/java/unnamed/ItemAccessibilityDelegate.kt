package unnamed

import androidx.core.view.AccessibilityDelegateCompat

/** Lost name: the accessibility delegate of a row of the Didomi vendor list. */
class ItemAccessibilityDelegate : AccessibilityDelegateCompat()

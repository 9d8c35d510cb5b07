package unnamed

import androidx.core.view.AccessibilityDelegateCompat

/** Lost name: the accessibility delegate of the Didomi vendor list's title. */
class TitleAccessibilityDelegate : AccessibilityDelegateCompat()

/*
 * Sets the content description that screen readers announce and a tooltip through TooltipCompat;
 * apply unpacks an AccessibilityConfig into the same call. @JvmStatic lets Java call both
 * statically.
 */
package unnamed

import android.view.View
import androidx.appcompat.widget.TooltipCompat

/** Lost name: gives the Didomi SDK's buttons their accessibility texts. */
object AccessibilityHelper {
    @JvmStatic
    fun setDescriptions(view: View, contentDescription: String, tooltip: String) {
        view.contentDescription = contentDescription
        TooltipCompat.setTooltipText(view, tooltip)
    }

    @JvmStatic
    fun apply(view: View, config: AccessibilityConfig) {
        setDescriptions(view, config.contentDescription, config.tooltip)
    }
}

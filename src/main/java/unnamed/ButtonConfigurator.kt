/*
 * Sets a view's content description from the label and its tooltip from the info text.
 */
package unnamed

import android.view.View
import androidx.appcompat.widget.TooltipCompat

/** Lost name: gives a Didomi SDK button its texts for accessibility. */
object ButtonConfigurator {
    @JvmStatic
    fun configure(button: View, description: ButtonDescription) {
        button.contentDescription = description.text
        // TooltipCompat also covers platform versions without native tooltips.
        TooltipCompat.setTooltipText(button, description.infoText)
    }
}

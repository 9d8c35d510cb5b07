/*
 * Colours a text button from the theme by deny-button type: a primary button gets the selected
 * colour as background and the surface colour as text, any other type only the selected colour as
 * text.
 */
package unnamed

import android.widget.TextView
import unnamed.AppConfiguration.Notice.DenyOptions.DenyButton

/** Lost name: styles the Didomi SDK's buttons by the theme: primary buttons on the accent colour, others as links. */
object ButtonStyler {
    @JvmStatic
    fun apply(button: TextView, themeProvider: ThemeResources, type: DenyButton) {
        if (type == DenyButton.PRIMARY) {
            button.setBackgroundColor(themeProvider.getSelectedColor())
            button.setTextColor(themeProvider.getSurfaceColor())
        } else {
            // A non-primary button keeps whatever background it already had.
            button.setTextColor(themeProvider.getSelectedColor())
        }
    }
}

/*
 * Turns a row click into a click on the host's check box; when there is no check box, nothing
 * happens.
 */
package unnamed

import android.view.View

/** Lost name: a click on the Didomi TV purpose screen's legitimate interest row ticks its check box. */
class DialogClickListener(private val host: DidomiHost, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        host.legitimateInterestCheckBox?.performClick()
    }
}

/*
 * On click, reads the host's check box, applies ENABLED or DISABLED to the selected purpose
 * through the host's model, and then shows the matching translated status.
 */
package unnamed

import android.view.View
import android.widget.TextView
import io.didomi.sdk.Purpose
import io.didomi.sdk.view.mobile.DidomiToggle

/**
 * Lost name: applies the Didomi TV purpose screen's legitimate interest check box to the selected purpose (ticked:
 * legitimate interest on) and shows its status.
 */
class LegIntCheckListener(private val host: DidomiHost, private val status: TextView, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // A missing check box counts as unchecked, which gives DISABLED.
        val checked = host.legitimateInterestCheckBox?.isChecked == true
        // A Purpose must be selected; a null or any other value makes this cast throw.
        val purpose = host.model.selectedPurpose.value as Purpose
        host.model.applyLegIntState(purpose, if (checked) DidomiToggle.State.ENABLED else DidomiToggle.State.DISABLED)
        status.text = host.model.languagesHelper.getTranslation(
            if (checked) "object_to_legitimate_interest_status_on" else "object_to_legitimate_interest_status_off"
        )
    }
}

/*
 * Click listener that sets the row's status text from the box's checked state: the checked label
 * when ticked, the consent label otherwise.
 */
package unnamed

import android.view.View

/** Lost name: shows the state of the Didomi TV vendor detail's check box as it is ticked. */
class CheckboxClickListener(private val holder: CheckboxHolder, private val model: TvVendorModel, private val kind: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        holder.statusText().text = if (holder.checkbox().isChecked) model.checkedStateLabel() else model.consentLabel()
    }
}

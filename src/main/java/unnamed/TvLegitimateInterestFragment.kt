/*
 * Shows a TV screen with the legitimate-interest details of the selected vendor. The on/off switch
 * is hidden and replaced by a checkbox that means "object", so a ticked box disables legitimate
 * interest. The shared model supplies the current state, status texts, translated labels and the
 * vendor's legitimate-interest purposes, and checkbox clicks write the new state back to it.
 * onAttach must set the model before the base class attaches.
 */
package unnamed

import android.content.Context
import io.didomi.sdk.Didomi
import io.didomi.sdk.Purpose
import io.didomi.sdk.vendors.ctv.model.TVVendorLegalType
import io.didomi.sdk.view.mobile.DidomiToggle

class TvLegitimateInterestFragment : TvVendorDataFragment() {

    companion object {
        @JvmField
        val DEFAULT_FLAG = 0
    }

    override fun bindCheckboxItem() {
        val view = switchContainer
        if (view != null) {
            // 8 is View.GONE, so the switch takes up no space.
            view.visibility = 8
        }
        val checkboxView = checkbox
        if (checkboxView != null) {
            // A click records the new state twice: once for the selected vendor and once in the
            // selected-vendor state. It then refreshes the status text so it matches the box.
            checkboxView.setOnClickListener {
                // A ticked box objects to legitimate interest, so it disables it for the selected vendor
                val state = if (checkbox?.isChecked == true) DidomiToggle.State.DISABLED else DidomiToggle.State.ENABLED
                // When no vendor is selected, only the selected-vendor state changes.
                model.selectedVendors.value?.let { model.setVendorLegInt(it, state) }
                model.setSelectedVendorLegInt(state)
                checkboxStatus?.text = if (checkbox?.isChecked == true) model.checkedStatusText() else model.uncheckedStatusText()
            }
        }
        // If the model has no state yet, the checkbox keeps whatever state it already has.
        val toggleState: DidomiToggle.State? = model.selectedVendorLegInt.value
        if (toggleState != null) {
            val checkboxView2 = checkbox
            if (checkboxView2 != null) {
                // The checkbox means "object", so it is checked while legitimate interest is not enabled
                checkboxView2.isChecked = toggleState != DidomiToggle.State.ENABLED
            }
        }
        val statusView = checkboxStatus
        if (statusView != null) {
            val checkboxView3 = checkbox
            // The status text follows the box, and falls back to the unchecked text when the
            // checkbox view is absent.
            statusView.text = if (checkboxView3 != null && checkboxView3.isChecked) {
                model.checkedStatusText()
            } else {
                model.uncheckedStatusText()
            }
        }
        val titleView = checkboxTitle
        if (titleView != null) {
            titleView.text = model.languagesHelper.getTranslation("object_to_legitimate_interest")
        }
        val containerView = checkboxContainer
        if (containerView != null) {
            // Tapping anywhere in the container clicks the checkbox, so the same listener above
            // runs.
            containerView.setOnClickListener { checkbox?.performClick() }
        }
    }

    override fun bindSwitchItem() {
        val textView = purposes
        if (textView != null) {
            val model = model
            val vendor = model.selectedVendors.value
            // With no selected vendor the purpose list is null, which clears the text.
            val purposeList: List<Purpose>? = if (vendor == null) {
                null
            } else {
                model.getLegIntPurposes(vendor)
            }
            textView.text = if (purposeList != null) {
                PurposesFormatter.formatPurposeNames(model.languagesHelper, purposeList)
            } else {
                null
            }
        }
    }

    override fun bindHeader() {
        val textView = subtitle
        if (textView != null) {
            val text = model.labels.getLegIntProcessingLabel()
            val locale = model.labels.locale
            // Upper-casing uses the model's locale, so letters with language-specific case rules
            // convert correctly.
            textView.text = text.uppercase(locale)
        }
    }

    override fun onAttach(context: Context) {
        // The model is fetched from the Didomi component and assigned before super.onAttach runs.
        model = (Didomi.getInstance().component as DidomiComponent).eventProvider.get()
        super.onAttach(context)
    }

    override fun getLegalType(): TVVendorLegalType {
        return TVVendorLegalType.LEGITIMATE_INTEREST
    }
}

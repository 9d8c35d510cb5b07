/*
 * Builds a TV detail screen for the purpose the presenter currently holds in selectedPurpose: its
 * title, description, a read-more button, a consent switch row and a legitimate-interest checkbox
 * row. Each part is hidden when it has nothing to show. onAttach fetches the presenter from the
 * Didomi component, and onViewCreated reads that presenter to fill the views. onDestroyView drops
 * the view references that were kept in fields. The settings heading appears only while at least
 * one of the two choice rows stays visible.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.fragment.app.Fragment

import io.didomi.sdk.Didomi
import io.didomi.sdk.Purpose
import io.didomi.sdk.view.ctv.DidomiTVSwitch
import io.didomi.sdk.view.mobile.DidomiToggle

import javax.inject.Inject

class DidomiHost : Fragment() {

	@Inject
	lateinit var model: ConsentPurposesPresenter
	var legitimateInterestCheckBox: AppCompatCheckBox? = null
	var consentView: View? = null
	var legitimateInterestView: View? = null

	override fun onAttach(context: Context) {
		// The presenter comes from the Didomi SDK's component rather than from an injector, and it
		// is assigned before super.onAttach, so it is ready before any view callback runs.
		model = (Didomi.getInstance().component as DidomiComponent).userInfoProvider.get()

		super.onAttach(context)
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		return inflater.inflate(LayoutIds.didomi_fragment_tv_purpose_detail, container, false)
	}

	/**
	 * These fields point at views of the destroyed layout, so they are cleared here and filled
	 * again by the next onViewCreated.
	 */
	override fun onDestroyView() {
		super.onDestroyView()
		legitimateInterestCheckBox = null
		consentView = null
		legitimateInterestView = null
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		val title = view.findViewById<TextView>(ViewIds.purpose_title)
		// The cast needs a selected purpose to be present when the view is built; otherwise it
		// throws before any later null check is reached.
		val purposeName = model.getPurposeName(model.selectedPurpose.value as Purpose)
		if (StringFunctions.isBlank(purposeName)) {
			title.visibility = View.GONE
		} else {
			title.visibility = View.VISIBLE
			title.text = purposeName
		}

		val description = view.findViewById<TextView>(ViewIds.purpose_description)
		val purpose = model.selectedPurpose.value
		val purposeDescription = purpose?.description
		// A blank description hides the view, but the text shown when visible comes from
		// getPurposeDescription and not from the raw field.
		if (purposeDescription == null || StringFunctions.isBlank(purposeDescription)) {
			description.visibility = View.GONE
		} else {
			description.visibility = View.VISIBLE
			description.text = model.getPurposeDescription(purpose)
		}

		val readMoreBtn = view.findViewById<Button>(ViewIds.button_read_more)
		val divider = view.findViewById<View>(ViewIds.divider)

		// Whether the read-more button and its divider appear depends on a separate presenter
		// call, so they can show even when the description view is hidden.
		if (StringFunctions.isBlank(model.getSelectedPurposeDescription())) {
			readMoreBtn.visibility = View.GONE
			divider.visibility = View.GONE
		} else {
			readMoreBtn.text = model.languagesHelper.getTranslation("read_more")
			readMoreBtn.visibility = View.VISIBLE
			readMoreBtn.setOnClickListener { showAdditionalInfo() }
			readMoreBtn.setOnKeyListener(DispatchKeyListener(this, 1))
			divider.visibility = View.VISIBLE
		}

		consentView = view.findViewById<View>(ViewIds.purpose_consent)
		val _purpose = model.selectedPurpose.value
		if (_purpose != null) {
			// The consent row appears only for a purpose whose consent is not essential; all other
			// cases hide it, including a null purpose.
			if (_purpose.isConsentNotEssential()) {
				val state = model.consentToggleState.value
				val titleTextView = view.findViewById<TextView>(ViewIds.text_switch_tv_item_title)
				titleTextView.setText(model.getConsentTitle())

				val statusTextView = view.findViewById<TextView>(ViewIds.text_switch_tv_item_status)
				val enabled = state == DidomiToggle.State.ENABLED
				statusTextView.setText(if (enabled)
					model.getConsentOnLabel()
				else
					model.getConsentOffLabel())

				val switch = view.findViewById<DidomiTVSwitch>(ViewIds.switch_tv_item)
				// The callback is removed while the stored toggle state is applied, so setChecked
				// runs with no listener attached; a new listener is added afterwards for the
				// user's changes.
				switch.setCallback(null)
				switch.setChecked(enabled)
				switch.setCallback(PurposeSwitchListener(this, statusTextView))
				// Clicking the whole row flips the switch, so the row acts as the switch's hit
				// target on TV.
				consentView?.setOnClickListener { switch.toggle() }
				consentView?.visibility = View.VISIBLE
			} else {
				consentView?.visibility = View.GONE
			}
		} else {
			consentView?.visibility = View.GONE
		}

		legitimateInterestView = view.findViewById<View>(ViewIds.purpose_leg_int)
		legitimateInterestCheckBox = view.findViewById<AppCompatCheckBox>(ViewIds.checkbox_tv_item)
		// The row starts visible and is hidden only by the branches below, which the
		// settings-heading check depends on.
		legitimateInterestView?.visibility = View.VISIBLE
		val _regIntPurpose = model.selectedPurpose.value


		if (_regIntPurpose != null) {

			if (model.isLegIntEnabled() && _regIntPurpose.isLegitimateInterestNotEssential()
					&& !model.isSpecialFeature()) {

				val titleTextView = view.findViewById<TextView>(ViewIds.text_checkbox_tv_item_title)
				val statusTextView = view.findViewById<TextView>(ViewIds.text_checkbox_tv_item_status)

				legitimateInterestCheckBox?.setOnClickListener(LegIntCheckListener(this, statusTextView, 0))
				// The box is checked unless the selected purpose is in the disabled
				// legitimate-interest list, and the status label below is derived from that
				// checked state.
				legitimateInterestCheckBox?.setChecked(!CollectionHelper.contains(model.userChoicesInfoProvider.disabledLegIntPurposes, model.selectedPurpose.value))
				val isLegIntEnabled = legitimateInterestCheckBox?.isChecked == true
				statusTextView.setText(if (isLegIntEnabled)
					model.languagesHelper.getTranslation("object_to_legitimate_interest_status_on")
				else
					model.languagesHelper.getTranslation("object_to_legitimate_interest_status_off"))

				titleTextView.setText(model.languagesHelper.getTranslation("object_to_legitimate_interest"))

			} else {
				legitimateInterestView?.visibility = View.GONE
			}

			// The row's click listener is set whenever a purpose exists, even if the row was just
			// hidden.
			legitimateInterestView?.setOnClickListener(DialogClickListener(this, 0))
		} else {
			legitimateInterestView?.visibility = View.GONE
		}

		val settingsTitle = view.findViewById<TextView>(ViewIds.settings_title)
		// For example, a purpose that needs consent and has its legitimate-interest row hidden
		// still keeps the heading visible; only both rows being GONE hides it.
		val allGone = consentView?.visibility == View.GONE && legitimateInterestView?.visibility == View.GONE
		if (allGone) {
			settingsTitle.visibility = View.GONE
		} else {
			settingsTitle.visibility = View.VISIBLE
			settingsTitle.text = model.languagesHelper.getTranslation("settings", TextTransform.UPPER_CASE)
		}
	}

	/**
	 * This is reached from the read-more button and from DispatchingClickListener type 1. It
	 * replaces the secondary container's content, and the back-stack entry lets Back return to
	 * this detail screen.
	 */
	fun showAdditionalInfo() {
		requireActivity().supportFragmentManager.beginTransaction().setCustomAnimations(
			AnimationRes.didomi_enter_from_right,
			AnimationRes.didomi_fade_out,
			AnimationRes.didomi_fade_in,
			AnimationRes.didomi_exit_to_right_alpha)
			.replace(ViewIds.view_secondary_container, AdditionalInfoFragment(), null)
			.addToBackStack("io.didomi.dialog.TV_PURPOSE_ADDITIONAL_INFO_FRAGMENT")
			.commit()
	}

	companion object {
		const val DEFAULT_VALUE = 0
	}
}

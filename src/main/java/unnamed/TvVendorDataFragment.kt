/*
 * Base screen for one legal basis of the selected vendor on a TV consent UI. onCreateView inflates
 * a shared layout and caches its views in nullable fields. It sets the title from the view model's
 * selected vendor, then runs the subclass hooks in order: header, switch, read-more setup,
 * checkbox. onDestroyView clears every cached view. The read-more button pushes an additional-info
 * fragment, tagged with the subclass's legal type, onto the back stack.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.fragment.app.Fragment
import io.didomi.sdk.vendors.ctv.model.TVVendorLegalType
import io.didomi.sdk.view.ctv.DidomiTVSwitch
import javax.inject.Inject

abstract class TvVendorDataFragment: Fragment() {

    /**
     * Must be injected before onCreateView, which reads selectedVendors and languagesHelper from
     * it.
     */
    @Inject lateinit var model: VendorsViewModel

    /**
     * These fields are public and nullable so subclass bind hooks can fill them. They hold views
     * only between onCreateView and onDestroyView.
     */
    var title: TextView? = null
    var subtitle: TextView? = null
    var purposes: TextView? = null
    var checkboxContainer: View? = null
    var checkbox: AppCompatCheckBox? = null
    var checkboxTitle: TextView? = null
    var checkboxStatus: TextView? = null
    var switchContainer: View? = null
    var tvSwitch: DidomiTVSwitch? = null
    var switchTitle: TextView? = null
    var switchStatus: TextView? = null
    var readMoreButton: Button? = null

    /**
     * Its toString value is passed to the additional-info fragment as DATA_PROCESSING_TYPE.
     */
    abstract fun getLegalType(): TVVendorLegalType

    abstract fun bindHeader()

    abstract fun bindSwitchItem()

    abstract fun bindCheckboxItem()

    /**
     * Final so subclasses change behaviour only through the bind hooks. Every view is looked up
     * before any hook runs, so the hooks can rely on the fields.
     */
    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(LayoutIds.didomi_fragment_tv_vendor_data, container, false)
        title = view.findViewById(ViewIds.text_vendor_data_title)
        subtitle = view.findViewById(ViewIds.text_vendor_data_subtitle)
        purposes = view.findViewById(ViewIds.text_vendor_data_purposes)
        checkboxContainer = view.findViewById(ViewIds.checkbox_vendor_data)
        checkbox = view.findViewById(ViewIds.checkbox_tv_item)
        checkboxTitle = view.findViewById(ViewIds.text_checkbox_tv_item_title)
        checkboxStatus = view.findViewById(ViewIds.text_checkbox_tv_item_status)
        switchContainer = view.findViewById(ViewIds.switch_vendor_data)
        tvSwitch = view.findViewById(ViewIds.switch_tv_item)
        switchTitle = view.findViewById(ViewIds.text_switch_tv_item_title)
        switchStatus = view.findViewById(ViewIds.text_switch_tv_item_status)
        readMoreButton = view.findViewById(ViewIds.button_vendor_data_read_more)

        // If no vendor is selected, getValue() is null and the title text is set to null.
        title?.text = model.selectedVendors.getValue()?.name

        bindHeader()
        bindSwitchItem()
        // The safe calls mean a layout without this button is skipped rather than throwing.
        readMoreButton.let {
            it?.text = model.languagesHelper.getTranslation("read_more")
            it?.setOnClickListener { showAdditionalInfo() }
            it?.setOnKeyListener(KeyNavigationListener.backFocusJumpListener(this))
        }
        bindCheckboxItem()

        return view
    }

    /**
     * Nulling the references keeps the fragment from holding the destroyed view hierarchy, for
     * example while it sits on the back stack. super is called last.
     */
    final override fun onDestroyView()  {
        title = null
        subtitle = null
        purposes = null
        checkboxContainer = null
        checkbox = null
        checkboxTitle = null
        checkboxStatus = null
        switchContainer = null
        tvSwitch = null
        switchTitle = null
        switchStatus = null
        readMoreButton = null
        super.onDestroyView()
    }

    fun showAdditionalInfo() {
        val fragment = TvVendorAdditionalInfoFragment().apply {
            // Inside this inner apply, `this` is the Bundle, while `arguments` resolves to the new
            // fragment, so the bundle becomes that fragment's arguments.
            Bundle().apply {
                putString("DATA_PROCESSING_TYPE", getLegalType().toString())
                arguments = this
            }
        }
        val fragmentTransaction = requireActivity().supportFragmentManager.beginTransaction().apply {
            // The four animations are enter, exit, pop-enter and pop-exit, so pressing back plays
            // the reverse transition.
            setCustomAnimations(AnimIds.didomi_enter_from_right, AnimIds.didomi_fade_out, AnimIds.didomi_fade_in, AnimIds.didomi_exit_to_right_alpha)
            replace(ViewIds.view_secondary_container, fragment,null)
            // Adding to the back stack lets back navigation return to this vendor data screen.
            addToBackStack("io.didomi.dialog.TV_VENDOR_ADDITIONAL_INFO_FRAGMENT")
        }
        fragmentTransaction.commit()
    }

    companion object {
        const val DEFAULT_INT = 0
    }
}

/*
 * Shows the model's current storage disclosure, with a title that names the vendor. Below it are
 * identifier, type, domain, expiration and purposes rows, and each row appears only when the model
 * yields a value for it. Both dependencies are taken from the Didomi singleton's component in
 * onAttach, so they are set before onViewCreated reads them. Every label and value that is shown
 * gets the theme's selected color, and all label texts come from the model's languagesHelper.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import io.didomi.sdk.Didomi
import javax.inject.Inject

internal class DeviceStorageDisclosureFragment : Fragment() {

    /**
     * Assigned from the component's storageRepositoryProvider in onAttach rather than by an
     * injector, and read only after attach.
     */
    @Inject lateinit var model: DisclosureModel

    @Inject lateinit var themeProvider: ThemeResources

    override fun onAttach(context: Context) {
        (Didomi.getInstance().component as DidomiComponent).let {
            model = it.storageRepositoryProvider.get()
            themeProvider = it.createThemeResources()
        }

        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.didomi_fragment_selected_disclosure_content, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no current disclosure, the inflated layout is left as it is, with no text, colors
        // or visibility changes.
        val d = model.currentDisclosure

        if (d != null) {
            val disclosureTitleTextView = view.findViewById<TextView>(R.id.disclosure_title)
            disclosureTitleTextView.setTextColor(themeProvider.getSelectedColor())

            // Set the title with the vendor name
            val title = model.name
            // The vendor name from model.name is passed to the translation under the {vendorName}
            // parameter key.
            disclosureTitleTextView.text = model.languagesHelper.translate(
                "vendors_data_storage",
                parameters = mapOf("{vendorName}" to title)
            )

            val identifierTitleTextView = view.findViewById<TextView>(R.id.disclosure_name_title)
            val identifierTextView = view.findViewById<TextView>(R.id.disclosure_name)
            // The identifier, type, domain and expiration rows share one pattern. A non-null value
            // colors and fills both the title and value views, while null sets both to GONE so the
            // row takes no space.
            model.nonEmptyIdentifierOrNull(d)?.let { identifier ->
                identifierTitleTextView.setTextColor(themeProvider.getSelectedColor())
                identifierTitleTextView.text = model.languagesHelper.translate("name")
                identifierTextView.setTextColor(themeProvider.getSelectedColor())
                identifierTextView.text = identifier
            } ?: run {
                identifierTitleTextView.visibility = View.GONE
                identifierTextView.visibility = View.GONE
            }

            val typeTitleTextView = view.findViewById<TextView>(R.id.disclosure_type_title)
            val typeTextView = view.findViewById<TextView>(R.id.disclosure_type)
            model.describeStorageType(d)?.let { typeText ->
                typeTitleTextView.setTextColor(themeProvider.getSelectedColor())
                typeTitleTextView.text = model.languagesHelper.translate("type")
                typeTextView.setTextColor(themeProvider.getSelectedColor())
                typeTextView.text = typeText
            } ?: run {
                typeTitleTextView.visibility = View.GONE
                typeTextView.visibility = View.GONE
            }

            val domainTitleTextView = view.findViewById<TextView>(R.id.disclosure_domain_title)
            val domainTextView = view.findViewById<TextView>(R.id.disclosure_domain)
            model.nonEmptyDomainOrNull(d)?.let { domain ->
                domainTitleTextView.setTextColor(themeProvider.getSelectedColor())
                domainTitleTextView.text = model.languagesHelper.translate("domain")
                domainTextView.setTextColor(themeProvider.getSelectedColor())
                domainTextView.text = domain
            } ?: run {
                domainTitleTextView.visibility = View.GONE
                domainTextView.visibility = View.GONE
            }

            val expirationTitleTextView = view.findViewById<TextView>(R.id.disclosure_expiration_title)
            val expirationTextView = view.findViewById<TextView>(R.id.disclosure_expiration)
            model.describeStoragePeriod(d)?.let { expirationText ->
                expirationTitleTextView.setTextColor(themeProvider.getSelectedColor())
                expirationTitleTextView.text = model.languagesHelper.translate("expiration")
                expirationTextView.setTextColor(themeProvider.getSelectedColor())
                expirationTextView.text = expirationText
            } ?: run {
                expirationTitleTextView.visibility = View.GONE
                expirationTextView.visibility = View.GONE
            }

            val purposesTitleTextView = view.findViewById<TextView>(R.id.disclosure_purposes_title)
            val purposesTextView = view.findViewById<TextView>(R.id.disclosure_purposes)
            // The purposes row marks absence with an empty string instead of null, so it is tested
            // with isNotEmpty.
            val purposesText = model.describePurposes(d)
            if (purposesText.isNotEmpty()) {
                purposesTitleTextView.setTextColor(themeProvider.getSelectedColor())
                purposesTitleTextView.text = model.languagesHelper.translate("used_for_purposes")
                purposesTextView.setTextColor(themeProvider.getSelectedColor())
                purposesTextView.text = purposesText
            } else {
                purposesTitleTextView.visibility = View.GONE
                purposesTextView.visibility = View.GONE
            }
        }
    }
}

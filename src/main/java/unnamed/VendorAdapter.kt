/*
 * Builds a three-row list for the vendor selected in the view model: a header, an entry pairing
 * the vendor name with an uppercased label chosen by legal type, and text listing that vendor's
 * purposes or features for the same type. Rows are built once, in init, from the selected vendor
 * at construction time. Each item class maps to a negative view type, onCreateViewHolder maps it
 * back to a holder, and onBindViewHolder casts the item by holder kind.
 */
package unnamed

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.didomi.sdk.vendors.ctv.model.TVVendorLegalType

class VendorAdapter(
    private val viewModel: TvVendorModel,
    private val legalType: TVVendorLegalType
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Always holds exactly three items after buildItems, in header, entry, text order.
     */
    private var items = arrayListOf<ListItem>()

    init {
        buildItems()
        // Item ids come from the hash of each item's id(), which getItemId returns.
        setHasStableIds(true)
    }

    private fun buildItems() {
        items.clear()

        items.add(ListItem.Header())

        val vendor = viewModel.selectedVendor.value
        // With no selected vendor the name is empty and every branch below yields empty text.
        val name = vendor?.name.orEmpty()

        // Labels are uppercased with the settings locale rather than the device default.
        val title = when (legalType) {
            TVVendorLegalType.CONSENT -> viewModel.labels.title().uppercase(viewModel.settings.locale)
            TVVendorLegalType.LEGITIMATE_INTEREST -> viewModel.labels.subtitle().uppercase(viewModel.settings.locale)
            TVVendorLegalType.CONSENT_SPECIAL_FEATURES -> viewModel.labels.summary().uppercase(viewModel.settings.locale)
            TVVendorLegalType.LEGITIMATE_INTEREST_SPECIAL_FEATURES -> viewModel.labels.description().uppercase(viewModel.settings.locale)
        }
        items.add(ListItem.Entry(name, title))

        // Each branch yields empty text when the vendor is null or its list is empty, so
        // formatList only sees non-empty lists.
        val text = when (legalType) {
            TVVendorLegalType.CONSENT ->
                vendor?.let {
                    val purposes = viewModel.purposesOf(it)
                    if (purposes.isNotEmpty()) viewModel.formatList(purposes) else ""
                } ?: ""

            TVVendorLegalType.LEGITIMATE_INTEREST ->
                vendor?.let {
                    val legitimatePurposes = viewModel.legitimatePurposesOf(it)
                    if (legitimatePurposes.isNotEmpty()) viewModel.formatList(legitimatePurposes) else ""
                } ?: ""

            TVVendorLegalType.CONSENT_SPECIAL_FEATURES ->
                vendor?.let {
                    val features = viewModel.vendorData.consentedFeatures(it)
                    // The features are copied into an ArrayList before formatting; the legitimate
                    // branch below does the same.
                    if (features.isNotEmpty()) viewModel.formatList(ArrayList(features)) else ""
                } ?: ""

            TVVendorLegalType.LEGITIMATE_INTEREST_SPECIAL_FEATURES ->
                vendor?.let {
                    val legitimateFeatures = viewModel.vendorData.legitimateFeatures(it)
                    if (legitimateFeatures.isNotEmpty()) viewModel.formatList(ArrayList(legitimateFeatures)) else ""
                } ?: ""
        }

        items.add(ListItem.Text(text))
    }

    // view types: -1 entry, -2 text, -3 header
    override fun getItemViewType(position: Int) = when (items[position]) {
        is ListItem.Entry -> -1
        is ListItem.Text -> -2
        is ListItem.Header -> -3
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
    }

    /**
     * Header holders match neither branch and are left unbound; the casts rely on getItemViewType
     * and onCreateViewHolder agreeing on the mapping.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is TextViewHolder -> {
                val item = items[position] as ListItem.Text
                holder.bind(item.text)
            }
            is EntryViewHolder -> {
                val item = items[position] as ListItem.Entry
                holder.bind(item.name, item.value)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            -3 -> HeaderViewHolder.create(parent)
            -2 -> TextViewHolder.create(parent)
            -1 -> EntryViewHolder.create(parent)
            else -> throw ClassCastException("Unknown viewType $viewType")
        }
    }

    override fun getItemCount() = items.size

    override fun getItemId(position: Int): Long {
        // Narrows the hash to a Long, so an item's id stays the same for as long as id() returns
        // an equal value.
        return items[position].id().hashCode().toLong()
    }
}

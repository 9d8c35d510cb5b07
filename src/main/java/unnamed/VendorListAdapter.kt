/*
 * Builds the rows of a vendor detail screen for a remote-driven list: a title and description,
 * optional policy and transparency actions, a settings block with toggle, checkbox and purpose
 * actions, an optional storage summary, then device storage disclosures. Rows live in one ordered
 * items list filled in init from model.selectedVendor; addVendor appends the disclosure part
 * either at once, when consent state is true, or later on a separate call. Each VendorListItem
 * subtype maps to a negative view type, and that number picks the holder in onCreateViewHolder.
 * Binding reads live model state and requests focus on the row at model.focusedIndex.
 */
package unnamed

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import androidx.core.text.HtmlCompat

import io.didomi.sdk.Vendor
import io.didomi.sdk.models.DeviceStorageDisclosures
import io.didomi.sdk.view.mobile.DidomiToggle

import java.util.Locale

internal class VendorListAdapter(
    val model: TvVendorModel,
    val disclosureModel: DisclosureModel,
    val focusListener: FocusListener,
    val focusCallback: DialogHost?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Display order is insertion order; rows are only ever appended, so positions already shown
     * never move.
     */
    var items = ArrayList<VendorListItem>()

    /**
     * With no selected vendor the whole block is skipped and the list stays empty.
     */
    init {
        model.selectedVendor.value?.let { vendor ->
            items.clear()

            // fromHtml removes real tags and decodes entities; the regex then strips anchor tags
            // that were escaped in the source, e.g. "&lt;a href='x'&gt;Site&lt;/a&gt;" becomes "<a
            // href='x'>Site</a>" and then "Site".
            items.add(VendorListItem.Title(vendor.name, HtmlCompat.fromHtml(model.vendorDescription(vendor), HtmlCompat.FROM_HTML_MODE_LEGACY).toString().replace("</?a[^>]*>".toRegex(), "")))

            // isBlank treats an empty or whitespace-only URL as missing, so no policy row is added
            // for it.
            if (!vendor.privacyPolicyUrl.isBlank()) {
                val text = model.textResolver.resolve("vendor_privacy_policy_button_title", replacements = mapOf("{vendorName}" to vendor.name))
                items.add(VendorListItem.Action(text, PrivacyPolicyAction(this)))
            }

            if (vendor.isIABVendor()) {

                val text = model.textResolver.resolve("vendor_iab_transparency_button_title")
                items.add(VendorListItem.Action(text, IabTransparencyAction(this)))
            }

            items.add(VendorListItem.Divider())
            items.add(VendorListItem.Header(model.textResolver.resolve("settings", TextTransform.UPPER_CASE)))

            if (model.isConsentOffAvailable(vendor)) {
                items.add(VendorListItem.Toggle(LabelPair(model.labels.toggleTitle(), model.textResolver.resolve("consent_off"))))
            }

            if (model.isConsentCheckboxAvailable(vendor)) {
                items.add(VendorListItem.Checkbox(LabelPair(model.labels.checkboxTitle(), model.consentLabel())))
            }

            if (model.isLegitimateInterestAvailable(vendor)) {
                items.add(VendorListItem.Action(model.labels.legitimateInterestTitle(), LegitimateInterestAction(this)))
            }

            if (vendor.essentialPurposeIds.isNotEmpty()) {
                items.add(VendorListItem.Action(model.labels.essentialPurposesTitle(), EssentialPurposesAction(this)))
            }

            // A null summary still adds a Text row, shown as an empty string.
            if (vendor.hasStorageSummary()) {
                items.add(VendorListItem.SmallDivider())

                items.add(VendorListItem.Text(model.disclosureSummary(vendor) ?: ""))
            }

            // When consent state is true the disclosure rows are appended right away; otherwise
            // the host is asked to observe consent state and disclosure loading is dispatched, and
            // the rows come from a later addVendor call.
            if (model.consentState.value == true) {
                addVendor(vendor)
            } else {
                focusCallback?.observeConsentState()
                Transform.dispatch { model.loadDisclosures(vendor) }
            }
        }

        // Stable ids come from getItemId, which hashes each item's id().
        setHasStableIds(true)
    }

    /**
     * Appends one Spacer when the vendor has no disclosures, or else a block that may open with a
     * Divider, followed by a header, one Disclosure row per entry and a Spacer.
     */
    fun addVendor(vendor: Vendor) {
        if (!model.isDisclosureAvailable(vendor)) {
            items.add(VendorListItem.Spacer())
            notifyItemInserted(items.lastIndex)
        } else {
            val modelItems = ArrayList<VendorListItem>()

            // A storage summary already put a SmallDivider above its text, so the full Divider is
            // added only when there was no summary.
            if (!vendor.hasStorageSummary()) {
                modelItems.add(VendorListItem.Divider())
            }

            disclosureModel.name = vendor.name
            // The as-cast throws if deviceStorageDisclosures is null or of another type, and then
            // nothing is appended.
            disclosureModel.disclosures = vendor.deviceStorageDisclosures as DeviceStorageDisclosures

            // With a null disclosuresList only the optional Divider is appended: no header and no
            // Spacer.
            disclosureModel.disclosuresList?.let { disclosures ->
                modelItems.add(
                    VendorListItem.Header(
                        model.labels.deviceStorageTitle.uppercase(
                            Locale.ENGLISH
                        )
                    )
                )
                val disclosureItems = disclosures.map { VendorListItem.Disclosure(it) }

                modelItems.addAll(disclosureItems)

                modelItems.add(VendorListItem.Spacer())
            }

            // The insert range starts just past the old last row, e.g. 9 rows give lastIndex 8,
            // and 3 new rows notify positions 9 to 11.
            val lastIndex = items.lastIndex
            items.addAll(modelItems)
            notifyItemRangeInserted(lastIndex + 1, modelItems.size)
        }
    }

    /**
     * These numbers must match the cases in onCreateViewHolder; any other subtype yields 0, which
     * onCreateViewHolder rejects.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is VendorListItem.Title -> -7
            is VendorListItem.Action -> -8
            is VendorListItem.Header -> -4
            is VendorListItem.Toggle -> -11
            is VendorListItem.Checkbox -> -9
            is VendorListItem.Divider -> -10
            is VendorListItem.SmallDivider -> -14
            is VendorListItem.Text -> -15
            is VendorListItem.Disclosure -> -17
            is VendorListItem.Spacer -> -12
            else -> 0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only Action, Toggle, Checkbox and Disclosure rows use this to request focus on the row
        // at focusedIndex.
        val isFocused = (position == model.focusedIndex)

        when (holder) {
            is VendorTitleHolder -> {
                val item = items[position] as VendorListItem.Title

                holder.title.text = item.title
                holder.description.text = item.description
            }

            is ActionHolder -> {
                val action = items[position] as VendorListItem.Action

                holder.text().text = action.text
                // Activation comes through key events rather than clicks, so remote keys reach the
                // row's callback.
                holder.view.setOnKeyListener(ClickDispatcher(action.callback, 0))

                if (isFocused) {
                    holder.view.requestFocus()
                }
            }

            is HeaderHolder -> {
                val item = items[position] as VendorListItem.Header

                holder.bind(item.text)
            }

            is ToggleHolder -> {
                holder.titleText().text = model.labels.toggleTitle()
                // The status text below follows isChecked as just set, so it reads consent_on only
                // when toggleState is ENABLED.
                holder.toggle().isChecked = model.toggleState.value == DidomiToggle.State.ENABLED
                holder.toggle().callback = ToggleSwitchListener(model, holder)
                holder.statusText().text = if (holder.toggle().isChecked) {
                    model.textResolver.resolve("consent_on")
                } else {
                    model.textResolver.resolve("consent_off")
                }
                holder.view.setOnKeyListener(ToggleKeyListener(focusCallback, 0))

                if (isFocused) {
                    holder.view.requestFocus()
                }
            }

            is CheckboxHolder -> {
                // A null state leaves isChecked as it was, so a recycled holder keeps its earlier
                // value, and the status text follows that value.
                model.checkboxState.value?.let { state ->
                    holder.checkbox().isChecked = state != DidomiToggle.State.ENABLED
                }
                holder.checkbox().setOnClickListener(CheckboxClickListener(holder, model, 0))
                holder.titleText().text = model.labels.checkboxTitle()
                holder.statusText().text = if (holder.checkbox().isChecked) model.checkedStateLabel() else model.consentLabel()
                holder.itemView.setOnKeyListener(TvKeyListener(focusCallback))

                if (isFocused) {
                    holder.itemView.requestFocus()
                }
            }

            is DisclosureTextHolder -> {
                val item = items[position] as VendorListItem.Text

                holder.bind(item.text)
            }

            is DisclosureHolder -> {
                val item = items[position] as VendorListItem.Disclosure
                val identifier = item.disclosure.identifier

                // A disclosure with no identifier gets no text, no key listener and no focus
                // request.
                if (identifier != null) {
                    holder.titleText().text = identifier
                    holder.view.setOnKeyListener(VendorDetailKeyListener(disclosureModel, focusCallback, item.disclosure))

                    if (isFocused) {
                        holder.view.requestFocus()
                    }
                }
            }
        }
    }

    /**
     * viewType is the negative code chosen in getItemViewType for the item at that position.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            -7 -> VendorTitleHolder.create(parent)
            -8 -> ActionHolder.create(parent, focusListener)
            -4 -> HeaderHolder.create(parent)
            -11 -> ToggleHolder.create(parent, focusListener)
            -9 -> CheckboxHolder.create(parent, focusListener)
            -10 -> DividerHolder.create(parent)
            -14 -> SmallDividerHolder.create(parent)
            -15 -> DisclosureTextHolder.create(parent)
            -17 -> DisclosureHolder.create(parent, focusListener)
            -12 -> SpacerHolder.create(parent)
            else -> throw ClassCastException("Unknown viewType $viewType")
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemId(position: Int): Long {
        // Items whose id() values are equal get the same stable id.
        return items[position].id().hashCode().toLong()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
    }
}

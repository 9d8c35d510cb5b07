/*
 * Shows the purposes preferences screen as a themed dialog. A RecyclerView lists an intro, an
 * optional bulk toggle, the purpose rows, an optional paragraph of clickable data-processing
 * names, and a partners row. User actions arrive through callback and go to the injected model.
 * Observers of the model's three toggle states rebuild the list and update its flags, and
 * updateButtons then chooses between the agree/disagree pair and the save view. The model must be
 * assigned in onAttach before any other lifecycle method reads it, and onDestroyView drops every
 * view reference, observer and listener.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Point
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.didomi.sdk.Didomi
import io.didomi.sdk.Purpose
import io.didomi.sdk.events.PreferencesClickAgreeToAllPurposesEvent
import io.didomi.sdk.events.PreferencesClickDisagreeToAllPurposesEvent
import io.didomi.sdk.events.PreferencesClickResetAllPurposesEvent
import io.didomi.sdk.events.PreferencesClickViewVendorsEvent
import io.didomi.sdk.exceptions.DidomiNotReadyException
import io.didomi.sdk.purpose.common.model.PurposeCategory
import io.didomi.sdk.view.HeaderView
import io.didomi.sdk.view.SaveView
import io.didomi.sdk.view.mobile.DidomiToggle
import javax.inject.Inject

internal class MobilePurposesFragment : ThemedDialogFragment() {
    /**
     * Read by nearly every method here, including the callbacks; lateinit throws if anything reads
     * it before onAttach assigns it.
     */
    @Inject
    lateinit var model: PurposesViewModel

    /**
     * Supplies the colours, dark-theme check and button styles used while building views in
     * onViewCreated.
     */
    @Inject
    override lateinit var themeProvider: ThemeResources

    /**
     * Each nullable view field is set in onViewCreated and cleared in onDestroyView, so every use
     * goes through a safe call and is skipped when the view is absent or already destroyed.
     */
    private var agreeDisagreeContainer: View? = null
    private var saveView: SaveView? = null
    private var agreeButton: Button? = null
    private var disagreeButton: Button? = null
    private var scrollIndicatorText: TextView? = null
    private var purposesView: RecyclerView? = null

    /**
     * One instance lives as long as the fragment, so every resume attaches the same helper again
     * after the pause that released it.
     */
    private val lifecycleHelper = LifecycleHelper()

    /**
     * Shared by the adapter and by every LinkClickSpan in the data-processing paragraph, so taps
     * on rows, toggles and processing names all end up in these handlers.
     */
    private val callback = object : PurposeAdapter.Callback {
        override fun onViewVendorsClicked() {
            // The event is tracked before the dialog call, so it is sent even when a vendors
            // dialog is already open and showVendorsDialog adds nothing.
            model.trackEvent(PreferencesClickViewVendorsEvent())
            showVendorsDialog()
        }

        override fun onToggleChanged(type: PurposeAction.ActionType, id: String, state: DidomiToggle.State) {
            // An unknown id is ignored for purposes, and the category branch below runs
            // independently, so an id can match either kind.
            model.findPurposeById(id)?.let { purpose ->
                model.setSelectedPurpose(purpose)

                // The purpose state is applied and its row refreshed only for purpose toggles; a
                // category toggle looks up the same id but changes only the selected purpose.
                if (type == PurposeAction.ActionType.Purpose) {
                    // getBulkToggleState is read after the new state is applied, so the bulk
                    // toggle passed to the adapter already reflects this change.
                    model.applyPurposeState(purpose, state)
                    (purposesView?.adapter as? PurposeAdapter)?.updateToggle(id, state, model.getBulkToggleState(), true)
                }
            }

            if (type == PurposeAction.ActionType.Category) {
                model.getCategoryById(id)?.let { category ->
                    model.applyCategoryState(category, state)
                    // The row receives the state the model computes after applying, not the raw
                    // state from the toggle, so it shows whatever the model derives for the whole
                    // category.
                    model.getCategoryState(category).let { toggleState ->
                        (purposesView?.adapter as? PurposeAdapter)?.updateCategoryToggle(id, toggleState, model.getBulkToggleState(), true)
                    }
                }
            }

            // Runs for every toggle change, even when the id matched nothing, so the button state
            // always reflects the model.
            updateButtons()
        }

        override fun onDataProcessingClicked(dataProcessing: DataProcessing) {
            // Uses the activity's fragment manager, while the other dialogs opened here use
            // parentFragmentManager.
            DataProcessingDialog.show(requireActivity().supportFragmentManager, dataProcessing)
        }

        override fun onItemClicked(type: PurposeAction.ActionType, id: String) {
            // Unknown ids do nothing for either type, but any type other than Category or Purpose
            // throws, so a new ActionType has to be handled here.
            when (type) {
                PurposeAction.ActionType.Category -> {
                    model.getCategoryById(id)?.let { category ->
                        PurposeCategoryDialog.show(parentFragmentManager, category)
                    }
                }
                PurposeAction.ActionType.Purpose -> {
                    model.findPurposeById(id)?.let { purpose ->
                        model.setSelectedPurpose(purpose)
                        // PurposeDialog.show is given no purpose, so the selection and its toggles
                        // are placed on the model before the dialog opens.
                        model.updateToggles(purpose)
                        PurposeDialog.show(parentFragmentManager)
                    }
                }
                else -> throw Throwable("Invalid type ($type)")
            }
        }

        override fun onBulkToggleChanged(state: DidomiToggle.State) {
            with(model) {
                // Exactly one event is tracked per bulk action, and it is tracked before any state
                // changes; both when blocks cover all three states.
                when (state) {
                    DidomiToggle.State.ENABLED -> trackEvent(PreferencesClickAgreeToAllPurposesEvent())
                    DidomiToggle.State.DISABLED -> trackEvent(PreferencesClickDisagreeToAllPurposesEvent())
                    DidomiToggle.State.UNKNOWN -> trackEvent(PreferencesClickResetAllPurposesEvent())
                }

                // Each bulk action touches both consent and legitimate-interest state, so no kind
                // is left over from before.
                when (state) {
                    DidomiToggle.State.ENABLED -> {
                        enableAllConsentPurposes()
                        resetLegIntStates()
                    }
                    DidomiToggle.State.DISABLED -> {
                        resetConsentStates()
                        resetLegIntSelection()
                    }
                    // A reset clears both selections before restoring the legitimate-interest
                    // defaults, so nothing chosen earlier survives.
                    DidomiToggle.State.UNKNOWN -> {
                        // New empty sets replace the old ones instead of clearing them in place,
                        // unlike the vendor observer, which clears its sets in place.
                        userChoicesInfoProvider.enabledPurposes = mutableSetOf()
                        userChoicesInfoProvider.disabledPurposes = mutableSetOf()
                        resetLegIntStates()
                    }
                }

                (purposesView?.adapter as? PurposeAdapter)?.updateItems(
                    mutableListOf<PurposeListItem>().apply {
                        val items = buildItems()
                        // The bulk toggle is added only when there is more than one purpose to act
                        // on; a single item needs no "all" switch. The same rule is repeated
                        // wherever the list is rebuilt, so the layout stays consistent.
                        if (hasEssentialPurposes && items.size > 1) {
                            // Unlike the initial build and the observers, this rebuild passes
                            // true, which reflects the bulk action the user just made.
                            add(createBulkToggle(true))
                        }
                        addAll(items)
                    }.toList()
                )

                // The buttons are updated after the list is rebuilt, so both read the model state
                // left by this bulk action.
                updateButtons()
            }
        }
    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // The scroll state is re-evaluated only once scrolling has settled, and only while the
            // save hint is in use, so buttons are not recomputed on every scroll frame.
            if (model.shouldShowSaveHint() && newState == RecyclerView.SCROLL_STATE_IDLE) {
                updateScrollState()
            }
        }
    }

    private fun showVendorsDialog() {
        // The tag check prevents stacking a second vendors dialog when this is triggered twice,
        // such as by a double tap or when the OPEN_VENDORS argument is present.
        if (parentFragmentManager.findFragmentByTag("io.didomi.dialog.VENDORS") == null) {
            parentFragmentManager.beginTransaction()
                .add(VendorsFragment(), "io.didomi.dialog.VENDORS")
                .commit()
        }
    }

    /**
     * Called after toggles, bulk actions and settled scrolls. It first decides the scroll
     * indicator, then which bottom controls are visible.
     */
    private fun updateButtons() {
        // If the SDK is not ready yet, consent is treated as not required, which hides the scroll
        // indicator rather than crashing.
        val isConsentRequired = try {
            Didomi.getInstance().shouldConsentBeCollected()
        } catch (e: DidomiNotReadyException) { false }

        // The indicator animates only while consent is required, the flag is true and no save hint
        // is in force. While a hint is in force it is left as it is, neither animated nor hidden.
        if (isConsentRequired && model.specialFeaturesLazy.value) {
            if (!model.shouldShowSaveHint()) {
                scrollIndicatorText?.let { TextView ->
                    ButtonHelper.animateIndicator(TextView, 1000)
                }
            }
        } else {
            scrollIndicatorText?.visibility = View.GONE
        }

        // With customization enabled the save view is always shown, and the hint and selection
        // checks below are skipped.
        if (model.isCustomizationEnabled()) {
            updateSaveView()
        } else {
            // Order matters here: the save hint takes priority and hides both buttons, and having
            // no selections comes second.
            when {
                model.shouldShowSaveHint() -> {
                    agreeButton?.let { ButtonHelper.hideButton(it) }
                    disagreeButton?.let { ButtonHelper.hideButton(it) }
                    saveView?.visibility = View.GONE
                    agreeDisagreeContainer?.visibility = View.VISIBLE
                }
                model.hasNoSelections() -> {
                    agreeButton?.let { ButtonHelper.showButton(it) }
                    disagreeButton?.let { ButtonHelper.showButton(it) }
                    saveView?.visibility = View.GONE
                    agreeDisagreeContainer?.visibility = View.VISIBLE
                }
                else -> updateSaveView()
            }
        }
    }

    /**
     * Runs from the scroll listener and once after the first layout. It stores in the model
     * whether the last row is visible, then refreshes the buttons. For example, with 8 items the
     * flag becomes true only when findLastVisibleItemPosition returns 7.
     */
    private fun updateScrollState() {
        purposesView?.apply {
            // Scroll counts as reaching the end only when the last visible row is the adapter's
            // final item (itemCount - 1); with a null adapter or a non-linear layout manager the
            // comparison fails, so hasPendingChanges becomes false.
            model.hasPendingChanges = (layoutManager as? LinearLayoutManager)?.findLastVisibleItemPosition() == adapter?.itemCount?.minus(1)
            updateButtons()
        }
    }

    /**
     * Always hides the agree/disagree pair before showing the save view, so callers don't have to.
     * For example, when all consents are set and there is no hint, b() is chosen. When the hint is
     * shown and customization is off, a() is chosen.
     */
    private fun updateSaveView() {
        agreeDisagreeContainer?.visibility = View.GONE
        saveView?.visibility = View.VISIBLE

        // With customization enabled, the save view always takes the b() state, whatever the
        // consents or hint.
        if ((model.areAllConsentsSet() && !model.shouldShowSaveHint()) || model.isCustomizationEnabled()) {
            saveView?.b()
        } else {
            saveView?.a()
        }
    }

    /**
     * Dependencies are taken from the SDK component before super.onAttach, so model and
     * themeProvider are set before any later lifecycle call reads them.
     */
    override fun onAttach(context: Context) {
        (Didomi.getInstance().component as DidomiComponent).let { component ->
            model = component.notificationProvider.get()
            themeProvider = component.createThemeResources()
        }
        super.onAttach(context)
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Cancelling also hides the preferences through the model. When onCreateDialog made the
        // dialog non-cancelable in legitimate-interest-only mode, this does not run.
        model.hidePreferencesSafely()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // While in legitimate-interest-only mode the dialog cannot be dismissed by cancel.
            setCancelable(!model.legIntOnlyLazy.value)
        }
    }

    /**
     * Observers, references and the scroll listener are dropped before super, so no callback
     * reaches views that are being destroyed.
     */
    override fun onDestroyView() {
        model.apply {
            consentToggleState.removeObservers(viewLifecycleOwner)
            legIntToggleState.removeObservers(viewLifecycleOwner)
            vendorToggleState.removeObservers(viewLifecycleOwner)
        }
        agreeDisagreeContainer = null
        saveView = null
        agreeButton = null
        disagreeButton = null
        scrollIndicatorText = null
        purposesView?.apply {
            adapter = null
            layoutManager = null
            removeOnScrollListener(scrollListener)
        }
        purposesView = null

        super.onDestroyView()
    }

    /**
     * The helper is released on pause and attached again on resume, so it is bound only while the
     * fragment is in the foreground.
     */
    override fun onPause() {
        lifecycleHelper.release()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        lifecycleHelper.attach(this, model.uiProvider)
    }

    /**
     * The container is ignored; inflating with a null root means the layout's root layout_*
     * attributes get no parent to apply to.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return View.inflate(context, R.layout.didomi_fragment_purposes, null)
    }

    /**
     * Builds the whole screen in one pass inside with(model): header, list, save view, logos,
     * buttons and indicator. It then registers the three observers, schedules the first scroll
     * check and may open the vendors list.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(model) {
            // These model steps run before any view is built, because buildItems and the labels
            // below read the state they set up.
            initializeStates()
            sendShownPurposesEvent()
            syncVendorsFromUserStatus()
            updatePurposes(vendorRepository.purposes)

            // The close button goes through the activity's back handling instead of dismissing the
            // dialog itself.
            view.findViewById<ImageButton>(R.id.button_purposes_header_close).apply {
                AccessibilityHelper.setDescriptions(
                    this,
                    languagesHelper.text("close"),
                    languagesHelper.text("close_purpose_view")
                )
                ImageTintHelper.applyTint(this, themeProvider.getSelectedColor())
                setOnClickListener { requireActivity().onBackPressed() }
            }

            val headerView = view.findViewById<HeaderView>(R.id.purposes_header)
            headerView.a(logoResourceId, getConsentLabel())

            ButtonHelper.applyTheme(view.findViewById(R.id.view_purposes_bottom_divider), themeProvider)

            // Because the setup runs inside apply, purposesView is assigned only once the adapter,
            // layout manager, decoration, listener and delegates are in place. If the id is
            // missing, purposesView stays null and every later safe call skips it.
            purposesView = view.findViewById<RecyclerView>(R.id.purposes_view)?.apply {
                adapter = PurposeAdapter(buildList {
                    // Add purposes intro
                    add(PurposeIntroItem(HtmlCompat.fromHtml(getPreferencesMessage(), HtmlCompat.FROM_HTML_MODE_LEGACY)))

                    // Built once and reused for both the size check and addAll, so both see the
                    // same list.
                    val items = buildItems()

                    // Add bulk actions if needed
                    if (hasEssentialPurposes && items.size > 1) {
                        add(createBulkToggle(false))
                    }

                    // Add all purposes
                    addAll(items)

                    // Add additional data processing section
                    if (hasCustomVendors()) {
                        // Compute prefix and base string
                        val intro = languagesHelper.text("list_of_additional_data_processing_on_purposes")

                        val sb = StringBuilder(intro)
                        sb.append(" ")

                        // Remember length of the intro
                        val introLen = sb.length

                        // Compute clickable spans for all data processing activities
                        val dataProcessings = vendorRepository.getAllDisclosedItems()
                        // The same name lookup is used both to sort the items and to write each
                        // name, so the visible order matches the sorted order.
                        val dataProcessingNames = localizeItems(dataProcessings)
                        val sortedItems = sortByNames(dataProcessings, dataProcessingNames)

                        // Compute positions
                        val spans = HashMap<LinkClickSpan, Point>()
                        // A separator goes before every name except the first, so no trailing
                        // comma remains. For example, names Ads and Maps give "Ads, Maps".
                        sortedItems.forEachIndexed { index, dataProcessing ->
                            if (index != 0) {
                                sb.append(", ")
                            }

                            val dataProcessingName = dataProcessingNames[dataProcessing]

                            // Each span records start and end offsets into the same builder, so
                            // the positions stay valid only because the text is not modified after
                            // this loop; for example an intro of "Also:" gives introLen 6, and a
                            // first name "Ads" spans 6 to 9.
                            val start = sb.length
                            sb.append(dataProcessingName)
                            // Every span gets the same fragment callback and its own item, so each
                            // name maps to exactly one data-processing entry.
                            val span = LinkClickSpan(this@MobilePurposesFragment.callback, dataProcessing)
                            spans[span] = Point(start, sb.length)
                        }

                        // Build the final text
                        val finalText = sb.toString()
                        // The spannable is made from the finished text, so every recorded offset
                        // lies inside it.
                        val content = SpannableString(finalText)
                        spans.forEach { (span, position) ->
                            content.setSpan(span, position.x, position.y, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                        // Bold covers everything after the intro and its trailing space, so it
                        // spans all names and the ", " separators, while the intro stays plain.
                        content.setSpan(StyleSpan(Typeface.BOLD), introLen, sb.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                        add(DataProcessingItem(content))
                    }

                    // Add partners
                    add(PartnersItem(languagesHelper.text("view_our_partners", TextTransform.UPPER_CASE)))
                }, themeProvider, this@MobilePurposesFragment.callback)
                // Vertical and not reversed. updateScrollState depends on this being a
                // LinearLayoutManager, since any other manager makes its comparison fail.
                layoutManager = LinearLayoutManager(view.context, RecyclerView.VERTICAL, false)

                // Add a simple divider between elements
                ContextCompat.getColor(
                    this.context,
                    if (themeProvider.isDarkTheme()) ColorIds.didomi_dark_divider else ColorIds.didomi_light_divider
                ).let { color -> addItemDecoration(DividerDecoration(ColorDrawable(color))) }

                // Observe scroll position
                addOnScrollListener(scrollListener)

                // Center the content on screens wider than the maximum content width
                context.resources.getDimensionPixelSize(DimenIds.didomi_content_max_width).let { maxContentSize ->
                    context.resources.displayMetrics.widthPixels.let { screenSize ->
                        if (screenSize > maxContentSize) {
                            ((screenSize - maxContentSize) / 2).let { horizontalPadding ->
                                setPadding(
                                    horizontalPadding,
                                    0,
                                    horizontalPadding,
                                    context.resources.getDimensionPixelSize(DimenIds.didomi_purpose_list_padding_bottom)
                                )
                            }
                        }
                    }
                }
                // The row count is read once, when the delegate is created.
                ViewCompat.setAccessibilityDelegate(
                    this,
                    CollectionAccessibilityDelegate(this, (adapter as PurposeAdapter).rowCount.value)
                )

                // Set on the header but built inside the list's apply, so the header gets this
                // delegate only when the list view was found.
                ViewCompat.setAccessibilityDelegate(
                    headerView,
                    HeaderAccessibilityDelegate(this)
                )
            }

            // The save click listener is set once here. updateSaveView later changes only
            // visibility and the a/b state, never the click action.
            saveView = view.findViewById<SaveView>(R.id.save_view)?.apply {
                setDescriptionText(getDisabledSaveDescription())
                saveButton.let {
                    ButtonStyler.apply(it, themeProvider, AppConfiguration.Notice.DenyOptions.DenyButton.PRIMARY)
                    it.setOnClickListener { model.saveConsentState() }
                    it.text = languagesHelper.textWithParams(
                        visibleLazy.value,
                        itemTypeLazy.value.code
                    )
                }
            }

            // The save view's logo follows the bottom bar logo, so both are shown or hidden
            // together; only the bottom logo is tinted.
            view.findViewById<ImageView>(R.id.logo_bottom_bar).let { logoImageView ->
                val saveLogo = saveView?.logoImage
                // Both logos are hidden with INVISIBLE rather than GONE, so the layout keeps their
                // space.
                if (canShowPurposes(true)) {
                    logoImageView.visibility = View.INVISIBLE
                    saveLogo?.visibility = View.INVISIBLE
                } else {
                    ImageTintHelper.applyTint(logoImageView, themeProvider.getLinkColor())
                    logoImageView.visibility = View.VISIBLE
                    saveLogo?.visibility = View.VISIBLE
                }
            }

            // Found without further setup; only updateButtons and updateSaveView change its
            // visibility.
            agreeDisagreeContainer = view.findViewById(R.id.purposes_agree_disagree_container)

            // Agree uses the primary button style and disagree the secondary. Both call model
            // handlers directly instead of going through callback, so onBulkToggleChanged does not
            // run for them.
            agreeButton = view.findViewById<Button>(R.id.button_agree)?.apply {
                ButtonStyler.apply(this, themeProvider, AppConfiguration.Notice.DenyOptions.DenyButton.PRIMARY)
                setOnClickListener { handleAgreeToAll() }
                text = getAgreeToAllLabel()
            }

            disagreeButton = view.findViewById<Button>(R.id.button_disagree)?.apply {
                ButtonStyler.apply(this, themeProvider, AppConfiguration.Notice.DenyOptions.DenyButton.SECONDARY)
                setOnClickListener { handleDisagreeToAll() }
                text = getDisagreeToAllLabel()
            }

            // Keeps its layout visibility until updateButtons either animates it or sets it to
            // GONE.
            scrollIndicatorText = view.findViewById<TextView>(R.id.scroll_indicator_text)?.apply {
                setTextColor(themeProvider.getSelectedColor())
                text = languagesHelper.text("disable_buttons_until_scroll_indicator", TextTransform.UPPER_CASE)
            }

            // Consent changes go through updateItems, while legitimate-interest changes call
            // updateLegIntItems. Both build the same list with the bulk toggle passed false.
            consentToggleState.observe(viewLifecycleOwner) { toggleState ->
                (purposesView?.adapter as? PurposeAdapter)?.updateItems(
                    mutableListOf<PurposeListItem>().apply {
                        val items = buildItems()

                        if (hasEssentialPurposes && items.size > 1) {
                            add(createBulkToggle(false))
                        }

                        addAll(items)
                    }.toList()
                )

                if (isLoaderEnabled) {
                    toggleLoader(false)
                }

                // Any non-disagree toggle marks the screen as changed; a disagree clears the flag
                // only when no purpose is still selected, so a partial selection keeps it set.
                if (toggleState != DidomiToggle.State.DISABLED) {
                    hasPendingChanges = true
                } else if (allPurposes.all { it !in userChoicesInfoProvider.enabledPurposes }) {
                    hasPendingChanges = false
                }

                // refreshViews runs last, after hasPendingChanges is updated, so it sees the new
                // flag.
                refreshViews()
            }

            legIntToggleState.observe(viewLifecycleOwner) { toggleState ->
                (purposesView?.adapter as? PurposeAdapter)?.updateLegIntItems(
                    mutableListOf<PurposeListItem>().apply {
                        val items = buildItems()

                        if (hasEssentialPurposes && items.size > 1) {
                            add(createBulkToggle(false))
                        }

                        addAll(items)
                    }.toList()
                )

                if (isLoaderEnabled) {
                    toggleLoader(false)
                }

                // Same rule as for consent, checked against the legitimate-interest set instead of
                // the selected purposes.
                if (toggleState != DidomiToggle.State.DISABLED) {
                    hasPendingChanges = true
                } else if (allPurposes.all { it !in userChoicesInfoProvider.enabledLegIntPurposes }) {
                    hasPendingChanges = false
                }

                refreshViews()
            }

            // Unlike the other two observers, this one neither rebuilds the list nor calls
            // refreshViews; it changes only the model's selections.
            vendorToggleState.observe(viewLifecycleOwner) { toggleState ->
                when (toggleState) {
                    // The state getters are called only for their side effects on the model, since
                    // their results are discarded here.
                    DidomiToggle.State.ENABLED -> {
                        purposeCategories.forEach { category ->
                            getCategoryState(category)
                        }

                        allPurposes.forEach { purpose ->
                            getPurposeState(purpose)
                            getLegIntState(purpose)
                        }
                    }
                    // Disagreeing to vendors empties the purpose, vendor and legitimate-interest
                    // selections together, so none of them keeps stale choices.
                    DidomiToggle.State.DISABLED -> {
                        userChoicesInfoProvider.enabledPurposes.clear()
                        userChoicesInfoProvider.enabledVendors.clear()
                        userChoicesInfoProvider.enabledLegIntPurposes.clear()
                    }
                    // UNKNOWN leaves every selection untouched.
                    DidomiToggle.State.UNKNOWN -> {}
                }
            }

            // Posted so the check runs after the first layout pass; before that
            // findLastVisibleItemPosition has no laid-out rows to report.
            view.post {
                updateScrollState()
            }

            // Only on a first creation: after a state restore the vendors fragment is already
            // restored by the fragment manager, so it is not opened again.
            savedInstanceState ?: run {
                // Open the vendors list right away when the arguments ask for it
                arguments?.getBoolean(OPEN_VENDORS)?.let { openVendors ->
                    if (openVendors) {
                        // Bundle.getBoolean yields false for a missing key, so only an explicit
                        // true opens the list. Null arguments skip the check entirely.
                        showVendorsDialog()
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Argument key read only in onViewCreated when the fragment is created for the first time.
         */
        private const val OPEN_VENDORS = "OPEN_VENDORS"
    }
}

/*
 * Shows the vendor list as a dialog, with a header, a subtext, a scrolling list, a save button and
 * an optional logo. onAttach pulls the view model, theme and UI provider from the SDK component
 * before the base class attaches. onViewCreated refreshes stale texts, sends the "vendors shown"
 * event once, builds every view and then observes the model so the list and its decorations redraw
 * on change. The screen event observer runs between onResume and onPause. onDestroyView removes
 * the observers and drops the RecyclerView's adapter, layout manager and field references.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityManager
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import io.didomi.sdk.Didomi
import io.didomi.sdk.apiEvents.ApiEventType
import io.didomi.sdk.view.HeaderView

import javax.inject.Inject

internal class VendorsFragment : BaseateDialogFragment() {

    @Inject
    lateinit var model: VendorsViewModel

    @Inject
    lateinit var themeProvider: ThemeResources

    @Inject
    lateinit var uiProvider: UiProvider

    /**
     * Returns the theme assigned in onAttach, so it must not be read before attachment.
     */
    override val theme: ThemeResources
        get() = themeProvider

    // Kept to release the adapter and layout manager when the view is destroyed
    var recyclerView: RecyclerView? = null
    /**
     * Stays null when accessibility is enabled, because the decoration is created only otherwise.
     */
    private var vendorsDecoration: VendorsBulkActionDecoration? = null

    /**
     * Started in onResume and stopped in onPause, so screen events are forwarded only while the
     * dialog is in the foreground.
     */
    private val eventObserver = ScreenEventsObserver()

    /**
     * The injected fields are set by hand from the component before super.onAttach, so they
     * already hold values while the base class attaches.
     */
    override fun onAttach(context: Context) {
        val component = Didomi.getInstance().component as DidomiComponent
        model = component.eventProvider.get()
        themeProvider = component.createThemeResources()
        uiProvider = component.uiProvider.get()
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without a parent container, and the returned view becomes the fragment's root.
        return View.inflate(context, R.layout.didomi_fragment_vendors, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Recreate the texts when their source value differs from the stored one
        val texts = model.vendorsTexts
        // Texts are rebuilt when the selected language no longer matches the language they were
        // built for, for example after a language change.
        if (texts.languageSource.selectedLanguage != texts.language) {
            model.vendorsTexts = model.Texts()
        }

        // Send the "vendors shown" UI event only once
        val apiEventsRepository = model.apiEventsRepository
        val sentEvents = apiEventsRepository.sentEventTypes
        val eventType = ApiEventType.UI_ACTION_SHOWN_VENDORS
        // sentEventTypes records which event types were already enqueued, so recreating the view
        // does not queue the event again.
        if (!sentEvents.contains(eventType)) {
            apiEventsRepository.enqueueEvent(apiEventsRepository.eventStore.createApiEvent(eventType, null))
            apiEventsRepository.sentEventTypes.add(eventType)
        }

        // Close button
        val closeButton = view.findViewById<ImageButton>(R.id.button_vendors_header_close)

        // The label and tooltip come from the "close" and "go_back_to_purposes_list" keys, the
        // icon takes the theme's text color, and a click dismisses the dialog.
        with(closeButton) {
            val closeDescription = model.languagesHelper.getText("close")
            val closeTooltip = model.languagesHelper.getText("go_back_to_purposes_list")

            ButtonConfigurator.configure(
                button = this,
                description = ButtonDescription(
                    text = closeDescription,
                    infoText = closeTooltip,
                    stateDescription = null,
                    announceState = false
                ),
            )

            ImageTintHelper.applyTint(
                imageView = this,
                iconColor = theme.textColor()
            )
            setOnClickListener { dismiss() }
        }

        // Header
        val headerView = view.findViewById<HeaderView>(R.id.vendors_header).apply {
            a(
                model.logoResourceId,
                model.vendorsTexts.headerTitle.value as String
            )
        }

        // Subtext
        view.findViewById<TextView>(R.id.vendors_subtext).apply {
            setTextColor(theme.textColor())
            val subtext = model.vendorsTexts.subtext.value
            text = subtext
            // A null or blank subtext hides the view with GONE, so it takes no space.
            visibility =
                if (subtext?.isNotBlank() == true) View.VISIBLE else View.GONE
        }

        recyclerView = view.findViewById<RecyclerView>(R.id.vendors_recycler_view)?.apply {
            val accessibilityManager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
            // The bulk-action decoration is added only when accessibility services are off.
            if (!accessibilityManager.isEnabled) {
                val decoration = VendorsBulkActionDecoration(
                    this,
                    model,
                    theme,
                    vendorClickListener
                )
                vendorsDecoration = decoration
                addItemDecoration(decoration)
            }

            setHasFixedSize(true)
            adapter = IabVendorsAdapter(
                context,
                model,
                theme,
                vendorClickListener
            )
            // With no item animator, the full refreshes triggered by notifyDataSetChanged redraw
            // without animations.
            itemAnimator = null
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

            //layout width
            val mMaxWidth = resources.getDimensionPixelSize(R.dimen.didomi_content_max_width)
            val mScreenWidth: Int = resources.displayMetrics.widthPixels
            // Centers the list within the maximum content width. For example, a 1200 px screen
            // with an 800 px maximum gets 200 px of padding on each side, and narrower screens get
            // none.
            if (mScreenWidth > mMaxWidth) {
                val w = (mScreenWidth - mMaxWidth) / 2
                setPadding(w, 0, w, 0)
            }

            // Apply specific accessibility features for collections
            val itemsCount = model.getAllVendors().size
            ViewCompat.setAccessibilityDelegate(
                this,
                CollectionAccessibilityDelegate(this, itemsCount)
            )
            ViewCompat.setAccessibilityDelegate(
                headerView,
                HeaderAccessibilityDelegate(this)
            )
        }

        // Separator
        view.findViewById<View>(R.id.view_vendors_bottom_divider).apply {
            CommonUtils.setDividerColor(
                this,
                theme
            )
        }

        // Save button
        view.findViewById<Button>(R.id.button_save).apply {
            ButtonConfigurator.configure(
                button = this,
                description = model.vendorsTexts.saveButtonAccessibility.value
            )
            ButtonStyler.apply(
                button = this,
                themeProvider = theme,
                type = AppConfiguration.Notice.DenyOptions.DenyButton.PRIMARY
            )
            text = model.vendorsTexts.saveButtonText.value
            setOnClickListener(dismissClickListener)
        }

        // Vendor logo
        view.findViewById<ImageView>(R.id.vendor_logo_bottom_bar).apply {
            // INVISIBLE keeps the logo's space in the layout, and the tint is applied only when
            // the logo is shown.
            visibility = if (model.hideLogo.value) {
                View.INVISIBLE
            } else {
                ImageTintHelper.applyTint(
                    imageView = this,
                    iconColor = theme.logoColor()
                )
                View.VISIBLE
            }
        }
        // Vendor updates rebind every row, and bulk-action state changes redraw only the
        // decorations. Both are bound to the view lifecycle.
        model.vendorsUpdates.observe(
            viewLifecycleOwner,
            { recyclerView?.adapter?.notifyDataSetChanged() }
        )

        model.bulkActionState.observe(
            viewLifecycleOwner,
            { recyclerView?.invalidateItemDecorations() }
        )
    }

    override fun onPause() {
        eventObserver.stop()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        eventObserver.start(
            fragment = this,
            eventsListener = uiProvider
        )
    }

    override fun onDestroyView() {

        // Observers are removed before the views are released, so no callback reaches a
        // RecyclerView being torn down.
        model.vendorsUpdates.removeObservers(viewLifecycleOwner)
        model.bulkActionState.removeObservers(viewLifecycleOwner)

        // Release UI elements
        recyclerView?.let {
            // Detaching the adapter and layout manager leaves the RecyclerView holding no
            // references to them after the view is destroyed.
            it.adapter = null
            it.layoutManager = null
        }
        vendorsDecoration = null
        recyclerView = null
        super.onDestroyView()
    }

    /**
     * The save button uses this listener, so saving, like closing, just dismisses the dialog.
     */
    private val dismissClickListener = View.OnClickListener { dismiss() }

    /**
     * Overrides nothing, so the interface's default implementations handle vendor clicks from both
     * the adapter and the decoration.
     */
    private val vendorClickListener = object : IabVendorsAdapter.OnVendorClickListener {}

    companion object {
        const val VISIBLE_FLAG = 0
    }

}

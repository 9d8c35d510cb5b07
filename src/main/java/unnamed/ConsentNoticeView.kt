/*
 * Fills the notice layout from the view model and theme. It inflates the header and footer stubs,
 * then sets the logo, title, body text and buttons, and wires each button to a NoticeActions
 * callback. themeProvider.isVisible() picks the sticky header and footer variants. The same check
 * also decides whether buttons get the sticky style and whether a scroll listener watches the
 * content. Views are found lazily, so bindViews must run once after the stubs exist in the layout.
 * removeScrollListener undoes the listener registration.
 */
package unnamed

import android.content.res.Resources
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.method.MovementMethod
import android.text.style.UnderlineSpan
import android.view.View
import android.view.ViewStub
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import unnamed.AppConfiguration.Notice.DenyOptions
import io.didomi.sdk.Didomi

internal class ConsentNoticeView(
    private val view: View,
    private val model: ConsentNoticeViewModel,
    private val themeProvider: ThemeResources,
    private val callback: NoticeActions
) {
    /**
     * Each lazy lookup runs on first use; inside bindViews most first uses come after the stubs
     * are inflated, so views placed inside the stubs can be found.
     */
    private val didomi: Didomi by lazy { Didomi.getInstance() }
    val scrollView: ScrollView by lazy { view.findViewById(R.id.scroll_notice) }
    private val logo: ImageView by lazy { view.findViewById(R.id.app_logo) }
    private val titleTextView: TextView by lazy { view.findViewById(R.id.text_view_title) }
    val contentTextView: TextView by lazy { view.findViewById(R.id.text_view_content) }
    private val vendorsButtonLink: Button by lazy { view.findViewById(R.id.button_vendors_link) }
    val agreeButton: Button by lazy { view.findViewById(R.id.button_agree) }
    val disagreeButton: Button by lazy { view.findViewById(R.id.button_disagree) }
    val disagreeButtonCross: ImageButton by lazy { view.findViewById(R.id.button_disagree_cross) }
    val disagreeButtonLink: Button by lazy { view.findViewById(R.id.button_disagree_link) }
    private val learnMoreButtonLink: Button by lazy { view.findViewById(R.id.button_learn_more_link) }
    private val learnMoreButton: Button by lazy { view.findViewById(R.id.button_learn_more) }
    private val buttonsFlow: Flow by lazy { view.findViewById(R.id.buttons_flow) }
    private val resources: Resources by lazy { view.resources }

    /**
     * The listener receives this view. It is registered only for the sticky layout and is also
     * called directly at the end of bindViews.
     */
    private val scrollListener = ScrollEndListener(this)

    /**
     * Only the first visible element among logo, title and content is adjusted. The logo gets zero
     * padding, while the title or content gets a zero top margin. For example, with the logo gone
     * and the title shown, only the title's top margin becomes 0.
     */
    private fun adjustTopMargins() {
        when {
            logo.isVisible -> logo.setPadding(0, 0, 0, 0)
            titleTextView.isVisible -> (titleTextView.layoutParams as ConstraintLayout.LayoutParams).topMargin = 0
            contentTextView.isVisible -> (contentTextView.layoutParams as ConstraintLayout.LayoutParams).topMargin = 0
        }
    }

    fun bindViews() {

        // Choosing the stub id here decides which header layout exists. bindViews may run only
        // once, because an inflated ViewStub leaves the hierarchy and a second findViewById for it
        // finds nothing.
        val resourceId = if (themeProvider.isVisible()) {
            R.id.stub_notice_header_sticky
        } else {
            R.id.stub_notice_header
        }
        view.findViewById<ViewStub>(resourceId).inflate()


        val footerResourceId = if (themeProvider.isVisible()) {
            // Add scroll listener to the content for the sticky footer
            contentTextView.viewTreeObserver.addOnScrollChangedListener(scrollListener)
            R.id.stub_notice_footer_sticky
        } else {
            R.id.stub_notice_footer
        }
        view.findViewById<ViewStub>(footerResourceId).inflate()



        // 0 is not a valid Android resource id, so it means there is no logo and the logo view is
        // hidden.
        val logoResourceId = didomi.logoResourceId
        if (logoResourceId == 0) {
            logo.visibility = View.GONE
        } else {
            logo.setImageResource(logoResourceId)
            logo.visibility = View.VISIBLE
        }

        // Title
        val rawTitle = model.languagesHelper.getLocalizedText(model.consentConfig.content.title, model.theme.name)
        // A null or blank localized title hides the title view. Otherwise the title style is
        // applied before the text is set.
        if (rawTitle.isNullOrBlank()) {
            titleTextView.visibility = View.GONE
        } else {
            TextViewStylesKt.applyTextStyle(titleTextView, TextStyleType.NOTICE_TITLE, themeProvider)
            titleTextView.text = rawTitle
        }

        // Content

        val learnMore = model.learnMoreText
        val movementMethod: MovementMethod?
        when {
            model.isEnabled -> {
                movementMethod = null
                vendorsButtonLink.visibility = View.GONE
            }
            model.isPreferencesLink(learnMore) -> {
                movementMethod = ClickableLinkMovementMethod(PreferencesLinkListener(this))
                vendorsButtonLink.visibility = View.GONE
            }
            else -> {
                movementMethod = null
                with(vendorsButtonLink) {
                    setOnClickListener { callback.onViewVendors() }
                    setTextColor(themeProvider.getSelectedColor())
                    val vendorsButtonText = SpannableString(model.languagesHelper.getFormattedTranslation("view_our_partners", TextTransform.UPPER_CASE))
                    // The span runs from 0 to the text's length, so the whole label is underlined.
                    vendorsButtonText.setSpan(UnderlineSpan(), 0, vendorsButtonText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    text = vendorsButtonText
                    visibility = View.VISIBLE
                }
            }
        }

        with(contentTextView) {
            TextViewStylesKt.applyTextStyle(this, TextStyleType.NOTICE_DESCRIPTION, themeProvider)
            // If the content text contains a link, we let clicks to it reach the text view.
            this.movementMethod = movementMethod ?: LinkMovementMethod.getInstance()
            // The theme's line height is read as a Number and converted to Float before being
            // applied to the spanned text.
            val contentText = TextFormatter.withLineHeight(TextFormatter.toSpanned(learnMore), (themeProvider.lineHeight.value as Number).toFloat())
            text = contentText
        }

        // Buttons

        // Agree
        agreeButton.apply {
            val agreeButtonConfig = ButtonDescription(
                    text = model.descriptionText,
                    infoText = model.languagesHelper.getTranslation("accept_our_data_processing_and_close_notice")
            )
            ButtonConfigurator.configure(this, agreeButtonConfig)
            ButtonStyler.apply(this, themeProvider, DenyOptions.DenyButton.PRIMARY)

            if (themeProvider.isVisible()) {
                applyStickyStyle(this)
            }
            setOnClickListener { callback.onAgree() }

            // This runs after ButtonConfigurator.configure, so model.descriptionText is what the
            // button finally displays.
            text = model.descriptionText
        }

        // "Disagree" or "More options"
        val consentChoice: DenyOptions.DenyButton = model.consentChoice
        // With NONE, no disagree button appears and "more options" is a full secondary button
        // built with buildPurposeText(false). Every other choice shows a disagree button styled
        // for that choice, and the purposes action becomes a link built with
        // buildPurposeText(true).
        when (consentChoice) {
            // No "Reject all" button
            DenyOptions.DenyButton.NONE -> {
                disagreeButton.visibility = View.GONE
                learnMoreButtonLink.visibility = View.GONE
                with(learnMoreButton) {
                    ButtonConfigurator.configure(this, model.createPurposeButton())
                    ButtonStyler.apply(this, themeProvider, DenyOptions.DenyButton.SECONDARY)
                    setOnClickListener { callback.onManagePurposes() }
                    text = model.buildPurposeText(false)
                    visibility = View.VISIBLE
                }
            }
            else -> {
                disagreeButtonLink.visibility = View.GONE
                disagreeButtonCross.visibility = View.GONE

                with(disagreeButton) {
                    val buttonConfig = model.createRefuseButton(false)
                    ButtonConfigurator.configure(this, buttonConfig)

                    ButtonStyler.apply(this, themeProvider, model.consentChoice)
                    if (themeProvider.isVisible()) {
                        applyStickyStyle(this)
                    }
                    setOnClickListener { callback.onDisagree() }
                    text = model.buildDeclineText(false)
                    visibility = View.VISIBLE
                }

                learnMoreButton.visibility = View.GONE

                with(learnMoreButtonLink) {
                    ButtonConfigurator.configure(this, model.createPurposeButton())
                    setOnClickListener { callback.onManagePurposes() }
                    setTextColor(themeProvider.getSelectedColor())
                    text = model.buildPurposeText(true)
                    visibility = View.VISIBLE
                }
            }
        }

        // Cross button to close the notice
        if (model.hasPrimaryChoice.value == true) {
            with(disagreeButtonCross) {
                val closeButtonConfig = ButtonDescription(
                        text = model.languagesHelper.getFormattedTranslation("close"),
                        infoText = model.languagesHelper.getFormattedTranslation("close_consent_notice")
                )
                ButtonConfigurator.configure(this, closeButtonConfig)
                if (themeProvider.isVisible()) {
                    applyStickyStyle(this)
                }
                ImageTintHelper.applyTint(this, themeProvider.getSelectedColor())
                setOnClickListener { callback.onDisagree() }
                visibility = View.VISIBLE
            }
            adjustTopMargins()
        } else {
            disagreeButtonCross.visibility = View.GONE
        }

        // Link to disagree if necessary
        if (model.isAgreedSource.value == true) {
            with(disagreeButtonLink) {
                val buttonConfig = model.createRefuseButton(true)
                ButtonConfigurator.configure(this, buttonConfig)
                if (themeProvider.isVisible()) {
                    applyStickyStyle(this)
                }
                setOnClickListener { callback.onDisagree() }
                setTextColor(themeProvider.getSelectedColor())
                text = model.buildDeclineText(true)
                visibility = View.VISIBLE
            }
            adjustTopMargins()
        } else {
            disagreeButtonLink.visibility = View.GONE
        }

        // Wrap the buttons flow after two elements
        if (model.isEnabled && model.isTablet.value == true) {
            buttonsFlow.setMaxElementsWrap(2)
        }

        // For a highlighted sticky theme, one scroll check is posted to the view's queue so it
        // runs without waiting for a user scroll. For a non-highlighted theme, the top margin
        // comes from the bottom sheet dimension.
        if (themeProvider.isHighlighted()) {
            if (themeProvider.isVisible()) {
                view.post { scrollListener.onScrollChanged() }
            }
        } else {
            setMarginsFromDimens(view, 0, R.dimen.didomi_bottom_sheet_top_margin, 0, 0)
        }
    }

    /**
     * This undoes the registration made in bindViews for sticky layouts, and the fragment calls it
     * from onDestroyView.
     */
    fun removeScrollListener() {
        contentTextView.viewTreeObserver.removeOnScrollChangedListener(scrollListener)
    }

    /** A link to the preferences in the notice's text opens them, as the purposes button does. */
    fun onPreferencesLinkClicked() {
        callback.onManagePurposes()
    }

    /**
     * ConsentNoticeFragment implements these callbacks; the cross, the disagree button and the
     * disagree link all call onDisagree.
     */
    interface NoticeActions {
        fun onAgree()
        fun onManagePurposes()
        fun onViewVendors()
        fun onDisagree()
    }
}

/*
 * Shows a dialog with the user's information text and a button for copying it, themed and
 * localized through the model and theme provider. onAttach fills both from the SDK component, then
 * onViewCreated wires the close button, header, title, content text and the outlined copy button,
 * and keeps the copied image and label in fields. Those fields and hideTimer live on the fragment,
 * which is handed to the copy button's listener; onDestroyView clears the view fields and cancels
 * the timer.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import io.didomi.sdk.Didomi
import io.didomi.sdk.view.HeaderView

import java.util.Timer

import javax.inject.Inject

internal class UserInfoFragment : ThemedDialogFragment() {
    @Inject
    lateinit var model: UserInfoModel
    @Inject
    override lateinit var themeProvider: ThemeResources

    /**
     * Cancelled in onDestroyView.
     */
    var hideTimer: Timer? = null

    /**
     * Null until onViewCreated finds the view, and null again after onDestroyView.
     */
    var copiedTextView: TextView? = null
    var copiedImageView: ImageView? = null

    /**
     * Both injected fields are filled by hand here, before super.onAttach, so they are set by the
     * time onViewCreated reads them.
     */
    override fun onAttach(context: Context) {
        val component = Didomi.getInstance().component as DidomiComponent

        model = component.localeProvider.get()
        themeProvider = component.createThemeResources()

        super.onAttach(context)
    }

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View? {
        val view = View.inflate(
            context,
            LayoutIds.didomi_fragment_user_info,
            null
        )

        return view
    }

    /**
     * Dropping the view references stops the fragment from holding views that are being destroyed.
     */
    override fun onDestroyView() {
        copiedImageView = null
        copiedTextView = null

        // Any pending timer is stopped so its work does not run once the views are gone.
        hideTimer?.cancel()

        super.onDestroyView()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)


        val buttonClose = view.findViewById<ImageButton>(ViewIds.button_user_info_header_close)
        AccessibilityHelper.apply(
            buttonClose,
            AccessibilityConfig(
                model.textResolver.resolveText("close"),
                model.textResolver.resolveText("go_back_to_partners_list")
            )
        )

        ImageTintHelper.applyTint(buttonClose, themeProvider.textColor())
        buttonClose.setOnClickListener { dismiss() }

        val header = view.findViewById<HeaderView>(ViewIds.user_info_header)

        val configurationRepository = model.configurationRepository
        // The header text is the resolved preferences title, or the app name when that title
        // resolves to an empty string.
        val fallbackTitle = configurationRepository.getConfig().app.name
        val headerTitle = model.textResolver.resolveTranslations(configurationRepository.getConfig().preferences.content.title)
        header.a(
            model.logoResId,
            if (headerTitle.isEmpty()) fallbackTitle else headerTitle
        )

        val labelTitle = view.findViewById<TextView>(ViewIds.user_info_title).apply {
            setTextColor(themeProvider.textColor())
            text = model.textResolver.resolveText("user_information_title")
        }

        val labelText = view.findViewById<TextView>(ViewIds.user_info_content_text).apply {
            setTextColor(themeProvider.accentColor())
            text = model.userInfoContent
        }

        val buttonContent = view.findViewById<Button>(ViewIds.user_info_content_button)
        AccessibilityHelper.apply(
            buttonContent,
            AccessibilityConfig(
                model.textResolver.resolveText("user_information_description"),
                model.textResolver.resolveText("copy_to_clipboard_action")
            )
        )

        val drawable = GradientDrawable()
        // Corner radius and stroke are given in dp and scaled by screen density, e.g. density 2.0
        // gives a 10px radius and a 2px stroke.
        drawable.cornerRadius =
            buttonContent.resources.displayMetrics.density * 5.0f // 5dp
        drawable.setColor(Color.TRANSPARENT)
        // toInt truncates, so a density of 2.75 gives a 2px stroke rather than 3px.
        drawable.setStroke(
            (1.0f * buttonContent.resources.displayMetrics.density).toInt(),
            themeProvider.accentColor()
        )   // 1dp
        buttonContent.background = drawable
        // The listener receives this fragment, so it can reach the copied views and hideTimer kept
        // on it.
        buttonContent.setOnClickListener(CopyButtonClickListener(this, 2))

        // If the layout has no such view, findViewById returns null, apply is skipped and the
        // field stays null.
        this.copiedImageView = view.findViewById<ImageView>(ViewIds.user_info_copied_image)?.apply {
            ImageTintHelper.applyTint(this, themeProvider.textColor())
        }

        this.copiedTextView = view.findViewById<TextView>(ViewIds.user_info_copied_text)?.apply {
            setTextColor(themeProvider.textColor())
            text = model.textResolver.resolveText("user_information_copied")
            // INVISIBLE keeps the label's layout space, so showing it later does not shift the
            // surrounding views.
            visibility = View.INVISIBLE
        }
    }

    companion object
}

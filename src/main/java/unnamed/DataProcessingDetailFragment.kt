/*
 * Shows one selected data processing item on a TV-style screen, with its name, its description and
 * left/right arrows. onAttach takes both models from the Didomi SDK component. onCreateView stores
 * the "data_processing" argument in model.selectedItem, sets up the views and calls refreshView.
 * refreshView draws the title and description from model.selectedItem and sets arrow visibility
 * from purposesModel's rows and selectedIndex. selectCurrentItem copies the row at selectedIndex
 * into model.selectedItem and redraws. Both public methods read lateinit views, so they must only
 * run after onCreateView has returned.
 */
package unnamed

import android.animation.LayoutTransition
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextSwitcher
import android.widget.TextView
import androidx.fragment.app.Fragment
import io.didomi.sdk.Didomi
import javax.inject.Inject

@Suppress("unused")
class DataProcessingDetailFragment : Fragment() {

    /**
     * Handles key presses on the scroll view; it is attached in onCreateView and detached in
     * onDestroyView.
     */
    private val keyListener = KeyNavigationListener(this, 1)

    @Inject
    lateinit var model: DataProcessingModel

    @Inject
    lateinit var purposesModel: ConsentPurposesPresenter

    private lateinit var rootView: View

    lateinit var titleTextSwitcher: TextSwitcher
    lateinit var descriptionTextSwitcher: TextSwitcher
    private lateinit var scrollView: ScrollView

    /**
     * The injected fields are filled by hand from the SDK component before super.onAttach; the
     * cast throws if the component is not a DidomiComponent.
     */
    override fun onAttach(context: Context) {
        (Didomi.getInstance().component as DidomiComponent).let { component ->
            purposesModel = component.userInfoProvider.get()
            model = component.consentRequestProvider.get()
        }

        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {

        // Inflate the view
        rootView = inflater.inflate(LayoutIds.didomi_fragment_tv_data_processing_detail, container, false)

        // Set the selected Data Processing
        val dataProcessing: DataProcessing? = arguments?.getParcelable<DataProcessing>("data_processing")

        // A missing or null argument throws here, so refreshView never runs without a selected
        // item.
        model.selectedItem = dataProcessing ?: Throwable("DataProcessing is invalid").let { throw it }

        // Associate the view to some controller
        scrollView = rootView.findViewById<ScrollView>(ViewIds.data_processing_scroll_view)
        scrollView.setOnKeyListener(keyListener)

        // A TextSwitcher needs its factory set before the first setText in refreshView, because
        // the factory creates the views that show the text.
        descriptionTextSwitcher = rootView.findViewById<TextSwitcher>(ViewIds.data_processing_description_legal).also {
            it.setFactory { createLargeTextView() }
        }

        titleTextSwitcher = rootView.findViewById<TextSwitcher>(ViewIds.data_processing_title).also {
            it.setFactory { createActionTextView() }
        }
        rootView.findViewById<TextView>(ViewIds.data_processing_header_title).text = model.languagesHelper.getTranslation("additional_data_processing")

        refreshView()

        // Set animation
        rootView.findViewById<LinearLayout>(ViewIds.data_processing_container).apply {
            // Makes size changes of the container animate when the switched texts change length.
            layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
        }

        return rootView
    }

    override fun onDestroyView() {
        // Navigation
        scrollView.setOnKeyListener(null)
        super.onDestroyView()
    }

    /**
     * API 23 and later use the one-argument setTextAppearance; older versions need the overload
     * that takes a Context.
     */
    private fun createActionTextView(): View {
        val tv = TextView(context)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            tv.setTextAppearance(R.style.DidomiTVTextAction)
        } else {
            tv.setTextAppearance(context, R.style.DidomiTVTextAction)
        }
        return tv
    }

    private fun createLargeTextView(): View {
        val tv = TextView(context)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            tv.setTextAppearance(R.style.DidomiTVTextLarge)
        } else {
            tv.setTextAppearance(context, R.style.DidomiTVTextLarge)
        }
        return tv
    }

    fun refreshView() {
        // Display the name
        titleTextSwitcher.setText(model.selectedItem.name)

        // Display the optimal description

        val description = model.selectedItem.description
        val descriptionLegal = model.selectedItem.descriptionLegal

        // Adds a line break only after a non-blank description, e.g. description "A" and legal
        // text "B" give "A\nB".
        val newText = if (description.isNullOrBlank()) description else "$description\n"
        descriptionTextSwitcher.setText(newText + (descriptionLegal ?: ""))

        // Get the arrows
        val rightArrow = rootView.findViewById<ImageView>(ViewIds.data_processing_right_arrow_image)
        val leftArrow = rootView.findViewById<ImageView>(ViewIds.left_arrow_image)

        // Get the items
        val rows = purposesModel.buildVendorRows()
        // The arrows depend on the number of rows and on purposesModel.selectedIndex, not on
        // model.selectedItem.
        val count = rows.count()

        // No need to check previous or next if there aren't enough items
        if (count < 0 || count > 1) {

            // Check if it is the last el or the first of the list
            val i = purposesModel.selectedIndex
            if (i == 0) {
                rightArrow.visibility = View.VISIBLE
                leftArrow.visibility = View.INVISIBLE
            } else if (i == count - 1) {
                rightArrow.visibility = View.INVISIBLE
                leftArrow.visibility = View.VISIBLE
            } else {
                rightArrow.visibility = View.VISIBLE
                leftArrow.visibility = View.VISIBLE
            }
        } else {
            leftArrow.visibility = View.INVISIBLE
            rightArrow.visibility = View.INVISIBLE
        }
    }

    /**
     * If selectedIndex is out of range, selectedItem keeps its old value, but the view is still
     * refreshed.
     */
    fun selectCurrentItem() {
        // Get the items
        val vendors = purposesModel.buildVendorRows()

        // Select the current item
        val i = purposesModel.selectedIndex
        if (i >= 0 && i < vendors.size) {
            model.selectedItem = vendors[i]
        }

        // Refresh
        refreshView()
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}

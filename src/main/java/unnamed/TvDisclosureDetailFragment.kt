/*
 * Shows one disclosure at a time from the injected disclosure model: a header with the model's
 * name, two text switchers for the title and the domain and duration, and arrow images for moving
 * between disclosures. Injection runs in onAttach, and the views are found in onCreateView, which
 * then fills them through updateDisclosureViews. That method reads the model afresh, so it can run
 * again whenever the current disclosure changes.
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

/**
 * Shows one device storage disclosure of a vendor, with arrows hinting whether
 * the previous or next disclosure can be reached.
 */
class TvDisclosureDetailFragment : Fragment() {
    @Inject
    lateinit var viewModelFactory: VendorsViewModel

    /**
     * Supplies the header name, the current disclosure, its index, the list and the translated
     * texts.
     */
    @Inject
    lateinit var disclosuresModel: DisclosureModel

    /**
     * Kept as a field so onDestroyView can remove its key listener.
     */
    private lateinit var scrollView: ScrollView

    lateinit var descriptionTextSwitcher: TextSwitcher
    lateinit var titleTextSwitcher: TextSwitcher

    /**
     * Kind 1 selects this fragment's handling inside the shared key listener; it is detached in
     * onDestroyView so the scroll view holds no reference to a destroyed view.
     */
    private val scrollKeyListener = HorizontalNavigationKeyListener(this, 1)

    /**
     * updateDisclosureViews finds both arrows through this view on each call rather than caching
     * them.
     */
    private lateinit var rootView: View

    /** The TV vendor screens' model, whose disclosure index follows this page's. */
    @JvmField
    var model: TvVendorModel? = null

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so the injected fields are set before any fragment
        // lifecycle code can read them.
        Didomi.getInstance().component.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with attachToRoot false, since the fragment manager adds the returned view to
        // container itself.
        rootView = inflater.inflate(R.layout.didomi_fragment_tv_data_processing_detail, container, false)
        scrollView = rootView.findViewById(R.id.data_processing_scroll_view)
        // Set on the scroll view, so the listener only sees keys while the scroll view has focus.
        scrollView.setOnKeyListener(scrollKeyListener)
        descriptionTextSwitcher = rootView.findViewById(R.id.data_processing_description_legal)
        // Each TextSwitcher needs a factory before setText, since it creates its two child views
        // from it.
        descriptionTextSwitcher.setFactory { createLargeTextView() }
        titleTextSwitcher = rootView.findViewById(R.id.data_processing_title)
        // The title's views use the action style and the description's the large one; both
        // factories must be set before updateDisclosureViews calls setText below.
        titleTextSwitcher.setFactory { createDescriptionView() }

        // Add header text
        val disclosureTitle = rootView.findViewById<TextView>(R.id.data_processing_header_title)
        disclosureTitle.text = disclosuresModel.name

        // Add title text
        updateDisclosureViews()
        val container = rootView.findViewById<LinearLayout>(R.id.data_processing_container)
        // Animates size changes of the container when the switchers swap texts of different
        // length.
        container.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
        return rootView
    }

    /**
     * setTextAppearance with only a style id exists from API 23, so older versions take the
     * overload that also needs a context.
     */
    private fun createLargeTextView(): View {
        val view = TextView(context)
        if (Build.VERSION.SDK_INT >= 23) {
            view.setTextAppearance(R.style.DidomiTVTextLarge)
        } else {
            @Suppress("DEPRECATION")
            view.setTextAppearance(context, R.style.DidomiTVTextLarge)
        }

        return view
    }

    private fun createDescriptionView(): View {
        val view = TextView(context)
        if (Build.VERSION.SDK_INT >= 23) {
            view.setTextAppearance(R.style.DidomiTVTextAction)
        } else {
            @Suppress("DEPRECATION")
            view.setTextAppearance(context, R.style.DidomiTVTextAction)
        }

        return view
    }

    /**
     * The title is the upper-cased device storage label, a colon and the current identifier; the
     * arrows follow currentIndex against the list size.
     */
    fun updateDisclosureViews() {
        titleTextSwitcher.setText(
            disclosuresModel.languagesHelper.translate(
                "device_storage",
                TextTransform.UPPER_CASE
            ) + ": " + disclosuresModel.currentDisclosure?.identifier
        )
        // The description is left unchanged when nothing is selected.
        disclosuresModel.currentDisclosure?.let {
            val description = disclosuresModel.describeDomainAndDuration(it)
            // setText fills the switcher's hidden child and shows it, so each change swaps the two
            // children.
            descriptionTextSwitcher.setText(
                description
            )
        }

        val rightArrow = rootView.findViewById<ImageView>(R.id.data_processing_right_arrow_image)
        val leftArrow = rootView.findViewById<ImageView>(R.id.left_arrow_image)
        // A null disclosure list counts as zero, which hides both arrows.
        val numOfDisclosures = disclosuresModel.disclosuresList?.size ?: 0
        // With zero or one disclosure there is nowhere to move, so both arrows stay hidden.
        if (numOfDisclosures in 0..1) {
            // INVISIBLE rather than GONE keeps the arrows' space, so the layout does not shift as
            // they come and go.
            leftArrow.visibility = View.INVISIBLE
            rightArrow.visibility = View.INVISIBLE
        } else {
            val selectedIndex = disclosuresModel.currentIndex
            // Example with 3 disclosures: index 0 shows only the right arrow, index 2 only the
            // left, index 1 both.
            when {
                // Index 0 is checked first. With 2 disclosures, index 0 shows only the right arrow
                // and index 1 only the left; both show only from 3 on.
                selectedIndex == 0 -> {
                    rightArrow.visibility = View.VISIBLE
                    leftArrow.visibility = View.INVISIBLE
                }
                selectedIndex == numOfDisclosures - 1 -> {
                    rightArrow.visibility = View.INVISIBLE
                    leftArrow.visibility = View.VISIBLE
                }
                else -> {
                    rightArrow.visibility = View.VISIBLE
                    leftArrow.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun onDestroyView() {
        // The fragment can outlive its view; a later onCreateView reassigns every view field and
        // sets the listener again.
        scrollView.setOnKeyListener(null)
        super.onDestroyView()
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}

/*
 * Manages the search-hit highlight views placed over one replica page and fades them in or out as
 * the page is zoomed. addSearchBoxViewsToLayout creates one view per visible box in the page's
 * root layout and fades the views in. After that, onScroll hides them at or above a zoom threshold
 * read from resources and shows them below it. Two animators of fixed length share the view list
 * and a state field, and each start first ends the opposite animator. removeSearchResults takes
 * the views out of the layout and blocks any later setup.
 */
package se.synenia.media.reader.replica

import android.animation.ValueAnimator
import android.content.Context
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import se.synenia.domain.model.archive.ReplicaPageBox
import se.synenia.media.reader.R
import se.synenia.media.reader.utils.createSearchBoxView
import se.synenia.media.reader.utils.getRectF
import se.synenia.media.reader.widget.MagicLayoutParams

class SearchBoxContainer(context: Context, searchBoxes: List<ReplicaPageBox>?) {

    companion object {
        private const val SEARCH_BOX_ANIMATION_DURATION: Long = 1200
    }

    enum class SearchBoxState { UNSET, VISIBLE, HIDDEN }

    private var searchBoxes: List<ReplicaPageBox> =
        searchBoxes?.toList() ?: emptyList()

    private var searchBoxViews: List<View> = listOf()
    private val searchBoxShowAnimator: ValueAnimator
    private val searchBoxHideAnimator: ValueAnimator
    private var visibilityZoomThreshold: Float
    /**
     * Stays UNSET until the first show or hide. It is set as soon as an animation starts, not when
     * it ends.
     */
    private var searchBoxState = SearchBoxState.UNSET
    private var hasSearchBoxesBeenShown = false

    init {
        visibilityZoomThreshold =
            ResourcesCompat.getFloat(context.resources, R.dimen.search_box_visibility_zoom_threshold)

        searchBoxShowAnimator =
            ValueAnimator.ofFloat(0f, 1f).setDuration(SEARCH_BOX_ANIMATION_DURATION)
        searchBoxShowAnimator.addUpdateListener { animation ->
            val value = animation.animatedValue as Float
            for (view: View in searchBoxViews) {
                view.alpha = value
                // Views are created GONE, so the first frame makes them visible while alpha ramps
                // from 0 to 1.
                if (view.visibility != VISIBLE) view.visibility = VISIBLE
            }
        }
        searchBoxHideAnimator =
            ValueAnimator.ofFloat(1f, 0f).setDuration(SEARCH_BOX_ANIMATION_DURATION)
        searchBoxHideAnimator.addUpdateListener { animation ->
            val value = animation.animatedValue as Float
            for (view: View in searchBoxViews) {
                // Alpha is lowered only while the value is above 0. At the final value of 0 the
                // views are set GONE instead, so faded boxes no longer take part in layout.
                if (value > 0) {
                    view.alpha = value
                } else {
                    view.visibility = GONE
                }
            }
        }
    }

    private fun animateHideSearchBox() {
        if (isSearchBoxesHidden() || !hasSearchBoxes()) {
            return
        }
        searchBoxState = SearchBoxState.HIDDEN

        // end() jumps the show animation to its final alpha of 1, so the hide fade starts from
        // fully visible and the two animators never write alpha at the same time.
        if (searchBoxShowAnimator.isRunning) {
            searchBoxShowAnimator.end()
        }
        searchBoxHideAnimator.start()
    }

    private fun animateShowSearchBox() {
        if (isSearchBoxesShowing() || !hasSearchBoxes()) {
            return
        }

        searchBoxState = SearchBoxState.VISIBLE

        if (searchBoxHideAnimator.isRunning) {
            searchBoxHideAnimator.end()
        }
        searchBoxShowAnimator.start()
    }

    private fun showSearchBoxViews(replicaPageView: ReplicaPageView, boxes: List<ReplicaPageBox>) {
        val rootLayout = replicaPageView.rootLayout
        val boxViewList: MutableList<View> = mutableListOf()
        boxes.forEach { pageBox ->
            val createdView =
                createSearchBoxView(replicaPageView.context, pageBox, rootLayout)
            if (createdView != null) {
                rootLayout.addView(createdView)
                val searchBoxLayoutParams =
                    (createdView.layoutParams as MagicLayoutParams).apply {
                        // Positions the view relative to the page view, using the box's rectangle
                        // from getRectF with both arguments set to 1.0.
                        setRelativeTo(replicaPageView, pageBox.getRectF(1.0, 1.0))
                    }
                createdView.layoutParams = searchBoxLayoutParams
                createdView.alpha = 0f
                createdView.visibility = GONE
                boxViewList.add(createdView)
            }
        }
        this.searchBoxViews = boxViewList
    }

    fun addSearchBoxViewsToLayout(replicaPageView: ReplicaPageView) {
        // Setting up the search box views should only be done once.
        if (!hasSearchBoxesBeenShown) {
            showSearchBoxViews(replicaPageView, searchBoxes.filter { it.isVisible })
            animateShowSearchBox()
        }
        // The flag is set even when setup was skipped, so a second call adds no duplicate views.
        hasSearchBoxesBeenShown = true
    }

    fun onScroll(zoom: Double) {
        if (searchBoxViews.isEmpty()) return

        // A zoom equal to the threshold counts as zoomed in and hides the boxes.
        if (zoom >= visibilityZoomThreshold) {
            animateHideSearchBox()
        } else {
            animateShowSearchBox()
        }
    }

    fun removeSearchResults(rootLayout: ViewGroup) {
        // Marks setup as done so that a later addSearchBoxViewsToLayout cannot add the removed
        // boxes back.
        hasSearchBoxesBeenShown = true
        // Copies the views before the fields are cleared so that the removal below still has them.
        val tempSearchBoxViews = searchBoxViews.toList()

        searchBoxes = emptyList()
        searchBoxViews = emptyList()

        tempSearchBoxViews.forEach { rootLayout.removeView(it) }
    }

    /**
     * Checks the created views rather than searchBoxes, so boxes that were filtered out as not
     * visible, or that got no view, count as none.
     */
    private fun hasSearchBoxes() = searchBoxViews.isNotEmpty()

    /**
     * A running hide counts as hidden, so repeated calls during the fade do not restart it.
     */
    private fun isSearchBoxesHidden() =
        searchBoxHideAnimator.isRunning || searchBoxState == SearchBoxState.HIDDEN

    private fun isSearchBoxesShowing() =
        searchBoxShowAnimator.isRunning || searchBoxState == SearchBoxState.VISIBLE
}

/*
 * Packs many one-line UI and job actions into one Runnable class. Callers pair an untyped target
 * with an int selector, and run casts the target to the type that selector implies, then makes a
 * single call. Only the code that constructs each instance keeps that pairing, so adding an action
 * needs a new branch here and matching callers. Any selector not listed, including a negative one,
 * falls through to the BillingManager branch.
 */
package unnamed

import android.app.ProgressDialog
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.helper.widget.Carousel
import androidx.core.widget.ContentLoadingProgressBar
import io.didomi.sdk.vendors.ctv.TVPreferencesDialogActivity
import io.didomi.sdk.view.mobile.DidomiToggle
import se.synenia.domain.model.Destination
import se.synenia.media.reader.activity.ArticleReaderActivity
import se.synenia.media.reader.activity.StartPageActivity
import se.synenia.media.reader.fragment.SectionFragment
import se.synenia.media.reader.job.FetchIssueMetaJob
import se.synenia.media.reader.job.FetchTitleGroupsJob
import se.synenia.media.reader.replica.ReplicaPageView
import se.synenia.media.reader.utils.billing.BillingManager

// Runs one of several small tasks on [target], chosen by [wait].
class TargetRunnable(@JvmField val target: Any, @JvmField val wait: Int) : Runnable {
    override fun run() {
        // Each wait value fixes the expected type of target; a mismatch throws ClassCastException
        // at run time.
        when (wait) {
            0 -> with(target as Carousel) {
                // The duration is set before the transition starts, so the jump in either
                // direction uses V.
                I.setTransitionDuration(V)
                // The comparison of U against H decides whether the transition goes to N or to O.
                if (U < H) {
                    I.y(N, V)
                } else {
                    I.y(O, V)
                }
            }
            // GONE hides the bar and also removes it from layout, so it stops taking up space.
            1 -> with(target as ContentLoadingProgressBar) {
                visibility = View.GONE
            }
            2 -> with(target as androidx.emoji2.text.f.b) {
                c()
            }
            3 -> with(target as UserInfoFragment) {
                // The safe calls skip whichever view is null, so each animation runs only if its
                // view exists.
                copiedTextView?.let { ButtonHelper.animateWithDelay(it, 50L, 4, 4) }
                copiedImageView?.let { ButtonHelper.animate(it) }
            }

            4 -> with(target as TVPreferencesDialogActivity) {
                // Move focus to the topmost fragment
                val lastFragment = supportFragmentManager.fragments.lastOrNull() ?: return
                if (lastFragment is VendorDetailListener) {
                    lastFragment.focusContent()
                } else {
                    // A fragment that is not a VendorDetailListener must have a ViewGroup root, or
                    // this cast throws.
                    val group = lastFragment.view as ViewGroup
                    // FOCUS_BEFORE_DESCENDANTS lets the group take focus itself before any child
                    // can claim it.
                    group.descendantFocusability = ViewGroup.FOCUS_BEFORE_DESCENDANTS
                    group.requestFocus()
                }
            }

            5 -> with(target as DidomiToggle) {
                animate = true
            }

            // Selectors 6 to 10 hand the cast target to a static helper on its own class.
            6 -> ArticleReaderActivity.refreshPagerAdapter(target as ArticleReaderActivity)

            7 -> with(target as Destination.ReplicaSpread) {
                StartPageActivity.openSpreadDestinationStatic(this)
            }

            8 -> SectionFragment.runLoadHtml(target as SectionFragment)

            9 -> FetchIssueMetaJob.fetchMetaRemotely(target as FetchIssueMetaJob)

            10 -> FetchTitleGroupsJob.runFetch(target as FetchTitleGroupsJob)

            11 -> with(target as ProgressDialog) {
                dismiss()
            }

            12 -> with(target as ReplicaPageView) {
                // invalidate only schedules a redraw of the page view; the drawing happens on a
                // later frame.
                invalidate()
            }

            else -> BillingManager.executePendingPurchases(target as BillingManager)
        }
    }
}

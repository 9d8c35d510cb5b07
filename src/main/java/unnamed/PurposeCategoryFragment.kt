/*
 * Abstract base of a category screen, whose subclasses supply the purposes model, the category and
 * the view update. purposeListener is null until assigned and holds the receiver of
 * onPurposeToggled.
 */
package unnamed

import io.didomi.sdk.view.mobile.DidomiToggle

/** Lost name: the Didomi SDK's purpose category screen, which tells its listener of a purpose's toggle. */
internal abstract class PurposeCategoryFragment : BaseConsentFragment() {
    var purposeListener: PurposeListener? = null

    abstract fun purposesModel(): PurposesViewModel

    abstract fun category(): Any?

    abstract fun updateView()

    /** Told when a purpose of the category is turned on or off. */
    interface PurposeListener {
        // Passes the purpose id, its new state, a state for the category and an announce flag.
        fun onPurposeToggled(purposeId: String, state: DidomiToggle.State, categoryState: DidomiToggle.State, announce: Boolean)
    }
}

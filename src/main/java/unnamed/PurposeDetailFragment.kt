/*
 * Abstract base of a purpose detail screen, whose subclasses supply the model, the category and
 * the view refresh. The listener field is null until assigned.
 */
package unnamed

import androidx.fragment.app.Fragment
import io.didomi.sdk.view.mobile.DidomiToggle

/** Lost name: the Didomi SDK's purpose detail screen, which tells its listener of the purpose's state. */
internal abstract class PurposeDetailFragment : Fragment(), ObserverHost {
    var listener: Listener? = null

    abstract fun viewModel(): PurposesViewModel

    abstract fun category(): Any?

    abstract fun updateViews()

    /** Told when the purpose's state changes. */
    interface Listener {
        fun onPurposeStateChanged(purposeId: String, state: DidomiToggle.State, categoryState: DidomiToggle.State, announce: Boolean)
    }
}

/*
 * Abstract purposes screen whose PurposeAdapter and Model come from subclasses, and Model reads
 * and sets a purpose's toggle state.
 */
package unnamed

import androidx.lifecycle.LiveData
import io.didomi.sdk.Purpose
import io.didomi.sdk.view.mobile.DidomiToggle

/** Lost name: the Didomi SDK's purposes screen. */
abstract class PurposesFragment : BaseDialogFragment() {
    /**
     * Reading it before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var adapter: PurposeAdapter

    abstract fun getModel(): Model

    /** Moves on when the right key is pressed on a TV. */
    abstract fun handleRightKey()

    /** What the screen shows and changes. */
    abstract class Model {
        lateinit var selectedPurpose: LiveData<Purpose>

        abstract fun canUpdatePurpose(purpose: Purpose): Boolean

        abstract fun setPurposeState(purpose: Purpose, state: DidomiToggle.State)
    }

    companion object {
        const val INIT_FLAG = 0
    }
}

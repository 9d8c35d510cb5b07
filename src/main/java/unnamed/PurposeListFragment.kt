/*
 * Abstract list screen that keeps its RecyclerView in a public field, null until set, and reads
 * purpose state through a Model subclass.
 */
package unnamed

import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import io.didomi.sdk.Purpose
import io.didomi.sdk.view.mobile.DidomiToggle

/** Lost name: the Didomi SDK's purpose list screen. */
abstract class PurposeListFragment : BaseDialogFragment() {
    @JvmField
    var purposesView: RecyclerView? = null

    abstract fun getModel(): Model

    abstract fun updateButtons()

    /** What the screen shows and changes. */
    abstract class Model {
        // It must be assigned before it is read, or Kotlin throws
        // UninitializedPropertyAccessException.
        lateinit var selectedPurpose: LiveData<Purpose>

        abstract fun canUpdatePurpose(purpose: Purpose): Boolean

        abstract fun getPurposeState(purpose: Purpose): DidomiToggle.State

        abstract fun getAllPurposesState(): DidomiToggle.State
    }

    companion object
}

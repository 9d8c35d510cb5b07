package unnamed

import androidx.fragment.app.DialogFragment

/** Lost name: the base of the Didomi SDK's dialog fragments. */
abstract class BaseDialogFragment : DialogFragment()

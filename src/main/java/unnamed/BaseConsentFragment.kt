package unnamed

import androidx.fragment.app.Fragment

/** Lost name: the base of the Didomi SDK's consent screens that observe a value. */
abstract class BaseConsentFragment : Fragment()

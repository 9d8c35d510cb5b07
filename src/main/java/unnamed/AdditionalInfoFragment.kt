package unnamed

import androidx.fragment.app.Fragment

/** Lost name: the Didomi TV page with the selected purpose's legal description. */
class AdditionalInfoFragment : Fragment()

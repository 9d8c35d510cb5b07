package unnamed

import androidx.fragment.app.Fragment

/** Lost name: the Didomi SDK's screen listing a vendor's device storage disclosures, which opens one in its place. */
abstract class DisclosuresFragment : Fragment(), DeviceStorageDisclosureAdapter.Listener

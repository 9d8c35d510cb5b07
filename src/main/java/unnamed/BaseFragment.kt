/*
 * Abstract fragment holding three late-set views, a QR image and two texts, with one abstract
 * method per view that subclasses implement to fill it.
 */
package unnamed

import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment

/** Lost name: the base of the Didomi TV privacy policy page: its QR code and its texts, which the page fills. */
abstract class BaseFragment : Fragment() {
    lateinit var qrCodeImageView: ImageView
    lateinit var privacyPolicyView: TextView
    lateinit var externalLinkView: TextView

    abstract fun loadQrCode()

    abstract fun setPrivacyPolicyText()

    abstract fun setExternalLinkText()
}

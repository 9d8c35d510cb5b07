package unnamed

import android.content.Context
import android.widget.TextView
import io.didomi.sdk.Didomi
import javax.inject.Inject

/**
 * Fills the inherited QR code image and text views from one consent model, all based on the app's
 * privacy policy URL.
 */
class TvQrCodeFragment : BaseFragment() {

    @Inject
    lateinit var model: ConsentViewModel

    override fun onAttach(context: Context) {
        // The model is assigned before super.onAttach runs, so any base-class attach logic already
        // sees it.
        model = Didomi.getInstance().component.createConsentViewModel()
        super.onAttach(context)
    }

    override fun loadQrCode() {
        // The size comes from a dimension resource converted to pixels, so the QR bitmap fits the
        // screen density.
        val size = qrCodeImageView.context.resources.getDimensionPixelSize(R.dimen.didomi_tv_qr_code_size)
        val image = QrCodeGenerator.generate(model.configuration.getConfig().app.privacyPolicyUrl, size)
        qrCodeImageView.setImageBitmap(image)
    }

    override fun setPrivacyPolicyText() {
        privacyPolicyView.text = with (model) {
            // The configured text and a key are passed together, and the result is upper-cased.
            languages.translateWithCase(configuration.getConfig().notice.content.privacyPolicy,
                key = "our_privacy_policy",
                stringCase = TextTransform.UPPER_CASE)
        }
    }

    override fun setExternalLinkText() {
        externalLinkView.text = with (model) {
            // The "{url}" parameter carries the same URL that the QR code encodes.
            languages.translate("external_link_description",
                parameters = mapOf("{url}" to configuration.getConfig().app.privacyPolicyUrl)
            )
        }
    }
}

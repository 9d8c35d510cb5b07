package unnamed

import io.didomi.sdk.view.ctv.DidomiTVSwitch

/** Lost name: shows the consent state of the Didomi TV vendor detail's switch as it is turned. */
class ToggleCallback(private val model: TvVendorModel, private val holder: ToggleHolder) : DidomiTVSwitch.a {
    override fun a(switchView: DidomiTVSwitch, checked: Boolean) {
        holder.statusText().text = model.textResolver.resolve(if (checked) "consent_on" else "consent_off")
    }
}

package unnamed

import android.view.KeyEvent
import android.view.View
import io.didomi.sdk.models.DeviceStorageDisclosure

/** Lost name: selects a Didomi TV row's device storage disclosure when the remote's centre or enter key is pressed. */
class DisclosureKeyListener(
    private val disclosureModel: DisclosureModel,
    private val host: DialogHost?,
    private val disclosure: DeviceStorageDisclosure,
) : View.OnKeyListener {
    override fun onKey(view: View, keyCode: Int, event: KeyEvent): Boolean {
        val select = keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER
        if (select && event.action == KeyEvent.ACTION_UP) {
            disclosureModel.selectDisclosure(disclosureModel.disclosuresList?.indexOf(disclosure) ?: -1)
            host?.showDisclosure()
        }
        return select
    }
}

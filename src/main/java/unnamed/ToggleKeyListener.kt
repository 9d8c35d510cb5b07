/*
 * On release of the centre or enter key, toggles each DidomiTVSwitch that is a direct child of the
 * row view, as ToggleHolder lays them out.
 */
package unnamed

import android.view.KeyEvent
import android.view.View
import io.didomi.sdk.view.ctv.DidomiTVSwitch

/** Lost name: turns a Didomi TV row's switch when the remote's centre or enter key is pressed on it. */
class ToggleKeyListener(private val host: DialogHost?, private val kind: Int) : View.OnKeyListener {
    override fun onKey(view: View, keyCode: Int, event: KeyEvent): Boolean {
        val select = keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER
        if (select && event.action == KeyEvent.ACTION_UP) {
            (view as? android.view.ViewGroup)?.let { row ->
                (0 until row.childCount).map(row::getChildAt).filterIsInstance<DidomiTVSwitch>().forEach { it.toggle() }
            }
        }
        // Press and release of these keys both count as consumed; every other key returns false.
        return select
    }
}

package unnamed

import android.view.KeyEvent
import android.view.View
import android.widget.CompoundButton

/** Lost name: ticks a Didomi TV row's check box when the remote's centre or enter key is pressed on it. */
class CheckboxKeyListener(private val host: DialogHost?) : View.OnKeyListener {
    override fun onKey(view: View, keyCode: Int, event: KeyEvent): Boolean {
        val select = keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER
        if (select && event.action == KeyEvent.ACTION_UP) {
            (view as? android.view.ViewGroup)?.let { row ->
                (0 until row.childCount).map(row::getChildAt).filterIsInstance<CompoundButton>().forEach { it.performClick() }
            }
        }
        return select
    }
}

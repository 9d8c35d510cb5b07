/*
 * Key listener that runs its action when D-pad centre or Enter is released.
 */
package unnamed

import android.view.KeyEvent
import android.view.View

/** Lost name: runs a Didomi TV row's action when the remote's centre or enter key is pressed on it. */
class ClickDispatcher(private val action: Runnable, private val kind: Int) : View.OnKeyListener {
    override fun onKey(view: View, keyCode: Int, event: KeyEvent): Boolean {
        val select = keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER
        if (select && event.action == KeyEvent.ACTION_UP) {
            action.run()
        }
        // Consumes both the down and the up of those keys, so the action runs once per press;
        // every other key passes through.
        return select
    }
}

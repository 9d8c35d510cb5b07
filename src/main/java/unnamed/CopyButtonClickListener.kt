/*
 * On click, puts the fragment's user info text on the clipboard and shows the fragment's two
 * "copied" indicators. It then schedules them to be hidden again after the delay, keeping the
 * Timer on the fragment so a later click can cancel it.
 */
package unnamed

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import java.util.Timer
import kotlin.concurrent.schedule

/** Lost name: copies the user information to the clipboard and shows "copied" for a moment. */
internal class CopyButtonClickListener(private val fragment: UserInfoFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val clipboard = view.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("Didomi", fragment.model.userInfoContent))
        fragment.copiedTextView?.visibility = View.VISIBLE
        fragment.copiedImageView?.visibility = View.VISIBLE
        // Cancels any earlier pending hide, so repeated clicks keep the indicators visible for the
        // full delay after the last click.
        fragment.hideTimer?.cancel()
        fragment.hideTimer = Timer().apply {
            schedule(HIDE_DELAY) {
                // A Timer task runs on the Timer's own thread, so posting moves the visibility
                // change back to the view's UI thread.
                view.post {
                    fragment.copiedTextView?.visibility = View.INVISIBLE
                    fragment.copiedImageView?.visibility = View.INVISIBLE
                }
            }
        }
    }

    private companion object {
        /**
         * Milliseconds before the indicators are hidden again, here two seconds.
         */
        const val HIDE_DELAY = 2000L
    }
}

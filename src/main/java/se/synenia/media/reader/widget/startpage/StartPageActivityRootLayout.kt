/*
 * Acts as the start page's root layout and changes how directional focus moves between the bottom
 * tab bar, the pager and the offline message. The view binding is created in onFinishInflate, and
 * focusSearch reads binding.tabBar from it. Reaching that branch before inflation finishes would
 * therefore throw on the uninitialized lateinit property.
 */
package se.synenia.media.reader.widget.startpage

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import com.google.android.material.bottomnavigation.BottomNavigationItemView

import se.synenia.media.reader.R
import se.synenia.media.reader.databinding.ActivityStartPageBinding

class StartPageActivityRootLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(
    context, attrs, defStyleAttr
) {
    private lateinit var binding: ActivityStartPageBinding

    /**
     * Moving up from a bottom navigation item goes to view_pager if it exists. Moving down from
     * show_downloaded_text while no_internet_holder is visible jumps to the tab bar. All other
     * moves use the default search.
     */
    override fun focusSearch(focused: View?, direction: Int): View? {
        when (focused) {
            is BottomNavigationItemView -> when (direction) {
                FOCUS_UP -> {
                    // apply returns the group itself, so let returns it after it requests focus;
                    // if view_pager is missing, control falls through to the default search.
                    findViewById<ViewGroup?>(R.id.view_pager)?.apply { requestFocus() }?.let { return it }
                }
            }
            else -> {
                // A null focused view skips this check and goes straight to the default search.
                if (focused != null && focused.id == R.id.show_downloaded_text && direction == FOCUS_DOWN) {
                    val noNetToast = findViewById<ViewGroup?>(R.id.no_internet_holder)
                    if (noNetToast != null && noNetToast.visibility == View.VISIBLE) {
                        binding.tabBar.requestFocus()
                        return binding.tabBar
                    }
                }
            }
        }
        return super.focusSearch(focused, direction)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        binding = ActivityStartPageBinding.bind(this)

        // The nested group only takes focus when none of its descendants want it.
        (getChildAt(0) as ViewGroup).getChildAt(0)?.run {
            // If the inner child is not a ViewGroup, nothing is changed.
            this as? ViewGroup
        }?.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
    }
}

package unnamed

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import android.widget.TextView

// Lost names: small helpers of the Didomi SDK, with the receivers the SDK fragments call them on.

/** The app's default shared preferences. */
@Suppress("DEPRECATION")
fun Context.defaultSharedPreferences(): SharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)

/** The width for text: the view's width less its padding. */
fun TextView.availableWidth(): Int = width - totalPaddingLeft - totalPaddingRight

/** The measured width for text: the view's measured width less its padding. */
fun TextView.measureWidth(): Int = measuredWidth - totalPaddingLeft - totalPaddingRight

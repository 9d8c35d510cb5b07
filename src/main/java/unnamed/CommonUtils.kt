/*
 * A Kotlin object whose @JvmStatic helpers format dates as UTC timestamps and colour a divider
 * view from a theme.
 */
package unnamed

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** Lost name: small helpers of the Didomi SDK. */
object CommonUtils {
    /** The date in UTC, to the second, as its API writes dates; null for no date. */
    @JvmStatic
    fun formatDate(date: Date?): String? = date?.let {
        // A new formatter is built on each call because SimpleDateFormat is not thread-safe, and
        // Locale.ENGLISH keeps the digits ASCII. Milliseconds are dropped, so Date(0) gives
        // "1970-01-01T00:00:00Z".
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(it)
    }

    /** Colours a divider with the theme's divider colour. */
    @JvmStatic
    fun setDividerColor(divider: android.view.View, theme: ThemeResources) {
        divider.setBackgroundColor(theme.getContrastColor())
    }
}

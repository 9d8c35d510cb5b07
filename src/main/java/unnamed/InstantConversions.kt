/*
 * Parses the configuration's last-updated text as a UTC time in the form yyyy-MM-dd'T'HH:mm:ss,
 * and gives null when the text is missing or does not parse.
 */
package unnamed

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** Lost name: reads the date the IAB global vendor list was last updated. */
object InstantConversions {
    @JvmStatic
    fun from(configuration: IabConfigurationTcfV2): Date? = try {
        configuration.lastUpdated?.let {
            // SimpleDateFormat keeps mutable parse state, so one is built per call; parse(String)
            // ignores trailing text such as fractional seconds.
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.parse(it)
        }
    } catch (e: ParseException) {
        null
    }
}

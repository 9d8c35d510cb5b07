/*
 * Picks the largest unit that divides the seconds exactly and puts its count before that unit's
 * translated word.
 */
package unnamed

/** Lost name: tells a storage duration in the largest whole unit (days, hours, minutes or seconds), in the user's language. */
object DurationFormatter {
    fun format(languagesHelper: TextResolver, seconds: Long): String = when {
        // Example: 7200 is not a whole day but divides by 3600, giving 2 followed by the "hours"
        // text; 90 divides by neither, so it ends with "seconds".
        seconds >= DAY && seconds % DAY == 0L -> "${seconds / DAY} ${languagesHelper.getText("days")}"
        seconds >= HOUR && seconds % HOUR == 0L -> "${seconds / HOUR} ${languagesHelper.getText("hours")}"
        seconds >= MINUTE && seconds % MINUTE == 0L -> "${seconds / MINUTE} ${languagesHelper.getText("minutes")}"
        else -> "$seconds ${languagesHelper.getText("seconds")}"
    }

    fun humanize(languagesHelper: TextResolver, seconds: Long): String = format(languagesHelper, seconds)

    private const val MINUTE = 60L
    private const val HOUR = 60 * MINUTE
    private const val DAY = 24 * HOUR
}

/*
 * Both timestamps come from System.currentTimeMillis when the object is first initialised, so
 * lastMeasure starts equal to start.
 */
package unnamed

/** Lost name: the Didomi SDK's time measurements for its log: when it started and when the last one was taken. */
object TimeTracker {
    @JvmField
    var start: Long = System.currentTimeMillis()

    @JvmField
    var lastMeasure: Long = start
}

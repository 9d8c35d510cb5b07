/*
 * Holds the repositories a data processing page needs, plus the item it shows.
 */
package unnamed

/** Lost name: the model of the Didomi TV data processing page: the data processing it shows. */
class DataProcessingModel internal constructor(
    val configurationRepository: ConfigRepository,
    internal val eventsRepository: EventDispatcher,
    val languagesHelper: TextResolver,
) {
    /**
     * Must be set before its first read.
     */
    lateinit var selectedItem: DataProcessing
}

package unnamed

/** Lost name: the row of the Didomi SDK's purposes screen that lists the additional data processing, as links. */
class DataProcessingItem(val text: CharSequence) : PurposeListItem

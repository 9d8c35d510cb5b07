package unnamed

/** Lost name: a row of the Didomi SDK's purposes screen. */
interface PurposeListItem

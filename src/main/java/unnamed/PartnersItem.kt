package unnamed

/** Lost name: the row of the Didomi SDK's purposes screen that opens the partners list. */
class PartnersItem(val text: String) : PurposeListItem

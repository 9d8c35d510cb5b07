package unnamed

/** Lost name: the introduction at the top of the Didomi SDK's purposes screen. */
class PurposeIntroItem(val text: CharSequence) : PurposeListItem

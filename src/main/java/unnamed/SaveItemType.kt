package unnamed

/** Lost name: what the Didomi SDK's save button is labelled with: the key of its text. */
abstract class SaveItemType(val code: String)

/** Lost name: the save button with IAB TCF: save and close. */
object IabItemType : SaveItemType("save_and_close")

/** Lost name: the plain save button. */
object DefaultItemType : SaveItemType("save_11a80ec3")

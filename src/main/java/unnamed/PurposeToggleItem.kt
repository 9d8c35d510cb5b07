package unnamed

/** Lost name: a toggle row of the Didomi SDK's purpose detail (consent or legitimate interest), with its texts. */
class PurposeToggleItem(val title: String, val actionLabel: String, val stateLabel: String, val hasNoChanges: Boolean)

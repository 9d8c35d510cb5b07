package unnamed

/** Lost name: an action in the Didomi SDK's purpose list. */
interface PurposeAction {
    /** What a purpose list item acts on. */
    enum class ActionType { BulkAction, Category, Purpose }
}

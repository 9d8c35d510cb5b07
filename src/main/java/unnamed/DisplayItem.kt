/*
 * A purpose list entry that reports its action type and a numeric id.
 */
package unnamed

/** Lost name: an item of the Didomi SDK's purpose list. */
interface DisplayItem : PurposeListItem {
    fun getType(): PurposeAction.ActionType

    fun getId(): Long
}

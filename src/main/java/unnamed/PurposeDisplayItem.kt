/*
 * Row data for one purpose or category that does not change after construction. getType and getId
 * return the action type and row id it was built with, and state with its labels describes the
 * toggle.
 */
package unnamed

import io.didomi.sdk.view.mobile.DidomiToggle

/** Lost name: a purpose or a category in the Didomi SDK's purpose list, with its texts and toggle state. */
class PurposeDisplayItem(
    private val itemId: Long,
    private val actionType: PurposeAction.ActionType,
    val dataId: String,
    val iconId: Int,
    val title: String,
    val essentialLabel: String,
    val isEssential: Boolean,
    val isLegitimateInterestOnly: Boolean,
    val detailsLabel: String,
    val state: DidomiToggle.State,
    val stateActionLabels: List<String>,
    val stateLabels: List<String>,
) : DisplayItem {
    override fun getType(): PurposeAction.ActionType = actionType

    override fun getId(): Long = itemId
}

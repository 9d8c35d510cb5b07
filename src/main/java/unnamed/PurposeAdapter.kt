/*
 * Shows each list item as one plain TextView row and reports clicks to the Callback. updateItems
 * can replace the purpose rows while keeping the rows before and after them, and the toggle update
 * methods redraw every row. Binding picks each row's text and click action from the item's class.
 */
package unnamed

import android.text.method.LinkMovementMethod
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.didomi.sdk.Purpose
import io.didomi.sdk.view.mobile.DidomiToggle

/**
 * Lost name: the adapter of the Didomi SDK's purposes screen: one text row per item (the introduction, the bulk
 * action, the purposes and categories, the additional data processing and the partners link).
 */
open class PurposeAdapter(
    items: List<PurposeListItem>,
    private val themeProvider: ThemeResources,
    private val callback: Callback,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * updateItems replaces this list as a whole, and binding and getItemCount always read the
     * current one.
     */
    private var items: List<PurposeListItem> = items

    /** The number of rows when the adapter was made. */
    val rowCount: Lazy<Int> = lazy { items.size }

    /** Told of what the user does in the list. */
    interface Callback : LinkHandler.Listener {
        fun onViewVendorsClicked()

        fun onToggleChanged(type: PurposeAction.ActionType, id: String, state: DidomiToggle.State)

        fun onDataProcessingClicked(dataProcessing: DataProcessing)

        fun onItemClicked(type: PurposeAction.ActionType, id: String)

        fun onBulkToggleChanged(state: DidomiToggle.State)

        /** A data processing link in the list's text was clicked. */
        override fun onLinkClicked(link: LinkInfo) = onDataProcessingClicked(link as DataProcessing)
    }

    /** Shows the purpose's row again. */
    fun refresh(purpose: Purpose) {
        // indexOfFirst gives -1 when no purpose row has this id, and then no row is redrawn.
        val index = items.indexOfFirst { it is PurposeDisplayItem && it.dataId == purpose.id }
        if (index >= 0) notifyItemChanged(index)
    }

    fun updateToggle(id: String, state: DidomiToggle.State, bulkState: DidomiToggle.State, announce: Boolean) {
        notifyDataSetChanged()
    }

    fun updateCategoryToggle(id: String, state: DidomiToggle.State, bulkState: DidomiToggle.State, announce: Boolean) {
        notifyDataSetChanged()
    }

    /** Puts these purpose rows in place of the current ones, between the rows before and after them. */
    fun updateItems(newItems: List<PurposeListItem>) {
        // Rows before the first DisplayItem and after the last one are kept. For [A, D1, D2, B],
        // where D1 and D2 are display items, the result is A, then the new items, then B.
        val leading = items.takeWhile { it !is DisplayItem }
        // When the list holds no DisplayItem, takeLastWhile returns every row, which leading
        // already holds, so trailing is emptied to keep them from showing twice. An empty list
        // also gives an empty trailing.
        val trailing = items.takeLastWhile { it !is DisplayItem }.takeIf { it.size < items.size } ?: emptyList()
        items = leading + newItems + trailing
        notifyDataSetChanged()
    }

    fun updateLegIntItems(newItems: List<PurposeListItem>) {
        updateItems(newItems)
    }

    override fun getItemCount(): Int = items.size

    /**
     * Every view type gets the same plain TextView, so rows differ only in what binding sets on
     * them.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(TextView(parent.context)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView as TextView
        view.setTextColor(themeProvider.getSelectedColor())
        // Views are reused between rows, so a listener left from an earlier item is cleared before
        // the clickable item types set a new one.
        view.setOnClickListener(null)
        when (val item = items[position]) {
            is PurposeIntroItem -> view.text = item.text
            is PurposeDisplayBulkAction -> view.text = item.label
            is PurposeDisplayItem -> {
                view.text = item.title
                view.setOnClickListener { callback.onItemClicked(item.getType(), item.dataId) }
            }
            is DataProcessingItem -> {
                view.text = item.text
                // LinkMovementMethod lets the links inside the text respond to taps.
                view.movementMethod = LinkMovementMethod.getInstance()
            }
            is PartnersItem -> {
                view.text = item.text
                view.setOnClickListener { callback.onViewVendorsClicked() }
            }
        }
    }
}

/*
 * Rows come from vendors: setting it rebuilds items with the ALL_VENDORS sentinel first, so the
 * vendor at list index i sits at position i+1. The sentinel's view type is -3 and a vendor's is
 * -1, but every row is the same focusable TextView, and binding tells the rows apart by item.
 * Clicks report through listener: a vendor click, ignored while isLoading is true, calls onStart,
 * sets the model's selected vendor, then calls onSuccess; the all row calls onProgress with the
 * opposite of allToggled.
 */
package unnamed

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.didomi.sdk.Vendor

/**
 * Lost name: the adapter of the Didomi TV vendor list: a row that switches all vendors, then one row per vendor;
 * choosing a vendor opens its detail through the listener.
 */
class VendorsAdapter(val model: TvVendorModel) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var listener: ResultCallback<Any>? = null
    var isLoading = false
    /**
     * Read only to work out the all row's next state; setAllToggled refreshes position 0, where
     * that row always sits.
     */
    private var allToggled = false

    /** The rows: the switch for all vendors, then the vendors. */
    var items: List<Any> = emptyList()
        private set

    var vendors: List<Vendor> = emptyList()
        set(value) {
            field = value
            items = listOf<Any>(ALL_VENDORS) + value.map { VendorItem(it) }
        }

    fun setAllToggled(toggled: Boolean) {
        allToggled = toggled
        notifyItemChanged(0)
    }

    fun updateVendor(vendor: Vendor) {
        refreshVendor(vendor)
    }

    fun refreshVendor(vendor: Vendor) {
        // Matched by id rather than identity, so a new copy of a vendor still finds its row; no
        // match does nothing.
        val index = items.indexOfFirst { it is VendorItem && it.vendor.id == vendor.id }
        if (index >= 0) notifyItemChanged(index)
    }

    override fun getItemViewType(position: Int): Int = if (items[position] === ALL_VENDORS) -3 else -1

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(TextView(parent.context).apply { isFocusable = true }) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView as TextView
        when (val item = items[position]) {
            is VendorItem -> {
                view.text = item.vendor.name
                view.setOnClickListener {
                    if (!isLoading) {
                        listener?.onStart()
                        model.selectedVendor.value = item.vendor
                        listener?.onSuccess(item.vendor)
                    }
                }
            }
            else -> {
                view.text = model.labels.toggleTitle()
                view.setOnClickListener { listener?.onProgress(!allToggled) }
            }
        }
    }

    private companion object {
        /**
         * A private unique object, compared by identity in getItemViewType, so no vendor can be
         * mistaken for it.
         */
        val ALL_VENDORS = Any()
    }
}

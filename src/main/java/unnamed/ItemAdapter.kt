package unnamed

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** Lost name: the adapter of the Didomi SDK's vendors screen: one row per vendor, with its name. */
class ItemAdapter(
    private val context: Context,
    private val consentViewModel: ConsentViewModel2,
    private val themeProvider: ThemeResources,
    private val listener: Listener,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /** Told of what the user does in the list. */
    interface Listener : VendorsCallbacks.Listener

    override fun getItemCount(): Int = consentViewModel.getAllVendors().size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(TextView(context)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as TextView).apply {
            text = consentViewModel.getAllVendors()[position].name
            setTextColor(themeProvider.textColor())
        }
    }
}

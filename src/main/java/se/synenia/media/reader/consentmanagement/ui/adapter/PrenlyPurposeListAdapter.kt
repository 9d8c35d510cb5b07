/*
 * Shows a list of consent purposes, each as a switch with an HTML description, and uses the
 * adapter's own list as the record of each purpose's approval. A tap on a switch goes from the
 * ViewHolder's listener to onSettingChange. That method submits a new list in which only that item
 * is copied with the new approved value. DiffCallback then matches the item by id, finds its
 * contents changed and rebinds only that row.
 */
package se.synenia.media.reader.consentmanagement.ui.adapter

import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import se.synenia.domain.consentmanagement.PrenlyCmp
import se.synenia.media.reader.consentmanagement.databinding.ItemCmpPrenlySettingBinding
import se.synenia.media.reader.utils.HtmlKt

class PrenlyPurposeListAdapter : ListAdapter<PrenlyCmp.Config.PrenlyPurposes, PrenlyPurposeListAdapter.ViewHolder>(
    DiffCallback()
) {

    private fun onSettingChange(purpose: PrenlyCmp.Config.PrenlyPurposes, position: Int, approved: Boolean) {
        // currentList is read-only, so the change goes into a mutable copy, which is then
        // submitted and diffed against the current list.
        submitList(currentList.toMutableList().apply {
            this[position] = purpose.copy(approved = approved)
        })
    }

    class ViewHolder(
        private val binding: ItemCmpPrenlySettingBinding,
        private val listener: (PrenlyCmp.Config.PrenlyPurposes, Int, Boolean) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(purpose: PrenlyCmp.Config.PrenlyPurposes, position: Int) {
            binding.cmpSettingSwitch.run {
                text = purpose.heading
                isEnabled = purpose.changeable
                isChecked = purpose.approved
                // The switch has already toggled when its click listener runs, so isChecked holds
                // the new value, which is passed on as approved along with the position bound
                // here.
                setOnClickListener { listener.invoke(purpose, position, (it as SwitchCompat).isChecked) }
            }
            binding.cmpSettingsDescription.run {
                HtmlKt.setHtmlAsTextOrGone(this, purpose.descriptionHtml)
                // Makes links inside the HTML description tappable; without it they would show as
                // plain text.
                movementMethod = LinkMovementMethod.getInstance()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ItemCmpPrenlySettingBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        ) { purposes, position, approved -> onSettingChange(purposes, position, approved) }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position), position)
    }

    class DiffCallback : DiffUtil.ItemCallback<PrenlyCmp.Config.PrenlyPurposes>() {
        override fun areItemsTheSame(
            oldItem: PrenlyCmp.Config.PrenlyPurposes,
            newItem: PrenlyCmp.Config.PrenlyPurposes
        ) = oldItem.id == newItem.id

        override fun areContentsTheSame(
            oldItem: PrenlyCmp.Config.PrenlyPurposes,
            newItem: PrenlyCmp.Config.PrenlyPurposes
        ) = oldItem == newItem
    }
}

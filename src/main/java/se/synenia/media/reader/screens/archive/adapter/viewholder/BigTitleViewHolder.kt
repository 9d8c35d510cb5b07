/*
 * Binds a header row whose title is always set and whose clickable icon is shown only when
 * IconData is passed. IconData keeps the drawable, its accessibility text and the click callback
 * together, so all three are set in one step.
 */
package se.synenia.media.reader.screens.archive.adapter.viewholder

import android.graphics.drawable.Drawable
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import se.synenia.media.reader.databinding.ItemBigTitleBinding

class BigTitleViewHolder(val binding: ItemBigTitleBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(
        title: String?,
        iconData: IconData?,
    ) {
        binding.headerText.text = title
        iconData?.let { data ->
            binding.headerIcon.isVisible = true
            binding.headerIcon.setImageDrawable(data.icon)
            binding.headerIcon.contentDescription = data.iconContentDescription
            binding.headerIcon.setOnClickListener { data.iconOnClick.invoke() }
        } ?: run {
            binding.headerIcon.isVisible = false
            binding.headerIcon.setOnClickListener(null)
        }
    }

    data class IconData(
        val icon: Drawable?,
        val iconContentDescription: String,
        val iconOnClick: () -> Unit,
    )
}

/*
 * Fills one grid row for a title: it sets the name, loads a thumbnail through Glide and wires the
 * row and the optional favorite icon to callbacks given by the caller. The thumbnail URL depends
 * on the row's width, so loading is posted to run after layout instead of during bind. Each branch
 * also sets or clears icon visibility and listeners, so a recycled row keeps nothing from the
 * title it showed before.
 */
package se.synenia.media.reader.screens.titlesoverview

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.request.RequestOptions
import se.synenia.domain.model.Media
import se.synenia.media.reader.R
import se.synenia.media.reader.databinding.ItemTitlesPreviewBinding
import se.synenia.media.reader.net.GlideUtils
import se.synenia.media.reader.screens.adapter.items.IconData
import se.synenia.media.reader.screens.adapter.items.TitleOverviewItem

class TitlesOverviewItemViewHolder(val binding: ItemTitlesPreviewBinding) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * iconOnClick defaults to a no-op, so callers without favorite handling can leave it out.
     */
    fun bind(
        model: TitleOverviewItem,
        iconOnClick: (Long, Any) -> Unit = { _, _ -> },
        onClick: (Int) -> Unit
    ) {
        binding.issueItemTitleText.text = model.title
        // With no thumbnail the placeholder is shown, so a recycled row does not keep the previous
        // title's picture.
        model.thumbnail?.let { loadThumbnail(it, model.titleId) } ?: loadThumbnailImage(null)
        binding.root.setOnClickListener { view -> onItemClick(onClick, model, view) }
        // Inside apply, this is the nullable IconData, which the click listener captures.
        model.icon.apply {
            if (this != null) {
                binding.titleIcon.visibility = View.VISIBLE
                binding.titleIcon.setImageDrawable(icon)
                binding.titleIcon.setOnClickListener { view ->
                    onIconClick(iconOnClick, model, this, view)
                }
            } else {
                binding.titleIcon.visibility = View.GONE
                binding.titleIcon.setOnClickListener(null)
            }
        }
    }

    private fun loadThumbnail(media: Media, titleId: Int) {
        // Posting defers reading itemView.width until after pending layout, so the URL is built
        // for the measured width.
        itemView.post {
            val mediaThumbnailGlideUrl = GlideUtils.getMediaThumbnailGlideUrl(titleId, media, itemView.width)
            // A null URL means nothing is loaded, and the placeholder is shown instead.
            if (mediaThumbnailGlideUrl != null) {
                binding.issueItemImage.post { loadThumbnailImage(mediaThumbnailGlideUrl) }
            } else {
                loadThumbnailImage(null)
            }
        }
    }

    private fun loadThumbnailImage(url: GlideUrl?) {
        // Binding Glide to the image view replaces any earlier request on it; the error drawable
        // is the same placeholder, so a failed load looks like a missing thumbnail.
        Glide.with(binding.issueItemImage)
            .load(url)
            .apply(
                RequestOptions()
                    .placeholder(R.drawable.placeholder_issue)
                    .error(R.drawable.placeholder_issue)
            )
            .into(binding.issueItemImage)
    }

    private fun onIconClick(
        iconOnClick: (Long, Any) -> Unit,
        item: TitleOverviewItem,
        data: IconData,
        view: View
    ) {
        // The icon callback gets item.id (a Long) rather than titleId, along with the icon's
        // token.
        iconOnClick(item.id, data.token)
    }

    private fun onItemClick(onClick: (Int) -> Unit, item: TitleOverviewItem, view: View) {
        // Row clicks report the title id, which the fragment turns into a TitleClickedLoaded
        // action.
        onClick(item.titleId)
    }
}

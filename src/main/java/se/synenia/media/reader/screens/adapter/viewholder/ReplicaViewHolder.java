/*
 * Fills one search-result cell for a replica page: the title, the date, a loading indicator, an
 * HTML excerpt and a page footer are set straight from the item, and the thumbnail is loaded
 * separately. The thumbnail path runs from bind through loadThumbnail and loadThumbnailUrl, which
 * each post to the view's queue, to showThumbnail. The holder remembers the last requested URL and
 * hit boxes so that it can skip loads that would show the same picture. The inner target draws the
 * hit boxes as a layer on top of the loaded bitmap.
 */
package se.synenia.media.reader.screens.adapter.viewholder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;
import java.util.Objects;

import se.synenia.domain.model.IssueIdentifier;
import se.synenia.domain.model.Media;
import se.synenia.domain.model.archive.ReplicaPageBox;
import se.synenia.media.reader.R;
import se.synenia.media.reader.net.GlideUtils;
import se.synenia.media.reader.screens.adapter.items.SearchReplicaItem;
import se.synenia.media.reader.screens.adapter.viewholder.listeners.ItemClickListener;
import se.synenia.media.reader.utils.DateUtils;
import se.synenia.media.reader.utils.HtmlKt;
import se.synenia.media.reader.utils.ReplicaBoxUtilsKt;

import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.request.RequestOptions;

public class ReplicaViewHolder extends RecyclerView.ViewHolder {

    private final View rootView;
    private final ImageView thumbnailView;
    private final TextView titleText;
    private final TextView excerptText;
    private final TextView footerText;
    private final TextView issueText;
    private final View loadingView;

    /**
     * String form of the last URL passed to showThumbnail, or null after hideThumbnail;
     * loadThumbnailUrl compares against it.
     */
    private String currentlyLoadedThumbnailUrl = null;
    /**
     * Hit boxes drawn with that request; compared with Objects.equals, so two null lists count as
     * equal.
     */
    private List<ReplicaPageBox> currentlyLoadedHitBoxes = null;

    public ReplicaViewHolder(View view) {
        super(view);

        rootView = view.findViewById(R.id.archive_item_replica_cell_inner_holder);
        thumbnailView = view.findViewById(R.id.issue_item_image);
        titleText = view.findViewById(R.id.issue_item_title_text);
        excerptText = view.findViewById(R.id.issue_item_excerpt);
        footerText = view.findViewById(R.id.issue_item_page_footer);
        issueText = view.findViewById(R.id.issue_item_date);
        loadingView = view.findViewById(R.id.archive_cell_loading_holder);
    }

    public void bind(SearchReplicaItem item, ItemClickListener<SearchReplicaItem> clickListener) {
        Context context = rootView.getContext();

        titleText.setText(item.getTitleName());
        // A missing publication date removes the date view from layout instead of leaving blank
        // text.
        if (item.getIssuePublicationDate() != null) {
            issueText.setText(DateUtils.toMediumDateStamp(item.getIssuePublicationDate()));
            issueText.setVisibility(View.VISIBLE);
        } else {
            issueText.setVisibility(View.GONE);
        }
        if (item.isLoading()) {
            loadingView.setVisibility(View.VISIBLE);
        } else {
            loadingView.setVisibility(View.GONE);
        }

        String bodyText = item.getBody();
        // A null or empty body hides the excerpt entirely.
        if (bodyText != null && !bodyText.isEmpty()) {
            excerptText.setVisibility(View.VISIBLE);
            // The markup is cleaned before HtmlKt.fromHtml turns it into styled text.
            String cleanHtml = HtmlKt.cleanHtml(bodyText);
            CharSequence spanned = HtmlKt.fromHtml(cleanHtml);
            excerptText.setText(spanned);
        } else {
            excerptText.setVisibility(View.GONE);
        }

        // The page number is passed as a string argument, so page 7 fills the format's placeholder
        // with "7".
        String pageNoText = String.valueOf(item.getPageNo());
        footerText.setText(context.getString(se.synenia.media.reader.base.R.string.pagenum_format, pageNoText));

        if (item.hasMedia()) {
            loadThumbnail(item.getIssueIdentifier(), item.getMedia(), item.getHitBoxes());
        } else {
            hideThumbnail();
        }

        // The lambda captures this item, so each bind replaces the listener left by the cell's
        // previous item.
        rootView.setOnClickListener(v -> onItemClickImpl(clickListener, item, v));
    }

    private static void onItemClickImpl(ItemClickListener<SearchReplicaItem> clickListener, SearchReplicaItem item, View v) {
        clickListener.onClick(item);
    }

    private void hideThumbnail() {
        // Only the URL is cleared; a null URL never equals a real URL string, so the next non-null
        // thumbnail is always reloaded.
        currentlyLoadedThumbnailUrl = null;
        Glide.with(thumbnailView).load(R.drawable.placeholder_issue).into(thumbnailView);
    }

    private void loadThumbnail(IssueIdentifier identifier, Media firstMedia, List<ReplicaPageBox> hitBoxes) {
        // Posted so that itemView.getWidth() is read after the item has been laid out.
        itemView.post(() -> {
            loadThumbnailUrl(identifier, firstMedia, hitBoxes);
        });
    }

    private void loadThumbnailUrl(IssueIdentifier identifier, Media media, List<ReplicaPageBox> hitBoxes) {
        GlideUrl thumbnailUrl = GlideUtils.getMediaThumbnailGlideUrl(identifier.getTitleId(), media, itemView.getWidth());
        // Skips reloading when the computed URL and hit boxes equal the ones already shown, so a rebind of the
        // same item does not flash the placeholder. The width from itemView feeds the URL, so a
        // different width gives a different URL and a new load.
        if (thumbnailUrl != null && (!thumbnailUrl.toStringUrl().equals(currentlyLoadedThumbnailUrl)
                || !Objects.equals(hitBoxes, currentlyLoadedHitBoxes))) {
            // The recorded URL and boxes are updated only when this second post runs
            // showThumbnail.
            thumbnailView.post(() -> showThumbnail(thumbnailUrl, hitBoxes));
        }
        // Runs whether or not a load was started, so an unchanged thumbnail stays on screen.
        thumbnailView.setVisibility(View.VISIBLE);
    }

    private void showThumbnail(GlideUrl thumbnailUrl, List<ReplicaPageBox> hitBoxList) {
        // The state is stored when the request starts, not when it finishes, so a rebind during a
        // load does not start another one.
        currentlyLoadedThumbnailUrl = thumbnailUrl.toStringUrl();
        currentlyLoadedHitBoxes = hitBoxList;
        Glide.with(thumbnailView).load(thumbnailUrl)
                .apply(new RequestOptions()
                        .placeholder(R.drawable.placeholder_issue)
                        .error(R.drawable.placeholder_issue))
                .into(new DrawableImageViewWithHitBoxTarget(thumbnailView, hitBoxList));
    }

    /**
     * Glide target that shows the loaded image with hit-box outlines drawn over it.
     */
    public class DrawableImageViewWithHitBoxTarget extends DrawableImageViewTarget {
        private final List<ReplicaPageBox> hitBoxList;

        public DrawableImageViewWithHitBoxTarget(ImageView view, List<ReplicaPageBox> hitBoxList) {
            super(view);
            this.hitBoxList = hitBoxList;
        }

        @Override
        public void setResource(Drawable resource) {
            // Drawables other than BitmapDrawable show nothing, because there is no bitmap size to
            // lay the boxes against.
            if (resource instanceof BitmapDrawable) {
                Bitmap thumbnailBitmap = ((BitmapDrawable) resource).getBitmap();
                // The box layer is built for the bitmap's pixel size, for example 300 by 420, so
                // the box positions are worked out in that space.
                LayerDrawable hitBoxLayer = ReplicaBoxUtilsKt.searchBoxThumbnailDrawable(thumbnailView.getContext(), hitBoxList, thumbnailBitmap.getWidth(), thumbnailBitmap.getHeight());
                Drawable[] layers = {resource, hitBoxLayer};
                // Both layers get the same bounds, so the boxes scale together with the image; the
                // resource comes first in the array, so the boxes are drawn on top of it.
                LayerDrawable layerDrawable = new LayerDrawable(layers);
                super.setResource(layerDrawable);
            } else {
                super.setResource(null);
            }
        }
    }
}

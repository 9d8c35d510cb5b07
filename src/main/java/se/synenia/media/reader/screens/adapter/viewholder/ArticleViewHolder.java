/*
 * Binds a SearchArticleItem to an article search row: title, optional date, loading overlay,
 * HTML-cleaned excerpt and headline, footer, thumbnail, and a click on the inner holder. The
 * thumbnail is fetched through itemView.post so the row's width is known. GlideUtils then builds a
 * URL sized to that width, and currentlyLoadedThumbnailUrl remembers the last URL handed to Glide,
 * so rebinding with the same URL skips a reload. Every optional view is explicitly shown or hidden
 * on each bind, because a reused holder would otherwise keep the state of its previous item.
 */
package se.synenia.media.reader.screens.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import se.synenia.domain.model.IssueIdentifier;
import se.synenia.domain.model.Media;
import se.synenia.media.reader.R;
import se.synenia.media.reader.net.GlideUtils;
import se.synenia.media.reader.screens.adapter.items.SearchArticleItem;
import se.synenia.media.reader.screens.adapter.viewholder.listeners.ItemClickListener;
import se.synenia.media.reader.utils.DateUtils;
import se.synenia.media.reader.utils.HtmlKt;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.request.RequestOptions;

public class ArticleViewHolder extends RecyclerView.ViewHolder {
    private final View rootView;
    private final ImageView thumbnailView;
    private final TextView titleText;
    private final TextView excerptText;
    private final TextView headlineText;
    private final TextView footerText;
    private final TextView issueText;
    private final View loadingView;
    /**
     * The last URL sent to Glide, or null after hideThumbnail. It is compared in fetchThumbnail to
     * skip loading the same image twice.
     */
    private String currentlyLoadedThumbnailUrl = null;

    public ArticleViewHolder(View view) {
        super(view);
        // Views are looked up once per holder; each id must exist in the inflated layout, or bind
        // will fail on a null field.
        rootView = view.findViewById(R.id.archive_article_cell_inner_holder);
        thumbnailView = view.findViewById(R.id.issue_item_image);
        titleText = view.findViewById(R.id.issue_item_title_text);
        excerptText = view.findViewById(R.id.issue_item_excerpt);
        headlineText = view.findViewById(R.id.issue_item_headline);
        footerText = view.findViewById(R.id.issue_item_page_footer);
        issueText = view.findViewById(R.id.issue_item_date);
        loadingView = view.findViewById(R.id.archive_cell_loading_holder);
    }

    private void showLoadedThumbnail(GlideUrl glideUrl) {
        // Recorded before the request starts, so a second fetch with the same URL is skipped even
        // while this load is still running.
        currentlyLoadedThumbnailUrl = glideUrl.toStringUrl();
        // The article placeholder is shown both while loading and if the load fails.
        Glide.with(thumbnailView)
                .load(glideUrl)
                .apply(new RequestOptions()
                        .placeholder(R.drawable.placeholder_article)
                        .error(R.drawable.placeholder_article))
                .into(thumbnailView);
    }

    private void hideThumbnail() {
        currentlyLoadedThumbnailUrl = null;
        // Loading the placeholder into the view through Glide replaces any pending request for it;
        // the view is then collapsed with GONE.
        Glide.with(thumbnailView).load(R.drawable.placeholder_article).into(thumbnailView);
        thumbnailView.setVisibility(View.GONE);
    }

    private void loadThumbnail(IssueIdentifier issueIdentifier, Media thumbnailMedia) {
        // Posted so that the item view has been measured before its width is used
        itemView.post(() -> fetchThumbnail(issueIdentifier, thumbnailMedia));
    }

    private void fetchThumbnail(IssueIdentifier issueIdentifier, Media thumbnailMedia) {
        // Uses the measured row width to size the image; with a null URL, the current image stays
        // as it is but the view is still made visible.
        GlideUrl glideUrl = GlideUtils.getMediaThumbnailGlideUrl(issueIdentifier.getTitleId(), thumbnailMedia, itemView.getWidth());
        if (glideUrl != null) {
            if (!glideUrl.toStringUrl().equals(currentlyLoadedThumbnailUrl)) {
                // Posted again so the Glide request starts after the current message on the view's
                // queue.
                thumbnailView.post(() -> showLoadedThumbnail(glideUrl));
            }
        }
        // Restores visibility, because hideThumbnail may have set GONE during an earlier bind of
        // this reused holder.
        thumbnailView.setVisibility(View.VISIBLE);
    }

    public void bind(final SearchArticleItem boundItem, final ItemClickListener<SearchArticleItem> itemClickListener) {

        titleText.setText(boundItem.getTitleName());

        // A null date hides the date view instead of showing stale text.
        if (boundItem.getIssuePublicationDate() != null) {
            issueText.setText(DateUtils.toMediumDateStamp(boundItem.getIssuePublicationDate()));
            issueText.setVisibility(View.VISIBLE);
        } else {
            issueText.setVisibility(View.GONE);
        }

        if (boundItem.isLoading()) {
            loadingView.setVisibility(View.VISIBLE);
        } else {
            loadingView.setVisibility(View.GONE);
        }

        // Null and empty excerpts are both treated as absent and collapse the view.
        final String excerpt = boundItem.getExcerpt();
        if (excerpt != null && !excerpt.isEmpty()) {
            excerptText.setVisibility(View.VISIBLE);
            // The markup is cleaned by cleanHtml before fromHtml turns it into styled text; the
            // headline below goes through the same two steps.
            String html = HtmlKt.cleanHtml(excerpt);
            excerptText.setText(HtmlKt.fromHtml(html));
        } else {
            excerptText.setVisibility(View.GONE);
        }

        final String headline = boundItem.getHeadline();
        if (headline != null && !headline.isEmpty()) {
            headlineText.setVisibility(View.VISIBLE);
            String html = HtmlKt.cleanHtml(headline);
            headlineText.setText(HtmlKt.fromHtml(html));
        } else {
            headlineText.setVisibility(View.GONE);
        }

        final String footer = boundItem.getFooter();
        if (footer != null && !footer.isEmpty()) {
            footerText.setVisibility(View.VISIBLE);
            // The footer is shown as plain text, without HTML parsing.
            footerText.setText(footer);
        } else {
            footerText.setVisibility(View.GONE);
        }

        if (boundItem.hasMedia()) {
            loadThumbnail(boundItem.getIssueIdentifier(), boundItem.getMedia());
        } else {
            hideThumbnail();
        }

        // Replaced on every bind and captures the current item, so a recycled row reports the item
        // it now shows.
        rootView.setOnClickListener(v -> itemClickListener.onClick(boundItem));
    }
}

/*
 * Binds a FirstPageItem into a list row that shows the issue title, a thumbnail of one page, a
 * page number label, a loading indicator and a toggle for showing or hiding the issue's pages.
 * bind first stores the item and its issue identifier in fields, because the thumbnail loader and
 * the page label read those fields later in the same call. A tap on the thumbnail goes to the page
 * click listener with the issue, spread and page number. A tap on the toggle goes to
 * ShowHideClickListener, which hides or shows depending on the item's expanded flag.
 */
package se.synenia.media.reader.screens.replicaoverview.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import se.synenia.domain.model.IssueIdentifier;
import se.synenia.domain.model.Media;
import se.synenia.media.reader.R;
import se.synenia.media.reader.drawable.BoxShadowDrawable;
import se.synenia.media.reader.replica.ThumbnailImageLoader;
import se.synenia.media.reader.screens.replicaoverview.adapter.items.FirstPageItem;
import se.synenia.media.reader.utils.ViewUtils;

public class ReplicaOverviewViewHolder extends RecyclerView.ViewHolder {

    /**
     * Receives the toggle taps: hideIssues is called for an expanded item and showIssues for a
     * collapsed one.
     */
    public interface ShowHideClickListener {
        void hideIssues(IssueIdentifier issueIdentifier);
        void showIssues(IssueIdentifier issueIdentifier);
    }

    private FirstPageItem item;
    private IssueIdentifier issueIdentifier;
    private TextView issueTitle;
    private ImageView rightImageView;
    private TextView spreadLabelRight;
    private TextView hidePagesView;
    private TextView showPagesView;
    private View loadingView;
    private View hideShowClickView;

    public ReplicaOverviewViewHolder(View view) {
        super(view);

        issueTitle = view.findViewById(R.id.issue_title);
        rightImageView = view.findViewById(R.id.right_image_view);
        spreadLabelRight = view.findViewById(R.id.spread_label_right);
        hidePagesView = view.findViewById(R.id.hide_pages);
        showPagesView = view.findViewById(R.id.show_pages);
        hideShowClickView = view.findViewById(R.id.hide_show_view);
        loadingView = view.findViewById(R.id.loading_view);
    }
    /**
     * A new drawable is built on every bind, with the dark-mode flag handed to its adapter, so the
     * shadow matches the mode passed to that bind.
     */
    private BoxShadowDrawable createShadowDrawable(boolean isDarkMode) {
         return new BoxShadowDrawable(0xFFF7F7F8,
                 0x40000000,
                 0xFF4A90E2,
                 new BoxShadowDrawable.StandardAdapter(0, ViewUtils.dpToPx(4),
                         ViewUtils.dpToPx(4), isDarkMode));
    }

    private void updatePageText() {
        String pagenumFormat = spreadLabelRight.getContext().getString(se.synenia.media.reader.base.R.string.pagenum_format);

        int pageNumber = item.getPageNumber();
        // A negative page number is shown as a dash. For example, -1 formats pagenum_format with
        // "-", while 12 formats it with "12".
        if (pageNumber < 0) {
            spreadLabelRight.setText(String.format(pagenumFormat, "-"));
        }
        else {
            spreadLabelRight.setText(String.format(pagenumFormat, Integer.toString(pageNumber)));
        }
    }

    public void bind(FirstPageItem item, boolean isDarkMode, ShowHideClickListener hideShowClickListener,
                     PageClickListener pageClickListener) {
        this.item = item;
        issueTitle.setText(item.getName());
        this.issueIdentifier = item.getIssueIdentifier();
        rightImageView.setBackground(createShadowDrawable(isDarkMode));
        spreadLabelRight.setBackgroundColor(isDarkMode ? 0xFF4A90E2 : 0xFF494E55);

        rightImageView.setOnClickListener(clickedView -> pageClickListener.onPageClick(item.getIssueIdentifier(),
                item.getSpreadId(), item.getPageNumber()));

        // Must come after the issueIdentifier assignment above, because fetchMediaInto passes that
        // field to the thumbnail loader.
        loadMedia(item.getImage());
        setIsLoading(item.isLoading());

        hideShowClickView.setOnClickListener(v -> {
            // With no listener the toggle does nothing instead of throwing.
            if(hideShowClickListener == null) { return; }

            if (item.isExpanded()) {
                hideShowClickListener.hideIssues(this.issueIdentifier);
            }
            else {
                hideShowClickListener.showIssues(this.issueIdentifier);
            }
        });

        // Hidden views use INVISIBLE rather than GONE, so the title and toggle keep their space in
        // the layout.
        if (item.showTitle()) {
            issueTitle.setVisibility(View.VISIBLE);
            hideShowClickView.setVisibility(View.VISIBLE);
            if (item.isExpanded()) {
                hidePagesView.setVisibility(View.VISIBLE);
                showPagesView.setVisibility(View.INVISIBLE);
            }
            else {
                showPagesView.setVisibility(View.VISIBLE);
                hidePagesView.setVisibility(View.INVISIBLE);
            }
        }
        else {
            hideShowClickView.setVisibility(View.INVISIBLE);
            issueTitle.setVisibility(View.INVISIBLE);
            showPagesView.setVisibility(View.INVISIBLE);
            hidePagesView.setVisibility(View.INVISIBLE);
        }
        // Runs last and reads the item stored in the field at the start of bind.
        updatePageText();
    }

    public void setIsLoading(boolean isLoading) {
        // GONE takes the indicator out of the layout entirely while not loading.
        if(isLoading) {
            this.loadingView.setVisibility(View.VISIBLE);
        }
        else {
            this.loadingView.setVisibility(View.GONE);
        }
    }

    private void fetchMediaInto(Media media, ImageView imageView) {
        ThumbnailImageLoader.loadThumbnail(issueIdentifier, media, imageView);
    }

    private void loadMedia(Media media) {
        fetchMediaInto(media, this.rightImageView);
    }

}

/*
 * Binds an IssueArchiveItem to an issue row: title, issue name, loading overlay, cover thumbnail,
 * and a download button whose icon, accessibility text and click action follow the item's download
 * status. The thumbnail is fetched through itemView.post once the width is known, and repeated
 * URLs are skipped by comparing them with currentlyLoadedThumbnailUrl. The status comes from
 * getDownloadProgress and falls back to NOT_DOWNLOADED when that is null. That state wires the
 * download listener, DOWNLOADED wires the remove listener, and an in-progress download hides the
 * button and shows either a progress bar or a spinner. A row click sends the title name, while a
 * download click sends the issue name.
 */
package se.synenia.media.reader.screens.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import se.synenia.domain.model.IssueIdentifier;
import se.synenia.domain.model.Media;
import se.synenia.media.reader.R;
import se.synenia.media.reader.issuemanager.IssueManager;
import se.synenia.media.reader.net.GlideUtils;
import se.synenia.media.reader.screens.adapter.items.IssueArchiveItem;
import se.synenia.media.reader.screens.adapter.items.PublicationPreviewBrowsableItem;
import se.synenia.media.reader.screens.adapter.items.RemovableItem;
import se.synenia.media.reader.screens.adapter.viewholder.listeners.ItemClickListener;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.request.RequestOptions;

public class IssueViewHolder extends RecyclerView.ViewHolder {

    private final View rootView;
    private final ImageView thumbnailView;
    private final TextView titleText;
    private final TextView issueText;
    private final View loadingView;
    private final ProgressBar progressBar;
    private final ProgressBar downloadSpinner;
    private final ImageView downloadButton;

    /**
     * The last URL sent to Glide, or null after hideThumbnail; fetchThumbnail uses it to skip
     * reloading the same cover.
     */
    private String currentlyLoadedThumbnailUrl = null;

    public IssueViewHolder(View view) {
        super(view);

        rootView = view.findViewById(R.id.archive_issue_cell_inner_holder);
        thumbnailView = view.findViewById(R.id.issue_item_image);
        titleText = view.findViewById(R.id.issue_item_title_text);
        issueText = view.findViewById(R.id.issue_name);
        loadingView = view.findViewById(R.id.archive_cell_loading_holder);
        progressBar = view.findViewById(R.id.download_progress_bar);
        downloadSpinner = view.findViewById(R.id.download_spinner);
        downloadButton = view.findViewById(R.id.download_button);
    }

    private void showLoadedThumbnail(GlideUrl glideUrl) {
        currentlyLoadedThumbnailUrl = glideUrl.toStringUrl();
        Glide.with(thumbnailView)
                .load(glideUrl)
                .apply(new RequestOptions()
                        .placeholder(R.drawable.placeholder_issue)
                        .error(R.drawable.placeholder_issue))
                .into(thumbnailView);
    }

    private void hideThumbnail() {
        currentlyLoadedThumbnailUrl = null;
        // Unlike the article row, the view stays visible and just shows the issue placeholder.
        Glide.with(thumbnailView).load(R.drawable.placeholder_issue).into(thumbnailView);
    }

    private void loadThumbnail(IssueIdentifier issueIdentifier, Media thumbnailMedia) {
        // Posted so that the item view has been measured before its width is used
        itemView.post(() -> fetchThumbnail(issueIdentifier, thumbnailMedia));
    }

    private void fetchThumbnail(IssueIdentifier issueIdentifier, Media thumbnailMedia) {
        // The row width sizes the cover; with a null URL, the existing image is kept.
        GlideUrl glideUrl = GlideUtils.getMediaThumbnailGlideUrl(issueIdentifier.getTitleId(), thumbnailMedia, itemView.getWidth());
        if (glideUrl != null) {
            if (!glideUrl.toStringUrl().equals(currentlyLoadedThumbnailUrl)) {
                thumbnailView.post(() -> showLoadedThumbnail(glideUrl));
            }
        }
        // The visibility checks here and below avoid calling setVisibility when the view already
        // has the wanted state.
        if (thumbnailView.getVisibility() != View.VISIBLE) {
            thumbnailView.setVisibility(View.VISIBLE);
        }
    }

    public void bind(
            final IssueArchiveItem boundItem,
            final ItemClickListener<PublicationPreviewBrowsableItem> itemClickListener,
            final ItemClickListener<PublicationPreviewBrowsableItem> downloadClickListener,
            final ItemClickListener<RemovableItem> removeDownloadListener
    ) {

        titleText.setText(boundItem.getTitleName());

        String issueName = boundItem.getIssueName();
        issueText.setText(issueName);
        // The issue name is always shown, even when it is null or empty.
        if (issueText.getVisibility() != View.VISIBLE) {
            issueText.setVisibility(View.VISIBLE);
        }

        if (boundItem.isLoading()) {
            if (loadingView.getVisibility() != View.VISIBLE) {
                loadingView.setVisibility(View.VISIBLE);
            }
        } else if (loadingView.getVisibility() != View.GONE) {
            loadingView.setVisibility(View.GONE);
        }

        // A fresh identifier from the title and issue ids is used only for the thumbnail URL.
        final IssueIdentifier issueIdentifier = new IssueIdentifier(boundItem.getTitleId(), boundItem.getIssueId());

        if (boundItem.hasMedia()) {
            loadThumbnail(issueIdentifier, boundItem.getThumbnailMedia());
        } else {
            hideThumbnail();
        }

        // A null progress counts as not downloaded; for example, an item that was never queued
        // shows the download icon.
        IssueManager.DownloadStatus downloadStatus = (boundItem.getDownloadProgress() != null)
                ? boundItem.getDownloadProgress().downloadStatus
                : IssueManager.DownloadStatus.NOT_DOWNLOADED;

        switch (downloadStatus) {
            case NOT_DOWNLOADED:
                downloadButton.setImageResource(R.drawable.ic_issue_download);
                downloadButton.setContentDescription(downloadButton.getContext().getString(
                        se.synenia.media.reader.base.R.string.download_x,
                        boundItem.getContentDescriptionName()));
                downloadButton.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.INVISIBLE);
                downloadSpinner.setVisibility(View.INVISIBLE);

                // Replaced on each bind so the click sends the current item, with the issue name
                // as its display name.
                downloadButton.setOnClickListener(v -> downloadClickListener.onClick(
                        new PublicationPreviewBrowsableItem(
                                boundItem.getIssueIdentifier(),
                                boundItem.getThumbnailMedia(),
                                boundItem.getIssueName()
                        ))
                );
                break;
            case DOWNLOAD_IN_PROGRESS:
                // INVISIBLE rather than GONE keeps the button's layout space, so the bar or
                // spinner takes its place without the row shifting.
                downloadButton.setVisibility(View.INVISIBLE);

                int progress = boundItem.getDownloadProgress().progress;
                // A positive value shows the determinate bar, so 35 sets the bar to 35; a value of
                // 0 or below shows the indeterminate spinner instead.
                if (progress > 0) {
                    progressBar.setVisibility(View.VISIBLE);
                    downloadSpinner.setVisibility(View.INVISIBLE);
                    progressBar.setProgress(progress);
                } else {
                    progressBar.setVisibility(View.INVISIBLE);
                    downloadSpinner.setVisibility(View.VISIBLE);
                }
                break;
            case DOWNLOADED:
                downloadButton.setImageResource(R.drawable.ic_issue_remove_download);
                downloadButton.setContentDescription(downloadButton.getContext().getString(
                        se.synenia.media.reader.base.R.string.delete_x,
                        boundItem.getContentDescriptionName()));
                downloadButton.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.INVISIBLE);
                downloadSpinner.setVisibility(View.INVISIBLE);

                // Removal only needs the identifier, so only that is wrapped in a RemovableItem.
                downloadButton.setOnClickListener(v -> removeDownloadListener.onClick(
                        new RemovableItem(boundItem.getIssueIdentifier())));
                break;
        }

        // Unlike the download click, this sends the title name as the display name.
        rootView.setOnClickListener(v -> itemClickListener.onClick(
                new PublicationPreviewBrowsableItem(
                        boundItem.getIssueIdentifier(),
                        boundItem.getThumbnailMedia(),
                        boundItem.getTitleName()
                ))
        );
    }
}

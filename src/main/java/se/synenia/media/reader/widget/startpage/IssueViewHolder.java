/*
 * Binds one issue cell in a RecyclerView: a thumbnail image, an optional header label, download
 * controls handled by DownloadViewHelper, and a progress bar. bind records the requested thumbnail
 * id and calls loadThumbnail. loadThumbnail then shows the placeholder, reapplies the bitmap
 * already held, or asks ThumbnailFetchService for a new one. A fetched bitmap is applied only if
 * its id still matches the latest bind, so a rebound holder ignores late results. Each applied
 * thumbnail refreshes the download views and notifies the OnThumbnailSetListener.
 */
package se.synenia.media.reader.widget.startpage;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import se.synenia.domain.model.IssueIdentifier;
import se.synenia.domain.model.Media;
import se.synenia.media.reader.R;
import se.synenia.media.reader.service.ThumbnailFetchService;
import se.synenia.media.reader.thread.Dispatch;

import unnamed.AppLogger;

public class IssueViewHolder extends RecyclerView.ViewHolder{
    private static final String TAG = "IssueViewHolder";

    private ImageView imageView;
    private DownloadViewHelper downloadHelper;
    private TextView headerLabel;
    private final View progressBarholder;
    private Bitmap thumbnailBitmap = null;
    /**
     * Id of the bitmap held in thumbnailBitmap, or "" once recycleBitmap has cleared it; it is
     * compared with the requested id to decide whether a fetch is needed.
     */
    private String loadedThumbnailId = "";
    /**
     * Id requested by the most recent bind; fetch callbacks carrying any other id are dropped
     * because the holder now shows a different issue.
     */
    private String thumbnailToLoadId = "";
    public interface OnThumbnailSetListener {
        /**
         * Called from setThumbnail after the image view receives a new bitmap; it is not called
         * when the same bitmap is set again.
         */
        void onThumbnailSet(IssueViewHolder issueViewHolder);
    }
    private OnThumbnailSetListener onThumbnailSetListener;
    private IssueIdentifier issueIdentifier = null;
    private IssueViewData viewData = null;
    private View downloadIssueButton;
    private View deleteIssueButton;
    private View downloadIssueSpinner;
    private View cornerDownloadBackground;

    public IssueViewHolder(View itemView, OnThumbnailSetListener onThumbnailSetListener) {
        super(itemView);

        this.onThumbnailSetListener = onThumbnailSetListener;

        imageView = itemView.findViewById(R.id.issue_cell_thumbnail_image);
        headerLabel = itemView.findViewById(R.id.issue_cell_header_label);
        progressBarholder = itemView.findViewById(R.id.issue_cell_progress_bar_holder);
        downloadIssueButton = itemView.findViewById(R.id.download_issue_button);
        deleteIssueButton = itemView.findViewById(R.id.issue_remove_download);
        downloadIssueSpinner = itemView.findViewById(R.id.download_progress_bar);
        cornerDownloadBackground = itemView.findViewById(R.id.corner_download_background);
    }

    private void loadThumbnail(
        final IssueIdentifier issueIdentifier,
        final Media thumbnail,
        final String  thumbnailId){

        boolean hasThumbnail = thumbnailId != null && !thumbnailId.isEmpty();

        // Do not load the thumbnail if previously loaded or don't want to.
        final boolean shouldLoadThumbnail = hasThumbnail && (thumbnailBitmap == null || !loadedThumbnailId.equals(thumbnailId));

        // There are three outcomes: with no id, only the placeholder is shown; with a missing or
        // different bitmap, a fetch starts; otherwise the held bitmap is reapplied. For example,
        // rebinding an issue whose thumbnail "a" is already loaded takes the last branch and
        // starts no fetch.
        if(!hasThumbnail){
            recycleBitmap();
            downloadHelper.updateViews(issueIdentifier);

        }else if (shouldLoadThumbnail) {

            recycleBitmap();

            ThumbnailFetchService.fetchThumbnail(issueIdentifier, thumbnail, new ThumbnailFetchService.BitmapListener() {
                @Override
                public void onThumbnailFetched(IssueIdentifier issueIdentifier, String fetchedThumbnailId, Bitmap image) {
                    // The holder may be rebound while the fetch runs, so a result is applied only
                    // if its id is still the requested one.
                    if (thumbnailToLoadId.equals(fetchedThumbnailId)){
                        setThumbnail(fetchedThumbnailId, image);
                        downloadHelper.updateViews(issueIdentifier);
                    }
                    else {
                        AppLogger.logger.d("Received thumbnail for issue "+ fetchedThumbnailId + " , was expecting " + thumbnailId);
                    }
                }

                @Override
                public void onThumbnailFetchFailed(IssueIdentifier issueIdentifier) {
                    AppLogger.logger.d("Failed fetching thumbnail: %s", issueIdentifier);
                }
            });

        } else {
            // This branch is reached only with a non-null thumbnailBitmap whose id matches, so
            // setThumbnail sees the same bitmap and returns early without notifying the listener.
            setThumbnail(loadedThumbnailId, thumbnailBitmap);
            downloadHelper.updateViews(issueIdentifier);
        }
    }

    /**
     * The id is recorded even when the bitmap turns out unchanged; in that case the early return
     * below skips the view update and the listener call.
     */
    private synchronized void setThumbnail(String id, Bitmap image) {
        loadedThumbnailId = id;

        // A recycled bitmap is replaced by null so it is not handed to the ImageView, which then
        // shows no image.
        if(image == null || image.isRecycled()) image = null;
        Bitmap oldBitmap = thumbnailBitmap;
        thumbnailBitmap = image;
        if (oldBitmap != null) {
            if (oldBitmap.equals(image)) {
                // The images are the same, don't update the ImageView
                return;
            }
            else {
                imageView.setImageResource(R.drawable.placeholder_issue);
            }
        }
        imageView.setImageBitmap(image);
        imageView.setBackground(null);

        if(onThumbnailSetListener != null){
            onThumbnailSetListener.onThumbnailSet(this);
        }
    }

    @SuppressLint("SetTextI18n")
    public void bind(IssueIdentifier issueIdentifier, IssueViewData viewData, boolean downloadable) {
        this.issueIdentifier = issueIdentifier;
        this.viewData = viewData;
        // A new helper is made on every bind, so it always carries this bind's downloadable flag.
        this.downloadHelper = new DownloadViewHelper(downloadIssueButton, deleteIssueButton, downloadIssueSpinner, cornerDownloadBackground, downloadable);
        Media thumbnail = viewData == null ? null : viewData.getThumbnail();
        String thumbnailId = thumbnail == null ? "" : thumbnail.getId();

        // This is set before loadThumbnail can start a fetch, so the callback compares against
        // this bind's id.
        thumbnailToLoadId = thumbnailId;

        // Switching to a different thumbnail drops the old bitmap and resets loadedThumbnailId,
        // which makes loadThumbnail fetch rather than reuse.
        if (!thumbnailId.equals(loadedThumbnailId)) {
            recycleBitmap();
        }
        // The download views are first updated with null, then again with the real identifier once
        // loadThumbnail resolves the thumbnail.
        downloadHelper.updateViews(null);
        loadThumbnail(issueIdentifier, thumbnail, thumbnailId);

        SpannableStringBuilder cellHeader = viewData == null ? null : viewData.getCellHeader();
        // A header that is null, empty or only whitespace hides the label entirely.
        if (cellHeader  == null || cellHeader.toString().trim().equals("")) {
            headerLabel.setVisibility(View.GONE);
        } else {
            headerLabel.setVisibility(View.VISIBLE);
            headerLabel.setText(cellHeader);
        }
    }

    /**
     * Shows the placeholder and drops the reference to the held bitmap without recycling it.
     * Clearing loadedThumbnailId makes the next load fetch again.
     */
    public void recycleBitmap() {
        loadedThumbnailId = "";
        imageView.setImageResource(R.drawable.placeholder_issue);
        thumbnailBitmap = null;
    }

    public void reloadThumbnailIfEmpty() {
        // viewData stays null until bind, which also creates the downloadHelper that loadThumbnail
        // uses; with null viewData nothing happens.
        if (viewData == null) return;
        Media thumbnail = viewData.getThumbnail();
        String thumbnailId = thumbnail == null ? "" : thumbnail.getThumbnailId();
        loadThumbnail(issueIdentifier, thumbnail, thumbnailId);
    }

    /**
     * Expects the holder's first child to be a ProgressBar, otherwise the cast fails. The max is
     * set before the progress, so setProgress(30, 40) after an earlier max of 10 is not clamped to
     * 10.
     */
    public void setProgress(int current, int total) {
        ViewGroup group = (ViewGroup) progressBarholder;
        ProgressBar progressBar = (ProgressBar) group.getChildAt(0);
        progressBar.setMax(total);
        progressBar.setProgress(current);
        progressBar.setIndeterminate(false);
    }

    public IssueIdentifier getIssueIdentifier() {
        return issueIdentifier;
    }

    public IssueViewData getViewData() {
        return viewData;
    }

    public void hideProgressBar() {
        // Hiding is deferred through Dispatch.after(3000) on the main thread, so a showProgressBar
        // call made during that wait is undone when the delayed hide runs.
        Dispatch.after(3000).main(() -> progressBarholder.setVisibility(View.GONE));
    }

    public void showProgressBar() {
        progressBarholder.setVisibility(View.VISIBLE);
    }
}

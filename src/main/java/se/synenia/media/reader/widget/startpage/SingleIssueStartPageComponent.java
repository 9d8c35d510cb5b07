/*
 * Renders one issue as a start-page card. create inflates a container holding a placeholder image
 * chosen by device type and orientation, then setupContent inflates the issue view into it,
 * applies colors from the params and asks IssueComponentDataSource for the current issue.
 * updateIssue schedules a thumbnail refresh on the main thread and loads metadata, whose callback
 * fills the description, header and subheader on the main thread. A fetched thumbnail arrives in
 * onThumbnailFetched, which shows it, marks the component finished and removes the placeholder.
 * Event bus handlers re-run updateIssue when the data source reports new issues, swap the
 * placeholder on orientation changes and refresh the download views.
 */
package se.synenia.media.reader.widget.startpage;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.joda.time.LocalDate;

import se.synenia.domain.model.Issue;
import se.synenia.domain.model.IssueIdentifier;
import se.synenia.domain.model.IssueInfo;
import se.synenia.domain.model.IssueMetaData;
import se.synenia.domain.model.Teaser;
import se.synenia.domain.model.startpage.SingleIssueStartPageComponentParams;
import se.synenia.media.reader.base.R;
import se.synenia.media.reader.database.IssueComponentDataSource;
import se.synenia.media.reader.database.IssueInfoCache;
import se.synenia.media.reader.drawable.CustomBitmapDrawable;
import se.synenia.media.reader.event.IssueUpdatedEvent;
import se.synenia.media.reader.event.IssuesUpdatedEvent;
import se.synenia.media.reader.event.OrientationChangedEvent;
import se.synenia.media.reader.service.ThumbnailFetchService;
import se.synenia.media.reader.service.issuedownloadservice.IssueDownloadService;
import se.synenia.media.reader.thread.Dispatch;
import se.synenia.media.reader.thread.EventBus;
import se.synenia.media.reader.utils.ColorMapperKt;
import se.synenia.media.reader.utils.HtmlKt;
import se.synenia.media.reader.utils.analytics.Analytics;

import unnamed.AppLogger;

public class SingleIssueStartPageComponent extends StartPageIssueComponent implements StartPageComponentWithHeader, ThumbnailFetchService.BitmapListener {
    private static final String TAG = "SingleIssueStartPageComponent";
    /**
     * Issue view inflated by setupContent; every text and thumbnail update looks its children up
     * here, so it must be set before those run.
     */
    private View                                view       = null;
    private View.OnLayoutChangeListener viewChangeListener     = null;

    private SingleIssueStartPageComponentParams params;

    private IssueComponentDataSource dataSource;

    /**
     * Last thumbnail applied and its media id, kept so refreshThumbnail can reapply it instead of
     * fetching again.
     */
    private Bitmap    thumbnailBitmap  = null;
    private String    thumbnailMediaId = "";

    private boolean showDownloadButton;

    /**
     * Created as the last step of setupContent; stays null until then, which the IssueUpdatedEvent
     * handler checks for.
     */
    private DownloadViewHelper downloadHelper;

    /**
     * Identifier of the issue updateIssue last took from the data source; the click handler,
     * thumbnail matching and download events all compare against it.
     */
    private IssueIdentifier issueIdentifier;

    /**
     * Set only in create; setupContent returns early while it is null.
     */
    private Context context    = null;

    /**
     * Container returned by create; holds the placeholder image and, at index 0, the issue view.
     */
    private View contentLayout = null;

    public SingleIssueStartPageComponent(SingleIssueStartPageComponentParams params) {
        this.params      = params;
        this.showDownloadButton = params.showIssueDownloadButton;
        this.dataSource = new IssueComponentDataSource(params.titles, params.issueId);
        // Registers immediately, before any view exists; the second call in setupContent has no
        // effect because registerOnEventBus checks isRegistered first.
        this.registerOnEventBus();
    }

    /**
     * Needs context, so only valid after create. Landscape adds 2 and tablet adds 1, giving 0 to
     * 3; a tablet in landscape gives 3.
     */
    private Drawable getPlaceholder() {
        Resources resources = context.getResources();

        boolean isTablet = resources.getBoolean(R.bool.isTablet);
        boolean isLandscape = resources.getConfiguration().orientation
                              == Configuration.ORIENTATION_LANDSCAPE;

        int i = (isLandscape ? 2 : 0) + (isTablet ? 1 : 0);
        switch (i) {
            case 0: // PHONE::PORTRAIT
                return resources.getDrawable(se.synenia.media.reader.R.drawable.single_issue_component_phone_portrait);

            case 1: // TABLET::PORTRAIT
                return resources.getDrawable(se.synenia.media.reader.R.drawable.single_issue_component_tablet_portrait);

            case 2: // PHONE::LANDSCAPE
                return resources.getDrawable(se.synenia.media.reader.R.drawable.single_issue_component_phone_landscape);

            case 3: // TABLET::LANDSCAPE
                return resources.getDrawable(se.synenia.media.reader.R.drawable.single_issue_component_tablet_landscape);

            default: // Do nothing
        }

        // The switch covers every value i can take, so this phone-portrait return is only a
        // fallback.
        return resources.getDrawable(se.synenia.media.reader.R.drawable.single_issue_component_phone_portrait);
    }

    @Override
    public void onDestroyEntry() {
        dataSource.unregisterOnEventBus();
        unRegisterOnEventBus();

        // Dropping the cached bitmap makes the next refreshThumbnail fetch again.
        thumbnailBitmap = null;
    }

    /**
     * Callback for IssueDownloadService; it ignores all its arguments and marks the component's
     * own issueIdentifier as read.
     */
    private void markIssueRead(IssueIdentifier identifier, Issue issue, int counter, int count, int index) {
        IssueInfoCache.getWriter(issueIdentifier).setRead(true).commit();
    }

    private void refreshThumbnail(IssueInfo info) {
        // Check if we should refresh the thumbnail or just update the thumbnails visibility, by
        // checking if the requested thumbnail is different.
        if (thumbnailBitmap == null || !info.getThumbnail().getId().equals(thumbnailMediaId)) {
            ThumbnailFetchService.fetchThumbnail(issueIdentifier, info.getThumbnail(), this);
        } else {
            this.setThumbnail(thumbnailMediaId, thumbnailBitmap);
        }

        // Runs in both branches and dereferences downloadHelper, which is only assigned at the end
        // of setupContent.
        this.downloadHelper.updateViews(issueIdentifier);
    }

    /**
     * headerText is the resolved params.header template. When it is empty, the publication date is
     * shown in the default locale as weekday, day, stand-alone month name and year; with no date,
     * only an error is logged and the header stays as setupContent left it.
     */
    private void updateHeaderText(IssueInfo info, IssueIdentifier issueIdentifier, String headerText) {
        if (headerText.isEmpty()) {
            LocalDate publicationDate = info.getPublicationDate();
            if (publicationDate == null) {
                Log.e(TAG, "No publication date for issue: " + issueIdentifier);
            } else {
                final String dateString = new SimpleDateFormat("EEEE d LLLL yyyy", Locale.getDefault())
                        .format(publicationDate.toDate());
                ((TextView) view.findViewById(se.synenia.media.reader.R.id.header_text_view)).setText(dateString);
            }
        } else {
            ((TextView) view.findViewById(se.synenia.media.reader.R.id.header_text_view)).setText(headerText);
        }
    }

    private void updateDescription(IssueMetaData metaData, IssueInfo info, IssueIdentifier identifier) {
        String issueDescription = metaData.getIssueDescription();
        // A null description falls back to the first three teaser headlines, one per line. Bullets
        // appear only with more than one teaser: two teasers give "• A\n• B", one gives just "A".
        if (issueDescription == null) {
            StringBuilder builder = new StringBuilder();
            boolean showBullets = metaData.getTeasers().size() > 1;

            for (int i = 0; i < metaData.getTeasers().size(); i++) {
                Teaser teaser = metaData.getTeasers().get(i);
                if (i > 0) {
                    builder.append("\n");
                }
                if (i >= 3) {
                    break;
                }
                if (showBullets) {
                    builder.append("\u2022 ");
                }
                builder.append(HtmlKt.fromHtml(teaser.getHeadline()));
            }
            ((TextView) view.findViewById(se.synenia.media.reader.R.id.body_text_view)).setText(builder.toString());
        } else {
            ((TextView) view.findViewById(se.synenia.media.reader.R.id.body_text_view)).setText(issueDescription);
        }

        // The header and subheader templates are resolved against this issue's info and metadata
        // by the fetchers SingleIssueStringBuilder registers.
        CustomStringBuilder builder = new SingleIssueStringBuilder(context, info, metaData).createBuilder();
        builder.make(params.header, false, headerText -> updateHeaderText(info, identifier, headerText));
        builder.make(params.subHeader, false, subHeaderText -> updateSubheaderText(subHeaderText));
    }

    /**
     * Collects the four download-related views from the issue view and hands them to
     * DownloadViewHelper together with the showDownloadButton flag from the params.
     */
    private void setupDownloadComponents(View itemView) {
        final View downloadButton = itemView.findViewById(se.synenia.media.reader.R.id.download_issue_button);
        final View removeDownloadButton = itemView.findViewById(se.synenia.media.reader.R.id.issue_remove_download);
        final View downloadProgressBar = itemView.findViewById(se.synenia.media.reader.R.id.download_progress_bar);
        final View downloadCornerBackground = itemView.findViewById(se.synenia.media.reader.R.id.corner_download_background);

        this.downloadHelper = new DownloadViewHelper(downloadButton, removeDownloadButton,
                                                     downloadProgressBar, downloadCornerBackground,
                                                     showDownloadButton);
    }

    private void updateIssue() {
        // Does nothing until the data source has a current issue; a later IssuesUpdatedEvent from
        // it calls this again.
        if (dataSource.getCurrentIssue() == null) {
            return;
        }

        IssueInfo info = dataSource.getCurrentIssue();
        issueIdentifier = info.getIdentifier();

        Dispatch.async.main(() -> refreshThumbnail(info));
        this.updateMetaData(info);
    }

    private void updateMetaData(IssueInfo info) {
        // The metadata callback only forwards to postMetaDataUpdate, which moves the view work to
        // the main thread.
        dataSource.loadMetadata(info, (identifier, data) -> postMetaDataUpdate(info, identifier, data));
    }

    private void updateSubheaderText(String subHeaderText) {
        ((TextView) view.findViewById(se.synenia.media.reader.R.id.subheader_text_view)).setText(subHeaderText);
    }

    private void postMetaDataUpdate(IssueInfo info, IssueIdentifier identifier, IssueMetaData data) {
        Dispatch.async.main(() -> updateDescription(data, info, identifier));
    }

    @Override
    public View create(Context context, ViewGroup parent, StartPageView startPageView,
            Bundle savedInstanceState, String referrerParameter) {
        // Stored first because getPlaceholder and setupContent both read it.
        this.context = context;

        LayoutInflater inflater = LayoutInflater.from(context);

        this.contentLayout  = inflater.inflate(se.synenia.media.reader.R.layout.start_page_component_placeholder_view, null, false);
        final ImageView backgroundImageView = contentLayout.findViewById(se.synenia.media.reader.R.id.placeholder_imageview);
        // The placeholder image stays until hidePlaceholder runs after a thumbnail arrives.
        backgroundImageView.setImageDrawable(getPlaceholder());

        setupContent();

        return contentLayout;
    }

    @Override
    public boolean shouldAddToScrollView() {
        return true;
    }

    @Override
    public View getContentView() {
        return contentLayout;
    }

    @Override
    public void onSaveInstanceState(Bundle bundle, String referrerParameter) {
        // Nothing to do.
    }

    @Override
    public void invalidate() {
        // Nothing to do.
    }

    @Override
    public void onDestroyView() {
        // Nothing to do.
    }

    @Override
    public void setupContent() {
        if (context == null) {
            return;
        }

        ViewGroup container = (ViewGroup) contentLayout;

        LayoutInflater inflater = LayoutInflater.from(context);

        final View componentView = inflater.inflate(se.synenia.media.reader.R.layout.start_page_component_single_issue, container, false);

        componentView.setBackground(new ColorDrawable(ColorMapperKt.getParsedBackgroundColor(params)));

        TextView headerTextView = componentView.findViewById(se.synenia.media.reader.R.id.header_text_view);
        // Header and subheader start empty so nothing shows until the metadata callback fills
        // them.
        headerTextView.setText("");
        headerTextView.setTextColor(ColorMapperKt.getParsedTextColorHeader(params));

        TextView subHeaderTextView = componentView.findViewById(se.synenia.media.reader.R.id.subheader_text_view);
        subHeaderTextView.setText("");
        subHeaderTextView.setTextColor(ColorMapperKt.getParsedTextColorSubheader(params));

        TextView bodyTextView = componentView.findViewById(se.synenia.media.reader.R.id.body_text_view);
        bodyTextView.setTextColor(ColorMapperKt.getParsedTextColorBody(params));

        // issueIdentifier is read at click time, so the click opens whatever issue updateIssue set
        // most recently.
        componentView.setOnClickListener(v -> {
            IssueDownloadService.forIssue(issueIdentifier)
                                .with((identifier, issue, counter, count, index) ->
                                        markIssueRead(identifier, issue, counter, count, index))
                                .open();
            Analytics.sendIssueOpen(context, issueIdentifier, params.header, "single-issue");
        });

        this.registerOnEventBus();

        // Must be assigned before updateIssue, since the updates it starts write into this view.
        this.view = componentView;

        // Index 0 places the issue view before the placeholder image already in the container.
        container.addView(componentView, 0);

        updateIssue();

        setupDownloadComponents(view);
    }

    @Override
    public void setDataSource(IssueComponentDataSource dataSource) {
        // Events are filtered by reference to this source, so after a swap only the new source's
        // IssuesUpdatedEvent triggers updates.
        this.dataSource = dataSource;
    }

    @Override
    public void setHeaderText(String headerText) {
        ((TextView) view.findViewById(se.synenia.media.reader.R.id.header_text_view)).setText(headerText);
    }

    @Override
    public void hidePlaceholder() {
        // After the image is removed, this lookup returns null, so repeated calls and the
        // orientation handler do nothing.
        ImageView backgroundImageView = contentLayout.findViewById(se.synenia.media.reader.R.id.placeholder_imageview);
        if (backgroundImageView != null) {
            backgroundImageView.setImageDrawable(null);
            backgroundImageView.removeOnLayoutChangeListener(viewChangeListener);
            ((ViewGroup) contentLayout).removeView(backgroundImageView);
        }
    }

    public synchronized void onEventMainThread(IssuesUpdatedEvent event) {
        // Reference comparison: an update from another component's data source is ignored.
        if (event.dataSource == dataSource) {
            updateIssue();
        }
    }

    @Override
    public void onThumbnailFetched(IssueIdentifier issueId, String thumbnailId, Bitmap bitmap) {
        IssueIdentifier identifier = issueId;
        if (this.issueIdentifier == null) {
            identifier = dataSource.getCurrentIssue().getIdentifier();
        }


        // A thumbnail for a different issue is only logged, but the component is still marked
        // finished and the placeholder is removed.
        if (this.issueIdentifier.equals(identifier)) {
            this.setThumbnail(thumbnailId, bitmap);
        } else {
            AppLogger.logger.d("Received thumbnail for issue " + identifier
                                             + ", was expecting " + issueIdentifier);
        }

        this.setFinished(true);
        hidePlaceholder();
    }

    /**
     * Replaces the placeholder drawable for the new orientation while the placeholder is still
     * present.
     */
    public void onEventMainThread(final OrientationChangedEvent e) {
        final ImageView backgroundImageView = contentLayout.findViewById(se.synenia.media.reader.R.id.placeholder_imageview);
        if (backgroundImageView != null) {
            backgroundImageView.setImageDrawable(getPlaceholder());
        }
    }

    /**
     * Ignores events that arrive before the download views exist and events for other issues.
     */
    public void onEventMainThread(final IssueUpdatedEvent event) {
        // We got the event that the downloading issue has been updated. Redraw the issues views.
        if (downloadHelper == null || !event.mIssueIdentifier.equals(issueIdentifier)) {
            return;
        }

        this.downloadHelper.updateViews(issueIdentifier);
    }

    @Override
    public void onThumbnailFetchFailed(IssueIdentifier issueIdentifier) {
        // Only logs: the placeholder stays and setFinished is not called.
        AppLogger.logger.d("Failed fetching thumbnail: %s", issueIdentifier);
    }

    @Override
    public void registerOnEventBus() {
        // Any exception thrown while registering is swallowed.
        try {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } catch (Exception ignore) {
        }
    }

    public synchronized void setThumbnail(String thumbnailMediaId, Bitmap bitmap) {
        // A recycled bitmap is stored as null, so the next refreshThumbnail fetches a new one
        // instead of reusing it.
        if (bitmap != null && bitmap.isRecycled()) {
            bitmap = null;
        }

        this.thumbnailMediaId = thumbnailMediaId;
        this.thumbnailBitmap = bitmap;

        // If the thumbnail view already shows this bitmap, no need to replace it
        Drawable oldDrawable = ((ImageView) view.findViewById(se.synenia.media.reader.R.id.thumbnail_image)).getDrawable();
        if (oldDrawable instanceof BitmapDrawable) {
            Bitmap oldBitmap = ((BitmapDrawable) oldDrawable).getBitmap();
            // Compares Bitmap references, so an equal but separately decoded bitmap still replaces
            // the drawable.
            if (oldBitmap != null && oldBitmap == bitmap) {
                return;
            }
        }

        ((ImageView) view.findViewById(se.synenia.media.reader.R.id.thumbnail_image)).setImageDrawable(
                CustomBitmapDrawable.create(bitmap));
    }
}

/*
 * Shows one issue on the start page: either the issue id fixed in the params, or the newest cached
 * issue for the configured titles, with its thumbnail, title, a description and a read button.
 * create inflates a root holding a placeholder image, and setupContent inflates the content view,
 * builds the download helper and calls init, which binds views and colours and posts doInitContent
 * to the main thread. doInitContent picks the issue and starts a background metadata fetch and a
 * thumbnail fetch. Their callbacks (FetchMetaJob.onFetched to onIssueMeta, and onThumbnailFetched
 * to setThumbnail) fill the views and call updateProgress, which removes the placeholder once both
 * results are held. issueIdentifier is the shared record of the issue being shown, and callbacks
 * for any other identifier are dropped.
 */
package se.synenia.media.reader.widget.startpage;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.joda.time.LocalDate;

import se.synenia.domain.model.IssueIdentifier;
import se.synenia.domain.model.IssueInfo;
import se.synenia.domain.model.IssueMetaData;
import se.synenia.domain.model.LatestIssueParams;
import se.synenia.domain.model.Teaser;
import se.synenia.media.reader.base.R;
import se.synenia.media.reader.base.ui.contract.Font;
import se.synenia.media.reader.base.ui.contract.FontWeight;
import se.synenia.media.reader.database.IssueComponentDataSource;
import se.synenia.media.reader.database.IssueInfoCache;
import se.synenia.media.reader.drawable.CustomBitmapDrawable;
import se.synenia.media.reader.event.IssueUpdatedEvent;
import se.synenia.media.reader.event.IssuesUpdatedEvent;
import se.synenia.media.reader.event.OrientationChangedEvent;
import se.synenia.media.reader.job.FetchIssueListsJob;
import se.synenia.media.reader.job.FetchIssueMetaJob;
import se.synenia.media.reader.net.apiRequestHandle.ApiRequestHandler;
import se.synenia.media.reader.service.ThumbnailFetchService;
import se.synenia.media.reader.service.issuedownloadservice.IssueDownloadService;
import se.synenia.media.reader.thread.Dispatch;
import se.synenia.media.reader.thread.EventBus;
import se.synenia.media.reader.utils.ColorMapperKt;
import se.synenia.media.reader.utils.DeviceUtils;
import se.synenia.media.reader.utils.HtmlKt;
import se.synenia.media.reader.utils.analytics.Analytics;

import unnamed.AppLogger;

/**
 * Also serves as the listener for its own thumbnail requests, so fetched bitmaps come back through
 * onThumbnailFetched.
 */
public class LatestIssueItemStartPageComponent extends StartPageIssueComponent
        implements ThumbnailFetchService.BitmapListener {
    private static final String TAG                         = LatestIssueItemStartPageComponent.class.getSimpleName();

    private              Context               context;
    private              ViewGroup             rootLayout;
    private              IssueComponentDataSource dataSource;
    /**
     * The issue currently shown; null until doInitContent first picks one. Fetch callbacks compare
     * against it to discard results for an issue no longer displayed.
     */
    private              IssueIdentifier       issueIdentifier         = null;
    /**
     * Last metadata received; a non-null value counts as half of the loading progress and is
     * re-applied on each content refresh.
     */
    private              IssueMetaData         issueMetaData           = null;
    /**
     * Content view given to init; it is returned by getContentView and is the click target that
     * opens the issue.
     */
    public               ViewGroup             layout;
    private              ImageView             thumbnailImage;
    private              TextView              titleText;
    private              TextView              descriptionText;
    private              TextView              infoText;
    private              TextView              readButton;
    /**
     * Bitmap last passed to setThumbnail; while null the component cannot reach the finished
     * state.
     */
    private              Bitmap                thumbnailBitmap = null;
    private              Typeface              regularFont;
    private              Typeface              semiboldFont;
    private              DownloadViewHelper    downloadHelper;
    private              boolean               showDownloadButton;

    /**
     * Id of the thumbnail last applied, compared with the cached issue's thumbnail id to decide
     * whether a new fetch is needed.
     */
    private String mThumbnailChecksum = "";

    public final LatestIssueParams params;

    /**
     * The data source is built from the same titles and issue id as the params, and its identity
     * is what IssuesUpdatedEvent handlers match against. Registering here and again in init is
     * harmless because registerOnEventBus checks isRegistered first.
     */
    public LatestIssueItemStartPageComponent(LatestIssueParams params) {
        this.params = params;
        this.showDownloadButton = params.showIssueDownloadButton;

        setDataSource(new IssueComponentDataSource(params.getTitles(), params.getIssueId()));
        registerOnEventBus();
    }

    /**
     * Picks the issue to show and fills the views with its data.
     */
    private void doInitContent(boolean shouldFetchMetaData) {
        try {
            // Defaults to fetching metadata; only the two cases below, where the same issue is
            // already known, clear it.
            boolean mustFetchMeta = true;
            IssueInfo issueInfo;
            List<Integer> titles = params.getTitles();
            // Titles from the params take precedence; the data source's title ids are used only
            // when the params list none.
            if (titles.isEmpty()) {
                titles = dataSource.getTitleIds();
            }

            // Fixed-issue mode: the identifier is built once from the first title and the
            // configured id. Later calls keep it and skip the metadata fetch, even when
            // shouldFetchMetaData is true, because the shown issue cannot change.
            if (params.getIssueId() != null) {
                if (issueIdentifier == null) {
                    issueIdentifier = new IssueIdentifier(titles.get(0), params.getIssueId());
                } else {
                    mustFetchMeta = false;
                }
                issueInfo = IssueInfoCache.get(issueIdentifier);
            } else {
                // Latest-issue mode: the issues of every cached publication date are gathered into
                // one list, newest date first, so index 0 belongs to the latest date.
                LocalDate[] publicationDates = IssueInfoCache.getSortedPublicationDateList(titles);
                ArrayList<IssueInfo> issues = new ArrayList<>();
                // Publication date list is sorted lowest to highest, but we need to show the latest issue
                for (int i = publicationDates.length - 1; i >= 0; i--) {
                    IssueInfoCache.getIssuesByPublicationDate(titles, publicationDates[i], issues);
                }

                if (issues.isEmpty()) {
                    // Nothing to do. Give up!
                    setFinished(true);
                    hidePlaceholder();
                    return;
                }
                issueInfo = getIssueToShow(issues);

                // Reached only if getIssueToShow yields null; the component then finishes with no
                // content, like the empty case above.
                if (issueInfo == null) {
                    setFinished(true);
                    hidePlaceholder();
                    return;
                }
                // A refetch is skipped only for invalidate (false) when metadata is already held
                // for this same issue. IssuesUpdatedEvent passes true, so it always refetches, and
                // a change of issue always refetches.
                if (!shouldFetchMetaData && issueMetaData != null
                        && issueIdentifier != null
                        && issueIdentifier.equals(issueInfo.getIdentifier())) {
                    mustFetchMeta = false;
                }
                issueIdentifier = issueInfo.getIdentifier();
            }

            if (mustFetchMeta) { // Launch metadata fetcher
                // Runs in the background; its result returns through FetchMetaJob.onFetched, which
                // ignores it if issueIdentifier has moved on meanwhile.
                Dispatch.async.bg(new FetchMetaJob(issueIdentifier, false));
            }

            // Re-applies the metadata held from an earlier fetch straight away, so the text is
            // filled without waiting for the fetch above.
            if (issueMetaData != null) {
                onIssueMeta(issueIdentifier, issueMetaData);
            }

            // Unread issues get the semibold font and the "read" label; read issues get the
            // regular font and the "read again" label.
            if (issueInfo != null) {
                if (descriptionText != null) {
                    descriptionText.setTypeface(issueInfo.isRead() ? regularFont : semiboldFont);
                }
                readButton.setTypeface(issueInfo.isRead() ? regularFont : semiboldFont);
                setReadButtonText(issueInfo.isRead());
                issueIdentifier = issueInfo.getIdentifier();

                if (downloadHelper != null) {
                    downloadHelper.updateViews(issueInfo.getIdentifier());
                }
            } else {
                // Reached only in fixed-issue mode, because latest mode has already returned when
                // it has no IssueInfo. It requests the title's issue lists from the server.
                AppLogger.instance.log("No issueInfo for " + issueIdentifier + " fetching from remote", new Object[0]);
                loadIssueInfo(issueIdentifier);
            }

            // Setup thumbnail
            if (issueInfo != null && (thumbnailBitmap == null
                    || !issueInfo.getThumbnail().getId().equals(mThumbnailChecksum))) {

                int thumbnailSize = getThumbnailSize(context);

                ThumbnailFetchService.fetchThumbnail(issueIdentifier, thumbnailSize,
                        issueInfo.getThumbnail(), this);
            } else {
                setThumbnail(mThumbnailChecksum, thumbnailBitmap);
            }
        } catch (Exception e) {
            // Any failure during selection or binding is only logged at debug level; the views
            // keep whatever they showed before.
            AppLogger.instance.d(Log.getStackTraceString(e), new Object[0]);
        }
    }

    /**
     * Picks one of four placeholder drawables from the tablet flag and the current orientation;
     * OrientationChangedEvent calls it again to swap the drawable.
     */
    private Drawable getPlaceholder() {
        Resources res = context.getResources();
        if (res.getBoolean(R.bool.isTablet)) {
            if (res.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                return res.getDrawable(se.synenia.media.reader.R.drawable.latest_issue_item_component_tablet_landscape);
            } else {
                return res.getDrawable(se.synenia.media.reader.R.drawable.latest_issue_item_component_tablet_portrait);
            }
        } else {
            if (res.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                return res.getDrawable(se.synenia.media.reader.R.drawable.latest_issue_item_component_phone_landscape);
            } else {
                return res.getDrawable(se.synenia.media.reader.R.drawable.latest_issue_item_component_phone_portrait);
            }
        }
    }

    /**
     * Click handler: resolves the header text for analytics, opens the issue and marks it read in
     * the cache from the open callback, and switches the fonts and button label to the read state
     * at once rather than waiting for that callback.
     */
    private void openIssueFromHeaderFor(View v) {
        if (issueIdentifier != null) {
            // A one-element array lets the make callback hand the resolved header string out of
            // the lambda.
            final String[] titleHolder = new String[1];
            SingleIssueStringBuilder sb = new SingleIssueStringBuilder(context,
                    IssueInfoCache.get(issueIdentifier), issueMetaData);

            sb.createBuilder().make(params.getHeader(), false,
                    string -> storeNonEmpty(titleHolder, string));

            IssueDownloadService
                    .forIssue(issueIdentifier)
                    .with((identifier, issue, bitmap, route, viewToToggle) ->
                                  IssueInfoCache.getWriter(issueIdentifier).setRead(true).commit())
                    .open();

            Analytics.sendIssueOpen(
                    context,
                    issueIdentifier,
                    Analytics.slugify(titleHolder[0]),
                    "issue-header"
            );

            descriptionText.setTypeface(regularFont);
            readButton.setTypeface(regularFont);
            setReadButtonText(true);
        }
    }

    private static void storeNonEmpty(String[] titleHolder, String string) {
        titleHolder[0] = string.isEmpty() ? "" : string;
    }

    /**
     * An empty header falls through to the date format; a missing IssueInfo or publication date
     * logs an error and leaves the previous title text unchanged.
     */
    private void setTitleFor(IssueIdentifier issueIdentifier, String string) {
        if (string.isEmpty()) {
            // If the header string is empty, the title falls back to the issue's
            // publication date (weekday, day, month and year).

            IssueInfo issueInfo = IssueInfoCache.get(issueIdentifier);
            if (issueInfo == null) {
                Log.e(TAG, "No issue info for: " + issueIdentifier);
                return;
            }
            LocalDate publicationDate = issueInfo.getPublicationDate();
            if (publicationDate == null) {
                Log.e(TAG, "No publication date for issue: " + issueIdentifier);
                return;
            }
            SimpleDateFormat dateFormat = new SimpleDateFormat("EEEE d LLLL yyyy", Locale.getDefault());
            String titleString = dateFormat.format(publicationDate.toDate());
            titleText.setText(titleString);
        } else {
            titleText.setText(string);
        }
    }

    /**
     * Without an override description, up to three teaser headlines are joined by newlines, with
     * bullets only when there are at least two teasers. With five teasers, i = 0 to 2 append three
     * headlines, and at i = 3 a newline is appended before the break.
     */
    private void onIssueMeta(IssueIdentifier issueIdentifier, IssueMetaData data) {
        this.issueMetaData = data;
        String overrideDescription = data.getIssueDescription();
        if (overrideDescription == null) {
            StringBuilder sb = new StringBuilder();
            boolean insertBullets = (data.getTeasers().size() > 1);
            int i = 0;
            for (Teaser teaser : data.getTeasers()) {
                if (i > 0) {
                    sb.append("\n");
                }
                if (i++ >= 3) { break; }

                if (insertBullets) {
                    sb.append("• ");
                }
                sb.append(HtmlKt.fromHtml(teaser.getHeadline()));
            }
            descriptionText.setText(sb.toString());
        } else {
            descriptionText.setText(overrideDescription);
        }

        // The header template fills the title (with the date fallback in setTitleFor), and the
        // subheader template fills the info line.
        CustomStringBuilder sb = new SingleIssueStringBuilder(context,
                IssueInfoCache.get(issueIdentifier), this.issueMetaData).createBuilder();

        sb.make(params.getHeader(), false, string -> setTitleFor(issueIdentifier, string));
        sb.make(params.getSubheader(), false, this::setInfoTextFor);

        updateProgress();
    }

    /**
     * Thumbnail and metadata each add 0.5, and both halves are exact in binary, so the comparison
     * with 1.0 holds exactly when both are present. This can run more than once; hidePlaceholder
     * copes because the placeholder view is gone after the first removal.
     */
    private void updateProgress() {
        double progress = 0.0;
        if (thumbnailBitmap != null) {
            progress += 0.5;
        }
        if (issueMetaData != null) {
            progress += 0.5;
        }
        if (progress == 1.0) {
            setFinished(true);
            hidePlaceholder();
        }
    }

    @Override
    public View create(Context context, ViewGroup container, StartPageView startPageView, Bundle savedInstanceState, String reference) {
        this.context = context;
        rootLayout = (ConstraintLayout) LayoutInflater.from(context)
                .inflate(se.synenia.media.reader.R.layout.start_page_component_placeholder_view, null, false);
        ImageView placeholderImageView = rootLayout.findViewById(se.synenia.media.reader.R.id.placeholder_imageview);
        placeholderImageView.setImageDrawable(getPlaceholder());

        setupContent();
        return rootLayout;
    }

    @Override
    public void hidePlaceholder() {
        if (rootLayout != null) {
            ImageView placeholderImageView = rootLayout.findViewById(se.synenia.media.reader.R.id.placeholder_imageview);
            if (placeholderImageView != null) {
                placeholderImageView.setImageDrawable(null);
                ((ViewGroup) placeholderImageView.getParent()).removeView(placeholderImageView);
            }
        }
    }

    @Override
    public void invalidate() {
        initContent(false);
    }

    /**
     * The views must be bound and the fonts loaded before initContent, because doInitContent
     * writes to readButton, descriptionText and the other text views.
     */
    public void init(Context context, ViewGroup container) {
        this.context = context;
        layout = container;
        layout.setOnClickListener(this::openIssueFromHeaderFor);

        regularFont = Font.LATO.getTypeface(context, FontWeight.REGULAR);
        semiboldFont = Font.LATO.getTypeface(context, FontWeight.SEMIBOLD);

        thumbnailImage = layout.findViewById(se.synenia.media.reader.R.id.thumbnail_image);
        titleText = layout.findViewById(se.synenia.media.reader.R.id.title_text);
        descriptionText = layout.findViewById(se.synenia.media.reader.R.id.description_text);
        infoText = layout.findViewById(se.synenia.media.reader.R.id.info_text);
        readButton = layout.findViewById(se.synenia.media.reader.R.id.read_button);

        titleText.setTypeface(regularFont);
        infoText.setTypeface(regularFont);

        titleText.setTextColor(ColorMapperKt.parsedSecondaryTextColor(params));
        descriptionText.setTextColor(ColorMapperKt.parsedPrimaryTextColor(params));
        infoText.setTextColor(ColorMapperKt.parsedSecondaryTextColor(params));

        layout.setBackgroundColor(ColorMapperKt.parsedBackgroundColor(params));

        readButton.setBackgroundColor(ColorMapperKt.parsedButtonBackgroundColor(params));
        readButton.setTextColor(ColorMapperKt.parsedButtonTextColor(params));

        // A non-empty custom button text from the params wins over the default string resource.
        // setReadButtonText later replaces it once the read state is known.
        String buttonText = params.getButtonText();
        if (buttonText != null && !buttonText.isEmpty()) {
            readButton.setText(buttonText);
        } else {
            readButton.setText(R.string.latest_issue_header_read_text);
        }

        // On small screens the subheader line is hidden, although its text is still set.
        infoText.setVisibility(DeviceUtils.deviceHasSmallScreen(context) ? View.GONE : View.VISIBLE);

        registerOnEventBus();

        initContent(true);
    }

    @Override
    public void onDestroyEntry() {
        dataSource.unregisterOnEventBus();
        unRegisterOnEventBus();
        thumbnailImage.setImageBitmap(null);
        if (thumbnailBitmap != null && !thumbnailBitmap.isRecycled()) {
            thumbnailBitmap = null;
        }
    }

    @Override
    public void onDestroyView() {

    }

    @SuppressWarnings("unused")
    public void onEventMainThread(IssuesUpdatedEvent event) {
        if (event.dataSource == dataSource) {
            Dispatch.async.main(() -> doInitContent(true));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState, String reference) {

    }

    @Override
    public void onThumbnailFetchFailed(IssueIdentifier id) {
        AppLogger.instance.d("Failed fetching thumbnail: %s", new Object[]{id});
    }

    @Override
    public void onThumbnailFetched(IssueIdentifier identifier, String checksum, Bitmap thumbnailBitmap) {
        if (this.issueIdentifier != null && this.issueIdentifier.equals(identifier)) {
            LatestIssueItemStartPageComponent.this.setThumbnail(checksum, thumbnailBitmap);
        } else {
            AppLogger.instance.d("Received thumbnail for issue " + identifier + ", was expecting " + issueIdentifier,
                    new Object[0]);
        }
    }

    @Override
    public void registerOnEventBus() {
        try {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } catch (Exception e) {
            // Registration failures are ignored
        }
    }

    @Override
    public boolean shouldAddToScrollView() {
        return true;
    }

    @Override
    public void setDataSource(IssueComponentDataSource issueComponentDataSource) {
        dataSource = issueComponentDataSource;
    }

    /**
     * A recycled bitmap is treated as null. The checksum and bitmap are stored before the
     * comparison, so they are recorded even when the same bitmap is already displayed and the
     * method returns early without calling updateProgress.
     */
    public void setThumbnail(String checksum, Bitmap bitmap) {
        if (bitmap != null && bitmap.isRecycled()) {
            bitmap = null;
        }
        mThumbnailChecksum = checksum;
        thumbnailBitmap = bitmap;
        Drawable currentDrawable = thumbnailImage.getDrawable();
        Bitmap currentBitmap = null;
        if (currentDrawable instanceof BitmapDrawable) {
            currentBitmap = ((BitmapDrawable) thumbnailImage.getDrawable()).getBitmap();
        }
        if (currentBitmap == null || !currentBitmap.equals(bitmap)) {
            thumbnailImage.setImageDrawable(CustomBitmapDrawable.create(bitmap));
        } else {
            return; // no action needed
        }
        updateProgress();
    }

    @SuppressWarnings({"unused", "UnusedParameters"})
    public void onEventMainThread(OrientationChangedEvent event) {
        ImageView placeholderImageView = rootLayout.findViewById(se.synenia.media.reader.R.id.placeholder_imageview);
        if (placeholderImageView != null) {
            placeholderImageView.setImageDrawable(getPlaceholder());
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(IssueUpdatedEvent event) {
        if (event.mIssueIdentifier.equals(issueIdentifier) && downloadHelper != null) {
            downloadHelper.updateViews(issueIdentifier);
        }
    }

    @Override
    public void setupContent() {
        ConstraintLayout contentView = (ConstraintLayout) LayoutInflater.from(context).inflate(
                se.synenia.media.reader.R.layout.start_page_component_latest_issue_item, rootLayout, false);

        setupDownloadComponents(contentView);
        init(context, contentView);
        rootLayout.addView(contentView, 0);
    }

    public void setupDownloadComponents(View contentView) {

        // Download button stuff
        View downloadIssueButton = contentView.findViewById(se.synenia.media.reader.R.id.download_issue_button);
        View issueRemoveDownloadButton = contentView.findViewById(se.synenia.media.reader.R.id.issue_remove_download);
        View downloadProgressBar = contentView.findViewById(se.synenia.media.reader.R.id.download_progress_bar);
        View cornerBackground = contentView.findViewById(se.synenia.media.reader.R.id.corner_download_background);

        downloadHelper = new DownloadViewHelper(downloadIssueButton,
                issueRemoveDownloadButton,
                downloadProgressBar,
                cornerBackground,
                showDownloadButton);
    }


    /**
     * Posts the work to the main thread, so the view updates in doInitContent run there whichever
     * thread calls this.
     */
    private void initContent(boolean shouldFetchMetaData) {
        Dispatch.async.main(() -> initContentFor(shouldFetchMetaData));
    }

    private void initContentFor(boolean shouldFetchMetaData) {
        doInitContent(shouldFetchMetaData);
    }

    private void setInfoTextFor(String string) {
        infoText.setText(string);
    }

    @Override
    public View getContentView() {
        return layout;
    }

    @Override
    public IssueComponentDataSource getDataSource() {
        return dataSource;
    }

    /**
     * Inner class so that onFetched reads the component's current issueIdentifier at callback
     * time, not the one the job was created with; failures leave the views without metadata.
     */
    public class FetchMetaJob extends FetchIssueMetaJob {
        public FetchMetaJob(IssueIdentifier identifier, boolean showLoadingIndicator) {
            super(identifier, showLoadingIndicator);
        }

        @Override
        public void onFetched(IssueIdentifier identifier, IssueMetaData issueMetaData, boolean fromEpaper) {
            if (issueIdentifier != null && issueIdentifier.equals(identifier)) {
                onIssueMeta(identifier, issueMetaData);
            }
        }

        @Override
        public void onFailed(IssueIdentifier issueIdentifier, Throwable throwable) {
            // Failed to load meta data - show no data.
        }
    }

    /**
     * Posted to the main thread, so it can be called from fetch callbacks; it replaces any custom
     * button text set in init.
     */
    public void setReadButtonText(boolean aBoolean) {
        Dispatch.async.main(() -> readButton.setText(aBoolean ? R.string.latest_issue_item_read_again : R.string.latest_issue_item_read));
    }

    /**
     * Get thumbnail size from the dimension resource
     * @return Size of thumbnail
     */
    public int getThumbnailSize(Context context) {
        return context.getResources().getDimensionPixelSize(se.synenia.media.reader.R.dimen.latest_issue_item_image_width);
    }

    /**
     * Which issue should we show?
     * @return null if there isn't anything to show
     */
    public IssueInfo getIssueToShow(List<IssueInfo> issues) {
        // Returns the first entry, which is the newest-date issue given how doInitContent fills
        // the list; callers pass a non-empty list.
        return issues.get(0);
    }

    private void loadIssueInfo(IssueIdentifier issueIdentifier) {
        // Requests up to ten issues for the shown issue's title; the completion callback does
        // nothing itself.
        List<Integer> titles = Collections.singletonList(issueIdentifier.getTitleId());
        final int totalIssuesToFetch = 10;
        ApiRequestHandler.postRequest(new FetchIssueListsJob(titles, totalIssuesToFetch, null) {
            @Override
            public void onDone(List<Integer> fetched, List<Integer> errors, Map<List<Integer>, Throwable> exceptions) {

            }
        });
    }
}

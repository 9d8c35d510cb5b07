/*
 * A single adapter class stands in for eleven callback interfaces, and the owner passed to the
 * constructor decides which of its methods makes sense. Each method casts owner to a different
 * type. So on an instance built around a non-null owner of one type, calling a method that expects
 * an unrelated type throws ClassCastException. Most methods only forward; onSubscribe,
 * handleReportEnqueued and apply do their work inline.
 */
package unnamed;

import android.text.Spanned;
import android.util.Log;

import java.io.File;
import java.util.Objects;

import se.synenia.domain.model.Media;
import se.synenia.media.reader.ads.storage.AdsDbStorage;
import se.synenia.media.reader.job.DownloadIssueBundleJob;
import se.synenia.media.reader.job.FailStrategy;
import se.synenia.media.reader.model.articlereader.OnTextViewCallback;
import se.synenia.media.reader.replica.ReplicaSpreadFragment;
import se.synenia.media.reader.screens.adapter.PublicationPreviewAdapter;
import se.synenia.media.reader.screens.adapter.items.SearchReplicaItem;
import se.synenia.media.reader.screens.adapter.viewholder.listeners.ItemClickListener;
import se.synenia.media.reader.screens.startpage.StartPageViewModel;
import se.synenia.media.reader.service.issuedownloadservice.IssueDownloadService;
import se.synenia.media.reader.utils.ArticleUtil;
import se.synenia.media.reader.widget.ReaderTextView;
import se.synenia.prenlyapi.api.RestApiConfiguration;

// Shared callback: each interface method casts the wrapped owner to its own type and forwards to it.
public final class CallbackAdapter implements ReportResultHandler, Mappings.Mapper, ReleasableSink, SourceSupplier, AuthTokenProvider, FailStrategy,
        IssueDownloadService.MediaDownloadedListener, ItemClickListener, Command, OnTextViewCallback, Filters.Filter {
    /**
     * Untyped so the one class can cover every interface; its runtime type must match the method
     * that will actually be called.
     */
    public final Object owner;

    public CallbackAdapter(Object obj) {
        this.owner = obj;
    }

    @Override
    public final boolean test(Object obj) {
        return StartPageViewModel.hasFavoriteTitlesChanged((StartPageViewModel) this.owner, obj);
    }

    @Override
    public final String getAuthToken() {
        return ((RestApiConfiguration) this.owner).getAuthorizationToken();
    }

    @Override
    public final void onTextView(int i, Spanned spanned, ReaderTextView readerTextView) {
        // Here owner is an int array, not an object, and it is passed to countWords together with
        // the index, text and view.
        ArticleUtil.countWords((int[]) this.owner, i, spanned, readerTextView);
    }

    @Override
    public final void onSubscribe(Releasable releasable) {
        SwitchingSink sink = (SwitchingSink) this.owner;
        // Holding the sink's lock makes the buffering check, the add to pending and the forward a
        // single step for any other code that also synchronises on the sink.
        synchronized (sink) {
            // While the delegate is a BufferingSink, the releasable is kept in pending as well as
            // forwarded; with any other delegate it is only forwarded.
            if (sink.delegate instanceof BufferingSink) {
                sink.pending.add(releasable);
            }
            sink.delegate.onSubscribe(releasable);
        }
    }

    @Override
    public final Object getSource() {
        return ((SourceFactory) this.owner).createSource();
    }

    @Override
    public final void onMediaDownloaded(Media media) {
        ReplicaSpreadFragment.handleMediaDownloaded((ReplicaSpreadFragment) this.owner, media);
    }

    @Override
    public final Object handleReportEnqueued(AsyncResult result) {
        // Only checks that the owner is non-null; everything else comes from result.
        Objects.requireNonNull((CrashReportSender) this.owner);
        boolean delivered;
        if (result.isSuccessful()) {
            QueuedReport report = (QueuedReport) result.getResult();
            CrashLogger logger = CrashLogger.DEFAULT_LOGGER;
            logger.i("Crashlytics report successfully enqueued to DataTransport: " + report.getSessionId());
            File reportFile = report.getReportFile();
            // A failed delete only logs a warning, and the report still counts as delivered
            // because enqueueing already succeeded.
            if (reportFile.delete()) {
                logger.i("Deleted report file: " + reportFile.getPath());
            } else {
                logger.w("Crashlytics could not delete report file: " + reportFile.getPath(), null);
            }
            delivered = true;
        } else {
            Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", result.getException());
            delivered = false;
        }
        // Boxed to Boolean for the Object return: true when enqueued, false otherwise.
        return Boolean.valueOf(delivered);
    }

    @Override
    public final void invoke(int i) {
        DownloadIssueBundleJob.handleFetchFailure((DownloadIssueBundleJob) this.owner, i);
    }

    @Override
    public final void onClick(Object obj) {
        PublicationPreviewAdapter.onReplicaClick((PublicationPreviewAdapter) this.owner, (SearchReplicaItem) obj);
    }

    @Override
    public final void run() {
        AdsDbStorage.removeStaleItems((AdsDbStorage) this.owner);
    }

    @Override
    public final Object apply(Object obj) {
        RefreshTarget target = (RefreshTarget) this.owner;
        UpdateEvent event = (UpdateEvent) obj;
        // Any event leads to the same refresh and its fields are not read; the mapped result is
        // always null.
        target.refresh();
        return null;
    }
}

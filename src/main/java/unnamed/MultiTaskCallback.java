/*
 * One class stands in for many single-method callbacks. Each instance holds an arbitrary target
 * and an int kind, and each interface method casts the target to the type it expects and forwards
 * the call. Only the one-argument apply branches on kind: kind 2 posts a gzipped JSON batch over
 * HTTP and turns the outcome into a status and wait-time response, and any other kind groups
 * cursor rows into a map of sets. Callers must pair each target with the method they will invoke,
 * because a mismatch appears only as ClassCastException at call time.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessaging;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import se.synenia.domain.model.Issue;
import se.synenia.domain.model.IssueIdentifier;
import se.synenia.media.reader.activity.StartPageActivity;
import se.synenia.media.reader.job.FailStrategy;
import se.synenia.media.reader.job.FetchCompleteIssueJob;
import se.synenia.media.reader.job.SuccessStrategy;
import se.synenia.media.reader.replica.ReplicaAttachmentsView;
import se.synenia.media.reader.screens.adapter.PublicationPreviewAdapter;
import se.synenia.media.reader.screens.adapter.items.SearchArticleItem;
import se.synenia.media.reader.screens.adapter.viewholder.listeners.ItemClickListener;
import se.synenia.media.reader.screens.archive.ArchiveFragment;
import se.synenia.media.reader.screens.archive.datepickerdialog.DatePickerBottomDialog;
import se.synenia.media.reader.screens.replicaoverview.ReplicaOverviewActivity;
import se.synenia.media.reader.screens.replicaoverview.adapter.items.IssueDataManager;
import se.synenia.media.reader.screens.replicaoverview.adapter.viewholder.PageClickListener;
import se.synenia.media.reader.service.issuedownloadservice.IssueDownloadService;
import se.synenia.media.reader.thread.JobFilter;

public final class MultiTaskCallback
implements ResultListener,
OpenHelper.Factory,
EventStore.Transform,
EventStore.Producer,
Combiner,
ValueCallback,
IssueDownloadService.IssueReadyListener,
FailStrategy,
SuccessStrategy,
JobFilter,
ItemClickListener,
DatePickerBottomDialog.ClearListener,
PageClickListener,
TaskListener {
    /**
     * Selects the branch taken by apply(Object). No other method reads it.
     */
    public final int kind;
    /**
     * Receiver for every callback. The type it needs depends on which method is called, and
     * nothing checks it at construction.
     */
    public final Object target;

    @Override
    public final OpenHelper create(OpenHelper.Configuration configuration) {
        // For this factory the target must be a Context.
        Context context = (Context)this.target;
        Intrinsics.checkNotNullParameter(context, "$context");
        String name = configuration.name;
        OpenHelper.Callback callback = configuration.callback;
        // A missing callback is rejected before the name is examined, so a configuration that
        // lacks both reports the callback error.
        if (callback != null) {
            // An empty or null name is rejected because the helper is built with its last flag set
            // to true, which the error message ties to the no-backup directory.
            if (TextUtils.isEmpty(name)) {
                throw new IllegalArgumentException("Must set a non-null database name to a configuration that uses the no backup directory.");
            }
            return new DatabaseOpenHelper(context, name, callback, true);
        }

        throw new IllegalArgumentException("Must set a callback to create the configuration.");
    }

    /**
     * Stores kind and target without validation. The casts inside each method are the only check
     * that they match.
     */
    public MultiTaskCallback(Object object, int n) {
        this.kind = n;
        this.target = object;
    }

    /**
     * Keeps a job only when the attachments view judges that it belongs to the same issue.
     */
    @Override
    public final boolean accept(Runnable runnable) {
        ReplicaAttachmentsView replicaAttachmentsView = (ReplicaAttachmentsView)this.target;
        return ReplicaAttachmentsView.isSameIssueJob(replicaAttachmentsView, runnable);
    }

    /**
     * Combines two lists by passing both to the data manager's sort routine and returning whatever
     * that routine returns.
     */
    @Override
    public final Object apply(Object object, Object object2) {
        IssueDataManager issueDataManager = (IssueDataManager)this.target;
        return IssueDataManager.sortIssueData(issueDataManager, (List)object, (List)object2);
    }

    @Override
    public final Object apply(Object object) {
        // Any throwable, including checked IOExceptions from the network path, is rethrown
        // unchanged through sneakyThrow rather than wrapped.
        try {
            switch (this.kind) {
                case 2: {
                    // Kind 2 needs a TransportBackend target and a Request argument.
                    TransportBackend backend = (TransportBackend)this.target;
                    TransportBackend.Request request = (TransportBackend.Request)object;

                    TransportLogging.logDebug("CctTransportBackend", "Making request to: %s", request.url);
                    HttpURLConnection httpURLConnection = (HttpURLConnection)request.url.openConnection();
                    // The connect timeout is fixed at 30 seconds, while the read timeout comes
                    // from the backend.
                    httpURLConnection.setConnectTimeout(30000);
                    httpURLConnection.setReadTimeout(backend.readTimeout);
                    httpURLConnection.setDoOutput(true);
                    // Redirects are not followed automatically, so that a 301, 302 or 307 can be
                    // handed back to the caller with its Location.
                    httpURLConnection.setInstanceFollowRedirects(false);
                    httpURLConnection.setRequestMethod("POST");
                    httpURLConnection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", new Object[]{"3.1.2"}));
                    // The request body is sent gzip-compressed as JSON. Gzip responses are
                    // accepted and are decoded further down.
                    httpURLConnection.setRequestProperty("Content-Encoding", "gzip");
                    httpURLConnection.setRequestProperty("Content-Type", "application/json");
                    httpURLConnection.setRequestProperty("Accept-Encoding", "gzip");
                    String apiKey = request.apiKey;
                    // The API key header is sent only when the request carries a key.
                    if (apiKey != null) {
                        httpURLConnection.setRequestProperty("X-Goog-Api-Key", apiKey);
                    }
                    // Try-with-resources closes the gzip stream, which writes its trailer before
                    // the status is read.
                    try (OutputStream outputStream = httpURLConnection.getOutputStream();
                         OutputStream gzipStream = new GZIPOutputStream(outputStream)) {
                        backend.encoder.encode(request.payload, new BufferedWriter(new OutputStreamWriter(gzipStream)));
                    } catch (ConnectException connectException) {
                        TransportLogging.logError("CctTransportBackend", "Couldn't open connection, returning with 500", connectException);
                        return new TransportBackend.Response(500, null, 0L);
                    } catch (UnknownHostException unknownHostException) {
                        TransportLogging.logError("CctTransportBackend", "Couldn't open connection, returning with 500", unknownHostException);
                        return new TransportBackend.Response(500, null, 0L);
                    } catch (EncodeException encodeException) {
                        TransportLogging.logError("CctTransportBackend", "Couldn't encode request, returning with 400", encodeException);
                        return new TransportBackend.Response(400, null, 0L);
                    } catch (IOException iOException) {
                        TransportLogging.logError("CctTransportBackend", "Couldn't encode request, returning with 400", iOException);
                        return new TransportBackend.Response(400, null, 0L);
                    }
                    // Failures from this call are not caught by the catches above, so they escape
                    // through the outer handler.
                    int responseCode = httpURLConnection.getResponseCode();
                    TransportLogging.logInfo("Status Code: " + responseCode);
                    TransportLogging.logInfo("Content-Type: " + httpURLConnection.getHeaderField("Content-Type"));
                    TransportLogging.logInfo("Content-Encoding: " + httpURLConnection.getHeaderField("Content-Encoding"));
                    // For example, a 307 yields a response that carries the Location URL and zero
                    // wait, and the body is never read.
                    if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
                        String location = httpURLConnection.getHeaderField("Location");
                        return new TransportBackend.Response(responseCode, new URL(location), 0L);
                    }
                    // Any other status besides 200 is returned as it is, with no redirect URL and
                    // zero wait.
                    if (responseCode != 200) {
                        return new TransportBackend.Response(responseCode, null, 0L);
                    }
                    // The body is decompressed only when the server labels it gzip. Otherwise the
                    // raw stream is parsed directly.
                    try (InputStream inputStream = httpURLConnection.getInputStream();
                         InputStream responseStream = "gzip".equals(httpURLConnection.getHeaderField("Content-Encoding")) ? new GZIPInputStream(inputStream) : inputStream) {
                        // Only the wait time is kept from the parsed batch response. A parse
                        // failure escapes through the outer catch.
                        long waitMillis = ((BatchResponse)ResponseParser.parse(new BufferedReader(new InputStreamReader(responseStream)))).waitMillis;
                        return new TransportBackend.Response(responseCode, null, waitMillis);
                    }
                }
                // Every kind other than 2 ends up here, and it needs a Map target and a Cursor
                // argument.
                default: {
                    Map map = (Map)this.target;
                    Cursor cursor = (Cursor)object;
                    PayloadEncoding encoding = EventStore.ENCODING;
                    // Rows are grouped by the long in column 0, and each key collects entries
                    // built from columns 1 and 2. For example, rows (7,a,x) and (7,b,y) leave a
                    // single key 7 holding two entries.
                    while (cursor.moveToNext()) {
                        long l = cursor.getLong(0);
                        // A key's set is created on the first row that carries that key and is
                        // reused for every later row with the same key.
                        Set set = (Set)map.get(l);
                        if (set == null) {
                            set = new HashSet();
                            map.put(l, set);
                        }
                        set.add(new EventStore.MetadataEntry(cursor.getString(1), cursor.getString(2)));
                    }
                    // Results accumulate in the target map, so this branch always returns null.
                    return null;
                }
            }
        } catch (Throwable throwable) {
            // rethrows checked exceptions without declaring them
            throw MultiTaskCallback.sneakyThrow(throwable);
        }
    }

    /**
     * Forwards the ready issue and its three int arguments unchanged to the start page activity's
     * pending-issue opener.
     */
    @Override
    public final void onIssueReady(IssueIdentifier issueIdentifier, Issue issue, int n, int n2, int n3) {
        StartPageActivity startPageActivity = (StartPageActivity)this.target;
        StartPageActivity.openPendingIssueInReplica(startPageActivity, issueIdentifier, issue, n, n2, n3);
    }

    @Override
    public final void invoke(Object object) {
        // The target must be an Issue array. That array and the delivered issue are both passed to
        // the job's storeMainIssue.
        Issue[] issueArray = (Issue[])this.target;
        FetchCompleteIssueJob.storeMainIssue(issueArray, (Issue)object);
    }

    @Override
    public final void invoke(int n) {
        // Passes the failure code to the fetch job's own failure handler.
        FetchCompleteIssueJob fetchCompleteIssueJob = (FetchCompleteIssueJob)this.target;
        FetchCompleteIssueJob.handleFailure(fetchCompleteIssueJob, n);
    }

    @Override
    public final void onClear() {
        // The target must be the archive fragment whose date filter is being cleared.
        ArchiveFragment archiveFragment = (ArchiveFragment)this.target;
        ArchiveFragment.onClearToDate(archiveFragment);
    }

    @Override
    public final void onClick(Object object) {
        // The clicked item must be a SearchArticleItem, or the cast fails.
        PublicationPreviewAdapter publicationPreviewAdapter = (PublicationPreviewAdapter)this.target;
        PublicationPreviewAdapter.onArticleClick(publicationPreviewAdapter, (SearchArticleItem)object);
    }

    @Override
    public final void onPageClick(IssueIdentifier issueIdentifier, int n, int n2) {
        // Forwards the issue and both page ints unchanged to the overview activity.
        ReplicaOverviewActivity replicaOverviewActivity = (ReplicaOverviewActivity)this.target;
        ReplicaOverviewActivity.onPageClicked(replicaOverviewActivity, issueIdentifier, n, n2);
    }

    @Override
    public final void onMessageReceived(TaskResult taskResult) {
        // The task result is ignored, and the call goes to the target's no-argument method.
        com.google.firebase.messaging.c.a listener = (com.google.firebase.messaging.c.a)this.target;
        int state = com.google.firebase.messaging.b.b;
        listener.a();
    }

    @Override
    public final void onResult(Object object) {
        FirebaseMessaging firebaseMessaging = (FirebaseMessaging)this.target;
        TopicSyncer topicSyncer = (TopicSyncer)object;
        // A sync is started only when the messaging instance's g.b() check passes, a topic
        // operation is pending, and no sync is already running.
        if (firebaseMessaging.g.b() && topicSyncer.topicsStore.nextOperation() != null) {
            boolean syncing;
            // The syncing flag is read while holding the syncer's own lock.
            synchronized (topicSyncer) {
                syncing = topicSyncer.syncing;
            }
            if (!syncing) {
                // A zero delay asks for the sync to start right away.
                topicSyncer.scheduleSync(0L);
            }
        }
    }

    /**
     * Opens a transaction on the target database and returns null. The caller is responsible for
     * ending it.
     */
    public final Object beginTransaction() {
        SQLiteDatabase sQLiteDatabase = (SQLiteDatabase)this.target;
        PayloadEncoding encoding = EventStore.ENCODING;
        sQLiteDatabase.beginTransaction();
        return null;
    }

    /**
     * The unchecked generic cast erases to Throwable, so a checked exception is thrown without a
     * throws clause. The RuntimeException return type exists only so callers can write throw.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}

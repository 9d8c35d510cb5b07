package se.synenia.media.reader.job;

import se.synenia.domain.model.IssueIdentifier;
import se.synenia.domain.model.IssueMetaData;
import se.synenia.domain.model.net.DataResult;
import se.synenia.media.reader.issuemanager.PrenlyIssueManager;
import se.synenia.media.reader.net.apiRequestHandle.ApiRequestHandler;
import se.synenia.media.reader.thread.Dispatch;
import se.synenia.media.reader.utils.ConnectivityUtils;
import se.synenia.media.reader.utils.StorageUtils;

import unnamed.AppLogger;

/**
 * Loads cached issue metadata first, then refreshes it from the network unless the job is limited
 * to cache or the device is offline. Subclasses get results through onFetched and onFailed, which
 * are always posted to the main thread.
 */
public abstract class FetchIssueMetaJob extends Job {

    private static final String TAG = FetchIssueMetaJob.class.getSimpleName();

    private IssueIdentifier issueIdentifier;
    private boolean onlyReadCached;


    public FetchIssueMetaJob(IssueIdentifier issueIdentifier, boolean onlyReadCached) {
        super();

        this.issueIdentifier = issueIdentifier;
        this.onlyReadCached = onlyReadCached;
    }


    /**
     * Reports the failure on the main thread.
     *
     * @param e the error that was thrown
     * @return always false, the job is never re-run
     */
    @Override
    public boolean shouldReRunOnThrowable(final Throwable e) {
        Dispatch.async.main(() -> onFailed(issueIdentifier, e));
        return false;
    }


    @Override
    public boolean onRun() throws Throwable {
        boolean found = loadFromDisk();

        // On the cache-only or offline path the job still succeeds, and onFailed is reported only
        // when nothing was cached. A null error tells the caller that nothing was found, as
        // opposed to an exception being thrown.
        if (onlyReadCached || !ConnectivityUtils.isConnectedToInternet()) {
            if (!found) {
                Dispatch.async.main(() -> onFailed(issueIdentifier, null));
            }

            return true;
        }

        // The network work runs on the API request handler, so onRun returns before the fetch
        // finishes. Failures there are logged, and reach onFailed only when nothing was cached.
        ApiRequestHandler.postRequest(new Runnable() {
            @Override
            public void run() {
                try {
                    // The disk copy is read again here, so onFetched can fire twice with cached
                    // data (once from loadFromDisk and once here) before the network result
                    // arrives with fromNetwork set to true.
                    IssueMetaData result = StorageUtils.loadIssueMetaFromDisk(issueIdentifier);
                    if (result != null) {
                        Dispatch.async.main(() -> onFetched(issueIdentifier, result, false));
                    }

                    // blockingFirst() blocks the request handler's thread until the metadata request
                    // completes.
                    DataResult<IssueMetaData> metadata = PrenlyIssueManager.getInstance().requestIssueMetaData(issueIdentifier).blockingFirst();

                    if (metadata.indicatesSuccess()) {
                        Dispatch.async.main(() -> onFetched(issueIdentifier, metadata.getData(), true));
                    } else {
                        AppLogger.logger.error(metadata.error, "Failed to fetch issue meta");
                        if (!found) {
                            Dispatch.async.main(() -> onFailed(issueIdentifier, metadata.error));
                        }
                    }
                } catch (Exception e) {
                    AppLogger.error(e);
                    if (!found) {
                        Dispatch.async.main(() -> onFailed(issueIdentifier, e));
                    }
                }
            }
        });

        return true;
    }


    /**
     * Returns true only when cached metadata existed and onFetched was posted. Read errors count
     * as not cached.
     */
    private boolean loadFromDisk() {
        try {
            final IssueMetaData issueMetaData = StorageUtils.loadIssueMetaFromDisk(issueIdentifier);

            if (issueMetaData != null) {
                Dispatch.async.main(() -> onFetched(issueIdentifier, issueMetaData, false));
                return true;
            }
        } catch (Exception e) {
            // ignore, let check if we are online
        }
        return false;
    }


    @Override
    public String toString() {
        return TAG + ": " + issueIdentifier;
    }

    //
    // callback methods, to be implemented
    //

    public abstract void onFetched(IssueIdentifier issueIdentifier, IssueMetaData issueMetaData, boolean fromNetwork);

    public abstract void onFailed(IssueIdentifier issueIdentifier, Throwable error);

}

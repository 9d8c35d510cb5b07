/*
 * Logs each metadata outcome and passes successful metadata, with its identifier, to the
 * completion callback given at construction.
 */
package se.synenia.media.reader.job;

import android.util.Log;

import se.synenia.domain.model.IssueIdentifier;
import se.synenia.domain.model.IssueMetaData;
import se.synenia.media.reader.utils.TwoArgFunction;

public class FetchIssueMetaDataJob extends FetchIssueMetaJob {

    private static final String TAG = "FetchIssueMetaDataJob";

    private TwoArgFunction<IssueIdentifier, IssueMetaData> completion;

    public FetchIssueMetaDataJob(IssueIdentifier issueIdentifier, Boolean backgroundCall, TwoArgFunction<IssueIdentifier, IssueMetaData> completion) {
        super(issueIdentifier, backgroundCall);

        this.completion = completion;
    }

    @Override
    public void onFailed(IssueIdentifier issueIdentifier, Throwable e) {
        // Failures are only logged, so the completion callback is not called for them.
        Log.e(TAG, "Failed loading metadata for issue identifier " + issueIdentifier + ": \n" + (e != null ? e.getMessage() : null), e);
    }

    @Override
    public void onFetched(IssueIdentifier issueIdentifier, IssueMetaData metaData, boolean backgrounFetched) {
        // The flag only picks the word in the log: true logs online, false logs offline.
        Log.d(TAG, "Received " + (backgrounFetched ? "online" : "offline") + " metadata for issue identifier " + issueIdentifier + ": " + "\n" + metaData);

        completion.apply(issueIdentifier, metaData);
    }
}

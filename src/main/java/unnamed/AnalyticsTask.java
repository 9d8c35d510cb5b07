/*
 * Runnable that sends one analytics report for a replica page. It picks between two report calls
 * using an integer mode fixed at construction, and it passes the stored issue, page and context
 * through unchanged.
 */
package unnamed;

import android.content.Context;

import se.synenia.domain.model.Issue;
import se.synenia.domain.model.ReplicaPage;
import se.synenia.media.reader.utils.analytics.Analytics;

public final class AnalyticsTask
implements Runnable {
    public final Issue issue;
    public final ReplicaPage page;
    public final Context context;
    public final int mode;

    public AnalyticsTask(Issue issue, ReplicaPage replicaPage, Context context, int n) {
        this.mode = n;
        this.issue = issue;
        this.page = replicaPage;
        this.context = context;
    }

    @Override
    public final void run() {
        int n = this.mode;
        // Any nonzero mode, such as 1, sends the old-page-open report. Only a mode of zero sends
        // the issue-read report.
        if (n != 0) {
            Analytics.reportOldReplicaPageOpen(this.issue, this.page, this.context);
        } else {
            Analytics.reportIssueReadReplicaPage(this.issue, this.page, this.context);
        }
    }
}

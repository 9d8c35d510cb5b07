/*
 * Adapts a target and a selector to the Fetcher interface: fetch() hands the callback to a static
 * helper that produces one text part for that target.
 */
package se.synenia.media.reader.widget.startpage;

import org.joda.time.LocalDate;

public final class DateFetcher implements CustomStringBuilder.Fetcher {
    public final int id;
    public final Object target;

    public DateFetcher(Object target, int id) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final void fetch(CustomStringBuilder.FetchCallback callback) {
        // Id 0 expects a SingleIssueStringBuilder target; any other id expects a LocalDate.
        switch (this.id) {
            case 0:
                SingleIssueStringBuilder.fetchIssueName((SingleIssueStringBuilder)this.target, callback);
                break;
            default:
                IssueViewData.fetchWeekday((LocalDate)this.target, callback);
                break;
        }
    }
}

/*
 * Fetcher bound to a SingleIssueStringBuilder that supplies one of its two date strings through
 * the callback, chosen by the selector.
 */
package se.synenia.media.reader.widget.startpage;

public final class SingleIssueSecondFetcher implements CustomStringBuilder.Fetcher {
    public final int id;
    public final SingleIssueStringBuilder builder;

    public SingleIssueSecondFetcher(SingleIssueStringBuilder builder, int id) {
        this.id = id;
        this.builder = builder;
    }

    @Override
    public final void fetch(CustomStringBuilder.FetchCallback callback) {
        // Id 0 gives the short date; any other id gives the publish date.
        switch (this.id) {
            case 0:
                SingleIssueStringBuilder.fetchShortDate(this.builder, callback);
                break;
            default:
                SingleIssueStringBuilder.fetchPublishDate(this.builder, callback);
                break;
        }
    }
}

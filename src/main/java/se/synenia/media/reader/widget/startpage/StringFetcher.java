/*
 * Fetcher whose selector chooses between the builder's issue label and a String target, both
 * delivered through the callback.
 */
package se.synenia.media.reader.widget.startpage;

public final class StringFetcher implements CustomStringBuilder.Fetcher {
    public final int id;
    public final Object target;

    public StringFetcher(Object target, int id) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final void fetch(CustomStringBuilder.FetchCallback callback) {
        // Id 0 needs a SingleIssueStringBuilder target; other ids cast it to String.
        switch (this.id) {
            case 0:
                SingleIssueStringBuilder.fetchIssueLabel((SingleIssueStringBuilder)this.target, callback);
                break;
            default:
                IssueViewData.fetchString((String)this.target, callback);
                break;
        }
    }
}

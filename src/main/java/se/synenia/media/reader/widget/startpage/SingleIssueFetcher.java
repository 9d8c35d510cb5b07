/*
 * Fetcher bound to a SingleIssueStringBuilder; fetch() asks the builder's static helpers for
 * either the title or the article count and reports it through the callback.
 */
package se.synenia.media.reader.widget.startpage;

public final class SingleIssueFetcher implements CustomStringBuilder.Fetcher {
    public final int id;
    public final SingleIssueStringBuilder builder;

    public SingleIssueFetcher(SingleIssueStringBuilder builder, int id) {
        this.id = id;
        this.builder = builder;
    }

    @Override
    public final void fetch(CustomStringBuilder.FetchCallback callback) {
        // Only id 0 yields the title; every other value yields the article count.
        switch (this.id) {
            case 0:
                SingleIssueStringBuilder.fetchTitle(this.builder, callback);
                break;
            default:
                SingleIssueStringBuilder.fetchArticleCount(this.builder, callback);
                break;
        }
    }
}

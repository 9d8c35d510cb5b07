/*
 * Fetcher that routes fetch() to one of three static helpers by its selector, each delivering its
 * text part through the given callback.
 */
package se.synenia.media.reader.widget.startpage;

import org.joda.time.LocalDate;

public final class MultiFetcher implements CustomStringBuilder.Fetcher {
    public final int id;
    public final Object target;

    public MultiFetcher(Object target, int id) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final void fetch(CustomStringBuilder.FetchCallback callback) {
        // Ids 0 and 1 need builder and carousel targets; every other id treats the target as a
        // LocalDate, so unknown ids also take that path.
        switch (this.id) {
            case 0:
                SingleIssueStringBuilder.fetchWeekday((SingleIssueStringBuilder)this.target, callback);
                break;
            case 1:
                CarouselStartPageComponent.fetchTitleNames((CarouselStartPageComponent)this.target, callback);
                break;
            default:
                IssueViewData.fetchMediumDate((LocalDate)this.target, callback);
                break;
        }
    }
}

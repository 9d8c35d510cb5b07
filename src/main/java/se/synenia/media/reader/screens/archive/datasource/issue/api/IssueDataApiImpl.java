/*
 * Loads one page of archive issues for an issue query through the issue manager and turns each
 * returned issue into a display item. The query's enabled titles, date range, page index and page
 * size go to a single collection request. Any error carried in the result is thrown, and each
 * issue is joined with its title looked up from the title cache.
 */
package se.synenia.media.reader.screens.archive.datasource.issue.api;

import java.util.ArrayList;
import java.util.List;

import se.synenia.domain.model.IssueCollectionResult;
import se.synenia.domain.model.IssueInfo;
import se.synenia.domain.model.Title;
import se.synenia.domain.model.net.DataResult;
import se.synenia.media.reader.database.TitleCache;
import se.synenia.media.reader.issuemanager.PrenlyIssueManager;
import se.synenia.media.reader.issuemanager.query.IssueQuery;
import se.synenia.media.reader.screens.archive.datasource.items.SearchSourceIssueItem;
import se.synenia.media.reader.screens.archive.datasource.items.SearchSourceItem;

import androidx.core.util.Pair;

public class IssueDataApiImpl implements IssueDataApi {
    private final PrenlyIssueManager issueManager;

    public IssueDataApiImpl(PrenlyIssueManager issueManager) {
        this.issueManager = issueManager;
    }

    @Override
    public Pair<Integer, List<SearchSourceItem>> loadResults(IssueQuery query, int page,
                                                             int itemsPerPage) throws Throwable {

        // With no enabled titles there is nothing to request, so an empty page with total 0 is
        // returned without a network call.
        if (query.getEnabledTitles().isEmpty()) return new Pair<>(0, new ArrayList<>());

        DataResult<IssueCollectionResult> result = issueManager.requestIssueCollection(
                query.getEnabledTitles(),
                itemsPerPage,
                page,
                query.getFromDate(),
                query.getToDate()
        );

        // The result wraps either data or an error; rethrowing lets the caller's catch block
        // handle failures uniformly.
        Throwable error = result.error;
        if (error != null) throw error;

        IssueCollectionResult searchResults = result.getData();

        List<IssueInfo> issues = new ArrayList<>();
        // Stays -1 when the result carries no data, so callers receive -1 rather than 0 in that
        // case.
        int totalCount = -1;
        if (searchResults != null) {
            issues = searchResults.getIssues();
            totalCount = searchResults.getTotalCount();
        }

        List<SearchSourceItem> items = new ArrayList<>();
        for (IssueInfo issue : issues) {
            // The title may be absent from the cache; the item tolerates a null title by reporting
            // an empty title name.
            Title title = TitleCache.getTitle(issue.getTitleId());
            items.add(new SearchSourceIssueItem(title, issue));
        }

        return new Pair<>(totalCount, items);
    }
}

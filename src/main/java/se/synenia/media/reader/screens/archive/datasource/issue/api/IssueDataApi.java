/*
 * Contract for loading one page of issue-archive results for an issue query, returning a total
 * count paired with display items.
 */
package se.synenia.media.reader.screens.archive.datasource.issue.api;

import java.util.List;

import se.synenia.media.reader.issuemanager.query.IssueQuery;
import se.synenia.media.reader.screens.archive.datasource.items.SearchSourceItem;

import androidx.core.util.Pair;

public interface IssueDataApi {
    /**
     * Returns the total count as first and the items of the requested page as second; failures are
     * thrown rather than encoded in the pair.
     */
    Pair<Integer, List<SearchSourceItem>> loadResults(IssueQuery query, int page, int itemsPerPage)
            throws Throwable;
}

/*
 * Contract for fetching one page of archive search hits for a search query as a total count with
 * display items.
 */
package se.synenia.media.reader.screens.archive.datasource.search.api;

import java.util.List;

import se.synenia.media.reader.issuemanager.query.SearchQuery;
import se.synenia.media.reader.screens.archive.datasource.items.SearchSourceItem;

import androidx.core.util.Pair;

public interface SearchDataApi {
    /**
     * The first value of the pair is the total hit count and the second is the page's items;
     * errors are thrown.
     */
    Pair<Integer, List<SearchSourceItem>> loadResults(SearchQuery query, int page, int itemsPerPage)
            throws Throwable;
}

/*
 * Serves archive search results page by page, delegating each page load to a search API. It holds
 * one fixed query and the API, and the inherited page size set at construction governs how many
 * items each request asks for. Results and failures both go back through the paging callback, with
 * null parts of the result replaced by 0 and an empty list.
 */
package se.synenia.media.reader.screens.archive.datasource.search;

import java.util.ArrayList;
import java.util.List;

import se.synenia.media.reader.issuemanager.query.SearchQuery;
import se.synenia.media.reader.screens.archive.datasource.PagingDataSource;
import se.synenia.media.reader.screens.archive.datasource.items.SearchSourceItem;
import se.synenia.media.reader.screens.archive.datasource.search.api.SearchDataApi;

import androidx.core.util.Pair;

/**
 * Retrieve information required for displaying search results.
 */
public class SearchDataSource extends PagingDataSource<SearchSourceItem> {
    private static final String TAG = "SearchDataSource";

    /**
     * Default number of items per page when the caller supplies no size.
     */
    private static final int PAGE_SIZE = 30;

    private final SearchQuery query;
    private final SearchDataApi api;

    public SearchDataSource(SearchDataApi api, SearchQuery query) {
        this(api, query, PAGE_SIZE);
    }

    public SearchDataSource(SearchDataApi api, SearchQuery query, int pageSize) {
        super(pageSize);
        this.query = query;
        this.api = api;
    }

    @Override
    public long requestId() {
        // The request id is derived from this instance's hashCode, so it follows whatever hashCode
        // this object has.
        return hashCode();
    }

    @Override
    public void loadPage(int page, PagingDataSource.LoadPageCallback<SearchSourceItem> callback) {
        try {
            Pair<Integer, List<SearchSourceItem>> result = api.loadResults(query, page, pageSize);

            // A null total becomes 0 and a null list becomes empty, so the callback never receives
            // null parts; a total of -1 from the API passes through unchanged.
            callback.onResult(
                    result.first != null ? result.first : 0,
                    result.second != null ? result.second : new ArrayList<>()
            );
        } catch (Throwable throwable) {
            // Any failure, including errors rethrown by the API from a network result, is reported
            // through the callback instead of propagating.
            callback.onError(throwable);
        }
    }
}

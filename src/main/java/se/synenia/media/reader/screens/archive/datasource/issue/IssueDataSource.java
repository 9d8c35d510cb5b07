package se.synenia.media.reader.screens.archive.datasource.issue;

import static java.util.Objects.nonNull;

import java.util.ArrayList;
import java.util.List;

import se.synenia.media.reader.issuemanager.query.IssueQuery;
import se.synenia.media.reader.screens.archive.datasource.PagingDataSource;
import se.synenia.media.reader.screens.archive.datasource.issue.api.IssueDataApi;
import se.synenia.media.reader.screens.archive.datasource.items.SearchSourceItem;

import androidx.core.util.Pair;

/**
 * Supplies archive search results page by page by passing the query, offset and page size to
 * IssueDataApi and forwarding the count and items to the paging callback. It uses 30 items per
 * page unless a size is given.
 */
public class IssueDataSource extends PagingDataSource<SearchSourceItem> {

    private static final int PAGE_SIZE = 30;

    private final IssueQuery query;

    private final IssueDataApi api;

    public IssueDataSource(IssueDataApi api, IssueQuery query) {
        this(api, query, PAGE_SIZE);
    }

    public IssueDataSource(IssueDataApi api, IssueQuery query, int pageSize) {
        super(pageSize);
        this.query = query;
        this.api = api;
    }

    @Override
    public long requestId() {
        // The hash code depends on no subclass field, so it is usable from the superclass field
        // initializer that runs before this class's constructor.
        return this.hashCode();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void loadPage(int startAt, LoadPageCallback<SearchSourceItem> callback) {
        try {
            Pair<Integer, List<SearchSourceItem>> loadResult = api.loadResults(query, startAt, pageSize);
            // A null item list becomes an empty list. A null count becomes 0, which counts as a
            // known total of zero rather than TOTAL_ENTRIES_UNKNOWN.
            List<SearchSourceItem> toCallback = loadResult.second != null ? loadResult.second : new ArrayList<>();
            callback.onResult(nonNull(loadResult.first) ? loadResult.first : 0, toCallback);
        } catch (Throwable e) {
            callback.onError(e);
        }
    }
}

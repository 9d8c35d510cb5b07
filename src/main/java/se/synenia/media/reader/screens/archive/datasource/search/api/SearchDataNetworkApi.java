/*
 * Runs an archive search for one page through the issue manager and converts each entry into an
 * article or replica display item. The search query, page index and page size go to the issue
 * manager in one call. An error in the result is thrown, otherwise the entries are mapped by their
 * type string and paired with the reported total count.
 */
package se.synenia.media.reader.screens.archive.datasource.search.api;

import java.util.ArrayList;
import java.util.List;

import se.synenia.domain.model.archive.ArchiveSearchEntry;
import se.synenia.domain.model.archive.ArchiveSearchResult;
import se.synenia.domain.model.net.DataResult;
import se.synenia.media.reader.issuemanager.PrenlyIssueManager;
import se.synenia.media.reader.issuemanager.query.SearchQuery;
import se.synenia.media.reader.screens.archive.datasource.items.SearchSourceArticleItem;
import se.synenia.media.reader.screens.archive.datasource.items.SearchSourceItem;
import se.synenia.media.reader.screens.archive.datasource.items.SearchSourceReplicaItem;

import androidx.core.util.Pair;

public class SearchDataNetworkApi implements SearchDataApi {
    private final PrenlyIssueManager issueManager;

    public SearchDataNetworkApi(PrenlyIssueManager issueManager) {
        this.issueManager = issueManager;
    }

    @Override
    public Pair<Integer, List<SearchSourceItem>> loadResults(SearchQuery query, int page,
                                                             int itemsPerPage) throws Throwable {

        // Skips the network entirely when no titles are enabled, returning an empty page with
        // total 0.
        if (query.getEnabledTitles().isEmpty()) return new Pair<>(0, new ArrayList<>());

        // The issue manager result carries either data or an error; the error is rethrown so the
        // data source's catch block can report it.
        DataResult<ArchiveSearchResult> result = issueManager.searchArchiveItems(query, page, itemsPerPage);
        Throwable error = result.error;
        if (error != null) throw error;

        ArchiveSearchResult searchResults = result.getData();
        List<ArchiveSearchEntry> entries = new ArrayList<>();
        // Remains -1 when the result has no data, and the data source passes that -1 through to
        // its callback.
        int totalCount = -1;
        if (searchResults != null) {
            entries = searchResults.getSearchResults();
            totalCount = searchResults.getTotalCount();
        }

        List<SearchSourceItem> items = new ArrayList<>();
        for (ArchiveSearchEntry entry : entries)
            switch (entry.getType()) {
                case "article":
                    items.add(createArticleItem(entry));
                    break;
                case "replica":
                    items.add(createReplicaItem(entry));
                    break;
            }
        return new Pair<>(totalCount, items);
    }


    /**
     * Copies the article-related fields of the entry into an article item, without hit boxes.
     */
    private SearchSourceArticleItem createArticleItem(ArchiveSearchEntry entry) {
        return new SearchSourceArticleItem(
                entry.getIssue(),
                entry.getArticle(),
                entry.getTitle(),
                entry.getMedia(),
                entry.getExcerpt(),
                entry.getHeadline(),
                entry.getSection());
    }

    /**
     * Same as the article case, but also carries the replica and its hit boxes.
     */
    private SearchSourceReplicaItem createReplicaItem(ArchiveSearchEntry entry) {
        return new SearchSourceReplicaItem(
                entry.getIssue(),
                entry.getReplica(),
                entry.getTitle(),
                entry.getMedia(),
                entry.getExcerpt(),
                entry.getHeadline(),
                entry.getSection(),
                entry.getHitBoxes());
    }
}

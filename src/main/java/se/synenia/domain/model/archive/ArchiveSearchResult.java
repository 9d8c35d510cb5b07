package se.synenia.domain.model.archive;

import java.util.ArrayList;
import java.util.List;

public class ArchiveSearchResult {

    private List<ArchiveSearchEntry> searchResults;
    private int totalCount;

    public ArchiveSearchResult() {
    }

    /**
     * The list is kept as passed. With the no-argument constructor it stays null.
     */
    public ArchiveSearchResult(List<ArchiveSearchEntry> searchResults, int totalCount) {
        this.searchResults = searchResults;
        this.totalCount = totalCount;
    }

    public List<ArchiveSearchEntry> getSearchResults() {
        // Each call returns a new copy, so callers cannot change the stored list. If searchResults
        // is null this returns an empty list.
        return searchResults == null ? new ArrayList<>() : new ArrayList<>(searchResults);
    }

    /**
     * This is the total number of matches reported with the result. It can be larger than the size
     * of searchResults.
     */
    public int getTotalCount() {
        return totalCount;
    }

    @Override
    public String toString() {
        return "ArchiveSearchResult{" + "searchResults=" + searchResults + ", totalCount=" + totalCount + '}';
    }
}

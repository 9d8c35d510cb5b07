package se.synenia.media.reader.net.archive;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * Top-level archive search response: the hits on this page plus the total number of matches.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ArchiveSearchResultTO {
    @JsonProperty("search_results")
    private List<ArchiveSearchEntryTO> searchResults;
    @JsonProperty("total_count")
    private int totalCount;

    public ArchiveSearchResultTO() {} // Needed by Jackson

    public ArchiveSearchResultTO(List<ArchiveSearchEntryTO> searchResults, int totalCount) {
        this.searchResults = searchResults;
        this.totalCount = totalCount;
    }

    /**
     * Returns a copy so callers cannot change the stored list; an empty list when
     * search_results was missing from the JSON.
     */
    public List<ArchiveSearchEntryTO> getSearchResults() {
        return searchResults == null ? new ArrayList<>() : new ArrayList<>(searchResults);
    }

    public int getTotalCount() {
        return totalCount;
    }

    @Override
    public String toString() {
        return "ArchiveSearchResult{" +
                "searchResults=" + searchResults +
                ", totalCount=" + totalCount +
                '}';
    }
}

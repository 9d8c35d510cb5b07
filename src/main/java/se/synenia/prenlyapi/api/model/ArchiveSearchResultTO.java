/*
 * Wraps one set of archive search hits as parsed from JSON, pairing the list of
 * ArchiveSearchEntryTO with the total_count the response reports.
 */
package se.synenia.prenlyapi.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ArchiveSearchResultTO {
    @JsonProperty("search_results")
    private List<ArchiveSearchEntryTO> searchResults;

    /**
     * Stays 0 when total_count is absent because it is a primitive int; it is read on its own and
     * is never checked against the size of the list.
     */
    @JsonProperty("total_count")
    private int totalCount;


    @Override
    public String toString() {
        return "ArchiveSearchResult{" +
               "searchResults=" + searchResults +
               ", totalCount=" + totalCount +
               '}';
    }


    /**
     * Copies the list; if "search_results" was absent this returns an empty list.
     */
    public List<ArchiveSearchEntryTO> getSearchResults() {
        return searchResults == null ? new ArrayList<>() : new ArrayList<>(searchResults);
    }


    public int getTotalCount() {
        return totalCount;
    }
}

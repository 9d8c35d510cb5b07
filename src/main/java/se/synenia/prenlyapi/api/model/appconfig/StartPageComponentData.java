/*
 * Describes which titles, issue ids and item limit a start-page component shows, with null lists
 * replaced by empty ones at construction. compareTitle and equals check title lists by one-way
 * containment rather than by order or an exact match.
 */
package se.synenia.prenlyapi.api.model.appconfig;

import java.util.ArrayList;
import java.util.List;

public class StartPageComponentData {
    private int limit;
    private List<Integer> titles;
    private List<String> issueIds;

    public StartPageComponentData(List<Integer> titles, int limit, List<String> issueIds) {
        this.titles = (List)(titles == null ? new ArrayList() : titles);
        this.limit = limit;
        this.issueIds = (List)(issueIds == null ? new ArrayList() : issueIds);
    }

    /**
     * Returns true only when both title lists are non-empty and every title of other appears here.
     * For example, [1,2,3] against [2,3] is true, but [2,3] against [1,2,3] is false.
     */
    public boolean compareTitle(StartPageComponentData other) {
        if (this.titles.isEmpty()) {
            return false;
        } else if (other.titles.isEmpty()) {
            return false;
        } else {
            return this.titles.containsAll(other.titles);
        }
    }

    /**
     * Titles are checked by one-way containment while issue ids must match exactly and in order,
     * so a.equals(b) can be true while b.equals(a) is false.
     */
    @Override
    public boolean equals(Object other) {
        if (other == null) {
            return false;
        } else if (!(other instanceof StartPageComponentData)) {
            return false;
        } else {
            return this.titles.containsAll(((StartPageComponentData)other).titles) && this.limit == ((StartPageComponentData)other).limit && this.issueIds.equals(((StartPageComponentData)other).issueIds);
        }
    }

    /**
     * The constructor replaces a null list with an empty one and nothing else assigns the field,
     * so this is true for every instance. An empty list, not null, marks a component without issue
     * ids.
     */
    public boolean hasIssuesIds() {
        return this.issueIds != null;
    }

    public List<String> getIssueIds() {
        return this.issueIds;
    }

    public int getLimit() {
        return this.limit;
    }

    public List<Integer> getTitles() {
        return this.titles;
    }
}

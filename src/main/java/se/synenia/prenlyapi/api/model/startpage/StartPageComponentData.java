package se.synenia.prenlyapi.api.model.startpage;

import java.util.ArrayList;
import java.util.List;

/**
 * Null lists are replaced with empty ones, so titles and issueIds are never null after
 * construction.
 */
public class StartPageComponentData {
    private List<Integer> titles;
    private int limit;
    private List<String> issueIds;

    public StartPageComponentData(List<Integer> titles, int limit, List<String> issueIds) {
        this.titles = (titles == null) ? new ArrayList<>() : titles;
        this.limit = limit;
        this.issueIds = (issueIds == null) ? new ArrayList<>() : issueIds;
    }

    /**
     * Checks whether this component's titles contain all titles of the given data.
     * Returns false if either side has no titles.
     *
     * @param d data to compare with
     * @return true if all titles of the param are among these titles
     */
    public boolean compareTitle(StartPageComponentData d) {
        if (titles.isEmpty()) {
            // If title has no value, it will never match.
            return false;
        }

        if (d.titles.isEmpty()) {
            // If param has no titles, there is no data to compare with.
            return false;
        }

        // Make sure that param.titles conformity with titles.
        return titles.containsAll(d.titles);
    }

    /**
     * Returns true if these titles contain all titles of the other data and the limit and
     * issue ids are equal.
     *
     * @param o sibling component data to compare with
     * @return true if titles, limit and issue ids match
     */
    @Override
    public boolean equals(Object o) {
        if (o == null) return false;

        if (!(o instanceof StartPageComponentData)) {
            return false;
        }

        // Titles are compared as a superset, while limit and issue ids must match exactly. So
        // a.equals(b) can be true while b.equals(a) is false. hashCode is not overridden, so this
        // type is unsafe as a hash key.
        return this.titles.containsAll(((StartPageComponentData) o).titles) &&
                this.limit == ((StartPageComponentData) o).limit &&
                this.issueIds.equals(((StartPageComponentData) o).issueIds);
    }

    public List<String> getIssueIds() {
        return issueIds;
    }

    public int getLimit() {
        return limit;
    }

    public List<Integer> getTitles() {
        return titles;
    }

    /**
     * This is always true, because the constructor never leaves issueIds null, even when the list
     * is empty.
     */
    public boolean hasIssuesIds() {
        return issueIds != null;
    }
}

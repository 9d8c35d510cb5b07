/*
 * Describes what a start page component needs: title ids, an issue limit and explicit issue ids.
 * The only constructor replaces null lists with empty ones, so the comparisons and getters never
 * meet null.
 */
package se.synenia.domain.model.startpage;

import java.util.ArrayList;
import java.util.List;

public class StartPageComponentData {

    private List<Integer> titles;
    private int limit;
    private List<String> issueIds;

    public StartPageComponentData(List<Integer> titles, int limit, List<String> issueIds) {
        this.titles = titles == null ? new ArrayList<Integer>() : titles;
        this.limit = limit;
        this.issueIds = issueIds == null ? new ArrayList<String>() : issueIds;
    }

    /**
     * True only when both title lists are non-empty and this list holds every title of the other;
     * e.g. [1, 2, 3] against [2, 3] gives true, but [2, 3] against [1, 2, 3] gives false.
     */
    public boolean compareTitle(StartPageComponentData data) {
        if (this.titles.isEmpty()) {
            return false;
        }
        if (data.titles.isEmpty()) {
            return false;
        }
        return this.titles.containsAll(data.titles);
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (!(o instanceof StartPageComponentData)) {
            return false;
        }
        // Titles are compared by containment in one direction only, while issue ids use
        // order-sensitive list equality and the limits must match.
        return (this.titles.containsAll(((StartPageComponentData) o).titles)
                && limit == ((StartPageComponentData) o).limit
                && issueIds.equals(((StartPageComponentData) o).issueIds));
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

    public boolean hasIssuesIds() {
        return issueIds != null;
    }
}

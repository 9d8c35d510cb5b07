/*
 * Describes the data a start page component shows (title ids, a limit and issue ids) and compares
 * components by those values. The constructor replaces null lists with empty ones, so the
 * comparison methods can call list methods without null checks.
 */
package se.synenia.storage.model.appconfig;

import java.util.ArrayList;
import java.util.List;

public class StartPageComponentData {

    private List<Integer> titles = new ArrayList<Integer>();
    private List<String> issueIds;

    private int limit = 0;

    public StartPageComponentData(List<Integer> titles, int limit, List<String> issueIds) {
        this.titles = titles != null ? titles : new ArrayList<Integer>();
        this.limit = limit;
        this.issueIds = issueIds != null ? issueIds : new ArrayList<>();
    }

    /**
     * Check one way if this component has the same title(s) as in 'titleData'
     *
     * @return true if compared first element is containing the second object.
     */
    public boolean compareTitle(StartPageComponentData titleData) {

        // If either side has no titles the result is false, so two components with empty title
        // lists never match.
        if (this.titles.isEmpty()) {
            return false;
        }

        if (titleData.titles.isEmpty()) {
            return false;
        }

        // Containment works one way: titles [1, 2, 3] checked against [2, 3] give true, while [2,
        // 3] checked against [1, 2, 3] give false.
        return this.titles.containsAll(titleData.titles);
    }

    @Override
    public boolean equals(Object obj) {

        if (obj == null) {
            return false;
        }

        if (!(obj instanceof StartPageComponentData)) {
            return false;
        }

        StartPageComponentData compare = (StartPageComponentData) obj;

        // Titles match when this list contains every title of the other, so [1, 2] equals [2] when
        // the limits and issue ids are also equal. The issue id lists must be equal element by
        // element, in order.
        return this.titles.containsAll(compare.titles) && limit == compare.limit && issueIds.equals(compare.issueIds);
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

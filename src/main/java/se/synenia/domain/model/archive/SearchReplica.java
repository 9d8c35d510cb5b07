/*
 * Places a search hit on a page replica by spread id, spread number and page number, with value
 * equality and hashing over all three.
 */
package se.synenia.domain.model.archive;

import java.util.Objects;

public class SearchReplica {

    private int spreadNo;
    private int pageNo;
    private int spreadId;

    public SearchReplica() {
    }

    /**
     * spreadId comes first in the parameter list, before spreadNo and pageNo, unlike the field
     * order; passing arguments in field order would swap the id and the spread number.
     */
    public SearchReplica(int spreadId, int spreadNo, int pageNo) {
        this.spreadNo = spreadNo;
        this.pageNo = pageNo;
        this.spreadId = spreadId;
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getSpreadId() {
        return spreadId;
    }

    public int getSpreadNo() {
        return spreadNo;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SearchReplica that = (SearchReplica) o;

        return this.spreadId == that.spreadId &&
                this.spreadNo == that.spreadNo &&
                this.pageNo == that.pageNo;
    }

    @Override
    public int hashCode() {
        return Objects.hash(spreadId, spreadNo, pageNo);
    }
}

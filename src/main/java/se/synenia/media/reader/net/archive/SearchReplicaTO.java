/*
 * Carries the replica position of a search hit as spread id, spread number and page number, filled
 * by Jackson or by the constructor.
 */
package se.synenia.media.reader.net.archive;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Objects;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SearchReplicaTO {
    /**
     * Keys absent in the JSON leave these int fields at 0, so a 0 cannot be told apart from a
     * missing value.
     */
    @JsonProperty("spread_id")
    private int spreadId;
    @JsonProperty("spread_no")
    private int spreadNo;
    @JsonProperty("page_no")
    private int pageNo;

    public SearchReplicaTO() {} // Needed by Jackson

    public SearchReplicaTO(int spreadId, int spreadNo, int pageNo) {
        this.spreadId = spreadId;
        this.spreadNo = spreadNo;
        this.pageNo = pageNo;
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
        SearchReplicaTO that = (SearchReplicaTO) o;
        // Two replicas are equal only when all three numbers match, and hashCode uses the same
        // three.
        return spreadId == that.spreadId &&
                spreadNo == that.spreadNo &&
                pageNo == that.pageNo;
    }

    @Override
    public int hashCode() {
        return Objects.hash(spreadId, spreadNo, pageNo);
    }
}

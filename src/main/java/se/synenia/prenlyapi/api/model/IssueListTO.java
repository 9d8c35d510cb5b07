/*
 * One list of issues plus the total_count number; the list is null and the count zero when their
 * keys are missing.
 */
package se.synenia.prenlyapi.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class IssueListTO {
    @JsonProperty("issues")
    private List<IssueTO> issues;
    @JsonProperty("total_count")
    private int totalCount;

    public List<IssueTO> getIssues() {
        return issues;
    }

    public int getTotalCount() {
        return totalCount;
    }
}

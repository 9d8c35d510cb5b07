/*
 * Unwraps the "meta" object of the answer into an IssueMetaDataTO, which is null when that key is
 * missing.
 */
package se.synenia.prenlyapi.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class IssueMetaDataResponseTO {
    @JsonProperty("meta")
    private IssueMetaDataTO meta;

    public IssueMetaDataTO getMeta() {
        return meta;
    }
}

/*
 * Defaults to an empty name and an empty map when the keys are missing. The map holds plain JSON
 * values, such as the input that SingleIssueStartPageComponentParams.fromMap reads.
 */
package se.synenia.domain.model.startpage;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.Map;

/**
 * A child component of a title group: a part's component name and its raw params.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ComponentHolder {
    @JsonProperty("component")
    public String name = "";
    @JsonProperty("params")
    public Map<String, Object> params = new HashMap<>();
}

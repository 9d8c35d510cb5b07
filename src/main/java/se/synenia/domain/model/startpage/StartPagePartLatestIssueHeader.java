/*
 * Models the "issue-header" start-page part. Its params are LatestIssueParams, built by Jackson or
 * by fromMap from a raw map, and getTitleIds hands out their titles.
 */
package se.synenia.domain.model.startpage;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import se.synenia.domain.model.LatestIssueParams;

@JsonIgnoreProperties(ignoreUnknown = true)
public class StartPagePartLatestIssueHeader extends StartPagePart {
    public static final String componentName = "issue-header";

    @JsonProperty("params")
    public LatestIssueParams params = null;

    public StartPagePartLatestIssueHeader() {
    }

    @Override
    public List<Integer> getTitleIds() {
        // Reads through params with no null check, so params must be set before this call. A null
        // titles list becomes an empty list.
        if (params.getTitles() != null) {
            return params.getTitles();
        } else {
            return new ArrayList<>();
        }
    }

    @Override
    public String getComponentName() {
        return componentName;
    }

    public StartPagePartLatestIssueHeader(Map<String, Object> data) {
        this.params = LatestIssueParams.fromMap(data);
    }
}

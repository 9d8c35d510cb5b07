/*
 * Issue-header component whose title ids come from LatestIssueParams. Jackson fills the params
 * from JSON, or LatestIssueParams.fromMap fills them from a parsed map.
 */
package se.synenia.prenlyapi.api.model.startpage;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import se.synenia.prenlyapi.api.model.appconfig.LatestIssueParams;

@JsonIgnoreProperties(ignoreUnknown = true)
public class StartPagePartLatestIssueHeader extends StartPagePart {
    public static final String componentName = "issue-header";

    public StartPagePartLatestIssueHeader() {}

    @JsonProperty("params")
    public LatestIssueParams params = null;


    @Override
    public List<Integer> getTitleIds() {
        // params must be set before this is called, because it is used here without a null check.
        return params.getTitles() != null ? params.getTitles() : new ArrayList<>();
    }

    public StartPagePartLatestIssueHeader(Map<String, Object> params) {
        this.params = LatestIssueParams.fromMap(params);
    }

    @Override
    public String getComponentName() {
        return componentName;
    }
}

/*
 * Single-issue component that holds at most one issue id. The id comes from
 * SingleIssueStartPageComponentParams, built by Jackson or by that class's fromMap.
 */
package se.synenia.prenlyapi.api.model.startpage;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
public class StartPagePartSingleIssue extends StartPagePart {
    public static final String componentName = "single-issue";

    public StartPagePartSingleIssue() {}

    @JsonProperty("params")
    public SingleIssueStartPageComponentParams params = null;

    @Override
    public List<String> getIssues() {
        // When no issue id is set this returns null, not an empty list as the base class does, so
        // callers must check for null. params must be non-null here.
        if (params.issueId != null) {
            List<String> issues = new ArrayList<>();
            issues.add(params.issueId);
            return issues;
        }
        return null;
    }

    @Override
    public List<Integer> getTitleIds() {
        // Like getIssues, this expects params to be non-null.
        return params.titles != null ? params.titles : new ArrayList<>();
    }

    public StartPagePartSingleIssue(Map<String, Object> params) {
        this.params = SingleIssueStartPageComponentParams.fromMap(params);
    }

    @Override
    public String getComponentName() {
        return componentName;
    }

    @Override
    public int getIssueLimit() {
        return 1;
    }
}

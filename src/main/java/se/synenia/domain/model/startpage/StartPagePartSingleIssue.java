/*
 * Models the "single-issue" start-page part. Its params carry one issue id and a title list, which
 * getIssues and getTitleIds expose, and the issue limit is fixed at 1.
 */
package se.synenia.domain.model.startpage;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
public class StartPagePartSingleIssue extends StartPagePart {
    public static final String componentName = "single-issue";

    @JsonProperty("params")
    public SingleIssueStartPageComponentParams params = null;

    public StartPagePartSingleIssue() {
    }

    @Override
    public List<String> getIssues() {
        String issue;
        // Wraps the single issue id in a new one-element list. With no issue id it returns null,
        // not an empty list.
        if ((issue = params.issueId) != null) {
            List<String> list = new ArrayList<>();
            list.add(issue);
            return list;
        } else {
            return null;
        }
    }

    @Override
    public List<Integer> getTitleIds() {
        List<Integer> titleId;
        // Like getIssues, this reads params directly, so params must be non-null.
        if ((titleId = params.titles) != null) {
            return titleId;
        } else {
            return new ArrayList<Integer>();
        }
    }

    @Override
    public String getComponentName() {
        return componentName;
    }

    public StartPagePartSingleIssue(Map<String, Object> data) {
        this.params = SingleIssueStartPageComponentParams.fromMap(data);
    }

    @Override
    public int getIssueLimit() {
        return 1;
    }
}

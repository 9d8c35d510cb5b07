/*
 * A component for one issue, holding its issue id and title ids in
 * SingleIssueStartPageComponentParams, filled by Jackson or by that class's fromMap.
 */
package se.synenia.storage.model.startpage;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
public class StartPagePartSingleIssue extends StartPagePart {

	public final static String componentName = "single-issue";

	@JsonProperty("params")
	public SingleIssueStartPageComponentParams params = null;

	public StartPagePartSingleIssue() {
	}

	@Override
	public List<String> getIssues() {
		// params must be non-null here and in getTitleIds. Without an issue id this returns null,
		// not an empty list as the base class does, so callers must check for null.
		if (params.issueId != null) {
			List<String> issueIds = new ArrayList<>();
			issueIds.add(params.issueId);
			return issueIds;
		}
		return null;
	}

	@Override
	public List<Integer> getTitleIds() {
		return params.titles!=null ? params.titles : new ArrayList<Integer>();
	}

	public StartPagePartSingleIssue(Map<String, Object> map) {
		params = SingleIssueStartPageComponentParams.fromMap(map);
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

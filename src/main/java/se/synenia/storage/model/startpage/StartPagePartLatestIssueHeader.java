/*
 * A component whose title ids come from LatestIssueParams, filled by Jackson or by
 * LatestIssueParams.fromMap; it inherits an issue limit of 1 and no issue ids.
 */
package se.synenia.storage.model.startpage;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import se.synenia.storage.model.appconfig.LatestIssueParams;

@JsonIgnoreProperties(ignoreUnknown = true)
public class StartPagePartLatestIssueHeader extends StartPagePart {

	public final static String componentName = "issue-header";

	@JsonProperty("params")
	public LatestIssueParams params = null;

	public StartPagePartLatestIssueHeader() {
	}

	@Override
	public List<Integer> getTitleIds() {
		// params must be set before this call, since it is read without a null check; a null title
		// list gives a fresh empty one.
		return params.getTitles()!=null ? params.getTitles() : new ArrayList<Integer>();
	}

	public StartPagePartLatestIssueHeader(Map<String, Object> map) {
		params = LatestIssueParams.fromMap(map);
	}

	@Override
	public String getComponentName() {
		return componentName;
	}
}

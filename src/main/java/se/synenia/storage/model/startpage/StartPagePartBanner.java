/*
 * A banner component whose params only Jackson fills; it reports an issue and a title only when
 * the banner targets an issue. Built through fromName it has null params, so both lists come back
 * empty.
 */
package se.synenia.storage.model.startpage;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

import se.synenia.storage.model.appconfig.IssueIdentifier;
import se.synenia.storage.model.startpage.banner.BannerParams;
import se.synenia.storage.model.startpage.banner.BannerTarget;
import se.synenia.storage.model.startpage.banner.BannerTargetIssue;

@JsonIgnoreProperties(ignoreUnknown = true)
public class StartPagePartBanner extends StartPagePart {

	public final static String componentName = "banner";

	@JsonProperty("params")
	public BannerParams params = null;

	public StartPagePartBanner() {}

	@Override
	public List<String> getIssues() {
		List<String> issueIds = new ArrayList<>();
		// Yields at most one id: the target must be a BannerTargetIssue and its issue id non-null.
		if (params != null && params.target instanceof BannerTargetIssue)
			if (((BannerTargetIssue)params.target).getIssueIdentifier().getIssueId() != null)
				issueIds.add(((BannerTargetIssue)params.target).getIssueIdentifier().getIssueId());
		return issueIds;
	}

	@Override
	public List<Integer> getTitleIds() {
		List<Integer> titleIds = new ArrayList<>();
		if (params != null && params.target instanceof BannerTargetIssue) {
			IssueIdentifier identifier = ((BannerTargetIssue) params.target).getIssueIdentifier();
			// Title ids of 0 or below are left out, e.g. a title id of 0 adds nothing.
			if (identifier.getTitleId() > 0)
				titleIds.add(identifier.getTitleId());
		}
		return titleIds;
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

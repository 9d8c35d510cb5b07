/*
 * Banner block on the start page whose JSON params may point at an issue. When the target is an
 * issue, getIssues and getTitleIds pull out its issue id and title id so they can be fetched; any
 * other target, or no params, gives empty lists.
 */
package se.synenia.domain.model.startpage;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

import se.synenia.domain.model.IssueIdentifier;
import se.synenia.domain.model.startpage.banner.BannerParams;
import se.synenia.domain.model.startpage.banner.BannerTarget;
import se.synenia.domain.model.startpage.banner.BannerTargetIssue;

@JsonIgnoreProperties(ignoreUnknown = true)
public class StartPagePartBanner extends StartPagePart {

    /**
     * Also used by the JSON subtype list and by fromName in StartPagePart, so the name is kept in
     * one place.
     */
    public static final String componentName = "banner";

    @JsonProperty("params")
    public BannerParams params = null;

    @Override
    public List<String> getIssues() {
        final ArrayList<String> result = new ArrayList<>();
        if (params != null) {
            BannerTarget target = params.target;
            if (target instanceof BannerTargetIssue) {
                IssueIdentifier issueIdentifier = ((BannerTargetIssue) target).getIssueIdentifier();
                // A null issue id is skipped, so the list holds zero or one id.
                if (issueIdentifier.getIssueId() != null) {
                    result.add(issueIdentifier.getIssueId());
                }
            }
        }
        return result;
    }

    @Override
    public List<Integer> getTitleIds() {
        final ArrayList<Integer> result = new ArrayList<>();
        if (params != null) {
            BannerTarget target = params.target;
            if (target instanceof BannerTargetIssue) {
                IssueIdentifier issueIdentifier = ((BannerTargetIssue) target).getIssueIdentifier();
                // Only positive title ids are added; a title id of 0 or below yields an empty
                // list.
                if (issueIdentifier.getTitleId() > 0) {
                    result.add(issueIdentifier.getTitleId());
                }
            }
        }
        return result;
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

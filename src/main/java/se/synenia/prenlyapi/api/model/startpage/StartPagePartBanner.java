/*
 * Banner component whose params come only from Jackson, since fromName builds it without them.
 * When the banner's target is an issue, getIssues and getTitleIds read the issue id and the title
 * id from that target's IssueIdentifier. Any other target, or null params, gives empty lists.
 */
package se.synenia.prenlyapi.api.model.startpage;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

import se.synenia.prenlyapi.api.model.appconfig.IssueIdentifier;
import se.synenia.prenlyapi.api.model.startpage.banner.BannerParams;
import se.synenia.prenlyapi.api.model.startpage.banner.BannerTarget;
import se.synenia.prenlyapi.api.model.startpage.banner.BannerTargetIssue;

@JsonIgnoreProperties(ignoreUnknown = true)
public class StartPagePartBanner extends StartPagePart {
    public static final String componentName = "banner";

    @JsonProperty("params")
    public BannerParams params = null;

    @Override
    public List<String> getIssues() {
        // Holds at most one id. A null issue id is left out, so the list never contains null.
        List<String> result = new ArrayList<>();
        if (params != null) {
            BannerTarget target = params.target;
            if (target instanceof BannerTargetIssue) {
                BannerTargetIssue bannerTargetIssue = (BannerTargetIssue) target;

                if (bannerTargetIssue.getIssueIdentifier().getIssueId() != null) {
                    result.add(bannerTargetIssue.getIssueIdentifier().getIssueId());
                }
            }
        }
        return result;
    }

    @Override
    public List<Integer> getTitleIds() {
        List<Integer> result = new ArrayList<>();
        if (params != null) {
            BannerTarget target = params.target;
            if (target instanceof BannerTargetIssue) {
                BannerTargetIssue bannerTargetIssue = (BannerTargetIssue) target;

                IssueIdentifier issueIdentifier = bannerTargetIssue.getIssueIdentifier();

                // Only positive title ids are added, so a title id of 0 or below gives an empty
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
        return StartPagePartBanner.componentName;
    }

    @Override
    public int getIssueLimit() {
        return 1;
    }
}

/*
 * Data of an issue target: an int title that is 0 when absent, and an issue string that is null
 * when absent; the getters return the public fields unchanged.
 */
package se.synenia.storage.model.startpage.banner;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BannerTargetIssueData {
    @JsonProperty("title")
    public int title;
    @JsonProperty("issue")
    public String issue = null;

    public int getTitle() {
        return title;
    }

    public String getIssue() {
        return issue;
    }
}

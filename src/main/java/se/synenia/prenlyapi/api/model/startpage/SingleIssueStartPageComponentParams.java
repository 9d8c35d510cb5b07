/*
 * Holds the settings of a single issue component. The fields are filled either by Jackson from
 * JSON or by fromMap from the untyped params map of a ComponentHolder. Both routes use the same
 * keys, and every value starts null or false, so an absent key reads as unset.
 */
package se.synenia.prenlyapi.api.model.startpage;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;
import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SingleIssueStartPageComponentParams {
    @JsonProperty("titles")
    public List<Integer> titles = null;
    @JsonProperty("issue_id")
    public String issueId = null;
    @JsonProperty("header")
    public String header = null;
    @JsonProperty("subheader")
    public String subHeader = null;
    @JsonProperty("background_color")
    public String backgroundColor = null;
    @JsonProperty("header_text_color")
    public String textColorHeader = null;
    @JsonProperty("subheader_text_color")
    public String textColorSubheader = null;
    @JsonProperty("body_text_color")
    public String textColorBody = null;
    @JsonProperty("button_color")
    public String buttonColor = null;
    @JsonProperty("show_issue_download_button")
    public boolean showIssueDownloadButton = false;

    /**
     * Reads the same keys as the JSON names above; a null map gives all defaults.
     */
    public static SingleIssueStartPageComponentParams fromMap(Map<String, Object> params) {
        SingleIssueStartPageComponentParams result = new SingleIssueStartPageComponentParams();
        if (params == null) {
            return result;
        }
        // Unchecked casts: each value must already be a List, String or Boolean, as Jackson
        // produces them from JSON arrays, strings and booleans. A value of another type throws
        // ClassCastException, and the elements of the list are not checked at all.
        result.titles = (List<Integer>) params.get("titles");
        result.issueId = (String) params.get("issue_id");
        result.header = (String) params.get("header");
        result.subHeader = (String) params.get("subheader");
        result.backgroundColor = (String) params.get("background_color");
        result.textColorHeader = (String) params.get("header_text_color");
        result.textColorSubheader = (String) params.get("subheader_text_color");
        result.textColorBody = (String) params.get("body_text_color");
        result.buttonColor = (String) params.get("button_color");
        // Looks the key up twice: a missing or null value gives false, while a present value must
        // be a Boolean.
        result.showIssueDownloadButton = params.get("show_issue_download_button") != null
                ? (Boolean) params.get("show_issue_download_button")
                : false;
        return result;
    }
}

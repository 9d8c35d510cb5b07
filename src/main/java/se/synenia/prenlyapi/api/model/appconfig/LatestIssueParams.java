/*
 * Display settings for a latest-issue block: header texts, title ids, an optional issue id, a
 * logotype, button text, several color strings and a download-button flag. Jackson fills it from
 * JSON, and fromMap fills it from an already parsed map using the same keys, so both paths need
 * updating when a key is added.
 */
package se.synenia.prenlyapi.api.model.appconfig;

import android.util.Log;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@JsonIgnoreProperties(
    ignoreUnknown = true
)
public class LatestIssueParams {
    @JsonProperty("header")
    private String mHeader;
    @JsonProperty("subheader")
    private String mSubheader;
    @JsonProperty("titles")
    private List<Integer> mTitles;
    @JsonProperty("issue_id")
    private String mIssueId = null;
    @JsonProperty("logotype")
    private String mLogotype;
    @JsonProperty("button_text")
    private String buttonText;
    @JsonProperty("background_color")
    public String mBackgroundColor;
    @JsonProperty("description_background_color")
    public String mDescriptionBackgroundColor;
    @JsonProperty("primary_text_color")
    public String mPrimaryTextColor;
    @JsonProperty("secondary_text_color")
    public String mSecondaryTextColor;
    @JsonProperty("button_background_color")
    public String mButtonBackroundColor;
    @JsonProperty("button_text_color")
    public String mButtonTextColor;
    @JsonProperty("show_issue_download_button")
    public boolean showIssueDownloadButton = false;

    public LatestIssueParams() {
    }

    /**
     * A null map yields an object with every field unset and the download flag false, rather than
     * an exception. Each string value is cast directly, so a non-string under a string key throws
     * ClassCastException out of this method.
     */
    public static LatestIssueParams fromMap(Map<String, Object> map) {
        LatestIssueParams result = new LatestIssueParams();
        if (map != null) {
            result.setHeader((String)map.get("header"));
            result.setSubheader((String)map.get("subheader"));

            // A titles value that is not a List throws ClassCastException here, which is caught
            // and logged, leaving titles unset. Element types are not checked, so a list holding
            // non-Integer numbers still passes through.
            try {
                result.setTitles((List)map.get("titles"));
            } catch (Exception e) {
                Log.d("No titles", e.getMessage());
            }

            result.setIssueId((String)map.get("issue_id"));
            result.setLogotype((String)map.get("logotype"));
            result.setBackgroundColor((String)map.get("background_color"));
            result.setDescriptionBackgroundColor((String)map.get("description_background_color"));
            result.setPrimaryTextColor((String)map.get("primary_text_color"));
            result.setSecondaryTextColor((String)map.get("secondary_text_color"));
            result.setButtonBackroundColor((String)map.get("button_background_color"));
            result.setButtonTextColor((String)map.get("button_text_color"));
            // button_text has no setter, so it is assigned directly; afterwards it can be read
            // only through getButtonText.
            result.buttonText = (String)map.get("button_text");
            // Boolean.TRUE.equals enables the button only for a real Boolean true. A missing key,
            // a null value, or the string "true" all give false.
            result.showIssueDownloadButton = Boolean.TRUE.equals(map.get("show_issue_download_button"));
        }

        return result;
    }

    public String getHeader() {
        return this.mHeader;
    }

    public String getSubheader() {
        return this.mSubheader;
    }

    /**
     * Returns a new empty list when titles were never set, so callers need no null check. Anything
     * added to that empty list is not kept.
     */
    public List<Integer> getTitles() {
        return this.mTitles == null ? new ArrayList<>() : this.mTitles;
    }

    public String getIssueId() {
        return this.mIssueId;
    }

    public void setSubheader(String mSubheader) {
        this.mSubheader = mSubheader;
    }

    public void setHeader(String mHeader) {
        this.mHeader = mHeader;
    }

    public void setTitles(List<Integer> mTitles) {
        this.mTitles = mTitles;
    }

    public void setIssueId(String mIssueId) {
        this.mIssueId = mIssueId;
    }

    public String getLogotype() {
        return this.mLogotype;
    }

    public void setLogotype(String mLogotype) {
        this.mLogotype = mLogotype;
    }

    public String getBackgroundColor() {
        return this.mBackgroundColor;
    }

    public void setBackgroundColor(String mBackgroundColor) {
        this.mBackgroundColor = mBackgroundColor;
    }

    public String getDescriptionBackgroundColor() {
        return this.mDescriptionBackgroundColor;
    }

    public void setDescriptionBackgroundColor(String mDescriptionBackgroundColor) {
        this.mDescriptionBackgroundColor = mDescriptionBackgroundColor;
    }

    public String getPrimaryTextColor() {
        return this.mPrimaryTextColor;
    }

    public void setPrimaryTextColor(String mPrimaryTextColor) {
        this.mPrimaryTextColor = mPrimaryTextColor;
    }

    public String getSecondaryTextColor() {
        return this.mSecondaryTextColor;
    }

    public void setSecondaryTextColor(String mSecondaryTextColor) {
        this.mSecondaryTextColor = mSecondaryTextColor;
    }

    public String getButtonBackroundColor() {
        return this.mButtonBackroundColor;
    }

    public void setButtonBackroundColor(String mButtonBackroundColor) {
        this.mButtonBackroundColor = mButtonBackroundColor;
    }

    public String getButtonTextColor() {
        return this.mButtonTextColor;
    }

    public void setButtonTextColor(String mButtonTextColor) {
        this.mButtonTextColor = mButtonTextColor;
    }

    public String getButtonText() {
        return this.buttonText;
    }
}

/*
 * Holds the settings for presenting a latest-issue view: header texts, a list of title ids, an
 * issue id, a logotype, a button text with a flag for showing the download button, and a set of
 * colour strings. It is filled either by Jackson from JSON, ignoring unknown keys, or by fromMap
 * from an untyped map that uses the same key names. Colours and all other values are kept exactly
 * as given, as strings, with no parsing or checking here.
 */
package se.synenia.domain.model;

import android.util.Log;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LatestIssueParams {
    /**
     * Stays false when the key is missing from the JSON or the map.
     */
    @JsonProperty("show_issue_download_button")
    public boolean showIssueDownloadButton = false;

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

    /**
     * This field is public and fromMap sets it directly, while other code can also read it through
     * getButtonText.
     */
    @JsonProperty("button_text")
    public String buttonText;

    // Newstand colors
    @JsonProperty("background_color")
    public String mBackgroundColor;
    @JsonProperty("primary_text_color")
    public String mPrimaryTextColor;
    @JsonProperty("secondary_text_color")
    public String mSecondaryTextColor;
    @JsonProperty("description_background_color")
    public String mDescriptionBackgroundColor;
    @JsonProperty("button_background_color")
    public String mButtonBackroundColor;
    @JsonProperty("button_text_color")
    public String mButtonTextColor;

    /**
     * Builds the same settings from an untyped map. A null map yields an object with every field
     * at its default.
     */
    public static LatestIssueParams fromMap(Map<String, Object> params) {
        LatestIssueParams result = new LatestIssueParams();

        if (params != null) {
            // Each String cast expects the value to be a String or absent. A missing key stores
            // null, while a value of another type throws ClassCastException out of this method.
            result.setHeader((String) params.get("header"));
            result.setSubheader((String) params.get("subheader"));

            // Only the titles cast is guarded. A value that is not a List is logged and skipped,
            // leaving titles null so that getTitles returns an empty list. Element types are not
            // checked, so a list holding non-Integer values is stored as it is.
            try {
                result.setTitles((List<Integer>) params.get("titles"));
            } catch (Exception e) {
                Log.d("No titles", e.getMessage());
            }

            result.setIssueId((String) params.get("issue_id"));
            result.setLogotype((String) params.get("logotype"));
            result.setBackgroundColor((String) params.get("background_color"));
            result.setDescriptionBackgroundColor((String) params.get("description_background_color"));
            result.setPrimaryTextColor((String) params.get("primary_text_color"));
            result.setSecondaryTextColor((String) params.get("secondary_text_color"));
            result.setButtonBackroundColor((String) params.get("button_background_color"));
            result.setButtonTextColor((String) params.get("button_text_color"));
            result.buttonText = (String) params.get("button_text");
            // Only a real Boolean true turns the button on. A missing key, null, or the string
            // "true" all give false.
            result.showIssueDownloadButton = Boolean.TRUE.equals(params.get("show_issue_download_button"));
        }

        return result;
    }

    /**
     * Never returns null. Without titles, it returns a new empty list that is not stored, so
     * adding to that list leaves this object unchanged.
     */
    public List<Integer> getTitles() {
        return mTitles == null ? new ArrayList<Integer>() : mTitles;
    }

    public String getBackgroundColor() {
        return mBackgroundColor;
    }

    public String getButtonBackroundColor() {
        return mButtonBackroundColor;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getButtonTextColor() {
        return mButtonTextColor;
    }

    public String getDescriptionBackgroundColor() {
        return mDescriptionBackgroundColor;
    }

    public String getHeader() {
        return mHeader;
    }

    public String getIssueId() {
        return mIssueId;
    }

    public String getLogotype() {
        return mLogotype;
    }

    public String getPrimaryTextColor() {
        return mPrimaryTextColor;
    }

    public String getSecondaryTextColor() {
        return mSecondaryTextColor;
    }

    public String getSubheader() {
        return mSubheader;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.mBackgroundColor = backgroundColor;
    }

    public void setButtonBackroundColor(String buttonBackroundColor) {
        this.mButtonBackroundColor = buttonBackroundColor;
    }

    public void setButtonTextColor(String buttonTextColor) {
        this.mButtonTextColor = buttonTextColor;
    }

    public void setDescriptionBackgroundColor(String descriptionBackgroundColor) {
        this.mDescriptionBackgroundColor = descriptionBackgroundColor;
    }

    public void setHeader(String header) {
        this.mHeader = header;
    }

    public void setIssueId(String issueId) {
        this.mIssueId = issueId;
    }

    public void setLogotype(String logotype) {
        this.mLogotype = logotype;
    }

    public void setPrimaryTextColor(String primaryTextColor) {
        this.mPrimaryTextColor = primaryTextColor;
    }

    public void setSecondaryTextColor(String secondaryTextColor) {
        this.mSecondaryTextColor = secondaryTextColor;
    }

    public void setSubheader(String subheader) {
        this.mSubheader = subheader;
    }

    public void setTitles(List<Integer> titles) {
        this.mTitles = titles;
    }
}

/*
 * Holds the settings of a latest issue component, bound either by Jackson from JSON keys or by
 * fromMap from an already decoded map with the same keys. fromMap copies each entry through the
 * setters or the public fields, so the JSON annotations and the map keys name the same values and
 * must be changed together. The getters return the stored values, except getTitles, which gives an
 * empty list in place of a missing one.
 */
package se.synenia.storage.model.appconfig;

import android.util.Log;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LatestIssueParams {

    @JsonProperty("header")
    private String mHeader;

    @JsonProperty("subheader")
    private String mSubheader;

    @JsonProperty("titles")
    private List<Integer> mTitles;

    @JsonProperty("issue_id")
    private String mIssueId = null;

    @JsonProperty("button_text")
    public String buttonText;

    @JsonProperty("logotype")
    private String mLogotype;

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

    /**
     * Always returns an instance. With a null map every field keeps its default: strings are null,
     * the flag is false and getTitles gives an empty list. Each string entry is cast directly, so
     * a value of another type throws ClassCastException out of this method.
     */
    public static LatestIssueParams fromMap(Map<String, Object> data) {
        LatestIssueParams latestIssueParams = new LatestIssueParams();

        if (data != null) {
            latestIssueParams.setHeader((String) data.get("header"));
            latestIssueParams.setSubheader((String) data.get("subheader"));
            // If "titles" holds something other than a List, the cast throws, the exception is
            // caught and logged, and the titles stay null. Element types are not checked at this
            // cast.
            try {
                latestIssueParams.setTitles((List<Integer>) data.get("titles"));
            } catch (Exception e) {
                Log.d("No titles", e.getMessage());
            }
            latestIssueParams.setIssueId((String) data.get("issue_id"));
            latestIssueParams.setLogotype((String) data.get("logotype"));
            latestIssueParams.setBackgroundColor((String) data.get("background_color"));
            latestIssueParams.setDescriptionBackgroundColor((String) data.get("description_background_color"));
            latestIssueParams.setPrimaryTextColor((String) data.get("primary_text_color"));
            latestIssueParams.setSecondaryTextColor((String) data.get("secondary_text_color"));
            latestIssueParams.setButtonBackroundColor((String) data.get("button_background_color"));
            latestIssueParams.setButtonTextColor((String) data.get("button_text_color"));
            latestIssueParams.buttonText = (String) data.get("button_text");
            // Only a Boolean TRUE counts as true; a missing key, a null value or the string "true"
            // all give false.
            latestIssueParams.showIssueDownloadButton = Boolean.TRUE.equals(data.get("show_issue_download_button"));
        }

        return latestIssueParams;
    }

    /**
     * Returns a new empty list when no titles were set, so callers need no null check, but changes
     * to that list are not kept.
     */
    public List<Integer> getTitles() {
        return mTitles == null ? new ArrayList<>() : mTitles;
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
        mBackgroundColor = backgroundColor;
    }

    public void setButtonBackroundColor(String buttonBackroundColor) {
        mButtonBackroundColor = buttonBackroundColor;
    }

    public void setButtonTextColor(String buttonTextColor) {
        mButtonTextColor = buttonTextColor;
    }

    public void setDescriptionBackgroundColor(String descriptionBackgroundColor) {
        mDescriptionBackgroundColor = descriptionBackgroundColor;
    }

    public void setHeader(String header) {
        mHeader = header;
    }

    public void setIssueId(String issueId) {
        mIssueId = issueId;
    }

    public void setLogotype(String logotype) {
        mLogotype = logotype;
    }

    public void setPrimaryTextColor(String primaryTextColor) {
        mPrimaryTextColor = primaryTextColor;
    }

    public void setSecondaryTextColor(String secondaryTextColor) {
        mSecondaryTextColor = secondaryTextColor;
    }

    public void setSubheader(String subheader) {
        mSubheader = subheader;
    }

    public void setTitles(List<Integer> titles) {
        mTitles = titles;
    }

}

/*
 * One interstitial ad as read from JSON: its uid and name, integer lists of pages and parts, and
 * one script for each screen orientation.
 */
package se.synenia.prenlyapi.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class InterstitialAdsTO {
    @JsonProperty("uid")
    private String uid;
    @JsonProperty("name")
    private String name;
    /**
     * Null, not empty, when the key is missing, so callers reading pages or parts must allow for
     * null.
     */
    @JsonProperty("pages")
    private List<Integer> pages;
    @JsonProperty("parts")
    private List<Integer> parts;
    @JsonProperty("script_portrait")
    private String scriptPortrait;
    @JsonProperty("script_landscape")
    private String scriptLandscape;

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public List<Integer> getPages() {
        return pages;
    }

    public List<Integer> getParts() {
        return parts;
    }

    public String getScriptPortrait() {
        return scriptPortrait;
    }

    public String getScriptLandscape() {
        return scriptLandscape;
    }
}

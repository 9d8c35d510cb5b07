/*
 * Mutable holder for one custom tab's settings, filled by Jackson from snake_case JSON keys into
 * public fields that start as false or null. equals and hashCode both use all eight fields, so
 * tabs built from identical JSON compare equal.
 */
package se.synenia.prenlyapi.api.model.appconfig;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Unknown JSON keys are skipped instead of failing deserialization.
 */
@JsonIgnoreProperties(
        ignoreUnknown = true
)
public class CustomTab {
    @JsonProperty("enabled")
    public boolean isEnabled = false;
    @JsonProperty("icon")
    public String icon = null;
    @JsonProperty("default_name")
    public String defaultName = null;
    @JsonProperty("name_key")
    public String nameKey = null;
    @JsonProperty("default_url")
    public String defaultUrl = null;
    @JsonProperty("url_key")
    public String urlKey = null;
    @JsonProperty("extra_http_headers")
    public List<String> extraHttpHeaders = null;
    @JsonProperty("show_top_bar")
    public boolean shouldShowTopBar = false;

    /**
     * Uses instanceof rather than an exact class check, so an instance of a subclass can equal a
     * CustomTab. A null argument fails the test and gives false.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CustomTab)) {
            return false;
        } else {
            CustomTab other = (CustomTab)o;
            if (this.isEnabled != other.isEnabled) {
                return false;
            } else if (!Objects.equals(this.icon, other.icon)) {
                return false;
            } else if (!Objects.equals(this.defaultName, other.defaultName)) {
                return false;
            } else if (!Objects.equals(this.nameKey, other.nameKey)) {
                return false;
            } else if (!Objects.equals(this.defaultUrl, other.defaultUrl)) {
                return false;
            } else if (!Objects.equals(this.urlKey, other.urlKey)) {
                return false;
            } else if (!Objects.equals(this.extraHttpHeaders, other.extraHttpHeaders)) {
                return false;
            } else {
                return this.shouldShowTopBar == other.shouldShowTopBar;
            }
        }
    }

    /**
     * Hashes the same eight fields that equals compares. A null headers list and an empty one hash
     * differently and are unequal, even though getExtraHttpHeaders returns an empty list for both.
     */
    @Override
    public int hashCode() {
        return Objects.hash(this.isEnabled, this.icon, this.defaultName, this.nameKey,
                this.defaultUrl, this.urlKey, this.extraHttpHeaders, this.shouldShowTopBar);
    }

    /**
     * Never returns null. A missing header list yields a new empty ArrayList each call, so adding
     * to that result does not change the tab; a present list is returned as the same object.
     */
    public List<String> getExtraHttpHeaders() {
        return this.extraHttpHeaders == null ? new ArrayList<>() : this.extraHttpHeaders;
    }
}

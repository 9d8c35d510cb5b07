/*
 * Describes a configurable custom tab that Jackson maps from JSON, ignoring unknown keys and
 * leaving missing ones at null or false. Equality and hashing cover all eight fields, so two tabs
 * parsed from the same JSON compare equal. The header list is read through a getter that never
 * returns null.
 */
package se.synenia.storage.model.appconfig;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@JsonIgnoreProperties(ignoreUnknown = true)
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
     * Compares the fields one by one and returns false on the first mismatch. Headers are compared
     * on the raw field, so a null list and an empty list differ, even though the getter returns an
     * empty list for both.
     */
    @Override
    public boolean equals(Object to) {
        if (to instanceof CustomTab) {
            CustomTab c = (CustomTab) to;


            if (isEnabled != c.isEnabled) {
                return false;
            }
            if (!Objects.equals(icon, c.icon)) {
                return false;
            }
            if (!Objects.equals(defaultName, c.defaultName)) {
                return false;
            }
            if (!Objects.equals(nameKey, c.nameKey)) {
                return false;
            }
            if (!Objects.equals(defaultUrl, c.defaultUrl)) {
                return false;
            }
            if (!Objects.equals(urlKey, c.urlKey)) {
                return false;
            }
            if (!Objects.equals(extraHttpHeaders, c.extraHttpHeaders)) {
                return false;
            }

            return shouldShowTopBar == c.shouldShowTopBar;
        }

        return false;
    }

    @Override
    public int hashCode() {
        return Objects.hash(isEnabled, icon, defaultName, nameKey, defaultUrl, urlKey, extraHttpHeaders,
                shouldShowTopBar);
    }

    /**
     * When no headers were parsed, each call returns a new empty list, so adding to it does not
     * change this tab.
     */
    public List<String> getExtraHttpHeaders() {
        return extraHttpHeaders == null ? new ArrayList<>() : extraHttpHeaders;
    }
}

/*
 * Raw colour strings read from JSON, with unknown keys ignored. This class does no parsing, and
 * the two int constants are the packed values that callers use when a string is absent or
 * unreadable.
 */
package se.synenia.domain.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A section's colours; unset or unparsable colours fall back to the defaults.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SectionMeta {
    public static final int DEFAULT_PRIMARY_COLOR = 0xFF000000;
    public static final int DEFAULT_SECONDARY_COLOR = 0xFFFFFFFF;

    @JsonProperty("primary_color")
    private String primaryColor;

    @JsonProperty("secondary_color")
    private String secondaryColor;

    public String getPrimaryColor() {
        return primaryColor;
    }

    public String getSecondaryColor() {
        return secondaryColor;
    }
}

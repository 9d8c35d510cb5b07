/*
 * A layout type plus its ordered list of parts.
 */
package se.synenia.prenlyapi.api.model.appconfig;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

import se.synenia.prenlyapi.api.model.startpage.StartPagePart;

@JsonIgnoreProperties(ignoreUnknown = true)
public class StartPageLayout {
    @JsonProperty("type")
    public String type = null;
    /**
     * Starts as an empty list, so getParts stays non-null when the key is missing; an explicit
     * JSON null still replaces it.
     */
    @JsonProperty("parts")
    public List<StartPagePart> parts = new ArrayList<>();

    public String getType() {
        return type;
    }

    public List<StartPagePart> getParts() {
        return parts;
    }
}

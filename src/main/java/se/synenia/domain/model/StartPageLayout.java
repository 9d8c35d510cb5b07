/*
 * The type and the ordered parts of a start page's layout.
 */
package se.synenia.domain.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

import se.synenia.domain.model.startpage.StartPagePart;

@JsonIgnoreProperties(ignoreUnknown = true)
public class StartPageLayout {
    @JsonProperty("type")
    private String type = null;
    /**
     * Starts as an empty list, so a JSON object without "parts" still gives a non-null, empty
     * list; setParts can replace it with any list, null included.
     */
    @JsonProperty("parts")
    private List<StartPagePart> parts = new ArrayList<>();

    public void setType(String type) {
        this.type = type;
    }

    public List<StartPagePart> getParts() {
        return parts;
    }

    public void setParts(List<StartPagePart> parts) {
        this.parts = parts;
    }
}

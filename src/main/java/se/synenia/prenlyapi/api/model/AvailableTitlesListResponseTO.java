/*
 * Jackson maps the "titles" array onto this list; unknown keys are skipped, and a missing array
 * leaves the list null.
 */
package se.synenia.prenlyapi.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AvailableTitlesListResponseTO {
    @JsonProperty("titles")
    private List<AvailableTitlesTO> titles;

    public List<AvailableTitlesTO> getTitles() {
        return titles;
    }
}

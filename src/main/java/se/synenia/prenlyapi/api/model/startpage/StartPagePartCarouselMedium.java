/*
 * Carousel variant registered under the name "carousel-extra-large", whose map constructor sets
 * the params size to "medium". Jackson-built parts keep the size from JSON, and the issue limit is
 * fixed at 10 whatever the params hold.
 */
package se.synenia.prenlyapi.api.model.startpage;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
public class StartPagePartCarouselMedium extends StartPagePart {
    public static final String componentName = "carousel-extra-large";

    public StartPagePartCarouselMedium() {}

    @JsonProperty("params")
    public CarouselStartPageComponentParams params = null;

    @Override
    public List<Integer> getTitleIds() {
        return params != null && params.titles != null ? params.titles : new ArrayList<>();
    }

    public StartPagePartCarouselMedium(Map<String, Object> params) {
        this.params = CarouselStartPageComponentParams.fromMap(params);
        // Runs after fromMap, so it replaces any "size" key in the map.
        this.params.setSize("medium");
    }

    @Override
    public String getComponentName() {
        return componentName;
    }

    @Override
    public int getIssueLimit() {
        return 10;
    }
}

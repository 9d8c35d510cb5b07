/*
 * Large carousel variant. The map constructor forces the params size to "large", while
 * Jackson-built parts keep the size from JSON. The issue limit is fixed at 10 whatever
 * params.issueLimit holds.
 */
package se.synenia.prenlyapi.api.model.startpage;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
public class StartPagePartCarouselLarge extends StartPagePart {
    public static final String componentName = "carousel-large";

    public StartPagePartCarouselLarge() {}

    @JsonProperty("params")
    public CarouselStartPageComponentParams params = null;

    @Override
    public List<Integer> getTitleIds() {
        return params != null && params.titles != null ? params.titles : new ArrayList<>();
    }

    public StartPagePartCarouselLarge(Map<String, Object> params) {
        this.params = CarouselStartPageComponentParams.fromMap(params);
        // Runs after fromMap, so it replaces any "size" key. fromMap always returns a new object,
        // so params is never null here.
        this.params.setSize("large");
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

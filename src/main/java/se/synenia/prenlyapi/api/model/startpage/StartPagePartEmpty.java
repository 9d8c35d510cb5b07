/*
 * Fallback component that Jackson builds when the "component" property is missing or unknown. It
 * still reads any carousel-style params present in the JSON.
 */
package se.synenia.prenlyapi.api.model.startpage;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
public class StartPagePartEmpty extends StartPagePart {
    public static final String componentName = "empty";

    public StartPagePartEmpty() {}

    @JsonProperty("params")
    public CarouselStartPageComponentParams params = null;

    @Override
    public List<Integer> getTitleIds() {
        // Returns an empty list when params is null, which the map constructor always leaves
        // it.
        return params != null && params.titles != null ? params.titles :new ArrayList<>();
    }

    /**
     * The map is ignored, and fromName has no case that reaches this constructor.
     */
    public StartPagePartEmpty(Map<String, Object> params) {
    }

    @Override
    public String getComponentName() {
        return componentName;
    }
}

/*
 * Small carousel variant. The map constructor forces the params size to "small", while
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
public class StartPagePartCarouselSmall extends StartPagePart {
    public static final String componentName = "carousel-small";

    public StartPagePartCarouselSmall() {}

    @JsonProperty("params")
    public CarouselStartPageComponentParams params = null;

    @Override
    public List<Integer> getTitleIds() {
        return params != null && params.titles != null ? params.titles : new ArrayList<>();
    }

    public StartPagePartCarouselSmall(Map<String, Object> params) {
        this.params = CarouselStartPageComponentParams.fromMap(params);
        // Runs after fromMap, so it replaces any "size" key. fromMap never returns null, so this
        // call can't fail.
        this.params.setSize("small");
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

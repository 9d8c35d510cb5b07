/*
 * Generic carousel component that Jackson or the map constructor can build. Its title ids and
 * issue limit come from its CarouselStartPageComponentParams.
 */
package se.synenia.prenlyapi.api.model.startpage;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
public class StartPagePartCarousel extends StartPagePart {
    public static final String componentName = "carousel";

    public StartPagePartCarousel() {}

    @JsonProperty("params")
    public CarouselStartPageComponentParams params = null;

    /**
     * Stays -1 when the JSON has no id, and the map constructor never sets it.
     */
    @JsonProperty("id")
    public int id = -1;

    @Override
    public List<Integer> getTitleIds() {
        // params is null after Jackson deserialisation without a "params" object.
        return params != null && params.titles != null ? params.titles : new ArrayList<>();
    }

    public StartPagePartCarousel(Map<String, Object> params) {
         this.params = CarouselStartPageComponentParams.fromMap(params);
    }

    @Override
    public String getComponentName() {
        return componentName;
    }

    /**
     * Null params or a limit of 0, the default when the map has no "limit" key, fall back to 10. A
     * limit of 4 gives 4.
     */
    @Override
    public int getIssueLimit() {
        return params == null || params.issueLimit == 0 ? 10 : params.issueLimit;
    }
}

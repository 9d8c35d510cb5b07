package se.synenia.domain.model.startpage;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
public class StartPagePartEmpty extends StartPagePart {
    public static final String componentName = "empty";

    @JsonProperty("params")
    public CarouselStartPageComponentParams params = null;

    public StartPagePartEmpty() {
    }

    @Override
    public List<Integer> getTitleIds() {
        // A null params, as left by the map constructor, yields no title ids.
        List<Integer> titleId;
        if (params != null && (titleId = params.titles) != null) {
            return titleId;
        } else {
            return new ArrayList<Integer>();
        }
    }

    @Override
    public String getComponentName() {
        return componentName;
    }

    /**
     * Leaves params null, so getTitleIds on an instance built here returns an empty list.
     */
    public StartPagePartEmpty(Map<String, Object> data) {

    }
}

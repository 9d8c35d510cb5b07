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
        // Requires params to be set, as by Jackson; a null params throws here.
        List<Integer> titleId;
        if ((titleId = params.titles) != null) {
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
     * Leaves params null, so getTitleIds on an instance built here throws NullPointerException.
     */
    public StartPagePartEmpty(Map<String, Object> data) {

    }
}

/*
 * Models the "historical" start-page part, which holds carousel params bound by Jackson or built
 * from a raw map and exposes their title ids. It overrides no issue limit, so that value comes
 * from StartPagePart.
 */
package se.synenia.domain.model.startpage;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
public class StartPagePartHistorical extends StartPagePart {
    public static final String componentName = "historical";

    @JsonProperty("params")
    public CarouselStartPageComponentParams params = null;

    public StartPagePartHistorical() {
    }

    @Override
    public List<Integer> getTitleIds() {
        List<Integer> titleId;
        // A missing params or titles list gives an empty list, so callers can test isEmpty without
        // a null check.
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

    public StartPagePartHistorical(Map<String, Object> data) {
        this.params = CarouselStartPageComponentParams.fromMap(data);
    }
}

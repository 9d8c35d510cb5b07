/*
 * Models the "carousel-small" start-page part. The map constructor builds carousel params and
 * marks them with size "small", title ids come from those params, and the issue limit is fixed at
 * 10.
 */
package se.synenia.domain.model.startpage;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
public class StartPagePartCarouselSmall extends StartPagePart {
    public static final String componentName = "carousel-small";

    @JsonProperty("params")
    public CarouselStartPageComponentParams params = null;

    public StartPagePartCarouselSmall() {
    }

    @Override
    public List<Integer> getTitleIds() {
        List<Integer> titleId;
        // A null params or null titles both yield a fresh empty list rather than null.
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

    public StartPagePartCarouselSmall(Map<String, Object> data) {
        this.params = CarouselStartPageComponentParams.fromMap(data);
        this.params.setSize("small");
    }

    @Override
    public int getIssueLimit() {
        // Ignores params.issueLimit, unlike the plain carousel part.
        return 10;
    }
}

/*
 * Models the "carousel-large" start-page part. The map constructor builds carousel params and
 * marks them with size "large", and the issue limit is fixed at 10.
 */
package se.synenia.domain.model.startpage;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
public class StartPagePartCarouselLarge extends StartPagePart {
    public static final String componentName = "carousel-large";

    @JsonProperty("params")
    public CarouselStartPageComponentParams params = null;

    public StartPagePartCarouselLarge() {
    }

    @Override
    public List<Integer> getTitleIds() {
        List<Integer> titleId;
        // A null params or null titles both yield a fresh empty list, so callers never get null
        // here.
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

    public StartPagePartCarouselLarge(Map<String, Object> data) {
        this.params = CarouselStartPageComponentParams.fromMap(data);
        this.params.setSize("large");
    }

    @Override
    public int getIssueLimit() {
        // Ignores params.issueLimit, unlike the plain carousel part.
        return 10;
    }
}

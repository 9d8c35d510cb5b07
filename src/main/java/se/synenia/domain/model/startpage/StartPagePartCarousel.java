/*
 * Models the plain "carousel" start-page part, either bound by Jackson or built from a raw map. It
 * reports its title ids and issue limit from the shared carousel params.
 */
package se.synenia.domain.model.startpage;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
public class StartPagePartCarousel extends StartPagePart {
    public static final String componentName = "carousel";

    @JsonProperty("params")
    public CarouselStartPageComponentParams params = null;

    @JsonProperty("id")
    public int id = -1;

    public StartPagePartCarousel() {
    }

    @Override
    public List<Integer> getTitleIds() {
        List<Integer> titleId;
        // Returns the params list itself, not a copy. A null params or null titles gives a fresh
        // empty list.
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

    public StartPagePartCarousel(Map<String, Object> data) {
        this.params = CarouselStartPageComponentParams.fromMap(data);
    }

    @Override
    public int getIssueLimit() {
        int limit = params != null ? params.issueLimit : 0;

        // A missing params or an issueLimit of 0 both fall back to 10. For example, issueLimit 4
        // returns 4 and issueLimit 0 returns 10.
        return limit == 0 ? 10 : limit;
    }
}

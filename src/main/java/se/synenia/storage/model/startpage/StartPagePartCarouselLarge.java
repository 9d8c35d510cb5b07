/*
 * A carousel component whose map constructor forces size "large" and whose issue limit is fixed at
 * 10 whatever params.issueLimit holds. getTitleIds returns the params' own list, so a caller's
 * changes alter the params.
 */
package se.synenia.storage.model.startpage;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
public class StartPagePartCarouselLarge extends StartPagePart {

	public final static String componentName = "carousel-large";

	@JsonProperty("params")
	public CarouselStartPageComponentParams params = null;

	public StartPagePartCarouselLarge() {
	}

	@Override
	public List<Integer> getTitleIds() {
		return params != null && params.titles != null ? params.titles : new ArrayList<Integer>();
	}

	public StartPagePartCarouselLarge(Map<String, Object> map) {
		params = CarouselStartPageComponentParams.fromMap(map);
		// Runs after fromMap, so it overrides any "size" the map held; a Jackson-built instance
		// keeps the JSON size instead.
		params.setSize("large");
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

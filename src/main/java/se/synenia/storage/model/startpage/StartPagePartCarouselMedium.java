/*
 * A carousel component whose map constructor forces size "medium" and whose issue limit is fixed
 * at 10 whatever params.issueLimit holds. getTitleIds returns the params' own list, so a caller's
 * changes alter the params.
 */
package se.synenia.storage.model.startpage;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
public class StartPagePartCarouselMedium extends StartPagePart {

	public final static String componentName = "carousel-extra-large";

	@JsonProperty("params")
	public CarouselStartPageComponentParams params = null;

	public StartPagePartCarouselMedium() {
	}

	@Override
	public List<Integer> getTitleIds() {
		return params != null && params.titles != null ? params.titles : new ArrayList<Integer>();
	}

	public StartPagePartCarouselMedium(Map<String, Object> map) {
		params = CarouselStartPageComponentParams.fromMap(map);
		// Overrides any "size" the map held; a Jackson-built instance keeps the JSON size, or
		// "medium" when none is given.
		params.setSize("medium");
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

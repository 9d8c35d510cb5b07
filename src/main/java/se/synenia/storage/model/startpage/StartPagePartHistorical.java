/*
 * A carousel-style component read from JSON or from a map. Unlike the sized carousels, it keeps
 * the size given in the data, or "medium" if none is given, and it inherits an issue limit of 1.
 * getTitleIds returns the params' own list, or a fresh empty one.
 */
package se.synenia.storage.model.startpage;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
public class StartPagePartHistorical extends StartPagePart {

	public final static String componentName = "historical";

	@JsonProperty("params")
	public CarouselStartPageComponentParams params = null;

	public StartPagePartHistorical() {
	}

	@Override
	public List<Integer> getTitleIds() {
		return params != null && params.titles != null ? params.titles : new ArrayList<Integer>();
	}

	public StartPagePartHistorical(Map<String, Object> map) {
		params = CarouselStartPageComponentParams.fromMap(map);
	}

	@Override
	public String getComponentName() {
		return componentName;
	}
}

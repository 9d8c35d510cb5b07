package se.synenia.storage.model.startpage;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Fallback type for parts whose component is missing or unknown; Jackson still reads any params it
 * finds.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class StartPagePartEmpty extends StartPagePart {

	public final static String componentName = "empty";

	@JsonProperty("params")
	public CarouselStartPageComponentParams params = null;

	public StartPagePartEmpty() {}

	@Override
	public List<Integer> getTitleIds() {
		// Params stay null for a part without "params" or one built from the map constructor, so
		// an empty list is returned then.
		return params!=null && params.titles!=null ? params.titles : new ArrayList<Integer>();
	}

	public StartPagePartEmpty(Map<String, Object> map) {
		// params are not loaded from the map
	}

	@Override
	public String getComponentName() {
		return componentName;
	}
}

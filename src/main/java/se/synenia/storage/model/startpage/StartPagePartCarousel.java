package se.synenia.storage.model.startpage;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
public class StartPagePartCarousel extends StartPagePart {

	public final static String componentName = "carousel";

	@JsonProperty("params")
	public CarouselStartPageComponentParams params = null;

	@JsonProperty("id")
	public int id = -1;

	public StartPagePartCarousel(){}

	public StartPagePartCarousel(Map<String, Object> map) {
		params = CarouselStartPageComponentParams.fromMap(map);
	}

	@Override
	public String getComponentName() {
		return componentName;
	}

	@Override
	public int getIssueLimit() {
		// A limit of 0 from the params, or no params, means no limit was set and defaults to 10.
		return params == null || params.issueLimit == 0 ? 10 : params.issueLimit;
	}
}

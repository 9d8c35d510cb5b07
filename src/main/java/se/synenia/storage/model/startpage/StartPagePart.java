/*
 * Base type for the components of a start page, read from JSON through Jackson's polymorphic
 * typing or built by name with fromName. Each subclass reports the issue ids, title ids and issue
 * limit it needs. The defaults here give no issues, no titles and a limit of 1.
 */
package se.synenia.storage.model.startpage;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Jackson takes the subclass from the "component" property, matched against each subclass's
 * componentName constant; a missing or unknown value yields StartPagePartEmpty.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY,
		use = JsonTypeInfo.Id.NAME,
		property = "component",
		defaultImpl = StartPagePartEmpty.class)
@JsonSubTypes({
		@JsonSubTypes.Type(name = StartPagePartLatestIssueHeader.componentName, value = StartPagePartLatestIssueHeader.class),
		@JsonSubTypes.Type(name = StartPagePartSingleIssue.componentName, value = StartPagePartSingleIssue.class),
		@JsonSubTypes.Type(name = StartPagePartBanner.componentName, value = StartPagePartBanner.class),
		@JsonSubTypes.Type(name = StartPagePartText.componentName, value = StartPagePartText.class),
		@JsonSubTypes.Type(name = StartPagePartCarouselLarge.componentName, value = StartPagePartCarouselLarge.class),
		@JsonSubTypes.Type(name = StartPagePartCarouselMedium.componentName, value = StartPagePartCarouselMedium.class),
		@JsonSubTypes.Type(name = StartPagePartCarouselSmall.componentName, value = StartPagePartCarouselSmall.class),
		@JsonSubTypes.Type(name = StartPagePartCarousel.componentName, value = StartPagePartCarousel.class),
		@JsonSubTypes.Type(name = StartPagePartTitleGroup.componentName, value = StartPagePartTitleGroup.class),
		@JsonSubTypes.Type(name = StartPagePartHistorical.componentName, value = StartPagePartHistorical.class),
		@JsonSubTypes.Type(name = StartPagePartEmpty.componentName, value = StartPagePartEmpty.class),
})
public abstract class StartPagePart {

	// Issue ids this part refers to
	public List<String> getIssues() {
		// A fresh list on each call, so a caller can add to it without touching other parts.
		return new ArrayList<>();
	}

	// Title ids this part refers to
	public List<Integer> getTitleIds() {
		return new ArrayList<>();
	}

	public abstract String getComponentName();

	public int getIssueLimit() {
		return 1;
	}

	// Picks the subclass by component name and passes the map to those with a map constructor;
	// banner, text and dynamic parts are built without it, so their params stay null.
	public static StartPagePart fromName(String componentName, Map<String, Object> params) {
		switch (componentName) {
			case StartPagePartLatestIssueHeader.componentName:
				return new StartPagePartLatestIssueHeader(params);
			case StartPagePartSingleIssue.componentName:
				return new StartPagePartSingleIssue(params);
			case StartPagePartBanner.componentName:
				return new StartPagePartBanner();
			case StartPagePartText.componentName:
				return new StartPagePartText();
			case StartPagePartCarouselLarge.componentName:
				return new StartPagePartCarouselLarge(params);
			case StartPagePartCarouselMedium.componentName:
				return new StartPagePartCarouselMedium(params);
			case StartPagePartCarouselSmall.componentName:
				return new StartPagePartCarouselSmall(params);
			case StartPagePartCarousel.componentName:
				return new StartPagePartCarousel(params);
			case StartPagePartTitleGroup.componentName:
				return new StartPagePartTitleGroup();
			case StartPagePartHistorical.componentName:
				return new StartPagePartHistorical(params);
			default:
				// Unknown names, and "empty" itself, give null here, whereas Jackson falls back to
				// StartPagePartEmpty.
				return null;
		}
	}
}

/*
 * Abstract base for start-page components, chosen by name in two ways. Jackson reads the
 * "component" property and builds the subtype registered under that name, falling back to
 * StartPagePartEmpty when the property is missing or matches no registered name. fromName builds
 * the matching subtype from a parsed parameter map. The base versions give an empty issue list, an
 * empty title list and an issue limit of 1, and subtypes override them.
 */
package se.synenia.prenlyapi.api.model.startpage;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, defaultImpl = StartPagePartEmpty.class, include = JsonTypeInfo.As.PROPERTY, property = "component")
@JsonSubTypes({
        @JsonSubTypes.Type(value = StartPagePartLatestIssueHeader.class, name = StartPagePartLatestIssueHeader.componentName),
        @JsonSubTypes.Type(value = StartPagePartSingleIssue.class, name = StartPagePartSingleIssue.componentName),
        @JsonSubTypes.Type(value = StartPagePartBanner.class, name = StartPagePartBanner.componentName),
        @JsonSubTypes.Type(value = StartPagePartText.class, name = StartPagePartText.componentName),
        @JsonSubTypes.Type(value = StartPagePartCarouselLarge.class, name = StartPagePartCarouselLarge.componentName),
        @JsonSubTypes.Type(value = StartPagePartCarouselMedium.class, name = StartPagePartCarouselMedium.componentName),
        @JsonSubTypes.Type(value = StartPagePartCarouselSmall.class, name = StartPagePartCarouselSmall.componentName),
        @JsonSubTypes.Type(value = StartPagePartCarousel.class, name = StartPagePartCarousel.componentName),
        @JsonSubTypes.Type(value = StartPagePartTitleGroup.class, name = StartPagePartTitleGroup.componentName),
        @JsonSubTypes.Type(value = StartPagePartHistorical.class, name = StartPagePartHistorical.componentName),
        @JsonSubTypes.Type(value = StartPagePartEmpty.class, name = StartPagePartEmpty.componentName)
})
public abstract class StartPagePart {
    // Each call returns a new list, so a caller that adds to it changes no shared state.
    public List<String> getIssues() {
        return new ArrayList<>();
    }

    public List<Integer> getTitleIds() {
        return new ArrayList<>();
    }

    public abstract String getComponentName();

    // Text, banner and title-group parts are built without the map, so their params stay null. An
    // unrecognised name, including "empty", returns null rather than a StartPagePartEmpty. A null
    // component makes the string switch throw NullPointerException.
    public static StartPagePart fromName(String component, Map<String, Object> params) {
        switch (component) {
            case StartPagePartSingleIssue.componentName:
                return new StartPagePartSingleIssue(params);
            case StartPagePartCarousel.componentName:
                return new StartPagePartCarousel(params);
            case StartPagePartCarouselSmall.componentName:
                return new StartPagePartCarouselSmall(params);
            case StartPagePartCarouselLarge.componentName:
                return new StartPagePartCarouselLarge(params);
            case StartPagePartCarouselMedium.componentName:
                return new StartPagePartCarouselMedium(params);
            case StartPagePartText.componentName:
                return new StartPagePartText();
            case StartPagePartBanner.componentName:
                return new StartPagePartBanner();
            case StartPagePartLatestIssueHeader.componentName:
                return new StartPagePartLatestIssueHeader(params);
            case StartPagePartHistorical.componentName:
                return new StartPagePartHistorical(params);
            case StartPagePartTitleGroup.componentName:
                return new StartPagePartTitleGroup();
            default:
                return null;
        }
    }

    // Single-issue and banner parts keep this value, and the carousel parts return 10 or the limit
    // from their params.
    public int getIssueLimit() {
        return 1;
    }
}

/*
 * Base type for start page blocks: Jackson picks a subclass from the component property of each
 * JSON object, and fromName builds one from a name and a parameter map. Subclasses report their
 * component name and may override the issue ids, title ids and issue limit they need, which
 * default to empty lists and 1.
 */
package se.synenia.domain.model.startpage;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A missing or unmapped component value deserializes to StartPagePartEmpty instead of failing, and
 * unknown properties are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonTypeInfo(defaultImpl = StartPagePartEmpty.class, use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "component")
@JsonSubTypes({
        @JsonSubTypes.Type(value = StartPagePartLatestIssueHeader.class, name = "issue-header"),
        @JsonSubTypes.Type(value = StartPagePartSingleIssue.class, name = "single-issue"),
        @JsonSubTypes.Type(value = StartPagePartBanner.class, name = StartPagePartBanner.componentName),
        @JsonSubTypes.Type(value = StartPagePartText.class, name = "text"),
        @JsonSubTypes.Type(value = StartPagePartCarouselLarge.class, name = "carousel-large"),
        @JsonSubTypes.Type(value = StartPagePartCarouselMedium.class, name = "carousel-extra-large"),
        @JsonSubTypes.Type(value = StartPagePartCarouselSmall.class, name = "carousel-small"),
        @JsonSubTypes.Type(value = StartPagePartCarousel.class, name = "carousel"),
        @JsonSubTypes.Type(value = StartPagePartTitleGroup.class, name = "dynamic"),
        @JsonSubTypes.Type(value = StartPagePartHistorical.class, name = "historical"),
        @JsonSubTypes.Type(value = StartPagePartEmpty.class, name = "empty")
})
public abstract class StartPagePart {

    public abstract String getComponentName();

    public List<String> getIssues() {
        return new ArrayList<String>();
    }

    public List<Integer> getTitleIds() {
        return new ArrayList<Integer>();
    }

    public int getIssueLimit() {
        return 1;
    }

    // Follows the JSON type names except empty: an unknown name or empty returns null rather than
    // an empty part, and a null name throws NullPointerException from the switch. Banner, text and
    // dynamic parts are built without params, so their map is ignored.
    public static StartPagePart fromName(String name, Map<String, Object> params) {
        switch (name) {
            case "issue-header":
                return new StartPagePartLatestIssueHeader(params);
            case "carousel-large":
                return new StartPagePartCarouselLarge(params);
            case "carousel-small":
                return new StartPagePartCarouselSmall(params);
            case "carousel-extra-large":
                return new StartPagePartCarouselMedium(params);
            case StartPagePartBanner.componentName:
                return new StartPagePartBanner();
            case "carousel":
                return new StartPagePartCarousel(params);
            case "text":
                return new StartPagePartText();
            case "single-issue":
                return new StartPagePartSingleIssue(params);
            case "historical":
                return new StartPagePartHistorical(params);
            case "dynamic":
                return new StartPagePartTitleGroup();
        }
        return null;
    }

}

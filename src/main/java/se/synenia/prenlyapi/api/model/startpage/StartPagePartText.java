/*
 * Text component whose params are set only by Jackson. fromName builds it with null params, and
 * the base empty issue and title lists apply.
 */
package se.synenia.prenlyapi.api.model.startpage;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class StartPagePartText extends StartPagePart {
    public static final String componentName = "text";

    @JsonProperty("params")
    public TextStartPageComponentParams params = null;

    @Override
    public String getComponentName() {
        return componentName;
    }
}

/*
 * Models the "text" start-page part as Jackson-bound text params. Only the component name is
 * overridden, so all other part behaviour comes from StartPagePart.
 */
package se.synenia.domain.model.startpage;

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

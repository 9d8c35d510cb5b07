/*
 * Models the start-page part named "dynamic", binding title-group params and an integer id from
 * JSON. Only the component name is overridden; the rest comes from StartPagePart.
 */
package se.synenia.domain.model.startpage;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class StartPagePartTitleGroup extends StartPagePart {
    public static final String componentName = "dynamic";

    @JsonProperty("params")
    public TitleGroupStartPageComponentParams params = null;

    @JsonProperty("id")
    public int id;

    @Override
    public String getComponentName() {
        return componentName;
    }

}

/*
 * Component registered under the name "dynamic", whose id and params are filled only by Jackson.
 * fromName builds it with id 0 and null params, and the base empty lists apply.
 */
package se.synenia.prenlyapi.api.model.startpage;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class StartPagePartTitleGroup extends StartPagePart {
    public static final String componentName = "dynamic";

    @JsonProperty("id")
    public int id;

    @JsonProperty("params")
    public TitleGroupStartPageComponentParams params = null;

    @Override
    public String getComponentName() {
        return componentName;
    }
}

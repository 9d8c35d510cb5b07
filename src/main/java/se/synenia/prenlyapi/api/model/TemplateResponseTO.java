/*
 * Wraps the "templates" array into TemplateInfoTO objects; a missing key leaves the list null.
 */
package se.synenia.prenlyapi.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TemplateResponseTO {
    @JsonProperty("templates")
    private List<TemplateInfoTO> templates;

    public List<TemplateInfoTO> getTemplates() {
        return templates;
    }
}

/*
 * A text component whose params only Jackson fills; fromName builds it with null params. It
 * inherits no issues, no titles and a limit of 1.
 */
package se.synenia.storage.model.startpage;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class StartPagePartText extends StartPagePart {

	public final static String componentName = "text";

	@JsonProperty("params")
	public TextStartPageComponentParams params = null;

	@Override
	public String getComponentName() {
		return componentName;
	}
}

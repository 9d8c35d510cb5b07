/*
 * A component registered as "dynamic" whose id and params only Jackson fills; fromName builds it
 * with null params.
 */
package se.synenia.storage.model.startpage;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class StartPagePartTitleGroup extends StartPagePart {

	public final static String componentName = "dynamic";

	/**
	 * Left at 0 when the JSON has no "id".
	 */
	@JsonProperty("id")
	public int id;

	@JsonProperty("params")
	public TitleGroupStartPageComponentParams params = null;

	public StartPagePartTitleGroup() {
	}

	@Override
	public String getComponentName() {
		return componentName;
	}

}

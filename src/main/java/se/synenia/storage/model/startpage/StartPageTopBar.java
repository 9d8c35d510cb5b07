/*
 * Display settings for the start page's top bar, bound from JSON by Jackson with unknown keys
 * ignored. Absent strings stay null and absent flags stay false, so hidden is false unless the
 * JSON sets it. The fields are public, so they can be read without the getters.
 */
package se.synenia.storage.model.startpage;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class StartPageTopBar {

	@JsonProperty("background_color")
	public String backgroundColor = null;
	@JsonProperty("image")
	public String image = null;
	@JsonProperty("background_reveal_on_scroll")
	public boolean backgroundRevealOnScroll = false;
	@JsonProperty("text_color")
	public String textColor = null;
	@JsonProperty("hidden")
	public boolean hidden = false;

	public StartPageTopBar() {
	}

	public String getBackgroundColor() {
		return backgroundColor;
	}

	public String getImage() {
		return image;
	}

	public boolean isBackgroundRevealOnScroll() {
		return backgroundRevealOnScroll;
	}

	public boolean isHidden() {
		return hidden;
	}
}

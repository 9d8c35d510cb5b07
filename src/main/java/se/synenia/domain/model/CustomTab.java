/*
 * Describes one custom tab bound from JSON, with public fields that default to disabled, null or
 * false when a property is absent. Equality and hashing both cover all eight fields, so two tabs
 * parsed from the same JSON compare equal and hash alike.
 */
package se.synenia.domain.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The configuration of a single custom tab.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CustomTab {
	@JsonProperty("enabled")
	public boolean isEnabled = false;

	@JsonProperty("icon")
	public String icon = null;

	@JsonProperty("default_name")
	public String defaultName = null;

	@JsonProperty("name_key")
	public String nameKey = null;

	@JsonProperty("default_url")
	public String defaultUrl = null;

	@JsonProperty("url_key")
	public String urlKey = null;

	@JsonProperty("extra_http_headers")
	public List<String> extraHttpHeaders = null;

	@JsonProperty("show_top_bar")
	public boolean shouldShowTopBar = false;

	/**
	 * Compares every field, with nulls matching nulls.
	 */
	@Override
	public boolean equals(Object obj) {
		// A null argument fails this instanceof test and yields false.
		if (!(obj instanceof CustomTab)) {
			return false;
		}
		CustomTab other = (CustomTab)obj;

		if (this.isEnabled != other.isEnabled) {
			return false;
		}
		if (!Objects.equals(this.icon, other.icon)) {
			return false;
		}
		if (!Objects.equals(this.defaultName, other.defaultName)) {
			return false;
		}
		if (!Objects.equals(this.nameKey, other.nameKey)) {
			return false;
		}
		if (!Objects.equals(this.defaultUrl, other.defaultUrl)) {
			return false;
		}
		if (!Objects.equals(this.urlKey, other.urlKey)) {
			return false;
		}
		if (!Objects.equals(this.extraHttpHeaders, other.extraHttpHeaders)) {
			return false;
		}
		if (this.shouldShowTopBar != other.shouldShowTopBar) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		// Hashes the same eight fields that equals compares, so equal tabs always share a hash
		// code.
		return Objects.hash(this.isEnabled, this.icon, this.defaultName, this.nameKey,
				this.defaultUrl, this.urlKey, this.extraHttpHeaders, this.shouldShowTopBar);
	}

	/**
	 * Returns a new empty list when the field is null but does not store it, so under equals a tab
	 * with null headers still differs from one with an empty list.
	 */
	public List<String> getExtraHttpHeaders() {
		if(extraHttpHeaders == null) {
			return new ArrayList<String>();
		}
		return extraHttpHeaders;
	}
}

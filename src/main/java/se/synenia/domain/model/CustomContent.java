/*
 * Holds one typed custom string, a raw type name plus a value bound from JSON, and getType maps
 * that raw name onto the enum.
 */
package se.synenia.domain.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CustomContent {
	public enum StringType {
		Text {
			@Override
			public String toString() {
				return "text";
			}
		},
		URL {
			@Override
			public String toString() {
				return "url";
			}
		},
		HTMLText {
			@Override
			public String toString() {
				return "html_text";
			}
		},
		Unknown;
	}

	@JsonProperty("string_type")
	private String type;

	@JsonProperty("string_value")
	private String value;

	public CustomContent() {
	}

	public CustomContent(String theType, String theValue) {
		this.type = theType;
		this.value = theValue;
	}

	public String getValue() {
		return value;
	}

	/**
	 * Matches the stored name against each constant's toString, so "url" gives URL and "html_text"
	 * gives HTMLText; a name with no match gives Unknown, and a null stored type throws
	 * NullPointerException.
	 */
	public StringType getType() {
		for(StringType aType : StringType.values()) {
			if(type.equals(aType.toString())) {
				return aType;
			}
		}
		return StringType.Unknown;
	}

	public void setType(String theType) {
		this.type = theType;
	}

	public void setValue(String theValue) {
		this.value = theValue;
	}
}

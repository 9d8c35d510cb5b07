package se.synenia.prenlyapi.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A video of an article; no caller reads its fields.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VideoTO {
}

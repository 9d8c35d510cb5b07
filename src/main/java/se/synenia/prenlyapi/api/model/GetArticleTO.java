package se.synenia.prenlyapi.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The answer of GET issues/{issueId}/articles. The endpoint is declared but no caller reads the
 * answer, so no field is mapped.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GetArticleTO {
}

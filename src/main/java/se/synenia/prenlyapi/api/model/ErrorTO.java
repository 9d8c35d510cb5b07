/*
 * Maps only the "code" and "message" keys of an error body; either is null when absent, and all
 * other keys are ignored.
 */
package se.synenia.prenlyapi.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The body of a REST error answer: the error code and its message.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ErrorTO {
    @JsonProperty("code")
    private String code;
    @JsonProperty("message")
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}

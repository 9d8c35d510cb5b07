/*
 * A count and a time unit read from JSON; amount is zero and interval null when missing, and
 * nothing here checks interval against known units.
 */
package se.synenia.prenlyapi.api.model.startpage;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * How far back from today an issue is picked, for example 1 "year".
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class IssueFilter {
    @JsonProperty("amount")
    public int amount;
    @JsonProperty("interval")
    public String interval = null;

    public int getAmount() {
        return amount;
    }

    public String getInterval() {
        return interval;
    }
}

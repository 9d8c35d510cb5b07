/*
 * Binds archive settings from JSON, parsing datepicker_earliest_date as a date-only string and
 * leaving it null when absent, alongside search and single-select flags.
 */
package se.synenia.prenlyapi.api.model.appconfig

import com.fasterxml.jackson.annotation.JsonFormat
import com.fasterxml.jackson.annotation.JsonProperty
import java.util.Date

data class Archive(
    @JsonFormat(pattern = "yyyy-MM-dd", shape = JsonFormat.Shape.STRING)
    @JsonProperty("datepicker_earliest_date") val datepickerEarliestDate: Date?,
    @JsonProperty("search_enabled") val searchEnabled: Boolean,
    @JsonProperty("title_single_select") val titleSingleSelect: Boolean,
)

package se.synenia.media.reader.issuemanager.query

import org.joda.time.LocalDate

/**
 * A text search in the archive of these titles, published between the two dates; a null date
 * leaves that end open.
 */
data class SearchQuery(
    val enabledTitles: List<Int>,
    val queryText: String,
    val fromDate: LocalDate?,
    val toDate: LocalDate?
)

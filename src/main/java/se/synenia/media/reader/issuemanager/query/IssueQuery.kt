package se.synenia.media.reader.issuemanager.query

import org.joda.time.LocalDate

/**
 * The issues of these titles, published between the two dates; a null date leaves that end open.
 */
data class IssueQuery(
    val enabledTitles: List<Int>,
    val fromDate: LocalDate?,
    val toDate: LocalDate?
)

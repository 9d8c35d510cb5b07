/*
 * Pairs a Long id with a total entry count as one value.
 */
package se.synenia.media.reader.screens.archive.models

data class RequestData(val id: Long, val totalEntries: Int)

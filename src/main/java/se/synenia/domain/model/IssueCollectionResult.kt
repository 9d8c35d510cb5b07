/*
 * Pairs a list of IssueInfo with a separate totalCount; equality compares both.
 */
package se.synenia.domain.model

data class IssueCollectionResult(val issues: List<IssueInfo>, val totalCount: Int)

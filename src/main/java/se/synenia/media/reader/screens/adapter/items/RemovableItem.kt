/*
 * Wraps one issue identifier; equality and hashing depend on it alone.
 */
package se.synenia.media.reader.screens.adapter.items

import se.synenia.domain.model.IssueIdentifier

data class RemovableItem(
    val issueIdentifier: IssueIdentifier
)

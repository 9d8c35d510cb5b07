/*
 * Wraps a list of title ids as one value; data-class equality compares the list contents.
 */
package se.synenia.domain.model

data class TransferredFavorites(val titleIds: List<Int>)

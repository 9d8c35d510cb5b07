/*
 * Immutable value holding a list of integer title ids, compared by content.
 */
package se.synenia.domain.model

data class Favorites(val titleIds: List<Int>)

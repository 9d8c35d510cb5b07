package se.synenia.domain.model

/**
 * Holds the previous and the current favorite title ids.
 */
data class FavoriteTransferList(
    val previousTitleIds: List<Int>,
    val currentTitleIds: List<Int>
)

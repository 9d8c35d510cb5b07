/*
 * Sealed type with two cases: no title chosen, or one title by id.
 */
package se.synenia.media.reader.titlemanager.model

/**
 * The user's preferred title, or that none is chosen. Two selections are equal when they name the
 * same title or both name none.
 */
sealed class UserTitleSelection {
    class NotSelected : UserTitleSelection() {
        /**
         * Any two NotSelected instances are equal, and the constant hash keeps hashing consistent
         * with that.
         */
        override fun equals(other: Any?): Boolean = other is NotSelected

        override fun hashCode(): Int = 0
    }

    data class SelectedTitle(@JvmField val titleId: Int) : UserTitleSelection()
}

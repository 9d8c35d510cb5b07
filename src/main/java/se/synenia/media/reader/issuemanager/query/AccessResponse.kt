/*
 * Reports access as granted exactly when no error is held.
 */
package se.synenia.media.reader.issuemanager.query

data class AccessResponse(
    val error: Throwable? = null
) {
    fun hasAccess(): Boolean {
        return error == null
    }

    fun hasError(): Boolean {
        return error != null
    }
}

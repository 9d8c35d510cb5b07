/*
 * Pairs an enabled flag, defaulting to false, with a required API URL.
 */
package se.synenia.prenlyapi.api

data class ContextTokenInfo(val isEnabled: Boolean = false, val apiUrl: String)

/*
 * Bundles login state, user, string event data and Favorites into one value.
 */
package se.synenia.domain.model

data class Me(val isLoggedIn: Boolean, val user: User, val globalEventData: Map<String, String>, val favorites: Favorites)

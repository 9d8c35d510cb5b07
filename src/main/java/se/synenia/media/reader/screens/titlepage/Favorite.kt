/*
 * Holds just two constants, so every icon state has exactly one opposite.
 */
package se.synenia.media.reader.screens.titlepage

/**
 * Token of the title header's favourite icon: a click on FAVORITE removes the title from the favourites, one on
 * NOT_FAVORITE adds it.
 */
enum class Favorite {
    FAVORITE,
    NOT_FAVORITE,
}

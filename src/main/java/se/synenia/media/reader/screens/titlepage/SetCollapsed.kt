/*
 * Collapses or expands the collapsible text item whose id matches, through SetCollapsedReducer.
 */
package se.synenia.media.reader.screens.titlepage

import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import org.orbitmvi.orbit.syntax.simple.reduce

internal suspend fun SimpleSyntax<TitlePageState, TitlePageSideEffect>.setCollapsed(id: Long, collapsed: Boolean) =
    reduce(SetCollapsedReducer(id, collapsed))

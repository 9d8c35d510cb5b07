/*
 * Two flags, both false by default, configure the title filter list.
 */
package se.synenia.media.reader.screens.archive.titleselectordialog

data class TitleFiltersConfiguration(
    val shouldDisplayOnlyArchiveSearchableTitles: Boolean = false,
    val isSingleTitleSelection: Boolean = false,
)

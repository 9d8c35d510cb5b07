/*
 * Gets and replaces the archive title filter, annotated non-null in both directions, and resets
 * the issue filters as a separate call.
 */
package se.synenia.media.reader.archivefiltermanager;

import org.jetbrains.annotations.NotNull;

/**
 * The archive's title filter and issue filters as the user left them.
 */
public interface ArchiveFilterManager {
    @NotNull
    ArchiveFilterTitles getArchiveFilterTitles();

    void setArchiveFilterTitles(@NotNull ArchiveFilterTitles archiveFilterTitles);

    void resetIssueFilters();
}

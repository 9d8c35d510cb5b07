package se.synenia.media.reader.screens.archive.datasource.items;

/**
 * One result of an archive data source: an issue, an article hit or a replica page hit.
 */
public interface SearchSourceItem {
}

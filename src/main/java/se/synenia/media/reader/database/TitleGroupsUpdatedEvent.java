package se.synenia.media.reader.database;

/**
 * Posted when the cached title groups have changed.
 */
public class TitleGroupsUpdatedEvent {
}

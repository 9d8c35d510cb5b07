/*
 * Holds the poster's list by reference: the constructor stores it without copying, so later
 * changes to that list show through.
 */
package se.synenia.media.reader.database;

import java.util.List;

import se.synenia.domain.model.Title;

/**
 * Carries the title list after it was read from the cache or fetched.
 */
public class TitleListUpdatedEvent {
    public final List<Title> titles;

    public TitleListUpdatedEvent(List<Title> titles) {
        this.titles = titles;
    }
}

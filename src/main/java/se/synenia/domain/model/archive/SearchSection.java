/*
 * An immutable id and name pair, read through public final fields.
 */
package se.synenia.domain.model.archive;

/**
 * Section data attached to a search hit.
 */
public class SearchSection {
    public final int id;
    public final String name;

    public SearchSection(int id, String name) {
        this.id = id;
        this.name = name;
    }
}

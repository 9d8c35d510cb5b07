/*
 * The same data as the section hit, but kept in private final fields behind getters; both are
 * fixed at construction.
 */
package se.synenia.domain.model.archive;

/**
 * Title data attached to a search hit.
 */
public class SearchTitle {
    private final int id;
    private final String name;

    public SearchTitle(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}

/*
 * Holds a single immutable tag string, set at construction.
 */
package unnamed;

/**
 * Play in-app review's logger, under one tag.
 */
public final class Logger {
    public final String tag;

    public Logger(String tag) {
        this.tag = tag;
    }
}

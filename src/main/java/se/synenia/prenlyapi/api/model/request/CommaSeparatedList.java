/*
 * Wraps a collection and joins its items, in iteration order, each time toString is called.
 */
package se.synenia.prenlyapi.api.model.request;

import java.util.Collection;

/**
 * A query parameter that sends its items joined by commas, for example "1,2,3".
 */
public class CommaSeparatedList<T> {
    private final Collection<? extends T> items;

    public CommaSeparatedList(Collection<? extends T> items) {
        this.items = items;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        for (T item : items) {
            if (builder.length() > 0) {
                builder.append(',');
            }
            // append goes through String.valueOf, so a null item prints as "null", and an empty
            // collection gives an empty string.
            builder.append(item);
        }
        return builder.toString();
    }
}

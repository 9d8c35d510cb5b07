/*
 * Holds an immutable snapshot of the archive filters, with value equality over all four fields, so
 * two snapshots with the same query, titles and dates compare equal and hash alike.
 */
package se.synenia.media.reader.screens.archive.models;

import java.util.Objects;

import se.synenia.media.reader.archivefiltermanager.DisplayDate;
import se.synenia.media.reader.screens.archive.titleselectordialog.TitleFilterList;

/**
 * The archive's current filters: the search text, the title choice and the date range.
 */
public final class Filters {
    public final String query;
    public final TitleFilterList titles;
    public final DisplayDate fromDate;
    public final DisplayDate toDate;

    public Filters(String query, TitleFilterList titles, DisplayDate fromDate, DisplayDate toDate) {
        this.query = query;
        this.titles = titles;
        this.fromDate = fromDate;
        this.toDate = toDate;
    }

    /**
     * True when a date is set or not every title is chosen; the search text does not count.
     */
    public boolean isNonQueryFilterSet() {
        // Expects titles and both dates to be non-null, because a null one throws here. Example:
        // with both dates unset and all titles chosen, the result is false even when a query is
        // typed.
        return fromDate.hasValue() || toDate.hasValue() || !titles.isAllSelected;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Filters that = (Filters) o;
        // Compares every field null-safely; titles and dates use their own equals.
        return Objects.equals(query, that.query)
                && Objects.equals(titles, that.titles)
                && Objects.equals(fromDate, that.fromDate)
                && Objects.equals(toDate, that.toDate);
    }

    @Override
    public int hashCode() {
        return Objects.hash(query, titles, fromDate, toDate);
    }
}

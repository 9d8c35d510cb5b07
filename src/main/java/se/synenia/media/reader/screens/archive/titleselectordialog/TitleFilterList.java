/*
 * Holds one snapshot of the title filter: the rows in display order, whether the all-titles entry
 * is in effect, and whether only one title may be chosen. The rows sit in a read-only view.
 * getTitleFilters hands out a fresh copy that callers can edit to build the next snapshot. The
 * query methods scan the rows for selected or searchable titles.
 */
package se.synenia.media.reader.screens.archive.titleselectordialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class TitleFilterList {
    private final List<TitleFilter> titleFilters;

    public boolean isAllSelected;
    public boolean isSingleTitleSelection;

    public TitleFilterList(boolean isAllSelected, List<TitleFilter> titleFilters, boolean isSingleTitleSelection) {
        this.titleFilters = Collections.unmodifiableList(titleFilters);
        this.isAllSelected = isAllSelected;
        this.isSingleTitleSelection = isSingleTitleSelection;
    }

    /**
     * Given rows A (selected), B and C, returns [A]. If none of them is selected, returns [A, B,
     * C].
     */
    private static List<TitleFilter> filterSelectedTitles(List<TitleFilter> titleList) {
        List<TitleFilter> selectedTitles = new ArrayList<>();

        for (TitleFilter titleFilter : titleList) {
            if (titleFilter.isSelected()) {
                selectedTitles.add(titleFilter);
            }
        }

        if (selectedTitles.isEmpty()) {
            // If no title is selected, return all titles
            selectedTitles.addAll(titleList);
        }

        return selectedTitles;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TitleFilterList that = (TitleFilterList) o;
        return isAllSelected == that.isAllSelected &&
                Objects.equals(titleFilters, that.titleFilters);
    }

    /**
     * Returns, in row order, the ids of rows that are both selected and searchable by the user.
     * The all-titles entry built by TitleFilterViewModel is marked not searchable, so its id does
     * not appear here for lists built there.
     */
    public List<Integer> getSelectedSearchableTitleIds() {
        ArrayList<Integer> activeSearchableTitlesIds = new ArrayList<>();

        for (TitleFilter filter : titleFilters) {
            if (filter.isSelected() && filter.isUserSearchable()) {
                activeSearchableTitlesIds.add(filter.id());
            }
        }

        return activeSearchableTitlesIds;
    }


    /**
     * Can include 0 when the all-titles entry is selected.
     */
    public List<Integer> getSelectedTitleIds() {
        ArrayList<Integer> selectedTitleIds = new ArrayList<>();

        for (TitleFilter filter : titleFilters) {
            if (filter.isSelected()) {
                selectedTitleIds.add(filter.id());
            }
        }

        return selectedTitleIds;
    }

    public boolean hasSearchableTitles() {
        for (TitleFilter filter : titleFilters) {
            if (filter.isUserSearchable()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns the selected rows through filterSelectedTitles, or every row when none is selected.
     */
    public List<TitleFilter> getEnabledTitles() {
        return filterSelectedTitles(titleFilters);
    }

    public List<TitleFilter> getTitleFilters() {
        return new ArrayList<>(titleFilters);
    }

    @Override
    public int hashCode() {
        return Objects.hash(isAllSelected, titleFilters);
    }

    public int titleCount() {
        return titleFilters.size();
    }
}

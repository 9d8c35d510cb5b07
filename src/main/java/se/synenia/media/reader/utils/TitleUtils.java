package se.synenia.media.reader.utils;

import java.util.Collections;
import java.util.List;

import se.synenia.domain.model.Title;

public class TitleUtils {

    private TitleUtils() {
    }

    /**
     * Compares titles based on sort order, and name if the sort order is the same.
     */
    public static int compareTitles(Title title1, Title title2) {
        // Subtraction keeps the sign needed by the comparator contract only while both sort orders
        // are small enough that the difference cannot overflow an int.
        int orderDifference = title1.getSortOrder() - title2.getSortOrder();
        if (orderDifference != 0) {
            return orderDifference;
        } else {
            // Ties on sort order fall back to case-sensitive name order, so "b" sorts after "Z"; a
            // null name on the first title throws.
            return title1.getName().compareTo(title2.getName());
        }
    }

    /**
     * Sorts the given list of titles based on sort order and then by name.
     *
     * @param titles the titles to sort
     */
    public static void sortTitles(List<Title> titles) {
        // The list is sorted in place, so it must be modifiable, and the sort is stable for titles
        // that compare equal.
        Collections.sort(titles, (t1, t2) -> compareTitles(t1, t2));
    }
}

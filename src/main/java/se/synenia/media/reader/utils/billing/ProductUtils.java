/*
 * Turns a period letter and a count into a localized plural phrase through Android plural
 * resources. It also lists the period letters from shortest to longest.
 */
package se.synenia.media.reader.utils.billing;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import se.synenia.media.reader.base.R;

public class ProductUtils {

    /**
     * Ordered day, week, month, year, so comparing list indexes ranks periods by length. The list
     * is public and mutable.
     */
    public static List<String> sortedPeriods = new ArrayList<>();

    static {
        sortedPeriods.add("D");
        sortedPeriods.add("W");
        sortedPeriods.add("M");
        sortedPeriods.add("Y");
    }

    private ProductUtils() {
    }

    public static String getReadablePeriod(Context context, char periodKind, int quantity) {
        int resId;
        switch (periodKind) {
            case 'W':
                resId = R.plurals.weeks;
                break;
            case 'M':
                resId = R.plurals.months;
                break;
            case 'Y':
                resId = R.plurals.years;
                break;
            // Any unrecognized letter falls back to the days plural.
            case 'D':
            default:
                resId = R.plurals.days;
                break;
        }
        // quantity is passed twice, first to pick the plural form and then as the format argument,
        // so 3 with 'M' gives the months string filled with 3.
        return context.getResources().getQuantityString(resId, quantity, quantity);
    }

}

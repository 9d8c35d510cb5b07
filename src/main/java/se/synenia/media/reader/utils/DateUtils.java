/*
 * Formats dates as strings and compares two instants by calendar day. Each formatter and Calendar
 * is created per call in the device's default locale and time zone, and the Joda overloads convert
 * to java.util.Date first.
 */
package se.synenia.media.reader.utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

public class DateUtils {

    public static String getDateAndTimeAsString() {
        Date date = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return dateFormat.format(date);
    }

    /**
     * Delegates through toDate, so the day comparison uses the device's default zone rather than
     * each DateTime's own zone.
     */
    public static boolean sameDay(DateTime dateTime, DateTime other) {
        return sameDay(dateTime.toDate(), other.toDate());
    }

    public static String toMediumDateStamp(LocalDate date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date.toDate());
    }

    public static String toString(LocalDate date) {
        // Gives the full weekday, the day number and the full month name, upper-cased; in an
        // English locale a Monday the 3rd of March gives "MONDAY 3 MARCH".
        SimpleDateFormat format = new SimpleDateFormat("EEEE d MMMM");
        return format.format(date.toDate()).toUpperCase();
    }

    public static boolean sameDay(Date date, Date other) {
        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();

        c1.setTime(date);
        c2.setTime(other);
        // Year is compared first because day-of-year repeats every year: 1 January of any two
        // years both have day 1.
        if (c1.get(Calendar.YEAR) != c2.get(Calendar.YEAR)) {
            return false;
        }
        if (c1.get(Calendar.DAY_OF_YEAR) != c2.get(Calendar.DAY_OF_YEAR)) {
            return false;
        }

        return true;
    }

    public static String toShortDateStamp(LocalDate date) {
        // SHORT style follows the device locale, so field order and separators differ between
        // devices.
        return DateFormat.getDateInstance(DateFormat.SHORT).format(date.toDate());
    }
}

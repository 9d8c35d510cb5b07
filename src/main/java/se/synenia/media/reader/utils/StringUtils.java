/*
 * Small string helpers: reading a resource string in a chosen locale, cutting a string after a
 * divider character, and checking for text that is not blank.
 */
package se.synenia.media.reader.utils;

import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public class StringUtils {
    /**
     * Switches the shared Resources configuration to the requested locale, reads the string, then
     * switches back. Other code reading these Resources between the two updates sees the temporary
     * locale.
     */
    public static String getString(Resources res, int id, Locale locale) {
        Configuration conf = res.getConfiguration();
        Locale savedLocale = conf.locale;
        conf.setLocale(locale);
        res.updateConfiguration(conf, null);

        // retrieve resources from desired locale
        String value = res.getString(id);

        // restore original locale
        conf.setLocale(savedLocale);
        res.updateConfiguration(conf, null);

        return value;
    }

    /**
     * Returns the text after the first divider. For "a/b/c" and '/' the result is "b/c". Without a
     * divider the input is returned unchanged, and a trailing divider gives "".
     */
    public static String substrFromFirst(String origin, char divider) {
        int firstIndex = origin.indexOf(divider);

        if (firstIndex < 0) {
            return origin;
        }

        return origin.substring(firstIndex + 1);
    }

    /**
     * Returns the text after the last divider. For "a/b/c" and '/' the result is "c". Without a
     * divider the input is returned unchanged.
     */
    public static String substrFromLast(String origin, char divider) {
        int lastIndex = origin.lastIndexOf(divider);

        if (lastIndex < 0) {
            return origin;
        }

        return origin.substring(lastIndex + 1);
    }

    /**
     * Returns false for null, "" and whitespace-only text such as "  ".
     */
    public static boolean isNotBlankOrEmpty(String origin) {
        return origin != null &&
                !origin.trim().isEmpty();
    }
}

/*
 * Produces an upper-cased copy of styled text by replacing it one char at a time inside a
 * SpannableStringBuilder, so the input's spans stay attached to the same ranges.
 */
package se.synenia.media.reader.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

/**
 * Helpers for styled text.
 */
public class SpannedUtils {

    /**
     * The text upper-cased with its spans kept; a span keeps its range, so a character whose
     * upper case is longer than one char (e.g. "ß") is left as it is.
     */
    public static Spanned toUpperCase(Spanned text) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        for (int i = 0; i < builder.length(); i++) {
            String upper = String.valueOf(builder.charAt(i)).toUpperCase();
            // A same-length replacement keeps the builder aligned with i; a longer one would shift
            // later chars past the loop index.
            if (upper.length() == 1) {
                builder.replace(i, i + 1, upper);
            }
        }
        return builder;
    }
}

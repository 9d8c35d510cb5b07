/*
 * Holds the sixteen lowercase hexadecimal digits in order, so index i gives the digit for the
 * value i, e.g. 10 gives 'a'.
 */
package unnamed;

/**
 * The character table of Glide's com.bumptech.glide.util.Util (its HEX_CHAR_ARRAY, private in the
 * served Glide 4.12.0), whose class ErrorCapturingInputStream loads at initialisation; the table
 * itself is not used there.
 */
public final class GlideUtil {
    public static final char[] HEX_CHAR_ARRAY = "0123456789abcdef".toCharArray();
}

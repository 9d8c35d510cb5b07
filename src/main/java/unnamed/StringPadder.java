/*
 * The padding is prepended once, whatever the text's length, so the result has no fixed width.
 */
package unnamed;

/**
 * Pads a string at its start.
 */
public final class StringPadder {

    private StringPadder() {
    }

    /** The padding put before the text, e.g. ("FFF", "0") gives "0FFF". */
    public static String pad(String text, String padding) {
        return padding + text;
    }
}

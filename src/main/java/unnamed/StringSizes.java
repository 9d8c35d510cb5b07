package unnamed;

/**
 * The length of a string's text plus room for more.
 */
public final class StringSizes {
    private StringSizes() {
    }

    public static int sizeWith(String text, int extra) {
        return String.valueOf(text).length() + extra;
    }
}

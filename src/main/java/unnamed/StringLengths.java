/*
 * String.valueOf turns null into "null", so lengthPlus(null, 2) gives 6 rather than throwing.
 */
package unnamed;

/**
 * The length of a string's text plus room for more.
 */
public final class StringLengths {
    private StringLengths() {
    }

    public static int lengthPlus(String text, int extra) {
        return String.valueOf(text).length() + extra;
    }
}

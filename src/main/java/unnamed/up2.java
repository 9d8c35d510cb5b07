package unnamed;

/**
 * Character table whose class ErrorCapturingInputStream loads at initialisation; the table itself
 * is not used there (lost name).
 */
public final class up2 {
    public static final char[] a_8 = "0123456789abcdef".toCharArray();
}

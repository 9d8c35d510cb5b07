/*
 * Capacity only presizes the builder: a low guess still gives the full text, while a negative one
 * throws NegativeArraySizeException.
 */
package unnamed;

/**
 * Builds a message from parts into a StringBuilder of the given capacity.
 */
public final class StringConcat {
    private StringConcat() {
    }

    public static String concat(int capacity, String first, String second, String third) {
        return new StringBuilder(capacity).append(first).append(second).append(third).toString();
    }
}

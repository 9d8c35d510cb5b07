/*
 * Joins two label-number pairs in order. Capacity only presizes the builder, so format(1, "a=", 1,
 * " b=", 2) still gives "a=1 b=2".
 */
package unnamed;

/**
 * Builds a message from text and numbers into a StringBuilder of the given capacity.
 */
public final class Messages {
    private Messages() {
    }

    public static String format(int capacity, String first, int firstValue, String second, int secondValue) {
        return new StringBuilder(capacity).append(first).append(firstValue).append(second).append(secondValue).toString();
    }
}

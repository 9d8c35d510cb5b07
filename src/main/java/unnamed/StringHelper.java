/*
 * Both helpers return the builder's whole text. The first includes anything already in the
 * caller's builder; the second gives the prefix followed by the decimal index, so ("pool-", 3)
 * gives "pool-3".
 */
package unnamed;

/**
 * String building helpers of RxThreadFactory and StaticHelpers (lost name).
 */
public final class StringHelper {
    public static String appendAndBuild(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }

    public static String concatWithCapacity(int capacity, String prefix, int index) {
        return new StringBuilder(capacity).append(prefix).append(index).toString();
    }
}

/*
 * The result includes any text the builder already held, and the builder keeps both appended
 * parts.
 */
package unnamed;

/**
 * Builds a message from parts into a StringBuilder sized beforehand.
 */
public final class StringBuilders {
    private StringBuilders() {
    }

    public static String concat(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }
}

/*
 * Returns the builder's whole text, not just the appended value and suffix.
 */
package unnamed;

public final class StringBuilderHelper {
    public static String appendWithSuffix(StringBuilder builder, Object value, char suffix) {
        return builder.append(value).append(suffix).toString();
    }
}

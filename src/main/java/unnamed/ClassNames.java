/*
 * Appends a class's fully qualified name and a suffix to the builder, returning its whole text.
 */
package unnamed;

public final class ClassNames {
    private ClassNames() {
    }

    /** Appends the class's name and the suffix, and gives the whole text. */
    public static String appendClassName(Class<?> type, StringBuilder builder, String suffix) {
        // The builder is changed in place, so any earlier content stays in front in the result.
        return builder.append(type.getName()).append(suffix).toString();
    }
}
